/*
 * Shows the signed-in user's favourite news from DatabaseHandler in a swipe-to-delete list, and
 * opens a detail pager for a tapped item. onCreateView does all setup only when AppPreferences
 * reports a login. It sizes the list, loads db_newsList, adds a header with the item count on
 * phones, and wires swipe handling only when at least one favourite exists. Deleting takes two
 * steps: customeMenuItemClick stores the row index in AppPreferences and redraws, then
 * removeItemFromList deletes the row from the favourites table and clears its flag in the matching
 * news table. db_newsList is handed to the adapter and is indexed by the click handlers and by
 * removal.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dallatix.R;
import com.dallatix.adapter.FavoriteNewsListCustomAdapter;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.DB_News;
import com.dallatix.models.News;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {

    private View fragmentView;
    private Activity activity;
    private SwipeMenuListView list;
    private View listHeader;
    private FavoriteNewsListCustomAdapter adapter;
    /**
     * Favourites loaded from the database at creation. The indexes sent to the detail pager and to
     * removeItemFromList refer to positions in this list.
     */
    private ArrayList<DB_News> db_newsList;
    private ArrayList<News> newsList;
    private News news;
    /**
     * True on tablets. It is set in onCreateView only when logged in, and removeItemFromList uses
     * it to skip the phone-only count label.
     */
    private boolean tab;
    private View v_line;
    public int positionDelete;
    public boolean isdeleteClicked;
    /**
     * isDeleteSelected marks a pending delete so that the next scroll state change can cancel it.
     */
    boolean isDeleteSelected, isSwipeMenuOper = true;
    View footer_view;
    TextView totalFavoriteItem;

    public FavoritesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_favorites, container, false);
        // Phones unlock the drawer here, undoing the locked-closed state that ExtraNewsFragment
        // sets.
        if (!MainActivity.isTablet(getActivity())) {
            if (((HomeActivity) getActivity()).getDrawerLayout() != null)
                ((HomeActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        activity = getActivity();
        // Signed-out users get the bare layout, with none of the fields below set.
        if (AppPreferences.getInstance(activity).getLogin()) {
            list = (SwipeMenuListView) fragmentView.findViewById(R.id.list);


            // Utils.getScreen_Height fills Utils.screenHeight in pixels, which is read right
            // after. The height in dp minus 50 dp becomes the list height: 1920 px at density 3 is
            // 640 dp, so the list gets 590 dp, converted back to pixels by Utils.dp2px.
            Utils.getScreen_Height(activity);
            float dens = getResources().getDisplayMetrics().density;
            int dpheight = (int) (Utils.screenHeight / dens);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(getResources(), dpheight - 50));
            list.setLayoutParams(lp);

            fragmentView.findViewById(R.id.more_favourite_news).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The adapter's starting number is static, so every instance shares it and it
                    // survives recreation of this fragment. Each click moves it 5 further while it
                    // is below the favourites count. With 12 favourites it goes 0, 5, 10, 15, and
                    // the next click shows the no-more toast.
                    if (FavoriteNewsListCustomAdapter.getListStartingNo() < db_newsList.size()) {
                        FavoriteNewsListCustomAdapter.setListStartingNo(FavoriteNewsListCustomAdapter.getListStartingNo() + 5);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, R.string.no_more_favoritenews_txt, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            v_line = fragmentView.findViewById(R.id.v_line);
            listHeader = inflater.inflate(R.layout.favorit_list_header, null);

            DatabaseHandler mDB = DatabaseHandler.getInstance(activity);
            db_newsList = mDB.getFavoriteDataFromDB();

            // The assignment stores the tablet flag for later use. The header is added before
            // setAdapter, which ListView requires on older Android versions, and on phones it
            // shifts click positions by one.
            if (!(tab = MainActivity.isTablet(activity))) {
                list.addHeaderView(listHeader);
                totalFavoriteItem = (TextView) fragmentView.findViewById(R.id.total_fav_item);
                totalFavoriteItem.setText("" + db_newsList.size());
            }
            setHeaderColor();
            if (tab) {
                if (db_newsList.size() > 0) {
                    RelativeLayout rl_swipetxt = (RelativeLayout) fragmentView.findViewById(R.id.rl_swipetxt);
                    rl_swipetxt.setVisibility(View.VISIBLE);
                    rl_swipetxt.bringToFront();
                }
                // Any exception here, including a ClassCastException from another host type, is
                // only logged, so the fragment still shows.
                try {
                    ((HomeDetailActivityTab) activity).getShadowLine().setVisibility(View.GONE);
                } catch (Exception r) {
                    r.printStackTrace();
                }
            }

            newsList = new ArrayList<>();
            adapter = new FavoriteNewsListCustomAdapter(activity, db_newsList, this);
            list.setHideLastItem(true);
            list.setAdapter(adapter);
            // With no favourites the list gets no swipe menu, no right swipe direction and no
            // single-choice mode.
            if (db_newsList.size() > 0) {
                footer_view = new View(activity);
                footer_view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                addSwipeMenu(list); //set swipe delete to list
                list.setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }

        }

        return fragmentView;
    }

    /**
     * Add swipe delete menu to this list
     */
    public void addSwipeMenu(final SwipeMenuListView list) {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        activity);
                // set item background
                if (MainActivity.isTablet(activity)) {
                    // The delete item is wider on tablets (325 dp) than on phones (180 dp), and it
                    // uses a different background colour on each.
                    deleteItem.setWidth(dp2px(325));

                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#777a7c")));
                } else {
                    // set item width
                    deleteItem.setWidth(dp2px(180));
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ae1d18")));
                }

                deleteItem.setIcon1("g");
                deleteItem.setIcon2("g");
                deleteItem.setIsVyral2(true);
                deleteItem.setIsDeleteItem(true);
                deleteItem.setIconSize(69);
                deleteItem.setIconColor1(Color.WHITE);
                deleteItem.setIconColor2(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        list.setMenuCreator(creator);

        // step 2. listener item click event
        list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A menu tap only marks the row for deletion; nothing is removed from the database
                // here.
                customeMenuItemClick(position);

                return false;
            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change after a delete was marked resets the stored index to -1
                // and redraws, so the pending delete is dropped.
                if (isDeleteSelected) {
                    AppPreferences.getInstance(activity).setFavoureteRemovePosition(-1);
                    adapter.notifyDataSetChanged();
                    isDeleteSelected = false;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a row whose swipe menu is open counts as selecting delete for that row
                // instead of opening it.
                if (list.getmTouchView() != null) {
                    if (list.getmTouchView().isOpen()) {
                        customeMenuItemClick((int) id);
                        return;
                    }
                }
                // Tapping the row that is already marked for deletion does nothing.
                if ((int) id == AppPreferences.getInstance(activity).getFavoureteRemovePosition()) {
                } else {
                    boolean tab = MainActivity.isTablet(activity);

                    ArrayList<Integer> newsRead = new ArrayList<>();

                    //set news list
                    newsList = new ArrayList<>();
                    for (int i = 0; i < db_newsList.size(); i++) {
                        newsList.add(db_newsList.get(i).getNews());
                        // newsRead keeps each favourite's type in list order. Integer.parseInt
                        // throws NumberFormatException if a stored type is not numeric.
                        newsRead.add(i, Integer.parseInt(db_newsList.get(i).getNewsType()));

                    }

                    //open fragment
                    if (!tab) {
                        FragmentDetailViewPager mFragmentDetailViewPager = new FragmentDetailViewPager();
                        Bundle args = new Bundle();
                        // Holds the same entries as newsList, built again for the phone host. The
                        // detail order spans 0 to the list size.
                        ArrayList<News> tempList = getNewsByDBNews(db_newsList);
                        ((HomeActivity) activity).setNewsList(tempList);
                        ((HomeActivity) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(0, tempList.size()));
                        // The adapter id, not position (which counts the header row on phones),
                        // selects the favourite to open. The pager opens with fav true and news
                        // type 1, and each item's own type goes in favNewsType.
                        args.putInt("position", (int) id);
                        args.putBoolean("fav", true);
                        args.putIntegerArrayList("favNewsType", newsRead);
                        args.putInt(activity.getString(R.string.news_type), 1);

                        mFragmentDetailViewPager.setArguments(args);

                        FragmentTransaction mFragmentTransaction = ((HomeActivity) activity).getSupportFragmentManager().beginTransaction();
                        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        // Custom enter and exit animations are set only on the phone path.
                        mFragmentTransaction.setCustomAnimations(R.anim.move_left_out_fragment,
                                R.anim.move_right_in_fragment, R.anim.enter_from_left,
                                R.anim.exit_to_right);

                        mFragmentTransaction.replace(R.id.frameLayout, mFragmentDetailViewPager);
                        mFragmentTransaction.addToBackStack(null);
                        mFragmentTransaction.commit();

                    } else {
                        FragmentDetailViewPagerTab mFragmentDetailViewPagerTab = new FragmentDetailViewPagerTab();
                        Bundle args = new Bundle();
                        ((HomeDetailActivityTab) activity).setNewsList(newsList);
                        args.putInt("position", (int) id);
                        args.putBoolean("fav", true);
                        args.putIntegerArrayList("favNewsType", newsRead);
                        ((HomeDetailActivityTab) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(0, newsList.size()));
                        args.putInt(activity.getString(R.string.news_type), 1);

                        mFragmentDetailViewPagerTab.setArguments(args);

                        FragmentTransaction mFragmentTransaction = ((HomeDetailActivityTab) activity).getSupportFragmentManager().beginTransaction();
                        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        mFragmentTransaction.replace(R.id.frameLayout, mFragmentDetailViewPagerTab);
                        mFragmentTransaction.addToBackStack(null);
                        mFragmentTransaction.commit();
                    }


                }
            }
        });
    }

    public void addSwipeMenu(){

    }


    /*
    *Called On Swipe Delete Selection
    * */
    public void customeMenuItemClick(int position) {
        // Stores the row index in AppPreferences and redraws the list. isDeleteSelected lets the
        // next scroll state change cancel the mark.
        isdeleteClicked = true;
        AppPreferences.getInstance(activity).setFavoureteRemovePosition(position);
        adapter.notifyDataSetChanged();
        isDeleteSelected = true;

    }


    /**
     * convert dip to pix
     */
    private int dp2px(int dp) {
        // applyDimension multiplies by the screen density and the cast truncates: 180 dp at
        // density 2 gives 360 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private int dpTopx(final int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The same conversion done by hand: 50 dp at density 1.5 gives 75 px.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }


    private int px2dp(final int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, getResources().getDisplayMetrics());
    }



    /*
    *changes button states on pause
    * */
    @Override
    public void onPause() {
        super.onPause();
        if (activity != null) {
            // Pause and resume mirror each other on phones. Resume hides the toggle button and
            // shows the arrow, and pause reverses that.
            if (!MainActivity.isTablet(activity)) {
                HomeActivity mHomeActivity = (HomeActivity) activity;
                if (mHomeActivity != null && mHomeActivity.getToggleButton() != null && mHomeActivity.getArrwo_toggle() != null) {
                    mHomeActivity.getToggleButton().setVisibility(View.VISIBLE);
                    mHomeActivity.getArrwo_toggle().setVisibility(View.GONE);
                }
            }

        }
    }

    /*
    *Changes Button States On Resume
    * */
    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            if (!MainActivity.isTablet(activity)) {
                HomeActivity mHomeActivity = (HomeActivity) activity;
                if (mHomeActivity != null && mHomeActivity.getToggleButton() != null && mHomeActivity.getArrwo_toggle() != null) {
                    mHomeActivity.getToggleButton().setVisibility(View.GONE);
                    mHomeActivity.getArrwo_toggle().setVisibility(View.VISIBLE);
                }
            }

        }
    }

    public ArrayList<News> getNewsByDBNews(ArrayList<DB_News> listDBNews) {
        // Keeps the list order; an empty input gives an empty list.
        ArrayList<News> listNews = new ArrayList<>();
        for (int i = 0; i < listDBNews.size(); i++) {
            listNews.add(listDBNews.get(i).getNews());
        }
        return listNews;
    }


    public void reDrawFragment(int position) {

        // Swaps in a fresh FavoritesFragment, which reloads favourites from the database. It adds
        // no back-stack entry, so Back does not return to the old instance.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        FavoritesFragment frg = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        frg.setArguments(args);
        ft.replace(R.id.frameLayout, frg);
        ft.commit();

    }

    public void removeItemFromList(int position) {

        // The favourites row is deleted by id, morning flag, date and type, all read before the
        // entry leaves db_newsList.
        DatabaseHandler mDB = DatabaseHandler.getInstance(activity);
        DB_News dbNews = db_newsList.get(position);
        mDB.deleteRowTableFavourite(dbNews.getNews_id(), dbNews.isMorning(), dbNews.getNewsDate(), db_newsList.get(position).getNewsType());

        news = db_newsList.get(position).getNews();

        // Type 0 updates the read-data table, 2 the breaking-news table and 3 the extra-news
        // table. Any other type, such as 1, only loses its favourites row.
        int newsType = Integer.parseInt(db_newsList.get(position).getNewsType());

        // clear the favourite flag in the table matching the news type
        if (newsType == 0) {
            mDB.updateReadDataFavouritRow(news.isMorning, news.getNews_id(),
                    news.getShow_date(), false);
        } else if (newsType  == 2) {
            mDB.updateBreakNewsFavorite(news.getNews_id(), news.getShow_date(), false);

        } else if (newsType  == 3) {
            mDB.updateReadDataFavouritRowExtNews(news.isMorning, news.getNews_id(),
                    news.getShow_date(), false);

        }

        // The in-memory entry is removed last, after every read at position; removing it earlier
        // would make position point at the next item.
        db_newsList.remove(position);
        if (!tab) {
            totalFavoriteItem.setText("" + db_newsList.size());
        }

        // On the last removal the adapter is told its size is 0, and the footer is removed if one
        // was created.
        if (db_newsList.size() == 0) {
            adapter.setNewsSize(0);
            if(footer_view!=null) {

                list.removeFooterView(footer_view);
            }
        }
        adapter.notifyDataSetChanged();

    }

    public void setHeaderColor(){

    }


    /**
     * Null when the user is not logged in, because the view is looked up only in that case.
     */
    public View getV_line() {
        return v_line;
    }


}
