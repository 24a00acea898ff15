/*
 * Shows one page of a tablet news-detail pager. The page is either a news article or an ad page,
 * depending on which position list of the RandomPositionNewsDetail passed in contains its
 * position. onCreate reads the arguments. onCreateView takes the shared news list, ads and image
 * loader from the host HomeDetailActivityTab, then fills the views and wires the listeners.
 * onResume puts the article's location on a map. Favorites are toggled in the local
 * DatabaseHandler tables. Ad impressions and clicks are posted through NetworkTask, and user
 * actions are logged as Flurry events.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatix.R;
import com.dallatix.adapter.CustomImgArrayAdapter;
import com.dallatix.adapter.CustomTwitArrayAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.asynctask.NetworkTask.Result;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.Advertisements;
import com.dallatix.models.News;
import com.dallatix.models.RandomPositionNewsDetail;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.AddBanner;
import com.dallatix.utils.CustomTextView;
import com.dallatix.utils.CustomTextView5;
import com.dallatix.utils.CustomTextViewRobotoLight;
import com.dallatix.utils.CustomTextViewRobotoMedium;
import com.dallatix.utils.CustomTextViewRobotoRegular;
import com.dallatix.utils.HorizontalListView;
import com.dallatix.utils.JustifyTextView;
import com.dallatix.utils.Resource;
import com.dallatix.utils.SpacesItemDecoration;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.CommentActivity;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.MapActivity;
import com.dallatix.view.activities.VideoPlayActivity;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Serves as the click listener for the references header (onClick) and as the NetworkTask callback
 * (resultfromNetwork) for the requests it starts.
 */
public class NewsDetailFragmentTab extends Fragment implements OnClickListener, Result {
    /**
     * Argument key for the pager position. onCreate reads it back into mPosition.
     */
    private static final String POSITION = "position";
    /**
     * Argument key telling whether the pager was opened from the favorites list. That flag changes
     * how views are set up and which favorite lookups are used.
     */
    private static final String IS_FROM_FAVORITE = "isFromFavorite";
    /**
     * Only cleared in onDetach; onButtonPressed forwards to it when it is set.
     */
    private OnFragmentInteractionListener mOnFragmentInteractionListener;

    /**
     * Shared news list taken from the host activity. It holds news items only, so its indexes
     * differ from pager positions whenever ad pages are mixed in.
     */
    private ArrayList<News> mNewsData;
    private RelativeLayout rlFavorite, rlPaging, rlVideo, rlMap, rlGallery, rlWiki, rlTwit;
    private GoogleMap mGoogleMap;
    private TextView tvShare, tvFavorite, tvTitle, tvToggleBtn, tvLeft, tvRight, tvDot;
    private TextView mPaging, mToggleBg, mVideoPlyBtn, tvMapDetailTxt, tvArrow;
    private CustomTextView5 tvRefArrow;
    /**
     * mNewsType picks the database table for favorite lookups: 0 regular news, 2 breaking news, 3
     * extra news. Any other value falls back to the per-position types in favNewsType.
     */
    private int mPosition, mNewsType;
    /**
     * Points at the most recently built instance from newInstance. When several pager pages exist,
     * it refers only to the last one created.
     */
    public static NewsDetailFragmentTab mNewsDetailFragmentTab;
    private Animation mFadeOutAnimation, mFadeInAnimation;
    /**
     * Snapshot of the activity's slider state, taken in initViews. While it is true, the scroll
     * listener does not fade the favorite bar or the toggle button.
     */
    private boolean isSliderOpen;
    private News mNews;
    private RandomPositionNewsDetail mRandomPosition;
    /**
     * isFadeOut and mFadeIn record which fade ran last, so that a stream of scroll events in one
     * direction starts each animation only once.
     */
    private boolean isFadeOut, mFadeIn, isFirst = true, isNews = true;
    /**
     * The two condition flags come from setValues. When both are true, the pager position indexes
     * mNewsData directly instead of going through the position list.
     */
    private boolean isOnlyFromFirstCondition, isOnlyFromSecondCondition, isFromfavorite;
    private ScrollView mScrollView;
    /**
     * Vertical scroll offset seen at the previous scroll event. The fade hysteresis compares
     * against it.
     */
    private int mLastYCord;
    private Advertisements mAdvertisements;
    private Activity mActivityTab;
    private RelativeLayout rlAdLayout;
    private ImageView ivAddImg, ivAdsImage, ivVideoPreview;
    private FragmentManager fm;
    private HorizontalListView mHorizontalListView;
    private LinearLayout llWikiDetail, llRelCottedNews, llRefExpand;
    private RelativeLayout llReferences;
    private ImageLoader mImageLoader;
    private int counter = 0;
    /**
     * Link urls per reference, filled by getReferences. Reference number n reads entry n - 1. Each
     * expansion appends a fresh set after the earlier ones, and the click handlers read the first
     * set.
     */
    private ArrayList<ArrayList<String>> refUrl;
    private ImageView iv_comment;
    private TextView tvWikiDetailTxt, tvWikiNewsDesc, tvWikiNewsTitle;
    private LinearLayout llMapDetailLay, llWikiNewsLay;
    private View vNewsDescBottom;
    private View vTitleLine;
    private ArrayList<Integer> favNewsType;
    /**
     * Map fragment nested in R.id.map_container. It is created or found in onActivityCreated and
     * used by onResume.
     */
    private SupportMapFragment mSupportMapFragment;
    private DatabaseHandler mDatabaseHandler;
    private NativeExpressAdView nativeExpressAdView;
    /**
     * Set by showThirdPartyFullscreenAd from the pager host fragment; showInterstitial reads it.
     */
    private InterstitialAd mInterstitialAd;

    ImageView image_add;
    TextView text_add,text_desc_add,text_source,txt_Ads;
    Matcher matcher;
    /**
     * Holds the last YouTube id found by extractYoutubeId. A later call that finds no match leaves
     * the earlier value in place.
     */
    String id=null;
    String pattern="(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

    /**
     * Native ad object that showThirdPartyNativeExpressAd creates and fetches for each call.
     */
    private FlurryAdNative mFlurryAdNative;

    /**
     * Packs the position, the favorites flag, the position lists, the news type and the
     * per-position favorite types into the arguments that onCreate reads back. It also records the
     * new instance in the static field. The FragmentManager passed here is not stored; setValues
     * supplies the one that showThirdPartyFullscreenAd uses.
     */
    public static NewsDetailFragmentTab newInstance(int position, boolean isFromFavorite, RandomPositionNewsDetail randomPosition, int newsType, ArrayList<Integer> newsType1, FragmentManager fm) {

        NewsDetailFragmentTab newsDetailFragment = new NewsDetailFragmentTab();

        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putBoolean(IS_FROM_FAVORITE, isFromFavorite);
        args.putSerializable("randomArr", randomPosition);
        args.putInt("news_type", newsType);
        args.putIntegerArrayList("favNewsType", newsType1);
        newsDetailFragment.setArguments(args);
        mNewsDetailFragmentTab = newsDetailFragment;
        return newsDetailFragment;
    }

    /**
     * These values take effect only if set before onCreateView runs, because initViews and
     * assigndata read both flags while building the page. fm is used later to find the pager host
     * fragment.
     */
    public void setValues(boolean isOnlyFromFirstCondition, boolean isOnlyFromSecondCondition, FragmentManager fm) {
        this.isOnlyFromFirstCondition = isOnlyFromFirstCondition;
        this.isOnlyFromSecondCondition = isOnlyFromSecondCondition;
        this.fm = fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults and mRandomPosition stays null. The
        // view setup in onCreateView then throws, its catch swallows the exception, and the page
        // stays unfilled.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(POSITION);
            isFromfavorite = getArguments().getBoolean(IS_FROM_FAVORITE);
            mNewsType = getArguments().getInt("news_type");
            mRandomPosition = (RandomPositionNewsDetail) getArguments().getSerializable("randomArr");
            favNewsType = getArguments().getIntegerArrayList("favNewsType");
        }

        // The host is cast to HomeDetailActivityTab, so this fragment works only inside that
        // activity. Any other host throws ClassCastException here.
        if (!isFromfavorite) {
            mActivityTab = (HomeDetailActivityTab) getActivity();
        } else {
            mActivityTab = (HomeDetailActivityTab) getActivity();
        }

        // Created once per fragment instance. getReferences adds to it and the reference click
        // handlers read from it.
        refUrl = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_news_detail_tab, container, false);
        // The order matters: initViews sets mNews and the view fields, assigndata reads them, and
        // setListener attaches handlers to those same views. Any exception stops the remaining
        // steps, but the inflated layout is still returned.
        if (mActivityTab != null) {
            try {
                initViews(inflate);
                assigndata(inflate);
                setListener();
            } catch (Exception e) {
                Log.d("", " "+e);
            }
        }
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child manager keeps the map nested in this fragment. Looking it up first reuses a
        // map restored after recreation instead of adding a second one.
        FragmentManager fm = getChildFragmentManager();
        mSupportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mSupportMapFragment == null) {
            mSupportMapFragment = SupportMapFragment.newInstance();
            // The transaction commits asynchronously. onResume calls getMapAsync on the field
            // directly, so it does not wait for the commit.
            fm.beginTransaction().replace(R.id.map_container, mSupportMapFragment).commit();
        }
    }

    /**
     * mInterstitialAd must already have been set by showThirdPartyFullscreenAd; the ad is shown
     * only once it has finished loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Takes the shared state from the host activity, picks the News for this page and caches every
     * view the later steps touch. The layout must contain all of the ids looked up here.
     */
    private void initViews(View inflate) {
        if (!isFromfavorite) {
            mNewsData = ((HomeDetailActivityTab) mActivityTab).getNewsList();
            mAdvertisements = ((HomeDetailActivityTab) mActivityTab).getBaseList().getAdvertisements();
            mToggleBg = ((HomeDetailActivityTab) mActivityTab).getToggleBg();
            tvToggleBtn = ((HomeDetailActivityTab) mActivityTab).getToggleButton();
            isSliderOpen = ((HomeDetailActivityTab) mActivityTab).getstatus();
            mToggleBg.setVisibility(View.INVISIBLE);
            mImageLoader = ((HomeDetailActivityTab) mActivityTab).getmImageLoader();
        } else {
            // In favorites mode the advertisements are not read, so mAdvertisements stays null and
            // showAds falls through to its third-party or hide branches. The toggle button is
            // hidden as well.
            mNewsData = ((HomeDetailActivityTab) mActivityTab).getNewsList();
            mToggleBg = ((HomeDetailActivityTab) mActivityTab).getToggleBg();
            tvToggleBtn = ((HomeDetailActivityTab) mActivityTab).getToggleButton();
            isSliderOpen = ((HomeDetailActivityTab) mActivityTab).getstatus();
            tvToggleBtn.setVisibility(View.INVISIBLE);
            mToggleBg.setVisibility(View.INVISIBLE);
            mImageLoader = ((HomeDetailActivityTab) mActivityTab).getmImageLoader();

        }

        // On a news page with both condition flags set, the pager position is the news index.
        // Otherwise the position's place in the news-position list is the index. For example, with
        // news positions [0, 1, 3, 4] and an ad at 2, position 3 maps to mNewsData.get(2).
        if (mNewsData != null) {
            if (mRandomPosition.getNewsRandomPosition().contains(mPosition)) {
                if (isOnlyFromFirstCondition && isOnlyFromSecondCondition) {
                    mNews = mNewsData.get(mPosition);
                } else {
                    mNews = mNewsData.get(mRandomPosition.getNewsRandomPosition().indexOf(mPosition));
                }
            }
            // With both flags set, an ad position also gets a News so that assigndata can treat it
            // as a news page. When the position equals the list size, the last item is used: with
            // 5 news items, position 5 reads item 4.
            if (mRandomPosition.getAdRandomPosition().contains(mPosition) && isOnlyFromFirstCondition && isOnlyFromSecondCondition) {
                if (mPosition == mNewsData.size()) {
                    mNews = mNewsData.get(mPosition - 1);
                } else {
                    mNews = mNewsData.get(mPosition);
                }
            }
        }

        // Lookups below cast to concrete widget types. A layout whose ids point at other widget
        // types throws ClassCastException, which onCreateView catches.
        rlAdLayout = (RelativeLayout) inflate.findViewById(R.id.ad_layout);
        ivAddImg = (ImageView) inflate.findViewById(R.id.iv_add_img);
        mHorizontalListView = (HorizontalListView) inflate.findViewById(R.id.lv_twit);
        rlTwit = (RelativeLayout) inflate.findViewById(R.id.rl_twit);
        llWikiDetail = (LinearLayout) inflate.findViewById(R.id.ll_wiki_detail);
        ivAdsImage = (ImageView) inflate.findViewById(R.id.iv_ads);
        rlFavorite = (RelativeLayout) inflate.findViewById(R.id.rl_fav);
        mScrollView = (ScrollView) inflate.findViewById(R.id.sv_scroll);
        rlPaging = (RelativeLayout) inflate.findViewById(R.id.rl_paging);
        tvShare = (TextView) inflate.findViewById(R.id.tv_share);
        tvFavorite = (TextView) inflate.findViewById(R.id.tv_fav);
        tvLeft = (CustomTextView) inflate.findViewById(R.id.tv_arrow_left);
        tvDot = (CustomTextView) inflate.findViewById(R.id.tv_arrow_dot);
        tvRight = (CustomTextView) inflate.findViewById(R.id.tv_arrow_right);
        iv_comment = (ImageView) inflate.findViewById(R.id.iv_comment);
        // Both animations are loaded against the activity here; setListener attaches their end
        // listeners.
        mFadeInAnimation = AnimationUtils.loadAnimation(mActivityTab, R.anim.fade_in);
        mFadeOutAnimation = AnimationUtils.loadAnimation(mActivityTab, R.anim.fade_out);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_titletxt);
        mPaging = (TextView) inflate.findViewById(R.id.tv_paging);
        rlVideo = (RelativeLayout) inflate.findViewById(R.id.rl_video);
        ivVideoPreview = (ImageView) inflate.findViewById(R.id.iv_video_preview);
        mVideoPlyBtn = (TextView) inflate.findViewById(R.id.tv_video_paly_btn);
        tvMapDetailTxt = (TextView) inflate.findViewById(R.id.tv_map_detail_txt);
        rlMap = (RelativeLayout) inflate.findViewById(R.id.rl_map);
        llMapDetailLay = (LinearLayout) inflate.findViewById(R.id.ll_map_detail);
        rlGallery = (RelativeLayout) inflate.findViewById(R.id.rl_gallery);
        llReferences = (RelativeLayout) inflate.findViewById(R.id.rl_twit_refrence);
        tvRefArrow = (CustomTextView5) inflate.findViewById(R.id.iv_ref_arrow);
        llRefExpand = (LinearLayout) inflate.findViewById(R.id.ll_ref_expand);
        tvWikiNewsTitle = (TextView) inflate.findViewById(R.id.tv_wiki_news_title);
        tvWikiDetailTxt = (TextView) inflate.findViewById(R.id.tv_wiki_detail_txt);
        tvWikiNewsDesc = (TextView) inflate.findViewById(R.id.tv_wiki_news_desc);
        llWikiNewsLay = (LinearLayout) inflate.findViewById(R.id.ll_wiki_news_lay);
        rlWiki = (RelativeLayout) inflate.findViewById(R.id.rl_wiki);
        vNewsDescBottom = inflate.findViewById(R.id.v_news_desc_bottom);
        llRelCottedNews = (LinearLayout) inflate.findViewById(R.id.ll_rel_cotted_news);
        vTitleLine = inflate.findViewById(R.id.v_title_line);
        nativeExpressAdView = (NativeExpressAdView) inflate.findViewById(R.id.adView_native_express);

        image_add = (ImageView) inflate.findViewById(R.id.image_add);
        text_add = (TextView) inflate.findViewById(R.id.text_add);
        text_desc_add = (TextView) inflate.findViewById(R.id.text_desc_add);
        text_source = (TextView) inflate.findViewById(R.id.text_source);
    }

    /**
     * Fills the page in one of two ways. A news page, or an ad position when both flags are set,
     * gets the full article. An ad position outside favorites mode gets the fullscreen ad layout
     * with the article views hidden. A favorites-mode ad position without the flags is left as
     * inflated.
     */
    private void assigndata(View inflate) {
        if ((mRandomPosition.getNewsRandomPosition().contains(mPosition)) || (mRandomPosition.getAdRandomPosition().contains(mPosition) && isOnlyFromSecondCondition && isOnlyFromFirstCondition)) {
            // Runs first, so the banner area is decided even if a later step throws and cuts the
            // article setup short.
            showAds();
            // The first news hides the right arrow and the last news hides the left arrow. Middle
            // ones keep both; ad pages are not counted.
            int newsIndex = mNewsData.indexOf(mNews);
            if (newsIndex == 0) {
                tvRight.setVisibility(View.INVISIBLE);
            } else if (newsIndex > 0 && newsIndex != mNewsData.size() - 1) {

            } else {
                tvLeft.setVisibility(View.INVISIBLE);
            }
            TextView tvMainNews = (TextView) inflate.findViewById(R.id.tv_mainnews);

            if (mNews != null) {
                // Color.parseColor throws IllegalArgumentException on a malformed code. The
                // exception reaches onCreateView's catch and stops everything that follows on this
                // page.
                vTitleLine.setBackgroundColor(Color.parseColor(mNews.getColor_code()));
                // HTML collapses raw line breaks, so each carriage return is turned into a break
                // tag before Html.fromHtml renders the text.
                tvMainNews.setText(Html.fromHtml(mNews.getMain_news_text().replaceAll("\r", "<br />")));
                tvTitle.setText(mNews.getNews_title());
            }

            // Paging is 1-based and counts news only. News item 2 of 10 shows "3/10".
            mPaging.setText((newsIndex + 1) + "/" + mNewsData.size());

            // Raises the toggle and the favorite button above sibling views so that the scrolling
            // content cannot cover them.
            tvToggleBtn.bringToFront();
            tvFavorite.bringToFront();
            // The morning flag is stored as a string; Utils converts it for the read-favorite
            // lookups that take it.
            Boolean isMorning = Utils.getStringBooleanValue(mNews.getIsMorning());
            boolean isFavoriteTemp = false;
            // The initial favorite state comes from the table that matches the news type. In
            // favorites mode, favNewsType must have an entry at mPosition. A type other than 0, 2
            // or 3 leaves the button unfavorited.
            if (mNewsType == 0) {
                isFavoriteTemp = DatabaseHandler.getInstance(mActivityTab).isNewsReadFavourite(isMorning, mNews.getNews_id(), mNews.getShow_date());
            } else if (mNewsType == 2) {
                isFavoriteTemp = DatabaseHandler.getInstance(mActivityTab).isFavoriteBreakNews(mNews.getNews_id(), mNews.getShow_date());
            } else if (mNewsType == 3) {
                isFavoriteTemp = DatabaseHandler.getInstance(mActivityTab).isExtraNewsReadFavourite(isMorning, mNews.getNews_id(), mNews.getShow_date());
            } else {
                if (favNewsType.get(mPosition) == 0) {
                    isFavoriteTemp = DatabaseHandler.getInstance(mActivityTab).isNewsReadFavourite(isMorning, mNews.getNews_id(), mNews.getShow_date());
                } else if (favNewsType.get(mPosition) == 2) {
                    isFavoriteTemp = DatabaseHandler.getInstance(mActivityTab).isFavoriteBreakNews(mNews.getNews_id(), mNews.getShow_date());
                } else if (favNewsType.get(mPosition) == 3) {
                    isFavoriteTemp = DatabaseHandler.getInstance(mActivityTab).isExtraNewsReadFavourite(isMorning, mNews.getNews_id(), mNews.getShow_date());
                }
            }

            // The two letters and colors are the favorited and plain states. The favorite click
            // handler sets the same pair, so the two places must stay in step.
            if (isFavoriteTemp) {
                tvFavorite.setText("L");
                tvFavorite.setTextColor(Color.RED);
            } else {
                tvFavorite.setText("J");
                tvFavorite.setTextColor(getResources().getColor(R.color.grey_color));
            }

            // A null link throws on isEmpty and stops the rest of the setup, so the model must
            // supply an empty string when there is no video.
            String videoLink = mNews.getVideo_link();

            if (!videoLink.isEmpty()) {
                // A preview appears only for links that contain the YouTube prefix; other links
                // hide the video block.
                if (videoLink.contains("https://www.youtube.com/")){
                    rlVideo.setVisibility(View.VISIBLE);
                    try {
                        // The extracted id goes into the id field rather than being used as a
                        // return value. If nothing matches, id keeps its previous value, which is
                        // null on a fresh fragment.
                        extractYoutubeId(mNews.getVideo_link());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The thumbnail url is built from id, and Glide loads the image into
                    // ivVideoPreview asynchronously.
                    String img_url="https://img.youtube.com/vi/"+id+"/0.jpg";
                    Glide.with(getActivity()).load(img_url).into(ivVideoPreview);
                }else {
                    rlVideo.setVisibility(View.GONE);
                }

            }else {
                rlVideo.setVisibility(View.GONE);
            }
            if (mNews.getVideo_link()=="") {
                rlVideo.setVisibility(View.GONE);
            }
            // The adapter is built before the null check but attached only when there are images.
            CustomImgArrayAdapter customImgArrayAdapter = new CustomImgArrayAdapter(getActivity(), mNews.getRel_image());
            RecyclerView mImageRecyclerView = (RecyclerView) inflate.findViewById(R.id.image_list_view);
            // A 6 dp gap converted to pixels. The decoration also receives the item count, which
            // is 0 for a null list.
            int spacingInPixels = Utils.dp2px(getResources(), 6);

            int imgSize = mNews.getRel_image() != null ? mNews.getRel_image().size() : 0;
            mImageRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, imgSize));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mImageRecyclerView.setLayoutManager(linearLayoutManager);
            mImageRecyclerView.setHasFixedSize(true);
            if (mNews.getRel_image() == null) {
                rlGallery.setVisibility(View.GONE);
            } else {
                mImageRecyclerView.setAdapter(customImgArrayAdapter);
                // On touch, the gallery asks its parent not to intercept, so horizontal swipes
                // scroll the images instead of the page. Returning false lets the RecyclerView
                // still handle the event.
                mImageRecyclerView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
            }

            CustomTwitArrayAdapter customTwitArrayAdapter = new CustomTwitArrayAdapter(getActivity(), mNews);
            // The tweet strip is hidden when there is no tweet text. Otherwise the horizontal list
            // gets the adapter and claims its touch events in the same way as the gallery.
            if (mNews.getTwittertext() == null && rlTwit != null) {
                rlTwit.setVisibility(View.GONE);
            } else {
                mHorizontalListView.setAdapter(customTwitArrayAdapter);
                mHorizontalListView.bringToFront();
                mHorizontalListView.requestParentListViewToNotInterceptTouchEvents(true);
            }

            // Titles and texts of length 0 or 1 are not shown. The sections are removed only when
            // the Wikipedia text is empty or missing.
            if (mNews.getWikipediatitle() != null && mNews.getWikipediatitle().length() > 1) {
                tvWikiDetailTxt.setText(getString(R.string.learn_more) + mNews.getWikipediatitle());
            }

            if (mNews.getWikipedia() != null && mNews.getWikipedia().length() > 1) {
                tvWikiNewsDesc.setText(mNews.getWikipedia());
            }

            // A Wikipedia text of exactly one character keeps these sections visible, but
            // tvWikiNewsDesc then keeps its layout default, because the fill above needs length
            // above 1.
            if (mNews.getWikipedia() == null || mNews.getWikipedia().length()==0){
                llWikiNewsLay.setVisibility(View.GONE);
                View wiki = inflate.findViewById(R.id.ll_wiki_detail);
                wiki.setVisibility(View.GONE);
                rlWiki.setVisibility(View.GONE);
            }

            if (mNews.getWikipediatitle() != null && mNews.getWikipediatitle().length() > 1) {
                tvWikiNewsTitle.setText(mNews.getWikipediatitle());
            }

            // Related passages are shown only when the flag is "1", and a null flag throws here.
            // The quoted-flag, color and source lists are read at the same index as the
            // descriptions, so none of them may be shorter.
            if (mNews.getEncodedesc_isAvailable().equals("1")) {
                vNewsDescBottom.setVisibility(View.VISIBLE);
                llRelCottedNews.setVisibility(View.VISIBLE);
                for (int a = 0; a < mNews.getEncodedescription().size(); a++) {
                    if (mNews.getEncode_is_quoted().get(a).toString().equals("1")) {
                        // A 10 dp spacer separates a quote from whatever came before it; a quote
                        // at index 0 gets none.
                        if (a != 0) {
                            View border = new View(mActivityTab);
                            border.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(mActivityTab.getResources(), 10)));
                            llRelCottedNews.addView(border);
                        }
                        LinearLayout linearLayout1 = new LinearLayout(mActivityTab);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout1.setBackgroundColor(Color.WHITE);
                        linearLayout1.setOrientation(LinearLayout.VERTICAL);
                        linearLayout1.setLayoutParams(lp1);

                        CustomTextViewRobotoMedium tvDetails = new CustomTextViewRobotoMedium(mActivityTab);
                        LinearLayout.LayoutParams lphoe11r = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The wide right margin narrows the quote column; the margins are given in
                        // dp and converted to pixels.
                        lphoe11r.setMargins(Utils.dp2px(mActivityTab.getResources(), 0), Utils.dp2px(mActivityTab.getResources(), 8), Utils.dp2px(mActivityTab.getResources(), 80), Utils.dp2px(mActivityTab.getResources(), 18));
                        tvDetails.setLayoutParams(lphoe11r);

                        // A missing or malformed color leaves the default text color; the
                        // exception is ignored.
                        try {
                            tvDetails.setTextColor(Color.parseColor(mNews.getEncodecolor().get(a)));
                        } catch (Exception ex) {
                        }

                        tvDetails.setTextSize(17.0f);

                        String encodedescription = (String) mNews.getEncodedescription().get(a);
                        // "&quot;" entities are stripped before the text is wrapped in typographic
                        // opening and closing quotes.
                        if (encodedescription.contains("&quot;")) {
                            // The opening quote mark is enlarged by three nested big tags, and the
                            // closing mark is appended at normal size.
                            tvDetails.setText(Html.fromHtml("<header><big><big><big>&ldquo;</big></big></big></header>" + mNews.getEncodedescription().get(a).replace("&quot;", "").replace("ado&quot;", "") + "&rdquo;"));
                        } else {
                            tvDetails.setText(Html.fromHtml("<header><big><big><big>&ldquo;</big></big></big></header>" + encodedescription + "&rdquo;"));
                        }

                        linearLayout1.addView(tvDetails);

                        CustomTextViewRobotoRegular tvAuthor = new CustomTextViewRobotoRegular(mActivityTab);
                        LinearLayout.LayoutParams lphoe113 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The -7 top margin is raw pixels, not dp. It pulls the source line up
                        // toward the quote above it.
                        lphoe113.setMargins(Utils.dp2px(mActivityTab.getResources(), 24), -7, Utils.dp2px(mActivityTab.getResources(), 105),
                                Utils.dp2px(mActivityTab.getResources(), 7));

                        tvAuthor.setLayoutParams(lphoe113);

                        try {
                            tvAuthor.setTextColor(Color.parseColor(mNews.getEncodecolor().get(a)));
                        } catch (Exception ex) {
                        }
                        tvAuthor.setTextSize(8.0f);

                        tvAuthor.setTextSize(8.0f);
                        tvAuthor.setText((String) mNews.getEncodesource().get(a));
                        tvAuthor.setGravity(Gravity.RIGHT);

                        // The source line is attached only when the source string is non-empty, so
                        // an empty source adds no blank row.
                        if (((String) mNews.getEncodesource().get(a)).length() > 0) {
                            linearLayout1.addView(tvAuthor);
                        }
                        llRelCottedNews.addView(linearLayout1);
                    } else {
                        // A plain passage is drawn as a 10 dp spacer, a 1 dp grey rule inset 74 dp
                        // from the right, and then a justified text block.
                        View border = new View(mActivityTab);
                        border.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(mActivityTab.getResources(), 10)));
                        llRelCottedNews.addView(border);

                        View view = new View(mActivityTab);
                        LinearLayout.LayoutParams lp11r = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(mActivityTab.getResources(), 1));
                        lp11r.setMargins(Utils.dp2px(mActivityTab.getResources(), 0), 0, Utils.dp2px(mActivityTab.getResources(), 74), 0);

                        view.setLayoutParams(lp11r);
                        view.setBackgroundColor(Color.parseColor("#c4c6c8"));

                        llRelCottedNews.addView(view);

                        LinearLayout linearLayout1 = new LinearLayout(mActivityTab);
                        LinearLayout.LayoutParams lp113 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout1.setBackgroundColor(Color.WHITE);
                        linearLayout1.setOrientation(LinearLayout.VERTICAL);
                        linearLayout1.setLayoutParams(lp113);

                        JustifyTextView tvDetails = new JustifyTextView(mActivityTab);
                        LinearLayout.LayoutParams lphoer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lphoer.setMargins(Utils.dp2px(mActivityTab.getResources(), 0), Utils.dp2px(mActivityTab.getResources(), 13), Utils.dp2px(mActivityTab.getResources(), 0), Utils.dp2px(mActivityTab.getResources(), 16));
                        tvDetails.setLayoutParams(lphoer);
                        tvDetails.setTextColor(Color.parseColor("#545454"));
                        tvDetails.setTextSize(12.5f);
                        // Adds 3 dp of extra line spacing with a multiplier of 1.
                        tvDetails.setLineSpacing(Utils.dp2px(mActivityTab.getResources(), 3), 1);

                        String encodedescription = (String) mNews.getEncodedescription().get(a);
                        if (encodedescription.contains("&quot;")) {
                            tvDetails.setText(Html.fromHtml(mNews.getEncodedescription().get(a).replace("&quot;", "").replace("ado&quot;", "")));
                        } else {
                            tvDetails.setText(Html.fromHtml(encodedescription));
                        }
                        linearLayout1.addView(tvDetails);
                        llRelCottedNews.addView(linearLayout1);
                    }
                }
            }
            //-----------------------------//References//-----------------------------------------//

            if (mNews != null) {
                // The reference header appears only when the flag is "1". Its label shows the
                // total link count from getReferenceCount, not the number of reference groups.
                if (mNews.getReference_isAvailable() != null) {
                    if (mNews.getReference_isAvailable().equalsIgnoreCase("1")) {
                        llReferences.setVisibility(View.VISIBLE);
                        int refCount = getReferenceCount();
                        if(refCount==1)
                            ((CustomTextViewRobotoRegular) inflate.findViewById(R.id.tv_twit_ref_no)).setText(refCount + " "+getString(R.string.refrences));
                        else
                            ((CustomTextViewRobotoRegular) inflate.findViewById(R.id.tv_twit_ref_no)).setText(refCount + " "+getString(R.string.refrences));
                    } else {
                        llReferences.setVisibility(View.GONE);
                    }
                } else {
                    llReferences.setVisibility(View.GONE);
                }
            }
        } else if (mRandomPosition.getAdRandomPosition().contains(mPosition) && !isFromfavorite) {
            // An ad page hides the paging bar, the article scroll view and the favorite bar,
            // leaving only the fullscreen ad image.
            rlPaging.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            rlFavorite.setVisibility(View.GONE);
            if (mAdvertisements != null) {
                // When admin fullscreen ads exist and both sources are on, the admin image shows
                // at once and the third-party interstitial is requested 10 seconds later.
                if (mAdvertisements.getFullscreen() != null && mAdvertisements.getFullscreen().size() > 0 && Resource.ADMIN_ADS == 1 && Resource.THIRD_PARTY_ADS == 1) {
                    try {
                        showAdminAds();
                        // The Handler posts to the looper of the thread running assigndata, so the
                        // delayed request runs even if the page has been swiped away by then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showThirdPartyFullscreenAd();
                            }
                        }, 10*1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (mAdvertisements.getFullscreen() != null && mAdvertisements.getFullscreen().size() > 0 && Resource.ADMIN_ADS == 1) {
                    // Only admin ads are enabled here, so no third-party request is made.
                    showAdminAds();
                } else if (Resource.THIRD_PARTY_ADS == 1) {
                    // The placeholder fills the ad image while the third-party interstitial is
                    // requested.
                    ivAdsImage.setImageResource(R.drawable.news_placeholder);
                    showThirdPartyFullscreenAd();
                }
            } else {
                // Without advertisement data, only the third-party path can show anything.
                if (Resource.THIRD_PARTY_ADS == 1) {
                    ivAdsImage.setImageResource(R.drawable.news_placeholder);
                    showThirdPartyFullscreenAd();
                }
            }

        }

    }

    /**
     * Picks the admin fullscreen ad by the position's index in the ad-position list. For example,
     * with ad positions [2, 7], position 7 uses fullscreen entry 1. The fullscreen list must be at
     * least that long.
     */
    private void showAdminAds() {
        try {
            // OutOfMemoryError while starting the image load is ignored, so the page stays up
            // without the image and the impression below is still recorded.
            String img_url = "http://api.portal.example/contentaggregate/uploads/" + mAdvertisements.getFullscreen().get(mRandomPosition.getAdRandomPosition().indexOf(mPosition)).getBanner_name();
            mImageLoader.displayImage(img_url, ivAdsImage, ((HomeDetailActivityTab) getActivity()).getDisplayImageOptions());
        }catch (OutOfMemoryError error){

        }

        // Records one impression each time assigndata shows this ad.
        addImpressAddApi(mAdvertisements.getFullscreen().get(mRandomPosition.getAdRandomPosition().indexOf(mPosition)).getBanner_id());
        // The click handler looks the entry up again by position, records the click and opens the
        // stored url in a browser.
        ivAdsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickCountApi(mAdvertisements.getFullscreen().get(mRandomPosition.getAdRandomPosition().indexOf(mPosition)).getBanner_id());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://" + mAdvertisements.getFullscreen().get(mRandomPosition.getAdRandomPosition().indexOf(mPosition)).getBanner_url()));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Posts an impression for the banner, with the user id and the device time zone id, on the
     * shared thread pool. Nothing is sent while offline, and JSON or task errors are only logged.
     */
    private void addImpressAddApi(String banner_id) {

        try {
            if (Utils.isNetworkAvailable(mActivityTab)) {
                JSONObject poll = new JSONObject();
                poll.put("userId", AppPreferences.getInstance(mActivityTab).getUserId());
                poll.put("adsId", banner_id);
                poll.put("timezone", TimeZone.getDefault().getID());
                poll.put("ApiKey", "YOUR_API_KEY");
                // Request code 53 comes back to resultfromNetwork, which handles only 1015 and
                // 1016, so the response is dropped.
                NetworkTask mNetworkTask = new NetworkTask(mActivityTab, 53, poll.toString());
                mNetworkTask.setProgressDialog(false);
                mNetworkTask.exposePostExecute(this);
                mNetworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.portal.example/contentaggregate/ServicesNew/impression_on_ads");

            }

        } catch (Exception e) {
            Log.d("", " Poll Exception   " + e);
        }
    }


    /**
     * Same request shape as the impression call, without the time zone, sent to the click endpoint
     * under the same request code 53.
     */
    private void addClickCountApi(String banner_id) {

        try {
            if (Utils.isNetworkAvailable(mActivityTab)) {
                JSONObject clickOn = new JSONObject();
                clickOn.put("userId", AppPreferences.getInstance(mActivityTab).getUserId());
                clickOn.put("adsId", banner_id);
                clickOn.put("ApiKey", "YOUR_API_KEY");
                NetworkTask mNetworkTaskOne = new NetworkTask(mActivityTab, 53, clickOn.toString());
                mNetworkTaskOne.setProgressDialog(false);
                mNetworkTaskOne.exposePostExecute(this);
                mNetworkTaskOne.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.portal.example/contentaggregate/ServicesNew/click_on_ads");
            }
        } catch (Exception e) {
            Log.d("", " Poll Exception   " + e);
        }
    }

    /**
     * Attaches every handler the page needs. It must run after initViews, since each view and
     * animation used here is null until then.
     */
    private void setListener() {
        llReferences.setOnClickListener(this);

        // Both views share each animation object, and the end listeners set their final
        // visibility, because a finished view animation does not change visibility by itself.
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlFavorite.setVisibility(View.INVISIBLE);
                tvToggleBtn.setVisibility(View.INVISIBLE);
            }
        });

        mFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlFavorite.setVisibility(View.VISIBLE);
                tvToggleBtn.setVisibility(View.VISIBLE);
            }
        });

        // Toggles the favorite for a logged-in user. The current state is read from the database
        // again instead of from the button text. The matching read-table flag is then updated and
        // a row is added to or removed from the favourites table.
        tvFavorite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Users who are not logged in get a login dialog instead, in the else branch.
                if (AppPreferences.getInstance(mActivityTab).getLogin()) {
                    boolean isFavorite = false;
                    if(mNewsType==0)
                        isFavorite = DatabaseHandler.getInstance(mActivityTab).isNewsReadFavourite(Utils.getStringBooleanValue(mNews.getIsMorning()), mNews.getNews_id(), mNews.getShow_date());
                    else if (mNewsType==2)
                        isFavorite = DatabaseHandler.getInstance(mActivityTab).isFavoriteBreakNews(mNews.getNews_id(), mNews.getShow_date());
                    else if (mNewsType==3)
                        isFavorite = DatabaseHandler.getInstance(mActivityTab).isExtraNewsReadFavourite(Utils.getStringBooleanValue(mNews.getIsMorning()), mNews.getNews_id(), mNews.getShow_date());
                    else{
                        if (favNewsType.get(mPosition) == 0) {
                            isFavorite = DatabaseHandler.getInstance(mActivityTab).isNewsReadFavourite(Utils.getStringBooleanValue(mNews.getIsMorning()), mNews.getNews_id(), mNews.getShow_date());
                        } else if (favNewsType.get(mPosition) == 2) {
                            isFavorite = DatabaseHandler.getInstance(mActivityTab).isFavoriteBreakNews(mNews.getNews_id(), mNews.getShow_date());
                        } else if (favNewsType.get(mPosition)== 3) {
                            isFavorite = DatabaseHandler.getInstance(mActivityTab).isExtraNewsReadFavourite(Utils.getStringBooleanValue(mNews.getIsMorning()), mNews.getNews_id(), mNews.getShow_date());
                        }
                    }
                    // The flag is set before serialization, so the stored JSON already holds the
                    // new state.
                    mNews.setIsFavorit(!isFavorite);
                    Gson gson = new Gson();
                    // The whole News is stored as JSON in the favourites row, together with its
                    // id, morning flag, show date and type string.
                    String favNews = gson.toJson(mNews);
                    DatabaseHandler db = DatabaseHandler.getInstance(mActivityTab);
                    // The same analytics event is logged for both adding and removing, split only
                    // by breaking news versus others.
                    if (!isFavorite) {
                        if(mNewsType!=2)
                            favoriteNewsAnalytics();
                        else
                            favoriteBreakingNewsAnalytics();

                        tvFavorite.setText("L");
                        tvFavorite.setTextColor(Color.RED);
                        // The type string saved with the row is mNewsType, so a later removal must
                        // pass the same type to match it.
                        if (mNewsType == 0) {
                            db.updateReadDataFavouritRow(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), true);
                            db.addRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), favNews, mNews.getShow_date(), mNewsType + "");
                        } else if (mNewsType == 2) {
                            db.updateBreakNewsFavorite(mNews.getNews_id(), mNews.getShow_date(), true);
                            db.addRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), favNews, mNews.getShow_date(), mNewsType + "");
                        } else if (mNewsType==3) {
                            db.updateReadDataFavouritRowExtNews(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), true);
                            db.addRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), favNews, mNews.getShow_date(), mNewsType + "");
                        } else {

                            // In favorites mode the per-position type chooses the table and is
                            // saved as the row's type. A type other than 0, 2 or 3 still adds the
                            // row but updates no read table.
                            if (favNewsType.get(mPosition) == 0) {
                                db.updateReadDataFavouritRow(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), true);
                            } else if (favNewsType.get(mPosition) == 2) {
                                db.updateBreakNewsFavorite(mNews.getNews_id(), mNews.getShow_date(), true);
                            } else if (favNewsType.get(mPosition)==3) {
                                db.updateReadDataFavouritRowExtNews(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), true);
                            }


                            db.addRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), favNews, mNews.getShow_date(), favNewsType.get(mPosition) + "");
                        }
                    } else {
                        // Removal mirrors the add branch, with false flags and
                        // deleteRowTableFavourite keyed by the same id, morning flag, date and
                        // type.
                        if(mNewsType!=2)
                            favoriteNewsAnalytics();
                        else
                            favoriteBreakingNewsAnalytics();
                        tvFavorite.setText("J");
                        tvFavorite.setTextColor(getResources().getColor(R.color.grey_color));
                        if (mNewsType == 0) {
                            db.updateReadDataFavouritRow(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), false);
                            db.deleteRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), mNewsType + "");
                        } else if (mNewsType == 2) {
                            db.updateBreakNewsFavorite(mNews.getNews_id(), mNews.getShow_date(), false);
                            db.deleteRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), mNewsType + "");
                        } else if (mNewsType==3) {
                            db.updateReadDataFavouritRowExtNews(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), false);
                            db.deleteRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), mNewsType + "");
                        } else {

                            if (favNewsType.get(mPosition) == 0) {
                                db.updateReadDataFavouritRow(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), false);
                            } else if (favNewsType.get(mPosition) == 2) {
                                db.updateBreakNewsFavorite(mNews.getNews_id(), mNews.getShow_date(), false);
                            } else if (favNewsType.get(mPosition) ==3) {
                                db.updateReadDataFavouritRowExtNews(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), false);
                            }
                            db.deleteRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), favNewsType.get(mPosition) + "");
                        }
                    }
                } else {
                    // For breaking news, the dialog also receives the type and the current pager
                    // index from FragmentDetailViewPagerTab. Outside favorites mode, a type other
                    // than 0, 2 or 3 shows no dialog at all.
                    if (!isFromfavorite) {
                        if (mNewsType == 2) {
                            Utils.showLoginAlertDialog(mActivityTab, mNewsType + "", FragmentDetailViewPagerTab.viewPager.getCurrentItem() + "", false);
                        } else if (mNewsType == 0) {
                            Utils.showLoginAlertDialog(mActivityTab, "", "", false);
                        } else if (mNewsType==3) {
                            Utils.showLoginAlertDialog(mActivityTab, "", "", false);
                        }
                    } else {
                        Utils.showLoginAlertDialog(mActivityTab, "", "", false);
                    }
                }
            }
        });

        // Shares the title, a link built from the news id, the plain text of the body and the
        // cover image. Nothing is shared until the activity's base list has loaded.
        tvShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mActivityTab instanceof HomeDetailActivityTab) {
                    if (((HomeDetailActivityTab) mActivityTab).getBaseList() != null) {
                        Utils.shareDialog(getActivity(), "newsDetail", mNews.getNews_id(),
                                mNews.getNews_title(), "http://api.portal.example/contentaggregate/PostData/webservice_show//" + mNews.getNews_id(), String.valueOf(Html.fromHtml(mNews.getMain_news_text().replaceAll("\r", "<br />"))),mNews.getCover_image());
                    }
                } else {
                    if (((HomeDetailActivityTab) mActivityTab).getBaseList() != null) {
                        Utils.shareDialog(getActivity(), "newsDetail", mNews.getNews_id(),
                                mNews.getNews_title(), "http://api.portal.example/contentaggregate/PostData/webservice_show//" + mNews.getNews_id(), String.valueOf(Html.fromHtml(mNews.getMain_news_text().replaceAll("\r", "<br />"))),mNews.getCover_image());
                    }
                }
            }
        });

        // Logged-in users open CommentActivity with the news id and cover image; others get the
        // register dialog with the news id.
        iv_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {


                if (AppPreferences.getInstance(getActivity()).getLogin()) {
                    Intent intentLoginSignUp = new Intent(getActivity(), CommentActivity.class);
                    intentLoginSignUp.putExtra("news_id_comment", mNews.getNews_id());
                    intentLoginSignUp.putExtra("news_cover_image", mNews.getCover_image());
                    startActivity(intentLoginSignUp);

                } else {
                    Utils.showRegisterAlertDialog(getActivity(), "", mNews.getNews_id(),true);
                }
            }
        });

        // Fades the favorite bar and the toggle out when scrolling down and back in when scrolling
        // up, with a 3 px dead zone. For example, from 100 a move to 102 does nothing, and a
        // following move to 106 fades out.
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // While the slider is open, scroll events are ignored and mLastYCord is not
                // updated, so the first comparison after closing uses an old value.
                if (!isSliderOpen) {
                    int scrollX = mScrollView.getScrollX();
                    int scrollY = mScrollView.getScrollY();
                    if (mLastYCord + 3 < scrollY) {
                        if (!isFadeOut) {
                            rlFavorite.startAnimation(mFadeOutAnimation);
                            tvToggleBtn.startAnimation(mFadeOutAnimation);
                            isFadeOut = true;
                            mFadeIn = false;
                        }
                    } else if (mLastYCord - 3 > scrollY) {
                        if (!mFadeIn) {
                            rlFavorite.startAnimation(mFadeInAnimation);
                            tvToggleBtn.startAnimation(mFadeInAnimation);
                            mFadeIn = true;
                            isFadeOut = false;
                        }
                    }
                    mLastYCord = scrollY; // save the new y coord
                }
            }
        });

        mVideoPlyBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intentVideo = new Intent(getActivity(), VideoPlayActivity.class);
                // The extra key is the string form of a resource id number, so VideoPlayActivity
                // must build the same key to read the link.
                intentVideo.putExtra(Integer.toString(R.string.video_link), mNews.getVideo_link());
                startActivity(intentVideo);
            }
        });


        // Tapping the map detail logs the search event and opens a web search with the news
        // address as the query.
        llMapDetailLay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(mNewsType!=2)
                    googleSearchForNewsAnalytics();
                else
                    googleSearchForBreakingNewsAnalytics();

                Intent i = new Intent(Intent.ACTION_WEB_SEARCH);
                i.putExtra("query", mNews.getAddress());
                startActivity(i);
            }
        });
    }

    /**
     * Reports that the user read this news under request code 52. No result listener is attached,
     * and JSON errors end the call silently. Nothing is sent while offline.
     */
    public void sendNewsCount() {
        if (Utils.isNetworkAvailable(mActivityTab)) {
            try {
                JSONObject super_like = new JSONObject();
                super_like.put("user_id", AppPreferences.getInstance(mActivityTab).getUserId());
                super_like.put("news_id", mNews.getNews_id());
                super_like.put("ApiKey", "YOUR_API_KEY");
                NetworkTask mNetworkTask = new NetworkTask(mActivityTab, 52, super_like.toString());
                mNetworkTask.setProgressDialog(false);
                mNetworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.portal.example/contentaggregate/ServicesNew/readnews");
            } catch (Exception e) {
                return;
            }
        }

    }

    /**
     * Sets up the map on every resume. Only news pages whose latitude and longitude strings are
     * both non-empty get a map; the others hide the map block, and null coordinates throw.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRandomPosition != null) {
            if (mRandomPosition.getNewsRandomPosition().contains(mPosition)) {
                // mSupportMapFragment has been set in onActivityCreated, which runs before
                // onResume.
                if (mNews != null && !mNews.getLat().equals("") && !mNews.getLon().equals("")) {
                    mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            if (googleMap != null) {
                                try {
                                    googleMap.getUiSettings().setZoomControlsEnabled(false);
                                    googleMap.getUiSettings().setZoomGesturesEnabled(false);
                                    // A coordinate that does not parse as a double skips the
                                    // marker, camera and label; the click listener below is still
                                    // attached.
                                    googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(mNews.getLat()), Double.parseDouble(mNews.getLon()))));
                                    // The camera moves to the marker at zoom level 10, with zoom
                                    // controls and gestures turned off above.
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mNews.getLat()), Double.parseDouble(mNews.getLon())), 10));
                                    tvMapDetailTxt.setText(getString(R.string.learn_more) + mNews.getAddress());
                                } catch (Exception e) {
                                }
                                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                                    @Override
                                    public void onMapClick(LatLng arg0) {
                                        if(mNewsType!=2)
                                            mapsViewedAnalytics();
                                        else
                                            breakingNewsMapsViewedAnalytics();
                                        // MapActivity receives the raw coordinate strings, not the
                                        // parsed doubles.
                                        Intent intentMapActivity = new Intent(mActivityTab, MapActivity.class);
                                        intentMapActivity.putExtra("latitude", mNews.getLat());
                                        intentMapActivity.putExtra("longitude", mNews.getLon());
                                        startActivity(intentMapActivity);
                                    }
                                });

                            }
                        }
                    });

                } else {
                    rlMap.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Adds up the number of links across all references. Element 1 of each reference holds link
     * titles separated by a literal ":$", for example "A:$B:$C" counts 3. An empty field still
     * counts as 1, since split returns one element.
     */
    private int getReferenceCount() {
        int count = 0;
        ArrayList<ArrayList<String>> refTitle = mNews.getReference_title();
        for (int x = 0; x < refTitle.size(); x++) {
            String[] subTitle = refTitle.get(x).get(1).split("[:][$]");
            count = count + subTitle.length;
        }
        return count;
    }

    /**
     * Forwards the uri to the interaction listener when one is set; otherwise it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mOnFragmentInteractionListener != null) {
            mOnFragmentInteractionListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnFragmentInteractionListener = null;
    }

    /**
     * Callback contract for hosts that receive a uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * The arrow's tag stores the open state and must be set in the layout, or getTag returns null
     * and this throws. Expanding rebuilds the list; collapsing only hides it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_twit_refrence:
                if (tvRefArrow.getTag().toString().equalsIgnoreCase("down")) {
                    tvRefArrow.setTag("up");
                    tvRefArrow.setText("c");
                    getReferences();
                } else {
                    tvRefArrow.setTag("down");
                    tvRefArrow.setText("b");
                    llRefExpand.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Rebuilds the expanded reference list. Each reference gets a title, a 1 px grey rule and one
     * row per link title. The link urls, split the same way from element 2, are appended to refUrl
     * so the click handlers can find them.
     */
    private void getReferences() {

        if (mNews.getReference_isAvailable() != null) {
            if (mNews.getReference_isAvailable().equalsIgnoreCase("1")) {
                // After detach getActivity returns null, and the list is then left unchanged.
                if (getActivity() != null) {
                    llRefExpand.setVisibility(View.VISIBLE);
                    // Old rows are removed first, so repeated expansions do not stack duplicates.
                    llRefExpand.removeAllViews();
                    ArrayList<ArrayList<String>> refTitle = mNews.getReference_title();
                    for (int x = 0; x < refTitle.size(); x++) {
                        CustomTextViewRobotoRegular tvTitle = new CustomTextViewRobotoRegular(getActivity());

                        tvTitle.setTextColor(Color.BLACK);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.sp_14));
                        tvTitle.setText(refTitle.get(x).get(0));
                        // Padding and margins in this block are raw pixels, not dp.
                        tvTitle.setPadding(0, 30, 0, 0);
                        View view = new View(getActivity());
                        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        lpView.setMargins(0, 8, 0, 0);
                        view.setLayoutParams(lpView);
                        view.setBackgroundColor(Color.parseColor("#d3d3d3"));
                        llRefExpand.addView(tvTitle);
                        llRefExpand.addView(view);
                        String[] subTitle = refTitle.get(x).get(1).split("[:][$]");
                        // Urls are split with the same separator as the titles, so link y's url is
                        // urlText[y]. Fewer urls than titles makes the click on a later link throw
                        // IndexOutOfBoundsException.
                        String[] urlText = refTitle.get(x).get(2).split("[:][$]");
                        if (urlText != null) {
                            ArrayList<String> refSubUrl = new ArrayList<>();
                            for (int y = 0; y < urlText.length; y++) {
                                refSubUrl.add(urlText[y]);
                            }
                            refUrl.add(refSubUrl);
                        }

                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        for (int y = 0; y < subTitle.length; y++) {
                            View view1 = inflater.inflate(R.layout.row_reference, null, false);
                            final CustomTextViewRobotoLight tvRefSubTitle = (CustomTextViewRobotoLight) view1.findViewById(R.id.tv_ref_sub_title);
                            tvRefSubTitle.setText("" + subTitle[y].trim());
                            // View id encodes "<reference number>999<link index>"
                            String id = (x + 1) + "" + 999 + "" + y;
                            Log.d("Url", "id is "+id);
                            // For example, x = 0 and y = 2 give "19992", which becomes view id
                            // 19992.
                            tvRefSubTitle.setId(Integer.parseInt(id));
                            // Final copies captured by the click handler, so each row keeps its
                            // own reference and link numbers.
                            final int refNo = x + 1;
                            final int linkNo = y;
                            tvRefSubTitle.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if(mNewsType!=2)
                                        referenceViewedAnalytics();
                                    else
                                        breakingNewsReferenceViewedAnalytics();
                                    int id = tvRefSubTitle.getId();
                                    Log.d("Url", "id is " + id);
                                    // The reference number and link index of this row locate the
                                    // url. For example, the third link of the second reference
                                    // gives "2" and "2". That reads refUrl entry 1 (reference
                                    // number minus one) and then link 2 of that entry.
                                    String[] twoDots = {String.valueOf(refNo), String.valueOf(linkNo)};
                                    Log.d("Url", " rr "+twoDots[0] + "   :: " + twoDots[1]);
                                    Log.d("Url", "url is "+refUrl.get(Integer.parseInt(twoDots[0]) - 1).get(Integer.parseInt(twoDots[1]))+"");
                                    // The url is trimmed before the length check, so a value of
                                    // blanks or a single character opens nothing.
                                    String urlText = refUrl.get(Integer.parseInt(twoDots[0]) - 1).get(Integer.parseInt(twoDots[1])).trim();
                                    if (urlText != null && urlText.length() > 1) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(urlText));
                                        getActivity().startActivity(intent);
                                    }
                                }
                            });
                            llRefExpand.addView(view1);
                        }

                    }
                    // Posting waits until the new rows have been laid out, so fullScroll reaches
                    // the real bottom.
                    mScrollView.post(new Runnable() {
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            } else {
                llRefExpand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles only request codes 1015 and 1016. Both store the response as the share url and open
     * the share dialog; every other code, including the ad tracking code 53, is ignored.
     */
    @Override
    public void resultfromNetwork(String jsondata, int methodName, int resultCode,
                                  String errorMessage) {
        switch (methodName) {
            case 1015:
                Utils.SHARE_NEWS_URL = jsondata;
                Utils.shareDialog(getActivity(), "newsDetail", mNews.getNews_id(),
                        mNews.getNews_title(), Utils.SHARE_NEWS_URL, String.valueOf(Html.fromHtml(mNews.getMain_news_text().replaceAll("\r", "<br />"))),mNews.getCover_image());

                break;
            case 1016:
                Utils.SHARE_NEWS_URL = jsondata;
                Utils.shareDialog(getActivity(), "newsDetail", mNews.getNews_id(),
                        mNews.getNews_title(), Utils.SHARE_NEWS_URL, String.valueOf(Html.fromHtml(mNews.getMain_news_text().replaceAll("\r", "<br />"))),mNews.getCover_image());
                break;

        }

    }


    /**
     * Asks the pager host fragment in R.id.frameLayout for an interstitial. fm must have been
     * supplied through setValues; otherwise the lookup throws and the exception is only printed.
     */
    public void showThirdPartyFullscreenAd() {
        try {
            Fragment fragment = fm.findFragmentById(R.id.frameLayout);
            if (fragment instanceof FragmentDetailViewPagerTab) {
                // The returned ad is stored so that showInterstitial can show it once it has
                // loaded.
                mInterstitialAd = ((FragmentDetailViewPagerTab) fragment).showThirdPartyFullscreenAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the banner source. Admin banners with both sources on show the admin banner now and
     * a third-party one 10 seconds later. Admin alone shows the admin banner. Otherwise the
     * third-party native ad is shown when enabled; if neither source applies, the ad area is
     * hidden.
     */
    private void showAds() {
        if (mAdvertisements != null) {
            if (mAdvertisements.getBanner() != null) {
                ArrayList<AddBanner> bannerArr = mAdvertisements.getBanner();
                int count = bannerArr.size();
                if (count > 0) {
                    if (Resource.ADMIN_ADS == 1 && Resource.THIRD_PARTY_ADS == 1) {
                        showBannerAds(count, bannerArr);
                        // The delayed third-party banner adds its view to the same layout as the
                        // admin banner and hides the admin image.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showThirdPartyBannerAd();
                            }
                        }, 10*1000);


                    } else if (Resource.ADMIN_ADS == 1) {
                        showBannerAds(count, bannerArr);
                    } else if (Resource.THIRD_PARTY_ADS == 1) {
                        showThirdPartyNativeExpressAd(nativeExpressAdView);
                    } else {
                        rlAdLayout.setVisibility(View.GONE);
                    }
                } else {
                    // With no admin banners in the list, the third-party flag alone decides.
                    if (Resource.THIRD_PARTY_ADS == 1) {
                        showThirdPartyNativeExpressAd(nativeExpressAdView);
                    } else {
                        rlAdLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (Resource.THIRD_PARTY_ADS == 1) {
                    showThirdPartyNativeExpressAd(nativeExpressAdView);
                } else {
                    rlAdLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (Resource.THIRD_PARTY_ADS == 1) {
                showThirdPartyNativeExpressAd(nativeExpressAdView);
            } else {
                rlAdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the admin image and builds a content-ad loader on a new thread. The load callback
     * inflates the ad view and adds it to rlAdLayout, and any failure leaves the area empty.
     */
    private void showThirdPartyBannerAd() {
        rlAdLayout.setVisibility(View.VISIBLE);
        ivAddImg.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // getActivity may be null once the page is detached; the NullPointerException
                    // is swallowed by the catch below.
                    AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_id));

                    // Each loaded content ad adds one more view to rlAdLayout; earlier children
                    // are not removed.
                    builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd ad) {
                            try {
                                NativeContentAdView adView = (NativeContentAdView) getActivity().getLayoutInflater().inflate(R.layout.ad_content, null);
                                adView.setBackgroundColor(Color.WHITE);
                                populateContentAdView(ad, adView);
                                rlAdLayout.addView(adView);
                            } catch (Exception e) {
                            }
                        }
                    });

                    // Load failures are ignored, so nothing is shown and no retry is made.
                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }
                    }).build();

                    // The request is built with a registered test device.
                    AdRequest adRequest1 = new AdRequest.Builder()
                            .addTestDevice("5EC743DCBEA3591F95FE0DE9B6F41B0E")
                            .build();
                    adLoader.loadAd(adRequest1);

                } catch (Exception e) {

                }
            }
        }).start();
    }


    /**
     * Uses the Flurry native ad for the ad space named in the constructor, not the passed view.
     * Once the ad is fetched, its image, headline, summary and source assets are bound into the
     * four ad views.
     */
    private void showThirdPartyNativeExpressAd(NativeExpressAdView nativeExpressAdView) {

        rlAdLayout.setVisibility(View.VISIBLE);
        ivAddImg.setVisibility(View.GONE);


        FlurryAdNativeListener flurryAdNativeListener = new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative flurryAdNative) {
                // The null check guards the label field, and the label is hidden only when the
                // field has been set.
                if (txt_Ads != null) {
                    txt_Ads.setVisibility(View.GONE);
                }
                Log.e("flurrydetails", flurryAdNative.getAssetList() + "");

                // The ad is fetched and ready to be displayed
                Log.e("flurryadspacenamedetail", flurryAdNative.getAdSpace());
                // Asset names must match those configured for the ad space; a missing asset makes
                // getAsset return nothing to load.
                flurryAdNative.getAsset("secHqImage").loadAssetIntoView(image_add);
                //Headline Field is bind to Title TextView
                flurryAdNative.getAsset("headline").loadAssetIntoView(text_add);
                //Summary Field is bind to description TextView
                flurryAdNative.getAsset("summary").loadAssetIntoView(text_desc_add);
                //Source Field is bind to source TextView
                flurryAdNative.getAsset("source").loadAssetIntoView(text_source);

            }

            @Override
            public void onError(FlurryAdNative flurryAdNativeError, FlurryAdErrorType adErrorTypeError, int errorCode) {
                // The call to fetch is not successful
            }

            @Override
            public void onShowFullscreen(FlurryAdNative flurryAdNativeShowFullscreen) {
                // The ad is being displayed in fullscreen view
            }

            @Override
            public void onCloseFullscreen(FlurryAdNative flurryAdNativeCloseFullscreen) {
                // The ad is no longer being in fullscreen view
            }

            @Override
            public void onAppExit(FlurryAdNative flurryAdNativeAppExit) {
                // The ad is collapsing and user is going back to the app
            }

            @Override
            public void onClicked(FlurryAdNative flurryAdNativeClicked) {
                // This callback is to notify the app that the user has clicked on the ad
            }

            @Override
            public void onImpressionLogged(FlurryAdNative flurryAdNativeImpressionLogged) {
                // The user has been presented with the ad
            }

            @Override
            public void onExpanded(FlurryAdNative flurryAdNativeExpanded) {
                // The user has expanded the ad
            }

            @Override
            public void onCollapsed(FlurryAdNative flurryAdNativeCollapsed) {
                // the ad is collapsing and the user is back to the normal app view
            }
        };

        // A new native ad object replaces any earlier one on each call.
        mFlurryAdNative =new FlurryAdNative(getActivity(), "AndroidDetailAdd");
        mFlurryAdNative.setListener(flurryAdNativeListener); // To handle clicks and event callbacks
        mFlurryAdNative.fetchAd();

             // The tracking view is set right after the fetch request, before the assets arrive.
             mFlurryAdNative.setTrackingView(rlAdLayout);
    }

    /**
     * Binds the first image, if any, and then the native ad object to the inflated view.
     * OutOfMemoryError while decoding leaves the view as it is.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        try {
            // The image view must be registered before setNativeAd so the SDK can track it.
            adView.setImageView(adView.findViewById(R.id.imageView));

            List<NativeAd.Image> images = nativeContentAd.getImages();

            // Only the first image is used; an empty list leaves the placeholder from the layout.
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(nativeContentAd);
        }catch (OutOfMemoryError error){

        }
    }

    /**
     * Picks one admin banner uniformly at random, records its impression, loads its image and
     * wires its click. count must equal the list size and be above 0, since nextInt(0) throws.
     */
    private void showBannerAds(int count, ArrayList<AddBanner> bannerArr) {
        rlAdLayout.setVisibility(View.VISIBLE);
        ivAddImg.setVisibility(View.VISIBLE);
        Random random = new Random();
        // For example, with three banners, nextInt(3) returns 0, 1 or 2, and each is equally
        // likely.
        final AddBanner addBanner = bannerArr.get(random.nextInt(count));
        try {

            // The impression is sent before the image load, so it is recorded even when loading
            // fails.
            addImpressAddApi(addBanner.getBanner_id());
            String img_url = "http://api.portal.example/contentaggregate/uploads/" + addBanner.getBanner_name();
            mImageLoader.displayImage(img_url, ivAddImg);
        }catch (OutOfMemoryError error){

        }
        ivAddImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickCountApi(addBanner.getBanner_id());
                if (addBanner.getBanner_url() != null) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://" + addBanner.getBanner_url()));
                    startActivity(browserIntent);
                }
            }
        });
    }
//------------------------Analytics Methods-----------------------------------//

    //ReferenceViewed
    private void referenceViewedAnalytics() {
        // Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, so day 5 of
        // the third month gives "5-3-" followed by the year. Each part calls Calendar.getInstance
        // again.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        // Every event carries the news id, the title and the date string under an event-specific
        // key.
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("ReferenceViewedDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("NewsReferenceViewed", articleParams);
    }

    //Breaking News ReferenceViewed
    private void breakingNewsReferenceViewedAnalytics() {
        // Same date string as the regular reference event, logged under the breaking-news event
        // name.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("ReferenceViewedDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("BreakingNewsReferenceViewed", articleParams);
    }

    //GoogleSearchForNews
    private void googleSearchForNewsAnalytics() {
        // Logged when the address search is opened for a non-breaking news item.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("GoogleSearchDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("GoogleSearchForNews", articleParams);
    }

    //GoogleSearchForBreakingNews
    private void googleSearchForBreakingNewsAnalytics() {
        // The breaking-news variant of the search event, with the same parameters.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("GoogleSearchDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("GoogleSearchForBreakingNews", articleParams);
    }

    //WikiReading
    private void wikiReadingAnalytics() {
        // Builds the wiki reading event with the same date format under the WikiReadingDate key.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("WikiReadingDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("WikiReading", articleParams);
    }

    //BreakingNews WikiReading
    private void breakingNewsWikiReadingAnalytics() {
        // The breaking-news variant of the wiki reading event.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("WikiReadingDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("BreakingNewsWikiReading", articleParams);
    }

    //MapsViewed
    private void mapsViewedAnalytics() {
        // Logged from the map click for non-breaking news, before MapActivity starts.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("MapsViewedDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("MapsViewed", articleParams);
    }

    //BreakingNewsMapsViewed
    private void breakingNewsMapsViewedAnalytics() {
        // The breaking-news variant of the map event, chosen by mNewsType 2.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("MapsViewedDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("BreakingNewsMapsViewed", articleParams);
    }

    //FavoriteNews
    private void favoriteNewsAnalytics() {
        // Logged from the favorite click for news types other than 2, both when setting and when
        // clearing.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("FavoriteSetOnDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("FavoriteNews", articleParams);
    }

    //Favorite BreakingNews
    private void favoriteBreakingNewsAnalytics() {
        // Logged from the favorite click when mNewsType is 2, both when setting and when clearing.
        String date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String getSelectedDate = date + month + year;

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("NewsID", mNews.getNews_id());
        articleParams.put("NewsTitle", mNews.getNews_title());
        articleParams.put("FavoriteSetOnDate", getSelectedDate);

        //Log an event with parameters
        FlurryAgent.logEvent("FavoriteBreakingNews", articleParams);
    }


    /**
     * Returns the first id matched by the pattern field and also stores it in id, which assigndata
     * reads. No match returns null and leaves id unchanged.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {


        try{
            // The pattern is compiled on every call, and the matcher is kept in the matcher field.
            matcher = Pattern.compile(pattern).matcher(url);
            // Only the first match is used; for a url with several candidate segments, the
            // earliest one wins.
            if (matcher.find()) {
                id = matcher.group();
                return matcher.group();
            }
        }
        catch (Exception e){
            // A null url makes the matcher throw. The exception is turned into a toast, and the
            // call then returns null.
            Toast.makeText(getActivity(), "Please Try anotherVideo", Toast.LENGTH_LONG).show();
        }
        return null;
    }


}
