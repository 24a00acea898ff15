/*
 * Binds breaking News items to list rows, showing at most listStartingNo of them. Each row shows
 * the category name, the main text rendered from HTML, the source, and an "added" label. For that
 * label, getLocalTimeStamp shifts the UTC publish time to the device zone, and the result is
 * compared with today's date. Rows get read or unread styling from the caller's
 * totalNewsLeftToRead count and from DatabaseHandler's read records. Views are reused through
 * ViewHolder tags.
 */
package com.dallatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatix.R;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.News;
import com.dallatix.utils.Utils;
import com.dallatix.view.fragments.BreakingNewsFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class BreakingNewsListCustomAdapter extends BaseAdapter {

    /**
     * Overwritten by each getView call with the position being bound.
     */
    int position;
    private Activity activity;
    private ArrayList<News> breakingArrayList;
    private LayoutInflater inflater = null;
    private BreakingNewsFragment breakingFragment;
    /**
     * Supplied by the caller; when it is zero, every row gets the read styling whatever the
     * per-item records say.
     */
    private int totalNewsLeftToRead;
    /**
     * Static, so the cap is shared by every instance of this adapter, and setListStartingNo
     * changes it for all of them.
     */
    public static int listStartingNo = 5;
    /**
     * The item currently being bound; getView reassigns it on every call.
     */
    News tempValues = null;

    //initialise list
    public BreakingNewsListCustomAdapter(Activity act, ArrayList<News> breaking_array_list, BreakingNewsFragment breakNews, int totalNewsLeftToRead) {
        this.activity = act;
        this.breakingFragment = breakNews;
        breakingArrayList = breaking_array_list;
        this.totalNewsLeftToRead = totalNewsLeftToRead;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows; otherwise the count is capped, e.g. 8 items with a cap of
        // 5 give 5 rows, and 3 items give 3.
        if (breakingArrayList.size() <= 0) {
            return 0;
        }
        return breakingArrayList.size() > listStartingNo ? listStartingNo : breakingArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the News at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        this.position = position;
        // A fresh row is inflated, and its child views are looked up once and cached as the row's
        // tag; recycled rows read the holder back from the tag.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.breakingnews_list_item, null);
            holder = new ViewHolder();
            holder.break_add_time = (TextView) rowView.findViewById(R.id.break_add_time);
            holder.break_news_title = (TextView) rowView
                    .findViewById(R.id.break_news_title);
            holder.break_news_main = (TextView) rowView
                    .findViewById(R.id.break_news_main);
            holder.break_news_source = (TextView) rowView
                    .findViewById(R.id.breaking_news_source);
            holder.left_Color_View = (ImageView) rowView.findViewById(R.id.break_left_color_view);

            holder.layout = (LinearLayout) rowView.findViewById(R.id.breaking_news_item_layout);
            holder.more_break_news = (RelativeLayout) rowView.findViewById(R.id.more_break_news);
            holder.break_bottom_line = (View) rowView.findViewById(R.id.brek_bottom_line);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        if (breakingArrayList.size() <= 0) {
            holder.layout.setVisibility(View.GONE);
        } else {
            // Only positions other than listStartingNo are bound here.
            if (position != listStartingNo) {

                tempValues = null;
                tempValues = breakingArrayList.get(position);
                holder.break_news_title.setText(tempValues.getCategory_name());
                String htmlString = tempValues.getMain_news_text();
                holder.break_news_main.setText(Html.fromHtml(htmlString));
                holder.break_news_source.setText(tempValues.getSource());
                String publishDate = tempValues.getPublish_date();
                // The UTC publish time is converted to the device zone before splitting on the
                // space into a yyyy-MM-dd date part and an HH:mm:ss time part.
                String localTimeStamp = getLocalTimeStamp(publishDate);
                String[] splitDate = localTimeStamp.split(" ");
                Date dateForComapre = Utils
                        .convertStringToDate(splitDate[0], "yyyy-MM-dd");
                // Day difference between the local publish date and today, both parsed as
                // yyyy-MM-dd; 0 selects the today label, 1 the one-day label, and any other value
                // is spelled out, e.g. 3 gives ADDED, then 3, then DAYS_AGO, then the time.
                long diffDays = Utils.getDateDiffString(dateForComapre,
                        Utils.convertStringToDate(Utils.getDate(), "yyyy-MM-dd"));
                String mTime = Utils.changehourFormate(splitDate[1]);
                if (diffDays == 0) {
                    holder.break_add_time.setText(activity.getString(R.string.ADDED_TODAY) + " " + mTime);
                } else if (diffDays == 1) {
                    holder.break_add_time.setText(activity.getString(R.string.ADDED_1_DAY_AGO) + " " + mTime);
                } else {
                    holder.break_add_time.setText(activity.getString(R.string.ADDED) + " " + diffDays + " " + activity.getString(R.string.DAYS_AGO) + " " + mTime);
                }
                // The row counts as read only when this lookup returns an id equal to the item's
                // news id parsed as an int, so getNews_id must hold a numeric string.
                int readBreakingNewsId = DatabaseHandler.getInstance(activity).isReadBreakNews(tempValues.getNews_id(), tempValues.getShow_date());
                // A zero unread count mutes the row before the per-item read record is even
                // checked.
                if (totalNewsLeftToRead == 0) {
                    holder.break_news_title.setTextColor(Color.parseColor("#9D9FA2"));
                    holder.break_add_time.setTextColor(Color.parseColor("#5D5E5E"));
                    holder.left_Color_View.setBackgroundColor(Color.parseColor("#5D5E5E"));
                    holder.break_bottom_line.setBackgroundColor(Color.parseColor("#5D5E5E"));
                    // setone image red ==> gray

                } else if (readBreakingNewsId == Integer.parseInt(tempValues.getNews_id())) {
                    holder.break_news_title.setTextColor(Color.parseColor("#9D9FA2"));
                    holder.break_add_time.setTextColor(Color.parseColor("#5D5E5E"));
                    holder.left_Color_View.setBackgroundColor(Color.parseColor("#5D5E5E"));
                    holder.break_bottom_line.setBackgroundColor(Color.parseColor("#5D5E5E"));
                    //setone image red ==> gray

                } else {
                    // Unread styling highlights the title and side bar and makes the bottom line
                    // visible, which the read branches do not do.
                    holder.break_news_title.setTextColor(Color.parseColor("#F04E4E"));
                    holder.left_Color_View.setBackgroundColor(Color.parseColor("#F04E4E"));
                    holder.break_bottom_line.setVisibility(View.VISIBLE);
                    holder.break_bottom_line.setBackgroundColor(Color.parseColor("#F69585"));
                    //setone image red ==> red
                }

                // Every bound row is shown with its side bar, and its more_break_news section is
                // hidden.
                holder.layout.setVisibility(View.VISIBLE);
                holder.left_Color_View.setVisibility(View.VISIBLE);
                holder.more_break_news.setVisibility(View.GONE);
            }
        }
        return rowView;
    }

    /**
     * Parses dateTime as yyyy-MM-dd HH:mm:ss in UTC and reformats it in the same pattern for the
     * default zone, e.g. 10:00:00 UTC becomes 15:30:00 on a UTC+5:30 device; returns null if
     * parsing fails.
     */
    private String getLocalTimeStamp(String dateTime) {
        String TimeStamp = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf1.setTimeZone(TimeZone.getDefault());
        try {
            TimeStamp = sdf1.format(sdf.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return TimeStamp;
    }

    public static int getListStartingNo() {
        return listStartingNo;
    }

    public static void setListStartingNo(int listStartingNo) {
        BreakingNewsListCustomAdapter.listStartingNo = listStartingNo;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {

        private TextView break_news_title, break_add_time, break_news_main, break_news_source;
        private ImageView left_Color_View;
        private LinearLayout layout;
        private RelativeLayout more_break_news;
        private View break_bottom_line;
    }
}
