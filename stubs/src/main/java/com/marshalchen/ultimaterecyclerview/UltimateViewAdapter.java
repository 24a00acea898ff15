// Stands in for UltimateViewAdapter of the UltimateRecyclerView library
// (com.marshalchen.ultimaterecyclerview), which Maven Central does not serve: a RecyclerView adapter
// whose rows are counted by getAdapterItemCount and made by onCreateViewHolder(ViewGroup).
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Wraps a view of its own (a header or footer) in a holder.
     */
    public abstract VH getViewHolder(View view);

    /**
     * Makes the holder of a row; onCreateViewHolder(ViewGroup, int) calls it for every view type.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /**
     * The number of rows of the adapter's own data.
     */
    public abstract int getAdapterItemCount();

    /**
     * Id of the sticky header group a row belongs to.
     */
    public abstract long generateHeaderId(int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }
}
