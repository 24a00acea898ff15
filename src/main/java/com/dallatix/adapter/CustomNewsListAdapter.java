/*
 * Adapts one edition's data (news items, polls, ad banners, day separators and a read-progress
 * footer) into the rows of a RecyclerView. A RandomPosition object holds one list of adapter
 * positions per row kind. getItemViewType picks the kind by checking those lists, and the bind
 * code turns an adapter position into an index into the matching data list with indexOf. The
 * constructor removes duplicate news, numbers the items and sets up image loading; update() later
 * swaps in new data and renumbers it. Row clicks record favourites, shares, poll votes and ad
 * clicks through NetworkTask, mirror favourites in DatabaseHandler, log Flurry events and swap
 * fragments. Static fields in Resource and the static mDate carry poll-login and date state beyond
 * a single bind.
 */
package com.dallatix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fivehundredpx.android.blur.BlurringView;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.interfaces.UpdateDateInerface;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.models.Poll;
import com.dallatix.models.PollOptions;
import com.dallatix.models.RandomPosition;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.AddBanner;
import com.dallatix.utils.CustomTextView;
import com.dallatix.utils.CustomTextView5;
import com.dallatix.utils.CustomTextViewRobotoLight;
import com.dallatix.utils.PieChartViewGraph;
import com.dallatix.utils.Resource;
import com.dallatix.utils.ScalingUtilities;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.CommentActivity;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.fragments.EditionDialogFragment;
import com.dallatix.view.fragments.ExtraNewsFragment;
import com.dallatix.view.fragments.FragmentDetailViewPager;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.PieChartViewGraphFragment2;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * This is the custom adapter, used for news
 * This adapter is used to update the listview according to updation of
 * news_list
 *
 */

public class CustomNewsListAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> implements NetworkTask.Result {

    /**
     * View-type codes returned by getItemViewType and stored in ViewHolder.holderId.
     * onCreateViewHolder picks a layout from them and onBindViewHolder picks a branch from them.
     * TYPE_FIRST_NEWS is 0, so it is also the fallback that getItemViewType returns for a position
     * found in no list.
     */
    final int TYPE_FIRST_NEWS = 0, TYPE_NORMAL_NEWS = 1, TYPE_POLLS = 2, TYPE_ADS = 3, TYPE_READ_NEWS = 4, TYPE_DAY_AGO = 5;
    /**
     * Request codes given to NetworkTask and passed back as the method argument of
     * resultfromNetwork. SHARE_NEWS and GET_POLL_RESPONSE are both 2. They are told apart only by
     * listener: share requests report to the adapter's own empty resultfromNetwork, and poll votes
     * report to the ViewHolder's.
     */
    static final int FAVOURITE_NEWS = 1, SHARE_NEWS = 2, GET_POLL_RESPONSE = 2;
    /**
     * Labels for TYPE_DAY_AGO rows. Entry i belongs to the i-th position in
     * randomPosition.getToday_go_postion(). Only update() sets this list, so after the constructor
     * it is empty and a day-ago row would index past its end.
     */
    List<String> today_ago_data = new ArrayList<>();
    UpdateDateInerface updateDateInerface;
    /**
     * Holds the per-kind lists of adapter positions. Every branch that turns a position into a
     * data index goes through it, so it must match news, polls, base.getPolls() and
     * advertisementsList in order and length.
     */
    RandomPosition randomPosition;
    Activity activity;
    NewsListFragment newsFragment;
    /**
     * Item count reported to the RecyclerView. It is taken from the caller as given, not worked
     * out from the position lists, so the caller must keep it equal to the number of positions
     * those lists cover.
     */
    int totalNo;
    /**
     * Set by poll option taps: to the raw adapter position for option A, then to the poll-list
     * index in clickSwipeOption for logged-in users.
     */
    int poll_row_postion=0;
    /**
     * Edition type read from preferences at construction. "2" makes news rows show the relative
     * time text instead of the number badge; any other value does the reverse.
     */
    String edition_type="1";
    BaseResponseNewsList base;
    boolean isMorning;
    /**
     * Static, so one value is shared by every instance. The constructor and update() overwrite it.
     * Date navigation parses it as yyyy-MM-dd, and the poll login "Yes" handler copies it into
     * Resource.mDate.
     */
    public static String mDate;
    /**
     * imageLoader and options come from the host activity and serve the first news image, ad
     * banners and the picture of the day. imageLoader2 and options2 are set up by this adapter and
     * serve normal news rows.
     */
    ImageLoader imageLoader, imageLoader2;
    DisplayImageOptions options, options2;
    boolean isTab;
    /**
     * Full-width, screen-height layout params built once. The same object is applied to the image
     * of every first-news holder.
     */
    RelativeLayout.LayoutParams layoutParams;

    List<AddBanner> advertisementsList;
    ArrayList<Poll> polls;
    ArrayList<News> news;
    Locale locale;
    DateFormat dateFormat;
    SwipeLayout swipeLayout;
    /**
     * Item count after deduplication or update. The String form fills the "read X / N" footer and
     * the int form guards the first-news bind.
     */
    String newslistsize;
    int newssize;
    /**
     * Edition carousel adapter. It is built in the ViewHolder constructor for the read-news row
     * and replaced each time such a holder is created.
     */
    EditionmainAdapter adapter;


    /**
     * Keeps the caller's lists by reference rather than copying them, so the news list passed in
     * is changed in place by the deduplication below. Both updateDateInerface and fragment are
     * NewsListFragment instances. The activity must be a HomeDetailActivityTab on tablets and a
     * HomeActivity otherwise, or the casts further down throw ClassCastException.
     */
    public CustomNewsListAdapter(NewsListFragment updateDateInerface, Activity activity, NewsListFragment fragment,
                                 BaseResponseNewsList base, ArrayList<News> news, List<AddBanner> advertisementsList,
                                 ArrayList<Poll> polls, RandomPosition randomPosition,
                                 int totalNo, String show_date, boolean isMorning) {
        System.gc();
        // Read once here; update() does not refresh it, so changing the edition type needs a new
        // adapter.
        this.edition_type= AppPreferences.getInstance(activity).getSelecteEditionType();
        this.updateDateInerface = updateDateInerface;
        this.activity = activity;
        this.newsFragment = fragment;
        this.base = base;
        this.news = news;
        this.polls = polls;
        this.advertisementsList = advertisementsList;
        this.randomPosition = randomPosition;
        this.totalNo = totalNo;
        this.mDate = show_date;
        this.isMorning = isMorning;

        Log.e("hhh", "add_size" + randomPosition.getAdRandomPosition().size());
   // Removes duplicate news ids while keeping first-seen order. Numbering runs before a duplicate
   // replaces the earlier object, so gaps can appear. For ids A, B, A the sequences 1, 2, 3 are
   // assigned, and the map ends as A (object numbered 3) then B (numbered 2).
   Map<String,News> list=new LinkedHashMap<String, News>();
        int numSequence = 1;
        for(News tempValues:this.news) {
            tempValues.setNum_sequence(String.valueOf(numSequence++));
            list.put(tempValues.getNews_id(),tempValues);
        }
        // Clearing and refilling this.news changes the caller's list, because it is the same
        // object. The caller therefore sees the deduplicated contents afterwards.
        this.news.clear();
        this.news.addAll(list.values());

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        newslistsize = String.valueOf(list.size());
        newssize = list.size();
        // Reports the edition date to the fragment right away, before any row is bound. Later
        // binds of news rows report their own show dates through the same callback.
        updateDateInerface.onUpdateDatecall(show_date);

        Utils.getScreen_Height(activity);
        // The height comes from Utils.screenHeight, which Utils.getScreen_Height(activity) on the
        // line above is called to prepare.
        layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Utils.screenHeight);

        // Disk cache folder under the app's own cache storage, passed to the UnlimitedDiskCache
        // below.
        File cacheDir = StorageUtils.getOwnCacheDirectory(this.activity, "UniversalImageLoader/Cache/images");

        // Destroys the process-wide ImageLoader singleton before taking it again. Any other code
        // using ImageLoader.getInstance() loses its configuration until init runs. Because destroy
        // leaves the loader not inited, the isInited check below then lets this adapter's config
        // be applied.
        ImageLoader.getInstance().destroy();
        imageLoader2 = ImageLoader.getInstance();
        Utils.checkFreeMemory(this.activity);
        // Five low-priority download threads, FIFO queue, disk cache limited to 50 MB and 100
        // files named by hash code, and decoder logging turned on.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.activity)
                .threadPoolSize(5).threadPriority(Thread.MIN_PRIORITY + 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO).diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this.activity)).imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(options2).writeDebugLogs().build();

        if (!imageLoader2.isInited())
            imageLoader2.init(config);


        // Options for normal news images. Images are cached on disk only, not in memory. They are
        // decoded at a power-of-two sample size, show the news placeholder while loading, on
        // failure or for an empty URI, and are cropped after decoding.
        options2 = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true).resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(R.drawable.news_placeholder)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .postProcessor(new BitmapProcessor() {

                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // Every decoded normal-row image is rescaled and cropped to 350 by 300
                        // before display, whatever its source size.
                        return ScalingUtilities.createScaledBitmap(bitmap, 350, 300,
                                ScalingUtilities.ScalingLogic.CROP);
                    }
                }).build();
        System.gc();

        // Chooses which host activity type to cast to when borrowing its shared image loader and
        // display options.
        isTab = MainActivity.isTablet(activity);

        Utils.checkFreeMemory(this.activity);
        if (isTab) {
            imageLoader = ((HomeDetailActivityTab) activity).getmImageLoader();
            options =  ((HomeDetailActivityTab) activity).getDisplayImageOptions();
        } else {
            imageLoader = ((HomeActivity) activity).getmImageLoader();
            options =  ((HomeActivity) activity).getDisplayImageOptions();
        }


        // Locale used to format dates in the read-news footer: Spanish when the language
        // preference is "es" in any case, English otherwise.
        if (activity != null) {
            if (AppPreferences.getInstance(activity).getLanguage().equalsIgnoreCase("es")) {
                locale = new Locale("es");
            } else {
                locale = Locale.ENGLISH;
            }
        }



    }

    /**
     * Method to update dataset of the listview
     *
     * @param base
     * @param news
     * @param advertisementsList
     * @param polls
     * @param totalNo
     */
    public void update(BaseResponseNewsList base, ArrayList<News> news, List<AddBanner> advertisementsList,
                       ArrayList<Poll> polls, RandomPosition randomPosition, int totalNo, String date, boolean isMorning, List<String> today_ago_data) {
        // Swaps in fresh data without the id deduplication the constructor does; today_ago_data is
        // set only here. The passed lists are kept by reference.
        this.base = base;
        this.today_ago_data = today_ago_data;
        this.polls = polls;
        this.advertisementsList = advertisementsList;
        this.randomPosition = randomPosition;
        this.totalNo = totalNo;
        Log.e("hhh", "add_size" + randomPosition.getAdRandomPosition().size());
        this.mDate = date;
        this.isMorning = isMorning;

   Map<String,News> list=new LinkedHashMap<String, News>();
        // Numbers items from 1 within each run of equal show dates, compared ignoring case. Dates
        // d1, d1, d2, d1 give 1, 2, 1, 1, because a run restarts whenever the date differs from
        // the item just before it. getShow_date() must be non-null for every item.
        if (news != null) {
            // number the news consecutively within each show date
            String prevTime = "";
            int ii = 0;
            for (int i = 0; i < news.size(); i++) {
                if (news.get(i).getShow_date().equalsIgnoreCase(prevTime)) {
                    ii++;
                } else {
                    ii = 1;
                }
                news.get(i).setNum_sequence(String.valueOf(ii));
                prevTime = news.get(i).getShow_date();
            }
        }
        this.news = news;
        // news must be non-null at this point: its size is read here whether or not the check
        // above ran.
        newslistsize = String.valueOf(news.size());
        newssize = news.size();

        // Rebinds every row, so types and data are worked out again from the new randomPosition
        // and lists.
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps a bare view in the library's generic holder. onBindViewHolder skips such holders,
        // since it only binds this file's ViewHolder.
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        RecyclerView.ViewHolder vh = null;
        return vh;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == TYPE_FIRST_NEWS) {
            View firstNewsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_first_news, parent, false);
            ViewHolder ViewHolderFirst = new ViewHolder(firstNewsView, viewType);
            return ViewHolderFirst;
        } else if (viewType == TYPE_NORMAL_NEWS) {
            View newsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_normal_news, parent, false);
            ViewHolder ViewHolderNormalNews = new ViewHolder(newsView, viewType);
            return ViewHolderNormalNews;
        }else if (viewType == TYPE_READ_NEWS) {
            View newsReadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_read_news, parent, false);
            ViewHolder readNews= new ViewHolder(newsReadView, viewType);
            return readNews;
        } else if (viewType == TYPE_ADS) {
            View newsAdsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_ads, parent, false);
            ViewHolder ViewHolderAds = new ViewHolder(newsAdsView, viewType);
            return ViewHolderAds;
        } else if (viewType == TYPE_DAY_AGO) {
            View days_ago = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_today_ago_date_ago, parent, false);
            ViewHolder daysAgoHolder = new ViewHolder(days_ago, viewType);
            return daysAgoHolder;
        } else if (viewType == TYPE_POLLS) {
            View swipeLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_poll, parent, false);
            ViewHolder viewHolderPollSwipe = new ViewHolder(swipeLayoutView, viewType);
            // The field keeps only the most recently created poll row's SwipeLayout. Each poll row
            // drags from the right edge and pulls its options out.
            swipeLayout = viewHolderPollSwipe.swipeLayout;
            swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            return viewHolderPollSwipe;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_FIRST_NEWS;
        } else if (randomPosition != null && (randomPosition.getToday_go_postion().contains(position))) {
            return TYPE_DAY_AGO;
        } else if (randomPosition.getPollRandomPosition().contains(position)) {
            return TYPE_POLLS;
        } else if (randomPosition.getAdRandomPosition().contains(position)) {
            return TYPE_ADS;
        }
        else if (randomPosition.getNewsRandomPosition().contains(position)) {
            return TYPE_NORMAL_NEWS;
        }
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // Taken as given from the caller; see totalNo.
        return totalNo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder getholder, final int pos) {

        // Rows not made by this adapter's ViewHolder are left untouched.
        if(getholder instanceof ViewHolder) {
            final ViewHolder holder= (ViewHolder) getholder;
            if (holder.holderId == TYPE_FIRST_NEWS) {
                if (newssize > 0) {
                    // The first row always shows news.get(0), whatever its position in the news
                    // position list.
                    final News tempValues = news.get(0);
                    if (edition_type.equalsIgnoreCase("2")){
                        holder.news_no_count_first.setVisibility(View.GONE);
                        holder.tv_time.setVisibility(View.VISIBLE);
                    }else {
                        holder.tv_time.setVisibility(View.GONE);
                        holder.news_no_count_first.setVisibility(View.VISIBLE);
                    }

                    if (tempValues.getAgo() != null) {
                        holder.tv_time.setText(tempValues.getAgo());
                    }
                    // Reports this item's show date to the fragment each time the row is bound,
                    // skipping null or empty dates.
                    if(updateDateInerface!=null) {
                       if(tempValues.getShow_date()!=null && !tempValues.getShow_date().equalsIgnoreCase("") ) {
                           updateDateInerface.onUpdateDatecall(tempValues.getShow_date());
                       }
                    }

                    holder.tv__newslist_first_share.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppPreferences.getInstance(activity).getLogin()) {
                                // Shares a link built from the news id and the main text: carriage
                                // returns become line breaks, the HTML is parsed, and the result
                                // is turned back into a plain String. After opening the dialog the
                                // share is sent to the server with count 1. Users not logged in
                                // get the login prompt instead.
                                Utils.shareDialog(activity, "newsDetail", tempValues.getNews_id(), tempValues.getNews_title(), "http://api.aggregator.example/contentaggregate/PostData/webservice_show//" + tempValues.getNews_id(), String.valueOf(Html.fromHtml(tempValues.getMain_news_text().replaceAll("\r", "<br />"))), tempValues.getCover_image());
                                saveShareNews(tempValues.getNews_id(), 1);
                            } else {
                                Utils.showLoginAlertDialog(activity, "", tempValues.getNews_id(), true);
                            }
                        }
                    });


                    holder.tv_news_list_first_fav.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppPreferences.getInstance(activity).getLogin()) {

                                // The server count comes from the button label: "J" sends 1 and
                                // anything else sends 0. The local state comes from the database
                                // flag read below. The two are checked independently.
                                if (holder.tv_news_list_first_fav.getText().toString().equalsIgnoreCase("J")) {
                                    saveFavouriteNews(tempValues.getNews_id(), 1);

                                } else {
                                    saveFavouriteNews(tempValues.getNews_id(), 0);

                                }

                                // Looks up whether this item is already a favourite for its
                                // edition and date, then sets the flag to the opposite before
                                // serializing. The JSON saved in the favourites table therefore
                                // already holds the new state.
                                Boolean b=Utils.getStringBooleanValue(tempValues.getIsMorning());
                                boolean isfavv=DatabaseHandler.getInstance(activity).isNewsReadFavourite(b,tempValues.getNews_id(),tempValues.getShow_date());
                                tempValues.setIsFavorit(!isfavv);
                                Gson gson = new Gson();
                                String json = gson.toJson(tempValues);
                                DatabaseHandler db =DatabaseHandler.getInstance(activity);

                                // Not yet a favourite: the label becomes "L" in red, the read row
                                // is marked, and a favourites row is added. Otherwise the label
                                // goes back to "J" in white and both records are cleared. The
                                // analytics event is logged either way.
                                if (!isfavv) {
                                    favoriteNewsAnalytics(tempValues.getNews_id(),tempValues.getNews_title());
                                    holder.tv_news_list_first_fav.setText("L");
                                    holder.tv_news_list_first_fav.setTextColor(Color.RED);
                                    db.updateReadDataFavouritRow(tempValues.isMorning, tempValues.getNews_id(), tempValues.getShow_date(),true);
                                    db.addRowTableFavourite(tempValues.getNews_id(), tempValues.getIsMorning(), tempValues.getShow_date(), json,tempValues.getShow_date(),"0");

                                } else {
                                    favoriteNewsAnalytics(tempValues.getNews_id(),tempValues.getNews_title());
                                    holder.tv_news_list_first_fav.setText("J");
                                    holder.tv_news_list_first_fav.setTextColor(activity.getResources().getColor(R.color.white));
                                    db.updateReadDataFavouritRow(tempValues.isMorning, tempValues.getNews_id(), tempValues.getShow_date(),false);
                                    db.deleteRowTableFavourite(tempValues.getNews_id(), tempValues.getIsMorning(), tempValues.getShow_date(),"0");


                                }

                            } else {
                                // Unlike share and comment, this login prompt receives the adapter
                                // position as text, not the news id.
                                Utils.showLoginAlertDialog(activity, "", pos + "", true);
                            }
                        }
                    });

                    holder.iv__news_list_first_comment.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppPreferences.getInstance(activity).getLogin()) {
                                // Opens the comment screen with the news id and cover image as
                                // extras. Logged-out users get the register prompt instead.
                                Intent commentIntent = new Intent(activity, CommentActivity.class);
                                commentIntent.putExtra("news_id_comment", tempValues.getNews_id());
                                commentIntent.putExtra("news_cover_image", tempValues.getCover_image());
                                activity.startActivity(commentIntent);
                            } else {
                                Utils.showRegisterAlertDialog(activity, "", tempValues.getNews_id(), true);
                            }

                        }
                    });


                    holder.first_image.setLayoutParams(layoutParams);
                    DatabaseHandler databaseHandler =DatabaseHandler.getInstance(activity);
                    // Read flags for this item's edition and show date; index 0 is taken to be the
                    // first item.
                    ArrayList<Boolean> readlistdb=databaseHandler.getReadNewsArr(Utils.getStringBooleanValue(tempValues.getIsMorning()), tempValues.getShow_date());
                    if (readlistdb.size()>0 && readlistdb.get(0)) {
                        holder.tv_snobg2.setText("6");
                        holder.sNoTextView2.setTextColor(Color.WHITE);
                    }else {
                        holder.tv_snobg2.setText("6");
                        holder.sNoTextView2.setTextColor(Color.parseColor(tempValues.getColor_code()));
                    }

                    // Runs after the read check, so the number text ends in the category colour in
                    // both cases. Color.parseColor throws IllegalArgumentException if color_code
                    // is not a valid colour string.
                    holder.sNoTextView2.setTextColor(Color.parseColor(tempValues.getColor_code()));
                    holder.tv_snobg2.setTextColor(Color.parseColor(tempValues.getColor_code()));

                    Utils.checkFreeMemory(activity);
                    try {
                        // The blurring view can only blur pixels that are already drawn, so it is
                        // pointed at the image and invalidated once loading finishes. An
                        // IllegalStateException from displayImage is caught and the image is left
                        // as it was.
                        imageLoader.displayImage(tempValues.getCover_image(), holder.first_image, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                holder.blur_view.setBlurredView(holder.first_image);
                                holder.blur_view.invalidate();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    } catch(IllegalStateException ise) {

                    }

                    holder.left_Color_View2.setBackgroundColor(Color.parseColor(tempValues.getColor_code()));
                    holder.categoryTextView2.setText(tempValues.getCategory_name());
                    holder.tv_source2.setText(tempValues.getSource());
                    holder.categoryTextView2.setTextColor(Color.parseColor(tempValues.getColor_code()));
                    holder.titleTextView2.setText(Html.fromHtml(tempValues.getNews_title()));
                }


            } else if (holder.holderId == TYPE_NORMAL_NEWS) {
                // Turns the adapter position into an index into news. With news positions [1, 2,
                // 4, 6], position 4 gives index 2, so news.get(2) is shown. A position missing
                // from the list gives -1 and news.get throws.
                final int newsPosition = randomPosition.getNewsRandomPosition().indexOf(pos);
                final News tempValues = news.get(newsPosition);
                // "2" shows the relative time; any other edition shows the number badge, as in the
                // first-news branch.
                if (edition_type.equalsIgnoreCase("2")){
                    holder.news_no_count_normate.setVisibility(View.GONE);
                    holder.tv_time.setVisibility(View.VISIBLE);
                }else {
                    holder.news_no_count_normate.setVisibility(View.VISIBLE);
                    holder.tv_time.setVisibility(View.GONE);
                }
                if(updateDateInerface!=null) {
                    if(tempValues.getShow_date()!=null && !tempValues.getShow_date().equalsIgnoreCase("") ) {
                        updateDateInerface.onUpdateDatecall(tempValues.getShow_date());
                    }
                }
                if (tempValues.getAgo() != null) {
                    holder.tv_time.setText(tempValues.getAgo());
                }
                holder.tv__news_list_normal_share.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPreferences.getInstance(activity).getLogin()) {
                            Utils.shareDialog(activity, "newsDetail", tempValues.getNews_id(), tempValues.getNews_title(), "http://api.aggregator.example/contentaggregate/PostData/webservice_show//" + tempValues.getNews_id(), String.valueOf(Html.fromHtml(tempValues.getMain_news_text().replaceAll("\r", "<br />"))), tempValues.getCover_image());
                            saveShareNews(tempValues.getNews_id(), 1);
                        } else {
                            Utils.showLoginAlertDialog(activity, "", tempValues.getNews_id(), true);
                        }
                    }
                });

                // Same favourite toggle as the first-news row, applied to this row's button and
                // item.
                holder.tv_news_list_normal_fav.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPreferences.getInstance(activity).getLogin()) {

                            if (holder.tv_news_list_normal_fav.getText().toString() != null && holder.tv_news_list_normal_fav.getText().toString().equalsIgnoreCase("J")) {
                                saveFavouriteNews(tempValues.getNews_id(), 1);

                            } else {
                                saveFavouriteNews(tempValues.getNews_id(), 0);

                            }

                            Boolean b=Utils.getStringBooleanValue(tempValues.getIsMorning());
                            boolean isfavv=DatabaseHandler.getInstance(activity).isNewsReadFavourite(b,tempValues.getNews_id(),tempValues.getShow_date());
                            tempValues.setIsFavorit(!isfavv);
                            Gson gson = new Gson();
                            String json = gson.toJson(tempValues);
                            DatabaseHandler db =DatabaseHandler.getInstance(activity);

                            if (!isfavv) {
                                favoriteNewsAnalytics(tempValues.getNews_id(),tempValues.getNews_title());
                                holder.tv_news_list_normal_fav.setText("L");
                                holder.tv_news_list_normal_fav.setTextColor(Color.RED);
                                db.updateReadDataFavouritRow(tempValues.isMorning, tempValues.getNews_id(), tempValues.getShow_date(),true);
                                db.addRowTableFavourite(tempValues.getNews_id(), tempValues.getIsMorning(), tempValues.getShow_date(), json,tempValues.getShow_date(),"0");

                            } else {
                                favoriteNewsAnalytics(tempValues.getNews_id(),tempValues.getNews_title());
                                holder.tv_news_list_normal_fav.setText("J");
                                holder.tv_news_list_normal_fav.setTextColor(activity.getResources().getColor(R.color.white));
                                db.updateReadDataFavouritRow(tempValues.isMorning, tempValues.getNews_id(), tempValues.getShow_date(),false);
                                db.deleteRowTableFavourite(tempValues.getNews_id(), tempValues.getIsMorning(), tempValues.getShow_date(),"0");


                            }

                        } else {
                            Utils.showLoginAlertDialog(activity, "", pos + "", true);
                        }

                    }
                });

                holder.iv_news_list_normal_comment.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppPreferences.getInstance(activity).getLogin()) {
                            Intent commentIntent = new Intent(activity, CommentActivity.class);
                            commentIntent.putExtra("news_id_comment", tempValues.getNews_id());
                            commentIntent.putExtra("news_cover_image", tempValues.getCover_image());
                            activity.startActivity(commentIntent);
                        } else {
                            Utils.showRegisterAlertDialog(activity, "", tempValues.getNews_id(), true);
                        }
                    }
                });



                // The result goes into the readlistdb1 field, not a local variable. When isMorning
                // is null or empty the value left by an earlier bind of another row is used below.
                if(tempValues!=null && tempValues.getIsMorning()!=null && !tempValues.getIsMorning().equalsIgnoreCase("")) {
                     readlistdb1 = DatabaseHandler.getInstance(activity).
                            getReadNewsArr(Utils.getStringBooleanValue(tempValues.getIsMorning()),tempValues.getShow_date());
                }



        try {
        // Read flags are indexed by news index. If the list is shorter than newsPosition, the
        // IndexOutOfBoundsException is swallowed and the badge text and colour stay as they were.
        if (readlistdb1.size()>0 && readlistdb1.get(newsPosition)) {
            holder.tv_snobg.setText("6");
            holder.sNoTextView.setTextColor(Color.WHITE);
        }else {
            holder.tv_snobg.setText("6");
            holder.sNoTextView.setTextColor(Color.parseColor(tempValues.getColor_code()));
        }
        }catch (IndexOutOfBoundsException indexOutOfBoundsException){

        }





                // As in the first-news branch, these colours override the read/unread colour
                // chosen above.
                holder.sNoTextView.setTextColor(Color.parseColor(tempValues.getColor_code()));
                holder.tv_snobg.setTextColor(Color.parseColor(tempValues.getColor_code()));

                // Shows the sequence number assigned by the constructor or by update().
                holder.sNoTextView.setText(""+tempValues.getNum_sequence());

                holder.categoryTextView.setText(tempValues.getCategory_name());
                holder.tv_source.setText(tempValues.getSource());
                holder.categoryTextView.setTextColor(Color.parseColor(tempValues.getColor_code()));
                holder.titleTextView.setText(Html.fromHtml(tempValues.getNews_title()));
                holder.left_Color_View.setBackgroundColor(Color.parseColor(tempValues.getColor_code()));

                try{
                    // Loaded through this adapter's own loader and options2, so the image is
                    // cropped to 350 by 300. An OutOfMemoryError during the request is swallowed.
                    imageLoader2.displayImage(tempValues.getCover_image(), holder.bg_view, options2);
                    System.gc();
                } catch(OutOfMemoryError e){

                }


            } else if(holder.holderId == TYPE_ADS) {
                // Index of this position in the ad position list, which also indexes
                // advertisementsList. A missing position gives -1 and the get below throws.
                final int adPos = randomPosition.getAdRandomPosition().indexOf(pos);

                final AddBanner tempValues = advertisementsList.get(adPos);
                // A recycled ad row still holds the Flurry ad from its previous bind. Destroying
                // it first means each holder owns at most one native ad at a time.
                if (holder.flurryAd != null) {
                    holder.flurryAd.destroy();
                }
                mFlurryAdNative = new FlurryAdNative(activity, "AndroidDetailAdd");
                holder.flurryAd = mFlurryAdNative;
                // On fetch the "Ads" text is hidden and four named assets are loaded into the
                // third-party views. Errors are only logged, leaving those views as they were.
                mFlurryAdNative.setListener(new FlurryAdNativeListener() {

                    @Override
                    public void onFetched(FlurryAdNative fnAd) {
                        holder.txt_Ads.setVisibility(View.GONE);
                        Log.e("flurry", ""+fnAd.getAssetList());
                        Log.e("flurryadspacename", fnAd.getAdSpace());
                        fnAd.getAsset("secHqImage").loadAssetIntoView(holder.image_add);
                        fnAd.getAsset("headline").loadAssetIntoView(holder.text_add);
                        fnAd.getAsset("summary").loadAssetIntoView(holder.text_desc_add);
                        fnAd.getAsset("source").loadAssetIntoView(holder.text_source);
                    }

                    @Override
                    public void onShowFullscreen(FlurryAdNative fnAd) {}
                    @Override
                    public void onCloseFullscreen(FlurryAdNative fnAd) {}
                    @Override
                    public void onAppExit(FlurryAdNative fnAd) {}
                    @Override
                    public void onClicked(FlurryAdNative fnAd) {}
                    @Override
                    public void onImpressionLogged(FlurryAdNative fnAd) {}
                    @Override
                    public void onError(FlurryAdNative fnAd, FlurryAdErrorType type, int code) {
                        Log.e("flurryerror",""+fnAd);
                        Log.e("flurryerror",""+type);
                        Log.e("flurryerror",""+code);

                    }
                    @Override
                    public void onExpanded(FlurryAdNative fnAd) {}
                    @Override
                    public void onCollapsed(FlurryAdNative fnAd) {}
                });
                // The tracking view is attached right after fetch starts, which the listener does
                // not depend on.
                mFlurryAdNative.fetchAd();
                mFlurryAdNative.setTrackingView(holder.relative_thirdparty);
                // A banner with a name, when the shared loader is ready, shows the in-house image,
                // reports an impression to the fragment and hides the third-party block. Otherwise
                // the Flurry block is shown. An OutOfMemoryError here is swallowed.
                if (tempValues != null && tempValues.getBanner_name() != null) {
                    try {
                        if (tempValues != null && tempValues.getBanner_name() != null && imageLoader.isInited()) {
                            int pos1 = randomPosition.getAdRandomPosition().indexOf(pos);
                            holder.advertisement_bg_view.setVisibility(View.VISIBLE);
                            newsFragment.addImpressAddApi(tempValues.getBanner_id());
                            imageLoader.displayImage("http://api.aggregator.example/contentaggregate/uploads/"+tempValues.getBanner_name(), holder.advertisement_bg_view, options);
                            holder.relative_thirdparty.setVisibility(View.GONE);

                        } else {
                            holder.advertisement_bg_view.setVisibility(View.GONE);
                            holder.relative_thirdparty.setVisibility(View.VISIBLE);
                        }
                    } catch (OutOfMemoryError e) {
                    }
                } else {
                    holder.advertisement_bg_view.setVisibility(View.GONE);
                    holder.relative_thirdparty.setVisibility(View.VISIBLE);
                }


            }



                else if(holder.holderId == TYPE_POLLS){
                    // The answered view reads from base.getPolls() while the unanswered question
                    // below reads from polls. Both use the same index, so the two lists must line
                    // up.
                    Poll poll = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(pos));
                ArrayList<PollOptions> pollOptions = poll.getOptions();

                int pollSize = pollOptions.size();
                // Swipe options are sized by option count. Two options use markers chosen by the
                // customize flag, while three or four use a fixed marker set and reveal C and D as
                // needed. A poll with one option or more than four leaves the row's previous
                // layout in place. getCustomize() must hold an integer string.
                if (pollSize == 2) {
                    holder.llSwipeLayout.setWeightSum(2);
                    if (Integer.parseInt(poll.getCustomize()) == 0) {
                        holder.tvSwipeOptionA.setText("P");
                        holder.tvSwipeOptionB.setText("O");
                    } else {
                        holder.tvSwipeOptionA.setText("j");
                        holder.tvSwipeOptionB.setText("k");
                    }
                    holder.llSwipeOptionC.setVisibility(View.GONE);
                    holder.llSwipeOptionD.setVisibility(View.GONE);

                    holder.tvSwipeTextA.setText(pollOptions.get(0).getOption_value());
                    holder.tvSwipeTextB.setText(pollOptions.get(1).getOption_value());

                } else if (pollSize == 3) {
                    holder.llSwipeLayout.setWeightSum(3);
                    holder.tvSwipeOptionA.setText("j");
                    holder.tvSwipeOptionB.setText("k");
                    holder.tvSwipeOptionC.setText("l");

                    //To show-hide C option
                    holder.llSwipeOptionC.setVisibility(View.VISIBLE);
                    holder.llSwipeOptionD.setVisibility(View.GONE);

                    holder.tvSwipeTextA.setText(pollOptions.get(0).getOption_value());
                    holder.tvSwipeTextB.setText(pollOptions.get(1).getOption_value());
                    holder.tvSwipeTextC.setText(pollOptions.get(2).getOption_value());

                } else if (pollSize == 4) {
                    holder.llSwipeLayout.setWeightSum(4);
                    holder.tvSwipeOptionA.setText("j");
                    holder.tvSwipeOptionB.setText("k");
                    holder.tvSwipeOptionC.setText("l");
                    holder.tvSwipeOptionD.setText("m");

                    //To show-hide C and D option
                    holder.llSwipeOptionC.setVisibility(View.VISIBLE);
                    holder.llSwipeOptionD.setVisibility(View.VISIBLE);

                    holder.tvSwipeTextA.setText(pollOptions.get(0).getOption_value());
                    holder.tvSwipeTextB.setText(pollOptions.get(1).getOption_value());
                    holder.tvSwipeTextC.setText(pollOptions.get(2).getOption_value());
                    holder.tvSwipeTextD.setText(pollOptions.get(3).getOption_value());
                }

                if (holder.swipeLayout != null) {
                    // Swipe voting is on only for polls the user has not voted on, and only while
                    // no poll login prompt is pending.
                    if (getSwipeEnableByPosition(pos)) {
                        holder.swipeLayout.setSwipeEnabled(true);
                    } else {
                        holder.swipeLayout.setSwipeEnabled(false);
                    }
                }


                // Answered polls show the chart panel and hide the swipe panel. Unanswered polls
                // do the reverse.
                if (getAnswerAvailable(base, pos)) {
                    //To show answered poll
                    holder.res_question_txt.setText(poll.getQuestion());
                    holder.pollItemLayout2.setVisibility(View.VISIBLE);  // for pie chart
                    holder.pollItemLayout1.setVisibility(View.GONE);

                    ArrayList<PollOptions> options = poll.getOptions();
                    if (options.size() == 2){
                        holder.tvOptionA.setText(options.get(0).getOption_value());
                        holder.tvOptionB.setText(options.get(1).getOption_value());
                        holder.llOptionC.setVisibility(View.GONE);
                        holder.llOptionD.setVisibility(View.GONE);

                    }else if (options.size()==3){
                        holder.tvOptionA.setText(options.get(0).getOption_value());
                        holder.tvOptionB.setText(options.get(1).getOption_value());
                        holder.tvOptionC.setText(options.get(2).getOption_value());
                        holder.llOptionC.setVisibility(View.VISIBLE);
                        holder.llOptionD.setVisibility(View.GONE);


                    }else {
                        holder.tvOptionA.setText(options.get(0).getOption_value());
                        holder.tvOptionB.setText(options.get(1).getOption_value());
                        holder.tvOptionC.setText(options.get(2).getOption_value());
                        holder.tvOptionD.setText(options.get(3).getOption_value());
                        holder.llOptionC.setVisibility(View.VISIBLE);
                        holder.llOptionD.setVisibility(View.VISIBLE);

                    }
                    /*
                     * As answer is given, let's show the p chart
                     */

                    int[] values = new int[4];
                    // Each option's share in whole percent, using integer division. Counts 3 and 1
                    // with a total of 4 give 75 and 25. Counts 1, 1, 1 with a total of 3 give 33
                    // each, which sums to 99. A zero total gives all zeros and avoids dividing by
                    // zero. Slots past the option count stay 0.
                    int total = Integer.parseInt(poll.getTotal());
                    for (int index = 0; index < 4; index++) {
                        if (index < pollOptions.size()) {
                            if (total > 0) {
                                values[index] = (Integer.parseInt(pollOptions.get(index).getCount()) * 100) / total;
                            } else {
                                values[index] = 0;
                            }
                        } else {
                            values[index] = 0;
                        }
                    }
                    int adapterSize =pollOptions.size();
                    holder.pollChart.setData(adapterSize, values, 48, 0, 1);

                    // Builds the leading-option caption from the largest percentage, for example
                    // option letter A with 75 followed by a percent sign.
                    String maxOption = getMaxOption(values, total);
                    holder.tvLeadingOption.setText(activity.getString(R.string.option) + " " + maxOption+ "%");

                    // To change poll circle color according to voted answer
                    if (poll.getUser_voted() != null) {
                        // For users who have voted, the circle of the chosen option gets the
                        // marker "7" and that option's fixed colour, and the other three get "6"
                        // in white. Matching is by option id, so an answer id not among the
                        // options changes nothing.
                        if (Integer.parseInt(poll.getUser_voted()) == 1) {
                            // already casted my vote
                            String ansId = poll.getUser_answer_optid();
                            for (int i = 0; i < pollOptions.size(); i++) {
                                if (pollOptions.get(i).getOption_id().equals(ansId)) {
                                    switch (i) {
                                        case 0:
                                            holder.tvCircleA.setText("7");
                                            holder.tvCircleA.setTextColor(Color.parseColor("#f06392"));
                                            holder.tvCircleB.setText("6");
                                            holder.tvCircleC.setText("6");
                                            holder.tvCircleD.setText("6");
                                            holder.tvCircleB.setTextColor(Color.WHITE);
                                            holder.tvCircleC.setTextColor(Color.WHITE);
                                            holder.tvCircleD.setTextColor(Color.WHITE);
                                            break;

                                        case 1:
                                            holder.tvCircleB.setText("7");
                                            holder.tvCircleB.setTextColor(Color.parseColor("#7a86c2"));
                                            holder.tvCircleA.setText("6");
                                            holder.tvCircleC.setText("6");
                                            holder.tvCircleD.setText("6");
                                            holder.tvCircleD.setTextColor(Color.WHITE);
                                            holder.tvCircleC.setTextColor(Color.WHITE);
                                            holder.tvCircleA.setTextColor(Color.WHITE);
                                            break;
                                        case 2:
                                            holder.tvCircleC.setText("7");
                                            holder.tvCircleC.setTextColor(Color.parseColor("#48b7ac"));
                                            holder.tvCircleB.setText("6");
                                            holder.tvCircleA.setText("6");
                                            holder.tvCircleD.setText("6");
                                            holder.tvCircleB.setTextColor(Color.WHITE);
                                            holder.tvCircleD.setTextColor(Color.WHITE);
                                            holder.tvCircleA.setTextColor(Color.WHITE);
                                            break;
                                        case 3:
                                            holder.tvCircleD.setText("7");
                                            holder.tvCircleD.setTextColor(Color.parseColor("#dbe578"));
                                            holder.tvCircleB.setText("6");
                                            holder.tvCircleC.setText("6");
                                            holder.tvCircleA.setText("6");
                                            holder.tvCircleB.setTextColor(Color.WHITE);
                                            holder.tvCircleC.setTextColor(Color.WHITE);
                                            holder.tvCircleA.setTextColor(Color.WHITE);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    //To show unanswered poll
                    holder.question_txt.setText(polls.get(randomPosition.getPollRandomPosition().indexOf(pos)).getQuestion());

                    holder.pollItemLayout2.setVisibility(View.GONE);
                    holder.pollItemLayout1.setVisibility(View.VISIBLE);
                    holder.pollItemLayoutLogin.setVisibility(View.GONE);

                    //Poll Login
                    if (Resource.POLL_POSITION != -1)
                        if (!Resource.isLoginDialogRequired) {
                            //Show Poll
                            holder.pollItemLayout1.setVisibility(View.VISIBLE);
                            holder.pollItemLayoutLogin.setVisibility(View.GONE);
                        } else {
                            if (Resource.POLL_POSITION == pos) {
                                //Show Poll Login
                                holder.pollItemLayout1.setVisibility(View.GONE);
                                holder.pollItemLayoutLogin.setVisibility(View.VISIBLE);

                            }
                        }

                    // Going to log in restarts from MainActivity and finishes the current one. It
                    // sets the global login flag and stores the current date in Resource.mDate.
                    holder.tvYes.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent moreIntent = new Intent(activity, MainActivity.class);
                            activity.startActivity(moreIntent);
                            activity.finish();
                            Resource.isLoginRequired = true;
                            Resource.mDate = mDate;
                        }
                    });

                    // Declining clears the global prompt state and rebinds only this row, so the
                    // poll panel comes back.
                    holder.tvNo.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Resource.isLoginDialogRequired = false;
                            Resource.POLL_POSITION = -1;
                            notifyItemChanged(pos);
                        }
                    });
                }
            }

                 else if(holder.holderId==TYPE_DAY_AGO){
                // Index of this separator among the day positions, which also indexes
                // today_ago_data. It throws if update() has not yet supplied labels for it.
                final int indexOfPosition = randomPosition.getToday_go_postion().indexOf(pos);
                Log.e("test","indexOfPosition"+indexOfPosition);
                holder.tv_day_ago.setText("" + today_ago_data.get(indexOfPosition));
            }


            else if(holder.holderId==TYPE_READ_NEWS) {

                int normalNewsSize = news.size();
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                Date currentTime = calendar.getTime();

                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                // With ten or fewer news items, rl_news1 through rl_newsN are looked up by
                // resource name and made visible; more than ten shows none here. Each id must
                // exist in the layout, since a missing name gives id 0 and a null view.
                if (normalNewsSize <= 10) {
                    for (int i = 1; i <= normalNewsSize; i++) {
                        int layoutid = activity.getResources().getIdentifier
                                ("rl_news" + i, "id", activity.getPackageName());
                        holder.view.findViewById(layoutid).setVisibility(View.VISIBLE);
                    }
                }

                News tempValues2 = news.get(0);



                int totalRead = 0;
                DatabaseHandler databaseHandler = DatabaseHandler.getInstance(activity);
                System.gc();
                // Read flags for the edition and date of the first news item.
                ArrayList<Boolean> readnewsList = databaseHandler.getReadNewsArr(Utils.getStringBooleanValue(tempValues2.getIsMorning()), tempValues2.getShow_date());
                // Marks the circle for each read item in the first ten and counts every read flag
                // that falls inside the news list, including indexes past nine. Flags [true,
                // false, true] with three news items mark circles 1 and 3 and give totalRead 2.
                for (int i = 0; i < readnewsList.size(); i++) {
                    if (readnewsList.get(i)) {
                        if (i < news.size()) {
                            switch (i) {
                                case 0:
                                    holder.tvNewsnoBg1.setText("7");
                                    holder.tvNewsno1.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg1.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 1:
                                    holder.tvNewsnoBg2.setText("7");
                                    holder.tvNewsno2.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg2.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 2:
                                    holder.tvNewsnoBg3.setText("7");
                                    holder.tvNewsno3.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg3.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 3:
                                    holder.tvNewsnoBg4.setText("7");
                                    holder.tvNewsno4.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg4.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 4:
                                    holder.tvNewsnoBg5.setText("7");
                                    holder.tvNewsno5.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg5.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 5:
                                    holder.tvNewsnoBg6.setText("7");
                                    holder.tvNewsno6.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg6.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 6:
                                    holder.tvNewsnoBg7.setText("7");
                                    holder.tvNewsno7.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg7.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 7:
                                    holder.tvNewsnoBg8.setText("7");
                                    holder.tvNewsno8.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg8.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 8:
                                    holder.tvNewsnoBg9.setText("7");
                                    holder.tvNewsno9.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg9.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 9:
                                    holder.tvNewsnoBg10.setText("7");
                                    holder.tvNewsno10.setTextColor(Color.BLACK);
                                    holder.tvNewsnoBg10.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                default:
                                    break;
                            }
                            totalRead++;
                        }
                    }
                }


                // The picture of the day needs every flag in the list to be true and inside the
                // news range. An empty flag list gives 0 == 0 and also shows it. When the counts
                // differ, iv_top keeps whatever visibility the recycled view had.
                if (totalRead == readnewsList.size()) {
                    if (base != null && base.getPictureOfTheDay() != null &&
                            !TextUtils.isEmpty(base.getPictureOfTheDay())) {
                        holder.iv_top.setVisibility(View.VISIBLE);

                        try {
                            imageLoader.displayImage("http://api.aggregator.example/contentaggregate/img/uploads/pic_of_day/" + base.getPictureOfTheDay(), holder.iv_top, options);
                        } catch (OutOfMemoryError e) {
                        }

                    } else {
                        holder.iv_top.setVisibility(View.GONE);
                    }
                }

                // The "allnewsbackground" preference gives white panels. Otherwise a morning
                // edition whitens only the status circle, and an evening edition gets dark panels
                // with white text.
                if (AppPreferences.getInstance(activity).getSelectedBackground().equalsIgnoreCase("allnewsbackground")) {

                    holder.newsStatusCircle.setBackgroundColor(Color.WHITE);
                    holder.extraNews.setBackgroundColor(Color.WHITE);

                } else if (Utils.getStringBooleanValue(tempValues2.getIsMorning())) {
                    holder.newsStatusCircle.setBackgroundColor(Color.WHITE);

                } else {
                    holder.newsStatusCircle.setBackgroundColor(Color.BLACK);
                    holder.extraNews.setBackgroundColor(Color.BLACK);
                    holder.tvReadMoreNews.setTextColor(Color.WHITE);
                    holder.extraButton.setTextColor(Color.WHITE);

                }
                // Read progress against the news count worked out after deduplication or update.
                holder.tvOf.setText(activity.getResources().getString(R.string.you_have_read) + " " +
                        totalRead + " / " + newslistsize + " " +
                        activity.getResources().getString(R.string.news_today));

                holder.extraNews.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // On phones with extra items, those items become the host's news list
                        // together with freshly generated detail positions, and ExtraNewsFragment
                        // is opened on the back stack. Tablets and empty extra lists get a toast
                        // instead.
                        if (!isTab && base.getExtra().size() > 0) {
                            ((HomeActivity) activity).setExtraNewsList(base.getExtra());
                            ((HomeActivity) activity).setNewsList(base.getExtra());

                            ((HomeActivity) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(0, base.getExtra().size()));
                            ((HomeActivity) activity).setBase(base);

                            Fragment fragment = new ExtraNewsFragment();
                            Bundle bundle = new Bundle();
                            FragmentManager fragmentManager = ((HomeActivity) activity).getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            fragmentTransaction.replace(R.id.frameLayout, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        } else {
                            Toast.makeText(activity, R.string.no_more_news_txt, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                holder.change_country_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the edition picker as a dialog; the host must be a
                        // FragmentActivity.
                        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                        EditionDialogFragment editDialog = new EditionDialogFragment();
                        editDialog.show(fm, "dialog");
                    }
                });

                try {
                    Date endDate = null;

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // mDate must be in yyyy-MM-dd form; a ParseException skips the whole header
                    // update and only prints the trace.
                    endDate = format.parse(mDate);
                    Locale previousLocale = Locale.getDefault();

                    if (endDate != null) {
                        Locale.setDefault(locale);
                        SimpleDateFormat formatter = new SimpleDateFormat("MMMM d yyyy");
                        String dateString = formatter.format(endDate);
                        holder.tv_news_date.setText(dateString);

                        formatter = new SimpleDateFormat("MMMM");
                        dateString = formatter.format(endDate);

                        formatter = new SimpleDateFormat("EEEE");
                        dateString = formatter.format(endDate);
                        holder.tv_news_day.setText(dateString);

                        formatter = new SimpleDateFormat("dd MMM");

                        // Neighbour dates one day either side in "dd MMM" form. Abbreviated month
                        // names carry a period in some locales, and it is removed.
                        String left_date_1 = formatter.format(calcPreviousDates(endDate, 1));
                        String left_date = left_date_1.replaceAll("\\.", "");
                        String right_date_1 = formatter.format(calcNextDates(endDate, 1));
                        String right_date = right_date_1.replaceAll("\\.", "");
                        holder.txt_left_date.setText(left_date);
                        holder.txt_right_date.setText(right_date);

                    }
                    Locale.setDefault(previousLocale);

                    // When mDate is today, the next arrow takes its inactive image and the
                    // next-day label is hidden.
                    if (mDate.equals(simpleDateFormat.format(currentTime))) {
                        holder.txt_right_date.setVisibility(View.INVISIBLE);
                        holder.next_news_arrow.setBackgroundResource(R.drawable.next_deactive_arrow);
                    } else {
                        holder.next_news_arrow.setBackgroundResource(R.drawable.next_active_arrow);
                        holder.txt_right_date.setVisibility(View.VISIBLE);

                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Moves to the day before mDate. The prefs switch to the all-news tab, the header
                // texts are updated in the app locale, and a new NewsListFragment is loaded for
                // that date through changeFragment.
                holder.previous_news_arrow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPreferences.getInstance(activity).setAllNewsData("alldata");
                        AppPreferences.getInstance(activity).setSelectedTab("allnews");

                        try {
                            Date nextDate = null;
                            SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
                            nextDate = currentDate.parse(mDate);
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                            String date = format.format(calcPreviousDates(nextDate, 1));
                            if (nextDate != null) {
                                Locale.setDefault(locale);
                                SimpleDateFormat formatter = new SimpleDateFormat("MMMM d yyyy", Locale.getDefault());
                                String downloadData = formatter.format(calcPreviousDates(nextDate, 1));

                                holder.tv_news_date.setText(downloadData);
                                formatter = new SimpleDateFormat("EEEE");
                                downloadData = formatter.format(calcPreviousDates(nextDate, 1));

                                holder.tv_news_day.setText(downloadData);
                                changeFragment(new NewsListFragment(), isMorning, date);

                            }
                            // Sets the process default to English rather than to the value it had
                            // before the click.
                            Locale.setDefault(Locale.ENGLISH);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
                // The morning/evening title comes from Utils.isMornig(activity), not from the
                // isMorning field used in navigation.
                if (Utils.isMornig(activity)) {
                    holder.tvNewsToday.setText(activity.getString(R.string.morning) + " - " + AppPreferences.getInstance(activity).getEdition());
                } else {
                    holder.tvNewsToday.setText(activity.getString(R.string.evening) + " - " + AppPreferences.getInstance(activity).getEdition());
                }
                // Moves one day forward unless that reaches past what exists. If the next day is
                // today and the edition is not morning, or mDate is already today, a toast is
                // shown instead. From yesterday with isMorning false the click is refused; from
                // yesterday with isMorning true it loads today.
                holder.next_news_arrow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPreferences.getInstance(activity).setAllNewsData("alldata");
                        AppPreferences.getInstance(activity).setSelectedTab("allnews");
                        try {
                            Date nextDate = null;
                            SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
                            nextDate = currentDate.parse(mDate);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                            if (nextDate != null) {

                                Locale.setDefault(locale);
                                String date = sdf.format(calcNextDates(nextDate, 1));

                                SimpleDateFormat formatter = new SimpleDateFormat("MMMM d yyyy", Locale.getDefault());
                                String downloadData = formatter.format(calcNextDates(nextDate, 1));

                                Date currentTime = Calendar.getInstance(Locale.getDefault()).getTime();
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                if (date.equals(sdf1.format(currentTime)) && !isMorning) {
                                    Toast.makeText(activity, "Please Select Past Date,Future News Not Available", Toast.LENGTH_LONG).show();
                                } else {
                                    Log.e("nex", date);
                                    Log.e("ismorning_adapter_else", "" + isMorning);

                                    if (mDate.equals(sdf1.format(currentTime))) {
                                        Toast.makeText(activity, "Please Select Past Date,Future News Not Available", Toast.LENGTH_LONG).show();
                                    } else {
                                        holder.tv_news_date.setText(downloadData);

                                        formatter = new SimpleDateFormat("EEEE");
                                        downloadData = formatter.format(calcNextDates(nextDate, 1));
                                        holder.tv_news_day.setText(downloadData);
                                        changeFragment(new NewsListFragment(), isMorning, date);
                                    }
                                }
                            }
                            Locale.setDefault(Locale.ENGLISH);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        }

    }

    /**
     * Read flags from the latest normal-news bind that had an isMorning value. It is shared across
     * rows and stays null until the first such bind.
     */
    ArrayList<Boolean> readlistdb1;

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int pos) {

    }




    @Override
    public long generateHeaderId(int pos) {
        // Every item shares header id 0.
        return 0;
    }

    /**
     * One holder class for every row type. The constructor finds only the views of its type and
     * records that type in holderId, so fields for the other types stay null. It also acts as
     * listener for poll option taps and for its own network results.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder implements OnClickListener, NetworkTask.Result {
        private int holderId;
        /**
         * The Flurry ad this holder currently shows, kept so a rebind can destroy it before
         * fetching another.
         */
        private FlurryAdNative flurryAd;
        // RelativeLayout first news
        RelativeLayout news_no_count_first;
        private ImageView first_image;

        private BlurringView blur_view;
        private ImageView left_Color_View2;
        private TextView tv_snobg2;
        private TextView sNoTextView2;
        private TextView titleTextView2;
        private TextView categoryTextView2;
        private TextView tv_source2;
        TextView tv__newslist_first_share, tv_news_list_first_fav;
        public ImageView iv__news_list_first_comment;
        private TextView tv_time;

        TextView tv_day_ago;

        //  RelativeLayout normal
        RelativeLayout news_no_count_normate;
        private TextView sNoTextView, categoryTextView, titleTextView;
        private ImageView left_Color_View, bg_view;
        private TextView tv_source, tv_snobg;
        TextView tv__news_list_normal_share, tv_news_list_normal_fav;
        public ImageView iv_news_list_normal_comment;

        // swipable poll
        LinearLayout linear_poll;
        private CustomTextViewRobotoLight question_txt;
        private CustomTextViewRobotoLight res_question_txt;
        private CustomTextView tvCircleA, tvCircleB, tvCircleC, tvCircleD;
        private LinearLayout poll_bar_layout;
        private PieChartViewGraph pollChart;
        private TextView tvOptionA, tvOptionB, tvOptionC, tvOptionD;
        private LinearLayout llOptionC, llOptionD;
        private TextView tvLeadingOption;

        private RelativeLayout pollItemLayout;
        private LinearLayout pollItemLayout2, pollItemLayout1, pollItemLayoutLogin;

        private CustomTextView5 tvYes, tvNo;
        // swipable
        private LinearLayout llSwipeLayout;
        private LinearLayout llSwipeOptionA, llSwipeOptionB, llSwipeOptionC, llSwipeOptionD;
        private TextView tvSwipeOptionA, tvSwipeOptionB, tvSwipeOptionC, tvSwipeOptionD;
        private TextView tvSwipeTextA, tvSwipeTextB, tvSwipeTextC, tvSwipeTextD;
        private TextView refresh_button;
        /* For Advertisement */
        private ImageView advertisement_bg_view;
        private LinearLayout llAdView;
        private NativeExpressAdView nativeExpressAdView;

        ImageView image_add;
        TextView text_add,text_desc_add,text_source,txt_Ads;
        RelativeLayout relative_thirdparty;
        private boolean isCustomAddShow = true;

        //RelativeLayout read News
        private RelativeLayout newsStatusCircle;
        private TextView tvNewsnoBg1, tvNewsnoBg2, tvNewsnoBg3, tvNewsnoBg4, tvNewsnoBg5;
        private TextView tvNewsnoBg6, tvNewsnoBg7, tvNewsnoBg8, tvNewsnoBg9, tvNewsnoBg10,
                tvNewsno1, tvNewsno2, tvNewsno3, tvNewsno4, tvNewsno5;
        private TextView tvNewsno6, tvNewsno7, tvNewsno8, tvNewsno9, tvNewsno10, tvOf;

        private LinearLayout rlNewsUpper, rlNewsLower, llExtraNewsBtn;
        private TextView tvReadMoreNews, tvYouHaveRead;

        private TextView tvNewsToday;


        public ImageView iv_top;

        private LinearLayout extraNews;

        private TextView extraButton;
        public ImageView previous_news_arrow;
        public ImageView next_news_arrow;
        private TextView tv_news_date;
        private TextView tv_news_day;
        public RecyclerView recyclerView;
        LinearLayout change_country_layout;

        TextView txt_left_date;
        TextView txt_right_date;
private View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // The whole row is clickable. Any exception from clickNewsListItem, such as a bad
            // index lookup, is logged and swallowed.
            itemView.setClickable(true);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        clickNewsListItem();
                    } catch (Exception e) {
                        Log.e("test", "Exception=>" + e.getLocalizedMessage());
                    }
                }
            });

            if (viewType == TYPE_FIRST_NEWS) {
                holderId = TYPE_FIRST_NEWS;
                news_no_count_first = (RelativeLayout) itemView.findViewById(R.id.news_no_lay2);
                first_image = (ImageView) itemView.findViewById(R.id.first_image);
                blur_view = (BlurringView) itemView.findViewById(R.id.blurring_view);
                left_Color_View2 = (ImageView) itemView.findViewById(R.id.left_color_view2);
                tv_snobg2 = (TextView) itemView.findViewById(R.id.s_nobg2);
                sNoTextView2 = (TextView) itemView.findViewById(R.id.s_no2);
                titleTextView2 = (TextView) itemView.findViewById(R.id.news_title2);
                categoryTextView2 = (TextView) itemView.findViewById(R.id.news_category2);
                tv_source2 = (TextView) itemView.findViewById(R.id.tv_source2);
                tv__newslist_first_share = (TextView) itemView.findViewById(R.id.tv__newslist_first_share);
                tv_news_list_first_fav = (TextView) itemView.findViewById(R.id.tv_news_list_first_fav);
                iv__news_list_first_comment = (ImageView) itemView.findViewById(R.id.iv__news_list_first_comment);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);

            }else if(viewType==TYPE_DAY_AGO){
                holderId = TYPE_DAY_AGO;
                tv_day_ago=(TextView)itemView.findViewById(R.id.tv_day_ago);
            }
            else if (viewType == TYPE_NORMAL_NEWS) {
                holderId = TYPE_NORMAL_NEWS;

                news_no_count_normate = (RelativeLayout)itemView.findViewById(R.id.news_no_lay);
                tv_time = (TextView) itemView.findViewById(R.id.tv_time);

                sNoTextView = (TextView) itemView.findViewById(R.id.s_no);
                categoryTextView = (TextView) itemView.findViewById(R.id.news_category);
                titleTextView = (TextView) itemView.findViewById(R.id.news_title);
                left_Color_View = (ImageView) itemView.findViewById(R.id.left_color_view);
                bg_view = (ImageView) itemView.findViewById(R.id.bg_view);
                tv_source = (TextView) itemView.findViewById(R.id.tv_source);
                tv_snobg = (TextView) itemView.findViewById(R.id.s_nobg);
                tv__news_list_normal_share = (TextView) itemView.findViewById(R.id.tv__news_list_normal_share);
                tv_news_list_normal_fav = (TextView) itemView.findViewById(R.id.tv_news_list_normal_fav);
                iv_news_list_normal_comment = (ImageView) itemView.findViewById(R.id.iv_news_list_normal_comment);

            } else if (viewType == TYPE_POLLS) {
                holderId = TYPE_POLLS;
                linear_poll = (LinearLayout) itemView.findViewById(R.id.linear_poll);
                question_txt = (CustomTextViewRobotoLight) itemView.findViewById(R.id.question_txt);

                res_question_txt = (CustomTextViewRobotoLight) itemView.findViewById(R.id.res_question_txt);

                tvCircleA = (CustomTextView) itemView.findViewById(R.id.tv_circle_A);
                tvCircleB = (CustomTextView) itemView.findViewById(R.id.tv_circle_B);
                tvCircleC = (CustomTextView) itemView.findViewById(R.id.tv_circle_C);
                tvCircleD = (CustomTextView) itemView.findViewById(R.id.tv_circle_D);

                poll_bar_layout = (LinearLayout) itemView.findViewById(R.id.poll_bar_layout);
                pollChart = (PieChartViewGraph) itemView.findViewById(R.id.poll_chart);
                tvOptionA = (TextView) itemView.findViewById(R.id.tv_option_A);
                tvOptionB = (TextView) itemView.findViewById(R.id.tv_option_B);
                tvOptionC = (TextView) itemView.findViewById(R.id.tv_option_C);
                tvOptionD = (TextView) itemView.findViewById(R.id.tv_option_D);
                llOptionC = (LinearLayout) itemView.findViewById(R.id.ll_option_C);
                llOptionD = (LinearLayout) itemView.findViewById(R.id.ll_option_D);
                tvLeadingOption = (TextView) itemView.findViewById(R.id.tv_leading_option);

                pollItemLayout = (RelativeLayout) itemView.findViewById(R.id.poll_item_layout);
                pollItemLayout2 = (LinearLayout) itemView.findViewById(R.id.poll_item_layout2);
                pollItemLayout1 = (LinearLayout) itemView.findViewById(R.id.poll_item_layout1);
                pollItemLayoutLogin = (LinearLayout) itemView.findViewById(R.id.poll_item_login);

                tvYes = (CustomTextView5) itemView.findViewById(R.id.tv_yes);
                tvNo = (CustomTextView5) itemView.findViewById(R.id.tv_no);

                llSwipeLayout = (LinearLayout) itemView.findViewById(R.id.llSwipeLayout);

                llSwipeOptionA = (LinearLayout) itemView.findViewById(R.id.llSwipeOptionA);
                llSwipeOptionB = (LinearLayout) itemView.findViewById(R.id.llSwipeOptionB);
                llSwipeOptionC = (LinearLayout) itemView.findViewById(R.id.llSwipeOptionC);
                llSwipeOptionD = (LinearLayout) itemView.findViewById(R.id.llSwipeOptionD);

                tvSwipeOptionA = (TextView) itemView.findViewById(R.id.tvSwipeOptionA);
                tvSwipeOptionB = (TextView) itemView.findViewById(R.id.tvSwipeOptionB);
                tvSwipeOptionC = (TextView) itemView.findViewById(R.id.tvSwipeOptionC);
                tvSwipeOptionD = (TextView) itemView.findViewById(R.id.tvSwipeOptionD);

                tvSwipeTextA = (TextView) itemView.findViewById(R.id.tvSwipeTextA);
                tvSwipeTextB = (TextView) itemView.findViewById(R.id.tvSwipeTextB);
                tvSwipeTextC = (TextView) itemView.findViewById(R.id.tvSwipeTextC);
                tvSwipeTextD = (TextView) itemView.findViewById(R.id.tvSwipeTextD);
                refresh_button = (TextView) itemView.findViewById(R.id.refresh_button);


                // Option and refresh taps go to this holder's onClick, which tells them apart by
                // view identity.
                llSwipeOptionA.setOnClickListener(this);
                llSwipeOptionB.setOnClickListener(this);
                llSwipeOptionC.setOnClickListener(this);
                llSwipeOptionD.setOnClickListener(this);
                refresh_button.setOnClickListener(this);

            } else if (viewType == TYPE_ADS) {
                holderId = TYPE_ADS;
                advertisement_bg_view = (ImageView) itemView.findViewById(R.id.advertisement_bg_view);
                llAdView = (LinearLayout) itemView.findViewById(R.id.ll_adView);
                nativeExpressAdView = (NativeExpressAdView) itemView.findViewById(R.id.adView_native_express);

                image_add=(ImageView)itemView.findViewById(R.id.image_add);
                text_add=(TextView)itemView.findViewById(R.id.text_add);
                text_desc_add=(TextView)itemView.findViewById(R.id.text_desc_add);
                text_source=(TextView)itemView.findViewById(R.id.text_source);
                relative_thirdparty=(RelativeLayout)itemView.findViewById(R.id.relative_thirdparty);
                txt_Ads=(TextView)itemView.findViewById(R.id.txt_Ads);
            } else if (viewType == TYPE_READ_NEWS) {

                holderId = TYPE_READ_NEWS;
                newsStatusCircle =(RelativeLayout)itemView.findViewById(R.id.news_status_circle);

                tvNewsnoBg1 =(TextView)itemView.findViewById(R.id.tv_newsno_bg1);
                tvNewsnoBg2 =(TextView)itemView.findViewById(R.id.tv_newsno_bg2);
                tvNewsnoBg3 =(TextView)itemView.findViewById(R.id.tv_newsno_bg3);
                tvNewsnoBg4 =(TextView)itemView.findViewById(R.id.tv_newsno_bg4);
                tvNewsnoBg5 =(TextView)itemView.findViewById(R.id.tv_newsno_bg5);
                tvNewsnoBg6 =(TextView)itemView.findViewById(R.id.tv_newsno_bg6);
                tvNewsnoBg7 =(TextView)itemView.findViewById(R.id.tv_newsno_bg7);
                tvNewsnoBg8 =(TextView)itemView.findViewById(R.id.tv_newsno_bg8);
                tvNewsnoBg9 =(TextView)itemView.findViewById(R.id.tv_newsno_bg9);
                tvNewsnoBg10 =(TextView)itemView.findViewById(R.id.tv_newsno_bg10);

                tvNewsno1 =(TextView)itemView.findViewById(R.id.tv_newsno1);
                tvNewsno2 =(TextView)itemView.findViewById(R.id.tv_newsno2);
                tvNewsno3 =(TextView)itemView.findViewById(R.id.tv_newsno3);
                tvNewsno4 =(TextView)itemView.findViewById(R.id.tv_newsno4);
                tvNewsno5 =(TextView)itemView.findViewById(R.id.tv_newsno5);

                tvNewsno6 =(TextView)itemView.findViewById(R.id.tv_newsno6);
                tvNewsno7 =(TextView)itemView.findViewById(R.id.tv_newsno7);
                tvNewsno8 =(TextView)itemView.findViewById(R.id.tv_newsno8);
                tvNewsno9 =(TextView)itemView.findViewById(R.id.tv_newsno9);
                tvNewsno10 =(TextView)itemView.findViewById(R.id.tv_newsno10);

                tvOf =(TextView)itemView.findViewById(R.id.tv_of1);
                rlNewsUpper =(LinearLayout)itemView.findViewById(R.id.rl_readnews_upper);
                rlNewsLower =(LinearLayout)itemView.findViewById(R.id.rl_readnews_lower);
                llExtraNewsBtn =(LinearLayout)itemView.findViewById(R.id.ll_extra_news_btn);

                tvReadMoreNews =(TextView)itemView.findViewById(R.id.tv_read_more_news);
                tvYouHaveRead =(TextView)itemView.findViewById(R.id.tv_you_have_read);

                tvNewsToday =(TextView)itemView.findViewById(R.id.tv_of2);
                iv_top =(ImageView)itemView.findViewById(R.id.iv_top);

                extraNews=(LinearLayout)itemView.findViewById(R.id.extra_news);
                extraButton =(TextView)itemView.findViewById(R.id.extra_btn);

                previous_news_arrow = (ImageView)itemView.findViewById(R.id.previous_news_arrow);
                next_news_arrow = (ImageView)itemView.findViewById(R.id.next_news_arrow);
                tv_news_date = (TextView)itemView.findViewById(R.id.tv_news_date);
                tv_news_day = (TextView)itemView.findViewById(R.id.tv_news_day);
                recyclerView=(RecyclerView)itemView.findViewById(R.id.editoinrecyclerView);
                change_country_layout=(LinearLayout)itemView.findViewById(R.id.change_country_layout);
                txt_left_date=(TextView)itemView.findViewById(R.id.txt_left_date);
                txt_right_date=(TextView)itemView.findViewById(R.id.txt_right_date);

                this.view=itemView;

                // The horizontal edition carousel is set up once per holder and only if the
                // fragment's static edition list exists when the holder is created.
                if(NewsListFragment.editionList!=null){
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new EditionmainAdapter(activity, NewsListFragment.editionList);
                    recyclerView.setAdapter(adapter);

                }

                // Creating a read-news holder clears the read-launch-first flag if it is set.
                if (AppPreferences.getInstance(activity).getreadLaunchTimeFirst()) {
                    AppPreferences.getInstance(activity).setreadLaunchTimeFirst(false);
                }

            }
        }

        @Override
        public void onClick(View view) {
            if (view == llSwipeOptionA) {
                // Only option A stores the raw position here; for logged-in users clickSwipeOption
                // overwrites it with the poll index.
                poll_row_postion= getPosition();
                clickSwipeOption(0);
            } else if (view == llSwipeOptionB) {
                clickSwipeOption(1);
            } else if (view == llSwipeOptionC) {
                clickSwipeOption(2);
            } else if (view == llSwipeOptionD) {
                clickSwipeOption(3);
            } else if (view == refresh_button) {
                // Asks the fragment to reload this poll by id, passing the adapter position so it
                // can find the row again.
                newsFragment.getSinglePollData(polls.get(randomPosition.getPollRandomPosition().indexOf(getPosition())).getPollId(), getPosition());
            }

        }

        /**
         * pos is the option index 0 to 3. Logged-in users clear any pending login prompt and have
         * the vote posted in the background with no progress dialog; the reply comes to this
         * holder's resultfromNetwork. When offline the tap does nothing. Logged-out users set the
         * global prompt state to this row and rebind it, which shows the login panel.
         */
        private void clickSwipeOption(int pos) {
            Log.e("tttttt", "getPosition()" + getPosition());
            String poll_id = null;
            if (AppPreferences.getInstance(activity).getLogin()) {
                Resource.isLoginDialogRequired = false;
                Resource.POLL_POSITION = -1;
                poll_row_postion=randomPosition.getPollRandomPosition().indexOf(getPosition());
                poll_id = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(getPosition())).getPollId();
                String option_id = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(getPosition())).getOptions().get(pos).getOption_id();

                try {
                    if (Utils.isNetworkAvailable(activity)) {

                        JSONObject json = new JSONObject();
                        json.put("user_id", AppPreferences.getInstance(activity).getUserId());
                        json.put("poll_id", poll_id);
                        json.put("option_id", option_id);
                        json.put("language", AppPreferences.getInstance(activity).getLanguage());
                        json.put("ApiKey", "YOUR_API_KEY");

                        NetworkTask loginTask = new NetworkTask(activity, GET_POLL_RESPONSE, json.toString());
                        loginTask.setProgressDialog(false);
                        loginTask.exposePostExecute(this);
                        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.aggregator.example/contentaggregate/ServicesNew/polls");
                    }
                } catch (Exception e) {
                    Log.d("", " Poll Exception   " + e);
                }

            } else {
                //Show Poll Login
                Resource.isLoginDialogRequired = true;
                Resource.POLL_POSITION = getPosition();
                notifyItemChanged(getPosition());
                Log.e("getlayoutposition1",""+getLayoutPosition());
                Log.e("getadapterposition1",""+getAdapterPosition());

            }
        }

        /**
         * Puts the returned poll into base.getPolls() at the index for the given position, then
         * rebinds the row so the answered chart appears.
         */
        private void updateSinglePollData(Poll poll, int pollRowPosition) {
         Log.e("hhh","getPosition()"+getPosition());
           base.getPolls().set(randomPosition.getPollRandomPosition().indexOf(pollRowPosition), poll);
            CustomNewsListAdapter.this.notifyItemChanged(getPosition());
        }

        private void clickNewsListItem() {

            // Only polls the user has voted on open the chart fragment. It gets the poll id plus
            // the edition's date and morning flag.
            if (holderId == TYPE_POLLS) {
                Poll poll = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(getPosition()));

                if (poll.getUser_voted() != null) {
                    if (Integer.parseInt(poll.getUser_voted()) == 1) {
                        PieChartViewGraphFragment2 fragment = new PieChartViewGraphFragment2();

                        FragmentManager fragmentManager = null;
                        if (!isTab) {
                            fragmentManager = ((HomeActivity) activity).getSupportFragmentManager();
                        } else {
                            fragmentManager = ((HomeDetailActivityTab) activity).getSupportFragmentManager();
                        }
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                        Bundle bundle = new Bundle();
                        bundle.putString("pollId", poll.getPollId());
                        bundle.putString("date", base.getShow_date());
                        bundle.putString("isMorning", base.getIsMorning());
                        fragment.setArguments(bundle);
                        fragmentTransaction.replace(R.id.frameLayout, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            } else if (holderId == TYPE_FIRST_NEWS || holderId == TYPE_NORMAL_NEWS) {

                Calendar cal = Calendar.getInstance();
                // Builds an unpadded day-month-year string. Calendar.MONTH starts at 0, so March
                // (2) becomes "3-", and day 5 gives "5-3-" followed by the year.
                String date = cal.get(Calendar.DAY_OF_MONTH) + "-";
                String date1 = cal.get(Calendar.MONTH) + 1 + "-";
                String date2 = cal.get(Calendar.YEAR) + "";
                String final_date = date + date1 + date2;


                Map<String, String> Parameters = new HashMap<String, String>();
                Parameters.put("NewsID", base.getNews().get(randomPosition.getNewsRandomPosition().indexOf(getPosition())).getNews_id());
                Parameters.put("NewsTitle", base.getNews().get(randomPosition.getNewsRandomPosition().indexOf(getPosition())).getNews_title());
                Parameters.put("NewsViewDate", final_date);
                FlurryAgent.logEvent("NewsViewed", Parameters);


                FragmentDetailViewPager newsDetailFragment = new FragmentDetailViewPager();
                Bundle bun = new Bundle();
                ((HomeActivity) activity).setNewsList(base.getNews());
                int adsNoVaibhav = Utils.getAdsNoVaibhav(base);
                ((HomeActivity) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(adsNoVaibhav, base.getNews().size() + adsNoVaibhav));
                ((HomeActivity) activity).setBase(base);

                bun.putInt("position", randomPosition.getNewsRandomPosition().indexOf(getPosition()));
                bun.putBoolean("fav", false);
                bun.putInt(activity.getString(R.string.news_type), 0);
                newsDetailFragment.setArguments(bun);


                FragmentManager fragmentManager = null;
                if (!isTab) {
                    fragmentManager = ((HomeActivity) activity).getSupportFragmentManager();
                } else {
                    fragmentManager = ((HomeActivity) activity).getSupportFragmentManager();
                }
                // Runs any queued fragment transactions first, so the replace below is applied on
                // top of them.
                fragmentManager.executePendingTransactions();

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.move_left_out_fragment, R.anim.move_right_in_fragment, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.frameLayout, newsDetailFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            } else if (holderId == TYPE_ADS) {
                if (advertisementsList != null && advertisementsList.size() > 0) {
                    AddBanner addBanner = advertisementsList.get(randomPosition.getAdRandomPosition().indexOf(getPosition()));
                    if (addBanner != null && addBanner.getBanner_url() != null) {
                        addClickCountApi(addBanner.getBanner_id());
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+addBanner.getBanner_url()));
                        activity.startActivity(browserIntent);
                    }
                }
            }

        }


        /**
         * Posts an ad click with request code 53. The reply comes to this holder's
         * resultfromNetwork, which ignores every code other than GET_POLL_RESPONSE.
         */
        private void addClickCountApi(String adsId) {
            try {
                if (Utils.isNetworkAvailable(activity)) {

                    JSONObject json = new JSONObject();
                    json.put("userId", AppPreferences.getInstance(activity).getUserId());
                    json.put("adsId", adsId);
                    json.put("ApiKey", "YOUR_API_KEY");

                    NetworkTask loginTask = new NetworkTask(activity, 53, json.toString());
                    loginTask.setProgressDialog(false);
                    loginTask.exposePostExecute(this);
                    loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.aggregator.example/contentaggregate/ServicesNew/click_on_ads");
                }
            } catch (Exception e) {
                Log.d("", " Poll Exception   " + e);
            }
        }


        @Override
        public void resultfromNetwork(String result, int method, int status, String keyCode) {

            if (method == GET_POLL_RESPONSE) {
                if (result.length() > 1) {
                    Poll poll = new Gson().fromJson(result, Poll.class);

                    if (poll.getFlag() == null || poll.getFlag().length() <= 1) {
                        updateSinglePollData(poll, getPosition());
                        Toast.makeText(activity, R.string.success_full_poll_answer, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, R.string.one_ans_per_poll_txt, Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }
    }

    /**
     * count 1 adds a favourite on the server and 0 removes it. A progress dialog is shown while
     * the request runs, and its reply goes to the adapter's empty resultfromNetwork. When offline
     * only a toast appears, and the local database change made by the caller still happens.
     */
    private void saveFavouriteNews(String newsId, int count) {
        try {
            if (Utils.isNetworkAvailable(activity)) {

                JSONObject json = new JSONObject();
                json.put("user_id", AppPreferences.getInstance(activity).getUserId());
                json.put("news_id", newsId);
                json.put("favorite_count", count);
                json.put("ApiKey", "YOUR_API_KEY");

                NetworkTask loginTask = new NetworkTask(activity, FAVOURITE_NEWS, json.toString());
                loginTask.setDialogMessage(activity.getString(R.string.loading));
                loginTask.setProgressDialog(true);
                loginTask.exposePostExecute(this);
                loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.aggregator.example/contentaggregate/ServicesNew/news_favorite");
            } else
                Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a share with the given count, with the same dialog, reply and offline handling as
     * saveFavouriteNews.
     */
    private void saveShareNews(String newsId, int count) {
        try {
            if (Utils.isNetworkAvailable(activity)) {

                JSONObject json = new JSONObject();
                json.put("user_id", AppPreferences.getInstance(activity).getUserId());
                json.put("news_id", newsId);
                json.put("shared_count", count);
                json.put("ApiKey", "YOUR_API_KEY");

                NetworkTask loginTask = new NetworkTask(activity, SHARE_NEWS, json.toString());
                loginTask.setDialogMessage(activity.getString(R.string.loading));
                loginTask.setProgressDialog(true);
                loginTask.exposePostExecute(this);
                loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.aggregator.example/contentaggregate/ServicesNew/news_share");
            } else
                Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultfromNetwork(String result, int method, int status, String keyCode) {

    }


    private void favoriteNewsAnalytics(String newsID, String newsTitle) {
        // Logs a FavoriteNews event with id, title and the unpadded day-month-year date. The click
        // handlers call it for both adding and removing a favourite.
        Calendar cal = Calendar.getInstance();
        String date = cal.get(Calendar.DAY_OF_MONTH) + "-";
        String date1 = cal.get(Calendar.MONTH) + 1 + "-";
        String date2 = cal.get(Calendar.YEAR) + "";
        String final_date = date + date1 + date2;
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", newsID);
        articleParams.put("NewsTitle", newsTitle);
        articleParams.put("FavoriteSetOnDate", final_date);
        FlurryAgent.logEvent("FavoriteNews", articleParams);

    }



    /**
     * Builds an AdLoader off the main thread for a content ad. When one loads, the ad layout is
     * inflated on first use and reused afterwards, its first image is shown if any, and the ad is
     * bound. Load failures are ignored.
     */
    public void loadNativeAd() {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_id));
                builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {

                        if (adView == null)
                            adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.ad_content, null);


                        List<NativeAd.Image> images = contentAd.getImages();

                        adView.setImageView(adView.findViewById(R.id.imageView));
                        if (images.size() > 0) {
                            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                        }
                        adView.setNativeAd(contentAd);
                    }
                });

                AdListener adListener = new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                    }
                };

                builder.withAdListener(adListener).build().loadAd(new AdRequest.Builder().build());
            }
        });


    }

    NativeContentAdView adView;

    public void loadNativeExpressAd(NativeExpressAdView nativeExpressAdView) {
        // Starts the load before attaching the listener; every listener callback only logs.
        nativeExpressAdView.loadAd(new AdRequest.Builder().build());
        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("closed", "closed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("failed", "" + i);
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
            }
        });

    }

    /**
     * True only when the poll at this position's index has user_voted other than 0. A null
     * response or poll list, or an index past the end, returns false. pos must be a poll position,
     * since an index of -1 passes the size check and then fails in get. user_voted must parse as
     * an integer.
     */
    private boolean getAnswerAvailable(BaseResponseNewsList base, int pos) {
        if (base != null && base.getPolls() != null) {
            if (base.getPolls().size() <= randomPosition.getPollRandomPosition().indexOf(pos))
                return false;
            Poll poll = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(pos));
            if (Integer.parseInt(poll.getUser_voted()) == 0)
                return false;
            return true;
        } else
            return false;
    }

    /**
     * Returns the option letter and the highest percentage. The strict comparison keeps the
     * earlier option on a tie, so 40, 40, 20 gives A - 40. All zeros gives A - 0.
     */
    private String getMaxOption(int[] values, int userCount) {
        int max=0;
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (max < values[i]) {
                max = values[i];
                index = i;
            }
        }
        switch (index) {
            case 0:
                return activity.getString(R.string.A) + " - " + max;
            case 1:
                return activity.getString(R.string.B) + " - " + max;
            case 2:
                return activity.getString(R.string.C) + " - " + max;
            default:
                return activity.getString(R.string.D) + " - " + max;
        }
    }

    /**
     * Scans the poll positions for pos and reads the poll at the same index. It returns true only
     * when the user has not voted (user_voted not 1) and no poll login prompt is pending.
     */
    private boolean getSwipeEnableByPosition(int pos) {
        for (int i = 0; i < randomPosition.getPollRandomPosition().size(); i++) {
            if (pos == randomPosition.getPollRandomPosition().get(i)) {
                if (Integer.parseInt(base.getPolls().get(i).getUser_voted()) != 1) {
                    if (!Resource.isLoginDialogRequired)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Pops the top back-stack entry, then replaces the content frame with the given fragment and
     * its date and morning arguments, without adding this change to the back stack. The screen
     * preference is set to "Date" first.
     */
    public void changeFragment(Fragment fragment, boolean isMorning, String date) {
        AppPreferences.getInstance(activity).setScreen("Date");

        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        fragmentManager.popBackStack();

        Bundle args = new Bundle();
        args.putBoolean("ismorning", isMorning);
        args.putString("date", date);
        fragment.setArguments(args);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();

    }

    /**
     * Calendar.add rolls across month and year ends, so the first of a month minus one day gives
     * the last day of the month before.
     */
    private Date calcPreviousDates(Date date_scan, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date_scan);

        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    /**
     * Adds days the same way, so the last day of a year plus one gives the first of the next.
     */
    private Date calcNextDates(Date date_scan, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date_scan);

        calendar.add(Calendar.DATE, days);

        return calendar.getTime();

    }

    /**
     * The Flurry native ad from the latest ad-row bind; each holder also keeps its own reference
     * in flurryAd.
     */
    private FlurryAdNative mFlurryAdNative;
}
