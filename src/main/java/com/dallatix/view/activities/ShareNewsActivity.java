/*
 * Shows one news article opened from a shared link. The activity reads a news id from the incoming
 * VIEW intent, posts it to a news-details endpoint through NetworkTask, and fills its sections
 * from the JSON that comes back in resultfromNetwork. Each optional section (video preview, image
 * gallery, map, Wikipedia blurb, tweets, references) is shown or hidden from flags and fields in
 * the first element of the "news" array. Images inside the article body are fetched later by
 * LoadImage, which redraws the description as each bitmap arrives. The references list is built by
 * getReferences each time its header is expanded.
 */
package com.dallatix.view.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dallatix.R;
import com.dallatix.adapter.CustomImgArrayAdapter;
import com.dallatix.adapter.ShareCustomTwitArrayAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.References;
import com.dallatix.models.Twitter;
import com.dallatix.utils.CustomTextView5;
import com.dallatix.utils.CustomTextViewRobotoLight;
import com.dallatix.utils.CustomTextViewRobotoRegular;
import com.dallatix.utils.HorizontalListView;
import com.dallatix.utils.SpacesItemDecoration;
import com.dallatix.utils.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the details response through NetworkTask.Result. The lists below are created once in
 * initViews and never cleared, so each response appends to whatever earlier responses left in
 * them.
 */
public class ShareNewsActivity extends AppCompatActivity implements NetworkTask.Result {
    ArrayList<Twitter> twitterArrayList;
    ArrayList<References> referenceArrayList;
    RelativeLayout llReferences;
    ArrayList<String> imagearraylist, twitteridarraylist, twittertextarraylist, twittertexttitlearraylist;
    private ImageView ivNormal;
    private TextView tvTitle, tvNewscompny;
    private CustomTextViewRobotoLight tvDesc;
    private TextView tvFakeDesc;
    private ImageView ivVideoPreview;
    RelativeLayout rlVideo;
    RelativeLayout rlGalleryRelTitle, rlGalleryRelLay;
    RelativeLayout rlGallery;
    private TextView tvFav, tvShare;
    private TextView mVideoPlyBtn;
    private float mBlurredImageAlpha;
    private boolean mFadeIn;
    private boolean mFadeOut;
    private int mLastYCord;
    private ScrollView mScrollView;
    private static final float SCROLL_VIEW_INITIAL_OFFSET = 600f;
    LinearLayout llRefExpand;
    private TextView tvMapDetailTxt;
    String mapaddress, news_id;
    RelativeLayout rlMap;
    private GoogleMap mGoogleMap;
    private TextView tvWikiNewsTitle, tvWikiNewsDesc, tvWikiDetailTxt;
    LinearLayout llWikiDetailLay, llMapDetailLay, llWikiNewsLay;
    RelativeLayout rlTwitRelLay, rlWiki;
    private CustomTextViewRobotoRegular tv_twit_ref_no;
    private CustomTextView5 tvRefArrow;
    /**
     * Job id handed to NetworkTask together with the request; resultfromNetwork does not check it,
     * so every callback is handled as the details response.
     */
    private int GET_NEWS_DETAIL = 10;
    private SupportMapFragment mSupportMapFragment;
    /**
     * referencecount holds the raw "reference_isAvailable" flag, not a count, and getReferences
     * builds the list only when it equals "1". wikipediatitle is the query sent when the Wikipedia
     * row is tapped.
     */
    String referencecount, wikipediatitle;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    /**
     * Set by extractYoutubeId only when its pattern finds a match, and read when building the
     * thumbnail URL.
     */
    String youtube_id = null;
    String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
    Matcher matcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there searches this
        // content view; assignValues comes last because its network callback writes into the views
        // and lists that initViews creates.
        setContentView(R.layout.activity_share_news);
        initViews();
        assignValues();
    }

    private void initViews() {
        ivNormal = (ImageView) findViewById(R.id.iv_normal_image);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNewscompny = (TextView) findViewById(R.id.tv_newscompny);
        tvFakeDesc = (CustomTextViewRobotoLight) findViewById(R.id.tv_fake_desc);
        tvDesc = (CustomTextViewRobotoLight) findViewById(R.id.tv_desc);
        ivVideoPreview = (ImageView) findViewById(R.id.iv_video_preview);
        rlVideo = (RelativeLayout) findViewById(R.id.rl_video);
        rlGalleryRelTitle = (RelativeLayout) findViewById(R.id.rl_gallery_rel_title);
        rlGalleryRelLay = (RelativeLayout) findViewById(R.id.rl_gallery_rel_lay);
        rlGalleryRelLay = (RelativeLayout) findViewById(R.id.rl_gallery_rel_lay);
        rlMap = (RelativeLayout) findViewById(R.id.rl_map);
        tvMapDetailTxt = (TextView) findViewById(R.id.tv_map_detail_txt);
        rlWiki = (RelativeLayout) findViewById(R.id.rl_wiki);
        llWikiNewsLay = (LinearLayout) findViewById(R.id.ll_wiki_news_lay);
        tvWikiNewsTitle = (TextView) findViewById(R.id.tv_wiki_news_title);
        tvWikiNewsDesc = (TextView) findViewById(R.id.tv_wiki_news_desc);
        llWikiDetailLay = (LinearLayout) findViewById(R.id.ll_wiki_detail);
        tvWikiDetailTxt = (TextView) findViewById(R.id.tv_wiki_detail_txt);
        rlTwitRelLay = (RelativeLayout) findViewById(R.id.rl_twit_rel_lay);
        llReferences = (RelativeLayout) findViewById(R.id.rl_twit_refrence);
        tv_twit_ref_no = (CustomTextViewRobotoRegular) findViewById(R.id.tv_twit_ref_no);
        tvRefArrow = (CustomTextView5) findViewById(R.id.iv_ref_arrow);
        llRefExpand = (LinearLayout) findViewById(R.id.ll_ref_expand);
        mScrollView = (ScrollView) findViewById(R.id.sv_scroll);
        tvFav = (TextView) findViewById(R.id.tv_fav);
        tvShare = (TextView) findViewById(R.id.tv_share);
        mVideoPlyBtn = (TextView) findViewById(R.id.tv_video_paly_btn);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvFav = (TextView) findViewById(R.id.tv_fav);
        rlGallery = (RelativeLayout) findViewById(R.id.rl_gallery);
        llMapDetailLay = (LinearLayout) findViewById(R.id.ll_map_detail);


        imagearraylist = new ArrayList<String>();
        twitteridarraylist = new ArrayList<String>();
        twittertextarraylist = new ArrayList<String>();
        twittertexttitlearraylist = new ArrayList<String>();
        twitterArrayList = new ArrayList<>();
        referenceArrayList = new ArrayList<References>();
        // Images are cached on disk but not in memory, and the same placeholder is shown while
        // loading and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)

                .build();

        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build();
        // ImageLoader is a process-wide singleton, so it is configured only on the first init;
        // later screens keep whatever configuration that first call applied.
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {

            imageLoader.init(imageLoaderConfig);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // An existing fragment with this id is reused, for example after the activity is
        // recreated, so a second map is not stacked in the container.
        mSupportMapFragment = (SupportMapFragment) fragmentManager
                .findFragmentById(R.id.map_container);
        // Instantiate the SupportMapFragment and add it to the layout
        if (mSupportMapFragment == null) {
            mSupportMapFragment = SupportMapFragment.newInstance();

            // The transaction is committed rather than run at once; the map itself is only
            // requested later through getMapAsync, which hands over the GoogleMap when it is
            // ready.
            fragmentManager.beginTransaction()
                    .replace(R.id.map_container, mSupportMapFragment).commit();
        }
    }

    private void assignValues() {
        Intent intent = getIntent();
        // Only VIEW intents carry an article. Any other action leaves the screen unfilled and
        // sends no request.
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            data.getEncodedPath();
            // The id comes from a "news_id" query parameter when present, otherwise from the last
            // path segment: "/news?news_id=42" and "/news/42" both give "42".
            news_id = data.getQueryParameter("news_id");
            if (news_id == null) news_id = data.getLastPathSegment();
            Log.e("share_news_id", "" + news_id);
            getNewsDetail(news_id);
        }
    }

    /**
     * Sends the article id and the screen width as a JSON body. The reply reaches
     * resultfromNetwork because this activity is registered through exposePostExecute before the
     * task starts; an exception while building the body is only printed and no request is sent.
     */
    private void getNewsDetail(String news_id) {
        try {
            if (Utils.isNetworkAvailable(ShareNewsActivity.this)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("news_id", news_id);
                jsonObject.put("device_width", Utils.getDeviceWith(ShareNewsActivity.this));
                jsonObject.put("ApiKey", "YOUR_API_KEY");
                NetworkTask aut = new NetworkTask(ShareNewsActivity.this, GET_NEWS_DETAIL, jsonObject.toString());
                aut.setDialogMessage(getString(R.string.loading));
                aut.setProgressDialog(true);
                aut.exposePostExecute(this);
                // The thread-pool executor lets this request run alongside other AsyncTasks
                // instead of queueing behind them on the default serial executor.
                aut.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.newsapp.example/contentaggregate/ServicesNew/getnewsdetails");
            } else {
                // Without a connection only a toast is shown and the screen stays empty; nothing
                // retries later.
                Toast.makeText(ShareNewsActivity.this, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back opens the launcher in a new task and finishes this activity, instead of returning
        // to whatever activity lies beneath it.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();


    }

    @Override
    public void resultfromNetwork(String object, int networkTornJobId, int statuscode, String message) {
        Log.e("object_share", object);
        // Responses of length 0 or 1 are ignored. Inside the try, a missing key or a wrong type
        // throws JSONException, which ends the method at that point. Sections after the failing
        // key then keep their layout defaults and get no click listeners.
        if (object.length() > 1) {
            try {
                JSONObject jsonObjectResponse = new JSONObject(object);
                Log.e("news_object", "" + jsonObjectResponse);
                JSONArray jsonArveryObject = jsonObjectResponse.getJSONArray("news");
                Log.e("news_array", "" + jsonArveryObject);
                // Only the first article of the "news" array is used.
                JSONObject news_detail_data_obj = jsonArveryObject.getJSONObject(0);

                imageLoader.displayImage(news_detail_data_obj.getString("cover_image"), ivNormal, options);


                tvTitle.setText(Html.fromHtml(news_detail_data_obj.getString("news_title")));
                tvNewscompny.setText("" + news_detail_data_obj.getString("source"));


                String text = news_detail_data_obj.getString("main_news_text");


                // Carriage returns become line breaks before parsing. Each img tag gets a
                // placeholder drawable sized like the launcher icon, which LoadImage fills in the
                // background.
                CharSequence sequence = Html.fromHtml(text.replaceAll("\r", "<br />"), new Html.ImageGetter() {

                    @Override
                    public Drawable getDrawable(String source) {
                        LevelListDrawable d = new LevelListDrawable();
                        Drawable empty = getResources().getDrawable(R.drawable.ic_launcher);
                        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

                        new LoadImage().execute(source, d);


                        return d;
                    }
                }, null);

                tvDesc.setText(sequence);
                tvDesc.setLinksClickable(true);
                tvDesc.setMovementMethod(LinkMovementMethod.getInstance());

                final String video_preview_link = news_detail_data_obj.getString("video_link");

                if (!video_preview_link.isEmpty()) {
                    // Only links containing the YouTube site prefix get a preview. Any other
                    // non-empty link hides the video section, just as an empty one does.
                    if (video_preview_link.contains("https://www.youtube.com/")) {
                        rlVideo.setVisibility(View.VISIBLE);
                        try {
                            extractYoutubeId(news_detail_data_obj.getString("video_link"));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        // Builds the still-image URL from the extracted id. When extractYoutubeId
                        // finds no match, youtube_id keeps the value it held before.
                        String url = "https://img.youtube.com/vi/" + youtube_id
                                + "/" + 0 + ".jpg";
                        Glide.with(ShareNewsActivity.this).load(url).into(ivVideoPreview);
                    } else {
                        Log.e("anotherurl", "anotherurrl");
                        rlVideo.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("empty", "empty");
                    rlVideo.setVisibility(View.GONE);
                }


                // The listener is attached even when the video section is hidden.
                mVideoPlyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShareNewsActivity.this, VideoPlayActivity.class);
                        // The extra key is the decimal text of the resource id, not the string
                        // resource's text, so VideoPlayActivity must read it with the same
                        // Integer.toString(R.string.video_link) key.
                        intent.putExtra(Integer.toString(R.string.video_link), video_preview_link);
                        startActivity(intent);

                    }
                });
                String imageavailable = news_detail_data_obj.getString("rel_image_isAvailable");
                Log.e("imageavailable", imageavailable);
                // "0" hides the gallery. Any other value, including an empty string, shows it and
                // requires a "rel_image" array, whose URLs are appended to imagearraylist.
                if (imageavailable.equalsIgnoreCase("0")) {
                    rlGallery.setVisibility(View.GONE);
                } else {
                    rlGallery.setVisibility(View.VISIBLE);
                    JSONArray imageArray = news_detail_data_obj.getJSONArray("rel_image");
                    Log.e("newsdetail_imagearray", "" + imageArray);
                    for (int imgcount = 0; imgcount < imageArray.length(); imgcount++) {
                        String imageUrl = imageArray.getString(imgcount);
                        imagearraylist.add(imageUrl);
                    }

                    if (imagearraylist != null) {
                        rlGallery.setVisibility(View.VISIBLE);
                    } else {
                        rlGallery.setVisibility(View.GONE);
                    }
                    CustomImgArrayAdapter imgadapter = new CustomImgArrayAdapter(ShareNewsActivity.this, imagearraylist);
                    RecyclerView rvReclerView = (RecyclerView) findViewById(R.id.image_list_view);
                    // Converts 6 dp to pixels for the gap between thumbnails; the decoration is
                    // also given the item count.
                    int spacingInPixels = Utils.dp2px(getResources(), 6);
                    int size = 0;
                    if (imagearraylist != null)
                        size = imagearraylist.size();
                    rvReclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, size));
                    LinearLayoutManager llm = new LinearLayoutManager(this);
                    llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvReclerView.setLayoutManager(llm);
                    rvReclerView.setHasFixedSize(true);
                    if (imagearraylist == null) {
                        if (rlGalleryRelTitle != null) {
                            rlGalleryRelTitle.setVisibility(View.GONE);
                        }
                        if (rlGalleryRelLay != null) {
                            rlGalleryRelLay.setVisibility(View.GONE);
                        }
                        rlGallery.setVisibility(View.GONE);
                        rlGalleryRelTitle.setVisibility(View.GONE);
                    } else {
                        rvReclerView.setAdapter(imgadapter);
                        rvReclerView.setOnTouchListener(new View.OnTouchListener() {
                            // Setting on Touch Listener for handling the touch inside ScrollView
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Disallow the touch request for parent scroll on touch of child view
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                // Returning false leaves the event unconsumed, so the RecyclerView
                                // still scrolls after the parent ScrollView has been told not to
                                // intercept.
                                return false;
                            }
                        });
                    }
                }


                Log.e("lat", news_detail_data_obj.getString("lat"));


                Log.e("latlong", news_detail_data_obj.getString("lat") + news_detail_data_obj.getString("lat"));

                // Both coordinates must be non-empty strings for the map to show. They are parsed
                // as doubles only inside the map callback.
                if (news_detail_data_obj.getString("lat").equals("") || news_detail_data_obj.getString("lon").equals("")) {
                    if (rlMap != null) {
                        rlMap.setVisibility(View.GONE);
                    }
                } else {
                    Log.e("ifmap", "ifmap");
                    if (rlMap != null) {
                        rlMap.setVisibility(View.VISIBLE);
                        Log.e("ifmap", "ifmap");
                    }
                    // The callback runs after this method has returned, once the map is ready. It
                    // reads the coordinates and the address from news_detail_data_obj, which the
                    // anonymous class captures.
                    mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            if (googleMap != null) {
                                try {
                                    Log.e("mgoogle", "mgoogle");
                                    // With zoom controls and gestures off, the map stays at zoom
                                    // level 5, centred on the marker.
                                    googleMap.getUiSettings().setZoomControlsEnabled(false);
                                    googleMap.getUiSettings().setZoomGesturesEnabled(false);
                                    googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(news_detail_data_obj.getString("lat")), Double.parseDouble(news_detail_data_obj.getString("lon")))));
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(news_detail_data_obj.getString("lat")), Double.parseDouble(news_detail_data_obj.getString("lon"))), 5));
                                    tvMapDetailTxt.setText(getString(R.string.learn_more) + news_detail_data_obj.getString("address"));
                                    mapaddress = news_detail_data_obj.getString("address");

                                } catch (Exception ex) {
                                    // On any failure the steps are repeated one at a time, each in
                                    // its own try. A JSONException in one of them, such as a
                                    // missing "address", then does not stop the steps after it.
                                    googleMap.getUiSettings().setZoomControlsEnabled(false);
                                    googleMap.getUiSettings().setZoomGesturesEnabled(false);
                                    try {
                                        googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(news_detail_data_obj.getString("lat")), Double.parseDouble(news_detail_data_obj.getString("lon")))));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(news_detail_data_obj.getString("lat")), Double.parseDouble(news_detail_data_obj.getString("lon"))), 5));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        tvMapDetailTxt.setText(getString(R.string.learn_more) + news_detail_data_obj.getString("address"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        mapaddress = news_detail_data_obj.getString("address");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    });
                }


                // mapaddress is filled only inside the map callback, so the search uses whatever
                // that callback had stored by the time of the click.
                llMapDetailLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.putExtra(SearchManager.QUERY, mapaddress);
                        startActivity(intent);
                    }
                });


                // wiki
                if (news_detail_data_obj.getString("wikipediatitle") != null && news_detail_data_obj.getString("wikipediatitle").length() > 1) {
                    // Titles of one character or less are ignored. A longer title fills both the
                    // heading and the "learn more" row, and is kept for the search.
                    tvWikiNewsTitle.setText(news_detail_data_obj.getString("wikipediatitle"));
                    wikipediatitle = news_detail_data_obj.getString("wikipediatitle");
                }
                if (news_detail_data_obj.getString("wikipediatitle") != null && news_detail_data_obj.getString("wikipediatitle").length() > 1) {
                    tvWikiDetailTxt.setText(getString(R.string.learn_more) + news_detail_data_obj.getString("wikipediatitle"));
                }
                if (news_detail_data_obj.getString("wikipedia") != null && news_detail_data_obj.getString("wikipedia").length() > 1) {
                    tvWikiNewsDesc.setText(news_detail_data_obj.getString("wikipedia"));
                }
                // The whole Wikipedia section is hidden only when the description is exactly
                // empty. A one-character description leaves the section visible, with its layout
                // default text.
                if (news_detail_data_obj.getString("wikipedia").length() == 0) {
                    llWikiNewsLay.setVisibility(View.GONE);
                    llWikiDetailLay.setVisibility(View.GONE);
                    rlWiki.setVisibility(View.GONE);
                }
                llWikiDetailLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.putExtra(SearchManager.QUERY, wikipediatitle);
                        startActivity(intent);
                    }
                });


                //twitter
                String twitterisavailable = news_detail_data_obj.getString("twitter_isAvailable");
                // "0" hides the tweets. Otherwise three parallel arrays are read, holding one
                // entry per tweet.
                if (twitterisavailable.equalsIgnoreCase("0")) {
                    rlTwitRelLay.setVisibility(View.GONE);
                } else {
                    rlTwitRelLay.setVisibility(View.VISIBLE);
                    JSONArray twitterarray = news_detail_data_obj.getJSONArray("twitterid");
                    for (int twitid = 0; twitid < twitterarray.length(); twitid++) {
                        String twit_id_url = twitterarray.getString(twitid);
                        Log.e("twitterid", "" + twit_id_url);
                        twitteridarraylist.add(twit_id_url);
                    }
                    JSONArray twitterarray_twittertext = news_detail_data_obj.getJSONArray("twittertext");
                    for (int twittext = 0; twittext < twitterarray_twittertext.length(); twittext++) {
                        String twit_text_url = twitterarray_twittertext.getString(twittext);
                        Log.e("twittertext", "" + twit_text_url);
                        twittertextarraylist.add(twit_text_url);
                    }
                    JSONArray twitterarray_twittertexttitle = news_detail_data_obj.getJSONArray("twittertexttitle");
                    for (int twittexttitle = 0; twittexttitle < twitterarray_twittertexttitle.length(); twittexttitle++) {
                        String twit_text_title = twitterarray_twittertexttitle.getString(twittexttitle);
                        Log.e("twittertexttitle", "" + twit_text_title);
                        twittertexttitlearraylist.add(twit_text_title);
                    }


                    // Entries are paired by index across the three lists, so the text and title
                    // arrays must hold at least as many entries as the id array. Extra text or
                    // title entries are dropped.
                    for (int i = 0; i < twitteridarraylist.size(); i++) {
                        Twitter twit = new Twitter(twittertextarraylist.get(i), twitteridarraylist.get(i), twittertexttitlearraylist.get(i));
                        this.twitterArrayList.add(twit);
                    }
                    Log.e("twitterarraylist", "" + twitterArrayList.size());
                    ShareCustomTwitArrayAdapter adapter = new ShareCustomTwitArrayAdapter(ShareNewsActivity.this, twitterArrayList);
                    HorizontalListView lv = (HorizontalListView) ShareNewsActivity.this.findViewById(R.id.twit_list_view);
                    if (twitteridarraylist == null && rlTwitRelLay != null) {
                        rlTwitRelLay.setVisibility(View.GONE);
                    } else {
                        lv.setAdapter(adapter);
                        lv.bringToFront();
                        // Keeps parent views from taking the horizontal swipes meant for this
                        // strip.
                        lv.requestParentListViewToNotInterceptTouchEvents(true);
                    }


                }
                /*references*/
                String referencisavailable = news_detail_data_obj.getString("reference_isAvailable");
                // This visibility is set again further down by a second check on the same flag,
                // which shows the header only for "1".
                if (referencisavailable.equalsIgnoreCase("0")) {
                    llReferences.setVisibility(View.GONE);
                } else {
                    llReferences.setVisibility(View.VISIBLE);
                }
                // Each element of "reference_title" must itself be an array of at least three
                // values, read in order as slug, title and URL. The array is parsed whatever the
                // availability flag says.
                JSONArray array = news_detail_data_obj.getJSONArray("reference_title");

                for (int i = 0; i < array.length(); i++) {
                    Log.e("newsdetailreferracesarr", array.getString(i));


                    JSONArray obj = array.getJSONArray(i);

                    String strSlug = obj.get(0).toString();
                    String strTitle = obj.get(1).toString();
                    String strUrl = obj.get(2).toString();
                    referenceArrayList.add(new References(strSlug, strTitle, strUrl));


                }


                    referencecount = news_detail_data_obj.getString("reference_isAvailable");
                    if (news_detail_data_obj.getString("reference_isAvailable") != null) {
                        if (news_detail_data_obj.getString("reference_isAvailable").equalsIgnoreCase("1")) {
                            llReferences.setVisibility(View.VISIBLE);
                            // The header label is the number of parsed references followed by the
                            // string resource, for example "3 " plus that text.
                            int refcount = referenceArrayList.size();
                            if (refcount == 1) {
                                tv_twit_ref_no.setText(refcount + " " + getString(R.string.refrences));
                            } else {
                                tv_twit_ref_no.setText(refcount + " " + getString(R.string.refrences));
                            }
                        } else {
                            llReferences.setVisibility(View.GONE);
                        }
                    } else {
                        llReferences.setVisibility(View.GONE);
                    }

                // The arrow's tag must already be set from the layout. A tag of "down" expands and
                // rebuilds the list; any other value collapses it. Each branch flips the tag and
                // switches the arrow's text between its two values.
                llReferences.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tvRefArrow.getTag().toString().equalsIgnoreCase("down")) {
                            tvRefArrow.setTag("up");
                            tvRefArrow.setText("c");
                            getReferences();
                        } else {
                            tvRefArrow.setTag("down");
                            tvRefArrow.setText("b");
                            llRefExpand.setVisibility(View.GONE);
                        }

                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the expanded list from referenceArrayList. Each entry gets a title line, a one-pixel
     * gray rule, and an inflated row whose tappable sub-title opens that entry's URL.
     */
    private void getReferences() {
        if (referencecount != null) {
            if (referencecount.equalsIgnoreCase("1")) {
                llRefExpand.setVisibility(View.VISIBLE);
                // The container is cleared first, so expanding again after a collapse rebuilds the
                // list instead of appending a second copy.
                llRefExpand.removeAllViews();
                for (int i = 0; i < referenceArrayList.size(); i++) {
                    CustomTextViewRobotoRegular category = new CustomTextViewRobotoRegular(this);
                    category.setTextColor(Color.BLACK);
                    category.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                    category.setText(referenceArrayList.get(i).getTitle());
                    category.setPadding(0, 30, 0, 0);
                    final View view = new View(this);
                    LinearLayout.LayoutParams linParaViewBottom = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    linParaViewBottom.setMargins(0, 8, 0, 0);
                    view.setLayoutParams(linParaViewBottom);
                    view.setBackgroundColor(Color.parseColor("#d3d3d3"));
                    llRefExpand.addView(category);
                    llRefExpand.addView(view);
                    final View viewDivider = LayoutInflater.from(this).inflate(R.layout.row_reference, null, false);
                    CustomTextViewRobotoLight tvSubTitle = (CustomTextViewRobotoLight) viewDivider.findViewById(R.id.tv_ref_sub_title);
                    tvSubTitle.setText("" + referenceArrayList.get(i).getHeading());
                    // Integer addition runs before string concatenation. For i = 0 this gives 1 +
                    // "999" + "0" = "19990", and for i = 2 it gives "39992". The id is later split
                    // on "999" only for logging.
                    String set_id = i + 1 + "999" + i;
                    Log.d("Url", "id is " + set_id);
                    tvSubTitle.setId(Integer.parseInt(set_id));

                    final int finalI = i;
                    tvSubTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int idd = tvSubTitle.getId();
                            Log.d("Url", "id is " + idd);
                            String s = Integer.toString(idd);
                            String[] parts = s.split("999");
                            Log.d("Url", " rr " + parts[0] + "   :: " + parts[1]);
                            // The URL is looked up through the captured loop index, not through
                            // the parsed view id.
                            String url = referenceArrayList.get(finalI).getUrl();
                            Log.d("Url", "url is " + url);
                            url = url.trim();
                            Log.d("URL", url);
                            if (url != null && url.length() > 1) {
                                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = "http://" + url;
                                    Log.d("urlwithouthttp", url);
                                    Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(i2);
                                } else {
                                    Log.d("urlwithhttp", url);
                                    Intent i3 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(i3);
                                }

                            }

                        }
                    });

                    llRefExpand.addView(viewDivider);


                }
                // Posting delays the scroll until the new rows have been laid out, so FOCUS_DOWN
                // reaches the real bottom, including them.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

            } else {
                llRefExpand.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Returns the first id the pattern finds and also stores it in youtube_id and matcher. It
     * returns null when nothing matches; on any exception it shows a toast and returns null.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        try {
            Pattern compiledPattern = Pattern.compile(pattern);
            matcher = compiledPattern.matcher(url);
            if (matcher.find()) {
                youtube_id = matcher.group();
                return matcher.group();
            }
        } catch (Exception ex) {
            Toast.makeText(getBaseContext(), "Please Try anotherVideo", Toast.LENGTH_LONG).show();
        }
        // No video id found in the link
        return null;
    }

    /**
     * Fetches one inline article image off the main thread and swaps it into the placeholder
     * LevelListDrawable returned by the Html.ImageGetter.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;

        @Override
        protected Bitmap doInBackground(Object... args) {
            String source = (String) args[0];
            // The placeholder arrives as the second argument and is kept, so onPostExecute can
            // update the same object already embedded in the description's spans.
            mDrawable = (LevelListDrawable) args[1];
            try (InputStream is = new URL(source).openStream()) {
                // Returns null when the stream is not a decodable image. Every I/O failure is
                // printed and also gives null, which leaves the placeholder unchanged.
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                // Level 1 holds the bitmap. The bounds are resized to the bitmap's own pixel size
                // before switching to that level.
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // Setting the same text again makes the TextView re-measure and redraw, so the
                // image span shows at its new size.
                CharSequence t = tvDesc.getText();
                tvDesc.setText(t);
            }
        }
    }
}
