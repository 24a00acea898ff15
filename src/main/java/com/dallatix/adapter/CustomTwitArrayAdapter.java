/*
 * Lists the tweets attached to a News item, reading three lists at the same position:
 * getTwittertext for the body, getTwittertexttitle for a "Name@handle" title and getTwitterid for
 * the tweet id. The row count comes from the text list alone, so the other two need at least as
 * many entries. Rows are recycled through a Holder kept in the view's tag. Each bind sets fresh
 * listeners that open Twitter pages for reply, retweet, like and the author's profile with an
 * ACTION_VIEW intent.
 */
package com.dallatix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatix.R;
import com.dallatix.models.News;

public class CustomTwitArrayAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    News news;
    /**
     * Split of the title for the row bound last, overwritten by every getView call.
     */
    String[] twitter;
    int[] mResources = {R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    public CustomTwitArrayAdapter(Context c,News news){
        mInflater = (LayoutInflater)c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = c;
        this.news = news;
    }

    @Override
    public int getCount() {
        return news.getTwittertext().size();
    }

    @Override
    public Object getItem(int position) {
        return news.getTwittertext().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        // A new row has its child views looked up once and stored in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_twit_layout, parent, false);
            holder = new Holder();
            holder.twit_layout = (LinearLayout) convertView.findViewById(R.id.twit_layout);
            holder.twit_text = (TextView) convertView.findViewById(R.id.twit_text);
            holder.twit_title = (TextView) convertView.findViewById(R.id.twit_title);
            holder.twit_id = (TextView) convertView.findViewById(R.id.twit_id);
            holder.twit_reply_btn = (TextView) convertView.findViewById(R.id.twit_reply_btn);
            holder.twit_retwit_btn = (TextView) convertView.findViewById(R.id.twit_retwit_btn);
            holder.twit_like_btn = (TextView) convertView.findViewById(R.id.twit_like_btn);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Text, title, handle and all four listeners are set on every call, because a recycled row
        // still holds the previous item's values and handlers.
        holder.twit_text.setText((CharSequence) news.getTwittertext().get(position));
        // A title like "Name@handle" splits into ["Name", "handle"]. A title of only "@" gives an
        // empty array, so the title is not set and the handle is cleared.
        twitter = news.getTwittertexttitle().get(position).split("@");
        if(twitter.length > 0){
            holder.twit_title.setText(twitter[0]);
        }
        if(twitter.length > 1){
            holder.twit_id.setText("@"+twitter[1]);
        } else {
            holder.twit_id.setText("");
        }
        // this row's handle parts, so later rows don't overwrite what the click opens
        final String[] rowTwitter = twitter;
        // The tweet id is looked up at click time using the position captured for this bind, and
        // is sent as the in_reply_to parameter.
        holder.twit_reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start the activity, such as no app able to open the link, is
                // ignored here and in the other handlers.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/intent/tweet?in_reply_to="+ news.getTwitterid().get(position))));
                } catch (Exception e) { }
            }
        });

        holder.twit_retwit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/intent/retweet?tweet_id="+ news.getTwitterid().get(position))));
                } catch (Exception e) { }
            }
        });
        holder.twit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Two parts open the handle's profile. One part, as from "Name" or "Name@", is
                    // used as the handle itself. A title with two or more "@" splits into three or
                    // more parts, and the tap does nothing.
                    if(rowTwitter.length==2){
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/"+ rowTwitter[1])));
                    } else if(rowTwitter.length==1){
                        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/"+ rowTwitter[0])));
                    }
                } catch (Exception e) { }
            }
        });
        holder.twit_like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Opens the like page with tweet_id taken from the same position, as the
                    // retweet handler does.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/intent/like?tweet_id="+ news.getTwitterid().get(position))));
                } catch (Exception e) { }
            }
        });


        return convertView;
    }

    /**
     * Child views of one row, stored in the row's tag by getView.
     */
    private static  class Holder {

        public LinearLayout twit_layout;
        public TextView twit_text,twit_reply_btn,twit_retwit_btn,twit_like_btn;
        public TextView twit_title,twit_id;

    }
}
