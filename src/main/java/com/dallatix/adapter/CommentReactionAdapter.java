/*
 * Lists reaction labels as tappable text, colouring the one that matches currentreaction (ignoring
 * case) with slider_topbg and the rest black. A tap on a label passes its position to the
 * OnClickListener given to the constructor. This class never changes currentreaction, so the
 * highlight stays on the label it was built with.
 */
package com.dallatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.R;
import com.dallatix.interfaces.OnClickListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommentReactionAdapter extends RecyclerView.Adapter<CommentReactionAdapter.ViewHolder> {

    Context context;
    List<String> commentreactionarray;
    String currentreaction;
    /**
     * Receives the tapped row's position; each tap calls it directly, so it must not be null.
     */
    OnClickListener listener;

    public CommentReactionAdapter(Context context, List<String> commentreactionarray,String currentreaction,OnClickListener listener)
    {
        this.context=context;
        this.commentreactionarray=commentreactionarray;
        this.currentreaction=currentreaction;
        this.listener = listener;
    }

    @NotNull
    @Override
    public CommentReactionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_reaction_recycler_layout, null);
        CommentReactionAdapter.ViewHolder viewHolder = new CommentReactionAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentReactionAdapter.ViewHolder holder, final int position) {

        //=====set Data in Views================

        if(currentreaction.equalsIgnoreCase(commentreactionarray.get(position)))
        {
            holder.txt_reaction.setTextColor(context.getResources().getColor(R.color.slider_topbg));
        }
        else
        {
            holder.txt_reaction.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.txt_reaction.setText(commentreactionarray.get(position));

        //=========set data on button click================

        holder.txt_reaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the bound position is reported; the label text is not passed.
                listener.onItemClicked(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return commentreactionarray.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int id) {
        return super.getItemId(id);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
       TextView txt_reaction;

        public ViewHolder(@NotNull View itemView) {
            super(itemView);

            txt_reaction=itemView.findViewById(R.id.txt_reaction);

        }
    }
}
