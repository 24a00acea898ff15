/*
 * Shows one page of the news detail pager. The page is either an article (title, HTML body with
 * inline images, quotes, map, video thumbnail, wiki and reference links, gallery, tweets, and
 * favourite, like, comment and share controls) or a full-page advertisement. Which one depends on
 * whether the page position is in the news list or the ad list of the RandomPositionNewsDetail
 * passed in the arguments; two flags set through setValues let ad positions carry an article too.
 * onCreate picks mNews from HomeActivity's shared list, onCreateView binds views and starts the
 * map, onViewCreated wires the controls, and 500 ms after onActivityCreated setListener and
 * assignValues fill in the content. Server calls go through NetworkTask with this fragment as
 * callback, and resultfromNetwork branches on the request code to update counters and vote icons,
 * while favourite state lives in DatabaseHandler tables chosen by news type.
 */
package com.dallatix.view.fragments;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.google.android.gms.ads.AdView;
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
import com.squareup.picasso.Picasso;
import com.dallatix.R;
import com.dallatix.adapter.CustomImgArrayAdapter;
import com.dallatix.adapter.CustomTwitArrayAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.Advertisements;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.models.RandomPositionNewsDetail;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.AddBanner;
import com.dallatix.utils.CustomTextView5;
import com.dallatix.utils.CustomTextViewRobotoLight;
import com.dallatix.utils.CustomTextViewRobotoRegular;
import com.dallatix.utils.HorizontalListView;
import com.dallatix.utils.InstanceHomeActivity;
import com.dallatix.utils.Resource;
import com.dallatix.utils.SpacesItemDecoration;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.CommentActivity;
import com.dallatix.view.activities.FontActivity;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MapActivity;
import com.dallatix.view.activities.VideoPlayActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailsFragment extends Fragment implements View.OnClickListener,
        Animation.AnimationListener
        , NetworkTask.Result {
    /**
     * Set only by setValues, not from the argument bundle. When both are true, a page at an ad
     * position also binds and fills the article views in onCreate, initViews, intiComponet and
     * assignValues instead of showing only a full-page ad.
     */
    boolean isOnlyThirdPartyFromFirstCondition;
    boolean isOnlyThirdPartyFromSecondCondition;
    FragmentManager mFragmentManager;
    private static final String TAG = "TestImageGetter";
    Matcher matcher;
    String id = null;
    /**
     * Pattern for extractYoutubeId: a lookbehind for watch?v=, /videos/ or embed/, followed by
     * every character up to the first #, & or ?. For a link ending in watch?v=abc123&t=5 the match
     * is abc123, which extractYoutubeId stores in id.
     */
    String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
    /**
     * Set once assignValues has asked HomeActivity to restart because of heap use, so a later
     * assignValues call on this instance does not request another restart.
     */
    boolean is_restart_activty = false;

    /**
     * Request codes handed to NetworkTask and echoed back to resultfromNetwork, which branches on
     * them. The impression and click calls use code 53, which matches none of these, so their
     * responses are not processed.
     */
    static final int FAVOURITE_NEWS = 1;
    static final int SHARE_NEWS = 2;
    static final int LIKE_DISLIKE_NEWS = 10;
    static final int NEWS_INTERACTION_COUNT = 11;
    /**
     * Argument bundle keys written by newInstance and read back in onCreate; the ads number,
     * position lists and per-position favourite types use literal keys instead.
     */
    static final String POSITION = "position";
    static final String NEWS_TYPE = "news_type";
    static final String IS_FAVORIE = "isFavorite";
    /**
     * Divisor that turns the scroll offset in pixels into mBlurredImageAlpha: scrollY 300 gives
     * 0.5, and 900 or more reaches the 1.5 cap applied in the scroll listener.
     */
    static final float SCROLL_VIEW_INITIAL_OFFSET = 600.0F;
    /**
     * Static so the static LoadFromUriAsyncTask can reach an activity for Utils.checkFreeMemory.
     * Every instance overwrites it in onCreate, so it holds the activity of the most recently
     * created fragment, and all instances share that value.
     */
    static FragmentActivity mActivity;
    Handler mHandler;
    Runnable r;
    ImageLoader mImageLoader;
    /**
     * Remember which fade the scroll listener last started. Continued scrolling in one direction
     * starts the fade-out or fade-in only once, and the opposite fade starts only after the
     * direction reverses.
     */
    boolean mFadeIn, mFadeOut;
    /**
     * scrollY seen at the previous scroll callback; the listener compares each new value with it
     * using a 5 pixel dead zone.
     */
    int mLastYCord;
    Animation mFadeInAnimation, mFadeInAnimationpaging, mFadeOutAnimation;
    /**
     * Article shown on this page, picked from mNewsList in onCreate. It stays null on an ad
     * position unless both third-party flags are set.
     */
    News mNews;
    Advertisements mAdvertisements;

    public RelativeLayout rlNewsDetFrag;
    LinearLayout llRefExpand;
    TextView tvTitle, tvShare, tvWikiNewsTitle, tvMapDetailTxt, tvWikiDetailTxt, tvFav;
    ImageView iv_comment;
    CustomTextViewRobotoLight tvDesc;
    private TextView tvFakeDesc;
    RelativeLayout rlAdLayout,relative_thirdparty;
    /**
     * News type per pager position, indexed by mPosition. It is consulted only when mNewsType is
     * none of 0, 2 and 3, to choose which favourites table the article belongs to.
     */
    ArrayList<Integer> favNewsType;
    TextView tvNewscompny;
    ImageView ivNormal, ivAds, ivBannerAd;
    ImageView image_add;
    TextView text_add,text_desc_add,text_source;
    ImageView img_tutoral__news_detail;
    ImageView ivShadow;
    ImageView ivVideoPreview, ivBlur;
    TextView mVideoPlyBtn;
    public RelativeLayout rlMap;
    RelativeLayout rlWiki;

    boolean isFavourite;

    RelativeLayout rlVideoRelLay, rlTwitRelLay, rlGalleryRelTitle, rlGalleryRelLay;
    float mBlurredImageAlpha;
    int adsNo, mScreenWidth;

    int mPosition, mNewsType;
    /**
     * Pager positions split into news slots and ad slots. Whether mPosition is in one list or the
     * other decides which views initViews binds and which branch of assignValues runs; the index
     * of mPosition within a list maps it to an article or a fullscreen ad.
     */
    RandomPositionNewsDetail mRandomPosition;
    LinearLayout llWikiDetailLay, llRelCottedNews, llWikiNewsLay, llMapDetailLay, llVideoTitle;
    RelativeLayout llReferences;
    TextView tvPaging, tvWikiNewsDesc;
    RelativeLayout rlDataLayout;
    private RelativeLayout rlDesc;
    public RelativeLayout rlPaging;
    View mFragmentview;
    View vNewsDescBottom;
    ImageView iv_news_like, iv_news_dislike;
    TextView txt_news_like_count, txt_news_dislike_count, txt_news_comment_total, txt_news_comment_label, txt_Ads;
    RelativeLayout rel_news_detail_comment;
    /**
     * Reference URL lists, one inner list per reference group, appended by getReferences in group
     * order; the row click handlers look URLs up here by group and link index. Collapsing does not
     * clear it, so each expansion appends the groups again after the earlier copies.
     */
    ArrayList<ArrayList<String>> refUrl;
    /**
     * Held in a field after showThirdPartyNativeExpressAd returns, while the fetch started there
     * completes.
     */
    private FlurryAdNative mFlurryAdNative;

    RelativeLayout rlVideo, rlGallery;
    ScrollView mScrollView;

    CustomTextView5 tvRefArrow;

    // newInstance constructor for creating fragment with arguments
    public static NewsDetailsFragment newInstance(int position, boolean isFavorite, int newsType, int adsNo,
                                                  RandomPositionNewsDetail randomArr, ArrayList<Integer> favNewsType
            , boolean isOnlyThirdPartyFromFirstCondition, boolean isOnlyThirdPartyFromSecondCondition) {
        // Only the position, favourite flag, type, ads number, position lists and per-position
        // favourite types go into the bundle. The two third-party flags passed here are not
        // stored, so they reach the fragment only if setValues is called before onCreate runs.
        NewsDetailsFragment mNewsDetailsFragment = new NewsDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putBoolean(IS_FAVORIE, isFavorite);
        args.putInt(NEWS_TYPE, newsType);
        args.putInt("adsNo", adsNo);
        // putSerializable requires RandomPositionNewsDetail to implement Serializable; keeping it
        // in the bundle lets the position lists travel with the other arguments.
        args.putSerializable("randomArr", randomArr);
        args.putIntegerArrayList("favNewsType", favNewsType);
        mNewsDetailsFragment.setArguments(args);
        return mNewsDetailsFragment;
    }

    /**
     * Stores values kept outside the argument bundle. onCreate reads the two flags to pick mNews,
     * so this call has to come before the fragment is created by the manager. A fragment recreated
     * from its arguments alone starts with both flags false.
     */
    public void setValues(boolean isOnlyThirdPartyFromFirstCondition, boolean isOnlyThirdPartyFromSecondCondition,
                          FragmentManager mFragmentManager) {
        this.isOnlyThirdPartyFromFirstCondition = isOnlyThirdPartyFromFirstCondition;
        this.isOnlyThirdPartyFromSecondCondition = isOnlyThirdPartyFromSecondCondition;
        this.mFragmentManager = mFragmentManager;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.checkFreeMemory(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt(POSITION);
            mNewsType = bundle.getInt(NEWS_TYPE);
            adsNo = bundle.getInt("adsNo");
            mRandomPosition = (RandomPositionNewsDetail) bundle.getSerializable("randomArr");
            favNewsType = bundle.getIntegerArrayList("favNewsType");
        }

        // mActivity is cast to HomeActivity here and throughout the class, so hosting this
        // fragment in any other activity throws ClassCastException. mNewsList comes from a static
        // getter on HomeActivity.
        mActivity = getActivity();
        mNewsList = HomeActivity.getNewsList();
        BaseResponseNewsList base = ((HomeActivity) mActivity).getBase();
        if (base != null) {
            mAdvertisements = base.getAdvertisements();
        }

        // Hides the home screen's toggle controls while the detail page is open. onDestroyView
        // makes the background and arrow visible again, and the block further down then shows the
        // arrow and removes the toggle button.
        if (((HomeActivity) mActivity).getToggleBg() != null) {
            ((HomeActivity) mActivity).getToggleBg().setVisibility(View.INVISIBLE);
        }

        if (((HomeActivity) mActivity).getToggleButton() != null) {
            ((HomeActivity) mActivity).getToggleButton().setVisibility(View.INVISIBLE);
        }

        if (((HomeActivity) mActivity).getArrwo_toggle() != null) {
            ((HomeActivity) mActivity).getArrwo_toggle().setVisibility(View.INVISIBLE);
        }

        if (mActivity != null) {
            mImageLoader = ((HomeActivity) mActivity).getmImageLoader();
        }
        if (mNewsList != null) {
            // For a news position, the article index is the position's index inside the
            // news-position list, which skips the ad slots. With news positions [0, 1, 3] and ad
            // position [2], page 3 shows mNewsList.get(2). When both flags are set every page
            // carries an article, so the position indexes the list directly.
            if (mRandomPosition.getNewsRandomPosition().contains(mPosition)) {
                if(isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition) {
                    mNews = mNewsList.get(mPosition);
                } else {
                    mNews = mNewsList.get(
                            mRandomPosition.getNewsRandomPosition().indexOf(mPosition));
                }
            }
            if (mRandomPosition.getAdRandomPosition().contains(mPosition)) {
                if(isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition) {
                    // A position equal to the list size is one past the last article, so it falls
                    // back to the last one: with 5 articles, position 5 shows index 4.
                    if(mPosition==mNewsList.size()){
                        mNews = mNewsList.get(mPosition-1);
                    }else{
                        mNews = mNewsList.get(mPosition);
                    }

                }
            }
        }

        // After onCreate the home screen has the toggle button gone, the arrow visible and the
        // toggle background invisible.
        if (getActivity() != null) {
            HomeActivity mView = (HomeActivity) getActivity();
            if (mView != null && mView.getToggleButton() != null && mView.getArrwo_toggle() != null) {
                mView.getToggleButton().setVisibility(View.GONE);
                mView.getArrwo_toggle().setVisibility(View.VISIBLE);
            }
        }
        // Empty list that getReferences fills with one URL list per reference group.
        refUrl = new ArrayList<>();
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before mapLoad, which reads rlMap and the map fields bound from the
        // inflated layout.
        mFragmentview = inflater.inflate(R.layout.fragment_news_details, container, false);
        initViews(mFragmentview);
        mapLoad();
        return mFragmentview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listener wiring uses the fields that initViews set during onCreateView.
        intiComponet();
    }

    /**
     * Wires the article page's controls: favourite, comment, share, like, dislike and the
     * comment-count row. It also schedules the delayed reveal of the data layout and the
     * scroll-driven fading of the overlay controls. Every one of these taps needs a logged-in
     * user; otherwise a login dialog opens, except on the comment icon, which opens a registration
     * dialog.
     */
    private void intiComponet() {
        Date dNow = Calendar.getInstance(Locale.getDefault()).getTime();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        ft.format(dNow);
        adView= (AdView)mFragmentview.findViewById(R.id.adView);
        if (tvFav == null) return; // ad pages have none of the article's views

        // The label text doubles as state: when it reads J the server is told favourite_count 1,
        // otherwise 0. The local state is then read from the database and flipped, and the label,
        // the database and the analytics are updated to match.
        tvFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppPreferences.getInstance(mActivity).getLogin()) {

                    if (tvFav.getText().toString().equalsIgnoreCase("J")) {
                        saveFavouriteNews(mNews.getNews_id(), 1);
                    } else {
                        saveFavouriteNews(mNews.getNews_id(), 0);
                    }
                    // Local favourite state is read from the lookup that matches the article's
                    // type: 0 uses isNewsReadFavourite, 2 isFavoriteBreakNews, 3
                    // isExtraNewsReadFavourite. Any other mNewsType makes favNewsType at this
                    // position pick among the same three lookups. A value outside 0, 2 and 3
                    // leaves isFavourite false.
                    boolean isFavourite = false;
                    Boolean isMorning = Utils.getStringBooleanValue(mNews.getIsMorning());
                    if (mNewsType == 0) {
                        isFavourite = DatabaseHandler.getInstance(mActivity).isNewsReadFavourite(isMorning
                                , mNews.getNews_id(), mNews.getShow_date());
                    }else
                    if( mNewsType==2){
                        isFavourite = DatabaseHandler.getInstance(mActivity).isFavoriteBreakNews(mNews.getNews_id()
                                        ,mNews.getShow_date());
                    }else if(mNewsType ==3)
                    {
                        isFavourite = DatabaseHandler.getInstance(mActivity).isExtraNewsReadFavourite(isMorning
                                , mNews.getNews_id(), mNews.getShow_date());

                    }
                    else {
                        if (favNewsType.get(mPosition) == 0) {
                            isFavourite = DatabaseHandler.getInstance(mActivity).isNewsReadFavourite(isMorning
                                    , mNews.getNews_id(), mNews.getShow_date());

                        }else
                        if( favNewsType.get(mPosition)==2){
                            isFavourite = DatabaseHandler.getInstance(mActivity).isFavoriteBreakNews(mNews.getNews_id()
                                    ,mNews.getShow_date());
                        }else if(favNewsType.get(mPosition)==3)
                        {
                            isFavourite = DatabaseHandler.getInstance(mActivity).isExtraNewsReadFavourite(isMorning
                                    , mNews.getNews_id(), mNews.getShow_date());

                        }
                    }
                    // Set before serialising, so the JSON stored in the favourites table already
                    // carries the new state.
                    mNews.setIsFavorit(!isFavourite);

                    Gson mGson = new Gson();
                    String json = mGson.toJson(mNews);
                    DatabaseHandler mDatabaseHandler = DatabaseHandler.getInstance(mActivity);

                    // Not yet a favourite: the type's own table is marked and a favourites row is
                    // inserted, tagged with the type as a string. The removal branch passes the
                    // same type string to deleteRowTableFavourite so that it finds that row.
                    if (!isFavourite) {

                        if( mNewsType !=2){
                            favoriteNewsAnalytics();
                        }else{
                            favoriteBreakingNewsAnalytics();
                        }

                        tvFav.setText("L");
                        tvFav.setTextColor(Color.RED);
                        if (mNewsType == 0) {
                            mDatabaseHandler.updateReadDataFavouritRow(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), true);
                            mDatabaseHandler.addRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date()
                                    , json, mNews.getShow_date(),""+mNewsType);
                        }else
                        if(mNewsType ==2){
                            mDatabaseHandler.updateBreakNewsFavorite(mNews.getNews_id(),mNews.getShow_date(),true);
                            mDatabaseHandler.addRowTableFavourite(mNews.getNews_id(),mNews.getIsMorning(),mNews.getShow_date(),json,mNews.getShow_date(),""+mNewsType);

                        }else if(mNewsType==3){
                            mDatabaseHandler.updateReadDataFavouritRowExtNews(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), true);
                            mDatabaseHandler.addRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date()
                                    , json, mNews.getShow_date(),""+mNewsType);
                        }
                        else {
                            // For other types, the database update and the favourites row use
                            // favNewsType at this position instead of mNewsType, so the row
                            // carries the article's own type.
                            if (favNewsType.get(mPosition) == 0) {
                                mDatabaseHandler.updateReadDataFavouritRow(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), true);
                            }else
                            if(favNewsType.get(mPosition)==2)
                            {
                                mDatabaseHandler.updateBreakNewsFavorite(mNews.getNews_id(),mNews.getShow_date(),true);
                            }else if(favNewsType.get(mPosition)==3)
                            {
                                mDatabaseHandler.updateReadDataFavouritRowExtNews(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), true);

                            }
                            mDatabaseHandler.addRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date()
                                    , json, mNews.getShow_date(), favNewsType.get(mPosition)+"");
                        }
                    } else {

                        // The same analytics event fires for removal as for adding; the event does
                        // not carry which way the state changed.
                        if( mNewsType !=2){
                            favoriteNewsAnalytics();
                        }else{
                            favoriteBreakingNewsAnalytics();
                        }

                        tvFav.setText("J");
                        tvFav.setTextColor(getResources().getColor(R.color.white));
                        if (mNewsType == 0) {
                            mDatabaseHandler.updateReadDataFavouritRow(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), false);
                            mDatabaseHandler.deleteRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(),mNewsType+"");
                        }else

                        if(mNewsType ==2){
                            mDatabaseHandler.updateBreakNewsFavorite(mNews.getNews_id(),mNews.getShow_date(),false);
                            mDatabaseHandler.deleteRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(),mNewsType+"");
                        }else if(mNewsType==3){
                            mDatabaseHandler.updateReadDataFavouritRowExtNews(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), false);
                            mDatabaseHandler.deleteRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(),mNewsType+"");
                        }
                        else {
                            if (favNewsType.get(mPosition) == 0) {
                                mDatabaseHandler.updateReadDataFavouritRow(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), false);
                            }
                            else if(favNewsType.get(mPosition)==2){
                               mDatabaseHandler.updateBreakNewsFavorite(mNews.getNews_id(),mNews.getShow_date(),false);

                            }else if(favNewsType.get(mPosition)==3){
                                mDatabaseHandler.updateReadDataFavouritRowExtNews(mNews.isMorning, mNews.getNews_id(), mNews.getShow_date(), false);

                            }
                            mDatabaseHandler.deleteRowTableFavourite(mNews.getNews_id(), mNews.getIsMorning(), mNews.getShow_date(), favNewsType.get(mPosition)+"");
                        }
                    }
                } else {
                    // The dialog receives the position's index within the news-position list as
                    // text. On an ad position that carries an article this is -1, which indexOf
                    // returns when the position is absent.
                    Utils.showLoginAlertDialog(mActivity, "", String.valueOf(mRandomPosition.getNewsRandomPosition().indexOf(mPosition)), true);
                }
            }
        });
        // Opens the comment screen with the article id and cover image. Unlike the other actions,
        // a logged-out user is offered registration instead of login.
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.getInstance(mActivity).getLogin()) {
                    Intent i = new Intent(getActivity(), CommentActivity.class);
                    i.putExtra("news_id_comment", mNews.getNews_id());
                    i.putExtra("news_cover_image", mNews.getCover_image());
                    startActivity(i);
                } else {
                    Utils.showRegisterAlertDialog(mActivity, "", String.valueOf(mRandomPosition.getNewsRandomPosition().indexOf(mPosition)), true);

                }
            }
        });
        // The share dialog gets a link built from the service's show endpoint plus the article id.
        // It also gets the body, with carriage returns turned into <br /> and passed through
        // Html.fromHtml, so the shared text is plain text with those breaks as newlines. The share
        // is reported to the server after the dialog has been opened.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("share", "share");
                if (AppPreferences.getInstance(mActivity).getLogin()) {
                    Utils.shareDialog(getActivity(), "newsDetail", mNews.getNews_id(), mNews.getNews_title(), "http://api.contenthub.example/contentaggregate/PostData/webservice_show//" + mNews.getNews_id(), String.valueOf(Html.fromHtml(mNews.getMain_news_text().replaceAll("\r", "<br />"))), mNews.getCover_image());
                    Log.e("test", "new Url=>>" + "http://api.contenthub.example/contentaggregate/PostData/webservice_show//" + mNews.getNews_id());
                    saveShareNews(mNews.getNews_id(), 1);
                } else {
                    Utils.showLoginAlertDialog(mActivity, "", String.valueOf(mRandomPosition.getNewsRandomPosition().indexOf(mPosition)), true);

                }
            }
        });

        // A selected like icon marks the user's current vote. It becomes selected only when the
        // network is available, matching NewsLikeDislike, which sends nothing offline, so an
        // offline tap can be repeated. resultfromNetwork later raises the like count and clears a
        // previous dislike.
        iv_news_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("like", "like");
                if (AppPreferences.getInstance(mActivity).getLogin()) {
                    if (!iv_news_like.isSelected()) {
                        NewsLikeDislike(mNews.getNews_id(), 1);
                        iv_news_like.setSelected(Utils.isNetworkAvailable(mActivity));
                    } else {
                        Toast.makeText(getActivity(), "You have Already Like this News", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Utils.showLoginAlertDialog(mActivity, "", String.valueOf(mRandomPosition.getNewsRandomPosition().indexOf(mPosition)), true);

                }
            }
        });
        // Mirror of the like handler with like_dislike 0; a tap on an already selected dislike
        // only shows a toast.
        iv_news_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dislike", "dislike");

                if (AppPreferences.getInstance(mActivity).getLogin()) {
                    if (!iv_news_dislike.isSelected()) {
                        NewsLikeDislike(mNews.getNews_id(), 0);
                        iv_news_dislike.setSelected(Utils.isNetworkAvailable(mActivity));
                    } else {
                        Toast.makeText(getActivity(), "You have Already UnLike this News", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Utils.showLoginAlertDialog(mActivity, "", String.valueOf(mRandomPosition.getNewsRandomPosition().indexOf(mPosition)), true);

                }
            }
        });
        // Same behaviour as the comment icon, except that a logged-out user gets the login dialog.
        rel_news_detail_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("commentlayout", "commentlayout");
                if (AppPreferences.getInstance(mActivity).getLogin()) {
                    Intent i = new Intent(getActivity(), CommentActivity.class);
                    i.putExtra("news_id_comment", mNews.getNews_id());
                    i.putExtra("news_cover_image", mNews.getCover_image());
                    startActivity(i);

                } else {
                    Utils.showLoginAlertDialog(mActivity, "", String.valueOf(mRandomPosition.getNewsRandomPosition().indexOf(mPosition)), true);

                }
            }
        });
        // Article pages, including ad positions that carry an article, get a delayed reveal: about
        // 1.2 seconds after the view is created, rlDesc is hidden and rlDataLayout shown.
        // assignValues, posted 500 ms after onActivityCreated, also sets rlDesc visible.
        if (mRandomPosition.getNewsRandomPosition().contains(mPosition)
                || (mRandomPosition.getAdRandomPosition().contains(mPosition)
                && isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition)) {



            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlDesc.setVisibility(View.GONE);
                    if (rlDataLayout != null) {
                        rlDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, 1200);

        }
        // The scroll listener fades the favourite, share, comment and shadow views plus the home
        // toggles out when the page scrolls down, and back in when it scrolls up. The animation
        // listeners set in setListener leave them invisible or visible after each fade.
        if (mScrollView != null) {
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    mScrollView.getScrollX();
                    int scrollY = mScrollView.getScrollY(); //for verticalScrollView
                    // Ratio of scroll offset to 600, capped at 1.5: scrollY 300 gives 0.5, and
                    // scrollY 1200 gives 2.0, which is cut to 1.5. The direction branches below
                    // recompute it without the cap.
                    mBlurredImageAlpha = scrollY / SCROLL_VIEW_INITIAL_OFFSET;
                    Log.d("sheight", scrollY + "");
                    if (mBlurredImageAlpha > 1.5) {
                        mBlurredImageAlpha = 1.5f;
                    }
                    // Moving more than 5 pixels below the previous offset counts as scrolling
                    // down. Smaller movements in either direction change nothing, so small jitter
                    // does not restart the fades.
                    if (mLastYCord + 5 < scrollY) {
                        mBlurredImageAlpha = scrollY / SCROLL_VIEW_INITIAL_OFFSET;
                        if (!mFadeOut) {
                            tvFav.startAnimation(mFadeOutAnimation);
                            tvShare.startAnimation(mFadeOutAnimation);
                            iv_comment.startAnimation(mFadeOutAnimation);
                            if (((HomeActivity) mActivity).getArrwo_toggle() != null) {
                                ((HomeActivity) mActivity).getArrwo_toggle().startAnimation(mFadeOutAnimation);
                            }
                            if (((HomeActivity) mActivity).getToggleBg() != null) {
                                ((HomeActivity) mActivity).getToggleBg().startAnimation(mFadeOutAnimation);
                            }
                            ivShadow.startAnimation(mFadeOutAnimation);

                            mFadeOut = true;
                            mFadeIn = false;
                        }
                    }
                    // Moving more than 5 pixels above the previous offset counts as scrolling up
                    // and starts the fade-in once.
                    if (mLastYCord - 5 > scrollY) {
                        mBlurredImageAlpha = scrollY / SCROLL_VIEW_INITIAL_OFFSET;
                        if (!mFadeIn) {
                            tvFav.startAnimation(mFadeInAnimation);
                            tvShare.startAnimation(mFadeInAnimation);
                            iv_comment.startAnimation(mFadeInAnimation);
                            if (((HomeActivity) mActivity).getArrwo_toggle() != null) {
                                ((HomeActivity) mActivity).getArrwo_toggle().startAnimation(mFadeInAnimation);
                            }
                            if (((HomeActivity) mActivity).getToggleBg() != null) {
                                ((HomeActivity) mActivity).getToggleBg().startAnimation(mFadeInAnimation);
                            }

                            ivShadow.startAnimation(mFadeInAnimation);

                            mFadeIn = true;
                            mFadeOut = false;
                        }
                    }
                    // Updated on every callback, so the 5 pixel threshold is measured between
                    // consecutive scroll events, not from where the gesture started. A slow drag
                    // of 3 pixels per event never triggers a fade.
                    mLastYCord = scrollY;
                }
            });
        }

    }

    /**
     * Picks the banner under the article from two flags in Resource and the banner list in
     * mAdvertisements. With admin and third-party ads both on and at least one banner, it shows a
     * random admin banner now and, 10 seconds later, adds a Google native content ad to
     * rlAdLayout. With admin ads only it shows the banner; with third-party ads only, or no
     * banners, it shows a Flurry native ad through showThirdPartyNativeExpressAd; with neither,
     * rlAdLayout is hidden.
     */
    private void showAds() {
        if (mAdvertisements != null) {
            if (mAdvertisements.getBanner() != null) {
                ArrayList<AddBanner> mBanner = mAdvertisements.getBanner();
                final int count = mBanner.size();
                if (count > 0) {
                    if (Resource.ADMIN_ADS == 1 && Resource.THIRD_PARTY_ADS == 1) {
                        showBannerAds(count, mBanner);
                        // The delayed call is posted through a Handler created here on the main
                        // thread and runs 10 seconds later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showThirdPartyBannerAd();
                            }
                        }, 1000*10);

                    } else if (Resource.ADMIN_ADS == 1) {
                        showBannerAds(count, mBanner);
                    } else if (Resource.THIRD_PARTY_ADS == 1) {
                        showThirdPartyNativeExpressAd(adView_native_express);
                    } else {
                        rlAdLayout.setVisibility(View.GONE);
                    }
                } else if (Resource.THIRD_PARTY_ADS == 1) {
                    showThirdPartyNativeExpressAd(adView_native_express);
                } else {
                    rlAdLayout.setVisibility(View.GONE);
                }
            } else if (Resource.THIRD_PARTY_ADS == 1) {
                showThirdPartyNativeExpressAd(adView_native_express);
            } else {
                rlAdLayout.setVisibility(View.GONE);
            }
        } else if (Resource.THIRD_PARTY_ADS == 1) {
            showThirdPartyNativeExpressAd(adView_native_express);
        } else {
            rlAdLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setListener and assignValues run together on the main thread 500 ms after the activity
        // is created, after initViews has bound their fields. An exception inside either is
        // caught, so a failure leaves the page partly filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setListener();
                assignValues();
            }
        }, 500);

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * adView is looked up in intiComponet on article pages; adView_native_express is looked up in
     * initViews and passed to showThirdPartyNativeExpressAd.
     */
    AdView adView;
    NativeExpressAdView adView_native_express;
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Undoes the hiding done in onCreate. If mActivity is null the cast gives null and the
        // getter call throws NullPointerException, which is swallowed here.
        try {
            if (((HomeActivity) mActivity).getToggleBg() != null) {
                ((HomeActivity) mActivity).getToggleBg().setVisibility(View.VISIBLE);
            }
            if (((HomeActivity) mActivity).getArrwo_toggle() != null) {
                ((HomeActivity) mActivity).getArrwo_toggle().setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException ex) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    SupportMapFragment mSupportMapFragment;

    /**
     * Builds the map section, on news positions only. When both coordinates are non-empty, rlMap
     * is shown and a SupportMapFragment is found or created through the child fragment manager.
     * Once the map is ready, a marker is placed at the article's coordinates with the camera at
     * zoom 5; empty coordinates hide rlMap.
     */
    public void mapLoad() {
        if (mRandomPosition.getNewsRandomPosition().contains(mPosition)) {
            try {
                // A null latitude or longitude throws NullPointerException here, which the outer
                // catch handles by hiding the map.
                if (!mNews.getLat().equalsIgnoreCase("")
                        && !mNews.getLon().equalsIgnoreCase("")) {
                    if (rlMap != null) {
                        rlMap.setVisibility(View.VISIBLE);

                    }
                    try {
                        // An existing map fragment with id map is reused; otherwise a new one is
                        // placed into map_container with commit(), which runs the transaction
                        // asynchronously.
                        FragmentManager fm = getChildFragmentManager();
                        mSupportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
                        if (mSupportMapFragment == null) {
                            mSupportMapFragment = SupportMapFragment.newInstance();
                            fm.beginTransaction().replace(R.id.map_container, mSupportMapFragment).commit();
                        }
                    } catch (Exception e) {
                        Log.e("test", "ERRORO=>>" + e.getLocalizedMessage());

                    }
                    mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            if (googleMap != null) {
                                try {
                                    // Zoom controls and gestures are off, so the preview stays
                                    // fixed and a tap opens MapActivity instead. Coordinates that
                                    // are not numbers make parseDouble throw, and the catch clears
                                    // the map and hides it.
                                    googleMap.clear();
                                    googleMap.getUiSettings().setZoomControlsEnabled(false);
                                    googleMap.getUiSettings().setZoomGesturesEnabled(false);
                                    googleMap.addMarker(new MarkerOptions().position(new LatLng
                                            (Double.parseDouble(mNews.getLat()), Double.parseDouble(mNews.getLon()))));
                                    // Zoom level 5 on the map's scale, where level 1 shows the
                                    // whole world, frames a wide region around the marker.
                                    googleMap.animateCamera(CameraUpdateFactory.
                                            newLatLngZoom(new LatLng(Double.parseDouble(mNews.getLat())
                                                    , Double.parseDouble(mNews.getLon())), 5));
                                    // The caption is the learn_more string followed directly by
                                    // the address, with no separator added here.
                                    tvMapDetailTxt.setText(getString(R.string.learn_more) + mNews.getAddress());
                                } catch (Exception e) {
                                    googleMap.clear();
                                    Log.e("test", "ERRORO=>>" + e.getLocalizedMessage());
                                    if (rlMap != null) {
                                        rlMap.setVisibility(View.GONE);
                                    }
                                }
                                // The click listener is set even when the marker failed and the
                                // map was hidden. It logs a maps analytics event whose name
                                // depends on whether the page is breaking news (type 2), and
                                // passes the raw coordinate strings to MapActivity.
                                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                                    @Override
                                    public void onMapClick(LatLng latLng) {
                                        if( mNewsType !=2) {
                                            mapsViewedAnalytics();
                                        }else
                                        {
                                            breakingNewsMapsViewedAnalytics();
                                        }
                                        Intent i = new Intent(mActivity, MapActivity.class);
                                        i.putExtra("latitude", mNews.getLat());
                                        i.putExtra("longitude", mNews.getLon());
                                        startActivity(i);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    Log.e("test", "mNews.getLat()" + mNews.getLat());
                    Log.e("test", "mNews.getLon()" + mNews.getLon());
                    if (rlMap != null) {
                        rlMap.setVisibility(View.GONE);
                    }
                }
            } catch (NullPointerException e) {
                if (rlMap != null) {
                    Log.e("test", "ERRORO=>>" + e.getLocalizedMessage());
                }
                rlMap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attaches listeners for reference expansion, video play, map and wiki search, and animation
     * ends, on news positions only; ad positions carrying an article get none of them. Exceptions,
     * for example from a view missing in the layout, are swallowed.
     */
    private void setListener() {
        try {
            if (mRandomPosition.getNewsRandomPosition().contains(mPosition)) {
                llReferences.setOnClickListener(this);
                // This fragment's onAnimationEnd hides the faded controls when the fade-out
                // finishes.
                mFadeOutAnimation.setAnimationListener(this);
                mVideoPlyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getActivity(), VideoPlayActivity.class);
                        // The extra key is the resource id of video_link as decimal text, not the
                        // string itself, so VideoPlayActivity has to read it with the same
                        // Integer.toString(R.string.video_link) key.
                        i.putExtra(Integer.toString(R.string.video_link), mNews.getVideo_link());
                        startActivity(i);
                    }
                });
                // At the end of a fade-in, the controls and home toggles are made visible, undoing
                // what onAnimationEnd set after the fade-out.
                mFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (((HomeActivity) mActivity).getArrwo_toggle() != null) {
                            ((HomeActivity) mActivity).getArrwo_toggle().setVisibility(View.VISIBLE);
                        }
                        if (((HomeActivity) mActivity).getToggleBg() != null) {
                            ((HomeActivity) mActivity).getToggleBg().setVisibility(View.VISIBLE);
                        }
                        tvFav.setVisibility(View.VISIBLE);
                        tvShare.setVisibility(View.VISIBLE);
                        ivShadow.setVisibility(View.VISIBLE);
                        iv_comment.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The paging animation is loaded from the fade_out resource in initViews; when it
                // ends, the page counter is hidden.
                mFadeInAnimationpaging.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlPaging.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Tapping the map caption starts a web search for the article's address, logging
                // one of two analytics events depending on the news type.
                llMapDetailLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( mNewsType !=2) {
                            googleSearchForNewsAnalytics();

                        }else{
                            googleSearchForBreakingNewsAnalytics();
                        }
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.putExtra(SearchManager.QUERY, mNews.getAddress());
                        startActivity(intent);
                    }
                });
                // Same pattern for the wiki caption, searching for the article's wikipedia title.
                llWikiDetailLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( mNewsType !=2) {
                            wikiReadingAnalytics();
                        }else
                        {
                            breakingNewsWikiReadingAnalytics();
                        }
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.putExtra(SearchManager.QUERY, mNews.getWikipediatitle());
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    ArrayList<News> mNewsList;

    /**
     * Fills the page once views and listeners exist. Article pages request the interaction counts,
     * choose the banner, and set the source, title, HTML body, video thumbnail, wiki text, quote
     * blocks, favourite label, cover, gallery, tweets and page counter. Plain ad pages show a
     * fullscreen admin ad or a placeholder and hide the home toggles. Any exception stops the
     * remaining steps and is printed.
     */
    private void assignValues() {
        try {
            if (mRandomPosition.getNewsRandomPosition().contains(mPosition)
                    || (mRandomPosition.getAdRandomPosition().contains(mPosition)
                    && isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition)) {
                // The response arrives in resultfromNetwork as NEWS_INTERACTION_COUNT and sets the
                // like, dislike and comment counters and the user's previous vote.
                NewsINteractionCount(mNews.getNews_id());

                showAds();
                if (mNews != null) {
                    if (mNews.getSource() != null) {
                        tvNewscompny.setText("" + mNews.getSource());
                    }
                }
                if (tvTitle != null && mNews != null) {
                    tvTitle.setText(Html.fromHtml(mNews.getNews_title()));
                }

                if (mNews != null) {
                    // Tabs are removed before the body is parsed as HTML.
                    String resData = mNews.getMain_news_text().replaceAll("\t", "");

                    // The body never goes below 16 sp: a stored size of 12 gives 16, while 20
                    // stays 20.
                    if (FontActivity.news_detail_textsize < 16) {
                        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontActivity.news_detail_textsize);
                    }
                    Log.e("hhh", "dec=>" + resData);
                    Log.e("hhh", "ttttt=>" + mNews.getMain_news_text());



                    // freeMemory is the heap still obtainable, maxMemory minus the part in use.
                    // allocatedMemory is totalMemory in whole megabytes by integer division, so
                    // 120,586,240 bytes gives 115.0.
                    long freeMemory = Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory();
                    freeMemory=Runtime.getRuntime().maxMemory()-freeMemory;
                    Double allocatedMemory =new Double( Runtime.getRuntime().totalMemory()/1048576);

                Log.e("mmm","freeMemory=>"+freeMemory);
                    Log.e("nnn","allocatedMemory=>"+allocatedMemory);
                    // Above 110 MB of reserved heap, HomeActivity is asked to restart, at most
                    // once per fragment through is_restart_activty. With no HomeActivity instance
                    // available, only a log line is written.
                    if(allocatedMemory>110){
                        HomeActivity h=InstanceHomeActivity.getHomeActivity();
                        if(h!=null){
                            Log.e("mmm","new Detail activty");
                            if(!is_restart_activty) {
                                is_restart_activty = true;
                                h.restartActivity();
                            }
                        }else{
                            Log.e("mmm","Restart nullllll");
                        }
                    }

                    Utils.checkFreeMemory(mActivity);
                    // LinkMovementMethod makes the links in the parsed HTML respond to taps.
                    tvDesc.setLinksClickable(true);
                    tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
                    try {


                        // Each img tag gets a PicassoImageGetter placeholder that starts its own
                        // download; the text is shown at once and reflows as images arrive.
                        tvDesc.setText(Html.fromHtml(resData, new PicassoImageGetter(tvDesc), null));
                    } catch (Exception err) {
                        Log.e("test", "==>>>>" + err.getLocalizedMessage());
                    }
                }
                rlDesc.setVisibility(View.VISIBLE);
                // Only links containing the YouTube https prefix get a thumbnail; other non-empty
                // links and empty ones hide the video section. A null link throws and ends
                // assignValues through the outer catch.
                String mVideoLink = mNews.getVideo_link();
                if (!mVideoLink.isEmpty()) {
                    if (mVideoLink.contains("https://www.youtube.com/")) {
                        rlVideo.setVisibility(View.VISIBLE);

                        // extractYoutubeId writes the id field, which the thumbnail address below
                        // reads; if nothing matches, id keeps its previous value.
                        extractYoutubeId(mNews.getVideo_link());

                        // The thumbnail address is the YouTube image host, the video id and 0.jpg;
                        // with id abc123 it ends in vi/abc123/0.jpg.
                        String img_url = "https://img.youtube.com/vi/" + id + "/0.jpg";//thumbnail url youtube

                        // Glide loads the thumbnail asynchronously, with the request tied to the
                        // activity's lifecycle.
                        Glide.with(getActivity()).load(img_url).into(ivVideoPreview);

                    } else {
                        rlVideo.setVisibility(View.GONE);
                    }
                } else {
                    rlVideo.setVisibility(View.GONE);
                }

                // The wiki caption is filled only for titles of two or more characters. The
                // section is hidden only when the wikipedia text is null or empty, so a
                // one-character text leaves the section visible without setting its description.
                if (mNews.getWikipediatitle() != null && mNews.getWikipediatitle().length() > 1) {
                    tvWikiDetailTxt.setText(getString(R.string.learn_more) + mNews.getWikipediatitle());
                }
                if (mNews.getWikipedia() != null && mNews.getWikipedia().length() > 1) {
                    tvWikiNewsDesc.setText(mNews.getWikipedia());
                }
                if (mNews.getWikipedia() == null || mNews.getWikipedia().length() == 0) {
                    llWikiNewsLay.setVisibility(View.GONE);
                    mFragmentview.findViewById(R.id.ll_wiki_detail).setVisibility(View.GONE);
                    rlWiki.setVisibility(View.GONE);
                }



                // When encodedesc_isAvailable is "1", each encodedescription entry becomes a block
                // in llRelCottedNews, read at the same index as encode_is_quoted, encodecolor and
                // encodesource. Entries flagged "1" render as quotes with a source line; the
                // others render as plain paragraphs after a spacer and a divider.
                if (mNews.getEncodedesc_isAvailable().equals("1")) {
                    vNewsDescBottom.setVisibility(View.VISIBLE);
                    llRelCottedNews.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mNews.getEncodedescription().size(); i++) {
                        // With no encode_is_quoted list, the loop still runs but adds nothing for
                        // any entry.
                        if (mNews.getEncode_is_quoted() != null) {
                            if (mNews.getEncode_is_quoted().get(i).toString().equals("1")) {
                                // A 10 dp spacer separates consecutive blocks; a quote in first
                                // place gets none above it.
                                if (i != 0) {
                                    View view = new View(mActivity);
                                    LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
                                            (ViewGroup.LayoutParams.MATCH_PARENT
                                                    , Utils.dp2px(mActivity.getResources(), 10));
                                    view.setLayoutParams(mParams);
                                    llRelCottedNews.addView(view);
                                }
                                // White vertical container holding the quote text and, if present,
                                // its source line.
                                LinearLayout linearLayout = new LinearLayout(mActivity);
                                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams
                                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                linearLayout.setBackgroundColor(Color.WHITE);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setLayoutParams(parms);
                                CustomTextViewRobotoLight mRelcottedNewsTitle = new CustomTextViewRobotoLight(mActivity);
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams
                                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lParams.setMargins(Utils.dp2px(mActivity.getResources(), 24)
                                        , Utils.dp2px(mActivity.getResources(), 8), Utils.dp2px(mActivity.getResources(), 15)
                                        , Utils.dp2px(mActivity.getResources(), 18));
                                mRelcottedNewsTitle.setLayoutParams(lParams);
                                // A colour string that Color.parseColor rejects, or a missing
                                // entry, leaves the default text colour.
                                try {
                                    mRelcottedNewsTitle.setTextColor(Color.parseColor(mNews.getEncodecolor().get(i)));
                                } catch (Exception e) {

                                }
                                mRelcottedNewsTitle.setTextSize((float) 17.00);
                                String sourceCap = mNews.getEncodedescription().get(i);
                                // Straight quote entities are stripped, then the text is wrapped
                                // in curly quote entities, the opening one enlarged by three
                                // nested big tags. The same image getter handles any img tags
                                // inside.
                                if (sourceCap.contains("&quot;")) {
                                    mRelcottedNewsTitle.setText(Html.fromHtml("<header><big><big><big>&ldquo;</big></big></big></header> "
                                            + mNews.getEncodedescription().get(i).replace("&quot;", "").
                                            replace("ado&quot;", "") + "&rdquo;", new PicassoImageGetter(mRelcottedNewsTitle), null));
                                    mRelcottedNewsTitle.setLinksClickable(true);
                                    mRelcottedNewsTitle.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    mRelcottedNewsTitle.setText(Html.fromHtml("<header><big><big><big>&ldquo;</big></big></big></header>"
                                            + sourceCap + "&rdquo;", new PicassoImageGetter(mRelcottedNewsTitle), null));
                                    mRelcottedNewsTitle.setLinksClickable(true);
                                    mRelcottedNewsTitle.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                                linearLayout.addView(mRelcottedNewsTitle);
                                CustomTextViewRobotoRegular mEncodeSource = new CustomTextViewRobotoRegular(mActivity);
                                LinearLayout.LayoutParams nParams = new LinearLayout.LayoutParams
                                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // The top margin of -7 is in raw pixels, not dp, and pulls the
                                // source line up toward the quote; the other margins are converted
                                // from dp.
                                nParams.setMargins(Utils.dp2px(mActivity.getResources(), 24), -7
                                        , Utils.dp2px(mActivity.getResources(), 15), Utils.dp2px(mActivity.getResources(), 7));
                                mEncodeSource.setLayoutParams(nParams);
                                try {
                                    mEncodeSource.setTextColor(Color.parseColor(mNews.getEncodecolor().get(i)));
                                } catch (Exception e) {

                                }
                                mEncodeSource.setTextSize((float) 8.00);
                                mEncodeSource.setTextSize((float) 8.00);
                                mEncodeSource.setText(mNews.getEncodesource().get(i));
                                mEncodeSource.setGravity(Gravity.RIGHT);
                                // An empty source string leaves the quote without a source line.
                                if (mNews.getEncodesource().get(i).length() > 0) {
                                    linearLayout.addView(mEncodeSource);
                                }
                                llRelCottedNews.addView(linearLayout);

                            } else {
                                // Unquoted entries get a 10 dp spacer and a 1 dp grey divider,
                                // inset 4 dp on each side, before the paragraph.
                                View view = new View(mActivity);
                                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
                                        (ViewGroup.LayoutParams.MATCH_PARENT
                                                , Utils.dp2px(mActivity.getResources(), 10));
                                view.setLayoutParams(mParams);
                                llRelCottedNews.addView(view);


                                View vDivider = new View(mActivity);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                        , Utils.dp2px(mActivity.getResources(), 1));
                                params.setMargins(Utils.dp2px(mActivity.getResources(), 4)
                                        , 0, Utils.dp2px(mActivity.getResources(), 4), 0);
                                vDivider.setLayoutParams(params);
                                vDivider.setBackgroundColor(Color.parseColor("#c4c6c8"));
                                llRelCottedNews.addView(vDivider);

                                LinearLayout linearLayout = new LinearLayout(mActivity);
                                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                linearLayout.setBackgroundColor(Color.WHITE);
                                linearLayout.setOrientation(LinearLayout.VERTICAL);
                                linearLayout.setLayoutParams(parms);
                                CustomTextViewRobotoLight mRelcottedNews = new CustomTextViewRobotoLight(mActivity);
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lParams.setMargins(Utils.dp2px(mActivity.getResources(), 24), Utils.dp2px(mActivity.getResources(), 13), Utils.dp2px(mActivity.getResources(), 24), Utils.dp2px(mActivity.getResources(), 16));
                                mRelcottedNews.setLayoutParams(lParams);
                                mRelcottedNews.setTextColor(Color.parseColor("#4c4d4f"));
                                mRelcottedNews.setTextSize((float) 16.00);
                                mRelcottedNews.setLineSpacing(Utils.dp2px(mActivity.getResources(), 3), (float) 1.0);
                                String desc = mNews.getEncodedescription().get(i);
                                if (desc.contains("&quot;")) {
                                    mRelcottedNews.setText(Html.fromHtml(mNews.getEncodedescription().get(i).replace("&quot;", "").replace("ado&quot;", "")
                                            , new PicassoImageGetter(mRelcottedNews), null));
                                    mRelcottedNews.setLinksClickable(true);
                                    mRelcottedNews.setMovementMethod(LinkMovementMethod.getInstance());
                                    mRelcottedNews.setLinksClickable(true);
                                    mRelcottedNews.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    // Html.fromHtml treats newlines as spaces, so a <br/> is put
                                    // before each newline to keep the line breaks.
                                    if (desc.contains("\n")) {
                                        desc = desc.replace("\n", "<br/>\n");
                                        mRelcottedNews.setText(Html.fromHtml(desc, new PicassoImageGetter(mRelcottedNews), null));
                                        mRelcottedNews.setLinksClickable(true);
                                        mRelcottedNews.setMovementMethod(LinkMovementMethod.getInstance());

                                    } else {
                                        mRelcottedNews.setText(Html.fromHtml(desc, new PicassoImageGetter(mRelcottedNews), null));
                                    }
                                    mRelcottedNews.setLinksClickable(true);
                                    mRelcottedNews.setMovementMethod(LinkMovementMethod.getInstance());
                                }
                                linearLayout.addView(mRelcottedNews);
                                llRelCottedNews.addView(linearLayout);
                            }
                        }


                    }
                }


                // The favourite label is set only for logged-in users. The lookup matches the one
                // in the favourite click handler, including the favNewsType fallback for other
                // types.
                if (AppPreferences.getInstance(mActivity).getLogin()) {


                    Boolean isMorning = Utils.getStringBooleanValue(mNews.getIsMorning());
                    isFavourite = false;
                    if (mNewsType == 0) {
                        isFavourite = DatabaseHandler.getInstance(mActivity).isNewsReadFavourite(isMorning
                                , mNews.getNews_id(), mNews.getShow_date());
                    }
                    else  if(mNewsType==2){
                        isFavourite = DatabaseHandler.getInstance(mActivity)
                                .isFavoriteBreakNews(mNews.getNews_id(),mNews.getShow_date());
                    }else if(mNewsType==3){
                        isFavourite = DatabaseHandler.getInstance(mActivity).isExtraNewsReadFavourite(isMorning
                                , mNews.getNews_id(), mNews.getShow_date());
                    }
                    else {
                        if (favNewsType.get(mPosition) == 0) {
                            isFavourite = DatabaseHandler.getInstance(mActivity).isNewsReadFavourite(isMorning
                                    , mNews.getNews_id(), mNews.getShow_date());
                        }else if( favNewsType.get(mPosition)==2){
                            isFavourite = DatabaseHandler.getInstance(mActivity)
                                       .isFavoriteBreakNews(mNews.getNews_id(),mNews.getShow_date());

                        }else if( favNewsType.get(mPosition)==3){
                            isFavourite = DatabaseHandler.getInstance(mActivity).isExtraNewsReadFavourite(isMorning
                                    , mNews.getNews_id(), mNews.getShow_date());
                        }
                    }
                    if (mActivity != null) {

                        if (!isFavourite) {
                            tvFav.setText("J");
                            tvFav.setTextColor(mActivity.getResources().getColor(R.color.white));
                        } else {
                            tvFav.setText("I");
                            tvFav.setTextColor(Color.RED);
                        }
                    }
                }

                // The cover goes through Universal Image Loader with HomeActivity's display
                // options. An OutOfMemoryError while starting the load is swallowed and the cover
                // stays empty; System.gc only requests a collection.
                if (mNews.getCover_image() != null && !TextUtils.isEmpty(mNews.getCover_image())) {
                    try {
                        mImageLoader.displayImage(mNews.getCover_image(), ivNormal, ((HomeActivity) mActivity).getDisplayImageOptions());
                        System.gc();
                    } catch (OutOfMemoryError om) {

                    }
                }

                // Horizontal gallery of related images with 6 dp spacing. SpacesItemDecoration
                // receives the image count, or 0 when the list is null.
                CustomImgArrayAdapter mGalleryAdapter = new
                        CustomImgArrayAdapter(getActivity(), mNews.getRel_image());
                RecyclerView rcyclerView = (RecyclerView) mFragmentview.findViewById(R.id.image_list_view);
                int spacing = Utils.dp2px(getResources(), 6);
                int spanSize = 0;
                if (mNews.getRel_image() != null) {
                    spanSize = mNews.getRel_image().size();
                }
                rcyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spanSize));
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcyclerView.setLayoutManager(llm);
                rcyclerView.setHasFixedSize(true);
                // Without related images, the gallery title, layout and section are hidden and no
                // adapter is set.
                if (mNews.getRel_image() == null) {
                    if (rlGalleryRelTitle != null) {
                        rlGalleryRelTitle.setVisibility(View.GONE);
                    }
                    if (rlGalleryRelLay != null) {
                        rlGalleryRelLay.setVisibility(View.GONE);
                    }
                    rlGallery.setVisibility(View.GONE);
                } else {
                    rcyclerView.setAdapter(mGalleryAdapter);
                    // Asks the parent not to intercept, so horizontal drags scroll the gallery
                    // instead of being taken by an enclosing scroll view or pager. Returning false
                    // lets the RecyclerView still handle the event itself.
                    rcyclerView.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    });
                }


                // The tweet list gets its adapter when tweets exist, or when the tweet section
                // layout is absent; otherwise that section is hidden.
                CustomTwitArrayAdapter mTwitAdapter = new CustomTwitArrayAdapter(getActivity(), mNews);
                HorizontalListView mTwitListView = (HorizontalListView) mFragmentview.findViewById(R.id.twit_list_view);
                if (mNews.getTwittertext() != null || rlTwitRelLay == null) {
                    mTwitListView.setAdapter(mTwitAdapter);
                    mTwitListView.bringToFront();
                    mTwitListView.requestParentListViewToNotInterceptTouchEvents(true);
                } else {
                    rlTwitRelLay.setVisibility(View.GONE);
                }
                if (mNews.getVideo_link() == "") {
                    rlVideo.setVisibility(View.GONE);
                }

                if (mNews.getWikipediatitle() != null && mNews.getWikipediatitle().length() > 1) {
                    tvWikiNewsTitle.setText(mNews.getWikipediatitle());
                }
                // Shows the one-based index of the article in the whole list over its size: the
                // third of ten articles shows 3/10. An article not found in the list would show 0
                // over the size.
                tvPaging.setText(mNewsList.indexOf(mNews) + 1 + "/" + mNewsList.size());


            } else if (mRandomPosition.getAdRandomPosition().contains(mPosition)) {
                // Ad pages re-read the advertisements from HomeActivity, keeping the value from
                // onCreate when none are returned.
                if (((HomeActivity) mActivity).getBase().getAdvertisements() != null) {
                    mAdvertisements = ((HomeActivity) mActivity).getBase().getAdvertisements();
                }
                if (mAdvertisements != null) {
                    // A fullscreen admin ad is shown whenever the fullscreen list is non-empty and
                    // admin ads are on, whether or not third-party ads are also on. Otherwise,
                    // with third-party ads on, the placeholder image is shown.
                    if (mAdvertisements.getFullscreen() != null
                            && mAdvertisements.getFullscreen().size() > 0
                            && Resource.ADMIN_ADS == 1
                            && Resource.THIRD_PARTY_ADS == 1) {

                        try {
                            showAdminAds();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 1000*10);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } else if ((mAdvertisements.getFullscreen() != null
                            && mAdvertisements.getFullscreen().size() > 0 && Resource.ADMIN_ADS == 1)) {

                        showAdminAds();
                    } else if (Resource.THIRD_PARTY_ADS == 1) {
                        ivAds.setImageResource(R.drawable.news_placeholder);
                    }
                } else {
                    if (Resource.THIRD_PARTY_ADS == 1) {
                        ivAds.setImageResource(R.drawable.news_placeholder);
                    }

                }

                // Ad pages keep all three home controls hidden.
                if (((HomeActivity) mActivity).getToggleButton() != null) {
                    ((HomeActivity) mActivity).getToggleButton().setVisibility(View.INVISIBLE);
                }

                if (((HomeActivity) mActivity).getArrwo_toggle() != null) {
                    ((HomeActivity) mActivity).getArrwo_toggle().setVisibility(View.INVISIBLE);
                }

                if (((HomeActivity) mActivity).getToggleBg() != null) {
                    ((HomeActivity) mActivity).getToggleBg().setVisibility(View.INVISIBLE);
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Requests a garbage collection when the system reports low memory.
        System.gc();
    }

    /**
     * Shows a Google native content ad in the banner area. The ad unit id comes from resources,
     * and the loader is built and started on a new thread. A loaded ad is inflated from
     * ad_content, filled by populateContentAdView and appended to rlAdLayout; load failures and
     * inflation errors are ignored.
     */
    private void showThirdPartyBannerAd() {
        rlAdLayout.setVisibility(View.VISIBLE);
        // The admin banner image is hidden so the native ad becomes the visible content.
        ivBannerAd.setVisibility(View.GONE);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AdLoader.Builder builder = new AdLoader.Builder(mActivity,
                        mActivity.getString(R.string.native_ad_id));

                builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                        try {
                            NativeContentAdView adView = (NativeContentAdView) mActivity.getLayoutInflater()
                                    .inflate(R.layout.ad_content, null);
                            adView.setBackgroundColor(Color.WHITE);
                            populateContentAdView(nativeContentAd, adView);
                            rlAdLayout.addView(adView);
                        } catch (Exception ex) {
                        }
                    }
                });

                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                    }
                }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        });
        thread.start();
    }

    /**
     * Shows a Flurry native ad for the ad space AndroidDetailAdd in the banner area, copying its
     * image, headline, summary and source assets into the ad views once fetched. The map is also
     * hidden here when either coordinate is empty.
     */
    private void showThirdPartyNativeExpressAd(NativeExpressAdView nativeExpressAdView) {
        rlAdLayout.setVisibility(View.VISIBLE);
        if(mNews.getLat().equals("") || mNews.getLon().equals(""))
        {
            rlMap.setVisibility(View.GONE);
        }

        final FlurryAdNativeListener mFlurryAdNativeListener = new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative flurryAdNative) {
                // The Ads label is hidden once an ad has arrived; until then it stays as the
                // layout sets it.
                txt_Ads.setVisibility(View.GONE);
                    Log.e("flurrydetails", flurryAdNative.getAssetList() + "");
                    Log.e("flurryadspacenamedetails", flurryAdNative.getAdSpace());
                    // Each named asset is loaded straight into its own view; secHqImage supplies
                    // the picture.
                    flurryAdNative.getAsset("secHqImage").loadAssetIntoView(image_add);
                    flurryAdNative.getAsset("headline").loadAssetIntoView(text_add);
                    flurryAdNative.getAsset("summary").loadAssetIntoView(text_desc_add);
                    flurryAdNative.getAsset("source").loadAssetIntoView(text_source);
            }

            @Override
            public void onShowFullscreen(FlurryAdNative flurryAdNative) {

            }

            @Override
            public void onCloseFullscreen(FlurryAdNative flurryAdNative) {

            }

            @Override
            public void onAppExit(FlurryAdNative flurryAdNative) {

            }

            @Override
            public void onClicked(FlurryAdNative flurryAdNative) {

            }

            @Override
            public void onImpressionLogged(FlurryAdNative flurryAdNative) {

            }

            @Override
            public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {

            }

            @Override
            public void onExpanded(FlurryAdNative flurryAdNative) {

            }

            @Override
            public void onCollapsed(FlurryAdNative flurryAdNative) {

            }
        };
        // A new FlurryAdNative is created on each call, and its listener is set before fetchAd so
        // the fetch result reaches onFetched.
        mFlurryAdNative = new FlurryAdNative(getActivity(), "AndroidDetailAdd");
        mFlurryAdNative.setListener(mFlurryAdNativeListener);

        mFlurryAdNative.fetchAd();
        // rlAdLayout is registered as the view Flurry tracks for this ad.
        mFlurryAdNative.setTrackingView(rlAdLayout);
    }


    /**
     * Uses only the first image of the content ad and registers the ad with its view. An
     * OutOfMemoryError while setting the image is swallowed, which also skips setNativeAd.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        try {
            adView.setImageView(adView.findViewById(R.id.imageView));
            List<NativeAd.Image> images = nativeContentAd.getImages();

            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0)
                        .getDrawable());
            }

            adView.setNativeAd(nativeContentAd);

        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Shows one admin banner chosen at random, reports its impression and opens its URL on tap.
     * count must not exceed the list size; with 3 banners, nextInt returns 0, 1 or 2.
     */
    private void showBannerAds(int count, ArrayList<AddBanner> mBanner) {
        rlAdLayout.setVisibility(View.VISIBLE);
        ivBannerAd.setVisibility(View.VISIBLE);

        Random random = new Random();
        final AddBanner addBanner = mBanner.get(random.nextInt(count));
        try {
            addImpressAddApi(addBanner.getBanner_id());
            // The image path is the uploads folder on the content server plus the banner file
            // name.
            mImageLoader.displayImage("http://api.contenthub.example/contentaggregate/uploads/" + addBanner.getBanner_name(), ivBannerAd);
        } catch (OutOfMemoryError oom) {

        }
        ivBannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickCountApi(addBanner.getBanner_id());
                if (addBanner.getBanner_url() != null) {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://" + addBanner.getBanner_url()));
                    startActivity(mIntent);
                }
            }
        });
    }

    private void showAdminAds() {
        try {
            mImageLoader.displayImage("http://api.contenthub.example/contentaggregate/uploads/" + mAdvertisements.getFullscreen().
                    get(mRandomPosition.getAdRandomPosition().indexOf(mPosition)).
                    getBanner_name(), ivAds, ((HomeActivity) mActivity).getDisplayImageOptions());
        } catch (OutOfMemoryError oom) {

        }
        addImpressAddApi(mAdvertisements.getFullscreen().
                get(mRandomPosition.getAdRandomPosition().indexOf(mPosition)).
                getBanner_id());

        ivAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClickCountApi(mAdvertisements.getFullscreen().
                        get(mRandomPosition.getAdRandomPosition().indexOf(mPosition)).
                        getBanner_id());
                Intent mIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://" + mAdvertisements.getFullscreen()
                                .get(mRandomPosition.getAdRandomPosition().indexOf(mPosition)).getBanner_url()));
                startActivity(mIntent);
            }
        });

    }

    /**
     * Reports an ad impression with the user id, ad id and time zone id. Offline, nothing is sent
     * and nothing is shown. The response comes back with code 53, which resultfromNetwork does not
     * handle.
     */
    private void addImpressAddApi(String addId) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {
                JSONObject mJsonObj = new JSONObject();
                mJsonObj.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObj.put("adsId", addId);
                mJsonObj.put("timezone", TimeZone.getDefault().getID());
                mJsonObj.put("ApiKey", "YOUR_API_KEY");

                NetworkTask networkTask = new NetworkTask(mActivity, 53, mJsonObj.toString());
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.contenthub.example/contentaggregate/ServicesNew/impression_on_ads");
            }
        } catch (Exception e) {
            Log.d("", " Poll Exception   " + e);
        }
    }

    /**
     * Same request shape for a click, without the time zone, sent to the click endpoint.
     */
    private void addClickCountApi(String addId) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {
                JSONObject mJsonObj = new JSONObject();
                mJsonObj.put("userId", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObj.put("adsId", addId);
                mJsonObj.put("ApiKey", "YOUR_API_KEY");

                NetworkTask networkTask = new NetworkTask(mActivity, 53, mJsonObj.toString());
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.contenthub.example/contentaggregate/ServicesNew/click_on_ads");
            }
        } catch (Exception e) {
            Log.d("", " Poll Exception   " + e);
        }
    }

    /**
     * Shows the interstitial only once it has loaded and only while FragmentDetailViewPager
     * occupies frameLayout. With a position list, the pager's current item must also be an ad
     * position; with null, any current item qualifies. The parameter shadows the field of the same
     * name.
     */
    public void showInterstitial(RandomPositionNewsDetail mRandomPosition) {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            if (mRandomPosition != null) {
                int currentFragNo = FragmentDetailViewPager.viewPager.getCurrentItem();

                if (mRandomPosition.getAdRandomPosition().contains(currentFragNo)) {

                    Fragment f = mActivity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    if (f instanceof FragmentDetailViewPager) {
                        mInterstitialAd.show();
                    }
                }
            } else if (mActivity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FragmentDetailViewPager) {
                mInterstitialAd.show();
            }

        }
    }

    /**
     * Public and assigned from outside this class; showInterstitial and onPause skip it while
     * null.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Binds views for the page kind. Article pages, including ad positions carrying an article,
     * get every article view, the animations, the tutorial overlay, the title area height and the
     * reference counter. Ad-only pages get the fullscreen ad image and root layout, and the banner
     * area and express ad view are bound for both kinds. Exceptions are swallowed, leaving later
     * fields null.
     */
    private void initViews(View view) {
        try {

            if (mRandomPosition.getNewsRandomPosition().contains(mPosition)
                    || (mRandomPosition.getAdRandomPosition().contains(mPosition)
                    && isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition)) {

                tvNewscompny = (TextView) view.findViewById(R.id.tv_newscompny);
                rlDataLayout = (RelativeLayout) mFragmentview.findViewById(R.id.rl_data_layout);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvDesc = (CustomTextViewRobotoLight) view.findViewById(R.id.tv_desc);
                rlDesc = (RelativeLayout) view.findViewById(R.id.rl_desc);
                tvFakeDesc = (CustomTextViewRobotoLight) view.findViewById(R.id.tv_fake_desc);
                mScrollView = (ScrollView) view.findViewById(R.id.sv_scroll);
                ivNormal = (ImageView) view.findViewById(R.id.iv_normal_image);
                tvShare = (TextView) view.findViewById(R.id.tv_share);
                tvFav = (TextView) view.findViewById(R.id.tv_fav);
                iv_comment = (ImageView) view.findViewById(R.id.iv_comment);
                mScreenWidth = Utils.getScreenWidth(mActivity);
                ivBlur = (ImageView) view.findViewById(R.id.iv_blurred_image);

                rlPaging = (RelativeLayout) view.findViewById(R.id.rl_paging);
                tvPaging = (TextView) view.findViewById(R.id.tv_paging);
                // Puts the page counter above its siblings in the layout's drawing order.
                rlPaging.bringToFront();
                mVideoPlyBtn = (TextView) view.findViewById(R.id.tv_video_paly_btn);
                ivVideoPreview = (ImageView) view.findViewById(R.id.iv_video_preview);
                ivShadow = (ImageView) view.findViewById(R.id.iv_upper_shadow);

                // The paging animation is loaded from the same fade_out resource as
                // mFadeOutAnimation, but as a separate instance, so each carries its own listener.
                mFadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
                mFadeOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
                mFadeInAnimationpaging = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
                rlGalleryRelTitle = (RelativeLayout) view.findViewById(R.id.rl_gallery_rel_title);
                rlGalleryRelLay = (RelativeLayout) view.findViewById(R.id.rl_gallery_rel_lay);
                rlTwitRelLay = (RelativeLayout) view.findViewById(R.id.rl_twit_rel_lay);
                tvWikiNewsTitle = (TextView) view.findViewById(R.id.tv_wiki_news_title);
                rlVideoRelLay = (RelativeLayout) view.findViewById(R.id.rl_video_rel_lay);
                llVideoTitle = (LinearLayout) view.findViewById(R.id.ll_video_title);

                tvMapDetailTxt = (TextView) view.findViewById(R.id.tv_map_detail_txt);
                tvWikiDetailTxt = (TextView) view.findViewById(R.id.tv_wiki_detail_txt);
                llMapDetailLay = (LinearLayout) view.findViewById(R.id.ll_map_detail);
                llWikiDetailLay = (LinearLayout) view.findViewById(R.id.ll_wiki_detail);
                tvWikiNewsDesc = (TextView) view.findViewById(R.id.tv_wiki_news_desc);
                llWikiNewsLay = (LinearLayout) view.findViewById(R.id.ll_wiki_news_lay);

                vNewsDescBottom = view.findViewById(R.id.v_news_desc_bottom);
                llRelCottedNews = (LinearLayout) view.findViewById(R.id.ll_rel_cotted_news);
                llReferences = (RelativeLayout) view.findViewById(R.id.rl_twit_refrence);
                llRefExpand = (LinearLayout) view.findViewById(R.id.ll_ref_expand);
                tvRefArrow = (CustomTextView5) view.findViewById(R.id.iv_ref_arrow);

                rlMap = (RelativeLayout) view.findViewById(R.id.rl_map);
                rlVideo = (RelativeLayout) view.findViewById(R.id.rl_video);
                rlGallery = (RelativeLayout) view.findViewById(R.id.rl_gallery);
                rlWiki = (RelativeLayout) view.findViewById(R.id.rl_wiki);
                ivBannerAd = (ImageView) view.findViewById(R.id.iv_banner_ad);
                img_tutoral__news_detail = (ImageView) view.findViewById(R.id.img_tutoral__news_detail);

                iv_news_dislike = (ImageView) view.findViewById(R.id.iv_news_dislike);
                iv_news_like = (ImageView) view.findViewById(R.id.iv_news_like);
                txt_news_dislike_count = (TextView) view.findViewById(R.id.txt_news_dislike_count);
                txt_news_like_count = (TextView) view.findViewById(R.id.txt_news_like_count);
                txt_news_comment_total = (TextView) view.findViewById(R.id.txt_news_comment_total);
                rel_news_detail_comment = (RelativeLayout) view.findViewById(R.id.rel_news_detail_comment);
                txt_news_comment_label = (TextView) view.findViewById(R.id.txt_news_comment_label);

                txt_Ads = (TextView) view.findViewById(R.id.txt_Ads);
                image_add = (ImageView) view.findViewById(R.id.image_add);
                text_add = (TextView) view.findViewById(R.id.text_add);
                text_desc_add = (TextView) view.findViewById(R.id.text_desc_add);
                text_source = (TextView) view.findViewById(R.id.text_source);

                relative_thirdparty = (RelativeLayout) view.findViewById(R.id.relative_thirdparty);

                // The tutorial image gets its picture only on the first article page ever opened,
                // and the flag is cleared right away; a tap on the overlay hides it.
                if (AppPreferences.getInstance(getActivity()).getnewsdetailLaunchTimeFirst()) {
                    img_tutoral__news_detail.setBackgroundResource(R.drawable.news_inside);
                    AppPreferences.getInstance(getActivity()).setnewsdetailLaunchTimeFirst(false);
                }
                img_tutoral__news_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_tutoral__news_detail.setVisibility(View.GONE);

                    }
                });

                // The title area fills the screen height minus 165 dp: a 1920 px screen at density
                // 3 is 640 dp, minus 165 gives 475 dp, which is 1425 px. Utils.screenHeight is
                // read after Utils.getScreen_Height has been called.
                LinearLayout llRelNewsTitle = (LinearLayout) view.findViewById(R.id.ll_rel_news_title);
                Utils.getScreen_Height(mActivity);
                float density = getResources().getDisplayMetrics().density;
                int screenDp = (int) (Utils.screenHeight / density);
                int templateDp = 165;
                int heightDp = screenDp - templateDp;
                int heightPixl = Utils.dp2px(getResources(), heightDp);
                llRelNewsTitle.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                 heightPixl));
                if (mNews != null) {
                    if (mNews.getReference_isAvailable() != null) {
                        if (mNews.getReference_isAvailable().equalsIgnoreCase("1")) {
                            llReferences.setVisibility(View.VISIBLE);
                            // The counter shows the number of individual reference links across
                            // all groups, followed by the refrences string, for one link or many
                            // alike.
                            int tCount = getReferenceCount();
                            if (tCount == 1) {
                                CustomTextViewRobotoRegular tvTwitRefCount = (CustomTextViewRobotoRegular) view.findViewById(R.id.tv_twit_ref_no);
                                tvTwitRefCount.setText(tCount + " " + getString(R.string.refrences));
                            } else {
                                CustomTextViewRobotoRegular tvTwitRefCount = (CustomTextViewRobotoRegular) view.findViewById(R.id.tv_twit_ref_no);
                                tvTwitRefCount.setText(tCount + " " + getString(R.string.refrences));
                            }

                        } else {
                            llReferences.setVisibility(View.GONE);
                        }
                    } else {
                        llReferences.setVisibility(View.GONE);
                    }
                }

            } else if (mRandomPosition.getAdRandomPosition().contains(mPosition)) {
                // Ad-only pages bind just the fullscreen image and the root layout.
                ivAds = (ImageView) view.findViewById(R.id.iv_ads);
                rlNewsDetFrag = (RelativeLayout) view.findViewById(R.id.rl_news_det_frag);


            }
            rlAdLayout= (RelativeLayout) view.findViewById(R.id.ad_layout);
            adView_native_express = (NativeExpressAdView)view.findViewById(R.id.adView_native_express);
        } catch (Exception ex) {

        }
    }

    /**
     * Counts sub-references. Element 1 of each group holds titles joined by the two-character
     * colon-dollar separator, so groups "a:$b" and "c" give 2 + 1 = 3. Each group needs at least
     * two elements, or get(1) throws.
     */
    private int getReferenceCount() {
        ArrayList<ArrayList<String>> mRefArry = mNews.getReference_title();
        int counter = 0;
        for (int i = 0; i < mRefArry.size(); i++) {
            ArrayList<String> ref = mRefArry.get(i);
            String refData = ref.get(1);
            String[] refSpites = refData.split("[:][$]");
            counter = counter + refSpites.length;
        }
        return counter;

    }


    /**
     * Handles taps on the references header, toggling expansion. The arrow's tag holds the state:
     * "down" expands and flips it to "up" with text c, anything else collapses and flips it back
     * to "down" with text b. The tag must be set before the first tap, since getTag().toString()
     * is called on it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            default:
                break;
        }

    }


    /**
     * Rebuilds the expanded reference list. Previous children are removed, then each group adds a
     * black title, a 1 px grey divider and one row per sub-title, and the list scrolls to the
     * bottom. Element 0 of a group is its title; elements 1 and 2 hold the sub-titles and the
     * URLs, each joined by the colon-dollar separator.
     */
    private void getReferences() {
        if (mNews.getReference_isAvailable() != null) {
            if (mNews.getReference_isAvailable().equalsIgnoreCase("1")) {

                if (getActivity() != null) {
                    llRefExpand.setVisibility(View.VISIBLE);
                    llRefExpand.removeAllViews();
                    ArrayList<ArrayList<String>> mRefArry = mNews.getReference_title();

                    for (int i = 0; i < mRefArry.size(); i++) {
                        CustomTextViewRobotoRegular tvRefTitle = new CustomTextViewRobotoRegular(getActivity());
                        tvRefTitle.setTextColor(Color.BLACK);
                        tvRefTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.sp_14));
                        tvRefTitle.setText(mRefArry.get(i).get(0));
                        // Padding and margins here are raw pixels, not converted from dp.
                        tvRefTitle.setPadding(0, 30, 0, 0);
                        View mView = new View(getActivity());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                1);
                        params.setMargins(0, 8, 0, 0);
                        mView.setLayoutParams(params);
                        mView.setBackgroundColor(Color.parseColor("#d3d3d3"));
                        llRefExpand.addView(tvRefTitle);
                        llRefExpand.addView(mView);

                        // Sub-titles and URLs are split the same way and paired by index, so URL j
                        // belongs to sub-title j; the two lists need equal lengths for every row
                        // to have a URL.
                        String refSupTitle[] = mRefArry.get(i).get(1).split("[:][$]");
                        String refUrlArr[] = mRefArry.get(i).get(2).split("[:][$]");

                        if (refUrlArr != null) {
                            // The group's URLs go into refUrl as one inner list, in the same order
                            // the groups are processed.
                            ArrayList<String> refUrlSubArr = new ArrayList<>();
                            for (int j = 0; j < refUrlArr.length; j++) {
                                refUrlSubArr.add(refUrlArr[j]);
                            }
                            refUrl.add(refUrlSubArr);
                        }

                        LayoutInflater mInflater = LayoutInflater.from(getActivity());
                        for (int j = 0; j < refSupTitle.length; j++) {
                            // Each row is inflated from row_reference without a parent and
                            // appended after the group's divider.
                            View view = mInflater.inflate(R.layout.row_reference, null, false);
                            final CustomTextViewRobotoLight tvRefSubTitle = (CustomTextViewRobotoLight) view.findViewById(R.id.tv_ref_sub_title);
                            tvRefSubTitle.setText("" + refSupTitle[j]);
                            // view id encodes the reference group and the link index, separated by "999"
                            String id = (i + 1) + "999" + j;
                            Log.d("Url", "id is " + id);
                            // Group 0 and link 2 give the text 19992 and so the view id 19992.
                            tvRefSubTitle.setId(Integer.parseInt(id));
                            // The click handler uses these captured indices, not the view id, to
                            // find the URL.
                            final int refGroup = i, refIndex = j;
                            tvRefSubTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if( mNewsType !=2) {
                                        referenceViewedAnalytics();
                                    }else{
                                        breakingNewsReferenceViewedAnalytics();
                                    }
                                    int id = tvRefSubTitle.getId();
                                    Log.d("Url", "id is " + id);
                                    String[] idData = {Integer.toString(refGroup + 1), Integer.toString(refIndex)};
                                    Log.d("Url", " rr " + idData[0] + "   :: " + idData[1]);
                                    Log.d("Url", "url is " + refUrl.get(Integer.parseInt(idData[0]) - 1).get(Integer.parseInt(idData[1])));
                                    // The group number is turned back into a zero-based index, so
                                    // the lookup amounts to refUrl.get(refGroup).get(refIndex);
                                    // the URL is trimmed before use.
                                    String mUrl = refUrl.get(Integer.parseInt(idData[0]) - 1).get(Integer.parseInt(idData[1])).trim();
                                    Log.d("URL", mUrl);
                                    if (mUrl != null && mUrl.length() > 1) {
                                        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
                                            Log.d("urlwithhttp", mUrl);
                                            Intent mIntent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse(mUrl));
                                            startActivity(mIntent);
                                        } else {
                                            Log.d("urlwithouthttp", "http://" + mUrl);
                                            Intent mIntent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://" + mUrl));
                                            startActivity(mIntent);
                                        }
                                    }
                                }
                            });
                            llRefExpand.addView(view);
                        }


                    }
                    // Posting defers the scroll until the newly added rows have been laid out, so
                    // fullScroll reaches the end of the expanded list.
                    mScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });

                }


            } else {
                llRefExpand.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Listener for mFadeOutAnimation: when the fade ends, the controls and home toggles are set
     * invisible, so they stay hidden after the animation stops applying.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (((HomeActivity) mActivity).getArrwo_toggle() != null) {
            ((HomeActivity) mActivity).getArrwo_toggle().setVisibility(View.INVISIBLE);
        }

        if (((HomeActivity) mActivity).getToggleBg() != null) {
            ((HomeActivity) mActivity).getToggleBg().setVisibility(View.INVISIBLE);
        }
        tvFav.setVisibility(View.INVISIBLE);
        tvShare.setVisibility(View.INVISIBLE);
        ivShadow.setVisibility(View.INVISIBLE);
        iv_comment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Receives every NetworkTask response started by this fragment and branches on the request
     * code. Favourite and share responses are only parsed; like-dislike and interaction-count
     * responses update the counters and vote icons. JSON and parsing errors are printed and the UI
     * is left as it was.
     */
    @Override
    public void resultfromNetwork(String result, int requestType, int responseCode, String message) {
        if (requestType == FAVOURITE_NEWS) {
            try {
                JSONObject mJsonObject = new JSONObject(result);
                String status = mJsonObject.getString("status");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType == SHARE_NEWS) {
            try {
                JSONObject mJsonObject = new JSONObject(result);
                String status = mJsonObject.getString("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType == LIKE_DISLIKE_NEWS) {
            try {
                Log.e("object_like_dislike", result);
                JSONObject object = new JSONObject(result);
                String status = object.getString("status");
                Log.e("object_like_dislike", status);
                // A successful vote response reports which vote was recorded. "1" raises the like
                // count by one and, if dislike was selected, lowers the dislike count (not below
                // zero) and deselects it. With 4 likes and 2 dislikes and dislike selected, a like
                // gives 5 and 1.
                if (status.equalsIgnoreCase("success")) {
                    JSONObject jobjdata = object.getJSONObject("data");
                    String like_dislike = jobjdata.getString("like_dislike");
                    if (like_dislike.equalsIgnoreCase("1")) {
                        String likeval = txt_news_like_count.getText().toString();
                        // Counts are read back from the text views, so a non-numeric label makes
                        // parseInt throw and the catch leaves the counters unchanged.
                        int count = Integer.parseInt(likeval);
                        count++;

                        txt_news_like_count.setText("" + count);

                        if (iv_news_dislike.isSelected()) {
                            String dislikeval = txt_news_dislike_count.getText().toString();

                            int removedislikeCount = Integer.parseInt(dislikeval);

                            if (removedislikeCount > 0) {
                                removedislikeCount--;
                                txt_news_dislike_count.setText("" + removedislikeCount);
                            }
                            iv_news_dislike.setSelected(false);
                        }


                    } else {
                        // Any other like_dislike value is treated as a dislike and handled the
                        // mirror way.
                        String dislikeval = txt_news_dislike_count.getText().toString();
                        int count = Integer.parseInt(dislikeval);
                        count++;
                        txt_news_dislike_count.setText("" + count);

                        if (iv_news_like.isSelected()) {
                            String likeval = txt_news_like_count.getText().toString();
                            int removelikeCount = Integer.parseInt(likeval);
                            if (removelikeCount > 0) {
                                removelikeCount--;
                                txt_news_like_count.setText("" + removelikeCount);
                            }

                            iv_news_like.setSelected(false);

                        }


                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestType == NEWS_INTERACTION_COUNT) {
            // Interaction counts: users_like_dislike "1" selects the like icon, "0" selects the
            // dislike icon, and an empty value selects neither. That field and totalcommentreply
            // are read before status is checked, so a response missing either throws JSONException
            // and nothing further is updated.
            try {
                JSONObject jobj = new JSONObject(result);
                String status = jobj.getString("status");
                String users_like_dislike = jobj.getString("users_like_dislike");
                if (!users_like_dislike.equalsIgnoreCase("")) {
                    if (users_like_dislike.equalsIgnoreCase("1")) {
                        iv_news_like.setSelected(true);
                    } else if (users_like_dislike.equalsIgnoreCase("0")) {
                        iv_news_dislike.setSelected(true);
                    }
                }

                String totalcommentreply = jobj.getString("totalcommentreply");
                // On success, each data entry overwrites the counters, so with several entries the
                // last one wins. The label is plural only for totals above 1, so 0 and 1 both show
                // the singular comment string.
                if (status.equalsIgnoreCase("success")) {
                    JSONArray jArray = jobj.getJSONArray("data");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject o = jArray.getJSONObject(i);
                        String comment_count = o.getString("comment_count");
                        String like_count = o.getString("like_count");
                        String dislike_count = o.getString("dislike_count");
                        txt_news_comment_total.setText(totalcommentreply);
                        if (Integer.parseInt(txt_news_comment_total.getText().toString()) > 1) {
                            txt_news_comment_label.setText(getString(R.string.comments));
                        } else {
                            txt_news_comment_label.setText(getString(R.string.comment));
                        }
                        txt_news_like_count.setText(like_count);
                        txt_news_dislike_count.setText(dislike_count);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Placeholder drawable returned to Html.fromHtml for each image. It is built without a bitmap
     * and draws nothing until LoadFromUriAsyncTask sets mDrawable and its bounds.
     */
    private static class URLDrawable extends BitmapDrawable {
        // the drawable that you need to set, you could set the initial drawing
        // with the loading image if you need to
        private Drawable mDrawable;

        @SuppressWarnings("deprecation")
        public URLDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }
    }

    /**
     * Html.ImageGetter that starts a background download for each image source and returns the
     * placeholder at once.
     */
    public static class PicassoImageGetter implements Html.ImageGetter {
        private final TextView mTextView;

        public PicassoImageGetter(TextView target) {
            mTextView = target;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Empty and relative sources get no placeholder and no download.
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            Uri uri = Uri.parse(source);
            if (uri.isRelative()) {
                return null;
            }

            URLDrawable result = null;
            // run loading using picasso
            result = new URLDrawable(mTextView.getResources(), null);
            // One AsyncTask per image. AsyncTask.execute runs tasks one at a time on the default
            // serial executor, so the images of a body load in order.
            LoadFromUriAsyncTask mLoadFromUriAsyncTask = new LoadFromUriAsyncTask(mTextView, result);
            mLoadFromUriAsyncTask.execute(uri);

            // The placeholder starts with empty bounds, so it takes no space in the text until its
            // bounds are set.
            return result;
        }
    }

    /**
     * Downloads one image and sizes it to the width of the TextView.
     */
    public static class LoadFromUriAsyncTask extends AsyncTask<Uri, Void, Bitmap> {
        private final URLDrawable mUrlDrawable;
        private Picasso mImageUtils;
        /**
         * Weak, so a pending download does not keep a discarded TextView from being collected;
         * onPostExecute stops when it has been collected.
         */
        private final WeakReference<TextView> mTextViewRef;

        public LoadFromUriAsyncTask(TextView textView, URLDrawable urlDrawable) {
            mImageUtils = Picasso.with(textView.getContext());
            mTextViewRef = new WeakReference<TextView>(textView);
            mUrlDrawable = urlDrawable;
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            try {
                // mActivity is the static field shared with the fragment instances.
                Utils.checkFreeMemory(mActivity);

                // Picasso's get() is synchronous, which is allowed here on the background thread;
                // skipMemoryCache keeps the decoded bitmap out of Picasso's memory cache. An
                // IOException yields null, and onPostExecute then leaves the placeholder empty.
                return mImageUtils.load(params[0].toString().trim()).skipMemoryCache().get();

            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            if (mTextViewRef.get() == null) {
                return;
            }

            // change the reference of the current drawable to the result
            // from the HTTP call

            TextView textView = mTextViewRef.get();

            // onPostExecute runs on the main thread, so the drawable and the TextView can be
            // changed here.
            mUrlDrawable.mDrawable = new BitmapDrawable(textView.getResources(), bitmap);
            // Width matches the TextView and height keeps the aspect ratio: a 1080 px wide view
            // and an 800 x 600 image give 1080 x 810. A view not yet laid out has width 0, which
            // gives a zero-size image.
            int newImgWidth = textView.getWidth();
            // match the width of the parent text view and calculate the height
            // using the aspect ratio.
            int newImgHeight =
                    Math.round(newImgWidth * 1f * mUrlDrawable.mDrawable.getIntrinsicHeight()
                            / mUrlDrawable.mDrawable.getIntrinsicWidth());
            // The placeholder and the wrapped drawable get the same bounds: the span measures the
            // placeholder, while draw paints the inner drawable.
            mUrlDrawable.setBounds(0, 0, newImgWidth, newImgHeight);
            mUrlDrawable.mDrawable.setBounds(0, 0, newImgWidth, newImgHeight);

            // force a re-layout
            textView.setText(textView.getText());
            // The Picasso reference is dropped once the task has finished.
            mImageUtils = null;
        }
    }


    /**
     * When the page leaves the foreground, the page counter is hidden, the interstitial listener
     * is detached, and a collection is requested.
     */
    @Override
    public void onPause() {
        super.onPause();
        System.gc();
        Utils.checkFreeMemory(getActivity());
        if(rlPaging!=null){
            rlPaging.setVisibility(View.GONE);
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
    }

    /**
     * When this page becomes the visible one in the pager, the counter is hidden; before the view
     * exists rlPaging is null and nothing happens.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(rlPaging!=null) {
                rlPaging.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Asks a URL shortening service for a plain-text short link to url. The answer arrives in
     * resultfromNetwork with mRequestKey as its request code, and it is processed only if that
     * code matches one of the handled constants.
     */
    public void getBitlyUrl(String url, int mRequestKey) {
        String text = "http://api.bit.ly/v3/shorten?login=YOUR_BITLY_LOGIN&apikey=YOUR_BITLY_API_KEY&longUrl=" + url + "&format=txt";
        NetworkTask networkTask = new NetworkTask(getActivity(), mRequestKey, "");
        networkTask.setProgressDialog(false);
        networkTask.exposePostExecute(this);
        networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, text);
    }

    /**
     * Logs NewsReferenceViewed with the article id, title and the day as day-month-year, unpadded.
     * The month adds one because Calendar.MONTH counts from zero, and each part calls
     * Calendar.getInstance separately.
     */
    private void referenceViewedAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("ReferenceViewedDate", date);
        FlurryAgent.logEvent("NewsReferenceViewed", article);
    }

    /**
     * Breaking-news counterpart, chosen by the reference row handler when mNewsType is 2.
     */
    private void breakingNewsReferenceViewedAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("ReferenceViewedDate", date);
        FlurryAgent.logEvent("BreakingNewsReferenceViewed", article);
    }

    /**
     * Logs GoogleSearchForNews under the GoogleSearchDate key when the map caption starts an
     * address search on a page whose type is not 2.
     */
    private void googleSearchForNewsAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("GoogleSearchDate", date);
        FlurryAgent.logEvent("GoogleSearchForNews", article);
    }

    /**
     * Breaking-news variant of the address-search event, with the same keys.
     */
    private void googleSearchForBreakingNewsAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("GoogleSearchDate", date);
        FlurryAgent.logEvent("GoogleSearchForBreakingNews", article);
    }

    /**
     * Logs WikiReading when the wiki caption is tapped on a page whose type is not 2.
     */
    private void wikiReadingAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("WikiReadingDate", date);
        FlurryAgent.logEvent("WikiReading", article);
    }

    /**
     * Breaking-news variant of the wiki event, with the same keys.
     */
    private void breakingNewsWikiReadingAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("WikiReadingDate", date);
        FlurryAgent.logEvent("BreakingNewsWikiReading", article);
    }

    /**
     * Logs MapsViewed when the map is tapped on a page whose type is not 2, just before
     * MapActivity starts.
     */
    private void mapsViewedAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("MapsViewedDate", date);
        FlurryAgent.logEvent("MapsViewed", article);
    }

    /**
     * Breaking-news variant of the map event, with the same keys.
     */
    private void breakingNewsMapsViewedAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("MapsViewedDate", date);
        FlurryAgent.logEvent("BreakingNewsMapsViewed", article);
    }

    /**
     * Logs FavoriteNews with FavoriteSetOnDate on both adding and removing a favourite when the
     * type is not 2.
     */
    private void favoriteNewsAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("FavoriteSetOnDate", date);
        FlurryAgent.logEvent("FavoriteNews", article);
    }

    /**
     * Breaking-news variant of the favourite event, with the same keys.
     */
    private void favoriteBreakingNewsAnalytics() {
        String day = Calendar.getInstance().get(Calendar.DATE) + "-";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
        String year = "" + Calendar.getInstance().get(Calendar.YEAR);
        String date = day + month + year;

        Map<String, String> article = new HashMap<>();
        article.put("NewsID", mNews.getNews_id());
        article.put("NewsTitle", mNews.getNews_title());
        article.put("FavoriteSetOnDate", date);
        FlurryAgent.logEvent("FavoriteBreakingNews", article);
    }

    /**
     * Returns the first pattern match and also stores it in the id field, which assignValues reads
     * for the thumbnail. With no match it returns null and id keeps its old value. An exception,
     * such as from a null url, shows a toast and returns null.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        try {
            matcher = Pattern.compile(pattern).matcher(url);
            if (matcher.find()) {
                id = matcher.group();
                return matcher.group();

            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Please Try anotherVideo", Toast.LENGTH_LONG).show();
        }
        return null;


    }

    /**
     * Tells the server about a favourite change, with a progress dialog. Offline, a toast is shown
     * and nothing is sent; the response comes back as FAVOURITE_NEWS.
     */
    private void saveFavouriteNews(String News_id, int favouriteCount) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {
                JSONObject mJsonObj = new JSONObject();

                mJsonObj.put("user_id", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObj.put("news_id", News_id);
                mJsonObj.put("favorite_count", favouriteCount);
                mJsonObj.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(mActivity, FAVOURITE_NEWS, mJsonObj.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(true);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.contenthub.example/contentaggregate/ServicesNew/news_favorite");
            } else {
                Toast.makeText(mActivity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports a share with shared_count and a progress dialog; the response comes back as
     * SHARE_NEWS.
     */
    private void saveShareNews(String News_id, int SharedCount) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {
                JSONObject mJsonObj = new JSONObject();

                mJsonObj.put("user_id", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObj.put("news_id", News_id);
                mJsonObj.put("shared_count", SharedCount);
                mJsonObj.put("ApiKey", "YOUR_API_KEY");

                NetworkTask networkTask = new NetworkTask(mActivity, SHARE_NEWS, mJsonObj.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(true);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.contenthub.example/contentaggregate/ServicesNew/news_share");
            } else {
                Toast.makeText(mActivity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the vote, 1 for like and 0 for dislike, with the time zone id and no progress dialog;
     * the response comes back as LIKE_DISLIKE_NEWS.
     */
    private void NewsLikeDislike(String News_id, int like) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {
                JSONObject mJsonObj = new JSONObject();

                mJsonObj.put("user_id", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObj.put("news_id", News_id);
                mJsonObj.put("like_dislike", like);
                mJsonObj.put("timezone", TimeZone.getDefault().getID());
                mJsonObj.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(mActivity, LIKE_DISLIKE_NEWS, mJsonObj.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.contenthub.example/contentaggregate/ServicesNew/news_like_dislike");
            } else {
                Toast.makeText(mActivity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the article's like, dislike and comment counts and this user's vote, without a
     * progress dialog. Offline, it shows a toast on every article page opened.
     */
    private void NewsINteractionCount(String News_id) {
        try {
            if (Utils.isNetworkAvailable(mActivity)) {
                JSONObject mJsonObj = new JSONObject();

                mJsonObj.put("user_id", AppPreferences.getInstance(mActivity).getUserId());
                mJsonObj.put("news_id", News_id);
                mJsonObj.put("timezone", TimeZone.getDefault().getID());
                mJsonObj.put("ApiKey", "YOUR_API_KEY");

                NetworkTask networkTask = new NetworkTask(mActivity, NEWS_INTERACTION_COUNT, mJsonObj.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.contenthub.example/contentaggregate/ServicesNew/news_intraction_count");
            } else {
                Toast.makeText(mActivity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Downloads an image by URL into a LevelListDrawable sized against the screen, then sets the
     * view's text again so it reflows.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {
        private LevelListDrawable mDrawable;
        CustomTextViewRobotoLight customTextViewRobotoLight;


        public LoadImage(CustomTextViewRobotoLight customTextViewRobotoLight) {

            this.customTextViewRobotoLight = customTextViewRobotoLight;
        }

        @Override
        protected Bitmap doInBackground(Object... args) {
            // args[0] must be the URL string and args[1] the LevelListDrawable; other types throw
            // ClassCastException on the background thread.
            String source = (String) args[0];
            Log.e("test", "=>>" + source);
            mDrawable = (LevelListDrawable) args[1];
            Log.d(TAG, "doInBackground " + source);
            try {
                // Reads the URL stream and decodes it with BitmapFactory. Any IO or URL error is
                // printed and the result is null, which onPostExecute ignores.
                InputStream is = new URL(source).openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                final Bitmap image = bitmap;
                Log.e("bitmapwidth", "" + image.getWidth());
                Log.e("bitmapheight", "" + image.getHeight());
                BitmapDrawable d = new BitmapDrawable(image);
                DisplayMetrics metrics = new DisplayMetrics();
                if (getActivity() != null) {
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }
                // The metrics stay zero when the fragment has no activity.
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                Log.e("height", "" + height);
                Log.e("width", "" + width);
                // The bitmap is added for level 1 only, and setLevel(1) below selects it.
                mDrawable.addLevel(1, 1, d);
                // An image wider than the screen becomes a square of screen width minus 100 when
                // its height also exceeds the screen width; otherwise it is sized screen width by
                // its own height. A narrower image becomes the same square when taller than the
                // screen, and otherwise keeps its own size. On a 1080 x 1920 screen, 1200 x 800
                // gives 1080 x 800, and 600 x 2000 gives 980 x 980.
                if (image.getWidth() > width) {
                    if (image.getHeight() > width) {
                        mDrawable.setBounds(0, 0, width - 100, width - 100);
                        Log.e("ifheight", "ifheight");
                    } else {
                        mDrawable.setBounds(0, 0, width, image.getHeight());
                        Log.e("elseheight", "elseheight");
                    }
                    Log.e("ifwidth", "ifwidth");
                } else {
                    if (image.getHeight() > height) {
                        mDrawable.setBounds(0, 0, width - 100, width - 100);
                        Log.e("elseifheightwidth", "elseifheightwidth");
                    } else {
                        mDrawable.setBounds(0, 0, image.getWidth(), image.getHeight());
                        Log.e("elsewidth", "elsewidth");

                    }
                }
                mDrawable.setLevel(1);

                // Setting the same text again makes the view measure and draw the now-loaded
                // image.
                CharSequence t = customTextViewRobotoLight.getText();
                customTextViewRobotoLight.setText(t);
            }
        }
    }

}
