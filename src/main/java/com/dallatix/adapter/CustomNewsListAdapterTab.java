/*
 * Binds a RecyclerView list that mixes news rows, poll rows, ad rows and a date-navigation summary
 * row. A RandomPosition object lists the row positions of each kind. getItemViewType finds which
 * list holds a row and onCreateViewHolder inflates the matching layout. onBindViewHolder turns the
 * row position back into an item index with indexOf. Poll votes and ad clicks go out through
 * NetworkTask with the ViewHolder as the result callback, and a vote result is written to
 * DatabaseHandler before the row is rebound. Static fields in Resource carry the pending-login
 * state between poll rows, their click handlers and later binds.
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
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.Advertisements;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.models.Poll;
import com.dallatix.models.PollDataBase;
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
import com.dallatix.view.fragments.FragmentDetailViewPagerTab;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.PieChartViewGraphFragment2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * CustomNewsListAdapterTab class is for the custom news list adapter for tabs
 *
 */
public class CustomNewsListAdapterTab extends UltimateViewAdapter<RecyclerView.ViewHolder> {


    /**
     * Row view-type codes. getItemViewType returns them, onCreateViewHolder receives them and
     * ViewHolder stores them in holderId for onBindViewHolder to branch on. They must stay
     * distinct from each other and from TYPE_DAY_AGO.
     */
    private final int TYPE_NORMAL_NEWS = 1;
    private final int TYPE_POLLS = 2;
    private final int TYPE_ADS = 3;
    private final int TYPE_READ_NEWS = 4;
    /**
     * News items in display order. The constructor removes duplicates from this same list object,
     * so the caller's list changes too. News indexes from the RandomPosition lists count into this
     * deduplicated list.
     */
    private ArrayList<News> news;
    /**
     * Admin banners. Their landing-page entries are indexed by the position of an ad row within
     * the ad position list.
     */
    private Advertisements advertisements;
    /**
     * Poll list used for question text and for the refresh request. Voting and results read
     * base.getPolls() instead, and both are indexed by the same poll index.
     */
    private ArrayList<Poll> polls;
    private Activity activity;
    /**
     * Loader and options taken from the hosting activity. They display admin banners and the
     * picture of the day.
     */
    private ImageLoader imageLoader;
    /**
     * Loader and options set up in the constructor for news cover images only.
     */
    private ImageLoader imageLoader2;
    private DisplayImageOptions options;
    private DisplayImageOptions options2;
    /**
     * Request code given to NetworkTask for a vote. resultfromNetwork acts only on responses that
     * carry this code.
     */
    private static final int GET_POLL_RESPONSE = 2;
    private NewsListFragment newsFragment;
    /**
     * Full response for the list. Its poll list is mutated in place by updateSinglePollData, and
     * its flags and extras drive the ad, poll and summary rows.
     */
    private BaseResponseNewsList base;
    /**
     * Each list maps an item index to a row position, so indexOf(position) gives the item index,
     * or -1 when the row is not of that kind.
     */
    private RandomPosition randomPosition;//random positions of news, polls and ads
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Holds the swipe layout of the most recently created poll row. Binding uses each holder's own
     * field instead.
     */
    private SwipeLayout swipeLayout;
    /**
     * Chooses which activity class the constructor and the click handlers cast to.
     */
    private boolean isTab;
    /**
     * Code for the row at position totalNo, one past the last counted item. Its row has no data to
     * bind.
     */
    final int TYPE_DAY_AGO = 5;
    /**
     * One native content ad view shared by every third-party ad row. loadNativeAd fills it, and
     * binding moves it into whichever ad row is being shown.
     */
    private NativeContentAdView adView;
    /**
     * Holds only the native ad created by the latest ad-row bind. Each holder keeps its own
     * reference in flurryAd.
     */
    private FlurryAdNative mFlurryAdNative;
    /**
     * Date of the shown edition as a yyyy-MM-dd string. The summary row parses it for its labels,
     * and the arrows use it to compute the day to load.
     */
    private String mDate;
    /**
     * Morning or evening slot of the shown edition. It is passed on unchanged when the arrows load
     * another day.
     */
    private boolean isMorning;
    /**
     * Row count given by the caller. getAdapterItemCount returns it, and getItemViewType treats
     * the position equal to it as the day-ago row.
     */
    private int totalNo;
    /**
     * Edition list adapter, created by a summary-row holder only when NewsListFragment.editionList
     * is set.
     */
    EditionmainAdapter adapter;
    /**
     * Locale for date labels: Spanish when the language preference is "es" in any letter case,
     * English for any other value.
     */
    Locale locale;

    /**
     * Stores the inputs and removes news items that share an id. It then sets up the cover-image
     * loader, borrows the banner loader from the activity and picks the date locale. The activity
     * must be a HomeDetailActivityTab on tablets and a HomeActivity otherwise, or the casts below
     * throw.
     */
    public CustomNewsListAdapterTab(Activity activity, NewsListFragment newsFragment, BaseResponseNewsList base,
                                    ArrayList<News> news, Advertisements advertisements,
                                    ArrayList<Poll> polls, RandomPosition randomPosition, int no, String mDate, boolean isMorning) {
        this.activity = activity;
        this.newsFragment = newsFragment;
        this.base = base;
        this.news = news;
        this.polls = polls;
        this.advertisements = advertisements;
        this.randomPosition = randomPosition;
        this.totalNo = no;
        this.mDate = mDate;
        this.isMorning = isMorning;
        // A LinkedHashMap keyed by news id keeps the position of an id's first appearance but the
        // value of its last. For example, ids a, b, a' with a' sharing a's id give a map of a'
        // then b, so the list becomes [a', b].
        Map<String, News> map = new LinkedHashMap<>();

        for (News news1 : this.news) {
            map.put(news1.getNews_id(), news1);
        }
        // The list is cleared and refilled in place rather than replaced, so every holder of this
        // list object sees the deduplicated items.
        this.news.clear();
        this.news.addAll(map.values());

        // Fills the static Utils.screenHeight that the next line reads, so the order of these two
        // calls matters.
        Utils.getScreen_Height(activity);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.screenHeight);

        // Covers are cached on disk but not in memory, and the news placeholder is shown while
        // loading, on failure and for an empty URI. Each decoded bitmap passes through the
        // post-processor below before it is shown.
        options2 = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(R.drawable.news_placeholder)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        // Every decoded cover is scaled and cropped to 350 by 300 pixels, whatever
                        // its source size.
                        return ScalingUtilities.createScaledBitmap(bitmap, 350, 300, ScalingUtilities.ScalingLogic.CROP);
                    }
                })
                .build();

        // This configuration takes effect only when the shared loader has not been initialised
        // yet.
        ImageLoaderConfiguration config2 = new ImageLoaderConfiguration.Builder(this.activity)
                .defaultDisplayImageOptions(options2)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // ImageLoader.getInstance() returns a process-wide singleton. If it is already
        // initialised, init is skipped and the first configuration stays in effect, including its
        // default display options.
        imageLoader2 = ImageLoader.getInstance();
        if (!imageLoader2.isInited()) {
            imageLoader2.init(config2);
        }

        // On tablets the loader and options come from HomeDetailActivityTab, otherwise from
        // HomeActivity.
        isTab = MainActivity.isTablet(activity);
        if (isTab) {
            imageLoader = ((HomeDetailActivityTab) activity).getmImageLoader();
            options = ((HomeDetailActivityTab) activity).getDisplayImageOptions();
        } else {
            imageLoader = ((com.dallatix.view.activities.HomeActivity) activity).getmImageLoader();
            options = ((com.dallatix.view.activities.HomeActivity) activity).getDisplayImageOptions();
        }
        if (activity != null) {
            // The language preference is read once here, so a later language change takes effect
            // only when a new adapter is built.
            String language = AppPreferences.getInstance(activity).getLanguage();
            if (language.equalsIgnoreCase("es")) {
                locale = new Locale("es");
            } else {
                locale = Locale.ENGLISH;
            }
        }
    }

    /**
     * Returns the caller's count rather than a sum of list sizes. It must match the positions
     * listed in randomPosition, or rows will find no item.
     */
    @Override
    public int getAdapterItemCount() {
        return totalNo;
    }

    /**
     * Wraps a bare view in the library's plain holder. It has no holderId, so onBindViewHolder
     * skips it.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Binds only this class's ViewHolder and branches on the type fixed when the holder was
     * created. Each branch turns the row position into an index in its own list through
     * randomPosition.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder newsListViewHolder = (ViewHolder) holder;
            if (newsListViewHolder.holderId == TYPE_NORMAL_NEWS) {
                // For example, news positions [0, 1, 3, 4] and row 3 give index 2, which is shown
                // as number 3.
                int newsList = randomPosition.getNewsRandomPosition().indexOf(position);
                final News tempValues = news.get(newsList);
                DatabaseHandler db = DatabaseHandler.getInstance(activity);
                // A whole day (no slot asked) lists its morning news, then its evening news, so its
                // read flags are the morning's followed by the evening's.
                boolean wholeDay = TextUtils.isEmpty(base.getIsMorning());
                ArrayList<Boolean> readNewsArr = db.getReadNewsArr(wholeDay || Utils.getStringBooleanValue(tempValues.getIsMorning()), tempValues.getShow_date());
                if (wholeDay) {
                    readNewsArr.addAll(db.getReadNewsArr(false, tempValues.getShow_date()));
                }

                // The read flag is looked up at the news index, so the flag order from the
                // database must follow the news order. An empty flag list leaves the row unread.
                // The glyph text and number color switch between the read pair and the unread
                // pair.
                if (readNewsArr.size() > 0 && readNewsArr.get(newsList) == true) {
                    newsListViewHolder.tv_snobg.setText("7");
                    newsListViewHolder.sNoTextView.setTextColor(Color.WHITE);
                } else {
                    newsListViewHolder.tv_snobg.setText("6");
                    newsListViewHolder.sNoTextView.setTextColor(Color.parseColor(tempValues.getColor_code()));
                }

                // The first row is always drawn with the read glyph and a white number, whatever
                // its stored flag.
                if (position == 0) {
                    newsListViewHolder.tv_snobg.setText("7");
                    newsListViewHolder.sNoTextView.setTextColor(Color.WHITE);
                }

                // Color.parseColor throws IllegalArgumentException for a color code it cannot
                // parse, so every news item needs a valid color_code.
                newsListViewHolder.tv_snobg.setTextColor(Color.parseColor(tempValues.getColor_code()));
                // The shown number is the one-based news index, not the row position, so polls and
                // ads between news rows do not shift the numbering.
                newsListViewHolder.sNoTextView.setText("" + (newsList + 1));
                newsListViewHolder.categoryTextView.setText(tempValues.getCategory_name());
                newsListViewHolder.tv_source.setText(tempValues.getSource());
                newsListViewHolder.categoryTextView.setTextColor(Color.parseColor(tempValues.getColor_code()));
                // Html.fromHtml renders any markup in the title instead of showing the tags.
                newsListViewHolder.titleTextView.setText(Html.fromHtml(tempValues.getNews_title()));
                newsListViewHolder.left_Color_View.setBackgroundColor(Color.parseColor(tempValues.getColor_code()));

                // A cover load that runs out of memory is caught here, so the row still binds
                // without its image.
                try {
                    imageLoader2.displayImage(tempValues.getCover_image(), ((ViewHolder) holder).bg_view, options2);
                } catch (OutOfMemoryError e) {

                }
                // The listener captures this bind's item, so a recycled row always acts on the
                // news it currently shows.
                newsListViewHolder.iv_news_list_normal_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Logged-in users open the comment screen with the news id and cover.
                        // Others get the register dialog for the same news id.
                        if (AppPreferences.getInstance(activity).getLogin()) {
                            Intent intent = new Intent(activity, CommentActivity.class);
                            intent.putExtra("news_id_comment", tempValues.getNews_id());
                            intent.putExtra("news_cover_image", tempValues.getCover_image());
                            activity.startActivity(intent);
                        } else {
                            Utils.showRegisterAlertDialog(activity, "", tempValues.getNews_id(), true);
                        }
                    }
                });
            } else {
                if (newsListViewHolder.holderId == TYPE_DAY_AGO) {
                    // the day-ago row has nothing to bind
                } else if (newsListViewHolder.holderId == TYPE_ADS) {

                    // A new native ad object is created and fetched on every bind of an ad row,
                    // and the row's previous one is destroyed. The field keeps only the one from
                    // the latest bind.
                    if (newsListViewHolder.flurryAd != null) {
                        // The native ad object the holder kept from its previous bind is destroyed
                        // before a new one replaces it.
                        newsListViewHolder.flurryAd.destroy();
                    }
                    mFlurryAdNative = new FlurryAdNative(activity, "AndroidDetailAdd");
                    newsListViewHolder.flurryAd = mFlurryAdNative;

                    // When the ad is fetched, the listener hides the placeholder label and loads
                    // each named asset into its view. The asset names must match those offered by
                    // the ad space.
                    FlurryAdNativeListener flurryAdNativeListener = new FlurryAdNativeListener() {
                        @Override
                        public void onFetched(FlurryAdNative flurryAdNative) {
                            // Notification that an ad has been successfully fetched.
                            ViewHolder newsListViewHolder = (ViewHolder) holder;
                            newsListViewHolder.txt_Ads.setVisibility(View.GONE);
                            Log.e("flurry", "" + flurryAdNative.getAssetList());
                            Log.e("flurryadspacename", flurryAdNative.getAdSpace());
                            FlurryAdNativeAsset adNativeAsset = flurryAdNative.getAsset("secHqImage");
                            adNativeAsset.loadAssetIntoView(newsListViewHolder.image_add);
                            FlurryAdNativeAsset text_add = flurryAdNative.getAsset("headline");
                            text_add.loadAssetIntoView(newsListViewHolder.text_add);
                            text_add = flurryAdNative.getAsset("summary");
                            text_add.loadAssetIntoView(newsListViewHolder.text_desc_add);
                            text_add = flurryAdNative.getAsset("source");
                            text_add.loadAssetIntoView(newsListViewHolder.text_source);
                        }

                        @Override
                        public void onShowFullscreen(FlurryAdNative flurryAdNative) {
                            // Notification that an ad has been presented full screen.
                        }

                        @Override
                        public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
                            // Notification that a full screen ad has been dismissed.
                        }

                        @Override
                        public void onAppExit(FlurryAdNative flurryAdNative) {
                            // Notification that the user has clicked on an ad and will be leaving the application.
                        }

                        @Override
                        public void onClicked(FlurryAdNative flurryAdNative) {
                            // Notification that the ad has been clicked.
                        }

                        @Override
                        public void onImpressionLogged(FlurryAdNative flurryAdNative) {
                            // Notification that an impression has been logged for the ad.
                        }

                        @Override
                        public void onExpanded(FlurryAdNative flurryAdNative) {
                            // Notification that the ad has expanded to occupy the whole application window.
                        }

                        @Override
                        public void onCollapsed(FlurryAdNative flurryAdNative) {
                            // Notification that the application has returned from an expanded state.
                        }

                        @Override
                        public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {
                            // Notification that an error occurred for the requested ad.
                            Log.e("flurryerror", "" + flurryAdNative);
                            Log.e("flurryerror", "" + flurryAdErrorType);
                            Log.e("flurryerror", "" + i);
                        }
                    };
                    // The listener is attached before fetchAd, so the fetch result reaches
                    // onFetched and onError.
                    mFlurryAdNative.setListener(flurryAdNativeListener);
                    mFlurryAdNative.fetchAd();

                    // Registers the third-party container as the view the ad tracks for
                    // impressions and clicks.
                    mFlurryAdNative.setTrackingView(((ViewHolder) holder).relative_thirdparty);

                    // Three cases are handled. With both admin and third-party ads switched on,
                    // each holder alternates between the two. With only admin ads, the banner is
                    // shown. With only third-party ads, the shared native view is shown. Admin
                    // banners also need a non-null landing-page list.
                    if (advertisements != null && advertisements.getLandingpage() != null && Resource.ADMIN_ADS == 1 && Resource.THIRD_PARTY_ADS == 1) {

                        // isCustomAddShow starts true and is flipped on each bind. A holder
                        // therefore shows the admin banner first, the third-party ad on its next
                        // bind, then the banner again.
                        if (newsListViewHolder.isCustomAddShow) {
                            // An impression is reported for the banner at this row's ad index
                            // before its image loads.
                            newsFragment.addImpressAddApi(advertisements.getLandingpage().get(randomPosition.getAdRandomPosition().indexOf(position)).getBanner_id());

                            try {
                                if (advertisements != null && advertisements.getLandingpage() != null) {
                                    if (imageLoader.isInited()) {
                                        // The banner image URL is the fixed upload path plus the
                                        // banner name of the entry at this row's ad index.
                                        imageLoader.displayImage("https://api.newsservice.example/contentaggregate/uploads/" + advertisements.getLandingpage().get(randomPosition.getAdRandomPosition().indexOf(position)).getBanner_name(), ((ViewHolder) holder).advertisement_bg_view, options);
                                    }
                                }
                            } catch (OutOfMemoryError e) {

                            }
                            // The banner view is made visible and the third-party container
                            // invisible, so only one of them shows in the row.
                            newsListViewHolder.advertisement_bg_view.setVisibility(View.VISIBLE);
                            newsListViewHolder.llAdView.setVisibility(View.INVISIBLE);
                            newsListViewHolder.isCustomAddShow = false;

                        } else {
                            // A view can have only one parent, and adding a view that already has
                            // one throws IllegalStateException. The shared view is therefore
                            // removed from the row that last held it before it is added here.
                            if (adView != null) {
                                if (adView.getParent() != null) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                                newsListViewHolder.llAdView.addView(adView);
                            } else {
                                ((ViewHolder) holder).relative_thirdparty.setVisibility(View.VISIBLE);
                                if (adView != null) {
                                    if (adView.getParent() != null) {
                                        ((ViewGroup) adView.getParent()).removeView(adView);
                                    }
                                    newsListViewHolder.llAdView.addView(adView);
                                }


                            }
                            // The banner view is hidden and the third-party container shown. The
                            // flag is set back to true so the next bind shows the banner.
                            newsListViewHolder.advertisement_bg_view.setVisibility(View.INVISIBLE);
                            newsListViewHolder.llAdView.setVisibility(View.VISIBLE);
                            newsListViewHolder.isCustomAddShow = true;
                        }

                    }else if (advertisements != null && advertisements.getLandingpage() != null && Resource.ADMIN_ADS == 1) {
                        // Admin-only case: every bind reports an impression and shows the banner.
                        // The alternation flag is neither read nor changed here.
                        newsFragment.addImpressAddApi(advertisements.getLandingpage().get(randomPosition.getAdRandomPosition().indexOf(position)).getBanner_id());

                        try {
                            if (advertisements != null && advertisements.getLandingpage() != null) {
                                if (imageLoader.isInited()) {
                                    imageLoader.displayImage("https://api.newsservice.example/contentaggregate/uploads/" + advertisements.getLandingpage().get(randomPosition.getAdRandomPosition().indexOf(position)).getBanner_name(), ((ViewHolder) holder).advertisement_bg_view, options);
                                }
                            }
                        } catch (OutOfMemoryError e) {

                        }
                        newsListViewHolder.advertisement_bg_view.setVisibility(View.VISIBLE);
                        newsListViewHolder.llAdView.setVisibility(View.INVISIBLE);
                    }else if( Resource.THIRD_PARTY_ADS == 1){
                        if (adView != null) {
                            if (adView.getParent() != null) {
                                ((ViewGroup) adView.getParent()).removeView(adView);
                            }
                            newsListViewHolder.llAdView.addView(adView);
                        } else {
                            ((ViewHolder) holder).relative_thirdparty.setVisibility(View.VISIBLE);
                            if (adView != null) {
                                if (adView.getParent() != null) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                                newsListViewHolder.llAdView.addView(adView);
                            }


                        }
                        newsListViewHolder.llAdView.setBackgroundResource(R.drawable.news_placeholder);
                        newsListViewHolder.advertisement_bg_view.setVisibility(View.INVISIBLE);
                        newsListViewHolder.llAdView.setVisibility(View.VISIBLE);
                    }

                } else if (newsListViewHolder.holderId == TYPE_POLLS) {
                    // The poll for this row comes from base's poll list at the row's index in the
                    // poll positions.
                    Poll poll = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(position));
                    ArrayList<PollOptions> options2 = poll.getOptions();
                    int pollOptionSize = options2.size();
                    // The swipe strip's weight sum equals the option count, so each visible option
                    // takes an equal share. Two-option polls pick their glyph pair from the
                    // customize value, which must parse as an integer. Three- and four-option
                    // polls always use the lettered glyphs.
                    if (pollOptionSize == 2) {
                        newsListViewHolder.llSwipeLayout.setWeightSum(2);

                        if (Integer.parseInt(poll.getCustomize()) == 0) {
                            newsListViewHolder.tvSwipeOptionA.setText("P");
                            newsListViewHolder.tvSwipeOptionB.setText("O");
                        } else {
                            newsListViewHolder.tvSwipeOptionA.setText("j");
                            newsListViewHolder.tvSwipeOptionB.setText("k");
                        }
                        newsListViewHolder.llSwipeOptionC.setVisibility(View.GONE);
                        newsListViewHolder.llSwipeOptionD.setVisibility(View.GONE);
                        newsListViewHolder.tvSwipeTextA.setText(options2.get(0).getOption_value());
                        newsListViewHolder.tvSwipeTextB.setText(options2.get(1).getOption_value());
                    } else if (pollOptionSize == 3) {
                        newsListViewHolder.llSwipeLayout.setWeightSum(3);

                        newsListViewHolder.tvSwipeOptionA.setText("j");
                        newsListViewHolder.tvSwipeOptionB.setText("k");
                        newsListViewHolder.tvSwipeOptionC.setText("l");
                        newsListViewHolder.llSwipeOptionC.setVisibility(View.VISIBLE);
                        newsListViewHolder.llSwipeOptionD.setVisibility(View.GONE);
                        newsListViewHolder.tvSwipeTextA.setText(options2.get(0).getOption_value());
                        newsListViewHolder.tvSwipeTextB.setText(options2.get(1).getOption_value());
                        newsListViewHolder.tvSwipeTextC.setText(options2.get(2).getOption_value());
                    } else if (pollOptionSize == 4) {
                        newsListViewHolder.llSwipeLayout.setWeightSum(4);

                        newsListViewHolder.tvSwipeOptionA.setText("j");
                        newsListViewHolder.tvSwipeOptionB.setText("k");
                        newsListViewHolder.tvSwipeOptionC.setText("l");
                        newsListViewHolder.tvSwipeOptionD.setText("m");
                        newsListViewHolder.llSwipeOptionC.setVisibility(View.VISIBLE);
                        newsListViewHolder.llSwipeOptionD.setVisibility(View.VISIBLE);
                        newsListViewHolder.tvSwipeTextA.setText(options2.get(0).getOption_value());
                        newsListViewHolder.tvSwipeTextB.setText(options2.get(1).getOption_value());
                        newsListViewHolder.tvSwipeTextC.setText(options2.get(2).getOption_value());
                        newsListViewHolder.tvSwipeTextD.setText(options2.get(3).getOption_value());
                    }


                    // This enables or disables the bound row's own swipe layout based on the poll
                    // at this position.
                    if (newsListViewHolder.swipeLayout != null) {
                        if (getSwipeEnableByPosition(position)) {
                            newsListViewHolder.swipeLayout.setSwipeEnabled(true);
                        } else {
                            newsListViewHolder.swipeLayout.setSwipeEnabled(false);
                        }
                    }


                    // A poll the user has voted on shows the results layout with its chart. An
                    // unanswered poll shows the question layout, or the login prompt when one is
                    // pending for this row.
                    if (getAnswerAvailable(base, position)) {
                        newsListViewHolder.res_question_txt.setText(poll.getQuestion());
                        newsListViewHolder.pollItemLayout2.setVisibility(View.VISIBLE);
                        newsListViewHolder.pollItemLayout1.setVisibility(View.GONE);
                        ArrayList<PollOptions> options = poll.getOptions();
                        int size = options.size();

                        // The last branch runs for any option count other than 2 or 3 and reads
                        // four options.
                        if (size == 2) {
                            newsListViewHolder.tvOptionA.setText(options.get(0).getOption_value());
                            newsListViewHolder.tvOptionB.setText(options.get(1).getOption_value());
                            newsListViewHolder.llOptionC.setVisibility(View.GONE);
                            newsListViewHolder.llOptionD.setVisibility(View.GONE);
                        } else if (size == 3) {
                            newsListViewHolder.tvOptionA.setText(options.get(0).getOption_value());
                            newsListViewHolder.tvOptionB.setText(options.get(1).getOption_value());
                            newsListViewHolder.tvOptionC.setText(options.get(2).getOption_value());
                            newsListViewHolder.llOptionC.setVisibility(View.VISIBLE);
                            newsListViewHolder.llOptionD.setVisibility(View.GONE);
                        } else {
                            newsListViewHolder.tvOptionA.setText(options.get(0).getOption_value());
                            newsListViewHolder.tvOptionB.setText(options.get(1).getOption_value());
                            newsListViewHolder.tvOptionC.setText(options.get(2).getOption_value());
                            newsListViewHolder.tvOptionD.setText(options.get(3).getOption_value());
                            newsListViewHolder.llOptionC.setVisibility(View.VISIBLE);
                            newsListViewHolder.llOptionD.setVisibility(View.VISIBLE);
                        }

                        // Each percentage is count * 100 / total with integer division. For
                        // example, counts 1 and 2 with total 3 give 33 and 66. A total of 0 leaves
                        // every entry 0, and slots past the option count stay 0.
                        int[] pollPercentage = new int[4];
                        int total = Integer.parseInt(poll.getTotal());
                        for (int i = 0; i < 4; i++) {
                            if (i < options.size()) {
                                if (total > 0) {
                                    pollPercentage[i] = (Integer.parseInt(options.get(i).getCount()) * 100) / total;
                                }
                            } else {
                                pollPercentage[i] = 0;
                            }
                        }

                        // Hands the chart the option count and the four percentages.
                        newsListViewHolder.pollChart.setData(size, pollPercentage, 48, 0, 1);

                        // Builds the leading-option label, for example a letter, " - " and 66,
                        // followed by "%".
                        String leadingOption = getMaxOption(pollPercentage, total);
                        newsListViewHolder.tvLeadingOption.setText(activity.getString(R.string.option) + " " + leadingOption + "%");

                        // When the user has voted, the circle of the chosen option gets the
                        // selected glyph in that option's fixed color. The other three circles get
                        // the unselected glyph in white. Options are matched by comparing option
                        // ids.
                        if (poll.getUser_voted() != null) {
                            int didUserVote = Integer.parseInt(poll.getUser_voted());
                            if (didUserVote == 1) {
                                String user_answer_optid = poll.getUser_answer_optid();
                                for (int i = 0; i < options.size(); i++) {
                                    if (options.get(i).getOption_id().equals(user_answer_optid)) {
                                        if (i == 0) {
                                            newsListViewHolder.tvCircleA.setText("7");
                                            newsListViewHolder.tvCircleA.setTextColor(Color.parseColor("#f06392"));
                                            newsListViewHolder.tvCircleB.setText("6");
                                            newsListViewHolder.tvCircleC.setText("6");
                                            newsListViewHolder.tvCircleD.setText("6");
                                            newsListViewHolder.tvCircleB.setTextColor(Color.WHITE);
                                            newsListViewHolder.tvCircleC.setTextColor(Color.WHITE);
                                            newsListViewHolder.tvCircleD.setTextColor(Color.WHITE);
                                        } else if (i == 1) {
                                            newsListViewHolder.tvCircleB.setText("7");
                                            newsListViewHolder.tvCircleB.setTextColor(Color.parseColor("#7a86c2"));
                                            newsListViewHolder.tvCircleA.setText("6");
                                            newsListViewHolder.tvCircleC.setText("6");
                                            newsListViewHolder.tvCircleD.setText("6");
                                            newsListViewHolder.tvCircleC.setTextColor(Color.WHITE);
                                            newsListViewHolder.tvCircleD.setTextColor(Color.WHITE);
                                            newsListViewHolder.tvCircleA.setTextColor(Color.WHITE);
                                        } else if (i == 2) {
                                            newsListViewHolder.tvCircleC.setText("7");
                                            newsListViewHolder.tvCircleC.setTextColor(Color.parseColor("#48b7ac"));
                                            newsListViewHolder.tvCircleB.setText("6");
                                            newsListViewHolder.tvCircleA.setText("6");
                                            newsListViewHolder.tvCircleD.setText("6");
                                            newsListViewHolder.tvCircleB.setTextColor(Color.WHITE);
                                            newsListViewHolder.tvCircleD.setTextColor(Color.WHITE);
                                            newsListViewHolder.tvCircleA.setTextColor(Color.WHITE);
                                        } else if (i == 3) {
                                            newsListViewHolder.tvCircleD.setText("7");
                                            newsListViewHolder.tvCircleD.setTextColor(Color.parseColor("#dbe578"));
                                            newsListViewHolder.tvCircleB.setText("6");
                                            newsListViewHolder.tvCircleC.setText("6");
                                            newsListViewHolder.tvCircleA.setText("6");
                                            newsListViewHolder.tvCircleB.setTextColor(Color.WHITE);
                                            newsListViewHolder.tvCircleC.setTextColor(Color.WHITE);
                                            newsListViewHolder.tvCircleA.setTextColor(Color.WHITE);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The question text here is read from the adapter's polls list, not from
                        // base's, using the same poll index.
                        newsListViewHolder.question_txt.setText(polls.get(randomPosition.getPollRandomPosition().indexOf(position)).getQuestion());
                        newsListViewHolder.pollItemLayout2.setVisibility(View.GONE);
                        newsListViewHolder.pollItemLayout1.setVisibility(View.VISIBLE);
                        newsListViewHolder.pollItemLayoutLogin.setVisibility(View.GONE);
                        // Resource.POLL_POSITION is set by clickSwipeOption when a logged-out user
                        // votes. While isLoginDialogRequired is true, only the row at that
                        // position swaps its question layout for the login prompt, and other rows
                        // keep the question layout.
                        if (Resource.POLL_POSITION != -1) {
                            if (!Resource.isLoginDialogRequired) {
                                newsListViewHolder.pollItemLayout1.setVisibility(View.VISIBLE);
                                newsListViewHolder.pollItemLayoutLogin.setVisibility(View.GONE);
                            } else if (Resource.POLL_POSITION == position) {
                                newsListViewHolder.pollItemLayout1.setVisibility(View.GONE);
                                newsListViewHolder.pollItemLayoutLogin.setVisibility(View.VISIBLE);
                            }
                        }
                        // Yes starts MainActivity and finishes this activity. It then sets static
                        // flags, so the edition date survives in Resource after this activity is
                        // gone.
                        newsListViewHolder.tvYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mainIntent = new Intent(activity, MainActivity.class);
                                activity.startActivity(mainIntent);
                                activity.finish();
                                Resource.isLoginRequired = true;
                                Resource.mDate = mDate;
                            }
                        });
                        // No clears the pending-login state and rebinds this row. The row then
                        // shows its question layout again with swiping re-enabled.
                        newsListViewHolder.tvNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Resource.isLoginDialogRequired = false;
                                Resource.POLL_POSITION = -1;
                                notifyItemChanged(position);
                            }
                        });
                    }
                } else if (newsListViewHolder.holderId == TYPE_READ_NEWS) {
                    // Shows the numbered slots rl_news1 to rl_newsN for N = news.size(), looked up
                    // by resource name. The layout must define an id for every N that can occur.
                    int requiredReadNewsCount = news.size();
                    Calendar c = Calendar.getInstance(Locale.getDefault());
                    Date currentDate = c.getTime();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    for (int i = 1; i <= requiredReadNewsCount; i++) {
                        int readNesID = activity.getResources().getIdentifier("rl_news" + i, "id", activity.getPackageName());
                        newsListViewHolder.view.findViewById(readNesID).setVisibility(View.VISIBLE);
                    }
                    // The summary reads the first news item's slot and date, so the news list must
                    // not be empty.
                    final News tempValues = news.get(0);
                    DatabaseHandler db = DatabaseHandler.getInstance(activity);
                    // Unlike the news rows, this reads the flags of one slot only, the one the
                    // first item belongs to.
                    ArrayList<Boolean> readNewsArr = db.getReadNewsArr(Utils.getStringBooleanValue(tempValues.getIsMorning()), tempValues.getShow_date());
                    int readCount = 0;
                    for (int i = 0; i < readNewsArr.size(); i++) {
                        // Only indexes that are both read and inside the news list are counted and
                        // marked. Slots exist for the first ten, and later indexes are counted
                        // without a mark.
                        if (readNewsArr.get(i) == true && i < news.size()) {
                            readCount++;
                            switch (i) {
                                case 0:
                                    newsListViewHolder.tvNewsnoBg1.setText("7");
                                    newsListViewHolder.tvNewsno1.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg1.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 1:
                                    newsListViewHolder.tvNewsnoBg2.setText("7");
                                    newsListViewHolder.tvNewsno2.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg2.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 2:
                                    newsListViewHolder.tvNewsnoBg3.setText("7");
                                    newsListViewHolder.tvNewsno3.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg3.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 3:
                                    newsListViewHolder.tvNewsnoBg4.setText("7");
                                    newsListViewHolder.tvNewsno4.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg4.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 4:
                                    newsListViewHolder.tvNewsnoBg5.setText("7");
                                    newsListViewHolder.tvNewsno5.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg5.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 5:
                                    newsListViewHolder.tvNewsnoBg6.setText("7");
                                    newsListViewHolder.tvNewsno6.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg6.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 6:
                                    newsListViewHolder.tvNewsnoBg7.setText("7");
                                    newsListViewHolder.tvNewsno7.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg7.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 7:
                                    newsListViewHolder.tvNewsnoBg8.setText("7");
                                    newsListViewHolder.tvNewsno8.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg8.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 8:
                                    newsListViewHolder.tvNewsnoBg9.setText("7");
                                    newsListViewHolder.tvNewsno9.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg9.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                case 9:
                                    newsListViewHolder.tvNewsnoBg10.setText("7");
                                    newsListViewHolder.tvNewsno10.setTextColor(Color.BLACK);
                                    newsListViewHolder.tvNewsnoBg10.setTextColor(Color.parseColor(news.get(i).getColor_code()));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // When every stored flag is read, for example 10 of 10, the picture of the day
                    // is shown if base names one and hidden otherwise. If some items are unread,
                    // the image's visibility is left as it was.
                    if (readCount == readNewsArr.size()) {
                        if (base != null && base.getPictureOfTheDay() != null && !TextUtils.isEmpty(base.getPictureOfTheDay())) {
                            newsListViewHolder.iv_top.setVisibility(View.VISIBLE);
                            try {
                                imageLoader.displayImage("https://api.newsservice.example/contentaggregate/img/uploads/pic_of_day/" + base.getPictureOfTheDay(), ((ViewHolder) holder).iv_top, options);
                            } catch (OutOfMemoryError e) {

                            }
                        } else {

                            newsListViewHolder.iv_top.setVisibility(View.GONE);
                        }
                    }

                    // The status circle is white for a morning edition and black for an evening
                    // one.
                    if (Utils.getStringBooleanValue(tempValues.getIsMorning())) {
                        newsListViewHolder.newsStatusCircle.setBackgroundColor(Color.WHITE);
                    } else {
                        newsListViewHolder.newsStatusCircle.setBackgroundColor(Color.BLACK);
                    }
                    // Reads, for example, "3 of 10" with the localised joining word. The second
                    // number is the flag count, not the news count.
                    newsListViewHolder.tvOf.setText(readCount + " " + activity.getResources().getString(R.string.of) + " " + readNewsArr.size());
                    // Evening editions get dark colors on the extra-news button. Morning binds do
                    // not set these colors.
                    if (!Utils.getStringBooleanValue(tempValues.getIsMorning())) {
                        newsListViewHolder.extraNews.setBackgroundColor(Color.BLACK);
                        newsListViewHolder.tvReadMoreNews.setTextColor(Color.WHITE);
                        newsListViewHolder.extraButton.setTextColor(Color.WHITE);
                    }

                    // On a tablet with extra news, the extras and their detail positions go to the
                    // activity before ExtraNewsFragment replaces the tab slider and joins the back
                    // stack. On phones, or when there are no extras, a toast is shown instead.
                    newsListViewHolder.extraNews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isTab && base.getExtra().size() > 0) {
                                Fragment fragment = new ExtraNewsFragment();
                                ((HomeDetailActivityTab) activity).setNewsList(base.getExtra());
                                ((HomeDetailActivityTab) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(0, base.getExtra().size()));
                                Bundle arguments = new Bundle();
                                FragmentTransaction mFragmentTransaction = ((HomeDetailActivityTab) activity).getSupportFragmentManager().beginTransaction();
                                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                mFragmentTransaction.replace(R.id.tab_slider_fragment, fragment);
                                mFragmentTransaction.addToBackStack(null);
                                mFragmentTransaction.commit();
                            } else {
                                Toast.makeText(activity, R.string.no_more_news_txt, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Opens the edition chooser as a dialog on the activity's fragment manager.
                    newsListViewHolder.change_country_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                            EditionDialogFragment show = new EditionDialogFragment();
                            show.show(fm, "dialog");

                        }
                    });
                    //DATE
                    try {

                        // mDate is parsed as yyyy-MM-dd. A ParseException skips the labels and the
                        // arrow state below and is only printed.
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(mDate);
                        Locale previousLocale = Locale.getDefault();

                        if (date != null) {


                            // The formatters below use the default locale, so the default is
                            // switched to the edition language first. This changes the
                            // process-wide default, which is restored to its prior value
                            // afterwards.
                            Locale.setDefault(locale);


                            // The full date, day name and short dates are formatted after the
                            // default locale switch, so month and day names appear in the edition
                            // language.
                            SimpleDateFormat month_date = new SimpleDateFormat("MMMM d yyyy");
                            String formatted_Date = month_date.format(date);
                            ((ViewHolder) holder).tv_news_date.setText(formatted_Date);


                            SimpleDateFormat month_name = new SimpleDateFormat("MMMM");
                            String month_name1 = month_name.format(date);


                            SimpleDateFormat day_name = new SimpleDateFormat("EEEE");
                            String day_name1 = day_name.format(date);
                            ((ViewHolder) holder).tv_news_day.setText(day_name1);

                            // The short labels show the previous and next day as day plus
                            // abbreviated month, with any periods removed from the text.
                            SimpleDateFormat left_date = new SimpleDateFormat("dd MMM");

                            String left_date1 = left_date.format(calcPreviousDates(date, 1)).replaceAll("\\.", "");
                            String right_date1 = left_date.format(calcNextDates(date, 1)).replaceAll("\\.", "");
                            ((ViewHolder) holder).txt_left_date.setText(left_date1);
                            ((ViewHolder) holder).txt_right_date.setText(right_date1);
                        }
                        // The earlier default is restored before the today check below formats
                        // with the default locale.
                        Locale.setDefault(previousLocale);

                        // When the shown date is today, the next-day label is hidden and the next
                        // arrow looks inactive, because there is no later edition.
                        if (mDate.equals(df.format(currentDate))) {
                            ((ViewHolder) holder).txt_right_date.setVisibility(View.INVISIBLE);
                            ((ViewHolder) holder).next_news_arrow.setBackgroundResource(R.drawable.next_deactive_arrow);
                        } else {
                            ((ViewHolder) holder).next_news_arrow.setBackgroundResource(R.drawable.next_active_arrow);
                            ((ViewHolder) holder).txt_right_date.setVisibility(View.VISIBLE);
                        }
                    } catch (ParseException e) {

                        e.printStackTrace();
                    }
                    //END
                    //LISTENERS
                    newsListViewHolder.previous_news_arrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Stores the all-news preferences, then shows the previous day's
                            // labels and loads that day through changeFragment in the same slot.
                            // The yyyy-MM-dd string is formatted before the locale switch. The
                            // default locale is set to English afterwards.
                            AppPreferences.getInstance(activity).setAllNewsData("alldata");
                            AppPreferences.getInstance(activity).setSelectedTab("allnews");
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(mDate);
                                SimpleDateFormat prev_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                String previous_date1 = prev_date.format(calcPreviousDates(date, 1));

                                if (date != null) {
                                    Locale.setDefault(locale);
                                    SimpleDateFormat month_date = new SimpleDateFormat("MMMM d yyyy", Locale.getDefault());
                                    String formatted_Date = month_date.format(calcPreviousDates(date, 1));
                                    ((ViewHolder) holder).tv_news_date.setText(formatted_Date);


                                    SimpleDateFormat day_name = new SimpleDateFormat("EEEE");
                                    String day_name1 = day_name.format(calcPreviousDates(date, 1));
                                    ((ViewHolder) holder).tv_news_day.setText(day_name1);
                                    changeFragment(new NewsListFragment(), isMorning, previous_date1);
                                }
                                Locale.setDefault(Locale.ENGLISH);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    });

                    // The slot label follows the current time through Utils.isMornig, not the
                    // isMorning of this edition, and is followed by the stored edition name.
                    if (Utils.isMornig(activity)) {
                        newsListViewHolder.tvNewsToday.setText(activity.getString(R.string.morning) + " - " + AppPreferences.getInstance(activity).getEdition());
                    } else {
                        newsListViewHolder.tvNewsToday.setText(activity.getString(R.string.evening) + " - " + AppPreferences.getInstance(activity).getEdition());
                    }

                    // Moves to the next day in the same slot unless that would pass today's latest
                    // edition. From yesterday's evening, the next day is today with isMorning
                    // false, so a toast is shown. From yesterday's morning, today's morning loads.
                    // From today, the second check always shows the toast.
                    newsListViewHolder.next_news_arrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppPreferences.getInstance(activity).setAllNewsData("alldata");
                            AppPreferences.getInstance(activity).setSelectedTab("allnews");
                            try {
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(mDate);
                                // This formatter takes the default locale when it is built, before
                                // the switch below, so the date string for loading keeps the
                                // earlier locale.
                                SimpleDateFormat next_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                                if (date != null) {
                                    Locale.setDefault(locale);
                                    String next_date1 = next_date.format(calcNextDates(date, 1));
                                    SimpleDateFormat month_date = new SimpleDateFormat("MMMM d yyyy", Locale.getDefault());
                                    String formatted_Date = month_date.format(calcNextDates(date, 1));

                                    Calendar c = Calendar.getInstance(Locale.getDefault());
                                    Date currentDate = c.getTime();
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                                    if (next_date1.equals(df.format(currentDate)) && !isMorning) {
                                        Toast.makeText(activity, "Please Select Past Date,Future News Not Available", Toast.LENGTH_LONG).show();

                                    } else {
                                        Log.e("nextdateadapternextelse", next_date1);
                                        Log.e("ismorning_adapter_else", "" + isMorning);
                                        if (mDate.equals(df.format(currentDate))) {
                                            Toast.makeText(activity, "Please Select Past Date,Future News Not Available", Toast.LENGTH_LONG).show();
                                        } else {
                                            ((ViewHolder) holder).tv_news_date.setText(formatted_Date);


                                            SimpleDateFormat day_name = new SimpleDateFormat("EEEE");
                                            String day_name1 = day_name.format(calcNextDates(date, 1));
                                            ((ViewHolder) holder).tv_news_day.setText(day_name1);
                                            changeFragment(new NewsListFragment(), isMorning, next_date1);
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
    }

    /**
     * Loads a native content ad on a background thread and puts it into the shared adView. Binding
     * later moves that view into third-party ad rows. Load failures are ignored, and the request
     * registers a test device.
     */
    public void loadNativeAd() {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                AdLoader.Builder builder = new AdLoader.Builder(activity,
                        activity.getString(R.string.native_ad_id));

                builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {

                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        // The ad view is inflated only on the first load. Later loads refill the
                        // same view, so any row already holding it shows the newer ad.
                        if (adView == null) {
                            adView = (NativeContentAdView) activity.getLayoutInflater()
                                    .inflate(R.layout.ad_content, null);
                        }

                        List<NativeAd.Image> images = nativeContentAd.getImages();

                        adView.setImageView(adView.findViewById(R.id.imageView));

                        // Only the first image of the ad is shown. With no images, the image view
                        // keeps whatever it had before.
                        if (images.size() > 0) {
                            ((ImageView) adView.getImageView())
                                    .setImageDrawable(images.get(0).getDrawable());
                        }

                        adView.setNativeAd(nativeContentAd);
                    }
                });

                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                }).build();
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("5EC743DCBEA3591F95FE0DE9B6F41B0E");
                adLoader.loadAd(adRequestBuilder.build());
            }
        });
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {

    }

    /**
     * Checks run in this order, so a position in both the poll and ad lists is a poll row. For
     * example, with poll positions [2], ad positions [5] and totalNo 12, row 2 is a poll, row 12
     * the day-ago row and row 5 an ad. A position in none of the lists gives 0, and
     * onCreateViewHolder has no layout for 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (randomPosition.getPollRandomPosition().contains(position)) {
            return TYPE_POLLS;
        } else if (position == totalNo) {
            return TYPE_DAY_AGO;
        } else if (randomPosition.getAdRandomPosition().contains(position)) {
            return TYPE_ADS;
        } else if (randomPosition.getNewsRandomPosition().contains(position)) {
            return TYPE_NORMAL_NEWS;
        }
        return 0;
    }

    /**
     * Inflates the layout for the view type without attaching it to the parent. Poll rows also set
     * their swipe layout to drag from the right edge with the options pulled out. Any exception is
     * logged and null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {

            if (viewType == TYPE_NORMAL_NEWS) {
                View normal_news = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_normal_news, parent, false);
                return new ViewHolder(normal_news, viewType);
            }  if (viewType == TYPE_READ_NEWS) {
                View read_news = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_read_news, parent, false);
                return new ViewHolder(read_news, viewType);
            } else if (viewType == TYPE_DAY_AGO) {
                View read_news = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_today_ago_date_ago, parent, false);
                return new ViewHolder(read_news, viewType);
            } else if (viewType == TYPE_ADS) {
                View read_news = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_ads, parent, false);
                return new ViewHolder(read_news, viewType);
            } else if (viewType == TYPE_POLLS) {
                View row_news_list_poll = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_list_poll, parent, false);
                ViewHolder viewHolder = new ViewHolder(row_news_list_poll, viewType);
                // Kept in an adapter field as well as in the holder, where later binds read it.
                swipeLayout = (SwipeLayout) viewHolder.swipeLayout;
                swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
                swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                return viewHolder;
            }

        } catch (Exception e) {
            Log.e("Error", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a fresh request that registers a test device, then starts loading into the given
     * express ad view.
     */
    public void loadNativeExpressAd(NativeExpressAdView adView) {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                "5EC743DCBEA3591F95FE0DE9B6F41B0E")
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);


    }

    /**
     * Returns true only when base holds a poll at this row's poll index and its user_voted value
     * parses to anything other than 0. A null base or poll list gives false.
     */
    private boolean getAnswerAvailable(BaseResponseNewsList base, int position) {
        if (base != null && base.getPolls() != null) {
            if (base.getPolls().size() > randomPosition.getPollRandomPosition().indexOf(position)) {
                Poll poll = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(position));
                if (Integer.parseInt(poll.getUser_voted()) == 0) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the letter and percentage of the largest entry. Ties keep the earliest, because only
     * a strictly greater value replaces max. For example, [30, 50, 20, 0] gives the B letter and
     * 50, and all zeros give the A letter and 0.
     */
    private String getMaxOption(int[] percentages, int total) {
        int max = 0;
        int maxPosition = 0;
        for (int i = 0; i < percentages.length; i++) {
            if (max < percentages[i]) {
                max = percentages[i];
                maxPosition = i;
            }
        }
        if (maxPosition == 0) {
            return activity.getString(R.string.A) + " - " + max;
        } else if (maxPosition == 1) {
            return activity.getString(R.string.B) + " - " + max;
        } else if (maxPosition == 2) {
            return activity.getString(R.string.C) + " - " + max;
        } else {
            return activity.getString(R.string.D) + " - " + max;
        }
    }

    /**
     * Finds the poll index k whose row is this position and enables swiping only when that poll's
     * user_voted is not 1 and no login prompt is pending. Rows not in the poll list get false.
     */
    private boolean getSwipeEnableByPosition(int position) {
        for (int k = 0; k < randomPosition.getPollRandomPosition().size(); k++) {
            if (position == randomPosition.getPollRandomPosition().get(k)) {
                if (Integer.parseInt(base.getPolls().get(k).getUser_voted()) != 1 && !Resource.isLoginDialogRequired) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One holder class serves every row type. The constructor looks up only the views of its type,
     * so fields of other types stay null. Poll option taps come in through onClick, and vote and
     * ad-click responses come back through resultfromNetwork.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener, NetworkTask.Result {
        /**
         * The view-type code this holder was built for. It fixes which fields are set and which
         * branch binds and handles clicks.
         */
        private int holderId;
        /**
         * The native ad this holder last fetched. Binding destroys it before creating the next
         * one.
         */
        private FlurryAdNative flurryAd;
        private TextView sNoTextView;
        private TextView sNoTextView2;
        private TextView categoryTextView;
        private TextView categoryTextView2;
        private TextView titleTextView;
        private TextView titleTextView2;
        private ImageView left_Color_View;
        private ImageView left_Color_View2;
        private ImageView bg_view;
        private ImageView first_image;
        private TextView tv_source;
        private TextView tv_source2;
        private TextView tv_snobg;
        private TextView tv_snobg2;
        private ImageView iv_news_list_normal_comment;

        private TextView tv_day_ago;

        private CustomTextViewRobotoLight question_txt;
        private TextView refresh_button;

        private CustomTextViewRobotoLight res_question_txt;
        private CustomTextView tvCircleA;
        private CustomTextView tvCircleB;
        private CustomTextView tvCircleC;
        private CustomTextView tvCircleD;
        private LinearLayout poll_bar_layout;
        private PieChartViewGraph pollChart;
        private TextView tvOptionA;
        private TextView tvOptionB;
        private TextView tvOptionC;
        private TextView tvOptionD;
        private LinearLayout llOptionC;
        private LinearLayout llOptionD;
        private TextView tvLeadingOption;
        private RelativeLayout pollItemLayout;
        private LinearLayout pollItemLayout1;
        private LinearLayout pollItemLayout2;
        private LinearLayout pollItemLayoutLogin;
        private CustomTextView5 tvYes;
        private CustomTextView5 tvNo;

        private LinearLayout llSwipeLayout;
        private LinearLayout llSwipeOptionA;
        private LinearLayout llSwipeOptionB;
        private LinearLayout llSwipeOptionC;
        private LinearLayout llSwipeOptionD;
        private TextView tvSwipeOptionA;
        private TextView tvSwipeOptionB;
        private TextView tvSwipeOptionC;
        private TextView tvSwipeOptionD;
        private TextView tvSwipeTextA;
        private TextView tvSwipeTextB;
        private TextView tvSwipeTextC;
        private TextView tvSwipeTextD;

        private NativeExpressAdView adView_native_express;
        private ImageView advertisement_bg_view;
        private LinearLayout llAdView;
        /**
         * Starts true so the first bind with both ad kinds enabled shows the admin banner. Each
         * such bind flips it.
         */
        private boolean isCustomAddShow = true;
        ImageView image_add;
        TextView text_add;
        TextView text_desc_add;
        TextView text_source;
        RelativeLayout relative_thirdparty;
        TextView txt_Ads;

        private RelativeLayout newsStatusCircle;
        private TextView tvNewsnoBg1;
        private TextView tvNewsnoBg2;
        private TextView tvNewsnoBg3;
        private TextView tvNewsnoBg4;
        private TextView tvNewsnoBg5;
        private TextView tvNewsnoBg6;
        private TextView tvNewsnoBg7;
        private TextView tvNewsnoBg8;
        private TextView tvNewsnoBg9;
        private TextView tvNewsnoBg10;
        private TextView tvNewsno1;
        private TextView tvNewsno2;
        private TextView tvNewsno3;
        private TextView tvNewsno4;
        private TextView tvNewsno5;
        private TextView tvNewsno6;
        private TextView tvNewsno7;
        private TextView tvNewsno8;
        private TextView tvNewsno9;
        private TextView tvNewsno10;
        private TextView tvOf;
        private LinearLayout rlNewsUpper;
        private LinearLayout rlNewsLower;
        private LinearLayout llExtraNewsBtn;
        private TextView tvReadMoreNews;
        private TextView tvYouHaveRead;
        private TextView tvNewsToday;
        private ImageView iv_top;
        private LinearLayout extraNews;
        private TextView extraButton;
        private ImageView previous_news_arrow;
        private ImageView next_news_arrow;
        private TextView tv_news_date;
        private TextView tv_news_day;
        private TextView txt_left_date;
        private TextView txt_right_date;
        /**
         * Root view of a summary row, kept so binding can look up the numbered slots by id.
         */
        private View view;
        public RecyclerView recyclerView;
        LinearLayout change_country_layout;
        private BlurringView blur_view;


        /**
         * Every row's root view is clickable and sends taps to clickNewsListItem, which acts on
         * poll, news and ad rows. The views of the given type are then looked up once and cached.
         */
        public ViewHolder(View viewReq, int typeViewholder) {
            super(viewReq);
            viewReq.setClickable(true);
            viewReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickNewsListItem();
                }
            });

            if (typeViewholder == TYPE_NORMAL_NEWS) {
                this.holderId = TYPE_NORMAL_NEWS;
                sNoTextView = (TextView) viewReq.findViewById(R.id.s_no);
                categoryTextView = (TextView) viewReq.findViewById(R.id.news_category);
                titleTextView = (TextView) viewReq.findViewById(R.id.news_title);
                left_Color_View = (ImageView) viewReq.findViewById(R.id.left_color_view);
                bg_view = (ImageView) viewReq.findViewById(R.id.bg_view);
                tv_source = (TextView) viewReq.findViewById(R.id.tv_source);
                tv_snobg = (TextView) viewReq.findViewById(R.id.s_nobg);
                iv_news_list_normal_comment = (ImageView) viewReq.findViewById(R.id.iv_news_list_normal_comment);
            } else if (typeViewholder == TYPE_DAY_AGO) {
                this.holderId = TYPE_DAY_AGO;
                tv_day_ago = (TextView) viewReq.findViewById(R.id.tv_day_ago);
            } else if (typeViewholder == TYPE_POLLS) {
                this.holderId = TYPE_POLLS;
                question_txt = (CustomTextViewRobotoLight) viewReq.findViewById(R.id.question_txt);

                res_question_txt = (CustomTextViewRobotoLight) viewReq.findViewById(R.id.res_question_txt);
                tvCircleA = (CustomTextView) viewReq.findViewById(R.id.tv_circle_A);
                tvCircleB = (CustomTextView) viewReq.findViewById(R.id.tv_circle_B);
                tvCircleC = (CustomTextView) viewReq.findViewById(R.id.tv_circle_C);
                tvCircleD = (CustomTextView) viewReq.findViewById(R.id.tv_circle_D);
                poll_bar_layout = (LinearLayout) viewReq.findViewById(R.id.poll_bar_layout);
                pollChart = (PieChartViewGraph) viewReq.findViewById(R.id.poll_chart);
                tvOptionA = (TextView) viewReq.findViewById(R.id.tv_option_A);
                tvOptionB = (TextView) viewReq.findViewById(R.id.tv_option_B);
                tvOptionC = (TextView) viewReq.findViewById(R.id.tv_option_C);
                tvOptionD = (TextView) viewReq.findViewById(R.id.tv_option_D);
                llOptionC = (LinearLayout) viewReq.findViewById(R.id.ll_option_C);
                llOptionD = (LinearLayout) viewReq.findViewById(R.id.ll_option_D);
                tvLeadingOption = (TextView) viewReq.findViewById(R.id.tv_leading_option);
                pollItemLayout = (RelativeLayout) viewReq.findViewById(R.id.poll_item_layout);
                pollItemLayout2 = (LinearLayout) viewReq.findViewById(R.id.poll_item_layout2);
                pollItemLayout1 = (LinearLayout) viewReq.findViewById(R.id.poll_item_layout1);
                pollItemLayoutLogin = (LinearLayout) viewReq.findViewById(R.id.poll_item_login);
                tvYes = (CustomTextView5) viewReq.findViewById(R.id.tv_yes);
                tvNo = (CustomTextView5) viewReq.findViewById(R.id.tv_no);

                llSwipeLayout = (LinearLayout) viewReq.findViewById(R.id.llSwipeLayout);
                llSwipeOptionA = (LinearLayout) viewReq.findViewById(R.id.llSwipeOptionA);
                llSwipeOptionB = (LinearLayout) viewReq.findViewById(R.id.llSwipeOptionB);
                llSwipeOptionC = (LinearLayout) viewReq.findViewById(R.id.llSwipeOptionC);
                llSwipeOptionD = (LinearLayout) viewReq.findViewById(R.id.llSwipeOptionD);
                tvSwipeOptionA = (TextView) viewReq.findViewById(R.id.tvSwipeOptionA);
                tvSwipeOptionB = (TextView) viewReq.findViewById(R.id.tvSwipeOptionB);
                tvSwipeOptionC = (TextView) viewReq.findViewById(R.id.tvSwipeOptionC);
                tvSwipeOptionD = (TextView) viewReq.findViewById(R.id.tvSwipeOptionD);
                tvSwipeTextA = (TextView) viewReq.findViewById(R.id.tvSwipeTextA);
                tvSwipeTextB = (TextView) viewReq.findViewById(R.id.tvSwipeTextB);
                tvSwipeTextC = (TextView) viewReq.findViewById(R.id.tvSwipeTextC);
                tvSwipeTextD = (TextView) viewReq.findViewById(R.id.tvSwipeTextD);
                refresh_button = (TextView) viewReq.findViewById(R.id.refresh_button);

                // The four swipe options and the refresh button all route to this holder's
                // onClick, which tells them apart by reference.
                llSwipeOptionA.setOnClickListener(this);
                llSwipeOptionB.setOnClickListener(this);
                llSwipeOptionC.setOnClickListener(this);
                llSwipeOptionD.setOnClickListener(this);
                refresh_button.setOnClickListener(this);
            } else if (typeViewholder == TYPE_ADS) {
                this.holderId = TYPE_ADS;
                advertisement_bg_view = (ImageView) viewReq.findViewById(R.id.advertisement_bg_view);
                llAdView = (LinearLayout) viewReq.findViewById(R.id.ll_adView);

                adView_native_express = (NativeExpressAdView) viewReq.findViewById(R.id.adView_native_express);
                image_add = (ImageView) viewReq.findViewById(R.id.image_add);
                text_add = (TextView) viewReq.findViewById(R.id.text_add);
                text_desc_add = (TextView) viewReq.findViewById(R.id.text_desc_add);
                text_source = (TextView) viewReq.findViewById(R.id.text_source);
                relative_thirdparty = (RelativeLayout) viewReq.findViewById(R.id.relative_thirdparty);
                txt_Ads = (TextView) viewReq.findViewById(R.id.txt_Ads);
            } else if (typeViewholder == TYPE_READ_NEWS) {
                this.holderId = TYPE_READ_NEWS;
                newsStatusCircle = (RelativeLayout) viewReq.findViewById(R.id.news_status_circle);
                tvNewsnoBg1 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg1);
                tvNewsnoBg2 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg2);
                tvNewsnoBg3 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg3);
                tvNewsnoBg4 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg4);
                tvNewsnoBg5 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg5);
                tvNewsnoBg6 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg6);
                tvNewsnoBg7 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg7);
                tvNewsnoBg8 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg8);
                tvNewsnoBg9 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg9);
                tvNewsnoBg10 = (TextView) viewReq.findViewById(R.id.tv_newsno_bg10);
                tvNewsno1 = (TextView) viewReq.findViewById(R.id.tv_newsno1);
                tvNewsno2 = (TextView) viewReq.findViewById(R.id.tv_newsno2);
                tvNewsno3 = (TextView) viewReq.findViewById(R.id.tv_newsno3);
                tvNewsno4 = (TextView) viewReq.findViewById(R.id.tv_newsno4);
                tvNewsno5 = (TextView) viewReq.findViewById(R.id.tv_newsno5);
                tvNewsno6 = (TextView) viewReq.findViewById(R.id.tv_newsno6);
                tvNewsno7 = (TextView) viewReq.findViewById(R.id.tv_newsno7);
                tvNewsno8 = (TextView) viewReq.findViewById(R.id.tv_newsno8);
                tvNewsno9 = (TextView) viewReq.findViewById(R.id.tv_newsno9);
                tvNewsno10 = (TextView) viewReq.findViewById(R.id.tv_newsno10);
                tvOf = (TextView) viewReq.findViewById(R.id.tv_of1);

                rlNewsUpper = (LinearLayout) viewReq.findViewById(R.id.rl_readnews_upper);
                rlNewsLower = (LinearLayout) viewReq.findViewById(R.id.rl_readnews_lower);
                llExtraNewsBtn = (LinearLayout) viewReq.findViewById(R.id.ll_extra_news_btn);
                tvReadMoreNews = (TextView) viewReq.findViewById(R.id.tv_read_more_news);
                tvYouHaveRead = (TextView) viewReq.findViewById(R.id.tv_you_have_read);
                tvNewsToday = (TextView) viewReq.findViewById(R.id.tv_of2);
                iv_top = (ImageView) viewReq.findViewById(R.id.iv_top);
                extraNews = (LinearLayout) viewReq.findViewById(R.id.extra_news);
                extraButton = (TextView) viewReq.findViewById(R.id.extra_btn);
                previous_news_arrow = (ImageView) viewReq.findViewById(R.id.previous_news_arrow);
                next_news_arrow = (ImageView) viewReq.findViewById(R.id.next_news_arrow);
                tv_news_date = (TextView) viewReq.findViewById(R.id.tv_news_date);
                tv_news_day = (TextView) viewReq.findViewById(R.id.tv_news_day);

                recyclerView = (RecyclerView) viewReq.findViewById(R.id.editoinrecyclerView);
                change_country_layout = (LinearLayout) viewReq.findViewById(R.id.change_country_layout);
                txt_left_date = (TextView) viewReq.findViewById(R.id.txt_left_date);
                txt_right_date = (TextView) viewReq.findViewById(R.id.txt_right_date);
                view = viewReq;

                // The horizontal edition list is set up only when the static edition list is
                // already loaded when the holder is created.
                if (NewsListFragment.editionList != null) {
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    adapter = new EditionmainAdapter(activity, NewsListFragment.editionList);
                    recyclerView.setAdapter(adapter);
                }
            }
        }

        /**
         * The swipe options vote with option indexes 0 to 3. Refresh asks the fragment for fresh
         * data on this row's poll, found through the adapter's polls list.
         */
        @Override
        public void onClick(View view) {
            if (view == llSwipeOptionA) {
                clickSwipeOption(0);
            } else if (view == llSwipeOptionB) {
                clickSwipeOption(1);
            } else if (view == llSwipeOptionC) {
                clickSwipeOption(2);
            } else if (view == llSwipeOptionD) {
                clickSwipeOption(3);
            } else if (view == refresh_button) {
                Poll poll = polls.get(randomPosition.getPollRandomPosition().indexOf(getPosition()));
                newsFragment.getSinglePollData(poll.getPollId(), getPosition());
            }
        }

        /**
         * A logged-in user's vote clears any pending prompt and posts the user id, poll id, option
         * id and language. Nothing is sent without a network connection. A logged-out tap sets the
         * prompt state for this row and rebinds it, so the login layout appears there.
         */
        private void clickSwipeOption(int pollOptionPosition) {
            if (AppPreferences.getInstance(activity).getLogin()) {
                Resource.isLoginDialogRequired = false;
                Resource.POLL_POSITION = -1;
                Poll pollTemp = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(getPosition()));
                String pollId = pollTemp.getPollId();
                ArrayList<PollOptions> options = pollTemp.getOptions();
                // The option index must be below the poll's option count, which holds because only
                // the visible swipe options can be tapped.
                PollOptions pollOptions = options.get(pollOptionPosition);
                String option_id = pollOptions.getOption_id();
                try {
                    if (Utils.isNetworkAvailable(activity)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user_id", AppPreferences.getInstance(activity).getUserId());
                        jsonObject.put("poll_id", pollId);
                        jsonObject.put("option_id", option_id);
                        jsonObject.put("language", AppPreferences.getInstance(activity).getLanguage());
                        jsonObject.put("ApiKey", "YOUR_API_KEY");

                        // The task carries GET_POLL_RESPONSE and reports to this holder, so
                        // resultfromNetwork can tell a vote result apart from other responses.
                        NetworkTask mFeedNewsTask = new NetworkTask(activity, GET_POLL_RESPONSE, jsonObject.toString());
                        mFeedNewsTask.setProgressDialog(false);
                        mFeedNewsTask.exposePostExecute(this);
                        mFeedNewsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                "https://api.newsservice.example/contentaggregate/ServicesNew/polls");
                    }
                } catch (Exception e) {
                    Log.d("", " Poll Exception   " + e);
                }
            } else {
                // The static flags are set before notifyItemChanged, because the rebind reads them
                // to show the login prompt and disable swiping.
                Resource.isLoginDialogRequired = true;
                Resource.POLL_POSITION = getPosition();
                notifyItemChanged(getPosition());
            }
        }

        /**
         * Stores the returned poll for this date and edition, then reloads every poll for them.
         * base's poll list is replaced if the stored count matches, and it takes the database
         * order (the position mapping assumes that order is the same); otherwise, as when the list's
         * polls were never stored, only this row's poll is replaced.
         */
        private void updateSinglePollData(Poll poll) {
            DatabaseHandler db = DatabaseHandler.getInstance(activity);
            // The poll row is stored under the integer form of the slot, the poll id and the
            // edition date, before all polls for that date and slot are read back.
            db.updatePollDataRow(String.valueOf(Utils.IsMorningInt(isMorning)), poll.getPollId(), mDate, poll);
            ArrayList<PollDataBase> pollsArrRep = db.getPollDataFromDB(mDate, isMorning);
            int size = pollsArrRep.size();
            if (size == base.getPolls().size()) {
                base.getPolls().clear();
                for (int k = 0; k < size; k++) {
                    base.getPolls().add(pollsArrRep.get(k).getPoll());
                }
            } else {
                base.getPolls().set(randomPosition.getPollRandomPosition().indexOf(getPosition()), poll);
            }
            // Rebinds the row, which now shows results, because the stored poll reports the user's
            // vote.
            notifyItemChanged(getPosition());
        }

        /**
         * A voted poll row opens its results chart. A news row marks itself read on screen and
         * opens the detail pager at its news index. An admin ad row records the click and opens
         * the banner's link.
         */
        private void clickNewsListItem() {
            if (holderId == TYPE_POLLS) {
                Poll poll = base.getPolls().get(randomPosition.getPollRandomPosition().indexOf(getPosition()));
                if (poll.getUser_voted() != null) {
                    int isItPollUser = Integer.parseInt(poll.getUser_voted());
                    if (isItPollUser == 1) {
                        PieChartViewGraphFragment2 fragment = new PieChartViewGraphFragment2();
                        // The fragment manager comes from the tablet or phone activity class,
                        // whichever isTab selects.
                        FragmentTransaction mFragmentTransaction = isTab ? ((HomeDetailActivityTab) activity).getSupportFragmentManager().beginTransaction() :
                                ((HomeActivity) activity).getSupportFragmentManager().beginTransaction();
                        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        Bundle bundle = new Bundle();
                        bundle.putString("pollId", poll.getPollId());
                        String date = base.getShow_date();
                        bundle.putString("date", date);
                        String isMorning = base.getIsMorning();
                        bundle.putString("isMorning", isMorning);
                        fragment.setArguments(bundle);
                        mFragmentTransaction.replace(R.id.frameLayout, fragment);
                        mFragmentTransaction.addToBackStack(null);
                        mFragmentTransaction.commit();
                    }
                }
            } else if (holderId == TYPE_NORMAL_NEWS) {
                // The read look is applied right away, so the row shows as read before any rebind.
                if (tv_snobg != null) {
                    tv_snobg.setText("7");
                }
                if (sNoTextView != null) {
                    sNoTextView.setTextColor(Color.WHITE);
                }
                Fragment fragment = new FragmentDetailViewPagerTab();
                Bundle bundle = new Bundle();
                ((HomeDetailActivityTab) activity).setNewsList(base.getNews());
                // The position array is built from a count that a Utils helper derives from base,
                // and that count plus the news size.
                int poll_ads_no = Utils.getAdsNoVaibhav(base);
                ((HomeDetailActivityTab) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(poll_ads_no, base.getNews().size() + poll_ads_no));
                ((HomeDetailActivityTab) activity).setBaseList(base);
                // Passes the news index for this row, not the row position, together with the full
                // position object.
                bundle.putInt("position", randomPosition.getNewsRandomPosition().indexOf(getPosition()));
                bundle.putBoolean("fav", false);
                bundle.putSerializable("news_list_random_arr", randomPosition);
                bundle.putInt(activity.getString(R.string.news_type), 0);
                fragment.setArguments(bundle);
                FragmentTransaction mFragmentTransaction = ((HomeDetailActivityTab) activity).getSupportFragmentManager().beginTransaction();
                mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                mFragmentTransaction.replace(R.id.frameLayout, fragment);
                mFragmentTransaction.addToBackStack(null);
                mFragmentTransaction.commit();

            } else if (holderId == TYPE_ADS) {
                // Acts only when base has banners and its admin-ads value parses to 1. The banner
                // is picked by this row's index in the ad positions.
                if (base.getAdvertisements() != null && base.getAdvertisements().getLandingpage() != null && base.getAdvertisements().getLandingpage().size() > 0 && Integer.parseInt(base.getAdmin_ads()) == 1) {
                    AddBanner banner = base.getAdvertisements().getLandingpage().get(randomPosition.getAdRandomPosition().indexOf(getPosition()));
                    addClickCountApi(banner.getBanner_id());
                    if (banner != null && banner.getBanner_url() != null && banner.getBanner_url().length() > 1) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + banner.getBanner_url()));
                        activity.startActivity(i);
                    }
                }
            }
        }

        /**
         * Posts the user id and ad id to the click-count service with request code 53.
         * resultfromNetwork acts only on GET_POLL_RESPONSE, so this response is not used.
         */
        private void addClickCountApi(String pollAdId) {
            try {
                if (Utils.isNetworkAvailable(activity)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", AppPreferences.getInstance(activity).getUserId());
                    jsonObject.put("adsId", pollAdId);
                    jsonObject.put("ApiKey", "YOUR_API_KEY");

                    NetworkTask mNetworkTask = new NetworkTask(activity, 53, jsonObject.toString());
                    mNetworkTask.setProgressDialog(false);
                    mNetworkTask.exposePostExecute(this);
                    mNetworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://api.newsservice.example/contentaggregate/ServicesNew/click_on_ads");
                }
            } catch (Exception e) {
                Log.d("", " Poll Exception   " + e);
            }
        }

        /**
         * Acts only on vote responses longer than one character. A flag value longer than one
         * character means the user already answered, so only a toast is shown. A missing or
         * shorter flag, for example "0", stores the poll and rebinds the row.
         */
        @Override
        public void resultfromNetwork(String response, int requestCode, int resultCode, String statusMessage) {
            if (requestCode == GET_POLL_RESPONSE && response.length() > 1) {
                Poll pollObject = new Gson().fromJson(response, Poll.class);
                if (pollObject.getFlag() != null && pollObject.getFlag().length() > 1) {
                    Toast.makeText(activity, R.string.one_ans_per_poll_txt, Toast.LENGTH_SHORT).show();
                } else {
                    updateSinglePollData(pollObject);
                    Toast.makeText(activity, R.string.success_full_poll_answer, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Pops the top back-stack entry first, then replaces the main frame with the target fragment
     * for the given slot and date. The replacement is not added to the back stack.
     */
    public void changeFragment(Fragment targetFragment, boolean isMorning, String show_date) {
        FragmentManager mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        mFragmentManager.popBackStack();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ismorning", isMorning);
        bundle.putString("date", show_date);
        targetFragment.setArguments(bundle);

        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mFragmentTransaction.replace(R.id.frameLayout, targetFragment);
        mFragmentTransaction.commit();
    }

    /**
     * Calendar.add rolls the month and year over as needed, so one day before the first of a month
     * is the last day of the month before.
     */
    private Date calcPreviousDates(Date currentdate, int previousDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentdate);
        calendar.add(Calendar.DAY_OF_MONTH, -previousDays);
        return calendar.getTime();
    }

    /**
     * Adds days through Calendar, so one day after the last day of a year is the first day of the
     * next year.
     */
    private Date calcNextDates(Date currentdate, int nextDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentdate);
        calendar.add(Calendar.DAY_OF_MONTH, nextDays);
        return calendar.getTime();
    }

}
