/*
 * Hosts the main news screen: one fragment container under a menu toggle, a left drawer of section
 * rows, a right drawer, and seven weekday tiles that open past editions. onCreate picks the first
 * fragment from preferences and launch extras, wires both drawers, sets up the shared image loader
 * and colours the tile for today or for a history date passed in the intent. Section taps go
 * through onClick and tile taps through their own listeners. These swap fragments with
 * changeFragment, changehomeFragment or changehistoryFragment, and move the enlarged icon and red
 * marker together. Static fields expose this instance, some of its views and the pending purchase
 * to other classes, and subscription and version replies return through resultfromNetwork.
 */
package com.dallatix.view.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dallatix.AppRestartService;
import com.dallatix.R;
import com.dallatix.adapter.CustomNewsListAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DialogTask;
import com.dallatix.models.BaseResponse;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.models.VersionRepons;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.CustomTextView;
import com.dallatix.utils.InstanceHomeActivity;
import com.dallatix.utils.LetterSpacingTextView;
import com.dallatix.utils.Utils;
import com.dallatix.utils.YahooWeatherInfo2;
import com.dallatix.view.fragments.AboutUsFragment;
import com.dallatix.view.fragments.BreakingNewsFragment;
import com.dallatix.view.fragments.EditionNewFragment;
import com.dallatix.view.fragments.ExtraNewsFragment;
import com.dallatix.view.fragments.FavoritesFragment;
import com.dallatix.view.fragments.HistoryFragment2;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.ProfileFragment;
import com.dallatix.view.fragments.SettingFragment;
import com.dallatix.view.fragments.SliderFragment;
import com.dallatix.view.fragments.SubscriptionFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: DialogTask.DialogListener for dialog buttons, whose positive button
 * ends the process; View.OnClickListener for the drawer section rows; and NetworkTask.Result for
 * the replies to the subscription and version requests.
 */
public class HomeActivity extends AppCompatActivity implements DialogTask.DialogListener, View.OnClickListener, NetworkTask.Result {
    /**
     * Assigned in onCreate before the first fragment is committed, so a fragment built there
     * already sees the live instance; versionCheckApi and openAppUpateDialog use it as their
     * Context.
     */
    public static HomeActivity homeActivity;
    /**
     * Edition, price and duration of a pending purchase. Other code must fill them before the
     * billing result reaches onActivityResult, because subscriptionApi sends them as they stand,
     * empty strings included.
     */
    public static String purchase_edition_id = "", purchase_price = "", purchase_duration = "";
    /**
     * Request code that marks a version-check reply in resultfromNetwork; subscriptionApi uses 1
     * instead.
     */
    static final int VERSION_CHECK = 10;
    /**
     * Static, so one list is shared by every instance and kept for as long as the process lives.
     */
    static ArrayList<News> newsList;
    /**
     * Morning choice carried across restarts: read from the ismorningback extra in onCreate and
     * written back as text into both restart intents.
     */
    public static boolean ismorning_back;
    public static LetterSpacingTextView editionTextView;
    public static CustomTextView toggle;
    public static TextView tv_city;
    /**
     * The mDate launch extra in yyyy-MM-dd form; null when the activity starts without it, and
     * then no history date is highlighted.
     */
    public static String dateprevious = "";
    /**
     * Used as the request code for the whole combined permission request in
     * checkAndRequestPermissions, not only for the phone-state permission.
     */
    final int REQUEST_READ_PHONE_STATE = 234;
    final int REQUEST_WRITE = 235;
    final int REQUEST_READ = 236;
    final int REQUEST_CAMERA = 237;
    int PERMISSION_ALL = 1001;
    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
    DrawerLayout drawerLayout;
    Fragment BreakingNewsUpdateFragment;
    SliderFragment sliderFragment;
    CustomTextView arrwo_toggle, cross;
    /**
     * Count shown in the breaking-news badge; setBreakingNewsSize must run before
     * updateTotalBreakingNews for the badge to show it.
     */
    int breakingNewsSize;
    /**
     * Today's weekday with Monday as 0. DAY_OF_WEEK minus 2 gives Monday 0 through Saturday 5 and
     * Sunday -1, and startNewsScreen turns the -1 into 6 on first use.
     */
    int dayOfTheWeekNo;
    ActionBarDrawerToggle actionBarDrawerToggle;
    RelativeLayout relativeLayout;
    TextView toggleBg;
    //Side bar controls
    LinearLayout llHomeLayout, llHistoryLayout, llBreakingNewsLayout, llFavoriteLayout, llAccountLayout,
            llAboutUsLayout, llSettingsLayout, llLogoutLayout, llCountryLayout;
    RelativeLayout rl_edition_layout;
    LinearLayout lin_monday, lin_tuesday, lin_wednesday, lin_thursday, lin_friday, lin_saturday, lin_sunday;
    /**
     * current_visible_red is the one red marker that is visible; changeCurrentRed hides it before
     * showing the next.
     */
    ImageView ivHomeRed, r_favorite, r_breakingNews, r_country, r_setting, r_profile, r_history, r_aboutUs, r_logout, current_visible_red;
    /**
     * i_current is the drawer icon drawn at the larger text size; changePageIcon moves that role
     * from one icon to the next.
     */
    TextView breakingNewsNo, tvTemp, tv_monday, tv_tuesday, tv_wednesday, tv_thursday, tv_friday, tv_saturday, tv_sunday,
            i_current, i_home, i_break, i_profile, i_favorite, i_history, i_country, i_setting, i_about, i_logout,
            tvMonth, tvDate;
    RelativeLayout rlTempLayout, rlBreakingNewsNo, rlWIconLayout;
    ImageView ivWicon;
    View rlLineLayout;
    TextView tvMorning, tab_temp;
    TextView tvIcon;
    boolean isTab;
    FrameLayout toggleFrame;
    ArrayList<News> extraNewsList;
    BaseResponseNewsList base;
    ArrayList<Integer> randomeArrNewsDetail = new ArrayList<>();
    Locale locale;
    ImageLoader mImageLoader;
    DisplayImageOptions options;
    /**
     * historydate and todayDate both use the tile form, day and short month with dots removed, so
     * a plain contains on a tile label finds the matching weekday.
     */
    String historydate = "";
    String todayDate = "";
    /**
     * Set only by positiveButtonClick; when it is true, onDestroy ends the whole process.
     */
    boolean isExitClicked = false;
    /**
     * Raw purchase JSON and its orderId from the last successful result in onActivityResult;
     * subscriptionApi sends the order id as transaction_id.
     */
    String purchaseData = "";
    String transacastion_id = "";

    /**
     * The order of steps matters. dateprevious is read before assignDayValue runs. The static
     * homeActivity is set before loadFragment commits. setNavigationLayout runs before
     * setSideNavValues, which must run before any changeCurrentRed call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance with InstanceHomeActivity before any other setup runs.
        InstanceHomeActivity.setHomeActivity(this);
        // Clears the day-changed flag each time the activity is created.
        AppPreferences.getInstance(this).setHasDayChanged(false);
        // An empty stored version means none was saved yet, so only a different non-empty value
        // triggers the logout. 1.2 is stored straight after, so a given change logs the user out
        // once.
        String version = AppPreferences.getInstance(HomeActivity.this).getApplicationVersion();
        if (!version.equals("") && !version.equals("1.2")) {
            Utils.logout(this);
        }
        AppPreferences.getInstance(this).setApplicationVersion("1.2");
        Utils.updateConfig(this);
        // Resets the incoming-notification flag on every creation.
        AppPreferences.getInstance(this).setCommingNotifcation(false);
        // Tablets are forced to landscape. On releases below Android 8.0 the next check runs
        // afterwards and forces portrait, so an older tablet ends up in portrait.
        if (Boolean.valueOf(MainActivity.isTablet(this)))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_home);
        // Plays the slide animation for the transition that brought this screen up.
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        toggle = findViewById(R.id.toggele);
        // A VmPolicy built with no options enabled replaces whatever VM policy was active, so no
        // VM-level strict-mode check applies in this process afterwards.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The request runs only while getPhonePermissionAsk returns false.
        // setPhonePermission(true) is written right after the request starts, without waiting for
        // the user's answer.
        boolean isPermissionAsk = AppPreferences.getInstance(this).getPhonePermissionAsk();
        Log.e("test", "==>>>>" + isPermissionAsk);
        if (!isPermissionAsk) {

            checkAndRequestPermissions();
            AppPreferences.getInstance(this).setPhonePermission(true);

        }
        toggleBg = findViewById(R.id.toggle_bg);

        arrwo_toggle = findViewById(R.id.arrow_toggele);

        drawerLayout = findViewById(R.id.drawer_layout);
        // Finalization and collection run first, so the free-memory figure logged below reflects
        // the heap after cleanup.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        // Heap in use is total minus free, and headroom is the maximum heap minus that. For
        // example, a 256 MB maximum with 100 MB in use leaves 156 MB, which is logged in bytes.
        long allocatedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long presFreeMemory = Runtime.getRuntime().maxMemory() - allocatedMemory;
        // Integer division by 1048576 truncates to whole mebibytes before the Double is built, so
        // 120,000,000 bytes becomes 114.0.
        Double allocatedMemorynew = new Double(Runtime.getRuntime().totalMemory() / 1048576);
        // Cleared on every creation; restartActivity sets it to true before handing off to
        // AppRestartService, and the root back press on the news list clears it again.
        AppPreferences.getInstance(getApplicationContext()).setIsServiceActivty(false);
        Log.e("mmm", "freeMemory=>" + presFreeMemory);

        // restartActivity and restartActivityHomeButton write these three extras as strings;
        // parseBoolean turns a missing or non-true ismorningback into false.
        dateprevious = getIntent().getStringExtra("mDate");
        String selectedTab = getIntent().getStringExtra("SelectedTab");
        ismorning_back = Boolean.parseBoolean(getIntent().getStringExtra("ismorningback"));
        // The tab from the extras is saved only when a date came with it, so a launch without
        // mDate keeps the tab already stored.
        if (dateprevious != null && selectedTab != null) {
            AppPreferences.getInstance(this).setSelectedTab(selectedTab);
        }

        Log.e("hhh", "width" + Utils.getDeviceWith(this));

        // Static field of NewsListFragment, reset to -1 on every creation before the first
        // fragment is built.
        NewsListFragment.isMInt = -1;
        relativeLayout = findViewById(R.id.rl_root);
        // The breaking-news preference wins over every extra. Otherwise lang_change, type, skip
        // and new_user are checked in that order, the first one present decides, and
        // NewsListFragment is the fallback. For example, extras holding both type=profile and skip
        // open ProfileFragment and leave skip in the intent.
        Fragment fragment;
        homeActivity = this;
        if (AppPreferences.getInstance(this).getBreakingNews()) {
            fragment = new BreakingNewsFragment();
        } else if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("lang_change")) {
                // A lang_change extra set to false opens the news list instead of going on to the
                // later checks.
                if (getIntent().getExtras().getBoolean("lang_change")) {
                    fragment = new SettingFragment();
                } else
                    fragment = new NewsListFragment();
            } else if (getIntent().hasExtra("type")) {
                // Compared without regard to case, so PROFILE also opens the profile; any other
                // type value opens the news list.
                if (getIntent().getExtras().getString("type").equalsIgnoreCase("profile")) {
                    fragment = new ProfileFragment();
                } else
                    fragment = new NewsListFragment();
            } else if (getIntent().hasExtra("skip")) {
                // Removed because restartActivityHomeButton reuses this same intent, and a
                // relaunch would otherwise open the edition picker again.
                getIntent().removeExtra("skip");
                fragment = new EditionNewFragment();
                Bundle bundle = new Bundle();
                // EditionNewFragment reads this key; the flag is passed as the text true, not as a
                // boolean.
                bundle.putString("skip_paress", "true");
                fragment.setArguments(bundle);
            } else if (getIntent().hasExtra("new_user")) {
                // Removed for the same reason as skip: restartActivityHomeButton relaunches with
                // this very intent.
                getIntent().removeExtra("new_user");
                fragment = new EditionNewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("user_comming_from", "true");
                fragment.setArguments(bundle);
            } else
                fragment = new NewsListFragment();
        } else
            fragment = new NewsListFragment();


        // Committed with no back-stack entry, so back on this first fragment reaches the
        // empty-stack branch of onBackPressed.
        loadFragment(fragment);

        // Installs the drawer toggle and its slide handling before the side views are looked up.
        setNavigationLayout();
        // Finds the drawer views, sets their listeners and points current_visible_red at the home
        // marker; every later changeCurrentRed call depends on that.
        setSideNavValues();
        toggleFrame = findViewById(R.id.toggle_frame);
        // The click handler is attached only when the layout has a toggle frame.
        if (toggleFrame != null) {

            toggleFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the subscription screen the toggle acts as a back button, and the drawer
                    // is not opened.
                    Fragment fm = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    if (fm != null && fm instanceof SubscriptionFragment) {
                        HomeActivity.this.onBackPressed();

                        return;
                    }
                    Utils.checkFreeMemory(HomeActivity.this);
                    // Opens the left drawer first. On a phone with a detail view open, the
                    // branches below remove that view and close the drawer again, so the tap
                    // dismisses the detail instead of showing the menu.
                    drawerLayout.openDrawer(Gravity.LEFT);
                    Boolean isTablet = MainActivity.isTablet(getApplicationContext());
                    // On phones the branches are checked in this order: detail pager, pie chart,
                    // change-password screen, extra news, and the first match wins. Tablets fail
                    // every test and always reach the last branch.
                    if (!isTablet && MainActivity.fragmentDetailOpen && MainActivity.fragmentDetailViewPager != null) {
                        try {
                            // An IllegalStateException from removing the pager is swallowed so the
                            // drawer still closes.
                            MainActivity.fragmentDetailViewPager.removeitself();
                        } catch (IllegalStateException e) {
                        }
                        drawerLayout.closeDrawers();

                        // Same whole-mebibyte arithmetic as in onCreate; the result is only
                        // logged.
                        Double allocatedMemorynew = new Double(Runtime.getRuntime().totalMemory() / 1048576);
                        Double freeMemorynew = new Double(Runtime.getRuntime().freeMemory() / 1048576);
                        Double maxMemorynew = new Double(Runtime.getRuntime().maxMemory() / 1048576);
                        Double presFreeMemorynew = new Double(Runtime.getRuntime().maxMemory() / 1048576 - allocatedMemorynew);
                        Log.e("hhh", "allocatedMemory=>" + allocatedMemorynew);
                    } else if (!isTablet && MainActivity.fragmentDetailOpen && MainActivity.pieChartViewGraphFragment2 != null) {
                        MainActivity.pieChartViewGraphFragment2.removeitself();
                        drawerLayout.closeDrawers();
                    } else if (!isTablet && MainActivity.fragmentDetailOpen && MainActivity.changePassword != null) {
                        // Pops the top support back-stack entry, then closes the drawer.
                        getSupportFragmentManager().popBackStack();
                        drawerLayout.closeDrawers();
                    } else if (!isTablet && fm instanceof ExtraNewsFragment) {
                        drawerLayout.closeDrawers();
                    } else {
                        // Uses the platform fragment manager, not the support manager used
                        // elsewhere in this class; the drawer opened above stays open.
                        getFragmentManager().popBackStackImmediate();
                    }

                }
            });
        }
        Utils.checkFreeMemory(this);
        // Display defaults: images go to the disk cache but not the memory cache and are decoded
        // at a power-of-two sample size. The news placeholder shows while loading, on failure and
        // for an empty URI.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .resetViewBeforeLoading(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .showImageForEmptyUri(R.drawable.news_placeholder)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .build();

        // Five loader threads at NORM_PRIORITY - 2, which is 3 on the 1 to 10 scale; only one
        // decoded size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // init is called on the process-wide ImageLoader singleton each time this activity is
        // created; getmImageLoader and getDisplayImageOptions expose the loader and options.
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(config);

        // Any exception while building the weekday tiles, such as a missing view, is logged and
        // swallowed, so the drawer-lock setup below still runs.
        try {
            assignDayValue();
        } catch (Exception e) {
            Log.e("test", "Exception" + e.getLocalizedMessage());
        }

        Log.e("hhh", " Selected Type" + AppPreferences.getInstance(this).getSelecteEditionType());
        // Edition type 1 leaves both drawers free. Any other value locks the right drawer closed;
        // sliding that drawer is what selects the history tab.
        String selected_edition_type = AppPreferences.getInstance(this).getSelecteEditionType();
        if (getDrawerLayout() != null) {
            if (selected_edition_type.equalsIgnoreCase("1")) {
                getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        }
    }

    /**
     * Asks for a garbage collection after the base low-memory handling.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * Always makes the toggle visible as well, so calling it undoes any earlier hiding of the
     * toggle.
     */
    public void setMenuIconWhite(boolean whiteIcon) {
        toggle.setVisibility(View.VISIBLE);
        if (whiteIcon)
            toggle.setBackgroundResource(R.drawable.white_menu);
        else
            toggle.setBackgroundResource(R.drawable.menu_gray);
    }

    /**
     * Fills the seven weekday tiles with their day name and the date of the latest such day up to
     * today. It then highlights today's tile, or the history date's, and wires each tile to open
     * the morning or evening edition for its date.
     */
    private void assignDayValue() {
        // Tapping the edition row switches the day/night letter between D and C. Each tile reads
        // that letter when tapped: D means morning, anything else evening.
        final LinearLayout linEdition = (LinearLayout) findViewById(R.id.edition_layout);
        final TextView txt_day_night_img = (TextView) findViewById(R.id.txt_day_night_img);
        final TextView txt_day_night_text = (TextView) findViewById(R.id.txt_day_night_text);
        if (linEdition != null) {
            linEdition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (txt_day_night_img.getText().toString().equalsIgnoreCase("D")) {
                        txt_day_night_img.setText("C");
                        txt_day_night_text.setText("EVENING");
                        Log.e("evening", txt_day_night_img.getText().toString());

                    } else {
                        txt_day_night_img.setText("D");
                        txt_day_night_text.setText("MORNING");
                        Log.e("morning", txt_day_night_img.getText().toString());

                    }

                }
            });
        }
        tv_monday = (TextView) findViewById(R.id.tv_monday);
        tv_tuesday = (TextView) findViewById(R.id.tv_tuesday);
        tv_wednesday = (TextView) findViewById(R.id.tv_wednesday);
        tv_thursday = (TextView) findViewById(R.id.tv_thursday);
        tv_friday = (TextView) findViewById(R.id.tv_friday);
        tv_saturday = (TextView) findViewById(R.id.tv_saturday);
        tv_sunday = (TextView) findViewById(R.id.tv_sunday);
        lin_monday = (LinearLayout) findViewById(R.id.lin_monday);
        lin_tuesday = (LinearLayout) findViewById(R.id.lin_tuesday);
        lin_wednesday = (LinearLayout) findViewById(R.id.lin_wednesday);
        lin_thursday = (LinearLayout) findViewById(R.id.lin_thursday);
        lin_friday = (LinearLayout) findViewById(R.id.lin_friday);
        lin_saturday = (LinearLayout) findViewById(R.id.lin_saturday);
        lin_sunday = (LinearLayout) findViewById(R.id.lin_sunday);

        // EEEE uses the default locale, so the name matched below is the localized weekday. Only
        // English and Spanish names have a branch; with any other name the labels keep their
        // layout text.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String days_of_the_week = sdf.format(new Date());
        Calendar cal = Calendar.getInstance();
        // Gives day and abbreviated month. Dots are stripped because some locales end month
        // abbreviations with one, and stripping keeps the labels and compared dates in one form.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM");
        // Monday 0 through Saturday 5; Sunday yields -1, which startNewsScreen later treats as 6.
        dayOfTheWeekNo = cal.get(Calendar.DAY_OF_WEEK) - 2;
        // The nth date is today minus n days. Each weekday branch gives every tile the offset back
        // to its own weekday, so all seven dates fall within the last six days plus today.
        todayDate = sdf1.format(calcAllDates(cal.getTimeInMillis(), 0)).replace(".", "");
        String FirstdayDate = sdf1.format(calcAllDates(cal.getTimeInMillis(), 1));
        String SeconddayDate = sdf1.format(calcAllDates(cal.getTimeInMillis(), 2));
        String thirdayDate = sdf1.format(calcAllDates(cal.getTimeInMillis(), 3));
        String fourthdayDate = sdf1.format(calcAllDates(cal.getTimeInMillis(), 4));
        String fifthdayDate = sdf1.format(calcAllDates(cal.getTimeInMillis(), 5));
        String sixdayDate = sdf1.format(calcAllDates(cal.getTimeInMillis(), 6));
        // Monday branch: Monday shows today, Sunday yesterday, Saturday two days back, and so on
        // to Tuesday six days back.
        if (days_of_the_week.equalsIgnoreCase("Monday")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + todayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + sixdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + fifthdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + fourthdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + thirdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + SeconddayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + FirstdayDate);
        } else if (days_of_the_week.equalsIgnoreCase("Tuesday")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + FirstdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + todayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + sixdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + fifthdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + fourthdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + thirdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + SeconddayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("Wednesday")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + SeconddayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + FirstdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + todayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + sixdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + fifthdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + fourthdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + thirdayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("Thursday")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + thirdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + SeconddayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + FirstdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + todayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + sixdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + fifthdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + fourthdayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("Friday")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + fourthdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + thirdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + SeconddayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + FirstdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + todayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + sixdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + fifthdayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("SaturDay")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + fifthdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + fourthdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + thirdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + SeconddayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + FirstdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + todayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + sixdayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("Sunday")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + sixdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + fifthdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + fourthdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + thirdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + SeconddayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + FirstdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + todayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("lunes")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + todayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + sixdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + fifthdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + fourthdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + thirdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + SeconddayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + FirstdayDate);
        } else if (days_of_the_week.equalsIgnoreCase("martes")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + FirstdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + todayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + sixdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + fifthdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + fourthdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + thirdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + SeconddayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("miércoles")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + SeconddayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + FirstdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + todayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + sixdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + fifthdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + fourthdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + thirdayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("jueves")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + thirdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + SeconddayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + FirstdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + todayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + sixdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + fifthdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + fourthdayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("viernes")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + fourthdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + thirdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + SeconddayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + FirstdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + todayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + sixdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + fifthdayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("sábado")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + fifthdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + fourthdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + thirdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + SeconddayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + FirstdayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + todayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + sixdayDate.replace(".", ""));
        } else if (days_of_the_week.equalsIgnoreCase("domingo")) {
            tv_monday.setText(getResources().getString(R.string.Monday) + "\n" + sixdayDate.replace(".", ""));
            tv_tuesday.setText(getResources().getString(R.string.tuesday) + "\n" + fifthdayDate.replace(".", ""));
            tv_wednesday.setText(getResources().getString(R.string.wednessday) + "\n" + fourthdayDate.replace(".", ""));
            tv_thursday.setText(getResources().getString(R.string.thrusday) + "\n" + thirdayDate.replace(".", ""));
            tv_friday.setText(getResources().getString(R.string.friday) + "\n" + SeconddayDate.replace(".", ""));
            tv_saturday.setText(getResources().getString(R.string.satday) + "\n" + FirstdayDate.replace(".", ""));
            tv_sunday.setText(getResources().getString(R.string.Sunday) + "\n" + todayDate.replace(".", ""));
        }
        // A history date arrives as yyyy-MM-dd and is reformatted to the tile form, so the 8th of
        // a month becomes 08 plus the short month. A value that fails to parse leaves historydate
        // empty, and today's tile is highlighted instead.
        if (dateprevious != null) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                historydate = sdf1.format((Date) sdf2.parse(dateprevious)).replace(".", "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The history date is used only when the stored tab is history and the date parsed;
        // otherwise today's tile is coloured. Tiles are tested from Monday on, and only the first
        // label that contains the date is coloured.
        if (AppPreferences.getInstance(this).getSelectedTab().equalsIgnoreCase("history") && !historydate.isEmpty()) {
            if (tv_monday.getText().toString().contains(historydate)) {
                lin_monday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_monday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_tuesday.getText().toString().contains(historydate)) {
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_tuesday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_wednesday.getText().toString().contains(historydate)) {
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_wednesday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_thursday.getText().toString().contains(historydate)) {
                lin_thursday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_thursday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_friday.getText().toString().contains(historydate)) {
                lin_friday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_friday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_saturday.getText().toString().contains(historydate)) {
                lin_saturday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_saturday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_sunday.getText().toString().contains(historydate)) {
                lin_sunday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_sunday.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            if (tv_monday.getText().toString().contains(todayDate)) {
                lin_monday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_monday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_tuesday.getText().toString().contains(todayDate)) {
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_tuesday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_wednesday.getText().toString().contains(todayDate)) {
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_wednesday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_thursday.getText().toString().contains(todayDate)) {
                lin_thursday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_thursday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_friday.getText().toString().contains(todayDate)) {
                lin_friday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_friday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_saturday.getText().toString().contains(todayDate)) {
                lin_saturday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_saturday.setTextColor(getResources().getColor(R.color.white));
            } else if (tv_sunday.getText().toString().contains(todayDate)) {
                lin_sunday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_sunday.setTextColor(getResources().getColor(R.color.white));
            }
        }

        // Each tile listener closes the drawer, colours only its own tile and passes its index,
        // Monday 0 to Sunday 6, with the morning choice to startNewsScreen.
        lin_monday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                lin_monday.setBackgroundResource(R.drawable.square_layout_coloring);
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_thursday.setBackgroundResource(R.drawable.square_layout_white);
                lin_friday.setBackgroundResource(R.drawable.square_layout_white);
                lin_saturday.setBackgroundResource(R.drawable.square_layout_white);
                lin_sunday.setBackgroundResource(R.drawable.square_layout_white);
                tv_monday.setTextColor(getResources().getColor(R.color.white));
                tv_tuesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_wednesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_thursday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_friday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_saturday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_sunday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));

                // The Monday tile also records the chosen edition in ismorning_back.
                if (txt_day_night_img.getText().toString().equalsIgnoreCase("D")) {
                    startNewsScreen(true, 0);
                    ismorning_back = true;
                } else {
                    startNewsScreen(false, 0);
                    ismorning_back = false;
                }
            }
        });
        // Same pattern with index 1; the tiles for Wednesday to Sunday follow with 2 to 6.
        lin_tuesday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                lin_monday.setBackgroundResource(R.drawable.square_layout_white);
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_coloring);
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_thursday.setBackgroundResource(R.drawable.square_layout_white);
                lin_friday.setBackgroundResource(R.drawable.square_layout_white);
                lin_saturday.setBackgroundResource(R.drawable.square_layout_white);
                lin_sunday.setBackgroundResource(R.drawable.square_layout_white);
                tv_monday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_tuesday.setTextColor(getResources().getColor(R.color.white));
                tv_wednesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_thursday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_friday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_saturday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_sunday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                if (txt_day_night_img.getText().toString().equalsIgnoreCase("D")) {
                    startNewsScreen(true, 1);
                } else {
                    startNewsScreen(false, 1);
                }
            }
        });
        lin_wednesday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                lin_monday.setBackgroundResource(R.drawable.square_layout_white);
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_coloring);
                lin_thursday.setBackgroundResource(R.drawable.square_layout_white);
                lin_friday.setBackgroundResource(R.drawable.square_layout_white);
                lin_saturday.setBackgroundResource(R.drawable.square_layout_white);
                lin_sunday.setBackgroundResource(R.drawable.square_layout_white);
                tv_monday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_tuesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_wednesday.setTextColor(getResources().getColor(R.color.white));
                tv_thursday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_friday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_saturday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_sunday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                if (txt_day_night_img.getText().toString().equalsIgnoreCase("D")) {
                    startNewsScreen(true, 2);
                } else {
                    startNewsScreen(false, 2);
                }
            }
        });
        lin_thursday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                lin_monday.setBackgroundResource(R.drawable.square_layout_white);
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_thursday.setBackgroundResource(R.drawable.square_layout_coloring);
                lin_friday.setBackgroundResource(R.drawable.square_layout_white);
                lin_saturday.setBackgroundResource(R.drawable.square_layout_white);
                lin_sunday.setBackgroundResource(R.drawable.square_layout_white);
                tv_monday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_tuesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_wednesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_thursday.setTextColor(getResources().getColor(R.color.white));
                tv_friday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_saturday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_sunday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                if (txt_day_night_img.getText().toString().equalsIgnoreCase("D")) {
                    startNewsScreen(true, 3);
                } else {
                    startNewsScreen(false, 3);
                }
            }
        });
        lin_friday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                lin_monday.setBackgroundResource(R.drawable.square_layout_white);
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_thursday.setBackgroundResource(R.drawable.square_layout_white);
                lin_friday.setBackgroundResource(R.drawable.square_layout_coloring);
                lin_saturday.setBackgroundResource(R.drawable.square_layout_white);
                lin_sunday.setBackgroundResource(R.drawable.square_layout_white);
                tv_monday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_tuesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_wednesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_thursday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_friday.setTextColor(getResources().getColor(R.color.white));
                tv_saturday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_sunday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                if (txt_day_night_img.getText().toString().equalsIgnoreCase("D")) {
                    startNewsScreen(true, 4);
                } else {
                    startNewsScreen(false, 4);
                }
            }
        });
        lin_saturday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                lin_monday.setBackgroundResource(R.drawable.square_layout_white);
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_thursday.setBackgroundResource(R.drawable.square_layout_white);
                lin_friday.setBackgroundResource(R.drawable.square_layout_white);
                lin_saturday.setBackgroundResource(R.drawable.square_layout_coloring);
                lin_sunday.setBackgroundResource(R.drawable.square_layout_white);
                tv_monday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_tuesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_wednesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_thursday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_friday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_saturday.setTextColor(getResources().getColor(R.color.white));
                tv_sunday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                if (txt_day_night_img.getText().toString().equalsIgnoreCase("D")) {
                    startNewsScreen(true, 5);
                } else {
                    startNewsScreen(false, 5);
                }
            }
        });
        // Sunday uses index 6, the same value startNewsScreen substitutes for today's -1 on a
        // Sunday.
        lin_sunday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                lin_monday.setBackgroundResource(R.drawable.square_layout_white);
                lin_tuesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_wednesday.setBackgroundResource(R.drawable.square_layout_white);
                lin_thursday.setBackgroundResource(R.drawable.square_layout_white);
                lin_friday.setBackgroundResource(R.drawable.square_layout_white);
                lin_saturday.setBackgroundResource(R.drawable.square_layout_white);
                lin_sunday.setBackgroundResource(R.drawable.square_layout_coloring);
                tv_monday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_tuesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_wednesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_thursday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_friday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_saturday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
                tv_sunday.setTextColor(getResources().getColor(R.color.white));
                if (txt_day_night_img.getText().toString().equalsIgnoreCase("D")) {
                    startNewsScreen(true, 6);
                } else {
                    startNewsScreen(false, 6);
                }
            }
        });
    }

    /**
     * Clears every tile, then colours the one whose label contains todayDate. assignDayValue must
     * have bound the tiles first, since they are used here without null checks.
     */
    public void todayDataSetSideMenu() {
        lin_monday.setBackgroundResource(R.drawable.square_layout_white);
        lin_tuesday.setBackgroundResource(R.drawable.square_layout_white);
        lin_wednesday.setBackgroundResource(R.drawable.square_layout_white);
        lin_thursday.setBackgroundResource(R.drawable.square_layout_white);
        lin_friday.setBackgroundResource(R.drawable.square_layout_white);
        lin_saturday.setBackgroundResource(R.drawable.square_layout_white);
        lin_sunday.setBackgroundResource(R.drawable.square_layout_white);
        tv_monday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
        tv_tuesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
        tv_wednesday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
        tv_thursday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
        tv_friday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
        tv_saturday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));
        tv_sunday.setTextColor(getResources().getColor(R.color.history_news_read_sum_color));

        // Stops at the first match, testing Monday first, as assignDayValue does.
        if (tv_monday.getText().toString().contains(todayDate)) {
            lin_monday.setBackgroundResource(R.drawable.square_layout_coloring);
            tv_monday.setTextColor(getResources().getColor(R.color.white));
        } else if (tv_tuesday.getText().toString().contains(todayDate)) {
            lin_tuesday.setBackgroundResource(R.drawable.square_layout_coloring);
            tv_tuesday.setTextColor(getResources().getColor(R.color.white));
        } else if (tv_wednesday.getText().toString().contains(todayDate)) {
            lin_wednesday.setBackgroundResource(R.drawable.square_layout_coloring);
            tv_wednesday.setTextColor(getResources().getColor(R.color.white));
        } else if (tv_thursday.getText().toString().contains(todayDate)) {
            lin_thursday.setBackgroundResource(R.drawable.square_layout_coloring);
            tv_thursday.setTextColor(getResources().getColor(R.color.white));
        } else if (tv_friday.getText().toString().contains(todayDate)) {
            lin_friday.setBackgroundResource(R.drawable.square_layout_coloring);
            tv_friday.setTextColor(getResources().getColor(R.color.white));
        } else if (tv_saturday.getText().toString().contains(todayDate)) {
            lin_saturday.setBackgroundResource(R.drawable.square_layout_coloring);
            tv_saturday.setTextColor(getResources().getColor(R.color.white));
        } else if (tv_sunday.getText().toString().contains(todayDate)) {
            lin_sunday.setBackgroundResource(R.drawable.square_layout_coloring);
            tv_sunday.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Checks the time of day for today's morning edition, then passes the tile index and today's
     * index to callFragment. Any other tile, or the evening edition, goes straight through.
     */
    private void startNewsScreen(boolean isMorning, int i) {
        // On a Sunday the -1 from assignDayValue becomes 6. The field itself is overwritten, so
        // later taps see 6 as well.
        if (dayOfTheWeekNo == -1) {
            dayOfTheWeekNo = 6;
        }
        if (isMorning && dayOfTheWeekNo == i) {
            // Today's morning edition is not available before 07:00
            SimpleDateFormat simpleformat = new SimpleDateFormat("kk:mm");
            try {
                Date timein = simpleformat.parse("07:00");
                Date timein12 = simpleformat.parse("00:00");
                String onn = simpleformat.format(new Date());
                Date new2Date = simpleformat.parse(onn);
                Log.e("CurrentTime_home", String.valueOf(new2Date));
                // Both bounds are exclusive: at 05:30 the toast shows, and at 07:00 or later the
                // edition opens.
                if (new2Date.before(timein) && new2Date.after(timein12)) {
                    Toast.makeText(HomeActivity.this, getString(R.string.alert_msg_history_no_news), Toast.LENGTH_LONG).show();
                } else {
                    Log.e("i_home_if_else", "" + i);
                    Log.e("dayofthew_home_if_else", "" + dayOfTheWeekNo);
                    callFragment(i, dayOfTheWeekNo, isMorning);
                }
            } catch (ParseException e) {
                // If a time string fails to parse, the edition opens anyway.
                e.printStackTrace();
                Log.e("i_home_catch", "" + i);
                Log.e("dayoftheweek_home_catch", "" + dayOfTheWeekNo);
                callFragment(i, dayOfTheWeekNo, isMorning);
            }
        } else {
            Log.e("i_home_else", "" + i);
            Log.e("dayoftheweek_home_else", "" + dayOfTheWeekNo);
            callFragment(i, dayOfTheWeekNo, isMorning);
        }
    }

    /**
     * Turns a tile index into a day offset of zero or less and opens that date. Tablets start
     * HomeDetailActivityTab; phones swap in a NewsListFragment.
     */
    private void callFragment(int i, int dayNo, boolean isMorning) {
        // Offset in days from today; always zero or in the past
        int count = i - dayNo;

        // Example on a Wednesday (dayNo 2): Monday (0) gives -2; Friday (4) gives 2, which becomes
        // -5, the previous Friday; Wednesday itself gives 0.
        if (count > 0) {
            count = count - 7;
        }
        Log.e("tttt", "isMorning" + isMorning);
        if (MainActivity.isTablet(this)) {
            Intent a = new Intent(this, HomeDetailActivityTab.class);
            a.putExtra(Utils.HISORYTAG, isMorning);
            // Utils.getNextDate receives the offset, which is 0 or negative.
            a.putExtra(Utils.HISTORYDATE, Utils.getNextDate(count));
            startActivity(a);
        } else {
            // The same offset reaches changehistoryFragment as its i parameter.
            changehistoryFragment(new NewsListFragment(), isMorning, count);
        }
    }

    /**
     * Records Date as the current screen, then replaces the container without adding a back-stack
     * entry. The home icon and red marker are selected last, because a history date shows inside
     * the home list.
     */
    public void changehistoryFragment(Fragment fragment, boolean isMorning, int i) {
        AppPreferences.getInstance(this).setScreen("Date");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack is asynchronous but is queued before the commit below, so the pop is
        // applied first.
        fragmentManager.popBackStack();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ismorning", isMorning);
        // Utils.compareDate builds the date argument from the day offset and the morning flag.
        bundle.putString("date", Utils.compareDate(i, isMorning));
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();

        changeCurrentRed(getR_home());
        changePageIcon(getI_home());
    }

    /**
     * Binds the drawer rows, starts the red marker on home, sets the morning or evening label and
     * letter from Utils.isMornig, and shows the stored edition name.
     */
    private void setSideNavValues() {
        //Find side bar views
        initSideUI();
        //Set listeners for side bar items
        initSideListener();
        // Must be set before the first changeCurrentRed call, which hides whatever this field
        // refers to.
        current_visible_red = ivHomeRed;
        // Uses the same D and C letters as the day/night toggle in assignDayValue.
        if (tvMorning != null){
            if (Utils.isMornig(this)) {
                tvMorning.setText(getString(R.string.morning));
                tvIcon.setText("D");
            } else {
                tvMorning.setText(getString(R.string.evening));
                tvIcon.setText("C");
            }
        }

        String edition = AppPreferences.getInstance(this).getEdition();
        // A null or empty edition leaves both labels unchanged; tv_city is updated only when the
        // edition view exists.
        if (edition != null && !edition.equals("")) {
            if (editionTextView != null) {
                editionTextView.setText(edition);
                tv_city.setText(edition);
            }
        }
    }

    /**
     * Returns the given instant moved back i calendar days at the same time of day; for example, i
     * = 3 on a Thursday gives the Monday before. DAY_OF_MONTH arithmetic rolls across month and
     * year ends.
     */
    private Date calcAllDates(long date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.add(Calendar.DAY_OF_MONTH, -i);
        return cal.getTime();
    }

    /**
     * Looks up every drawer view; those the current layout lacks stay null, and several callers
     * test the key views for null before use.
     */
    private void initSideUI() {
        //Layout objects
        llHomeLayout = findViewById(R.id.ll_home);
        llAccountLayout = findViewById(R.id.ll_account);
        llBreakingNewsLayout = findViewById(R.id.ll_breaking_news);
        llFavoriteLayout = findViewById(R.id.ll_favorite);
        tvTemp = findViewById(R.id.tv_temp);
        ivWicon = findViewById(R.id.iv_wicon);
        tv_city = findViewById(R.id.tv_city);
        llHistoryLayout = findViewById(R.id.ll_history);
        llCountryLayout = findViewById(R.id.ll_country);
        llSettingsLayout = findViewById(R.id.ll_settings);
        llAboutUsLayout = findViewById(R.id.ll_about_us);
        llLogoutLayout = findViewById(R.id.ll_logout);
        ivHomeRed = findViewById(R.id.iv_home_red);
        r_profile = findViewById(R.id.iv_profile_red);
        r_breakingNews = findViewById(R.id.iv_breakingnews_red);
        r_favorite = findViewById(R.id.iv_favorite_red);
        r_history = findViewById(R.id.iv_history_red);
        r_country = findViewById(R.id.iv_country_red);
        r_setting = findViewById(R.id.iv_setting_red);
        r_aboutUs = findViewById(R.id.iv_about_us_red);
        r_logout = findViewById(R.id.iv_logout_red);
        breakingNewsNo = findViewById(R.id.iv_breaking_news_no);
        // Stored in the static field and given wider letter spacing when the view is found.
        editionTextView = (LetterSpacingTextView) findViewById(R.id.edition_name);
        if (editionTextView != null) {
            editionTextView.setSpacing(10f);
        }
        tvMorning = findViewById(R.id.tv_morning);
        tvIcon = findViewById(R.id.tv_icon);

        i_home = findViewById(R.id.i_home);
        i_break = findViewById(R.id.i_breaking);
        i_profile = findViewById(R.id.i_account);
        i_favorite = findViewById(R.id.i_favorite);
        i_history = findViewById(R.id.i_history);
        i_country = findViewById(R.id.i_country);
        i_setting = findViewById(R.id.i_setting);
        i_about = findViewById(R.id.i_aboutus);
        i_logout = findViewById(R.id.i_logout);
        rlLineLayout = findViewById(R.id.tv_wline);
        rlTempLayout = (RelativeLayout) findViewById(R.id.rl_temp);
        rlWIconLayout = findViewById(R.id.rl_wicon);
        rlBreakingNewsNo = findViewById(R.id.rl_breaking_news_no);

        // Home starts as the enlarged icon; changePageIcon resizes nothing until i_current is
        // non-null.
        i_current = i_home;
        changePageIcon(i_home);
        // Edition id 1 hides the temperature block and its divider, and other ids show them; a
        // NullPointerException while reading the id is swallowed.
        if (rlTempLayout != null && rlLineLayout != null) {
            try {
                if (AppPreferences.getInstance(this).getEditionId() == 1) {
                    rlTempLayout.setVisibility(View.INVISIBLE);
                    rlLineLayout.setVisibility(View.INVISIBLE);
                } else {
                    rlTempLayout.setVisibility(View.VISIBLE);
                    rlLineLayout.setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {
            }
        }

    }

    /**
     * Used by changehistoryFragment to make home the enlarged icon again after a history pick.
     */
    public TextView getI_home() {
        return i_home;
    }

    public ImageView getR_home() {
        return ivHomeRed;
    }

    /**
     * The rows are wired only when the home row exists; the other rows are then used without their
     * own checks.
     */
    private void initSideListener() {
        if (llHomeLayout != null) {
            llHomeLayout.setOnClickListener(this);
            llAccountLayout.setOnClickListener(this);
            llBreakingNewsLayout.setOnClickListener(this);
            llFavoriteLayout.setOnClickListener(this);
            llHistoryLayout.setOnClickListener(this);
            llCountryLayout.setOnClickListener(this);
            llSettingsLayout.setOnClickListener(this);
            llAboutUsLayout.setOnClickListener(this);
            llLogoutLayout.setOnClickListener(this);
        }
    }

    /**
     * Shrinks the previous icon back to 22 sp at wrap-content size, enlarges the new one to 25 sp
     * and remembers it. Nothing changes while i_current is null.
     */
    public void changePageIcon(TextView currentPage) {
        if (i_current != null) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            i_current.setLayoutParams(params1);
            i_current.setTextSize(22);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            currentPage.setLayoutParams(params2);
            currentPage.setTextSize(25);
            i_current = currentPage;
        }
    }

    /**
     * Updates only the edition label, not tv_city.
     */
    public void updateEditionTextView(String edition) {

        if (editionTextView != null) {
            editionTextView.setText(edition);
        }

    }

    /**
     * Each overload builds a YahooWeatherInfo2 from the shared temperature, icon and city views.
     * This one also sets the city text and passes the caller's view as the last argument.
     */
    public void updateEditionCity(String city, TextView temp) {

        if (tv_city != null) {
            tv_city.setText(city);
            new YahooWeatherInfo2(this, tvTemp, ivWicon, tv_city, temp);
        }

    }

    public void updateEditionCity(String city) {

        if (tv_city != null) {
            tv_city.setText(city);
            new YahooWeatherInfo2(this, tvTemp, ivWicon, tv_city);
        }

    }

    /**
     * Here the caller's temp view replaces tvTemp and icon fills the last argument; the city text
     * is left as it is.
     */
    public void updateEditionCity(TextView icon, TextView temp) {
        if (tv_city != null) {
            new YahooWeatherInfo2(this, temp, ivWicon, tv_city, icon);
        }
    }

    /**
     * Rebuilds from the current city text without changing it.
     */
    public void updateEditionCity() {
        if (tv_city != null) {
            new YahooWeatherInfo2(this, tvTemp, ivWicon, tv_city);
        }
    }

    /**
     * Replaces the container and adds a back-stack entry, so back returns to the previous
     * fragment; most drawer sections use this.
     */
    public void changeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Same replacement without a back-stack entry, so back cannot return to what was there; the
     * breaking-news row uses this.
     */
    public void changehomeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Installs a drawer toggle whose slide callback moves the main content along with whichever
     * drawer is opening.
     */
    private void setNavigationLayout() {
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Shift the content along with the opening drawer
                String side = drawerView.getTag().toString();
                // Each drawer view needs a tag of left_side_layout or right_side_layout. The tag
                // is read with no null check, and any other tag moves nothing.
                if (side.equalsIgnoreCase("left_side_layout")) {
                    // Example: rl_parent 300 px wide at offset 0.5 moves the content 150 px right.
                    // The right drawer moves it left by the history slider width times the offset.
                    float moveFactor = (findViewById(R.id.rl_parent).getWidth() * slideOffset);
                    findViewById(R.id.rl_root).setTranslationX(moveFactor);
                } else if (side.equalsIgnoreCase("right_side_layout")) {
                    // Any slide of the right drawer, even a partial one, stores history as the
                    // selected tab.
                    AppPreferences.getInstance(HomeActivity.this).setSelectedTab("history");
                    float moveFactor = (findViewById(R.id.history_slider).getWidth() * slideOffset);
                    findViewById(R.id.rl_root).setTranslationX(-moveFactor);
                }
            }

        };
        if (drawerLayout != null & actionBarDrawerToggle != null) {
            drawerLayout.setDrawerListener(actionBarDrawerToggle);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            // Brings the toggle indicator in line with the drawer's current open or closed state.
            actionBarDrawerToggle.syncState();
        }

    }

    /**
     * Initial commit, with no transition and no back-stack entry.
     */
    private void loadFragment(Fragment sli) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, sli);
        fragmentTransaction.commit();
    }

    /**
     * Pops the support back stack when it has entries, and may restart the activity if the heap is
     * large. With an empty stack it finishes only from the news list.
     */
    public void onBackPressed() {
        Fragment fm = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Leaving the subscription screen hides the arrow toggle and shows the menu toggle again.
        if (fm != null && fm instanceof SubscriptionFragment) {
            arrwo_toggle.setVisibility(View.GONE);
            toggle.setVisibility(View.VISIBLE);
        }

        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous, so the fragment found above is still on screen while
            // the rest of this branch runs.
            getSupportFragmentManager().popBackStack();
            overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
            Utils.checkFreeMemory(this);
            long allocatedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            long presFreeMemory = Runtime.getRuntime().maxMemory() - allocatedMemory;
            // Whole mebibytes of heap taken so far. For example, 115,343,360 bytes gives exactly
            // 110, which is not above 110, so no restart happens.
            Double allocatedMemorynew = new Double(Runtime.getRuntime().totalMemory() / 1048576);
            Double presFreeMemorynew = new Double(Runtime.getRuntime().maxMemory() / 1048576 - allocatedMemorynew);
            Log.e("mmm","onback pressmethod");
            // Restart once the heap has grown past 110 MB
            if (allocatedMemorynew>110)
            {
                restartActivity();
            }

        } else {
            // With an empty back stack, the news list clears the service flag and finishes. Any
            // other root fragment gets a pop of the empty stack, which leaves it in place and
            // keeps the activity open.
            if (fm instanceof NewsListFragment) {
                AppPreferences.getInstance(getApplicationContext()).setIsServiceActivty(false);
                finish();
            } else
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        }
    }

    /**
     * Hands the restart to AppRestartService with the current date, selected tab and morning flag
     * as strings, then finishes this instance.
     */
    public void restartActivity() {
        Runtime.getRuntime().gc();
        System.gc();
        AppPreferences.getInstance(getApplicationContext()).setIsServiceActivty(true);
        Intent new_intent = new Intent(this, AppRestartService.class);
        new_intent.removeExtra("lang_change");
        // String concatenation turns a null CustomNewsListAdapter.mDate into the text null.
        // assignDayValue cannot parse that, so the next instance highlights today.
        new_intent.putExtra("mDate","" + CustomNewsListAdapter.mDate);
        new_intent.putExtra("SelectedTab","" + AppPreferences.getInstance(HomeActivity.this).getSelectedTab());
        new_intent.putExtra("ismorningback","" + ismorning_back);
        new_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        new_intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        this.startService(new_intent);
        finish();

    }

    /**
     * Relaunches this activity from its own launching intent with fresh date, tab and morning
     * extras and without lang_change. Other extras such as type are kept and steer the fragment
     * choice again.
     */
    public void restartActivityHomeButton() {
        Runtime.getRuntime().gc();
        System.gc();
        Intent main_intent = getIntent();
         main_intent.removeExtra("lang_change");
        main_intent.putExtra("mDate","" + CustomNewsListAdapter.mDate);
        main_intent.putExtra("SelectedTab","" + AppPreferences.getInstance(HomeActivity.this).getSelectedTab());
        main_intent.putExtra("ismorningback","" + ismorning_back);
        // CLEAR_TOP and NEW_TASK go on the relaunch, and finish then ends the current instance.
        main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        main_intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        startActivity(main_intent);
        finish();

    }

    /**
     * Finishing with isExitClicked set makes onDestroy end the process.
     */
    @Override
    public void positiveButtonClick(int whichFragment) {
        isExitClicked = true;
        finish();
    }

    @Override
    public void negativeButtonClick(int whichFragment) {

    }

    @Override
    public void okButtonClick() {

    }

    /**
     * Walks the view tree depth first, detaching each background drawable's callback and removing
     * all children of every group.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                // Children are visited before removeAllViews runs on their parent, so every
                // descendant is reached.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    /**
     * Asks for a garbage collection each time the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Runtime.getRuntime().gc();
    }

    /**
     * Clears NewsListFragment.mDate and unbinds the view tree unless isTab is set. After a
     * confirmed exit it then ends the process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        NewsListFragment.mDate = null;
        if (!isTab)
            unbindDrawables(findViewById(R.id.rl_root));
        // System.exit comes last, so the cleanup above has already run.
        if (isExitClicked)
            System.exit(0);
    }

    public CustomTextView getToggleButton() {
        return toggle;
    }

    public TextView getToggleBg() {
        return toggleBg;
    }

    public void setToggleBg(TextView toggleBg) {
        this.toggleBg = toggleBg;
    }

    /**
     * Static getter over the shared list; it returns null until some caller has used setNewsList.
     */
    public static ArrayList<News> getNewsList() {
        return newsList;
    }

    /**
     * An instance method that writes the static list, so the value is seen by every caller of
     * getNewsList.
     */
    public void setNewsList(ArrayList<News> newsList) {
        HomeActivity.newsList = newsList;
    }

    public void setSliderFragment(SliderFragment sliderFragment) {
        this.sliderFragment = sliderFragment;
    }

    public SliderFragment getSliderFragment() {
        return sliderFragment;
    }

    public CustomTextView getArrwo_toggle() {
        return arrwo_toggle;
    }

    public void setArrwo_toggle(CustomTextView arrwo_toggle) {
        this.arrwo_toggle = arrwo_toggle;
    }

    public int getBreakingNewsSize() {
        return breakingNewsSize;
    }

    public void setBreakingNewsSize(int breakingNewsSize) {
        this.breakingNewsSize = breakingNewsSize;
    }

    public Fragment getBreakingNewsUpdateFragment() {
        return BreakingNewsUpdateFragment;
    }

    public void setBreakingNewsUpdateFragment(Fragment breakingNewsUpdateFragment) {
        this.BreakingNewsUpdateFragment = breakingNewsUpdateFragment;
    }

    public FrameLayout getToggleFrame() {
        return toggleFrame;
    }

    public void setToggleFrame(FrameLayout toggleFrame) {
        this.toggleFrame = toggleFrame;
    }

    public ArrayList<News> getExtraNewsList() {
        return extraNewsList;
    }

    public void setExtraNewsList(ArrayList<News> extraNewsList) {
        this.extraNewsList = extraNewsList;
    }

    public BaseResponseNewsList getBase() {
        return base;
    }

    public void setBase(BaseResponseNewsList base) {
        this.base = base;
    }

    public ArrayList<Integer> getRandomeArrNewsDetail() {
        return randomeArrNewsDetail;
    }

    public void setRandomeArrNewsDetail(ArrayList<Integer> randomeArrNewsDetail) {
        this.randomeArrNewsDetail = randomeArrNewsDetail;
    }

    /**
     * Returns the singleton set up in onCreate; it is null before onCreate reaches that step.
     */
    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return options;
    }

    /**
     * Hides the current red marker, shows the given one and remembers it; setSideNavValues must
     * have set current_visible_red first.
     */
    public void changeCurrentRed(ImageView iv_red) {
        current_visible_red.setVisibility(View.INVISIBLE);
        iv_red.setVisibility(View.VISIBLE);
        current_visible_red = iv_red;
    }

    /**
     * Handles the drawer rows: each stores its tab name, closes the drawers, shows its fragment
     * and moves the enlarged icon and red marker to its row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the edition picker in country mode as a back-stack entry, then hides
            // rl_settings and shows rl_parent.
            case R.id.edition_layout: {
                AppPreferences.getInstance(this).setSelectedTab("edition");
                drawerLayout.closeDrawers();
                EditionNewFragment editionFragment = new EditionNewFragment();

                Bundle editionBundle = new Bundle();
                editionBundle.putBoolean("isCountry", true);
                editionFragment.setArguments(editionBundle);
                changeFragment(editionFragment);
                changePageIcon(i_country);
                changeCurrentRed(r_country);
                findViewById(R.id.rl_settings).setVisibility(View.GONE);
                findViewById(R.id.rl_parent).setVisibility(View.VISIBLE);
                break;
            }
            // Home clears the stored data and NewsListFragment's date, gives the adapter today's
            // date and relaunches the activity instead of swapping a fragment.
            case R.id.ll_home:
                NewsListFragment.mDate = null;
                AppPreferences.getInstance(this).setAlldata("");
                AppPreferences.getInstance(this).setSelectedTab("home");
                CustomNewsListAdapter.mDate = Utils.getDate();
                drawerLayout.closeDrawers();
                Log.e("mmm","ll_home clcik");
                restartActivityHomeButton();
                break;
            case R.id.ll_account:
                AppPreferences.getInstance(this).setSelectedTab("account");
                drawerLayout.closeDrawers();
                changeFragment(new ProfileFragment());
                changePageIcon(i_profile);
                changeCurrentRed(r_profile);
                break;
            case R.id.ll_breaking_news:
                AppPreferences.getInstance(this).setSelectedTab("breaking_news");
                drawerLayout.closeDrawers();
                // Breaking news replaces the container without a back-stack entry, unlike the
                // other sections.
                changehomeFragment(new BreakingNewsFragment());
                changePageIcon(i_break);
                changeCurrentRed(r_breakingNews);
                break;
            case R.id.ll_favorite:
                AppPreferences.getInstance(this).setSelectedTab("fav");
                drawerLayout.closeDrawers();
                changeFragment(new FavoritesFragment());
                changePageIcon(i_favorite);
                changeCurrentRed(r_favorite);
                break;
            case R.id.ll_history:
                drawerLayout.closeDrawers();
                AppPreferences.getInstance(this).setSelectedTab("history");
                // The history list is pushed as a back-stack entry; the weekday tiles use
                // changehistoryFragment instead.
                changeFragment(new HistoryFragment2());
                changePageIcon(i_history);
                changeCurrentRed(r_history);
                break;
            case R.id.ll_country:
                AppPreferences.getInstance(this).setSelectedTab("country");
                drawerLayout.closeDrawers();
                EditionNewFragment countryFragment = new EditionNewFragment();

                Bundle callEdtionBundle = new Bundle();
                callEdtionBundle.putBoolean("isCountry", true);
                countryFragment.setArguments(callEdtionBundle);
                changeFragment(countryFragment);
                changePageIcon(i_country);
                changeCurrentRed(r_country);
                break;
            case R.id.ll_settings:
                AppPreferences.getInstance(this).setSelectedTab("settings");
                drawerLayout.closeDrawers();
                changeFragment(new SettingFragment());
                changePageIcon(i_setting);
                changeCurrentRed(r_setting);
                break;
            case R.id.ll_about_us:
                AppPreferences.getInstance(this).setSelectedTab("about_us");
                drawerLayout.closeDrawers();
                changeFragment(new AboutUsFragment());
                changePageIcon(i_about);
                changeCurrentRed(r_aboutUs);
                break;
            // Clears the session through Utils.logout first, then acts on getLoginWith: 0 does
            // nothing more, 1 signs out of Google and 2 signs out of Facebook.
            case R.id.ll_logout:
                AppPreferences.getInstance(this).setSelectedTab("logout");
                drawerLayout.closeDrawers();
                Utils.logout(this);
                changePageIcon(i_logout);
                changeCurrentRed(r_logout);
                int loginWith = AppPreferences.getInstance(this).getLoginWith();
                switch (loginWith) {
                    case 0:
                        break;
                    case 1:
                        // Signed in with Google
                        try {

                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestEmail()
                                    .build();
                            GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(HomeActivity.this)
                                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                                    .build();
                            mGoogleApiClient.connect();
                            if (mGoogleApiClient.isConnected()) {
                                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                        new ResultCallback<Status>() {
                                            @Override
                                            public void onResult(Status status) {
                                            }
                                        });
                            }
                            Log.e("test", "Gmail logout successfullly=>>");
                        } catch (Exception e) {

                            Log.e("test", "ERROR=>>" + e.getLocalizedMessage());
                        }
                        break;
                    case 2:
                        // Signed in with Facebook
                        LoginManager.getInstance().logOut();
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    /**
     * Shows the count in the badge when it is positive; a zero or negative count hides the badge
     * container.
     */
    public void updateTotalBreakingNews() {
        if (breakingNewsNo != null) {
            if (getBreakingNewsSize() > 0) {
                breakingNewsNo.setText("" + getBreakingNewsSize());
            } else {
                rlBreakingNewsNo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also used in onCreate to set the drawer lock mode.
     */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Each resume clears the launcher badge and calls the badge-count API through Utils; any
     * exception from either is ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            Utils.removeBadgeNotification(this);
            new Utils().updateBadgeCountApi(this);
        } catch (Exception e) {
        }

    }

    /**
     * Handles request code 10001. On RESULT_OK, the JSON in INAPP_PURCHASE_DATA supplies the
     * product and order ids, and subscriptionApi then sends the order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "call onActivityResult" + requestCode);
        if (requestCode == 10001) {

            Log.e("resultCode", "resultCode" + resultCode);
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "requestCode == resultCode", Toast.LENGTH_LONG).show();
                try {
                    purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    JSONObject jo = new JSONObject(purchaseData);
                    // A missing productId or orderId throws JSONException, which shows the
                    // parse-failure toast and skips the subscription call.
                    String sku = jo.getString("productId");
                    transacastion_id = jo.getString("orderId");
                    Log.e("onActivityResult", "=>>>" + sku);
                    Log.e("onActivityResult", "=>>>" + transacastion_id);
                    Log.e("onActivityResult", "jo=>>>" + jo.toString());

                    // Read only to require the purchaseTime key; the value is discarded, and a
                    // missing key also throws JSONException.
                    jo.getString("purchaseTime");

                    Toast.makeText(this, "Scbscription Sccessfully", Toast.LENGTH_LONG).show();

                    HomeActivity.this.subscriptionApi();
                } catch (JSONException e) {
                    Log.e("onActivityResult", "=>>> try catch" + e.toString());
                    Toast.makeText(this, "Failed to parse purchase data", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Posts user, edition, price, duration, transaction id and ApiKey as one JSON body behind a
     * loading dialog. NetworkTask reports the reply to resultfromNetwork with request code 1;
     * without a network only a toast appears.
     */
    private void subscriptionApi() {
        try {
            if (Utils.isNetworkAvailable(this)) {
                JSONObject mJobject = new JSONObject();
                mJobject.put("user_id", AppPreferences.getInstance(this).getUserId());
                mJobject.put("edition_id", purchase_edition_id);
                mJobject.put("price", purchase_price);
                mJobject.put("duration", purchase_duration);
                mJobject.put("transaction_id", transacastion_id);
                mJobject.put("ApiKey", "YOUR_API_KEY");
                Log.e("test", "purchase_edition_id=>>" + purchase_edition_id);
                Log.e("test", "purchase_price=>>" + purchase_price);
                Log.e("test", "purchase_duration=>>" + purchase_duration);
                Log.e("test", "transacastion_id=>>" + transacastion_id);

                NetworkTask mNetworkTask = new NetworkTask(this, 1, mJobject.toString());
                mNetworkTask.setDialogMessage(getString(R.string.loading));
                mNetworkTask.setProgressDialog(true);
                mNetworkTask.exposePostExecute(this);
                mNetworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/subscribe");
            } else {
                Toast.makeText(this, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while building or starting the request ends up here and is only
            // logged.
            e.printStackTrace();
            Log.e("test", "=>>>" + e.toString());
        }

    }

    /**
     * Handles every NetworkTask reply. A version-check reply may open the update dialog first.
     * Then any reply longer than one character, whatever its request code, is parsed as a
     * BaseResponse and followed by onBackPressed.
     */
    @Override
    public void resultfromNetwork(String result, int requestCode, int responseCode, String message) {

        if (requestCode == VERSION_CHECK) {
            VersionRepons versionRepons = new Gson().fromJson(result, VersionRepons.class);

            // Each step of the reply chain is null-checked before the version code is parsed.
            if (versionRepons != null && versionRepons.getData() != null && versionRepons.getData().getAndroid_version_code() != null) {

                Log.e("test", "versionCode api=>>" + Integer.parseInt(versionRepons.getData().getAndroid_version_code()));
                // The server code must be strictly greater than 34 for the dialog to show; an
                // equal code does not prompt.
                int versionCode = 34;
                Log.e("test", "versionCode =>>" + versionCode);
                if (Integer.parseInt(versionRepons.getData().getAndroid_version_code()) > versionCode) {
                    Log.e("test", "versionCode api=>>" + Integer.parseInt(versionRepons.getData().getAndroid_version_code()));
                    openAppUpateDialog();
                }
            }

        }


        // This branch also runs after a version reply, so that reply leads to a back press as
        // well. A Gson parse error is logged, and the back press is skipped.
        if (result.length() > 1) {
            try {
                Gson gson = new Gson();
                Log.e("resultfromNetwork", "=>>>" + result.toString());
                BaseResponse base = gson.fromJson(result, BaseResponse.class);
                // The parsed response is not inspected; a successful parse is enough to go back.
                onBackPressed();

            } catch (Exception e) {
                Log.e("resultfromNetwork", "exception caught" + e.toString());
            }
        } else {
            Log.e("resultfromNetwork", "null object=>>>");
        }
    }

    /**
     * Sends only the ApiKey under request code VERSION_CHECK, with homeActivity as the Context;
     * the reply arrives in resultfromNetwork.
     */
    private void versionCheckApi() {
        try {
            if (Utils.isNetworkAvailable(homeActivity)) {
                JSONObject mJobject = new JSONObject();
                mJobject.put("ApiKey", "YOUR_API_KEY");

                NetworkTask mNetworkTask = new NetworkTask(homeActivity, VERSION_CHECK, mJobject.toString());
                mNetworkTask.setDialogMessage(getString(R.string.loading));
                mNetworkTask.exposePostExecute(this);
                mNetworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.newsfeed.example/contentaggregate/ServicesNew/check_version");
            } else {
                Toast.makeText(homeActivity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("test", "=>>>" + e.getLocalizedMessage());
        }
    }

    /**
     * Builds the update prompt from the update_version layout. Later only dismisses it; OK
     * dismisses it and opens the app's store page through ACTION_VIEW.
     */
    private void openAppUpateDialog() {
        final Dialog dialog = new Dialog(homeActivity);
        dialog.setContentView(R.layout.update_version);
        TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
        TextView later = (TextView) dialog.findViewById(R.id.tv_no);
        TextView ok = (TextView) dialog.findViewById(R.id.tv_yes);
        msg.setText(getResources().getString(R.string.update_msg));
        later.setText(getResources().getString(R.string.remainder_later));
        ok.setText(getResources().getString(R.string.ok_txt));
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String url = "https://play.google.com/store/apps/details?id=com.dallatix";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);


            }
        });
        dialog.show();

    }

    /**
     * Every permission is requested under REQUEST_READ_PHONE_STATE, so this single case receives
     * the combined result. It checks the phone-state grant directly instead of reading
     * grantResults, then logs what Utils.getDeviceIMEICode returns.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("device_id", "+>>>>" + Utils.getDeviceIMEICode(this));
                }
                break;
        }
    }

    /**
     * Collects the camera, storage read and write, and phone-state permissions not yet granted and
     * asks for them in one request. Returns true only when all four are already granted.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int phone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int permissionWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionREAD_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionREAD_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (phone != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        // An empty list means nothing to ask for, so no request is made.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_READ_PHONE_STATE);
            return false;
        }
        return true;
    }

}
