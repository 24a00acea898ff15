/*
 * Backs a swipe-enabled list of favourite news read from the database, showing each favourite's
 * category, title, source, colour mark and how many days ago it was added. The row count is capped
 * by the static listStartingNo, and swipe is turned off at that position. A pending removal is
 * kept as a position in AppPreferences: the matching row shows an undo bar, whose remove button
 * clears the pending position and asks FavoritesFragment to delete the item, while its undo button
 * only clears the pending position. The data list passed in is shared with the caller, so
 * setNewsSize(0) empties it for both.
 */
package com.dallatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dallatix.R;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.DB_News;
import com.dallatix.models.News;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.TriangleImageView;
import com.dallatix.utils.Utils;
import com.dallatix.view.fragments.FavoritesFragment;

import java.util.ArrayList;

/* Custom adapter for creating favorite news item */
public class FavoriteNewsListCustomAdapter extends BaseSwipListAdapter {

    private Activity activity;
    /**
     * Holds DB_News entries; getView casts each element, so any other type throws
     * ClassCastException.
     */
    private ArrayList data;
    private News news;
    private LayoutInflater inflater=null;
    private ArrayList<News> newsList;
    private int drawNo;
    private FavoritesFragment favoritesFragment;
    DB_News tempValues=null;
    /**
     * Static, so the cap is shared by every instance; setListStartingNo changes it for all of
     * them.
     */
    public static int listStartingNo = 5;
    private boolean undoClicked;
    private ArrayList<DB_News> db_newsList;
    int position;
    int id=0;

    public FavoriteNewsListCustomAdapter(Activity activity,ArrayList data, FavoritesFragment favoritesFragment) {

        this.activity = activity;
        this.favoritesFragment = favoritesFragment;
        this.data = data;
        newsList=new ArrayList<News>();
        inflater = (LayoutInflater)this.activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Favourites are read from the database once, when the adapter is built.
        db_newsList = DatabaseHandler.getInstance(activity).getFavoriteDataFromDB();


    }

    @Override
    public int getCount() {

        // Returns at most listStartingNo rows: with the default of 5, eight favourites give 5,
        // three give 3 and none give 0.
        if (data.size() <= 0)
            return 0;

        if(data.size()>listStartingNo)
            return listStartingNo;

        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Two view types once there is data, so the row at listStartingNo is recycled apart from
     * ordinary rows.
     */
    @Override public int getViewTypeCount() {
        if (data.size() == 0) {
            return 1;
        }
        return 2;
    }

    @Override public int getItemViewType(int position) {
        // Only the row whose index equals listStartingNo is type 1; getView leaves its content
        // unbound, and swipe is disabled for it.
        if (position == listStartingNo ) {
            return 1;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when a favourite above is removed.
        return position;
    }

    /********* Create a holder Class to contain inflated xml file elements *********/
    private static class ViewHolder {
        public TextView mainNewsTextView;
        public TextView categoryTextView;
        public TextView titleTextView,source;
        public ImageView bg_view;
        public TriangleImageView left_Color_View;

        LinearLayout layout;
        RelativeLayout layout2;
        TextView tv_removefab, tv_undo;
        private RelativeLayout rl_undo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Overwritten on every call; the click handlers below use the final parameter instead, so
        // each row acts on its own position.
        this.position = position;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favourite_list_item, null);
            holder = new ViewHolder();
            /******** View Holder Object to contain favourite_list_item.xml file elements ************/

            holder.categoryTextView = (TextView)convertView.findViewById(R.id.news_category) ;
            holder.titleTextView = (TextView)convertView.findViewById(R.id.news_title) ;
            holder.source=(TextView)convertView.findViewById(R.id.tv_source) ;
            holder.mainNewsTextView = (TextView)convertView.findViewById(R.id.main_news) ;
            holder.left_Color_View = (TriangleImageView)convertView.findViewById(R.id.left_color_view) ;
            holder.bg_view = (ImageView)convertView.findViewById(R.id.bg_view) ;
            holder.layout = (LinearLayout)convertView.findViewById(R.id.favorite_news_item_layout);
            holder.layout2 = (RelativeLayout)convertView.findViewById(R.id.single_news_item_layout2);
            holder.tv_removefab = (TextView)convertView.findViewById(R.id.tv_removefab);
            holder.tv_undo = (TextView)convertView.findViewById(R.id.tv_undo);


            holder.rl_undo = (RelativeLayout)convertView.findViewById(R.id.rl_undo);
            (convertView.findViewById(R.id.favorit_btn)).setVisibility(View.INVISIBLE);
            // The holder is stored as the tag so recycled rows skip the lookups; the favourite
            // button is hidden in every row of this list.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // With no data the whole row layout is hidden.
        if (data.size() <= 0) {
            RelativeLayout r = (RelativeLayout)convertView.findViewById(R.id.favorite_news_list_lay_main);
            r.setVisibility(View.GONE);

        } else if (position != listStartingNo) {
            /***** Get each Model object from Arraylist ********/
            tempValues = null;
            tempValues = (DB_News) data.get(position);

            holder.categoryTextView.setText(tempValues.getNews().getCategory_name());
            holder.categoryTextView.setTextColor(Color.parseColor(tempValues.getNews().getColor_code()));
            holder.titleTextView.setText(tempValues.getNews().getNews_title());


            holder.source.setText(tempValues.getNews().getSource());

            // Day difference between the added date and today, both read as yyyy-MM-dd.
            long diff = Utils.getDateDiffString
                    (Utils.convertStringToDate(tempValues.getAddedDate(),"yyyy-MM-dd")
                            , Utils.convertStringToDate(Utils.getDate(),"yyyy-MM-dd"));

            // 0 days reads as added today and 1 as one day ago; any other count is placed between
            // the ADDED and DAYS_AGO strings, e.g. 4 gives ADDED, a space, 4, a space, then
            // DAYS_AGO.
            if (diff == 0) {
                holder.mainNewsTextView.setText(activity.getString(R.string.ADDED_TODAY));
            } else if (diff == 1) {
                holder.mainNewsTextView.setText(activity.getString(R.string.ADDED_1_DAY_AGO));
            } else {
                holder.mainNewsTextView.setText(activity.getString(R.string.ADDED) +" "+ diff+" "+
                        activity.getString(R.string.DAYS_AGO));
            }

            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));

            GradientDrawable drawable = (GradientDrawable) activity.getResources().getDrawable(R.drawable.circle_sno);
            drawable.setStroke(2, Color.parseColor(tempValues.getNews().getColor_code()));


            BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.ic_launcher);

            // The triangle is given the category colour and invalidated, so it redraws with it.
            holder.left_Color_View.setColor_code(tempValues.getNews().getColor_code());
            holder.left_Color_View.invalidate();

            LinearLayout r = (LinearLayout)convertView.findViewById(R.id.favorite_news_item_layout);

            // Visibility is set explicitly for ordinary rows, showing the item layout and hiding
            // more_favourite_news, because a recycled view keeps what the previous bind set.
            r.setVisibility(View.VISIBLE);
            holder.left_Color_View.setVisibility(View.VISIBLE);

            RelativeLayout r2 = (RelativeLayout)convertView.findViewById(R.id.more_favourite_news);
            r2.setVisibility(View.INVISIBLE);

            // -1 means no removal is pending. The undo bar is shown only on the row whose position
            // equals the stored remove position. Every other row hides it.
            if(AppPreferences.getInstance(activity).getFavoureteRemovePosition()!=-1){
            if(position == AppPreferences.getInstance(activity).getFavoureteRemovePosition()){
                holder.rl_undo.setVisibility(View.VISIBLE);
                // Showing the undo bar also resets the fragment's isdeleteClicked flag and bumps
                // drawNo.
                favoritesFragment.isdeleteClicked=false;
                drawNo++;
            }}
            if(position != AppPreferences.getInstance(activity).getFavoureteRemovePosition()){
                holder.rl_undo.setVisibility(View.INVISIBLE);
            }
            if(AppPreferences.getInstance(activity).getFavoureteRemovePosition()==-1){
                holder.rl_undo.setVisibility(View.INVISIBLE);
                }
        }

        final ViewHolder listenerHolder = holder;
        // Remove confirms the pending deletion: the pending position is cleared first so no row
        // shows an undo bar on the refresh, then the fragment removes the captured position and
        // notifyDataSetChanged rebinds the list.
        listenerHolder.tv_removefab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.getInstance(activity).setFavoureteRemovePosition(-1);
                favoritesFragment.removeItemFromList(position);
                listenerHolder.rl_undo.setVisibility(View.INVISIBLE);
                notifyDataSetChanged();
            }
        });
        // Undo only clears the pending position and hides this bar; the data is not touched and no
        // refresh runs, so other rows keep their state until they are rebound.
        listenerHolder.tv_undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppPreferences.getInstance(activity).setFavoureteRemovePosition(-1);

                listenerHolder.rl_undo.setVisibility(View.INVISIBLE);
            }
        });
        return convertView;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        // The row at listStartingNo never swipes; every other position does.
        if(position == listStartingNo)
            return false;

        return true;
    }


    /**
     * Only a size of 0 has an effect: it clears the shared data list, so getCount then reports 0;
     * any other value changes nothing.
     */
    public void setNewsSize(int NewsSize){
            /* delete related news articale  */
        if(NewsSize== 0)
            data.clear();
    }

    /**
     * Static accessors for the row cap shared by all instances.
     */
    public static int getListStartingNo() {
        return listStartingNo;
    }

    public static void setListStartingNo(int listStartingNo) {
        FavoriteNewsListCustomAdapter.listStartingNo = listStartingNo;
    }
}
