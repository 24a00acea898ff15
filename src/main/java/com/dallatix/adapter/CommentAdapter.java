/*
 * Shows a list of comments, each with the author's picture and name, HTML-rendered text, a
 * relative post time, a reply count and like and dislike counts, and sends a like or dislike to
 * the server when a row's icon is tapped. onBindViewHolder fills rows from the static commentdata
 * list and wires the taps. A tap stores that row's views in rowViews and in the last-tapped
 * fields, then CommentLikeDislike posts the request through NetworkTask with this adapter as the
 * callback. resultfromNetwork adjusts the counts and icons of the row the reply names, copies them
 * into CommentViewPagerAdapter.commentdata and refreshes CommentActivity.commentViewPagerAdapter.
 */
package com.dallatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.CommentData;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.CommentActivity;
import com.dallatix.view.activities.ReplyActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> implements NetworkTask.Result{

    /**
     * Request code handed to NetworkTask and checked in resultfromNetwork, so that only like and
     * dislike replies are handled there.
     */
    static final int COMMENT_LIKE_DISLIKE = 12;
    /**
     * Static, so each constructor call replaces the list for every CommentAdapter instance and for
     * any code that reads it through the class.
     */
    public static List<CommentData> commentdata;
    Context context;
    /**
     * The views of the row whose like or dislike was tapped last. resultfromNetwork reloads them
     * for the comment that the reply names.
     */
    ImageView imageViewlike,imageViewdislike;
    TextView textViewlike,textViewdislike;
    /**
     * Like flag (1 or 0) of the last request sent; the JSONException handler uses it to pick which
     * icon to unmark. It is set only when a request actually goes out, so offline taps leave the
     * previous value.
     */
    int pendingLikeDislike;
    /**
     * Maps a comment id to its row's like icon, dislike icon, like count and dislike count, in
     * that order, so a reply can reach the row it names even after another row was tapped.
     */
    private final Map<String, View[]> rowViews = new HashMap<String, View[]>();

    public CommentAdapter(Context context, List<CommentData> commentdata)
    {
        this.context=context;
        this.commentdata=commentdata;
    }

    @NotNull
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_recycler_layout, null);
        CommentAdapter.ViewHolder viewHolder = new CommentAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentAdapter.ViewHolder holder, final int position) {

        //=====set Data in Views================
        Glide.with(context).load(commentdata.get(position).getImg()).apply(new RequestOptions().placeholder(R.drawable.default_user_icon_profile)).into(holder.img_comment_userimage);

        holder.txt_comment_username.setText(commentdata.get(position).getName());

        // The message is rendered as HTML, so markup in it is interpreted rather than shown as
        // plain text.
        String replacedata = commentdata.get(position).getNcCommentmsg();
        holder.txt_comment_usercomment.setText(Html.fromHtml(replacedata));

        // The raw date string is shown first and stays in place if the parse below fails.
        holder.txt_comment_date.setText(commentdata.get(position).getNcCommentdate());

        // The reply count is the size of the replies list, not a number sent separately.
        String countreplays = String.valueOf(commentdata.get(position).getReplies().size());
        holder.txt_replay_count.setText(countreplays);

        // Counts are strings from CommentData and go into the views as they are; resultfromNetwork
        // later parses this text back as integers.
        holder.txt_comment_like.setText(commentdata.get(position).getLikeCount());
        holder.txt_comment_dislike.setText(commentdata.get(position).getDislikeCount());

        // The comment date must match yyyy-MM-dd HH:mm:ss and is read as local time in the
        // device's default zone; a string in any other form throws ParseException, which leaves
        // the raw date showing.
        String timeZone = TimeZone.getDefault().getID();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

        try{
            Date date = sdf.parse(commentdata.get(position).getNcCommentdate());
            long millis = date.getTime();
            String longtoago = getlongtoago(millis);
            holder.txt_comment_date.setText(longtoago);

        }catch (ParseException e){
            e.printStackTrace();
        }

        //=========================================like Selection for comments=========================================

       if (commentdata.get(position).getUsersLikeDislike().equalsIgnoreCase("1")) {
            holder.img_comment_like.setSelected(true);
            holder.img_comment_dislike.setSelected(false);
        }else if(commentdata.get(position).getUsersLikeDislike().equalsIgnoreCase("0")){
            holder.img_comment_dislike.setSelected(true);
            holder.img_comment_like.setSelected(false);
        }else{
            holder.img_comment_like.setSelected(false);
            holder.img_comment_dislike.setSelected(false);
        }

        holder.img_comment_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is marked selected right away when online, before the server replies.
                // The counts change only when resultfromNetwork sees a success, and a request that
                // gets no reply unmarks it.
                if(!holder.img_comment_like.isSelected())
                {

                    // These fields and rowViews are filled before the request starts, so
                    // resultfromNetwork can find this row when the reply comes back.
                    imageViewlike = holder.img_comment_like;
                    imageViewdislike = holder.img_comment_dislike;
                    textViewlike = holder.txt_comment_like;
                    textViewdislike = holder.txt_comment_dislike;

                    rowViews.put(commentdata.get(position).getId(), new View[]{holder.img_comment_like, holder.img_comment_dislike, holder.txt_comment_like, holder.txt_comment_dislike});
                    CommentLikeDislike(commentdata.get(position).getNcNewsid(),commentdata.get(position).getId(),1);
                    // This runs after CommentLikeDislike, which checks the network the same way;
                    // offline, the icon stays unmarked and that method shows a toast instead.
                    holder.img_comment_like.setSelected(Utils.isNetworkAvailable(context));
                }
                else
                {
                    Toast.makeText(context, "You have Already Like this Comment", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.img_comment_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the like handler with flag 0; tapping an already-marked dislike only
                // shows a toast.
                if(!holder.img_comment_dislike.isSelected())
                {
                    imageViewlike = holder.img_comment_like;
                    imageViewdislike = holder.img_comment_dislike;
                    textViewlike = holder.txt_comment_like;
                    textViewdislike = holder.txt_comment_dislike;
                    rowViews.put(commentdata.get(position).getId(), new View[]{holder.img_comment_like, holder.img_comment_dislike, holder.txt_comment_like, holder.txt_comment_dislike});

                    CommentLikeDislike(commentdata.get(position).getNcNewsid(),commentdata.get(position).getId(),0);
                    holder.img_comment_dislike.setSelected(Utils.isNetworkAvailable(context));
                }
                else
                {
                    Toast.makeText(context, "You have Already UnLike this Comment", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //=========set data on button click================
        holder.reply_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row position and the reaction value "all" as extras.
                Intent intent = new Intent(context,ReplyActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("reaction","all");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the static list, so changes to it appear only after a notify call.
        return commentdata.size();
    }

    /**
     * Defers to the default, so every row uses a single view type.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Defers to the default, which returns RecyclerView.NO_ID.
     */
    @Override
    public long getItemId(int id) {
        return super.getItemId(id);
    }

    /**
     * Holds a row's views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView img_comment_userimage,img_comment_like,img_comment_dislike;
        TextView txt_comment_username,txt_comment_usercomment,txt_comment_date,txt_replay_count,txt_comment_like,txt_comment_dislike;
        RelativeLayout reply_relative;
        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            img_comment_userimage=itemView.findViewById(R.id.img_comment_userimage);
            img_comment_like=itemView.findViewById(R.id.img_comment_like);
            img_comment_dislike=itemView.findViewById(R.id.img_comment_dislike);
            txt_comment_username=itemView.findViewById(R.id.txt_comment_username);
            txt_comment_usercomment=itemView.findViewById(R.id.txt_comment_usercomment);
            txt_comment_date=itemView.findViewById(R.id.txt_comment_date);
            txt_replay_count=itemView.findViewById(R.id.txt_replay_count);
            txt_comment_like=itemView.findViewById(R.id.txt_comment_like);
            txt_comment_dislike=itemView.findViewById(R.id.txt_comment_dislike);
            reply_relative=itemView.findViewById(R.id.reply_relative);

        }
    }

    @Override
    public void resultfromNetwork(String result, int flag, int purpose, String keyValue) {
        // Replies that carry any other request code are ignored.
        if(flag == COMMENT_LIKE_DISLIKE){
            Log.e("object",result);
            try{
                JSONObject main_obj=new JSONObject(result);
                // A reply whose status is not success changes nothing, so the icon marked at tap
                // time stays marked.
                if(main_obj.getString("status").equalsIgnoreCase("success"))
                {
                    JSONObject jsonObject=main_obj.getJSONObject("data");
                    String like_dislike=jsonObject.getString("like_dislike");
                    String newscommentid=jsonObject.getString("news_comment_id");
                    // If the id is not in rowViews, the last-tapped fields are used as they stand.
                    View[] views = rowViews.get(newscommentid);
                    if (views != null) {
                        imageViewlike=(ImageView) views[0];
                        imageViewdislike=(ImageView) views[1];
                        textViewlike=(TextView) views[2];
                        textViewdislike=(TextView) views[3];
                    }

                    // Example: like "4" and dislike "2" with dislike marked becomes like 5 and
                    // dislike 1, with dislike unmarked; the like icon was already marked at tap
                    // time. A count that is already 0 is not lowered.
                    if(like_dislike.equalsIgnoreCase("1"))
                    {
                        // Counts are read back from the TextViews, so they must hold plain integer
                        // text.
                        int getlike = Integer.parseInt(textViewlike.getText().toString()) + 1;
                        textViewlike.setText(""+getlike);

                        if (imageViewdislike.isSelected()) {
                            int getdislike = Integer.parseInt(textViewdislike.getText().toString());
                            if (getdislike > 0) {
                                getdislike = getdislike - 1;
                                textViewdislike.setText("" + getdislike);
                            }
                            imageViewdislike.setSelected(false);
                        }
                    }
                    else
                    {
                        // Any like_dislike value other than "1" is treated as a dislike.
                        int getdislike = Integer.parseInt(textViewdislike.getText().toString()) + 1;
                        textViewdislike.setText(""+getdislike);

                        if (imageViewlike.isSelected()) {
                            int getlike = Integer.parseInt(textViewlike.getText().toString());
                            if (getlike > 0) {
                                getlike = getlike - 1;
                                textViewlike.setText("" + getlike);
                            }
                            imageViewlike.setSelected(false);
                        }
                    }

                    // Copies the new counts and reaction into every matching entry of the pager
                    // adapter's list, so other pages show them after the refresh.
                    for(int i = 0; i< CommentViewPagerAdapter.commentdata.size(); i++)
                    {
                        if(newscommentid.equalsIgnoreCase(CommentViewPagerAdapter.commentdata.get(i).getId()))
                        {
                            CommentViewPagerAdapter.commentdata.get(i).setLikeCount(textViewlike.getText().toString());
                            CommentViewPagerAdapter.commentdata.get(i).setDislikeCount(textViewdislike.getText().toString());
                            CommentViewPagerAdapter.commentdata.get(i).setUsersLikeDislike(like_dislike);
                        }
                    }

                    // Only the pager adapter held by CommentActivity is refreshed; this adapter is
                    // not notified.
                    CommentActivity.commentViewPagerAdapter.notifyDataSetChanged();
                }
            }catch (JSONException e) {
                // Malformed JSON or a missing key lands here. The icon for the pending request is
                // unmarked, and the counts are left untouched.
                e.printStackTrace();
                (pendingLikeDislike == 1 ? imageViewlike : imageViewdislike).setSelected(false);
            }
        }
    }

    /**
     * Returns only the largest non-zero unit. For example, a gap of 90,061,000 ms is 1 day, 1 hr,
     * 1 min and 1 s, which gives "1day ago " with a trailing space. Returns "0secs ago" when the
     * gap is under one second or the time is in the future.
     */
    public static String getlongtoago(long createdAt) {

        DateFormat sdf = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:MM:SS");
        Date date = new Date(createdAt);
        df2.format(date);
        Date date1 = null, date2 = null;
        // Both times go through format and parse with the same pattern, which drops milliseconds,
        // so the difference is in whole seconds.
        SimpleDateFormat dates = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        String date_ = sdf2.format(date);
        String currentDateandTime = dates.format(Calendar.getInstance().getTime());
        try {
            date1 = dates.parse(date_);
            date2 = dates.parse(currentDateandTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = (date2.getTime() - date1.getTime());
        // Each unit takes what is left after the larger ones. For 7,500,000 ms: days = 0, hours =
        // 2, min = (7,500,000 − 7,200,000) / 60,000 = 5 and sec = 0, which gives "2hrs ago".
        long days = (int) (difference / (1000 * 60 * 60 * 24));
        long hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
        long min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
        long sec = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;
        String postTime = null;
        if (days > 0) {
            if (days == 1) {
                postTime = days + "day ago ";
            } else {
                postTime = days + "days ago ";
            }

        } else {
            if (hours > 0) {
                if (hours == 1) {
                    postTime = hours + "hr ago";
                } else {
                    postTime = hours + "hrs ago";
                }
            } else {
                if (min > 0) {
                    if (min == 1) {
                        postTime = min + "min ago";
                    } else {
                        postTime = min + "mins ago";
                    }
                } else {
                    if (sec > 0) {
                        // Seconds have no singular form, so 1 second gives "1secs ago".
                        postTime = sec + "secs ago";
                    } else {
                        postTime = "0secs ago";
                    }
                }
            }
        }
        return postTime;
    }

    /**
     * Posts a like (1) or dislike (0) for one comment when the device is online; otherwise it only
     * shows a toast and sets neither a request nor the pending flag. The reply reaches
     * resultfromNetwork because this adapter is registered through exposePostExecute before the
     * task starts.
     */
    private void CommentLikeDislike(String newsId,String ncCommentId,int like) {
        try {
            if (Utils.isNetworkAvailable(context)) {
                JSONObject object = new JSONObject();
                object.put("user_id", AppPreferences.getInstance(context).getUserId());
                object.put("news_id", newsId);
                object.put("news_comment_id", ncCommentId);
                object.put("like_dislike",like);
                pendingLikeDislike = like;
                object.put("timezone", TimeZone.getDefault().getID());
                object.put("ApiKey", "YOUR_API_KEY");
                Log.e("object_like_dislike", "" + object);


                NetworkTask networkTask = new NetworkTask(context, COMMENT_LIKE_DISLIKE, object.toString());
                networkTask.setDialogMessage(context.getString(R.string.loading));
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(this);
                // Runs on the thread-pool executor, so the request can overlap other AsyncTasks
                // instead of queuing behind them.
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"https://api.sample-host.example/contentaggregate/ServicesNew/news_comments_like_dislike"});

            } else {
                Toast.makeText(context, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any failure while building or starting the request is only printed; an icon that the
            // caller marks afterwards stays marked.
            e.printStackTrace();
        }
    }
}
