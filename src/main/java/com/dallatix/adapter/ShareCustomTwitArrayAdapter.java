/*
 * Binds a list of tweets to rows that show the text, an author name and handle, and reply,
 * retweet, like and profile buttons that open twitter.com links. getView reuses row views through
 * a Holder stored in the view tag. It rebinds the text and every click listener on each call,
 * because a recycled row may have belonged to another position. The title string is split on "@"
 * into a display name and a handle, and the profile link is built from the same pieces.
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
import com.dallatix.models.Twitter;

import java.util.ArrayList;

public class ShareCustomTwitArrayAdapter extends BaseAdapter {

    /**
     * Backing list read by every method; positions passed in by the list index into it directly.
     */
    ArrayList<Twitter> twitterArrayList;
    /**
     * Overwritten by each getView call, so it holds only the split of the row bound last; the
     * click handlers use their own copy.
     */
    String twittershare[];
    int mResources[] = {R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};  //Use your image resources here
    private LayoutInflater mInflater;
    private Context context;

    public ShareCustomTwitArrayAdapter(Context context, ArrayList<Twitter> twitterArrayList) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.twitterArrayList = twitterArrayList;
    }

    @Override
    public int getCount() {
        return twitterArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the tweet text, not the Twitter model.
        return twitterArrayList.get(position).getTwittertext();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // A new row is inflated only when the list has no view to recycle; otherwise the Holder
        // saved in the tag spares the findViewById lookups.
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

        holder.twit_text.setText(twitterArrayList.get(position).getTwittertext());

        // E.g. "Name@handle" gives title "Name" and id "@handle"; a title with no "@" fills only
        // the title and blanks the id; "A@b@c" shows "A" and "@b".
        twittershare = twitterArrayList.get(position).getTwittertexttitle().split("@");
        if (twittershare.length > 0)
            holder.twit_title.setText(twittershare[0]);
        if (twittershare.length > 1)
            holder.twit_id.setText("@" + twittershare[1]);
        else
            holder.twit_id.setText("");
        // keep this row's split title for its own click handler
        final String[] rowShare = twittershare;

        // The listeners capture the final position, so each click reads the tweet id at that index
        // when clicked, not when bound.
        holder.twit_reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions are swallowed, so a click that no app can handle, or one whose index
                // is no longer in the list, does nothing.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?in_reply_to=" + twitterArrayList.get(position).getTwitterid())));
                } catch (Exception e) {
                }
            }
        });

        holder.twit_retwit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/retweet?tweet_id=" + twitterArrayList.get(position).getTwitterid())));
                } catch (Exception e) {
                }
            }
        });

        holder.twit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Two pieces open the handle's profile, and one piece opens the whole title as
                    // a profile path; three or more pieces, as with "A@b@c", make the click do
                    // nothing.
                    if (rowShare.length == 2)
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + rowShare[1])));
                    else if (rowShare.length == 1)
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + rowShare[0])));
                } catch (Exception e) {
                }
            }
        });

        holder.twit_like_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/like?tweet_id=" + twitterArrayList.get(position).getTwitterid())));
                } catch (Exception e) {
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no lookups.
     */
    private static class Holder {
        public LinearLayout twit_layout;
        public TextView twit_text, twit_title, twit_id, twit_reply_btn, twit_retwit_btn, twit_like_btn;
    }
}
