/*
 * Shows a day's news as a scrolling list that mixes news, polls and ad banners, and pages back
 * through earlier days as the user scrolls. onCreateView inflates the view once and then runs
 * initViews, assignValues, getSaveEditionAndCategory and getNewsList in that order; getNewsList
 * picks a date and morning flag and either sends a NetworkTask or rebuilds the list from saved
 * data. Every request reports back through resultfromNetwork, which switches on the request code,
 * stores read state and polls through DatabaseHandler, and hands the parsed BaseResponseNewsList
 * to createDataList or, for paging, to createDataListLoadMore. Those two draw random list
 * positions for ads and polls into a RandomPosition, give the remaining positions to news, and
 * feed the adapter; the shared fields base, mDate, date_load_more and the position lists tie these
 * steps together. When a day has no news, setNoNewsBg shows an edition carousel and arrows to the
 * day before and after.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.dallatix.R;
import com.dallatix.adapter.CustomNewsListAdapter;
import com.dallatix.adapter.CustomNewsListAdapterTab;
import com.dallatix.adapter.EditionmainAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.interfaces.UpdateDateInerface;
import com.dallatix.models.Advertisements;
import com.dallatix.models.BaseBreaking;
import com.dallatix.models.BaseResponse;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.Edition;
import com.dallatix.models.NewErrorReponse;
import com.dallatix.models.News;
import com.dallatix.models.Poll;
import com.dallatix.models.PollDataBase;
import com.dallatix.models.RandomPosition;
import com.dallatix.models.VersionRepons;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.AddBanner;
import com.dallatix.utils.CustomTextView;
import com.dallatix.utils.CustomTextViewRobotoRegularSpace;
import com.dallatix.utils.InstanceHomeActTab;
import com.dallatix.utils.Resource;
import com.dallatix.utils.Utils;
import com.dallatix.utils.YahooWeatherInfo2;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements NetworkTask.Result so that every task started with exposePostExecute(this) delivers
 * its reply to resultfromNetwork here, and UpdateDateInerface so that a date chosen elsewhere
 * reaches updateDate through onUpdateDatecall.
 */
public class NewsListFragment extends Fragment implements NetworkTask.Result, UpdateDateInerface {

    final int REQUEST_READ_PHONE_STATE = 234;
    /**
     * Static, so the anonymous scroll listeners and other classes reach the list through
     * NewsListFragment.recyclerView; initViews reassigns it on each fresh inflate, so the most
     * recently created view is the one every static reference sees.
     */
    public static UltimateRecyclerView recyclerView;
    /**
     * Request codes given to NetworkTask and echoed back as whichApiCall; resultfromNetwork
     * switches on them. GET_LOADMORE appends an earlier day to the list, while GET_NEWS_LIST
     * rebuilds the list from scratch, so the code chosen decides whether a reply replaces or
     * extends what is shown.
     */
    static final int GET_NEWS_LIST = 1;
    static final int GET_POLL_RESPONSE = 2;
    static final int GET_BREAKING_NEWS = 3;
    static final int GET_SINGLE_POLL_RESPONSE = 4;
    static final int EDITION_GET = 5;
    static final int GET_LOADMORE = 6;
    static final int VERSION_CHECK = 10;
    /**
     * Number of items in the last breaking-news reply, read and unread alike; the unread count
     * sent to the badge is computed separately in resultfromNetwork.
     */
    static public int totalBreakingNewsSize;
    /**
     * Static adapter built by createDataList, a CustomNewsListAdapter on phones or a
     * CustomNewsListAdapterTab on tablets; createDataListLoadMore casts it back to
     * CustomNewsListAdapter to append pages, and the ad refresh loop and onCreateView redraw rows
     * through it.
     */
    public static UltimateViewAdapter adapter;
    /**
     * Day being shown, as a yyyy-MM-dd string. Being static, it outlives the fragment instance,
     * which is why assignValues has a branch for a value that is already set when no arguments
     * arrive.
     */
    public static String mDate;
    /**
     * Morning flag kept across instances: 1 for morning and 2 for evening once arguments have set
     * it, -1 until then; assignValues falls back to Utils.isMornig while it is -1.
     */
    public static int isMInt = -1;
    public RecyclerView editionrecyclerView;
    /**
     * List position of the poll row last voted on or refreshed; updateSinglePollData turns it back
     * into an index into base.getPolls() through the poll position list when the stored polls
     * cannot simply be reloaded.
     */
    int mRefItemPosition = -1;
    /**
     * Selected tab as read at the start of getNewsList.
     */
    String allnewsapp;
    /**
     * Tab name that getSaveData records after loading saved data and that the history branch of
     * getNewsList writes back into the tab preference.
     */
    String ishistory = "";
    /**
     * Direction latches for the toggle fade: once isScrollingUp is set, further downward scroll
     * events skip the fade until the direction flips, so each fade runs once per change of
     * direction.
     */
    boolean isMorning, isScrollingDown, isScrollingUp;
    /**
     * List positions of poll rows; createDataList replaces it with a new list and
     * createDataListLoadMore adds positions for each appended page.
     */
    ArrayList<Integer> pollRandom;
    Animation mFadeInAnimation, mFadeInAnimation2, mFadeOutAnimation2;
    Timer mTimer;
    /**
     * Stays true until the date header has faded in once, which keeps the header from being faded
     * out before it was ever faded in.
     */
    boolean isFirstDateVis = true;
    /**
     * Runs the ten-second ad refresh posted in onResume; onPause removes every pending callback
     * from it, which ends that loop until the next resume.
     */
    Handler mHandler;
    DisplayMetrics displayMetrics;
    /**
     * List positions left for news once ad and poll positions are taken; the index of a position
     * within this list is the index into base.getNews().
     */
    ArrayList<Integer> news_random;
    /**
     * Holds the ad, poll, news and day-divider position lists handed to the adapters and, on
     * tablets, to HomeDetailActivityTab and the detail pane.
     */
    RandomPosition mRandomPosition;
    EditionmainAdapter editionadapter;
    RecyclerView editoin_news_listrecyclerView;
    /**
     * Static edition list from the EDITION_GET reply; setNoNewsBg fills the edition carousel from
     * it and skips the carousel while it is null.
     */
    public static ArrayList<Edition> editionList;
    /**
     * Advertisements of the latest list or page; the ad refresh loop in onResume does nothing
     * while it is null or has no landing-page banners.
     */
    Advertisements mAdvertisements;
    /**
     * Label for the next day's divider, set by loadMore or loadMoreBottomView to the one-day-ago
     * string, the two-days-ago string, or the weekday followed by the day number.
     */
    String is_load_priview_data = "";
    /**
     * Divider labels, one per earlier day appended, passed to CustomNewsListAdapter.update
     * together with the divider positions; createDataList empties it when the list is rebuilt.
     */
    List<String> today_ago_data = new ArrayList<>();
    CustomTextView tvToggleButton;
    TextView tvToggleBg;
    int isMorningInt;
    /**
     * Number of news in the last GET_NEWS_LIST reply; a reply without a news list leaves the
     * previous value in place, and the allnews branch of resultfromNetwork decides between list
     * and no-news view from it.
     */
    int newsSize;
    /**
     * Row count handed to the adapter: news plus polls plus banners plus one for a third-party ad;
     * after a page is appended it becomes preview_count plus the page's row count.
     */
    int mTotalListItemNo;
    ImageView ivTopShadow;
    TextView tvNoBgText;
    /**
     * First visible position at the previous scroll-state change; the header scroll listener
     * compares the new first position against it to tell the direction of travel.
     */
    int mLastFirstVisibleItem;
    TextView degree_symbol;
    RelativeLayout rlDate, rlWIcon, rlTemp, linear_no_news;
    View vWLine;
    Animation mFadeOutAnimation;
    TextView tvDay;
    CustomTextViewRobotoRegularSpace tvMonth;
    TextView tvTemp;
    ImageView ivWIcon;
    TextView tvCity;
    public ImageView img_tutoral_1, img_tutoral_second, img_tutoral_tab;
    public ImageView img_tutoral_tab1;
    ImageView image;
    FrameLayout framelayout;
    TextView text_desc;
    TextView text;
    TextView text_source;
    public ImageView previous_news_arrow, next_news_arrow;
    TextView tv_news_date;
    TextView tv_news_day;
    TextView txt_left_date;
    TextView txt_right_date;
    RelativeLayout rl_read_more_news;
    RelativeLayout rl_read_more_edition;
    LinearLayout bottom_layout;
    Locale locale;
    /**
     * True while the date and weather header is faded in.
     */
    boolean isDateVisible;
    /**
     * Root view, inflated on the first onCreateView and returned again on later calls, so the
     * list, its adapter and its positions survive a return from the back stack.
     */
    View mFragmentView;
    /**
     * True after the last scroll moved the content downward; the delayed load-more check only
     * fires while it is still true.
     */
    boolean up_scroll = false;
    boolean isTab;
    /**
     * base is the list on screen and grows as pages are appended; preview_data_base keeps the last
     * GET_NEWS_LIST reply as parsed.
     */
    BaseResponseNewsList base, preview_data_base;
    /**
     * Count of consecutive empty load-more replies; it allows one automatic request one day
     * further back before paging stops and waits for the next scroll.
     */
    int load_more_continure_not_found_data = 0;
    /**
     * show_date of the last list reply; setNoNewsBg builds its date labels and its previous and
     * next day requests around it.
     */
    String web_Service_date;
    /**
     * Sent as ApiKey with every request made here.
     */
    static final String API_KEY = "YOUR_API_KEY";
    private InterstitialAd mInterstitialAd;
    private FlurryAdInterstitial mFlurryAdInterstitial = null;
    /**
     * Ad space name given to the Flurry interstitial created in showFullScreenAdd.
     */
    private String mAdSpaceName = "Interstitial Android";
    RelativeLayout rl_v_round;
    RelativeLayout rl_more_edition;
    /**
     * Host activity saved in onCreateView; it is a HomeActivity on phones and a
     * HomeDetailActivityTab on tablets, and many calls cast it to one of the two according to
     * isTab or MainActivity.isTablet.
     */
    Activity mActivity;

    /**
     * Guard against overlapping load-more requests: it is cleared before loadMore runs and set
     * back once the reply has been handled, or when building or sending the request fails.
     */
    boolean loadmore = true;
    /**
     * Rows the last appended page added, news plus polls; createDataListLoadMore only updates the
     * adapter and records a divider when it is above zero.
     */
    int load_more_total_news = 0;
    /**
     * List sizes recorded after each day's block, handed to mRandomPosition as the day-divider
     * positions; createDataList clears it and adds the first day's count, each appended page adds
     * the new total.
     */
    ArrayList<Integer> to_day_ago_list = new ArrayList<>();
    Animation slideLeft, slideRight;
    TextView tv_readmore;
    /**
     * List positions of ad rows, admin banners and the third-party slot alike; draws for polls and
     * further ads are repeated until they miss every value in it.
     */
    ArrayList<Integer> ad_random = new ArrayList<>();
    /**
     * Banners in the order their positions were drawn; a third-party slot is represented by an
     * empty AddBanner.
     */
    ArrayList<AddBanner> advertisementsList = new ArrayList<>();
    /**
     * Date of the oldest day loaded so far, yyyy-MM-dd; loadMore and loadMoreBottomView move it
     * back one day per request, and an empty string means paging has not started.
     */
    String date_load_more = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Starts the Flurry session and, while the screen preference is Edition or Date, fetches the
     * interstitial created in showFullScreenAdd. On first creation onCreateView runs before
     * onStart, so the interstitial exists by then; its listener displays it as soon as it is
     * fetched.
     */
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            FlurryAgent.onStartSession(getActivity());

            if (AppPreferences.getInstance(getActivity()).getScreen().equalsIgnoreCase("Edition") || AppPreferences.getInstance(getActivity()).getScreen().equalsIgnoreCase("Date")) {
                if (mFlurryAdInterstitial != null) {
                    mFlurryAdInterstitial.fetchAd();
                }
            }
        }
    }

    /**
     * Closes the Flurry session opened in onStart, so each visible period of the fragment forms
     * one session.
     */
    public void onStop() {
        super.onStop();

        // End the Flurry session.
        FlurryAgent.onEndSession(getActivity());
    }

    /**
     * On phones with a drawer, the menu icon is set white and the right drawer is locked closed
     * unless the selected edition type is 1. The view is inflated and loaded only once; later
     * calls return the same view and just redraw the adapter's rows.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!(MainActivity.isTablet(getActivity())) && ((HomeActivity) getActivity()).getDrawerLayout() != null) {
            ((HomeActivity) getActivity()).setMenuIconWhite(true);
        }
        String selectedEdition = AppPreferences.getInstance(mActivity).getSelecteEditionType();
        if (!(MainActivity.isTablet(getActivity())) && ((HomeActivity) getActivity()).getDrawerLayout() != null) {
            if (selectedEdition.equalsIgnoreCase("1")) {
                ((HomeActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                ((HomeActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        }

        // First inflation. The order matters: initViews finds the header views that assignValues
        // writes the date into, and getNewsList needs the date and morning flag that assignValues
        // settles.
        if (mFragmentView == null) {
            this.mFragmentView = inflater.inflate(R.layout.fragment_news_list, container, false);

            mActivity = getActivity();

            if (mActivity != null) {

                // locale is used later wherever weekday and month names are formatted: Spanish
                // when the language preference is es, English for any other value.
                if (AppPreferences.getInstance(mActivity).getLanguage().equalsIgnoreCase("es")) {
                    locale = new Locale("es");

                } else {
                    locale = Locale.ENGLISH;

                }

                this.initViews();
                this.assignValues();
                this.getSaveEditionAndCategory();
                this.getNewsList();

                // Edition type 2 hides the read-more bar at the foot of the list; every other type
                // shows it.
                if (AppPreferences.getInstance(getActivity()).getSelecteEditionType().equalsIgnoreCase("2")) {
                    rl_read_more_news.setVisibility(View.GONE);
                } else {
                    rl_read_more_news.setVisibility(View.VISIBLE);
                }

                image = (ImageView) mFragmentView.findViewById(R.id.image);
                text_desc = (TextView) mFragmentView.findViewById(R.id.text_desc);
                text = (TextView) mFragmentView.findViewById(R.id.text);
                text_source = (TextView) mFragmentView.findViewById(R.id.text_source);
                AppPreferences.getInstance(getActivity()).getAppopen().equalsIgnoreCase("false");
                // Creates the Flurry interstitial only for the Edition or Date screen; onStart
                // fetches it, and the listener clears the screen preference once it renders or
                // displays, so later visits skip it.
                if (AppPreferences.getInstance(getActivity()).getScreen().equalsIgnoreCase("Edition") || AppPreferences.getInstance(getActivity()).getScreen().equalsIgnoreCase("Date")) {
                    showFullScreenAdd();
                }
            }

        } else if (adapter != null) {
            // Reused view: the list and its positions are still in memory, so only the rows are
            // rebound.
            adapter.notifyDataSetChanged();
        }
        return mFragmentView;
    }

    /**
     * Finds the views, installs the scroll and click listeners and loads the animations;
     * assignValues and getNewsList read the fields set here, so this must run first. When the
     * update-dialog preference is on, a version check is sent before anything else.
     */
    private void initViews() {
        if (AppPreferences.getInstance(getActivity()).getUpdateDialig()) {
            versionCheckApi();
        }
        slideLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        slideRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);

        this.isTab = MainActivity.isTablet(mActivity);
        this.recyclerView = (UltimateRecyclerView) mFragmentView.findViewById(R.id.recyclerView);
        this.ivTopShadow = (ImageView) mFragmentView.findViewById(R.id.shadow);
        this.tvNoBgText = (TextView) mFragmentView.findViewById(R.id.tv_no_bg_text);
        this.tv_readmore = (TextView) mFragmentView.findViewById(R.id.tv_readmore);
        this.tvDay = (TextView) mFragmentView.findViewById(R.id.tv_day);

        this.tvMonth = (CustomTextViewRobotoRegularSpace) mFragmentView.findViewById(R.id.tv_month);
        this.tvTemp = (TextView) mFragmentView.findViewById(R.id.tv_temp_home);
        this.ivWIcon = (ImageView) mFragmentView.findViewById(R.id.iv_wicon);
        this.tvCity = (TextView) mFragmentView.findViewById(R.id.tv_city);
        this.img_tutoral_1 = (ImageView) mFragmentView.findViewById(R.id.img_tutoral_f);
        img_tutoral_second = (ImageView) mFragmentView.findViewById(R.id.img_tutoral_second);
        editionrecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.editoinrecyclerView);
        linear_no_news = (RelativeLayout) mFragmentView.findViewById(R.id.linear_no_news);
        rl_read_more_news = (RelativeLayout) mFragmentView.findViewById(R.id.rl_read_more_news);
        framelayout = (FrameLayout) mFragmentView.findViewById(R.id.framelayout);
        editoin_news_listrecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.editoin_news_listrecyclerView);
        previous_news_arrow = (ImageView) mFragmentView.findViewById(R.id.previous_news_arrow);
        next_news_arrow = (ImageView) mFragmentView.findViewById(R.id.next_news_arrow);
        tv_news_date = (TextView) mFragmentView.findViewById(R.id.tv_news_date);
        tv_news_day = (TextView) mFragmentView.findViewById(R.id.tv_news_day);
        txt_left_date = (TextView) mFragmentView.findViewById(R.id.txt_left_date);
        txt_right_date = (TextView) mFragmentView.findViewById(R.id.txt_right_date);
        bottom_layout = (LinearLayout) mFragmentView.findViewById(R.id.bottom_layout);
        img_tutoral_tab = (ImageView) mFragmentView.findViewById(R.id.img_tutoral_tab);
        img_tutoral_tab1 = (ImageView) mFragmentView.findViewById(R.id.img_tutoral_tab1);
        rl_read_more_edition = (RelativeLayout) mFragmentView.findViewById(R.id.rl_read_more);
        rl_v_round = (RelativeLayout) mFragmentView.findViewById(R.id.rl_v_round);
        rl_more_edition = (RelativeLayout) mFragmentView.findViewById(R.id.rl_more_edition);
        // The read-more bar loads the previous day through loadMoreBottomView, which sends
        // GET_NEWS_LIST, so that day replaces the list instead of being appended under it.
        rl_read_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreBottomView();
            }
        });

        // Slides the read-more label in while scrolling down and out while scrolling up, and
        // records the direction in up_scroll for the load-more listener below; the visibility
        // checks make each slide run once per change of direction.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                 super.onScrollStateChanged(recyclerView, newState);
                                             }

                                             @Override
                                             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                 super.onScrolled(recyclerView, dx, dy);

                                                 if (dy > 0) {
                                                     up_scroll = true;
                                                     if (tv_readmore.getVisibility() == View.GONE) {
                                                         tv_readmore.setVisibility(View.VISIBLE);
                                                         tv_readmore.startAnimation(slideRight);
                                                     }
                                                 } else if (dy < 0) {
                                                     up_scroll = false;
                                                     if (tv_readmore.getVisibility() == View.VISIBLE) {
                                                         tv_readmore.setVisibility(View.GONE);
                                                         tv_readmore.startAnimation(slideLeft);
                                                     }
                                                 }

                                             }
                                         }

        );

        // Loads the previous day's news once the last item is fully visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


                                             @Override
                                             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                 if (NewsListFragment.recyclerView.getLayoutManager() != null) {
                                                     int lastvisibleitemposition = ((LinearLayoutManager) NewsListFragment.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                                                     int total_data = NewsListFragment.recyclerView.getAdapter().getItemCount();
                                                     int itemCount = NewsListFragment.recyclerView.getAdapter().getItemCount() - 1;
                                                     // A list with a single row cannot be scrolled to its
                                                     // end, so the previous day is requested straight
                                                     // away; loadmore makes this happen once per load.
                                                     if (total_data == 1) {
                                                         if (loadmore) {
                                                             loadmore = false;
                                                             loadMore();
                                                         }
                                                     } else {
                                                         // itemCount is the last index, so with 20 rows the
                                                         // check passes when row 19 is fully visible. The 50
                                                         // ms post reads loadmore and up_scroll again when it
                                                         // runs, so a load already started or an upward
                                                         // scroll in the meantime stops it.
                                                         if (lastvisibleitemposition == itemCount) {
                                                             new Handler().postDelayed(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     if (loadmore && up_scroll) {
                                                                         loadmore = false;
                                                                         loadMore();
                                                                     }
                                                                 }
                                                             }, 50);
                                                         }
                                                     }
                                                 }
                                             }
                                         }
        );


        // Tablets take the toggle background from HomeDetailActivityTab and show a two-step
        // tutorial on first launch: tapping the first image swaps in the second, tapping the
        // second hides it.
        if (isTab) {

            HomeDetailActivityTab mActivity = InstanceHomeActTab.getHomeDetailActivityTab();

            if (mActivity != null) {
                this.tvToggleBg = mActivity.getToggleBg();
            }

            if (img_tutoral_tab != null && img_tutoral_tab1 != null) {

                if (AppPreferences.getInstance(getActivity()).gethomeLaunchTimeFirst()) {
                    img_tutoral_tab.setBackgroundResource(R.drawable.wt_1);
                    img_tutoral_tab.setVisibility(View.VISIBLE);
                    // On tablets the first-launch flag is cleared as soon as the first tutorial
                    // image is shown, not when it is tapped.
                    AppPreferences.getInstance(getActivity()).sethomeLaunchTimeFirst(false);
                }


                img_tutoral_tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_tutoral_tab.setVisibility(View.GONE);
                        img_tutoral_tab1.setBackgroundResource(R.drawable.wt_2);
                        img_tutoral_tab1.setVisibility(View.VISIBLE);
                    }
                });

                img_tutoral_tab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_tutoral_tab1.setVisibility(View.GONE);
                    }
                });
            }

        } else {

            // Phones take the toggle from HomeActivity and find the date, weather icon and
            // temperature blocks that the header scroll listener fades.
            this.tvToggleButton = ((HomeActivity) mActivity).getToggleButton();
            this.tvToggleBg = ((HomeActivity) mActivity).getToggleBg();
            this.rlDate = (RelativeLayout) mFragmentView.findViewById(R.id.rl_date);
            this.rlWIcon = (RelativeLayout) mFragmentView.findViewById(R.id.rl_wicon);
            this.vWLine = mFragmentView.findViewById(R.id.tv_wline);
            this.rlTemp = (RelativeLayout) mFragmentView.findViewById(R.id.rl_temp);

            // First launch on a phone shows the first tutorial image and loads a Spanish or
            // English second image; tapping the first one shows the second and clears the
            // first-launch flag, tapping the second hides both.
            if (AppPreferences.getInstance(getActivity()).gethomeLaunchTimeFirst()) {
                img_tutoral_1.setBackgroundResource(R.drawable.news_home);
                img_tutoral_1.setVisibility(View.VISIBLE);
                if (AppPreferences.getInstance(getActivity()).getLanguage().equalsIgnoreCase("es")) {
                    img_tutoral_second.setBackgroundResource(R.drawable.new_tutorial_sp);
                } else {
                    img_tutoral_second.setBackgroundResource(R.drawable.new_tutorial_en);
                }
            }

            img_tutoral_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_tutoral_1.setVisibility(View.GONE);
                    img_tutoral_second.setVisibility(View.VISIBLE);
                    AppPreferences.getInstance(getActivity()).sethomeLaunchTimeFirst(false);
                }
            });

            img_tutoral_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    img_tutoral_1.setVisibility(View.GONE);
                    img_tutoral_second.setVisibility(View.GONE);
                }
            });

            // Edition id 1 hides the temperature block and its divider line; any other edition
            // shows them.
            if (AppPreferences.getInstance(getActivity()).getEditionId() == 1) {
                this.rlTemp.setVisibility(View.INVISIBLE);
                this.vWLine.setVisibility(View.INVISIBLE);
            } else {
                this.rlTemp.setVisibility(View.VISIBLE);
                this.vWLine.setVisibility(View.VISIBLE);
            }

        }

        // Two separate fade pairs are loaded so the toggle and shadow fades and the header fades
        // can each carry their own end listener; assignValues attaches those listeners.
        this.displayMetrics = this.getResources().getDisplayMetrics();
        this.mFadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
        this.mFadeOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
        this.mFadeInAnimation2 = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
        this.mFadeOutAnimation2 = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
        this.mTimer = new Timer();
        this.mHandler = new Handler();
        degree_symbol = (TextView) mFragmentView.findViewById(R.id.degree_symbol_home);

        // Both the read-more-edition bar and the round button set the tab preference to country
        // and open EditionNewFragment through changeFragment.
        rl_read_more_edition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.getInstance(getActivity()).setSelectedTab("country");

                EditionNewFragment fragment = new EditionNewFragment();
                changeFragment(fragment);
            }
        });

        rl_v_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.getInstance(getActivity()).setSelectedTab("country");

                EditionNewFragment fragment = new EditionNewFragment();
                changeFragment(fragment);
            }
        });
    }

    /**
     * Replaces whatever is in the frameLayout container with targetFragment and adds the step to
     * the back stack, so Back returns here, where onCreateView reuses mFragmentView.
     */
    public void changeFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frameLayout, targetFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Settles mDate and the morning flag, shows them in the header, starts the weather lookups and
     * wires the scroll and fade listeners. The date comes, in order, from the fragment arguments,
     * Resource.mDate when a login was required, HomeActivity.dateprevious, and finally today from
     * Utils.getDate.
     */
    private void assignValues() {
        if (getArguments() != null) {
            // With arguments, ismorning also sets the static isMInt, 1 for morning and 2 for
            // evening, so a later instance created without arguments keeps the same half of the
            // day.
            isMorning = getArguments().getBoolean("ismorning");
            if (isMorning) isMInt = 1;
            else isMInt = 2;

            mDate = getArguments().getString("date");
            isMorningInt = Utils.IsMorningInt(isMorning);

            // A date that fails to parse leaves the header showing today through setCurrentDate;
            // mDate itself keeps the unparsable value.
            try {
                updateDate(mDate);
            } catch (ParseException e) {
                e.printStackTrace();
                setCurrentDate();
            }

            // No date in the arguments: the morning flag comes from the clock and mDate becomes
            // today.
            if (mDate == null) {
                isMorning = Utils.isMornig();
                isMorningInt = Utils.IsMorningInt(isMorning);

                if (mDate == null) mDate = Utils.getDate();
            }

        } else {
            // Without arguments, a date left by a pending login takes priority.
            if (Resource.isLoginRequired && Resource.mDate != null) {
                mDate = Resource.mDate;
            }
            if (mDate == null) {
                isMorning = Utils.isMornig();
                isMorningInt = Utils.IsMorningInt(isMorning);
                if (mDate == null) {
                    // A date remembered by HomeActivity is reused; unless it is today or the
                    // history tab is selected, the tab preference switches to allnews, which sends
                    // getNewsList down its all-day branch.
                    if (HomeActivity.dateprevious != null) {
                        mDate = HomeActivity.dateprevious;
                        if ((HomeActivity.dateprevious).equalsIgnoreCase(Utils.getDate()) || AppPreferences.getInstance(getActivity()).getSelectedTab().equalsIgnoreCase("history")) {

                        } else {
                            AppPreferences.getInstance(getActivity()).setSelectedTab("allnews");
                        }
                    } else {
                        mDate = Utils.getDate();
                    }
                }
                try {
                    updateDate(mDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    setCurrentDate();
                }
            } else {
                // mDate is already set, carried over in the static field: the morning flag comes
                // from isMInt when it is known and from the clock otherwise.
                if (isMInt != -1) {
                    if (isMInt == 1) isMorning = true;
                    else isMorning = false;
                } else {
                    isMorning = Utils.isMornig();
                }
                isMorningInt = Utils.IsMorningInt(isMorning);

                try {
                    if (HomeActivity.dateprevious != null) {
                        mDate = HomeActivity.dateprevious;
                        if ((HomeActivity.dateprevious).equalsIgnoreCase(Utils.getDate()) || AppPreferences.getInstance(getActivity()).getSelectedTab().equalsIgnoreCase("history")) {

                        } else {
                            AppPreferences.getInstance(getActivity()).setSelectedTab("allnews");
                        }
                    }
                    updateDate(mDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    setCurrentDate();
                }
            }
        }

        // Applied again after the branches, so while a login is pending Resource.mDate ends up in
        // mDate even when an argument supplied a different date.
        if (Resource.isLoginRequired && Resource.mDate != null) {
            mDate = Resource.mDate;
        }
        // Fills this fragment's temperature, icon, city and degree views; tablets repeat the
        // lookup for the slider fragment's views when that fragment exists, phones ask
        // HomeActivity to refresh the edition city.
        new YahooWeatherInfo2(mActivity, tvTemp,
                ivWIcon, tvCity, degree_symbol);

        if (isTab) {
            final Fragment sf = this.getActivity().getSupportFragmentManager().findFragmentByTag("FragmentSlider");
            if (sf != null) {
                SliderFragment sliderFragment = (SliderFragment) sf;
                new YahooWeatherInfo2(mActivity, sliderFragment.getTv_temp(),
                        sliderFragment.getIv_wicon(), sliderFragment.getTv_city(), sliderFragment.getTv_degree());
            }
        } else {
            ((HomeActivity) mActivity).updateEditionCity();
        }

        // Installed only when a layout manager is already set. It fades the date header in at the
        // top of the list and out once scrolled away, and fades the toggle and top shadow out
        // while moving down the list and back in while moving up.
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView,
                                                 int newState) {
                    Log.e("test", "===>>>" + newState);
                    Runtime.getRuntime().gc();
                    super.onScrollStateChanged(recyclerView, newState);

                    if (!isTab) {
                        int firstVisibleItem = ((LinearLayoutManager) NewsListFragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                        if (firstVisibleItem == 0) {
                            if (!isDateVisible) {
                                isDateVisible = true;
                                isFirstDateVis = false;
                                rlDate.startAnimation(mFadeInAnimation2);
                                rlTemp.startAnimation(mFadeInAnimation2);
                                vWLine.startAnimation(mFadeInAnimation2);
                                rlWIcon.startAnimation(mFadeInAnimation2);
                            }
                        } else {
                            // isFirstDateVis keeps the header from fading out before it has faded
                            // in at least once.
                            if (isDateVisible && !isFirstDateVis) {
                                isDateVisible = false;
                                rlDate.startAnimation(mFadeOutAnimation2);
                                rlTemp.startAnimation(mFadeOutAnimation2);
                                vWLine.startAnimation(mFadeOutAnimation2);
                                rlWIcon.startAnimation(mFadeOutAnimation2);
                            }
                        }
                    }

                    if (newState == 0) {
                        Log.i("a", "scrolling stopped...");
                    }

                    final int currentFirstVisibleItem = ((LinearLayoutManager) NewsListFragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    // A larger first visible index than last time means the list moved toward its
                    // end; the latches let each fade run once per change of direction.
                    if (currentFirstVisibleItem > mLastFirstVisibleItem && !isTab) {
                        if (!isScrollingUp) {
                            isScrollingUp = true;
                            isScrollingDown = false;
                            if (tvToggleBg != null && tvToggleButton != null) {
                                tvToggleBg.startAnimation(mFadeOutAnimation);
                                tvToggleButton.startAnimation(mFadeOutAnimation);
                            }
                            ivTopShadow.startAnimation(mFadeOutAnimation);
                        }
                        Log.i("a", "scrolling down...");
                    } else if (currentFirstVisibleItem < mLastFirstVisibleItem && !isTab) {
                        if (!isScrollingDown) {
                            isScrollingDown = true;
                            isScrollingUp = false;
                            if (tvToggleBg != null && tvToggleButton != null) {
                                tvToggleBg.startAnimation(mFadeInAnimation);
                                tvToggleButton.startAnimation(mFadeInAnimation);
                            }
                            ivTopShadow.startAnimation(mFadeInAnimation);
                            Log.i("a", "scrolling up...");
                        }
                    }

                    mLastFirstVisibleItem = currentFirstVisibleItem;
                }
            });

        }

        // View animations do not change a view's visibility, so each listener sets the final
        // visibility when its fade ends; without this the views would snap back to their old state
        // after the animation.
        mFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (tvToggleBg != null && tvToggleButton != null) {
                    tvToggleButton.setVisibility(View.VISIBLE);
                    tvToggleBg.setVisibility(View.VISIBLE);
                }
                NewsListFragment.this.ivTopShadow.setVisibility(View.VISIBLE);
            }
        });

        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NewsListFragment.this.tvToggleButton.setVisibility(View.INVISIBLE);
                NewsListFragment.this.tvToggleBg.setVisibility(View.INVISIBLE);
                NewsListFragment.this.ivTopShadow.setVisibility(View.INVISIBLE);
            }
        });

        mFadeInAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlDate.setVisibility(View.VISIBLE);
                rlTemp.setVisibility(View.VISIBLE);
                vWLine.setVisibility(View.VISIBLE);
                rlWIcon.setVisibility(View.VISIBLE);
            }
        });

        mFadeOutAnimation2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlDate.setVisibility(View.INVISIBLE);
                rlTemp.setVisibility(View.INVISIBLE);
                vWLine.setVisibility(View.INVISIBLE);
                rlWIcon.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Requests the edition and category list for the current user with no progress dialog; the
     * EDITION_GET reply fills editionList. The user id is parsed as an int, so a non-numeric id
     * throws NumberFormatException, which the JSONException catch does not take.
     */
    private void getSaveEditionAndCategory() {
        JSONObject mJsonObject;
        try {
            mJsonObject = new JSONObject();
            mJsonObject.put("userId", Integer.parseInt(AppPreferences.getInstance(mActivity).getUserId()));
            mJsonObject.put("ApiKey", API_KEY);
            final NetworkTask networkTask = new NetworkTask(mActivity,
                    EDITION_GET, mJsonObject.toString());
            networkTask.setDialogMessage(mActivity
                    .getString(R.string.loading));
            networkTask.setProgressDialog(false);
            networkTask.exposePostExecute(NewsListFragment.this);
            networkTask
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsfeed.example/contentaggregate/ServicesNew/edition_and_category");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the weekday and two-digit day into tvDay and the month and year into tvMonth, then
     * the edition name into tvCity. The default locale is switched to locale while the names are
     * formatted and set to English at the end; a null date only updates the city.
     */
    public void updateDate(String date) throws ParseException {

        Log.e("updateDate", "update=>>>>" + date);

        if (date != null) {
            java.text.DateFormat df = null;
            Locale.setDefault(locale);
            df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            Date date1 = null;
            date1 = (Date) df.parse(date);
            String dayOfTheWeek = (String) DateFormat.format("EEEE", date1);
            String day = (String) DateFormat.format("yyyy", date1);
            String month = (String) DateFormat.format("MMMM", date1);
            int day1 = Integer.parseInt((String) DateFormat.format("dd", date1));

            // parseInt drops the leading zero of dd, so it is added back: day 7 shows as 07, day
            // 12 as 12.
            if (day1 < 10) {
                tvDay.setText(dayOfTheWeek + " " + "0" + day1);
            } else {
                tvDay.setText(dayOfTheWeek + " " + day1);
            }
            tvMonth.setText(month + " " + day);
        }
        this.tvCity.setText(AppPreferences.getInstance(mActivity).getEdition());
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * Fills the header from the device clock rather than from mDate, with weekday and month names
     * from Utils in locale; used after a parse failure and whenever getNewsList asks the server
     * for today or yesterday by the clock.
     */
    private void setCurrentDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int day = now.get(Calendar.DAY_OF_MONTH);


        tvMonth.setSpacing(10f);
        if (day < 10) {
            tvDay.setText(Utils.getDayofWeek(locale) + " " + "0" + day);
        } else {
            tvDay.setText(Utils.getDayofWeek(locale) + " " + day);
        }
        tvMonth.setText(Utils.getMonthName(locale) + " " + year);

        this.tvCity.setText(AppPreferences.getInstance(mActivity).getEdition());
    }

    /**
     * Decides between saved data and a server request, and which date and isMorning value to send.
     * The cache key joins mDate, the morning digit, edition id, language and user id; for date D,
     * morning, edition 3, language en and user 42 it is D followed by 13en42. setNewsSave writes
     * keys of the same shape, and every request sent here uses GET_NEWS_LIST.
     */
    public void getNewsList() {
        try {
            String key = "";
            int newsmorning;
            if (isMorning) {
                newsmorning = 1;
            } else {
                newsmorning = 0;
            }
            allnewsapp = AppPreferences.getInstance(mActivity).getSelectedTab();
            if (allnewsapp.equalsIgnoreCase("history")) {

                // The history tab takes its morning digit from HomeActivity.ismorning_back instead
                // of isMorning.
                int history_morning;

                if (HomeActivity.ismorning_back) {
                    history_morning = 1;
                } else {
                    history_morning = 0;
                }
                key = mDate + history_morning + "" + AppPreferences.getInstance(mActivity).getEditionId() + AppPreferences.getInstance(mActivity).getLanguage() + AppPreferences.getInstance(mActivity).getUserId();
            } else {
                key = mDate + newsmorning + "" + AppPreferences.getInstance(mActivity).getEditionId() + AppPreferences.getInstance(mActivity).getLanguage() + AppPreferences.getInstance(mActivity).getUserId();
                Log.e("out_history", "" + key);
            }
            // No saved copy under this key: the network is needed, unless the allnews tab already
            // holds this day's reply in preferences.
            if (AppPreferences.getInstance(mActivity).isNewsSave(key) == false) {


                if (Utils.isNetworkAvailable(mActivity)) {

                    linear_no_news.setVisibility(View.GONE);

                    if (!isTab) {
                        bottom_layout.setVisibility(View.GONE);
                        ((HomeActivity) getActivity()).setMenuIconWhite(true);
                    }
                    JSONObject mJsonObject = new JSONObject();

                    Calendar c = Calendar.getInstance();
                    int cHours = c.get(Calendar.HOUR_OF_DAY);
                    allnewsapp = AppPreferences.getInstance(mActivity).getSelectedTab();
                    // All-news tab: a request coming from the edition picker comes first, then the
                    // full reply kept by setAlldata if it is for mDate, then a request for today
                    // with the morning flag or for mDate as a whole day.
                    if (AppPreferences.getInstance(mActivity).getSelectedTab().equals("allnews")) {
                        AppPreferences.getInstance(mActivity).setSelectedBackground("allnewsbackground");
                        java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cal = Calendar.getInstance();
                        String alldata = AppPreferences.getInstance(mActivity).getAlldata();

                        Log.e("date_mdate_allnews", EditionmainAdapter.fromedition + "");
                        // The edition picker sets fromedition; it is cleared here so only this one
                        // request bypasses the cached reply. An empty isMorning asks for the whole
                        // day rather than one half.
                        if (EditionmainAdapter.fromedition) {
                            EditionmainAdapter.fromedition = false;
                            mJsonObject.put("date", mDate);
                            mJsonObject.put("isMorning", "");
                            mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                            mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                            mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                            mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                            mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                            mJsonObject.put("ApiKey", API_KEY);
                            Log.e("stringurlif123", mJsonObject.toString());


                            NetworkTask networkTask = new NetworkTask(
                                    mActivity, GET_NEWS_LIST, mJsonObject.toString());
                            networkTask.setProgressDialog(true);
                            networkTask
                                    .setDialogMessage(getString(R.string.loading));
                            networkTask.exposePostExecute(NewsListFragment.this);
                            networkTask.executeOnExecutor(
                                    AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                        } else {
                            // A cached reply whose show_date equals mDate is parsed straight into
                            // base and shown, with no request.
                            if ((alldata) != "") {
                                String newsofffline = alldata;
                                JSONObject jsonObject = new JSONObject(newsofffline);
                                String show_date = jsonObject.getString("show_date");
                                Log.e("mDate", "" + mDate);
                                Gson gson = new Gson();
                                if (mDate.equalsIgnoreCase(show_date)) {
                                    linear_no_news.setVisibility(View.GONE);
                                    if (!isTab) {
                                        bottom_layout.setVisibility(View.GONE);
                                    }
                                    base = gson.fromJson(alldata, BaseResponseNewsList.class);
                                    web_Service_date = show_date;
                                    createDataList();
                                } else if (mDate.equalsIgnoreCase(dateFormat.format(cal.getTime()))) {
                                    // mDate is today: the request carries today's date and the
                                    // current morning flag; any other day is asked for whole, with
                                    // an empty isMorning.
                                    mJsonObject.put("date", dateFormat.format(cal.getTime()));
                                    mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                    mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                    mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                    mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                    mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                    mJsonObject.put("ApiKey", API_KEY);
                                    mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                    NetworkTask networkTask = new NetworkTask(
                                            mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                    networkTask.setProgressDialog(true);
                                    networkTask
                                            .setDialogMessage(getString(R.string.loading));
                                    networkTask.exposePostExecute(NewsListFragment.this);
                                    networkTask
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                } else {
                                    mJsonObject.put("date", mDate);
                                    mJsonObject.put("isMorning", "");
                                    mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                    mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                    mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                    mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                    mJsonObject.put("ApiKey", API_KEY);
                                    mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));

                                    NetworkTask networkTask = new NetworkTask(
                                            mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                    networkTask.setProgressDialog(true);
                                    networkTask
                                            .setDialogMessage(getString(R.string.loading));
                                    networkTask.exposePostExecute(NewsListFragment.this);
                                    networkTask
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                }
                            } else {
                                if (mDate.equalsIgnoreCase(dateFormat.format(cal.getTime()))) {
                                    mJsonObject.put("date", dateFormat.format(cal.getTime()));
                                    mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                    mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                    mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                    mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                    mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                    mJsonObject.put("ApiKey", API_KEY);
                                    mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                    NetworkTask networkTask = new NetworkTask(
                                            mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                    networkTask.setProgressDialog(true);
                                    networkTask
                                            .setDialogMessage(getString(R.string.loading));
                                    networkTask.exposePostExecute(NewsListFragment.this);
                                    networkTask
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                } else {
                                    mJsonObject.put("date", mDate);
                                    mJsonObject.put("isMorning", "");
                                    mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                    mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                    mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                    mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                    mJsonObject.put("ApiKey", API_KEY);
                                    mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));

                                    NetworkTask networkTask = new NetworkTask(
                                            mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                    networkTask.setProgressDialog(true);
                                    networkTask
                                            .setDialogMessage(getString(R.string.loading));
                                    networkTask.exposePostExecute(NewsListFragment.this);
                                    networkTask
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                }
                            }
                        }
                    } else {

                        // Other tabs choose the date by hour: 07:00 to 18:59 asks for today, 00:00
                        // to 06:59 for yesterday, and from 19:00 or on the history tab for mDate.
                        // At 05:30, for example, cHours is 5, so the request date is the day
                        // before today.
                        if (cHours >= 7 && cHours < 19 && !AppPreferences.getInstance(mActivity).getSelectedTab().equals("history")) {
                            AppPreferences.getInstance(mActivity).setSelectedBackground("");
                            java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar cal = Calendar.getInstance();
                            Log.e("calender",cal.getTime()+"");
                            Log.e("isMorningInt",isMorningInt+"");
                            mJsonObject.put("date", dateFormat.format(cal.getTime()));
                            mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                            mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                            mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                            mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                            mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                            mJsonObject.put("ApiKey", API_KEY);
                            mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));

                            NetworkTask networkTask = new NetworkTask(
                                    this.mActivity, GET_NEWS_LIST, mJsonObject.toString());
                            networkTask.setProgressDialog(true);
                            networkTask
                                    .setDialogMessage(getString(R.string.loading));
                            networkTask.exposePostExecute(NewsListFragment.this);
                            networkTask
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                            setCurrentDate();
                        } else {
                            AppPreferences.getInstance(mActivity).setSelectedBackground("");
                            Log.e("fromedition", EditionmainAdapter.fromedition + "");
                            if (cHours >= 00 && cHours < 7 && !AppPreferences.getInstance(mActivity).getSelectedTab().equals("history")) {
                                java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar cal = Calendar.getInstance();
                                // Calendar.add rolls over month and year boundaries, so the day
                                // before the first of a month is the last day of the previous
                                // month.
                                cal.add(Calendar.DATE, -1);
                                mJsonObject.put("date", dateFormat.format(cal.getTime()));
                                mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                mJsonObject.put("ApiKey", API_KEY);
                                mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                Log.e("stringurlif", mJsonObject.toString());
                                NetworkTask networkTask = new NetworkTask(
                                        mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                networkTask.setProgressDialog(true);
                                networkTask
                                        .setDialogMessage(getString(R.string.loading));
                                networkTask.exposePostExecute(NewsListFragment.this);
                                networkTask
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                setCurrentDate();
                            } else {
                                mJsonObject.put("date", mDate);
                                mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                mJsonObject.put("ApiKey", API_KEY);
                                mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                Log.e("stringurlif", mJsonObject.toString());

                                NetworkTask networkTask = new NetworkTask(
                                        mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                networkTask.setProgressDialog(true);
                                networkTask
                                        .setDialogMessage(getString(R.string.loading));
                                networkTask.exposePostExecute(NewsListFragment.this);
                                networkTask
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                            }
                        }
                    }

                } else {
                    // Offline without a saved copy: the no-news view is shown, and the toast
                    // appears only the first time the fragment opens this way.
                    setNoNewsBg();
                    if (Resource.isNewsFragFirstTimeOpen) {
                        Toast.makeText(mActivity,
                                R.string.internet_not_connected_txt,
                                Toast.LENGTH_SHORT).show();
                        Resource.isNewsFragFirstTimeOpen = false;
                    }
                }
            } else {

                // A saved copy exists and the history tab is on: the day is still requested from
                // the server, and the tab preference is set back to the value getSaveData stored
                // in ishistory.
                if (AppPreferences.getInstance(getActivity()).getSelectedTab().equalsIgnoreCase("history")) {
                    web_Service_date = mDate;
                    JSONObject mJsonObject = new JSONObject();
                    AppPreferences.getInstance(getActivity()).setSelectedTab(ishistory);
                    mJsonObject.put("date", mDate);
                    mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                    mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                    mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                    mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                    mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                    mJsonObject.put("ApiKey", API_KEY);

                    Log.e("stringurlelse", mJsonObject.toString());
                    NetworkTask networkTask = new NetworkTask(
                            mActivity, GET_NEWS_LIST, mJsonObject.toString());
                    networkTask.setProgressDialog(true);
                    networkTask
                            .setDialogMessage(getString(R.string.loading));
                    networkTask.exposePostExecute(NewsListFragment.this);
                    networkTask
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");

                } else {

                    // Saved copy, any other tab: online, the same choices as the unsaved branch
                    // above are made.
                    if (Utils.isNetworkAvailable(mActivity)) {

                        linear_no_news.setVisibility(View.GONE);

                        if (!isTab) {
                            bottom_layout.setVisibility(View.GONE);
                            ((HomeActivity) getActivity()).setMenuIconWhite(true);
                        }
                        JSONObject mJsonObject = new JSONObject();

                        Calendar c = Calendar.getInstance();
                        int cHours = c.get(Calendar.HOUR_OF_DAY);

                        if (AppPreferences.getInstance(mActivity).getSelectedTab().equals("allnews")) {
                            AppPreferences.getInstance(mActivity).setSelectedBackground("allnewsbackground");
                            java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar cal = Calendar.getInstance();

                            Log.e("date_mdate_allnews", EditionmainAdapter.fromedition + "");
                            String alldata = AppPreferences.getInstance(mActivity).getAlldata();
                            if (EditionmainAdapter.fromedition) {
                                EditionmainAdapter.fromedition = false;
                                mJsonObject.put("date", mDate);
                                mJsonObject.put("isMorning", "");
                                mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                mJsonObject.put("ApiKey", API_KEY);
                                mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));

                                Log.e("stringurlelse", mJsonObject.toString());
                                NetworkTask networkTask = new NetworkTask(
                                        mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                networkTask.setProgressDialog(true);
                                networkTask
                                        .setDialogMessage(getString(R.string.loading));
                                networkTask.exposePostExecute(NewsListFragment.this);
                                networkTask
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                            } else {
                                if ((alldata) != "") {
                                    String newsofffline = alldata;
                                    JSONObject jsonObject = new JSONObject(newsofffline);
                                    String show_date = jsonObject.getString("show_date");
                                    Gson gson = new Gson();
                                    if (mDate.equalsIgnoreCase(show_date)) {
                                        linear_no_news.setVisibility(View.GONE);
                                        if (!isTab) {
                                            bottom_layout.setVisibility(View.GONE);
                                        }
                                        base = gson.fromJson(alldata, BaseResponseNewsList.class);
                                        web_Service_date = show_date;
                                        createDataList();
                                    } else if (mDate.equalsIgnoreCase(dateFormat.format(cal.getTime()))) {
                                        mJsonObject.put("date", dateFormat.format(cal.getTime()));
                                        mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                        mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                        mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                        mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                        mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                        mJsonObject.put("ApiKey", API_KEY);
                                        mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                        Log.e("stringurlelse", mJsonObject.toString());
                                        NetworkTask networkTask = new NetworkTask(
                                                mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                        networkTask.setProgressDialog(true);
                                        networkTask
                                                .setDialogMessage(getString(R.string.loading));
                                        networkTask.exposePostExecute(NewsListFragment.this);
                                        networkTask
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                    } else {
                                        mJsonObject.put("date", mDate);
                                        mJsonObject.put("isMorning", "");
                                        mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                        mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                        mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                        mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                        mJsonObject.put("ApiKey", API_KEY);
                                        mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));

                                        Log.e("stringurlelse", mJsonObject.toString());
                                        NetworkTask networkTask = new NetworkTask(
                                                mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                        networkTask.setProgressDialog(true);
                                        networkTask
                                                .setDialogMessage(getString(R.string.loading));
                                        networkTask.exposePostExecute(NewsListFragment.this);
                                        networkTask
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                    }
                                } else {
                                    if (mDate.equalsIgnoreCase(dateFormat.format(cal.getTime()))) {
                                        mJsonObject.put("date", dateFormat.format(cal.getTime()));
                                        mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                        mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                        mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                        mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                        mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                        mJsonObject.put("ApiKey", API_KEY);
                                        mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                        Log.e("stringurlelse", mJsonObject.toString());
                                        NetworkTask networkTask = new NetworkTask(
                                                mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                        networkTask.setProgressDialog(true);
                                        networkTask
                                                .setDialogMessage(getString(R.string.loading));
                                        networkTask.exposePostExecute(NewsListFragment.this);
                                        networkTask
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                    } else {
                                        mJsonObject.put("date", mDate);
                                        mJsonObject.put("isMorning", "");
                                        mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                        mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                        mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                        mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                        mJsonObject.put("ApiKey", API_KEY);
                                        mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                        Log.e("stringurlelse", mJsonObject.toString());
                                        NetworkTask networkTask = new NetworkTask(
                                                mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                        networkTask.setProgressDialog(true);
                                        networkTask
                                                .setDialogMessage(getString(R.string.loading));
                                        networkTask.exposePostExecute(NewsListFragment.this);
                                        networkTask
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                    }
                                }
                            }
                        } else {

                            if (cHours >= 7 && cHours < 19 && !AppPreferences.getInstance(mActivity).getSelectedTab().equals("history")) {
                                Log.e("Apppreferencesalllll", AppPreferences.getInstance(mActivity).getSelectedTab());
                                AppPreferences.getInstance(mActivity).setSelectedBackground("");
                                java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar cal = Calendar.getInstance();
                                mJsonObject.put("date", dateFormat.format(cal.getTime()));
                                mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                mJsonObject.put("ApiKey", API_KEY);
                                mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                Log.e("stringurlelseaaa", mJsonObject.toString());
                                NetworkTask networkTask = new NetworkTask(
                                        this.mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                networkTask.setProgressDialog(true);
                                networkTask
                                        .setDialogMessage(getString(R.string.loading));
                                networkTask.exposePostExecute(NewsListFragment.this);
                                networkTask
                                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                setCurrentDate();
                            } else {
                                AppPreferences.getInstance(mActivity).setSelectedBackground("");
                                Log.e("elsewithoutsave", "elsewithoutsave");
                                setCurrentDate();
                                if (cHours >= 00 && cHours < 7 && !AppPreferences.getInstance(mActivity).getSelectedTab().equals("history")) {
                                    java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Calendar cal = Calendar.getInstance();
                                    cal.add(Calendar.DATE, -1);
                                    mJsonObject.put("date", dateFormat.format(cal.getTime()));
                                    mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                    mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                    mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                    mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                    mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                    mJsonObject.put("ApiKey", API_KEY);
                                    mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                    Log.e("stringurlelse", mJsonObject.toString());
                                    NetworkTask networkTask = new NetworkTask(
                                            mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                    networkTask.setProgressDialog(true);
                                    networkTask
                                            .setDialogMessage(getString(R.string.loading));
                                    networkTask.exposePostExecute(NewsListFragment.this);
                                    networkTask
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                    setCurrentDate();
                                } else {
                                    Log.e("elsewithoutsaveelse", "elsewithoutsaveelse");
                                    mJsonObject.put("date", mDate);
                                    mJsonObject.put("isMorning", String.valueOf(isMorningInt));
                                    mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                    mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                    mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                    mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                    mJsonObject.put("ApiKey", API_KEY);
                                    mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
                                    Log.e("stringurlelse", mJsonObject.toString());
                                    NetworkTask networkTask = new NetworkTask(
                                            mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                    networkTask.setProgressDialog(true);
                                    networkTask
                                            .setDialogMessage(getString(R.string.loading));
                                    networkTask.exposePostExecute(NewsListFragment.this);
                                    networkTask
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
                                }
                            }
                        }

                    } else {
                        // Offline with a saved key: only today's morning copy is looked for, with
                        // flag digit 1, and it is loaded from the database through getSaveData;
                        // without it the no-news view is shown.
                        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar calender = Calendar.getInstance();
                        String key1 = df.format(calender.getTime()) + "1" + AppPreferences.getInstance(mActivity).getEditionId() + AppPreferences.getInstance(mActivity).getLanguage() + AppPreferences.getInstance(mActivity).getUserId();

                        if (AppPreferences.getInstance(mActivity).isNewsSave(key1)) {

                            Log.e("date", df.format(calender.getTime()));
                            Log.e("datanointernate", mDate);
                            Log.e("datanointernate", isMorning + "");
                            getSaveData(df.format(calender.getTime()), true);
                            setCurrentDate();
                        } else {
                            setNoNewsBg();
                            if (Resource.isNewsFragFirstTimeOpen) {
                                Toast.makeText(mActivity,
                                        R.string.internet_not_connected_txt,
                                        Toast.LENGTH_SHORT).show();
                                Resource.isNewsFragFirstTimeOpen = false;
                            }
                        }
                    }

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("", "exception ex  " + e);
        }
        // Clears the pending-login flag so the Resource.mDate override in assignValues applies to
        // one load only.
        Resource.isLoginRequired = false;

    }

    /**
     * Rebuilds base from the JSON stored under key1 and swaps in the polls kept in the database,
     * which hold the stored vote state, but only when both hold the same number of polls. It then
     * builds the list, remembers the current tab in ishistory, and runs the tablet detail and
     * favourite-login follow-ups.
     */
    private void getSaveData(String key1, boolean news) {
        String alldata = DatabaseHandler.getInstance(mActivity).getNewsData(key1, news);
        Log.d("hhh", "afterr databaseeeeeeeeeeee  " + alldata);
        Gson gson = new Gson();
        base = gson.fromJson(alldata, BaseResponseNewsList.class);

        final ArrayList<PollDataBase> pollDataBaseList = DatabaseHandler.getInstance(mActivity).getPollDataFromDB(key1,
                news);
        if (pollDataBaseList != null) {
            if (base.getPolls() != null) {
                int k = pollDataBaseList.size();
                if (k == base.getPolls().size()) {
                    base.getPolls().clear();

                    for (int i = 0; i < k; i++) {
                        base.getPolls().add(pollDataBaseList.get(i).getPoll());
                    }
                }
            }
        }
        createDataList();
        ishistory = AppPreferences.getInstance(getActivity()).getSelectedTab();
        callFirstNewsForTab(base);
        callNewsIfLoginthroughFavourite();

    }

    /**
     * Single callback for every NetworkTask started here; whichApiCall is the code given when the
     * task was created. Codes with no case, such as 53 from the ad click and impression calls,
     * fall to default and their replies are ignored.
     */
    public void resultfromNetwork(String result, int whichApiCall, int status,
                                  String url) {

        JSONObject mJsonObject = null;
        switch (whichApiCall) {
            // Full list reply: show_date is recorded, each news item's read row is inserted if its
            // id is new or replaced if known, each extra item is added, and then the list is built
            // or the no-news view is shown.
            case GET_NEWS_LIST:
                try {
                    rl_more_edition.setVisibility(View.VISIBLE);
                    Log.e("taggetnewslist" + whichApiCall, result);
                    mJsonObject = new JSONObject(result);
                    web_Service_date = mJsonObject.getString("show_date");
                    Date date = Calendar.getInstance(Locale.getDefault()).getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String server_date = sdf.format(date);
                    Log.e("currentdat111", date + "");
                    Log.e("currentdat111date", server_date);
                    Gson gson = new Gson();
                    Log.e("hhh", "reponse=>" + result.toString());
                    base = gson.fromJson(result, BaseResponseNewsList.class);
                    preview_data_base = base;
                    if (base != null) {

                        Log.e("tttt", "=>nes_size" + base.getNews().size());

                        if (base.getNews() != null) {

                            final DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mActivity);
                            newsSize = base.getNews().size();
                            base.getThird_party_ads().equalsIgnoreCase("1");

                            for (int i = 0; i < newsSize; i++) {

                                News newsItem = base.getNews().get(i);
                                if (databaseHandler.checknews(base.getNews().get(i).getNews_id()) == 0) {
                                    setNewsReadData(newsItem, databaseHandler);
                                } else {
                                    updateNewsReadData(newsItem, databaseHandler);
                                }

                            }

                            int extra_news_size = base.getExtra().size();

                            for (int i = 0; i < extra_news_size; i++) {
                                News extranewsItem = base.getExtra().get(i);
                                setExtraNewsReadData(extranewsItem, databaseHandler);
                            }

                        }
                    } else {
                        linear_no_news.setVisibility(View.VISIBLE);
                        rl_read_more_edition.setVisibility(View.VISIBLE);
                        if (!(MainActivity.isTablet(getActivity())) && ((HomeActivity) getActivity()).getDrawerLayout() != null) {
                            ((HomeActivity) getActivity()).setMenuIconWhite(false);
                        }
                        Toast.makeText(mActivity, "Network Error Occured", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("allnews_setnews_save", AppPreferences.getInstance(mActivity).getSelectedTab());
                    // On the allnews tab the polls are stored and the raw reply is kept with
                    // setAlldata; getNewsList later compares its show_date with mDate to show the
                    // same day again without a request.
                    if (AppPreferences.getInstance(mActivity).getSelectedTab().equalsIgnoreCase("allnews")) {
                        Log.e("if_allnews_news_list", "if_allnews_news_list");
                        if (newsSize > 0) {
                            linear_no_news.setVisibility(View.GONE);
                            rl_read_more_edition.setVisibility(View.VISIBLE);
                            if (!isTab) {
                                bottom_layout.setVisibility(View.GONE);
                            }
                            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mActivity);
                            ArrayList<Poll> pollArrayList = base.getPolls();

                            if (pollArrayList != null) {

                                int k = pollArrayList.size();

                                for (int i = 0; i < k; i++) {
                                    databaseHandler.addRowTablePollData(pollArrayList.get(i).getPollId(),
                                            isMorning + "", false,
                                            pollArrayList.get(i),
                                            mDate);
                                }
                            }
                            AppPreferences.getInstance(mActivity).setAlldata(result);
                            createDataList();
                        } else {
                            setNoNewsBg();
                        }

                    } else {
                        // Other tabs show the no-news view when the reply carried no news.
                        if (newsSize == 0) {
                            setNoNewsBg();
                        } else {
                            createDataList();
                        }
                        Log.e("else_allnews_news_list", "else_allnews_news_list");

                    }
                    // Runs after the list is built so the tablet detail pane and a pending
                    // favourite login see the new base.
                    callFirstNewsForTab(base);
                    callNewsIfLoginthroughFavourite();
                } catch (Exception e) {
                    // Any failure while parsing or building shows the no-news layout; the reply is
                    // then read as an error object and its message is toasted when that parses.
                    linear_no_news.setVisibility(View.VISIBLE);
                    rl_read_more_edition.setVisibility(View.VISIBLE);
                    if (!(MainActivity.isTablet(getActivity())) && ((HomeActivity) getActivity()).getDrawerLayout() != null) {
                        ((HomeActivity) getActivity()).setMenuIconWhite(false);

                    }


                    NewErrorReponse errorMsg;
                    Gson gson = new Gson();
                    if (result != null) {
                        errorMsg = gson.fromJson(result, NewErrorReponse.class);
                        if (errorMsg != null) {
                            Toast.makeText(getActivity(), errorMsg.getMessage() + "", Toast.LENGTH_LONG).show();
                        }
                    }
                    Log.d("", "exception  " + e);
                }
                break;

            // Vote reply: a flag longer than one character means this user already answered the
            // poll and only a toast is shown; otherwise the new counts are stored and redrawn. A
            // reply of one character or less is ignored.
            case GET_POLL_RESPONSE:
                if (result.length() > 1) {
                    Gson gson = new Gson();
                    Poll pollDetail;
                    pollDetail = gson.fromJson(result, Poll.class);
                    if (pollDetail.getFlag() != null && pollDetail.getFlag().length() > 1) {
                        Toast.makeText(mActivity, R.string.one_ans_per_poll_txt, Toast.LENGTH_SHORT).show();
                    } else {
                        updateSinglePollData(pollDetail);

                        Toast.makeText(mActivity, R.string.success_full_poll_answer, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Breaking news: unread is the total minus the rows read for the first item's show
            // date, floored at zero, so 5 items with 7 read rows give 0. The count goes to the
            // activity's badge, on tablets also through the slider fragment.
            case GET_BREAKING_NEWS:
                if (result.length() > 1) {
                    try {
                        Gson gson = new Gson();
                        BaseBreaking baseBreaking = gson.fromJson(result, BaseBreaking.class);

                        ArrayList<News> breaking_news_list = baseBreaking.getBreaking();

                        if (breaking_news_list != null) {

                            if (breaking_news_list.size() > 0) {
                                int readSize = DatabaseHandler.getInstance(mActivity).getReadBreakNewsSize(breaking_news_list.get(0).getShow_date());
                                int unReadSize = breaking_news_list.size() - readSize;
                                if (unReadSize < 0) {
                                    unReadSize = 0;
                                }

                                totalBreakingNewsSize = breaking_news_list.size();

                                if (!isTab) {
                                    ((HomeActivity) mActivity).setBreakingNewsSize(unReadSize);
                                    ((HomeActivity) mActivity).updateTotalBreakingNews();
                                } else {
                                    ((HomeDetailActivityTab) mActivity).setBreakingNewsSize(unReadSize);
                                    final Fragment sf = ((HomeDetailActivityTab) mActivity).getBreakingNewsUpdateFragment();
                                    if (sf != null) {
                                        SliderFragment sliderFragment = (SliderFragment) sf;
                                        sliderFragment.updateTotalBreakingNews();
                                    }
                                }
                            } else {
                                if (!isTab) {
                                    ((HomeActivity) mActivity).setBreakingNewsSize(0);
                                    ((HomeActivity) mActivity).updateTotalBreakingNews();
                                } else {
                                    ((HomeDetailActivityTab) mActivity).setBreakingNewsSize(0);
                                    final Fragment sf = ((HomeDetailActivityTab) mActivity).getBreakingNewsUpdateFragment();
                                    if (sf != null) {
                                        SliderFragment sliderFragment = (SliderFragment) sf;
                                        sliderFragment.updateTotalBreakingNews();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.d("", "exception break   " + e);
                    }
                }
                break;

            // Poll refresh reply, requested by getSinglePollData: stored and redrawn the same way
            // as a vote, with its own toast.
            case GET_SINGLE_POLL_RESPONSE:
                if (result.length() > 1) {
                    Gson gson = new Gson();
                    Poll pollDetail;
                    pollDetail = gson.fromJson(result, Poll.class);

                    updateSinglePollData(pollDetail);

                    Toast.makeText(mActivity, R.string.poll_up_to_date, Toast.LENGTH_SHORT).show();
                }
                break;
            // Edition list: stored in editionList; when the no-news view is up and no carousel has
            // been built yet, setNoNewsBg runs again to build it from the new list.
            case EDITION_GET:
                Log.e("edition_response" + whichApiCall, result);

                if (result != null && result.length() > 1) {
                    try {
                        Gson gson = new Gson();
                        BaseResponse baseList = gson.fromJson(result, BaseResponse.class);

                        editionList = baseList.data.getEditions();
                        if (editionadapter == null && linear_no_news.getVisibility() == View.VISIBLE) setNoNewsBg();
                    } catch (Exception e) {
                        Log.e("Exception", "exception caught");
                    }
                } else {
                    return;
                }

                break;
            // Load-more reply: read rows are stored as for GET_NEWS_LIST, then the page is
            // appended on the allnews tab or saved and shown through setNewsSave on other tabs.
            case GET_LOADMORE:
                try {
                    Log.e("taggetnewslist" + whichApiCall, result);
                    mJsonObject = new JSONObject(result);
                    web_Service_date = mJsonObject.getString("show_date");
                    Date date = Calendar.getInstance(Locale.getDefault()).getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String server_date = sdf.format(date);
                    Gson gson = new Gson();
                    BaseResponseNewsList loadMoreBase = gson.fromJson(result, BaseResponseNewsList.class);
                    Log.d("test", "json=>" + result.toString());

                    if (loadMoreBase != null) {
                        if (loadMoreBase.getNews() != null) {

                            final DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mActivity);
                            int news_size = loadMoreBase.getNews().size();
                            loadMoreBase.getThird_party_ads().equalsIgnoreCase("1");

                            for (int i = 0; i < news_size; i++) {

                                News newsItem = loadMoreBase.getNews().get(i);
                                if (databaseHandler.checknews(loadMoreBase.getNews().get(i).getNews_id()) == 0) {
                                    setNewsReadData(newsItem, databaseHandler);
                                } else {
                                    updateNewsReadData(newsItem, databaseHandler);
                                }

                            }

                            if (loadMoreBase.getExtra() != null && loadMoreBase.getExtra().size() > 0) {

                                int extra_news_size = loadMoreBase.getExtra().size();

                                for (int i = 0; i < extra_news_size; i++) {
                                    News extranewsItem = loadMoreBase.getExtra().get(i);
                                    setExtraNewsReadData(extranewsItem, databaseHandler);
                                }

                            }

                        }
                    } else {

                        Toast.makeText(mActivity, "Network Error Occured", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("allnews_setnews_save", AppPreferences.getInstance(mActivity).getSelectedTab());

                    if (AppPreferences.getInstance(mActivity).getSelectedTab().equalsIgnoreCase("allnews")) {
                        Log.e("if_allnews_news_list", "if_allnews_news_list");
                        if (loadMoreBase != null && loadMoreBase.getPolls() != null && loadMoreBase.getPolls().size() > 0) {
                            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mActivity);
                            ArrayList<Poll> pollArrayList = loadMoreBase.getPolls();
                            if (pollArrayList != null) {
                                int k = pollArrayList.size();
                                for (int i = 0; i < k; i++) {
                                    // Polls of a load-more page are stored under the paged day,
                                    // date_load_more, rather than mDate, so each day's polls keep
                                    // their own date.
                                    databaseHandler.addRowTablePollData(pollArrayList.get(i).getPollId(),
                                            isMorning + "", false,
                                            pollArrayList.get(i),
                                            date_load_more);
                                }
                            }
                            AppPreferences.getInstance(mActivity).setAlldata(result);
                            createDataListLoadMore(loadMoreBase);
                        } else {
                            createDataListLoadMore(loadMoreBase);
                            Log.e("test", "not data found load more");
                        }

                    } else {
                        // On other tabs paging is re-enabled here, since setNewsSave does not
                        // touch loadmore.
                        loadmore = true;
                        setNewsSave(loadMoreBase, result);
                        Log.e("else_allnews_news_list", "else_allnews_news_list");
                    }

                } catch (Exception e) {
                    // A failed page re-enables paging so the next scroll to the end can try again.
                    loadmore = true;
                    Log.e("test", "ERROR 1424=>" + e.getLocalizedMessage());


                }

                break;
            // The update dialog opens only when the reply carries a version code that parses to a
            // number above 34.
            case VERSION_CHECK:
                VersionRepons version = new Gson().fromJson(result, VersionRepons.class);
                if (version != null) {
                    if (version.getData() != null) {
                        if (version.getData().getAndroid_version_code() != null) {
                            Log.e("test", "versionCode api=>>" + Integer.parseInt(version.getData().getAndroid_version_code()));
                            Log.e("test", "versionCode =>>" + 34);
                            if (Integer.parseInt(version.getData().getAndroid_version_code()) > 34) {
                                Log.e("test", "versionCode api=>>" + Integer.parseInt(version.getData().getAndroid_version_code()));
                                openAppUpateDialog(version.getData().getMessage());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends one earlier day's page to base, draws ad and poll positions for the new rows after
     * the existing ones, and pushes the grown lists to the phone adapter. Positions start at
     * preview_count; with 16 rows shown, a page of 8 news, 1 poll, no banners and a third-party ad
     * gives preview_count 17, newsSize 10, and draws bounded by 26 and 17.
     */
    private void createDataListLoadMore(BaseResponseNewsList base) {

        mAdvertisements = null;

        // Empty page. The parameter base shadows the field, so this.base is the list on screen. A
        // first empty reply raises the counter to 1 and asks for the day before; a second in a row
        // raises it to 2, resets it to 0 and sends nothing, leaving loadmore true for the next
        // scroll.
        if (base == null || base.getNews() == null || base.getNews().size() <= 0) {
            loadmore = true;
            Log.e("hhh", "call this conditon");
            load_more_continure_not_found_data++;
            if (load_more_continure_not_found_data <= 1) {
                loadMore();
            } else {
                load_more_continure_not_found_data = 0;
            }
            return;
        }

        mAdvertisements = base.getAdvertisements();

        if (base.getNews() == null || base.getNews().size() <= 0) {

        } else {
            // Rows this page adds: its news plus its polls.
            load_more_total_news = base.getNews().size();

            if (base.getPolls() != null && base.getPolls().size() > 0) {
                load_more_total_news = base.getNews().size() + base.getPolls().size();

            }

            // Appends the new page to the data already shown.
            if (this.base != null) {

                if (base.getNews() != null && base.getNews().size() > 0) {
                    if (this.base.getNews() != null) {
                        for (int i = 0; i < base.getNews().size(); i++) {
                            this.base.getNews().add(base.getNews().get(i));
                        }
                    } else {
                        this.base.setNews(base.getNews());
                    }
                }

                if (base.getPolls() != null && base.getPolls().size() > 0) {
                    if (this.base.getPolls() != null) {
                        for (int i = 0; i < base.getPolls().size(); i++) {
                            this.base.getPolls().add(base.getPolls().get(i));
                        }
                    } else {
                        this.base.setPolls(base.getPolls());
                    }
                }

                if (base.getExtra() != null && base.getExtra().size() > 0) {
                    if (this.base.getExtra() != null) {
                        for (int i = 0; i < base.getExtra().size(); i++) {
                            this.base.getExtra().add(base.getExtra().get(i));
                        }
                    } else {
                        this.base.setExtra(base.getExtra());
                    }
                }

                if (base.getBreaking() != null && base.getBreaking().size() > 0) {
                    if (this.base.getBreaking() != null) {
                        for (int i = 0; i < base.getBreaking().size(); i++) {
                            this.base.getBreaking().add(base.getBreaking().get(i));
                        }
                    } else {
                        this.base.setBreaking(base.getBreaking());
                    }
                }

            }

            ArrayList<Integer> mAdBannerList = new ArrayList<>();
            int pollSize = 0;
            int totalSize = 0;

            // Rows already on screen plus one; every position drawn for this page is offset from
            // it.
            int preview_count = adapter.getAdapterItemCount()+1;
            Log.e("bbb","preview_count"+preview_count);

            if (base != null) {
                date_load_more = base.getShow_date();
                if (base.getPolls() != null) {
                    pollSize = base.getPolls().size();
                }

                // Banners are taken only online and when admin ads is 1; when both ad flags are 0
                // the accumulated list drops its advertisements instead.
                if (Utils.isNetworkAvailable(getActivity()) && mAdvertisements != null && mAdvertisements.getLandingpage() != null) {
                    if (!(mAdvertisements != null && Integer.parseInt(base.getAdmin_ads()) == 0 && base.getThird_party_ads() != null && Integer.parseInt(base.getThird_party_ads()) == 0)) {
                        if (base.getAdmin_ads() != null && Integer.parseInt(base.getAdmin_ads()) == 1 && base.getAdvertisements().getLandingpage() != null) {

                            int size = base.getAdvertisements().getLandingpage().size();
                            for (int i = 0; i < size; i++) {
                                mAdBannerList.add(i);
                                advertisementsList.add(base.getAdvertisements().getLandingpage().get(i));
                            }
                        }
                    } else {
                        this.base.setAdvertisements(null);
                    }
                }
            }

            boolean isthird_partyads = false;

            int size = mAdBannerList.size();

            if (base.getNews() != null) {
                totalSize = pollSize + base.getNews().size() + size;
                mTotalListItemNo = totalSize;
            }

            if (base.getThird_party_ads() != null && base.getThird_party_ads().equalsIgnoreCase("1")) {
                isthird_partyads = true;
            }

            // Local newsSize, shadowing the field: rows this page adds, news plus polls plus
            // banners, plus one when a third-party ad is on.
            int newsSize = 0;
            if (isthird_partyads) {
                newsSize = base.getNews().size() + pollSize + size + 1;
            } else {
                newsSize = base.getNews().size() + pollSize + size;
            }


            // Each draw is repeated until it misses every position already in ad_random, so no two
            // ads share a row; ad_random keeps growing across pages and is only cleared by
            // createDataList.
            for (int i = 0; i < size; i++) {
                int a = preview_count + newsSize - 1;
                int random_add = Utils.getRandomInteger(a, preview_count);
                Log.e("bbb","random_add"+random_add);
                while (ad_random.contains(random_add)) {
                    random_add = Utils.getRandomInteger(a, preview_count);
                }
                ad_random.add(random_add);
            }

            if (isthird_partyads) {
                int a = preview_count + newsSize - 1;
                int random_add = Utils.getRandomInteger(a, preview_count);
                while (ad_random.contains(random_add)) {
                    random_add = Utils.getRandomInteger(a, preview_count);
                }

                ad_random.add(random_add);
                advertisementsList.add(new AddBanner());
            }

            for (int i = 0; i < pollSize; i++) {
                int a = preview_count + newsSize - 1;
                int random_poll = Utils.getRandomInteger(a, preview_count);
                Log.e("bbb", "random_poll"+ random_poll);
                // Poll positions must miss both the ad positions and the poll positions drawn
                // earlier.
                while (ad_random.contains(random_poll) || pollRandom.contains(random_poll)) {
                    random_poll = Utils.getRandomInteger(a, preview_count);
                }

                pollRandom.add(random_poll);
                Log.e("bbb", "random_poll set"+ random_poll);

            }

            if (base != null && base.getNews() != null && base.getNews().size() > 0) {

                setTotalNewsNo(base);

                int newssizerand = base.getNews().size() + pollSize + size;
                if (isthird_partyads) {
                    newssizerand = base.getNews().size() + pollSize + size + 1;
                }


                Log.e("bbb","preview_count"+preview_count);
                Log.e("bbb","newsSize"+newssizerand);

                // Every new position not taken by an ad or a poll becomes a news position, in
                // increasing order, matching the order of the appended news.
                for (int k = preview_count; k < preview_count + newssizerand; k++) {

                    Log.e("bbb", "news" + "==>>" + k);
                    boolean isAdPosition = ad_random.contains(k);
                    boolean isPollPosition = pollRandom.contains(k);

                    if (isAdPosition == false && isPollPosition == false) {
                        news_random.add(k);
                        Log.e("bbb", "news_pos" + k);
                    }
                }
            }
            if (this.base == null) {
                this.base = base;
            }

            mTotalListItemNo = to_day_ago_list.size();

            Log.e("bbb", "mTotalListItemNo" + "=>>" + mTotalListItemNo);
            if (mDate == null) {
                mDate = Utils.getDate();
            }
            if (this.base != null) {
                Log.e("test", "date_load_more=>>>>" + date_load_more);
            }

            mRandomPosition.setToday_go_postion(to_day_ago_list);
            mRandomPosition.setPollRandomPosition(pollRandom);
            mRandomPosition.setNewsRandomPosition(news_random);
            if (MainActivity.isTablet(mActivity)) {
                ((HomeDetailActivityTab) mActivity).setBaseList(this.base);
            }

            if (getActivity() != null && !(MainActivity.isTablet(mActivity))) {
                try {
                    Log.e("here", "is_load_priview_data" + is_load_priview_data);
                    // The label prepared by loadMore is kept only when the page added rows; the
                    // matching divider position is recorded after the adapter update below.
                    if(load_more_total_news>0){
                        today_ago_data.add(is_load_priview_data);
                    }

                } catch (Exception e) {
                    Log.e("test", "ERROR line number 1809" + e.getLocalizedMessage());
                }

                Log.e("mmmmm", "mTotalListItemNo" + mTotalListItemNo);
                mTotalListItemNo = preview_count + newsSize;
                Log.e("bbb", "mTotalListItemNo" + mTotalListItemNo);

                // Phones: the adapter gets the grown lists and the new row count, which is then
                // recorded as the next divider position. Otherwise one more day back is requested,
                // and a second miss in a row resets the counter and re-enables paging.
                if (load_more_total_news > 0 && this.base.getNews() != null) {
                    Log.e("hb", "base.getNews()" + this.base.getNews().size());
                    load_more_continure_not_found_data = 0;
                    ((CustomNewsListAdapter) adapter).update(this.base, this.base.getNews(),
                            advertisementsList, this.base.getPolls(),
                            mRandomPosition, mTotalListItemNo, web_Service_date,
                            isMorning, today_ago_data);
                    to_day_ago_list.add(mTotalListItemNo);
                } else {
                    if (load_more_continure_not_found_data < 1) {
                        loadMore();
                    } else {
                        load_more_continure_not_found_data = 0;
                        loadmore = true;
                    }
                    load_more_continure_not_found_data++;
                }

            }
        }
        // Paging is re-enabled on every path that reaches the end of this method.
        loadmore = true;
    }

    /**
     * After a login started from a favourite tap on a phone, opens the detail pager at the saved
     * position with freshly computed news and ad detail positions, then clears the favourite flag
     * and sets the saved position back to -1 so this runs only once.
     */
    private void callNewsIfLoginthroughFavourite() {
        if (!isTab) {
            if (AppPreferences.getInstance(getActivity()).getLogin()) {
                if (AppPreferences.getInstance(getActivity()).getNewsPositionForFavLogin() != -1) {
                    if (AppPreferences.getInstance(getActivity()).getLoginFromFav()) {
                        Activity activity = getActivity();
                        FragmentDetailViewPager mFragment = new FragmentDetailViewPager();
                        Bundle b = new Bundle();
                        ((HomeActivity) activity).setNewsList(base.getNews());

                        int adCount = Utils.getAdsNo(base);
                        int k = adCount + base.getNews().size();
                        ArrayList<Integer> newsRandomPostion = Utils.getNewsDetailRandomPosition(adCount, k);
                        ((HomeActivity) activity).setRandomeArrNewsDetail(newsRandomPostion);
                        ((HomeActivity) activity).setBase(base);
                        int position = AppPreferences.getInstance(activity).getNewsPositionForFavLogin();
                        b.putInt("position", position);
                        b.putBoolean("fav", false);
                        b.putInt(activity.getString(R.string.news_type), 0);
                        mFragment.setArguments(b);
                        FragmentManager fm = (((HomeActivity) activity))
                                .getSupportFragmentManager();
                        FragmentTransaction fmt = fm.beginTransaction();

                        fmt.setCustomAnimations(R.anim.move_left_out_fragment, R.anim.move_right_in_fragment,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        fmt.replace(R.id.frameLayout, mFragment);
                        fmt.addToBackStack(null);
                        fmt.commit();

                        AppPreferences.getInstance(activity).setLoginFromFav(false);
                        AppPreferences.getInstance(activity).setNewsPositionForFavlogin(String.valueOf(-1));
                    }
                }
            }
        }
    }

    /**
     * Tablets only: whenever a list is built, opens its first news item in the detail pane and
     * passes the same RandomPosition the list uses, both through the activity and in the
     * arguments.
     */
    private void callFirstNewsForTab(BaseResponseNewsList base) {
        if (isTab) {
            FragmentDetailViewPagerTab mFragment = new FragmentDetailViewPagerTab();
            Bundle b = new Bundle();
            ((HomeDetailActivityTab) mActivity).setNewsList(base.getNews());

            int adCount = Utils.getAdsNoVaibhav(base);
            int k = adCount + base.getNews().size();
            ArrayList<Integer> newsRandomPostion = Utils.getNewsDetailRandomPosition(adCount, k);
            ((HomeDetailActivityTab) getActivity()).setRandomeArrNewsDetail(newsRandomPostion);
            b.putInt("position", 0);
            b.putBoolean("fav", false);
            ((HomeDetailActivityTab) mActivity).setmRandomPosition(mRandomPosition);
            b.putSerializable("news_list_random_arr", mRandomPosition);
            mFragment.setArguments(b);
            FragmentManager fm = ((HomeDetailActivityTab) mActivity)
                    .getSupportFragmentManager();
            FragmentTransaction fmt = fm.beginTransaction();
            fmt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fmt.replace(R.id.frameLayout, mFragment);
            fmt.addToBackStack(null);
            fmt.commit();
        }
    }

    /**
     * Builds the list from base from scratch: clears ad and divider state, counts rows as news
     * plus polls plus banners plus one third-party slot, draws distinct random positions for ads
     * and polls, and creates a new adapter. For example, 10 news, 2 polls, 3 banners and a
     * third-party ad give 16 rows; if the 4 ad and 2 poll draws fall within 0 to 15, the other 10
     * positions match the 10 news.
     */
    private void createDataList() {

        if (!isTab) {
            ((HomeActivity) getActivity()).setMenuIconWhite(true);
        }

        // ad_random is first filled with one entry per banner only to count them; that count
        // becomes size and the list is cleared before real positions are drawn.
        ad_random.clear();

        if (to_day_ago_list != null && !to_day_ago_list.isEmpty()) {
            to_day_ago_list.clear();
        }

        if (today_ago_data != null && !today_ago_data.isEmpty()) {
            today_ago_data.clear();
        }

        int pollSize = 0;
        int size = 0;
        boolean isthird_partyads = false;
        mTotalListItemNo = 0;
        if (mDate == null) mDate = Utils.getDate();

        if (base != null && base.getNews() != null && base.getNews().size() > 0) {

            date_load_more = base.getShow_date();
            Log.e("test", "date_load_more2208=>>>>" + date_load_more);
            linear_no_news.setVisibility(View.GONE);
            if (Utils.isNetworkAvailable(getActivity()) && base.getAdvertisements() != null) {

                mAdvertisements = base.getAdvertisements();

                if (Utils.isNetworkAvailable(getActivity()) && base.getAdvertisements() != null) {
                    if (base.getAdvertisements().getLandingpage() != null) {

                        // Banners count only when admin ads is 1; landing-page banners with any
                        // other admin value are left out.
                        if (base.getAdmin_ads() != null && Integer.parseInt(base.getAdmin_ads()) == 1) {
                            if (base.getAdvertisements().getLandingpage() != null) {

                                int size1 = base.getAdvertisements().getLandingpage().size();
                                for (int i = 0; i < size1; i++) {
                                    ad_random.add(i);
                                    advertisementsList.add(base.getAdvertisements().getLandingpage().get(i));
                                }
                            }
                        }
                    }
                }
            }

            if (base.getPolls() != null) {
                pollSize = base.getPolls().size();
            }


            if (base.getNews() != null) {
                size = ad_random.size();
                ad_random.clear();
                mTotalListItemNo = pollSize + base.getNews().size() + size;

            }

            if (base.getThird_party_ads() != null && base.getThird_party_ads().equalsIgnoreCase("1")) {
                isthird_partyads = true;
            }

            if (isthird_partyads) {
                // One extra row is reserved for the third-party ad.
                mTotalListItemNo = mTotalListItemNo + 1;
            }

        } else {
            linear_no_news.setVisibility(View.VISIBLE);
            rl_read_more_edition.setVisibility(View.VISIBLE);
            if (!(MainActivity.isTablet(getActivity())) && ((HomeActivity) getActivity()).getDrawerLayout() != null) {
                ((HomeActivity) getActivity()).setMenuIconWhite(false);
            }
        }

        ArrayList<Integer> main_array = new ArrayList<>();

        Utils.getRandomPosition1(size, pollSize, mTotalListItemNo, null);

        news_random = new ArrayList<>();
        pollRandom = new ArrayList<>();

        // Random list positions for ads and polls; news fill the remaining slots.
        int m = mTotalListItemNo;
        mRandomPosition = new RandomPosition();
        if (size > 0) {
            for (int i = 0; i < size; i++) {

                // Draws are repeated until they land on a position not yet used by another ad.
                int random_add = Utils.getRandomInteger(m - 1, 1);
                Log.e("bbb", "random_add" + random_add);

                while (ad_random.contains(random_add)) {
                    random_add = Utils.getRandomInteger(m - 1, 1);
                }
                Log.e("bbb", "random_add set Pos" + random_add);

                ad_random.add(random_add);

            }
        }

        // The third-party slot gets its own position and an empty AddBanner entry appended to
        // advertisementsList.
        if (isthird_partyads) {
            int thirdparty_randomposition = Utils.getRandomInteger(m - 1, 1);
            while (ad_random.contains(thirdparty_randomposition)) {
                thirdparty_randomposition = Utils.getRandomInteger(m - 1, 1);
            }
            advertisementsList.add(new AddBanner());
            ad_random.add(thirdparty_randomposition);

        }

        mRandomPosition.setAdRandomPosition(ad_random);

        // to_day_ago_list was emptied above; the row count appended at the end of this method
        // becomes the first divider position.
        mRandomPosition.setToday_go_postion(to_day_ago_list);


        if (base != null) {
            if (base.getPolls() != null) {
                int k = base.getPolls().size();
                if (k != 0) {
                    for (int i = 0; i < k; i++) {
                        int random_poll = Utils.getRandomInteger(m - 1, 1);
                        while (ad_random.contains(random_poll) || pollRandom.contains(random_poll)) {
                            random_poll = Utils.getRandomInteger(m - 1, 1);
                        }
                        Log.e("bbb", "random_poll" + random_poll);

                        pollRandom.add(random_poll);
                    }
                }
            }
        }

        mRandomPosition.setPollRandomPosition(pollRandom);
        Log.e("mDate",mDate+"");
        Log.e("  base.getNews().size()",base.getNews().size()+"");
        // Walks every row index and keeps the ones not taken by an ad or a poll as news positions.
        if (base != null && base.getNews() != null && base.getNews().size() > 0) {

            setTotalNewsNo(base);

            int newsSizerand = base.getNews().size();
            Log.e("bbb", "mTotalListItemNo" + mTotalListItemNo);
            Log.e("bbb", "ad_random.size()" + ad_random.size());

            for (int k = 0; k < mTotalListItemNo; k++) {


                Log.e("bbb", "k" + k);
                boolean isAdPosition = ad_random.contains(k);
                boolean isPollPosition = pollRandom.contains(k);

                if (isAdPosition == false && isPollPosition == false) {
                    news_random.add(k);
                    Log.e("bbb", "news_pos" + k);
                }
            }
        }

        mRandomPosition.setNewsRandomPosition(news_random);

        if (MainActivity.isTablet(mActivity)) {
            ((HomeDetailActivityTab) mActivity).setBaseList(this.base);
        }


        recyclerView.setVisibility(View.VISIBLE);
        linear_no_news.setVisibility(View.GONE);

        if (getActivity() != null) {

            // Tablets get CustomNewsListAdapterTab with the advertisements as parsed; phones get
            // CustomNewsListAdapter with advertisementsList and this fragment passed in, and only
            // when there are news.
            if (MainActivity.isTablet(mActivity)) {
                Log.e("advertisment", base.getAdvertisements() + "");
                adapter = new CustomNewsListAdapterTab(mActivity, this,
                        base, base.getNews(), base.getAdvertisements(), base.getPolls(),
                        mRandomPosition, mTotalListItemNo, mDate, isMorning);

            } else {
                if (base.getNews().size() > 0) {

                    adapter = new CustomNewsListAdapter(this, mActivity, this,
                            base, base.getNews(), advertisementsList, base.getPolls(),
                            mRandomPosition, mTotalListItemNo, web_Service_date, isMorning);
                }
            }
            Log.e("mm", "mTotalListItemNo" + mTotalListItemNo);

            this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            this.recyclerView.setAdapter(adapter);
        }

        // The rows are new, so any pending poll login prompt and its row are cleared.
        Resource.isLoginDialogRequired = false;
        Resource.POLL_POSITION = -1;
        // The first day's row count is recorded as the position where the next day's divider goes.
        to_day_ago_list.add(mTotalListItemNo);
        rl_more_edition.setVisibility(View.VISIBLE);
    }

    /**
     * Publishes counts in Resource: the news count as DAY_NEWS_NO or NIGHT_NEWS_NO by the morning
     * flag, only when mDate is today, and both ad flags as ints. A non-numeric flag throws
     * NumberFormatException.
     */
    private void setTotalNewsNo(BaseResponseNewsList data) {

        Log.e("utildate",Utils.getDate()+"");
        Log.e("mDate",mDate+"");
        Log.e("isMorning",isMorning+"");

        if (mDate.equals(Utils.getDate())) {
            if (isMorning) {
                Resource.DAY_NEWS_NO = data.getNews().size();
            } else {
                Resource.NIGHT_NEWS_NO = data.getNews().size();
            }
        }

        if (data.getAdmin_ads() != null) {
            Resource.ADMIN_ADS = Integer.parseInt(data.getAdmin_ads());
        }

        if (data.getThird_party_ads() != null) {
            Resource.THIRD_PARTY_ADS = Integer.parseInt(data.getThird_party_ads());
        }
    }

    /**
     * Adds a read-table row with both flags false for a news id not yet present; resultfromNetwork
     * calls it when checknews returns 0.
     */
    private void setNewsReadData(News newsItem, DatabaseHandler databaseHandler) {
        databaseHandler.addRowTableNews_Read_Data(newsItem.getNews_id(),
                false, false, newsItem.getIsMorning(),
                newsItem.getOrderNo(),
                newsItem.getShow_date());
    }

    /**
     * Writes the same row data for an id that is already present, through
     * replaceRowTableNews_Read_Data.
     */
    private void updateNewsReadData(News newsItem, DatabaseHandler databaseHandler) {
        databaseHandler.replaceRowTableNews_Read_Data(newsItem.getNews_id(),
                false, false, newsItem.getIsMorning(),
                newsItem.getOrderNo(),
                newsItem.getShow_date());

    }

    /**
     * Adds the extra news rows to their own table, with no presence check before the insert.
     */
    private void setExtraNewsReadData(News newsItem, DatabaseHandler databaseHandler) {
        databaseHandler.addRowTableExtraNews_Read_Data(newsItem.getNews_id(),
                false, false, newsItem.getIsMorning(),
                newsItem.getOrderNo(),
                newsItem.getShow_date());
    }

    /**
     * Saves a reply so getNewsList can find it later: the preference key has the same shape as
     * getNewsList's key, with digit 2 while allNewsData is alldata, else 1 for morning or 0 for
     * evening, and the raw reply goes into the news table under the same number. Polls are stored
     * for mDate, then the list is rebuilt; an empty reply shows the no-news view.
     */
    private void setNewsSave(BaseResponseNewsList base, String result) {

        if (base != null && base.getNews() != null && base.getNews().size() > 0) {
            linear_no_news.setVisibility(View.GONE);
            if (!isTab) {
                bottom_layout.setVisibility(View.GONE);
                ((HomeActivity) getActivity()).setMenuIconWhite(true);
            }
            if (AppPreferences.getInstance(mActivity).getAllNewsData().equalsIgnoreCase("alldata")) {
                String key = mDate + "2" + AppPreferences.getInstance(mActivity).getEditionId() + AppPreferences.getInstance(mActivity).getLanguage() + AppPreferences.getInstance(mActivity).getUserId();
                AppPreferences.getInstance(mActivity).setNewsSave(key, true);
                DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mActivity);
                Log.e("ismorningsetnews", isMorning + "");
                Log.e("Apppreferencessetnews", AppPreferences.getInstance(mActivity).getAllNewsData());
                // The alldata marker is cleared after one save, so only the first reply after
                // loadMore or an arrow tap is stored with digit 2.
                AppPreferences.getInstance(mActivity).setAllNewsData("");
                databaseHandler.addRowTableNews_Data(2, result, mDate);
                ArrayList<Poll> pollArrayList = base.getPolls();
                if (pollArrayList != null) {
                    int k = pollArrayList.size();
                    for (int i = 0; i < k; i++) {
                        databaseHandler.addRowTablePollData(pollArrayList.get(i).getPollId(),
                                isMorning + "", false,
                                pollArrayList.get(i),
                                mDate);
                    }
                }

            } else {
                if (isMorning) {
                    String key = mDate + "1" + AppPreferences.getInstance(mActivity).getEditionId() + AppPreferences.getInstance(mActivity).getLanguage() + AppPreferences.getInstance(mActivity).getUserId();
                    AppPreferences.getInstance(mActivity).setNewsSave(key, true);
                    DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mActivity);
                    databaseHandler.addRowTableNews_Data(1, result, mDate);

                    ArrayList<Poll> pollArrayList = base.getPolls();
                    if (pollArrayList != null) {

                        int k = pollArrayList.size();

                        for (int i = 0; i < k; i++) {
                            databaseHandler.addRowTablePollData(pollArrayList.get(i).getPollId(),
                                    isMorning + "", false,
                                    pollArrayList.get(i),
                                    mDate);
                        }
                    }
                } else {

                    String key = mDate + "0" + AppPreferences.getInstance(mActivity).getEditionId() + AppPreferences.getInstance(mActivity).getLanguage() + AppPreferences.getInstance(mActivity).getUserId();
                    AppPreferences.getInstance(mActivity).setNewsSave(key, true);
                    DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mActivity);
                    Log.e("ismorningsetnews", isMorning + "");
                    databaseHandler.addRowTableNews_Data(0, result, mDate);

                    ArrayList<Poll> pollArrayList = base.getPolls();
                    if (pollArrayList != null) {

                        int k = pollArrayList.size();

                        for (int i = 0; i < k; i++) {
                            databaseHandler.addRowTablePollData(pollArrayList.get(i).getPollId(),
                                    isMorning + "", false,
                                    pollArrayList.get(i),
                                    mDate);
                        }
                    }
                }
            }
            createDataList();

        } else {
            setNoNewsBg();

        }

    }

    /**
     * Phones show the empty-day layout with the edition carousel and arrows to the days before and
     * after web_Service_date; each arrow sets allNewsData to alldata and the tab to allnews and
     * sends a whole-day GET_NEWS_LIST request. Tablets only tint the background and show the
     * layout.
     */
    private void setNoNewsBg() {

        if (!isTab) {
            // Asks for the editions again; when that reply arrives and no carousel exists yet,
            // resultfromNetwork calls back into this method to build it.
            getSaveEditionAndCategory();
            ImageView breaking_news_img = (ImageView) mFragmentView.findViewById(R.id.iv_breaking_news_bg);
            breaking_news_img.setBackgroundColor(Color.parseColor("#ffffff"));

            if (editionList != null) {
                editoin_news_listrecyclerView.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                editoin_news_listrecyclerView.setLayoutManager(mLayoutManager);
                editionadapter = new EditionmainAdapter(mActivity, editionList);
                editoin_news_listrecyclerView.setAdapter(editionadapter);
            }

            ((HomeActivity) getActivity()).setMenuIconWhite(true);

            linear_no_news.setVisibility(View.VISIBLE);

            bottom_layout.setVisibility(View.GONE);
            ivTopShadow.setVisibility(View.GONE);

            try {
                java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // A web_Service_date that does not parse ends in the ParseException catch, leaving
                // the date labels and arrow listeners unchanged.
                java.util.Date dateVal = df.parse(web_Service_date);

                if (dateVal != null) {
                    Locale.setDefault(locale);
                    java.text.DateFormat format = new SimpleDateFormat("MMMM d yyyy");
                    String date = format.format(dateVal);
                    tv_news_date.setText(date);

                    java.text.DateFormat format1 = new SimpleDateFormat("EEEE");
                    final String day = format1.format(dateVal);
                    tv_news_day.setText(day);

                    SimpleDateFormat formatter6 = new SimpleDateFormat("dd MMM");
                    String startdate = formatter6.format(calcPreviousDates(dateVal, 1));
                    String nextdate = formatter6.format(calcNextDates(dateVal, 1));
                    // Periods are stripped from the short month names in the side labels.
                    String newstring = startdate.replaceAll("\\.", "");
                    String newstring_nextdate = nextdate.replaceAll("\\.", "");

                    txt_left_date.setText(newstring);
                    txt_right_date.setText(newstring_nextdate);

                    // Previousdate and Nextdate are the yyyy-MM-dd dates the arrows request;
                    // Calendar.add handles month and year rollover.
                    Calendar cal5 = Calendar.getInstance();
                    cal5.setTime(dateVal);
                    cal5.add(Calendar.DAY_OF_YEAR, -1);
                    Date previonsdate = cal5.getTime();
                    Log.e("previousdate_setno_news_bg", previonsdate + "");
                    java.text.DateFormat dateFormat2 = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    final String Previousdate = dateFormat2.format(previonsdate);
                    Log.e("Previousdate", Previousdate);

                    Calendar cal6 = Calendar.getInstance();
                    cal6.setTime(dateVal);
                    cal6.add(Calendar.DAY_OF_YEAR, 1);
                    Date nexdatedate = cal6.getTime();
                    final String Nextdate = dateFormat2.format(nexdatedate);
                    Log.e("Nextdate", Nextdate);

                    previous_news_arrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Runtime.getRuntime().gc();
                            AppPreferences.getInstance(mActivity).setAllNewsData("alldata");
                            AppPreferences.getInstance(mActivity).setSelectedTab("allnews");
                            JSONObject mJsonObject;

                            if (Utils.isNetworkAvailable(mActivity)) {
                                try {
                                    mJsonObject = new JSONObject();
                                    mJsonObject.put("date", Previousdate);
                                    mJsonObject.put("isMorning", "");
                                    mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                    mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                    mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                    mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                    mJsonObject.put("ApiKey", API_KEY);
                                    mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));

                                    Log.e("stringurlelse", mJsonObject.toString());
                                    NetworkTask networkTask = new NetworkTask(
                                            mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                    networkTask.setProgressDialog(true);
                                    networkTask
                                            .setDialogMessage(getString(R.string.loading));
                                    networkTask.exposePostExecute(NewsListFragment.this);
                                    networkTask
                                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    Date date1 = Calendar.getInstance(Locale.getDefault()).getTime();
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String newdate = df1.format(date1);
                    Log.e("currentdate_news_list_no_news", newdate);
                    // When the shown day is today, the next arrow takes its inactive image, the
                    // next-date label is hidden, and a tap only shows a toast.
                    if (web_Service_date.equals(newdate)) {
                        txt_right_date.setVisibility(View.GONE);
                        next_news_arrow.setBackgroundResource(R.drawable.next_deactive_arrow);

                    } else {
                        next_news_arrow.setBackgroundResource(R.drawable.next_active_arrow);
                        txt_right_date.setVisibility(View.VISIBLE);
                    }
                    next_news_arrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Runtime.getRuntime().gc();
                            AppPreferences.getInstance(mActivity).setAllNewsData("alldata");
                            AppPreferences.getInstance(mActivity).setSelectedTab("allnews");
                            JSONObject mJsonObject;
                            if (web_Service_date.equals(newdate)) {
                                Toast.makeText(mActivity, "Please Select Past Date,Future News Not Available", Toast.LENGTH_LONG).show();
                            } else {
                                if (Utils.isNetworkAvailable(mActivity)) {
                                    try {
                                        mJsonObject = new JSONObject();
                                        mJsonObject.put("date", Nextdate);
                                        mJsonObject.put("isMorning", "");
                                        mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                                        mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                                        mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                                        mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
                                        mJsonObject.put("ApiKey", API_KEY);
                                        mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));

                                        Log.e("stringurlelse", mJsonObject.toString());
                                        NetworkTask networkTask = new NetworkTask(
                                                mActivity, GET_NEWS_LIST, mJsonObject.toString());
                                        networkTask.setProgressDialog(true);
                                        networkTask
                                                .setDialogMessage(getString(R.string.loading));
                                        networkTask.exposePostExecute(NewsListFragment.this);
                                        networkTask
                                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
                Locale.setDefault(Locale.ENGLISH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            ImageView breaking_new_background = (ImageView) mFragmentView.findViewById(R.id.iv_breaking_news_bg);
            breaking_new_background.setBackgroundColor(Color.parseColor("#3f3d3d"));

            linear_no_news.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets up a SwipeMenuListView: poll rows get one swipe item per answer option, taps route a
     * row to a poll chart, the news detail pager or an ad's link, and a swipe item tap sends a
     * vote. Rows are told apart by which position list in mRandomPosition holds them, and the
     * index within that list is the index into polls, news or banners.
     */
    private void addSwipeMenu(SwipeMenuListView mListView) {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            public void create(SwipeMenu menu) {

                // A menu whose view type equals a poll position gets items for that poll;
                // isPollAnswered returns true on each path, so each matching poll row gets items.
                for (int k = 0; k < pollRandom.size(); k++) {

                    if (menu.getViewType() == pollRandom.get(k)) {
                        if (isPollAnswered(base, k)) {
                            int no = base.getPolls().get(k).getOptions().size();
                            // Two options split the width in halves on phones or take 164 dp each
                            // on tablets; three options use thirds or 110 dp; any other count uses
                            // quarters or 82 dp.
                            if (no == 2) {
                                for (int i = 0; i < no; i++) {

                                    SwipeMenuItem item = new SwipeMenuItem(
                                            mActivity);

                                    item.setBackground(new ColorDrawable(Color
                                            .parseColor("#f3f3f4")));
                                    if ((MainActivity.isTablet(mActivity))) {
                                        item.setWidth(Utils.dp2px(mActivity.getResources(), 164));
                                    } else {
                                        item.setWidth(displayMetrics.widthPixels / 2);
                                    }
                                    item.setIconSize(60);
                                    item.setTotalItemNo(2);

                                    String c = base.getPolls().get(k)
                                            .getCustomize();
                                    // A customize value of 0 selects the first pair of icon glyphs
                                    // and any other number the second; a missing value counts as
                                    // 0.
                                    int pollTypeCustomize = 0;
                                    if (c != null) {
                                        pollTypeCustomize = Integer.parseInt(c);
                                    }
                                    if (pollTypeCustomize == 0) {
                                        if (i == 0) {
                                            item.setIcon1("P");
                                        } else {
                                            item.setIcon1("O");
                                        }
                                    } else {
                                        if (i == 0) {
                                            item.setIcon1("j");
                                        } else {
                                            item.setIcon1("k");
                                        }
                                    }

                                    item.setIcon2("6");
                                    item.setTitle(base.getPolls().get(k)
                                            .getOptions().get(i)
                                            .getOption_value());
                                    item.setIconColor1(Color
                                            .parseColor("#9ca2b0"));
                                    item.setIconColor2(Color
                                            .parseColor("#9ca2b0"));
                                    item.setTitleColor(Color
                                            .parseColor("#9ca2b0"));
                                    item.setTitleSize((int) 15);
                                    menu.addMenuItem(item);
                                }
                            } else if (no == 3) {
                                for (int i = 0; i < no; i++) {

                                    SwipeMenuItem item = new SwipeMenuItem(
                                            mActivity);
                                    item.setBackground(new ColorDrawable(Color
                                            .parseColor("#f3f3f4")));
                                    if ((MainActivity.isTablet(mActivity))) {
                                        item.setWidth(Utils.dp2px(mActivity.getResources(), 110));
                                    } else {
                                        item.setWidth(displayMetrics.widthPixels / 3);
                                    }
                                    item.setIconSize(60);
                                    item.setTotalItemNo(3);

                                    if (i == 0) {
                                        item.setIcon1("j");
                                    } else if (i == 1) {
                                        item.setIcon1("k");
                                    } else {
                                        item.setIcon1("l");
                                    }

                                    item.setIcon2("6");
                                    item.setTitle(base.getPolls().get(k)
                                            .getOptions().get(i)
                                            .getOption_value());
                                    item.setIconColor1(Color
                                            .parseColor("#9ca2b0"));
                                    item.setIconColor2(Color
                                            .parseColor("#9ca2b0"));
                                    item.setTitleColor(Color
                                            .parseColor("#9ca2b0"));
                                    item.setTitleSize((int) 15);
                                    menu.addMenuItem(item);
                                }
                            } else {

                                for (int i = 0; i < no; i++) {
                                    SwipeMenuItem item = new SwipeMenuItem(mActivity);
                                    item.setBackground(new ColorDrawable(Color.parseColor("#f3f3f4")));
                                    if ((MainActivity.isTablet(mActivity))) {
                                        item.setWidth(Utils.dp2px(mActivity.getResources(), 82));
                                        item.setIconSize(60);
                                    } else {
                                        item.setWidth(displayMetrics.widthPixels / 4);
                                        item.setIconSize(60);
                                    }
                                    item.setTotalItemNo(4);
                                    if (i == 0) {
                                        item.setIcon1("j");
                                    } else if (i == 1) {
                                        item.setIcon1("k");
                                    } else if (i == 2) {
                                        item.setIcon1("l");
                                    } else {
                                        item.setIcon1("m");
                                    }

                                    item.setIcon2("6");
                                    item.setTitle(base.getPolls().get(k)
                                            .getOptions().get(i)
                                            .getOption_value());
                                    item.setIconColor1(Color
                                            .parseColor("#9ca2b0"));
                                    item.setIconColor2(Color
                                            .parseColor("#9ca2b0"));
                                    item.setTitleColor(Color
                                            .parseColor("#9ca2b0"));
                                    item.setTitleSize((int) 15);
                                    menu.addMenuItem(item);
                                }
                            }
                        }

                    }
                }

            }
        };
        mListView.setMenuCreator(creator);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Answered polls open the pie chart for that poll, day and half of day; unanswered
                // polls do nothing on tap.
                if (mRandomPosition.getPollRandomPosition().contains(position)) {

                    Poll _pollItem = base.getPolls().get(mRandomPosition.getPollRandomPosition().indexOf(position));

                    boolean isPollAns = _pollItem.getUser_voted() != null && Integer.parseInt(_pollItem.getUser_voted()) == 1;
                    if (isPollAns) {

                        PieChartViewGraphFragment2 mFragment = new PieChartViewGraphFragment2();
                        FragmentManager fm;
                        if (!isTab) {
                            fm = ((HomeActivity) mActivity)
                                    .getSupportFragmentManager();
                        } else {
                            fm = ((HomeDetailActivityTab) mActivity).getSupportFragmentManager();
                        }
                        FragmentTransaction fmt = fm.beginTransaction();
                        fmt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        Bundle b = new Bundle();
                        b.putString("pollId", _pollItem.getPollId());
                        b.putString("date", base.getShow_date());
                        b.putString("isMorning", base.getIsMorning());
                        mFragment.setArguments(b);
                        fmt.replace(R.id.frameLayout, mFragment);
                        fmt.addToBackStack(null);
                        fmt.commit();
                    }
                } else if (mRandomPosition.getNewsRandomPosition().contains(position)) {


                    // News rows open the detail pager at the row's index in the news position
                    // list; with news positions 0, 2 and 3, tapping row 3 opens index 2.
                    if (isTab) {
                        FragmentDetailViewPagerTab mFragment = new FragmentDetailViewPagerTab();
                        Bundle b = new Bundle();
                        ((HomeDetailActivityTab) mActivity).setNewsList(base.getNews());
                        ((HomeDetailActivityTab) mActivity).setBaseList(base);
                        b.putInt("position", mRandomPosition.getNewsRandomPosition().indexOf(position));
                        b.putBoolean("fav", false);
                        b.getInt(mActivity.getString(R.string.news_type), 0);
                        mFragment.setArguments(b);
                        FragmentManager fm = ((HomeDetailActivityTab) mActivity)
                                .getSupportFragmentManager();
                        FragmentTransaction fmt = fm.beginTransaction();
                        fmt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fmt.replace(R.id.frameLayout, mFragment);
                        fmt.addToBackStack(null);
                        fmt.commit();
                    } else {
                        FragmentDetailViewPager mFragment = new FragmentDetailViewPager();
                        Bundle b = new Bundle();
                        ((HomeActivity) mActivity).setNewsList(base.getNews());
                        int adCount = Utils.getAdsNo(base);
                        int k = adCount + base.getNews().size();
                        ArrayList<Integer> newsRandomPostion = Utils.getNewsDetailRandomPosition(adCount, k);
                        ((HomeActivity) mActivity).setRandomeArrNewsDetail(newsRandomPostion);
                        ((HomeActivity) mActivity).setBase(base);
                        b.putInt("position", mRandomPosition.getNewsRandomPosition().indexOf(position));
                        b.putBoolean("fav", false);
                        b.getInt(mActivity.getString(R.string.news_type), 0);
                        mFragment.setArguments(b);
                        FragmentManager fm = ((HomeActivity) mActivity)
                                .getSupportFragmentManager();
                        FragmentTransaction fmt = fm.beginTransaction();
                        fmt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fmt.setCustomAnimations(R.anim.move_left_out_fragment, R.anim.move_right_in_fragment,
                                R.anim.enter_from_left, R.anim.exit_to_right);
                        fmt.replace(R.id.frameLayout, mFragment);
                        fmt.addToBackStack(null);
                        fmt.commit();
                    }
                } else if (mRandomPosition.getAdRandomPosition().contains(position) &&
                        (base.getAdvertisements() != null &&
                                base.getAdvertisements().getLandingpage() != null &&
                                base.getAdvertisements().getLandingpage().size() > 0) &&
                        Integer.parseInt(base.getAdmin_ads()) == 1) {

                    AddBanner adItem = base.getAdvertisements().getLandingpage().get(mRandomPosition.getAdRandomPosition().indexOf(position));

                    addClickCountApi(adItem.getBanner_id());

                    if (adItem != null && adItem.getBanner_url() != null && adItem.getBanner_url().length() > 1) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + adItem.getBanner_url()));
                        startActivity(browserIntent);
                    }
                }
            }
        });


        mListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {

                        // Logged in: sends the vote with the tapped item's index as the option
                        // index and remembers the row for updateSinglePollData. Logged out: flags
                        // the login prompt for that row and redraws so the adapter can show it.
                        if (AppPreferences.getInstance(mActivity)
                                .getLogin()) {
                            Resource.isLoginDialogRequired = false;
                            Resource.POLL_POSITION = -1;


                            String pollId = base.getPolls().get(
                                    mRandomPosition.getPollRandomPosition().indexOf(position)).getPollId();

                            String pollOptionId = base
                                    .getPolls()
                                    .get(mRandomPosition.getPollRandomPosition().indexOf(position))
                                    .getOptions().get(index).getOption_id();

                            try {
                                if (Utils.isNetworkAvailable(mActivity)) {

                                    JSONObject mJsonObject = new JSONObject();
                                    mJsonObject.put(
                                            "user_id",
                                            AppPreferences.getInstance(
                                                    mActivity).getUserId());
                                    mJsonObject.put("poll_id", pollId);
                                    mJsonObject.put("option_id", pollOptionId);
                                    mJsonObject.put("language",
                                            AppPreferences.getInstance(
                                                    mActivity).getLanguage());
                                    mJsonObject.put("ApiKey", API_KEY);

                                    final NetworkTask networkTask = new NetworkTask(
                                            mActivity, GET_POLL_RESPONSE,
                                            mJsonObject.toString());
                                    networkTask.setProgressDialog(false);
                                    networkTask
                                            .exposePostExecute(NewsListFragment.this);
                                    networkTask
                                            .executeOnExecutor(
                                                    AsyncTask.THREAD_POOL_EXECUTOR,
                                                    "http://api.newsfeed.example/contentaggregate/ServicesNew/polls");

                                    mRefItemPosition = position;
                                }
                            } catch (Exception e) {
                                Log.d("", " Poll Exception   " + e);
                            }
                        } else {
                            Resource.isLoginDialogRequired = true;
                            Resource.POLL_POSITION = position;

                            adapter.notifyDataSetChanged();
                        }
                        // Returning false lets the swipe menu close after the tap.
                        return false;
                    }
                });
    }

    /**
     * Records that the app may be going to the background and today's day of month for onResume,
     * shows the toggle again on phones, and removes every pending handler callback, which ends the
     * ad refresh loop.
     */
    @Override
    public void onPause() {
        int cur_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        AppPreferences.getInstance(getActivity()).setWillEnterForeground(true);
        AppPreferences.getInstance(getActivity()).setDayToday(cur_day);
        super.onPause();

        if (tvToggleBg != null && !isTab) {
            this.tvToggleBg.setVisibility(View.VISIBLE);
            this.tvToggleButton.setVisibility(View.VISIBLE);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns true on each path, including a null base and an index past the end of the poll list.
     */
    private Boolean isPollAnswered(BaseResponseNewsList base2, int k) {
        if (base2 == null) {
            return true;
        } else if (base2.getPolls().size() <= k) {
            return true;
        } else {
            return true;
        }
    }


    /**
     * Back from the background: if the day of month differs from the one saved in onPause and it
     * is 07:00 or later, HomeActivity is started again; before 07:00 the change is kept in
     * hasDayChanged, so a later resume at or after 07:00 restarts. Then the phone toggle is shown,
     * breaking news are requested and the ad refresh loop starts.
     */
    public void onResume() {
        super.onResume();
        if (AppPreferences.getInstance(getActivity()).getWillEnterForeground()) {
            AppPreferences.getInstance(getActivity()).setWillEnterForeground(false);

            int cur_day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int cur_hr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            boolean changed_day = AppPreferences.getInstance(getActivity()).getHasDayChanged();

            boolean isDayChanged = !(cur_day == AppPreferences.getInstance(getActivity()).getDayToday());
            if (isDayChanged) {
                AppPreferences.getInstance(getActivity()).setHasDayChanged(true);
            }
            if (isDayChanged && cur_hr >= 7) {
                Intent i = new Intent(getActivity(), HomeActivity.class);
                startActivity(i);
            } else if (changed_day) {
                if (cur_hr >= 7) {
                    Intent i = new Intent(getActivity(), HomeActivity.class);
                    startActivity(i);
                }
            }
        }

        if (this.mActivity != null) {
            if (!(MainActivity.isTablet(mActivity))) {
                HomeActivity mActivity1 = (HomeActivity) this.mActivity;
                if (mActivity1 != null && mActivity1.getToggleButton() != null && mActivity1.getArrwo_toggle() != null) {
                    mActivity1.getToggleButton().setVisibility(View.VISIBLE);
                    mActivity1.getArrwo_toggle().setVisibility(View.GONE);
                }
            }
            getBreakingNews();
        }

        // Refreshes the ad rows every 10 seconds.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Only when both admin and third-party ads are 1; each banner's row is redrawn
                // through its position in the ad position list.
                if (mAdvertisements != null && mAdvertisements.getLandingpage() != null) {
                    if (Integer.parseInt(base.getAdmin_ads()) == 1 && Integer.parseInt(base.getThird_party_ads()) == 1) {
                        int size = mAdvertisements.getLandingpage().size();
                        for (int i = 0; i < size; i++) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(mRandomPosition.getAdRandomPosition().get(i));
                            }
                        }
                    }
                }
                // The runnable posts itself again, so the refresh repeats until onPause clears the
                // handler.
                mHandler.postDelayed(this, 10000);
            }
        }, 10000);
    }

    /**
     * Requests today's breaking news for the current edition and language with no progress dialog;
     * the reply updates the unread badge in resultfromNetwork. Nothing is sent offline.
     */
    private void getBreakingNews() {
        if (Utils.isNetworkAvailable(mActivity)) {
            try {

                JSONObject mJsonObject;
                mJsonObject = new JSONObject();
                mJsonObject.put("ApiKey", API_KEY);
                mJsonObject.put("date", Utils.getDate());
                mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
                mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));

                final NetworkTask networkTask = new NetworkTask(
                        this.mActivity, GET_BREAKING_NEWS,
                        mJsonObject.toString());
                networkTask
                        .setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(NewsListFragment.this);
                networkTask
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/breakingnews");

            } catch (Exception e) {
                Log.d("", "exception ea  " + e);
            }
        }
    }

    /**
     * Refreshes one poll from the server; position is kept in mRefItemPosition so
     * updateSinglePollData can place the poll when the stored list does not match. Nothing is sent
     * offline.
     */
    public void getSinglePollData(String pollId, final int position) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {

                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("user_id", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObject.put("poll_id", pollId);
                mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                mJsonObject.put("ApiKey", API_KEY);
                final NetworkTask networkTask = new NetworkTask(
                        mActivity, GET_SINGLE_POLL_RESPONSE,
                        mJsonObject.toString());
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(NewsListFragment.this);
                networkTask
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/pollrecord");

                mRefItemPosition = position;
            }
        } catch (Exception e) {
            Log.d("", " Poll Exception   " + e);
        }
    }

    /**
     * Writes the poll to the database under mDate and the current morning flag before anything
     * else, so the stored copy is updated even when no adapter exists yet.
     */
    private void updateSinglePollData(Poll group) {
        DatabaseHandler databaseHandler = DatabaseHandler.getInstance(mActivity);
        databaseHandler.updatePollDataRow(isMorningInt + "", group.getPollId(), mDate,
                group);
        if (adapter == null) {
            return;
        }
        ArrayList<PollDataBase> pollDataBaseList = databaseHandler.getPollDataFromDB(mDate, isMorning);

        // Reload the stored polls so the list shows the updated state. If their count differs, as
        // when the list's polls were never stored, only this row's poll is replaced.
        int k = pollDataBaseList.size();
        if (k == base.getPolls().size()) {
            base.getPolls().clear();
            for (int i = 0; i < k; i++) {
                base.getPolls().add(pollDataBaseList.get(i).getPoll());
            }
        } else {
            base.getPolls().set(mRandomPosition.getPollRandomPosition().indexOf(mRefItemPosition), group);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Reports a banner click; its request code 53 has no case in resultfromNetwork, so the reply
     * is ignored.
     */
    private void addClickCountApi(String bannerId) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObject.put("adsId", bannerId);
                mJsonObject.put("ApiKey", API_KEY);
                final NetworkTask networkTask = new NetworkTask(mActivity, 53, mJsonObject.toString());
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(NewsListFragment.this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/click_on_ads");
            }
        } catch (Exception e) {
            Log.d("", " Poll Exception   " + e);
        }
    }

    /**
     * Reports a banner impression together with the device time zone id, under the same request
     * code 53, so its reply is ignored too.
     */
    public void addImpressAddApi(String bannerId) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObject.put("adsId", bannerId);
                mJsonObject.put("timezone", TimeZone.getDefault().getID());
                mJsonObject.put("ApiKey", API_KEY);
                final NetworkTask networkTask = new NetworkTask(mActivity, 53, mJsonObject.toString());
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(NewsListFragment.this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/impression_on_ads");
            }
        } catch (Exception e) {
            Log.d("", " Poll Exception   " + e);
        }
    }

    /**
     * Moves the date back by daysBack days; one day back from the first of a month gives the last
     * day of the month before.
     */
    private Date calcPreviousDates(Date currDate, int daysBack) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currDate);
        cal.add(Calendar.DATE, -daysBack);
        return cal.getTime();
    }

    /**
     * Adds the given number of days; setNoNewsBg uses it with 1 for the next-day label.
     */
    private Date calcNextDates(Date currDate, int daysBack) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currDate);
        cal.add(Calendar.DATE, daysBack);
        return cal.getTime();
    }

    /**
     * Cancels mTimer and, while the screen preference is still Edition or Date, destroys the
     * interstitial.
     */
    public void onDestroy() {
        super.onDestroy();

        if (mTimer != null) {
            mTimer.cancel();
        }

        if (AppPreferences.getInstance(getActivity()).getScreen().equalsIgnoreCase("Edition") || AppPreferences.getInstance(getActivity()).getScreen().equalsIgnoreCase("Date")) {
            if (mFlurryAdInterstitial != null) {
                mFlurryAdInterstitial.destroy();
            }
        }
    }

    /**
     * Loads a Google Mobile Ads interstitial and shows it from onAdLoaded, then sets the app-open
     * preference to true.
     */
    private void ShowThirdPartyAdd() {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.show();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("close", "close");

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("failed", i + "");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("left", "left");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("open", "open");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.e("loaded", "loaded");
                mInterstitialAd.show();
                AppPreferences.getInstance(getActivity()).setAppopen("true");
            }
        });

    }

    /**
     * Creates the Flurry interstitial and its listener; onStart fetches the ad and onFetched
     * displays it at once. Rendering or display clears the screen preference, so onStart,
     * onCreateView and onDestroy skip the interstitial afterwards.
     */
    private void showFullScreenAdd() {

        FlurryAdInterstitialListener flurryAdInterstitialListener = new FlurryAdInterstitialListener() {
            @Override
            public void onFetched(FlurryAdInterstitial flurryAdInterstitial) {
                Log.e("flurryAdInterstitialfetched", "fetched");
                flurryAdInterstitial.displayAd();
            }

            @Override
            public void onRendered(FlurryAdInterstitial flurryAdInterstitial) {
                Log.e("flurryAdInterstitialrender", "render");
                AppPreferences.getInstance(getActivity()).setScreen("");
            }

            @Override
            public void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {
                Log.e("flurryAdInterstitialdisplay", "display");
                AppPreferences.getInstance(getActivity()).setScreen("");

            }

            @Override
            public void onClose(FlurryAdInterstitial flurryAdInterstitial) {
                Log.e("flurryAdInterstitialclose", "close");
            }

            @Override
            public void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {
                Log.e("flurryAdInterstitialexit", "exit");
            }

            @Override
            public void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
                Log.e("flurryAdInterstitialclicked", "clicked");
            }

            @Override
            public void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) {
                Log.e("flurryAdInterstitialvideo", "video");
            }

            @Override
            public void onError(FlurryAdInterstitial flurryAdInterstitial, FlurryAdErrorType flurryAdErrorType, int i) {
                Log.e("flurryAdInterstitialerror", flurryAdInterstitial.getAdSpace() + " " + flurryAdErrorType + " " + i);
            }
        };
        mFlurryAdInterstitial = new FlurryAdInterstitial(getActivity(), mAdSpaceName);
        mFlurryAdInterstitial.setListener(flurryAdInterstitialListener);
    }

    /**
     * Moves date_load_more back one day, builds that day's divider label and requests the day as
     * GET_LOADMORE, so createDataListLoadMore appends the reply. If the oldest day loaded was
     * yesterday, the new day is two days before today and gets the two-days-ago label; three days
     * back gets weekday and day number.
     */
    public void loadMore() {
        AppPreferences.getInstance(getActivity()).setAllNewsData("alldata");
        AppPreferences.getInstance(getActivity()).setSelectedTab("allnews");

        try {
            java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date curDate = df.parse(Utils.getDate());
            // Before any page has loaded, paging starts from mDate.
            if (date_load_more.equalsIgnoreCase("")) {
                date_load_more = mDate;
            }
            java.util.Date selectedDate = df.parse(date_load_more);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String toDay_data = sdf.format(calcPreviousDates(selectedDate, 1));

            if (selectedDate != null) {
                // The default locale is switched so the weekday comes out in the user's language,
                // and set back to English after the request is sent.
                Locale.setDefault(locale);
                java.text.DateFormat format2 = new SimpleDateFormat("d", Locale.getDefault());
                String date2 = format2.format(calcPreviousDates(selectedDate, 1));
                java.text.DateFormat format1 = new SimpleDateFormat("EEEE");
                String day_name = format1.format(calcPreviousDates(selectedDate, 1));
                date_load_more = toDay_data;

                int compaireDate = curDate.compareTo(selectedDate);

                String one_data_ago = sdf.format(calcPreviousDates(curDate, 1));
                String two_ago_day_data = sdf.format(calcPreviousDates(curDate, 2));

                // Labels are relative to the clock, not to mDate: one day before today gives the
                // one-day-ago string, two days before the two-days-ago string.
                if (toDay_data.equalsIgnoreCase(one_data_ago)) {
                    is_load_priview_data = getActivity().getResources().getString(R.string.one_day_ago);

                } else if (toDay_data.equalsIgnoreCase(two_ago_day_data)) {
                    is_load_priview_data = getActivity().getResources().getString(R.string.two_day_ago);
                } else {
                    is_load_priview_data = day_name + " " + date2;
                }

                callLoadMoreApi(date_load_more);
            }
            Locale.setDefault(Locale.ENGLISH);
        } catch (Exception e) {
            loadmore = true;
            Log.e("test", "ERRRO=>" + e.getLocalizedMessage());

        }
    }

    /**
     * Same date step and label as loadMore, but starts from today when paging has not begun and
     * sends GET_NEWS_LIST, so the reply replaces the list rather than being appended.
     */
    public void loadMoreBottomView() {

        try {
            java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            java.util.Date curDate = df.parse(Utils.getDate());
            if (date_load_more.equalsIgnoreCase("")) {
                date_load_more = Utils.getDate();
            }
            java.util.Date selectedDate = df.parse(date_load_more);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String toDay_data = sdf.format(calcPreviousDates(selectedDate, 1));

            if (selectedDate != null) {
                Locale.setDefault(locale);
                java.text.DateFormat format2 = new SimpleDateFormat("d", Locale.getDefault());
                String date2 = format2.format(calcPreviousDates(selectedDate, 1));
                java.text.DateFormat format1 = new SimpleDateFormat("EEEE");
                String day_name = format1.format(calcPreviousDates(selectedDate, 1));
                date_load_more = toDay_data;

                int compaireDate = curDate.compareTo(selectedDate);

                String one_data_ago = sdf.format(calcPreviousDates(curDate, 1));
                String two_ago_day_data = sdf.format(calcPreviousDates(curDate, 2));

                if (toDay_data.equalsIgnoreCase(one_data_ago)) {
                    is_load_priview_data = getActivity().getResources().getString(R.string.one_day_ago);

                } else if (toDay_data.equalsIgnoreCase(two_ago_day_data)) {
                    is_load_priview_data = getActivity().getResources().getString(R.string.two_day_ago);
                } else {
                    is_load_priview_data = day_name + " " + date2;
                }

                callLoadMoreBottomViewApi(date_load_more);
            }
            Locale.setDefault(Locale.ENGLISH);
        } catch (Exception e) {
            loadmore = true;
            Log.e("test", "ERRRO=>" + e.getLocalizedMessage());

        }
    }

    /**
     * Whole-day request, with an empty isMorning, for the given date and a progress dialog; the
     * reply arrives as GET_LOADMORE, and a JSON error re-enables paging.
     */
    private void callLoadMoreApi(String toDay_data) {
        JSONObject mJsonObject = new JSONObject();

        try {
            mJsonObject.put("date", toDay_data);
            mJsonObject.put("isMorning", "");
            mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
            mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
            mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
            mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
            mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
            mJsonObject.put("ApiKey", API_KEY);

            NetworkTask networkTask = new NetworkTask(mActivity, GET_LOADMORE, mJsonObject.toString());
            networkTask.setProgressDialog(true);
            networkTask
                    .setDialogMessage(getString(R.string.loading));
            networkTask.exposePostExecute(NewsListFragment.this);
            networkTask
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
        } catch (JSONException e) {
            e.printStackTrace();
            loadmore = true;
        }

    }

    /**
     * Same whole-day request sent as GET_NEWS_LIST, so resultfromNetwork rebuilds the list around
     * that day.
     */
    private void callLoadMoreBottomViewApi(String toDay_data) {
        JSONObject mJsonObject = new JSONObject();

        try {
            mJsonObject.put("date", toDay_data);
            mJsonObject.put("isMorning", "");
            mJsonObject.put("userId", AppPreferences.getInstance(mActivity).getUserId());
            mJsonObject.put("editionId", AppPreferences.getInstance(mActivity).getEditionId());
            mJsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
            mJsonObject.put("editionType", AppPreferences.getInstance(mActivity).getSelecteEditionType());
            mJsonObject.put("device_width", Utils.getDeviceWith(mActivity));
            mJsonObject.put("ApiKey", API_KEY);

            NetworkTask networkTask = new NetworkTask(mActivity, GET_NEWS_LIST, mJsonObject.toString());
            networkTask.setProgressDialog(true);
            networkTask
                    .setDialogMessage(getString(R.string.loading));
            networkTask.exposePostExecute(NewsListFragment.this);
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/news2");
        } catch (JSONException e) {
            e.printStackTrace();
            loadmore = true;
        }

    }

    /**
     * When shown again while the no-news layout is visible, the phone's white menu icon is turned
     * off again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (linear_no_news.getVisibility() == View.VISIBLE) {
                if (!(MainActivity.isTablet(getActivity())) && ((HomeActivity) getActivity()).getDrawerLayout() != null) {
                    ((HomeActivity) getActivity()).setMenuIconWhite(false);
                }
            }
        }
    }

    /**
     * Called through UpdateDateInerface with a yyyy-MM-dd date; a parse failure is only logged.
     */
    @Override
    public void onUpdateDatecall(String selectedDate) {
        try {
            updateDate(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the version check; its reply may open openAppUpateDialog. Offline it only shows a
     * toast.
     */
    private void versionCheckApi() {

        JSONObject jsonObject = null;

        try {
            if (Utils.isNetworkAvailable(getActivity())) {
                jsonObject = new JSONObject();
                jsonObject.put("ApiKey", API_KEY);
                jsonObject.put("language", AppPreferences.getInstance(mActivity).getLanguage());
                final NetworkTask networkTask = new NetworkTask(getActivity(), VERSION_CHECK, jsonObject.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.exposePostExecute(NewsListFragment.this);
                networkTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/check_version");
            } else {
                Toast.makeText(getActivity(), R.string.internet_not_connected_txt,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("test", "=>>>" + e.getLocalizedMessage());
        }
    }

    /**
     * Clears the update-dialog preference first, so initViews does not send the check again; Yes
     * opens the app's store page, No only closes the dialog.
     */
    private void openAppUpateDialog(String message) {
        AppPreferences.getInstance(getActivity()).setUpdateDialog(false);
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.update_version);

        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);

        tv_msg.setText("" + message);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dallatix"));
                startActivity(intent);
            }
        });
        dialog.show();
    }


}
