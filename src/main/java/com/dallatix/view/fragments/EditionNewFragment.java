/*
 * Shows a circular chooser of news editions, lets the user pick one, and saves the choice before
 * opening the news list. onViewCreated wires the buttons and starts the EDITION_GET request.
 * resultfromNetwork routes its reply, which fills editionList and builds one round image per
 * edition on CircularLayout. Touching an image sets edition_selected, the index that every later
 * step reads. The continue button passes that index to onEditionSelect, which either saves
 * directly or, for premium editions, first asks the server about a subscription. The save reply
 * stores the edition in AppPreferences, re-initialises MyGcm and replaces the frame with
 * NewsListFragment, so the steps run in the order load, optional check, then save.
 */
package com.dallatix.view.fragments;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.dallatix.R;
import com.dallatix.adapter.CustomNewsListAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.BaseResponse;
import com.dallatix.models.CheckSubscriptionReponse;
import com.dallatix.models.Edition;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.CircularLayout;
import com.dallatix.utils.MyGcm;
import com.dallatix.utils.RoundedImageView;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.activities.New_UserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Receives every NetworkTask reply through resultfromNetwork, which tells the three requests apart
 * by the request-type code each task was built with.
 */
public class EditionNewFragment extends Fragment implements  NetworkTask.Result {

    /**
     * Holds one inflated row per edition, placed on a circle; a child's index equals its edition's
     * index in editionList.
     */
    CircularLayout circularLayout;
    ArrayList<Edition> editionList;
    /**
     * height and width1 are the pixel size of the circle and give its centre for the touch-angle
     * maths; initEditorCircleLayout resets them to the dimension that matches the edition count.
     */
    int height;
    int width1;
    private Fragment fragSlider;
    FrameLayout fragm_menu;
    /**
     * Request codes: each task is built with one of these, and resultfromNetwork switches on it to
     * handle the reply.
     */
    private static final int CHECK_SUBSCRIPTION = 9;
    TextView tv_editon_name,tv_back_news_feed,tv_title_edtion,tv_continue;
    TextView editon_dureaction,editon_price;
    LinearLayout rl_main;
    /**
     * Index into editionList of the chosen edition; it is -1 until the list loads, and the
     * continue button does nothing while it stays -1.
     */
    int edition_selected=-1;
    /**
     * Rotation in degrees of the last animation's target, used as the start of the next one.
     */
    float start_angle=0;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private static final int EDITION_GET = 5;
    int pso=1;
    private static final int EDITION_SAVE=8;
    private FragmentActivity activity;
    /**
     * Edition id stored in preferences, used to preselect the matching edition when the list
     * arrives.
     */
    int selecte_country_name = 0;
    /**
     * Type of the edition being chosen; onEditionSelect sets it, and it is written to preferences
     * only after the save reply arrives.
     */
    String edition_type = "";
    RoundedImageView iv_loading_editon;
    RelativeLayout rl_circle,rl_lading_screen;
    /**
     * Holds the string "true" when the fragment was opened with skip_paress set to true; the back
     * control then opens New_UserActivity instead of popping the stack.
     */
    String is_comming_login_registr = "false";

    public EditionNewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_edition_new, container, false);
        // Both start at the full circle size from width_height and may be shrunk once the edition
        // count is known.
        height = (int) getResources().getDimension(R.dimen.width_height);
        width1 = (int)getResources().getDimension(R.dimen.width_height);
        circularLayout = (CircularLayout)view.findViewById(R.id.circular_layout);
        rl_circle = (RelativeLayout)view.findViewById(R.id.rl_circle);
        rl_main = (LinearLayout) view.findViewById(R.id.rl_main);
        tv_editon_name  = (TextView)view.findViewById(R.id.editon_name);
        tv_title_edtion  = (TextView)view.findViewById(R.id.tv_title_edtion);
        tv_back_news_feed = (TextView) view.findViewById(R.id.tv_back_news_feed);
        tv_continue = (TextView) view.findViewById(R.id.tv_continue);
        editon_price = (TextView)view.findViewById(R.id.editon_price);
        editon_dureaction = (TextView)view.findViewById(R.id.editon_dureaction);
        rl_lading_screen = (RelativeLayout)view.findViewById(R.id.rl_lading_screen);
        iv_loading_editon = (RoundedImageView)view.findViewById(R.id.iv);
        // The loading overlay stays hidden until a save starts.
        rl_lading_screen.setVisibility(View.GONE);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        activity = getActivity();
        // Read before the list loads so initEditorCircleLayout can match it against each edition's
        // id.
        selecte_country_name = AppPreferences.getInstance(activity).getEditionId();

        // Tablet hosts are not a HomeActivity and skip the menu icon.
        HomeActivity homeActivity = getActivity() instanceof HomeActivity ? (HomeActivity) getActivity() : null;
        if ((homeActivity != null) && (homeActivity.getToggleButton() != null)) {
            homeActivity.setMenuIconWhite(true);
        }
        if (bundle != null) {
            bundle.containsKey("country_name");
            // Arrivals marked with user_comming_from hide the back control; skip_paress is checked
            // only when that key is absent.
            if(bundle.containsKey("user_comming_from"))
            {
                tv_back_news_feed.setVisibility(View.GONE);
            }
            else if(bundle.containsKey("skip_paress")){
                is_comming_login_registr = bundle.getString("skip_paress");
                if(is_comming_login_registr.equalsIgnoreCase("true")) {
                    tv_back_news_feed.setText(activity.getResources().getString(R.string.register_str));
                    tv_back_news_feed.setVisibility(View.GONE);
                }

            }
        }

        // On phones the host is cast to HomeActivity without a check, so it must be one; its
        // right-hand drawer is locked closed while the user chooses.
        if (!MainActivity.isTablet(getActivity())) {

            if (((HomeActivity) getActivity()).getDrawerLayout() != null) {
                ((HomeActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        }
        // May be null when the host has no fragment with this tag; the save handler checks for
        // that before updating it.
        fragSlider = activity.getSupportFragmentManager().findFragmentByTag("FragmentSlider");

        tv_back_news_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping back does nothing on tablets.
                if (!MainActivity.isTablet(getActivity())) {

                    if(is_comming_login_registr.equalsIgnoreCase("true"))
                    {
                        startActivity(new Intent(activity,New_UserActivity.class));
                        ((HomeActivity)getActivity()).finish();

                    }
                    else {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }
        });
        // Continue acts on the edition last touched, or on the one preselected when the circle was
        // built.
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditionSelect(edition_selected);
            }
        });

        editionList = new ArrayList<>();
        // Images for the large preview are cached on disk only and show the placeholder while
        // loading or after a failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(options).build();
        imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so this config applies only if no other code
        // initialised it first.
        if (!imageLoader.isInited()) {
            imageLoader.init(config);
        }
        // The circle stays hidden, with room for one child, until editions arrive.
        circularLayout.setCapacity(1);
        circularLayout.setVisibility(View.GONE);
        // Starts the load; the rest of the screen is built in the EDITION_GET branch of
        // resultfromNetwork.
        getSaveEditionAndCategory();


    }



    /**
     * Builds the chooser for a non-empty list: it sizes the circle and its children from the
     * count, adds one image per edition, and marks the starting selection. The only caller passes
     * at least one edition, so count is never zero here.
     */
    private void initEditorCircleLayout(ArrayList<Edition> editionList) {


        final int count = editionList.size();
        circularLayout.removeAllViews();
        rl_circle.setVisibility(View.VISIBLE);
        // All sizes are pixels from getDimension.
        int diamet = (int) getResources().getDimension(R.dimen.width_height);
        int diameter1 = -1;
        // Every branch from one to five divides by three: count-2 for five, count-1 for four,
        // count for three, count+1 for two and count+2 for one; a base of 300 px gives 100 px.
        if(count==5) {
            diameter1 = diamet / (count-2);
        }
        else if(count==4) {
            diameter1 = diamet / (count-1);
        }
        else if(count==3) {
            diameter1 = diamet / (count);
        }
        else if(count==2)
        {
            diameter1 = diamet/(count+1);
        }
        else if(count==1)
        {
            diameter1 = diamet/(count+2);
            // A single edition hides the rotating circle container.
            rl_circle.setVisibility(View.GONE);
        }
        else
        {
            // For six or more, count - total is always 3, so the size is a third of the base minus
            // 25 px for each edition above five; from twelve on, 20 px for each edition above
            // eleven is taken back. With a base of 600 and count 12, multiply is 175, reduced to
            // 155, giving 200 - 155 = 45.
            int total   = (count-3);
            int mulitply = ((count-5)*25);
            if(count>=12)
            {
                mulitply = (Math.abs(mulitply) - (20*(count-11)));
            }
            diameter1 = diamet/(count-total)-Math.abs(mulitply);
        }

        // Capacity is set to the count before the children are added.
        circularLayout.setCapacity(count);
        circularLayout.setVisibility(View.VISIBLE);
        // Every touch on the circle computes the angle from its centre to the finger and animates
        // the container to that angle.
        circularLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float angle = 0;
                // Angle in degrees from atan2 of the offsets to the centre, negated. A touch
                // directly above the centre gives atan2(0, positive) = 0°; a touch to the right at
                // the centre's height gives atan2(negative, 0) = -90°, negated to 90°.
                angle = -(float)Math.toDegrees(Math.atan2((width1/2 - motionEvent.getX()), (double)(height/2 - motionEvent.getY())));
                rorate_AntiClockwise(rl_circle,angle);
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.edition_row_view, null);
            final CircleImageView view_first = (CircleImageView) view.findViewById(R.id.grid_image);
            // The index is stored as a string tag and parsed back in the touch listener to find
            // the edition.
            view_first.setTag(String.valueOf(i));
            view_first.setPadding(7,7,7,7);
            Log.e("test","editionList.get(i).getImage()"+editionList.get(i).getImage());
            // Spaces are encoded as %20 for Picasso, while the preview image set through setImage
            // receives the raw URL.
            String path = editionList.get(i).getImage().replace(" ", "%20");
            Log.e("test","path=>>>"+path);
            Picasso.with(getActivity())
                    .load(path).error( R.drawable.no_image)
                    .into(view_first);
            // A non-numeric id throws here; this method runs inside the EDITION_GET try block, so
            // that shows the network-error toast. When several ids match, the last one wins.
            if(selecte_country_name==Integer.parseInt(editionList.get(i).getId()))
            {
                edition_selected = i;
            }
            // Selection happens on any touch event on the image, not only a click, and repeats for
            // each event of the gesture.
            view_first.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    int position = Integer.parseInt(v.getTag().toString());
                    edition_selected = position;
                    final Edition edition = editionList.get(position);
                    if(edition!=null)
                    {
                        tv_editon_name.setText(""+edition.getEdition_name());
                        tv_title_edtion.setText(""+edition.getEdition_name());
                        setImage(edition.getImage(),iv_loading_editon);
                        // Premium editions show plan title and price; the Spanish title is used
                        // only when the language preference is "es", otherwise the English one.
                        if(edition.is_premium!=null&&edition.is_premium.equalsIgnoreCase("true")) {
                            if (AppPreferences.getInstance(activity).getLanguage().equalsIgnoreCase("es")) {
                                editon_dureaction.setText(edition.getPlan_title_spanish());
                            } else {
                                editon_dureaction.setText(edition.getPlan_title_english());
                            }
                            editon_price.setText(getActivity().getResources().getString(R.string.price) + edition.getPrice());
                            editon_dureaction.setVisibility(View.VISIBLE);
                            editon_price.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            editon_dureaction.setVisibility(View.GONE);
                            editon_price.setVisibility(View.GONE);
                        }
                    }
                    // Re-styles every row: the touched one gets the selected background and 7 px
                    // padding, the others the unselected background and no padding.
                    for(int j=0;j<count;j++)
                    {
                        if(position==j)
                        {
                            circularLayout.getChildAt(j).setBackgroundResource(R.drawable.round_edition);
                            circularLayout.getChildAt(j).setPadding(7,7,7,7);
                        }
                        else
                        {
                            circularLayout.getChildAt(j).setPadding(0,0,0,0);
                            circularLayout.getChildAt(j).setBackgroundResource(R.drawable.round_unselected_bg);
                        }
                    }
                    return false;
                }
            });
            RelativeLayout.LayoutParams relativeParams;
            // Up to nine editions, the circle takes a fixed smaller size (one for eight or nine,
            // another for fewer), and every child takes circle_ediitor_size in place of the size
            // computed above. Beyond nine, only the centre values are reset to width_height, and
            // the children keep the computed size.
            if (count <= 9) {
                relativeParams= new RelativeLayout.LayoutParams(diameter1, diameter1);
                if (count >= 8) {
                    relativeParams.height = (int) activity.getResources().getDimension(R.dimen.width_height_nine_eight);
                    relativeParams.width = (int) activity.getResources().getDimension(R.dimen.width_height_nine_eight);
                    // height and width1 follow the circle's size so the touch angle is measured
                    // from its new centre.
                    height = (int) getResources().getDimension(R.dimen.width_height_nine_eight);
                    width1 = (int) getResources().getDimension(R.dimen.width_height_nine_eight);
                    relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    relativeParams.height = (int) activity.getResources().getDimension(R.dimen.width_height_two_circle);
                    relativeParams.width = (int) activity.getResources().getDimension(R.dimen.width_height_two_circle);
                    height = (int) getResources().getDimension(R.dimen.width_height_two_circle);
                    width1 = (int) getResources().getDimension(R.dimen.width_height_two_circle);
                    relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                circularLayout.setLayoutParams(relativeParams);
                diameter1 = (int) activity.getResources().getDimension(R.dimen.circle_ediitor_size);

            } else {
                relativeParams = new RelativeLayout.LayoutParams(diameter1, diameter1);
                relativeParams.height = (int) activity.getResources().getDimension(R.dimen.width_height);
                relativeParams.width = (int) activity.getResources().getDimension(R.dimen.width_height);
                height = (int) getResources().getDimension(R.dimen.width_height);
                width1 = (int) getResources().getDimension(R.dimen.width_height);
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            // Added at index i so the child order matches the order of editionList.
            RelativeLayout.LayoutParams params1  = new RelativeLayout.LayoutParams(diameter1, diameter1);
            circularLayout.addView(view, i, params1);

        }

        // Without a stored match, the first edition is selected.
        if(edition_selected==-1) {
            edition_selected = 0;
        }
        setImage(editionList.get(edition_selected).getImage(),iv_loading_editon);
        tv_editon_name.setText(""+editionList.get(edition_selected).getEdition_name());
        tv_title_edtion.setText(""+editionList.get(edition_selected).getEdition_name());
        circularLayout.getChildAt(edition_selected).setBackgroundResource(R.drawable.round_edition);
        // The starting selection gets 2 px padding, unlike the 7 px a touch applies.
        circularLayout.getChildAt(edition_selected).setPadding(2,2,2,2);

    }

    /**
     * Animates the view's rotation over 500 ms from the previous target to the new angle.
     * start_angle is updated at once, so a touch during a running animation starts the next one
     * from the last target rather than from the angle on screen.
     */
    public void rorate_AntiClockwise(View v, float angle )
    {

        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", start_angle, angle);
        anim.setDuration(500);
        anim.start();
        start_angle=angle;
    }


    /**
     * this method is used to load the editions and categories from the server
     **/

    private void getSaveEditionAndCategory() {
        // The body carries the user id and key; any JSON or task error is printed and dropped,
        // which leaves the circle hidden.
        try {
            if (Utils.isNetworkAvailable(activity)) {
                JSONObject jsonObjectUserId = new JSONObject();
                jsonObjectUserId.put("userId", AppPreferences.getInstance(activity).getUserId());
                jsonObjectUserId.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(activity, EDITION_GET,  jsonObjectUserId.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                // This load shows the task's progress dialog, unlike the later requests.
                networkTask.setProgressDialog(true);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsapp.example/contentaggregate/ServicesNew/edition_and_category");
            } else {
                Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * this method is used to save the selected edition of the user on the server
     **/

    private void saveEditionAndCategory(int selectEditionId) {
        // Sends the chosen edition id. The overlay replaces the circle until onHiddenChanged
        // switches them back, and the reply goes to the EDITION_SAVE branch.
        try {
            if (Utils.isNetworkAvailable(activity)) {
                rl_lading_screen.setVisibility(View.VISIBLE);
                rl_circle.setVisibility(View.GONE);
                JSONObject js = new JSONObject();

                js.put("userId", AppPreferences.getInstance(activity).getUserId());
                js.put("editionId", selectEditionId);
                js.put("ApiKey", "YOUR_API_KEY");
                Log.e("save_edition",js.toString());

                NetworkTask networkTask = new NetworkTask(activity, EDITION_SAVE, js.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsapp.example/contentaggregate/ServicesNew/save_edition");
            } else {
                Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Asks the server about the user's subscription to this premium edition; the
     * CHECK_SUBSCRIPTION branch reads the reply and looks the edition up again through
     * edition_selected.
     */
    private void checkSubscriptionApi(Edition edition) {
        try {
            if (Utils.isNetworkAvailable(activity)) {
                JSONObject jsonObjectUserId = new JSONObject();
                jsonObjectUserId.put("user_id", AppPreferences.getInstance(activity).getUserId());
                jsonObjectUserId.put("edition_id", edition.getId());
                jsonObjectUserId.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(activity, CHECK_SUBSCRIPTION, jsonObjectUserId.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsapp.example/contentaggregate/ServicesNew/check_subscription");
            } else {
                Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void resultfromNetwork(String response, int requestType, int responseCode, String url) {
        Log.e("edition","res12"+response);
        // Replies of zero or one character are ignored, leaving the screen as it was.
        if(response.length()>1) {

            switch (requestType) {
                case CHECK_SUBSCRIPTION:
                    try {
                        Gson gson = new Gson();
                        Log.e("hhh", "repons subscription=>" + gson.toString());
                        CheckSubscriptionReponse checkSubscriptionReponse = gson.fromJson(response, CheckSubscriptionReponse.class);
                        if (checkSubscriptionReponse != null) {
                            // The edition is read from the selection current when the reply
                            // arrives, not from the one that was sent.
                            Edition edition = editionList.get(edition_selected);
                            // A premium tag of 0 leads to payment: guests get the login prompt and
                            // logged-in users the subscription screen; any other value saves the
                            // edition directly.
                            if (checkSubscriptionReponse.getPremium_tag() == 0) {
                                if (!AppPreferences.getInstance(getActivity()).getLogin()) {
                                    openScraptionBeforLoingAlertDialog();

                                } else {
                                    String title = "";
                                    String description = "";
                                    // Here English text is used only for "en" and Spanish
                                    // otherwise, the reverse of the test in the touch handler.
                                    if (AppPreferences.getInstance(getActivity()).getLanguage().equalsIgnoreCase("en")) {
                                        title = edition.getPlan_title_english();
                                        description = edition.getPlan_description_english();
                                    } else {
                                        title = edition.getPlan_title_spanish();
                                        description = edition.getPlan_description_spanish();
                                    }
                                    // The duration text passed last is what is currently shown
                                    // under the edition, not a field of the edition.
                                    SubscriptionFragment fragobj = SubscriptionFragment.getInstance(title,edition.getDuration(), edition.getPrice(), description, edition.getId(), edition.getSubscription_id_android(),editon_dureaction.getText().toString());
                                    FragmentManager manager = activity.getSupportFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    // Added rather than replaced, so this chooser stays beneath
                                    // the subscription screen and returns on back.
                                    transaction.add(R.id.frameLayout, fragobj);
                                    transaction.addToBackStack("");
                                    transaction.commit();
                                }
                            } else {
                                saveEditionAndCategory(Integer.parseInt(editionList.get(edition_selected).getId()));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "exception caught");
                    }
                    break;
                case EDITION_SAVE:
                    // Each preference write uses the edition at edition_selected; the id is parsed
                    // to an int before it is stored.
                    AppPreferences.getInstance(activity).setEditionSelectedFirst(true);
                    String edition_name2 = editionList.get(edition_selected).getEdition_name();
                    AppPreferences.getInstance(activity).setEdition(edition_name2);
                    AppPreferences.getInstance(activity).setCityForWeather(editionList.get(edition_selected).getCityForWeather());

                    int position = edition_selected;
                    int int_edition = Integer.parseInt(editionList.get(position).getId());
                    Log.e("hhh", "editionId=>" + int_edition);
                    AppPreferences.getInstance(activity).setEditionId(int_edition);
                    // Called after the new edition id has been stored.
                    MyGcm.getInstance(getActivity()).init();

                    AppPreferences.getInstance(activity).setSelecteEditionType(edition_type);
                    // The slider fragment, when present, is cast and given the new edition name.
                    if (fragSlider != null) {
                        ((SliderFragment) fragSlider).updateEditionTextView(edition_name2);
                        ((SliderFragment) fragSlider).updateEditionCity(edition_name2);
                    }
                    // open stories fragment

                    if (!MainActivity.isTablet(activity)) {
                        // Unless the news list is already on screen, the whole back stack is
                        // cleared so the news list replaces the chooser at the root.
                        if (!(getActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof NewsListFragment)) {

                            getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        // The same date is written to the adapter's static field and passed to the
                        // news list.
                        String date = CustomNewsListAdapter.mDate = Utils.getDate();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("ismorning", Utils.isMornig());
                        bundle.putString("date", date);
                        NewsListFragment newsListFragment = new NewsListFragment();
                        newsListFragment.setArguments(bundle);
                        FragmentManager manager = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.replace(R.id.frameLayout, newsListFragment);
                        transaction.commit();
                        AppPreferences.getInstance(getActivity()).setScreen("Edition");
                        // Phones cast the host to HomeActivity to move its tab highlight to home
                        // and show the new edition.
                        HomeActivity homeActivity = (HomeActivity) activity;
                        homeActivity.changeCurrentRed(homeActivity.getR_home());
                        homeActivity.changePageIcon(homeActivity.getI_home());
                        homeActivity.updateEditionCity(edition_name2);
                        homeActivity.updateEditionTextView(edition_name2);

                    } else {

                        // Tablets pass only the date, without the ismorning flag.
                        String date = CustomNewsListAdapter.mDate = Utils.getDate();
                        FragmentManager manager = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("date", date);
                        NewsListFragment newsListFragment = new NewsListFragment();
                        newsListFragment.setArguments(bundle);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.replace(R.id.frameLayout, newsListFragment);
                        transaction.commit();
                        AppPreferences.getInstance(getActivity()).setScreen("Edition");

                    }
                    // On tablets this runs after the else branch above, and also pops this
                    // fragment off the stack; the slider was updated above.
                    if (MainActivity.isTablet(activity)) {
                        AppPreferences.getInstance(activity).setSelecteEditionType(edition_type);
                        getFragmentManager().popBackStackImmediate();
                    }
                    break;
                case EDITION_GET:
                    // The main layout is shown even if parsing fails.
                    rl_main.setVisibility(View.VISIBLE);
                    rl_lading_screen.setVisibility(View.GONE);
                    try {
                        Gson gson = new Gson();
                        BaseResponse baseResponse = gson.fromJson(response, BaseResponse.class);
                        // A reply without data throws here and is caught below, leaving an empty
                        // chooser with a network-error toast.
                        editionList = baseResponse.data.getEditions();
                        // An empty or null list leaves the circle hidden and only logs.
                        if (editionList != null && editionList.size() > 0) {
                            initEditorCircleLayout(editionList);
                        } else {
                            Log.e("test", "Not found city");
                        }
                    } catch (Exception e) {
                        Log.e("Exception", "exception caught");
                        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    }

    /**
     * Shown to guests who picked a paid edition: No just closes it, and Yes opens MainActivity and
     * finishes the host.
     */
    private void openScraptionBeforLoingAlertDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_subscraption);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent=new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();


            }
        });
        dialog.show();
    }


    /**
     * Loads the preview through Universal Image Loader with the disk-only options built in
     * onViewCreated.
     */
    private void setImage(String photoUrl, RoundedImageView ivPhoto) {
        imageLoader.displayImage(photoUrl, ivPhoto, options);
    }



    /**
     * Acts only when an edition is selected. Editions whose is_premium equals "true", in any
     * letter case, go through the subscription check; the others are saved directly.
     */
    public void onEditionSelect(int selected_edit_position) {
        if (selected_edit_position != -1) {
            HomeActivity homeActivity = getActivity() instanceof HomeActivity ? (HomeActivity) getActivity() : null;
            if (homeActivity != null) {
                // The side menu refresh runs before the request, whether or not the request
                // succeeds.
                homeActivity.todayDataSetSideMenu();
            }
            // Reads the edition from the field edition_selected, the same value the continue
            // button passes in.
            final Edition edition = editionList.get(edition_selected);
            edition_type = edition.getType();
            if (edition.is_premium != null && edition.is_premium.equalsIgnoreCase("true")) {
                checkSubscriptionApi(edition);
            } else {
                saveEditionAndCategory(Integer.parseInt(edition.getId()));
            }
        }
    }
    /**
     * When the chooser becomes visible again, the loading overlay from a save is removed and the
     * circle returns.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            rl_lading_screen.setVisibility(View.GONE);
            rl_circle.setVisibility(View.VISIBLE);
        }
        setMenuVisbile();
    }

    private void setMenuVisbile() {
    }
}
