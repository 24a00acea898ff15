/*
 * Binds a list of comment replies into RecyclerView rows and sends a like or dislike for a reply
 * to a web service, then updates that row's counts from the response. Each adapter shows either a
 * CommentReply list or a CommentTopReply list, chosen by the constructor, and both branches of
 * binding behave the same. A tap points the shared view fields at the tapped row and calls
 * CommentLikeDislike, which copies those fields and runs a NetworkTask. When the task finishes, a
 * wrapper puts the copies back and hands the response to resultfromNetwork, which edits the counts
 * and selection. getlongtoago turns a reply's timestamp into relative text such as "3mins ago".
 */
package com.dallatix.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.CommentReply;
import com.dallatix.models.CommentTopReply;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.ViewHolder> implements NetworkTask.Result{

/**
 * Used for Glide loads, toasts, string resources, preferences and the network task.
 */
Context context;
/**
 * Set only by the two-argument constructor; when non-null, binding and item count use this list.
 */
List<CommentReply> replies;
/**
 * Set only by the three-argument constructor; read only when replies is null.
 */
List<CommentTopReply> topreplies;
String reaction;

/**
 * These view fields are reassigned on every like or dislike tap. Each request restores its own
 * values, and pendingLikeDislike, before resultfromNetwork runs, so a response updates the row
 * that started it.
 */
ImageView imageViewlike;
ImageView imageViewdislike;

TextView textViewlike;
TextView textViewdislike;
/**
 * Written only by the wrapper in CommentLikeDislike just before delegating: 1 for a like request,
 * 0 for a dislike. The JSON error path uses it to pick which button to clear.
 */
int pendingLikeDislike;

/**
 * Passed to NetworkTask as the method code and checked in resultfromNetwork, so only like or
 * dislike responses are handled there.
 */
static final int REPLY_LIKE_DISLIKE = 13;

/**
 * Leaves topreplies null, so every binding takes the replies branch.
 */
public CommentReplyAdapter(Context context,List<CommentReply> replies)
{
    this.context=context;
    this.replies=replies;
}

/**
 * Leaves replies null, so binding and item count fall through to the topreplies branch.
 */
public CommentReplyAdapter(Context context,List<CommentTopReply> topReplies,String reaction)
{
    this.context=context;
    this.topreplies=topReplies;
    this.reaction = reaction;
}

@Override
public CommentReplyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated without attaching to the parent; the RecyclerView attaches the row itself.
    View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_replay_recycler_layout,null);
    CommentReplyAdapter.ViewHolder viewHolder= new CommentReplyAdapter.ViewHolder(view);
    return viewHolder;
}

@Override
public void onBindViewHolder(final CommentReplyAdapter.ViewHolder holder, final int position)
{
    // Each constructor sets only one list, so exactly one branch runs; if neither is set,
    // getItemCount returns 0 and nothing is bound.
    if(replies!=null) {
        Glide.with(context).load(replies.get(position).getImg()).apply(new RequestOptions().placeholder(R.drawable.default_user_icon_profile)).into(holder.img_reply_userimage);
        holder.txt_reply_username.setText(replies.get(position).getName());

        // The raw server string is set first, so it stays visible if parsing below fails.
        holder.txt_reply_date.setText(replies.get(position).getNcrCommentreplydatetime());
        String material = replies.get(position).getNcrReplymsg();
        holder.txt_reply_usercomment.setText(Html.fromHtml(material));

        // The default zone's ID is set back on the format, so the timestamp is read as
        // device-local time.
        String id = TimeZone.getDefault().getID();
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone(id));
        try {
            Date date2;
            // A string that does not match "yyyy-MM-dd HH:mm:ss" throws ParseException, which is
            // only logged, leaving the raw text from above.
            date2 = inputFormat.parse(replies.get(position).getNcrCommentreplydatetime());
            long timeout = date2.getTime();
            holder.txt_reply_date.setText(getlongtoago(timeout));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Rows are recycled, so both buttons are reset first; otherwise a previous row's selection
        // would carry over.
        holder.img_reply_like.setSelected(false);
        holder.img_reply_dislike.setSelected(false);
        // "1" marks a like, "0" a dislike; any other value leaves both buttons unselected.
        if(replies.get(position).getUsersLikeDislike().equalsIgnoreCase("1"))
        {
            holder.img_reply_like.setSelected(true);
        }
        else if(replies.get(position).getUsersLikeDislike().equalsIgnoreCase("0"))
        {
            holder.img_reply_dislike.setSelected(true);
        }
        // Counts are shown as strings and parsed back to integers in resultfromNetwork, so they
        // must hold plain digits.
        holder.txt_reply_like.setText(replies.get(position).getNcrLikecount());
        holder.txt_reply_dislike.setText(replies.get(position).getNcrDislikecount());


        holder.img_reply_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unselected button sends a request. It is selected at once, before any
                // response, so a second tap shows the toast instead of resending. It is cleared
                // again when nothing was sent or the reply cannot be read. The counts change
                // only when the response reports success.
                if(!holder.img_reply_like.isSelected())
                {
                    // Points the shared fields at this row so CommentLikeDislike can copy them for
                    // the response.
                    imageViewlike = holder.img_reply_like;
                    imageViewdislike = holder.img_reply_dislike;
                    textViewlike = holder.txt_reply_like;
                    textViewdislike = holder.txt_reply_dislike;
                    holder.img_reply_like.setSelected(true);
                    // The last argument 1 requests a like; the ids identify the news item, comment
                    // and reply.
                    CommentLikeDislike(replies.get(position).getNcrNewsid(),replies.get(position).getNcrNewscommentid(),replies.get(position).getNcrId(),1);
                }
                else
                {
                    Toast.makeText(context,"You have Already Like this Reply",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Mirrors the like listener, sending 0 and guarding on the dislike button's own selection.
        holder.img_reply_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.img_reply_dislike.isSelected())
                {
                    imageViewlike = holder.img_reply_like;
                    imageViewdislike = holder.img_reply_dislike;
                    textViewlike = holder.txt_reply_like;
                    textViewdislike = holder.txt_reply_dislike;
                    holder.img_reply_dislike.setSelected(true);
                    // The last argument 0 requests a dislike.
                    CommentLikeDislike(replies.get(position).getNcrNewsid(),replies.get(position).getNcrNewscommentid(),replies.get(position).getNcrId(),0);
                }
                else
                {
                    Toast.makeText(context,"You have Already UnLike this Reply",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    else if(topreplies!=null) {
        // Same binding as the replies branch, reading the same fields from CommentTopReply.
        Glide.with(context).load(topreplies.get(position).getImg()).apply(new RequestOptions().placeholder(R.drawable.default_user_icon_profile)).into(holder.img_reply_userimage);
        holder.txt_reply_username.setText(topreplies.get(position).getName());

        holder.txt_reply_date.setText(topreplies.get(position).getNcrCommentreplydatetime());
        String material = topreplies.get(position).getNcrReplymsg();
        holder.txt_reply_usercomment.setText(Html.fromHtml(material));

        String id = TimeZone.getDefault().getID();
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone(id));
        try {
            Date date2;
            date2 = inputFormat.parse(topreplies.get(position).getNcrCommentreplydatetime());
            long timeout = date2.getTime();
            holder.txt_reply_date.setText(getlongtoago(timeout));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reset for the same recycling reason as above, then set from "1" or "0".
        holder.img_reply_like.setSelected(false);
        holder.img_reply_dislike.setSelected(false);
        if(topreplies.get(position).getUsersLikeDislike().equalsIgnoreCase("1"))
        {
            holder.img_reply_like.setSelected(true);
        }
        else if(topreplies.get(position).getUsersLikeDislike().equalsIgnoreCase("0"))
        {
            holder.img_reply_dislike.setSelected(true);
        }
        holder.txt_reply_like.setText(topreplies.get(position).getNcrLikecount());
        holder.txt_reply_dislike.setText(topreplies.get(position).getNcrDislikecount());

        // Same tap rules as the replies branch, with ids taken from the top-reply list.
        holder.img_reply_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.img_reply_like.isSelected())
                {
                    imageViewlike = holder.img_reply_like;
                    imageViewdislike = holder.img_reply_dislike;
                    textViewlike = holder.txt_reply_like;
                    textViewdislike = holder.txt_reply_dislike;
                    holder.img_reply_like.setSelected(true);
                    // 1 requests a like for this top reply.
                    CommentLikeDislike(topreplies.get(position).getNcrNewsid(),topreplies.get(position).getNcrNewscommentid(),topreplies.get(position).getNcrId(),1);
                }
                else
                {
                    Toast.makeText(context,"You have Already Like this Reply",Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.img_reply_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.img_reply_dislike.isSelected())
                {
                    imageViewlike = holder.img_reply_like;
                    imageViewdislike = holder.img_reply_dislike;
                    textViewlike = holder.txt_reply_like;
                    textViewdislike = holder.txt_reply_dislike;
                    holder.img_reply_dislike.setSelected(true);
                    // 0 requests a dislike for this top reply.
                    CommentLikeDislike(topreplies.get(position).getNcrNewsid(),topreplies.get(position).getNcrNewscommentid(),topreplies.get(position).getNcrId(),0);
                }
                else
                {
                    Toast.makeText(context,"You have Already UnLike this Reply",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

@Override
public int getItemCount() {
    // The list chosen by the constructor decides the count; with neither set it is 0.
    if(replies!=null)
    {
        return replies.size();
    }
    else if (topreplies!=null)
    {
        return topreplies.size();
    }
    return 0;
}

/**
 * Keeps the default, a single view type, so every row uses the one layout.
 */
@Override
public int getItemViewType(int position) {
    return super.getItemViewType(position);
}

/**
 * Keeps the default, so rows have no stable ids.
 */
@Override
public long getItemId(int position) {
    return super.getItemId(position);
}

/**
 * Looks up each row's views once at inflation, so binding only sets values.
 */
public static class ViewHolder extends RecyclerView.ViewHolder
{
    ImageView img_reply_userimage,img_reply_like,img_reply_dislike;
    TextView txt_reply_username,txt_reply_date,txt_reply_usercomment,txt_reply_like,txt_reply_dislike;

    public ViewHolder(View view)
    {
        super(view);
        img_reply_userimage = view.findViewById(R.id.img_reply_userimage);
        img_reply_like = view.findViewById(R.id.img_reply_like);
        img_reply_dislike = view.findViewById(R.id.img_reply_dislike);
        txt_reply_username = view.findViewById(R.id.txt_reply_username);
        txt_reply_date = view.findViewById(R.id.txt_reply_date);
        txt_reply_usercomment = view.findViewById(R.id.txt_reply_usercomment);
        txt_reply_like = view.findViewById(R.id.txt_reply_like);
        txt_reply_dislike = view.findViewById(R.id.txt_reply_dislike);
    }
}

/**
 * The view fields here are the ones the wrapper in CommentLikeDislike restored for this request,
 * not whichever row was tapped last.
 */
@Override
public void resultfromNetwork(String result, int method_name, int resValue, String error) {
    if (method_name == REPLY_LIKE_DISLIKE) {
        Log.e("object", result);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            // Any status other than "success" leaves the counts and selection as they are.
            if (status.equalsIgnoreCase("success")) {
                // The server's echoed like_dislike value, not the request, decides which side
                // changes. Example: like 4, dislike 2, dislike selected; a like returns "1", so
                // like becomes 5, dislike 1 and the dislike button is cleared.
                if(jsonObject.getJSONObject("data").getString("like_dislike").equalsIgnoreCase("1"))
                {
                    int copyoflike = Integer.parseInt(textViewlike.getText().toString());
                    copyoflike=copyoflike+1;
                    textViewlike.setText(copyoflike+"");
                    if(imageViewdislike.isSelected())
                    {
                        int copyofdislike = Integer.parseInt(textViewdislike.getText().toString());
                        // Keeps the shown dislike count from dropping below zero.
                        if(copyofdislike>0)
                        {
                            copyofdislike=copyofdislike-1;
                            textViewdislike.setText(copyofdislike+"");
                        }
                        imageViewdislike.setSelected(false);
                    }
                }
                else
                {
                    int copyofdislike = Integer.parseInt(textViewdislike.getText().toString());
                    copyofdislike=copyofdislike+1;
                    textViewdislike.setText(copyofdislike+"");
                    if(imageViewlike.isSelected())
                    {
                        int copyoflike = Integer.parseInt(textViewlike.getText().toString());
                        // Same floor at zero for the like count.
                        if(copyoflike>0)
                        {
                            copyoflike=copyoflike-1;
                            textViewlike.setText(copyoflike+"");
                        }
                        imageViewlike.setSelected(false);
                    }
                }

            }
        } catch (JSONException e) {
            // The response could not be read, so the button this request selected is cleared using
            // pendingLikeDislike.
            e.printStackTrace();
            (pendingLikeDislike == 1 ? imageViewlike : imageViewdislike).setSelected(false);
        }
    }
}

    /**
     * Callers must set the four shared view fields and select the tapped button first; likeunlike
     * is 1 for like, 0 for dislike.
     */
    private void CommentLikeDislike(String newsid, String commentid, String replyid, int likeunlike){
        try {
            // Without a network the request is skipped and the selection made by the caller is
            // undone in the else branch.
            if(Utils.isNetworkAvailable(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id",AppPreferences.getInstance(context).getUserId());
                jsonObject.put("news_id",newsid);
                jsonObject.put("news_comment_id",commentid);
                jsonObject.put("news_comment_replies_id",replyid);
                jsonObject.put("like_dislike",likeunlike);
                // The device's time zone ID is sent with the request.
                jsonObject.put("timezone", TimeZone.getDefault().getID());
                Log.e("object_like_dislike", ""+jsonObject);
                // Added after the log line, so the logged payload omits this key.
                jsonObject.put("ApiKey","YOUR_API_KEY");

                // REPLY_LIKE_DISLIKE tags the response so resultfromNetwork can recognise it.
                NetworkTask networkTask = new NetworkTask(context, REPLY_LIKE_DISLIKE, jsonObject.toString());
                networkTask.setDialogMessage(context.getString(R.string.loading));
                networkTask.setProgressDialog(false);
                // Requests run in parallel, and another tap can reassign the shared fields before
                // this one returns, so this request's views are copied here.
                final ImageView requestLike = imageViewlike;
                final ImageView requestDislike = imageViewdislike;
                final TextView requestLikeText = textViewlike;
                final TextView requestDislikeText = textViewdislike;
                final int requestLikeDislike = likeunlike;
                // The wrapper, not the adapter itself, receives the result, so it can restore this
                // request's views first.
                networkTask.exposePostExecute(new NetworkTask.Result() {
                    @Override
                    public void resultfromNetwork(String result, int method_name, int resValue, String error) {
                        // The fields and pendingLikeDislike must be set before delegating, because
                        // resultfromNetwork reads only the shared fields.
                        imageViewlike = requestLike;
                        imageViewdislike = requestDislike;
                        textViewlike = requestLikeText;
                        textViewdislike = requestDislikeText;
                        pendingLikeDislike = requestLikeDislike;
                        CommentReplyAdapter.this.resultfromNetwork(result, method_name, resValue, error);
                    }
                });

                // THREAD_POOL_EXECUTOR lets several requests run at once instead of queuing them
                // one after another.
                networkTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.newsapp.example/contentaggregate/ServicesNew/comments_replies_like_dislike");
            }
            else {
                // Nothing was sent, so the button picked by likeunlike is deselected again.
                Toast.makeText(context, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
                (likeunlike == 1 ? imageViewlike : imageViewdislike).setSelected(false);
            }

        }
        catch (Exception e) {
            // Errors while building or sending the request are only logged.
            e.printStackTrace();
        }
    }

    // Returns the time elapsed since the timestamp as text like "5 mins ago"
    public static String getlongtoago(long timestamp){

        SimpleDateFormat format = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");

        DateFormat fourmat = new SimpleDateFormat("yyyy/MM/dd HH:MM:SS");


        Date d = new Date(timestamp);
        fourmat.format(d);

        // Both times are formatted to whole seconds and parsed back, so milliseconds drop out of
        // the difference.
        DateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String dateInString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(d);
        String dateInString1 = df2.format(Calendar.getInstance().getTime());

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df2.parse(dateInString);
            date2 = df2.parse(dateInString1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Positive when the timestamp is in the past; a future timestamp gives a negative value.
        long diff = date2.getTime() - date1.getTime();

        // second and day are totals; minutes and hour are only the remainder within the next
        // larger unit. Example: diff 3,725,000 ms gives second 3725, minutes 2, hour 1, day 0.
        long second = diff / 1000;
        long minutes = diff / (60 * 1000) % 60;
        long hour = diff / (60 * 60 * 1000) % 24;
        long day = diff / (24 * 60 * 60 * 1000);

        // The largest non-zero unit wins, so the example above gives "1hr ago"; a zero or negative
        // difference falls through to "0secs ago".
        String time=null;
        if (day > 0) {
            time=day+(day==1?"day ago ":"days ago ");
        }
        else if (hour > 0) {
            time=hour+(hour==1?"hr ago":"hrs ago");
        }
        else if (minutes > 0) {
            time=minutes+(minutes==1?"min ago":"mins ago");
        }
        else if (second > 0) {
            time=second+"secs ago";
        }
        else {
            time="0secs ago";
        }
        return time;
    }
}
