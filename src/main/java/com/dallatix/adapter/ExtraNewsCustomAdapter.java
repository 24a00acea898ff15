/*
 * Lists extra news items taken from the hosting activity, each row showing a cover image, the
 * category name in its colour, a colour strip, the source and the title. On tablets the list,
 * image loader and display options come from a HomeDetailActivityTab instance; on phones the list
 * comes from HomeActivity's static getter, and the loader and options come from the HomeActivity
 * instance. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.dallatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatix.R;
import com.dallatix.models.News;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;

public class ExtraNewsCustomAdapter extends BaseAdapter {
    private  boolean isTab;
    private final LayoutInflater inflater;
    Activity activity;
    private ImageLoader imageLoader;
    private ArrayList<News> extraNewsList;
    private DisplayImageOptions options;

    /**
     * The activity must be a HomeDetailActivityTab on tablets and a HomeActivity otherwise, or the
     * casts throw ClassCastException; if the host has no list, extraNewsList stays null and
     * getCount reports zero.
     */
    public ExtraNewsCustomAdapter(Activity activity) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        isTab = MainActivity.isTablet(activity);
        if (isTab) {
            HomeDetailActivityTab mainActivity = (HomeDetailActivityTab) activity;
            if (mainActivity.getNewsList() != null)
                extraNewsList = mainActivity.getNewsList();
        } else {
            HomeActivity mainActivity = (HomeActivity) activity;
            if (HomeActivity.getNewsList() != null)
                extraNewsList = HomeActivity.getNewsList();
        }

        if (isTab) {
            HomeDetailActivityTab mainActivity = (HomeDetailActivityTab) activity;
            imageLoader = mainActivity.getmImageLoader();
            options = mainActivity.getDisplayImageOptions();

        } else {
            HomeActivity mainActivity = (HomeActivity) activity;
            imageLoader = mainActivity.getmImageLoader();
            options = mainActivity.getDisplayImageOptions();
        }
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so getView is never asked for a position.
        return extraNewsList == null ? 0 : extraNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed: getItem returns null and getItemId returns 0 for every
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // If this is a new view, we need to inflate it
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached, since the list view
            // attaches it itself.
            convertView = inflater.inflate(R.layout.extra_news_item, parent, false);
            holder = new ViewHolder();

            holder.sNoTextView = (TextView)convertView.findViewById(R.id.s_no) ;
            holder.categoryTextView = (TextView)convertView.findViewById(R.id.news_category) ;
            holder.titleTextView = (TextView)convertView.findViewById(R.id.news_title) ;
            holder.left_Color_View = (ImageView)convertView.findViewById(R.id.left_color_view) ;
            holder.bg_view = (ImageView)convertView.findViewById(R.id.bg_view) ;
            holder.layout = (LinearLayout)convertView.findViewById(R.id.single_news_item_layout);
            holder.tv_source = (TextView)convertView.findViewById(R.id.tv_source);
            holder.tv_snobg = (TextView)convertView.findViewById(R.id.s_nobg);

            holder.top_news_bg = (ImageView) convertView.findViewById(R.id.top_news_bg);
            holder.bottom_news_bg = (ImageView) convertView.findViewById(R.id.bottom_news_bg);
            // The holder is kept in the view's tag, so a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loading the cover image may run out of memory; the item is shown without it then
        try {

            imageLoader.displayImage(extraNewsList.get(position).getCover_image(), holder.bg_view, options);


        } catch (OutOfMemoryError e) {

        }

        holder.categoryTextView.setText(extraNewsList.get(position).getCategory_name());
        holder.tv_source.setText(extraNewsList.get(position).getSource());
        // A colour code that Color.parseColor cannot parse makes it throw
        // IllegalArgumentException, and the row is not built.
        holder.categoryTextView.setTextColor(Color.parseColor(extraNewsList.get(position).getColor_code()));
        holder.titleTextView.setText(extraNewsList.get(position).getNews_title());

        // The same colour fills the left strip, so the strip matches the category text.
        holder.left_Color_View.setBackgroundColor(Color.parseColor(extraNewsList.get( position).getColor_code()));
        return convertView;
    }

    /**
     * Caches the row's views; getView binds only the category, title, source, colour strip and
     * cover image.
     */
    private class ViewHolder {
        public TextView categoryTextView,tv_source;
        public TextView titleTextView;
        public TextView sNoTextView,tv_snobg;
        public ImageView left_Color_View;
        public ImageView iv_top;
        public LinearLayout layout;
        public ImageView bg_view;
        public ImageView top_news_bg;
        public ImageView bottom_news_bg;
    }

}
