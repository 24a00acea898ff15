/*
 * Tablet home host that mostly works as a router. On a fresh start it loads the slider fragment on
 * the left and ProfileFragment on the right. Then, unless a profile notification opened it, it
 * forwards to HomeDetailActivityTab and finishes. It also sets up the shared image loader and
 * offers getters and setters that fragments use to share state; the news list, base response and
 * random index list are static, so every instance sees the same values. A result with request code
 * 200 brings back a JSON news list that replaces the shared base list and puts
 * BreakingNewsFragment in the right pane.
 */
package com.dallatix.view.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dallatix.R;
import com.dallatix.controller.DialogTask;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.CustomTextView;
import com.dallatix.utils.Resource;
import com.dallatix.utils.Utils;
import com.dallatix.view.fragments.BreakingNewsFragment;
import com.dallatix.view.fragments.ProfileFragment;
import com.dallatix.view.fragments.SliderFragment;

import java.util.ArrayList;

public class HomeActivityTab extends FragmentActivity implements DialogTask.DialogListener {

    private Fragment BreakingNewsUpdateFragment;
    private CustomTextView toggle;
    private TextView toggleBg;
    private SliderFragment fragmentSlider;
    private FrameLayout shadowLine;
    /**
     * Static, so it is kept across activity instances; it is read through getNewsList and written
     * through setNewsList.
     */
    private static ArrayList<News> newsList;
    /**
     * Static base response: replaced from JSON in onActivityResult and read through getBaseList.
     */
    private static BaseResponseNewsList base;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    private int breakingNewsSize;

    public BaseResponseNewsList getBaseList() {
        return base;
    }

    public void setBaseList(BaseResponseNewsList baseList) {
        HomeActivityTab.base = baseList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configuration is updated on every device, but only tablets are locked to landscape.
        Utils.updateConfig(this);
        if (MainActivity.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_home);
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        shadowLine = (FrameLayout) findViewById(R.id.tab_slider_fragment_shadow);
        toggle = (CustomTextView) findViewById(R.id.toggele);

        toggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Boolean isTablet = MainActivity.isTablet(getApplicationContext());
                // Pops the top back-stack entry at once; nothing happens when the back stack is
                // empty.
                getSupportFragmentManager().popBackStackImmediate();
            }
        });
        toggleBg = (TextView) findViewById(R.id.toggle_bg);

        /**i. If breaking news is flagged -> Breaking news listing screen
         ii. If a profile notification is received -> stay on the profile fragment.
         iii. If a breaking news notification is received -> Breaking news listing screen.
         iv. Otherwise -> HomeDetailActivityTab.
         */
        if (savedInstanceState == null) {
            // Runs only on a fresh start, so a recreated activity keeps its restored fragments and
            // is not forwarded again. Both fragments load before routing: the breaking-news flag
            // or extra type 2 goes to type 2, extra type profile stays here, and any other type,
            // no type or no extras goes to HomeDetailActivityTab with no type.
            loadTabFragment();//for left slider

            loadFragment();//for right screen

            /*If the breaking News Received*/
            if (AppPreferences.getInstance(HomeActivityTab.this).getBreakingNews()) {
                // The stored breaking-news flag takes precedence over any intent extras.
                startHomeDetailActivity("2");
            } else if (getIntent().getExtras() != null) {
                if (getIntent().hasExtra("type")) {
                    // Profile notification: login is no longer required and nothing is started, so
                    // this activity stays on ProfileFragment.
                    if (getIntent().getExtras().getString("type").equalsIgnoreCase("profile")) {
                        /*If the user clicked on the profile notification*/
                        Resource.isLoginRequired = false;
                    } else if (getIntent().getExtras().getString("type").equalsIgnoreCase("2")) {
                        /*If the Breaking news notification Received*/
                        /***********************This is code related to Breaking News Notification start***********************/
                        Resource.isLoginRequired = false;
                        // Same destination as the stored flag, after turning off the login
                        // requirement.
                        startHomeDetailActivity("2");

                        /***********************This is code related to Breaking News Notification end***********************/
                    } else {
                        /*OTHERWISE If something else*/
                        startHomeNewsActivity();

                    }
                } else {
                    startHomeNewsActivity();
                }
            } else {
                startHomeNewsActivity();
            }
        }


        // Set Display Options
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

        // The options cache on disk only and show the placeholder while loading, on failure and
        // for empty URIs; they become the loader defaults. This still runs after onCreate has
        // forwarded and called finish, because finish does not end onCreate early.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // ImageLoader.getInstance returns a process-wide singleton, so this configuration applies
        // to every screen that uses it.
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(config);

    }

    /**
     * Finishing takes this router off the back stack, so pressing back on the detail screen does
     * not land here.
     */
    private void startHomeNewsActivity() {
        startActivity(new Intent(HomeActivityTab.this, HomeDetailActivityTab.class));
        finish();
    }

    /**
     * Breaking news (type "2") and favourites (type "fav") show in HomeDetailActivityTab, the host
     * their lists and articles need.
     */
    public void startHomeDetailActivity(String type) {
        startActivity(new Intent(HomeActivityTab.this, HomeDetailActivityTab.class).putExtra("type", type));
        finish();
    }

    private void loadFragment() {
        // Begin the transaction
        Fragment fragment = new ProfileFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Replaces whatever is in the right pane without adding to the back stack.
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();
    }

    private SliderFragment loadTabFragment() {
        fragmentSlider = new SliderFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag lets onActivityResult find this fragment again.
        transaction.replace(R.id.tab_slider_fragment, fragmentSlider, "FragmentSlider");
        transaction.commit();
        return fragmentSlider;
    }


    @Override
    public void onBackPressed() {
        // With ProfileFragment in the right pane or an empty back stack, the user is asked before
        // exiting, and dialog id 3 comes back to positiveButtonClick; otherwise the top fragment
        // is popped with the slide animation.
        Fragment currentfragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (currentfragment != null && currentfragment instanceof ProfileFragment) {
            DialogTask.getInstance().showAlertDialog(this, getString(R.string.app_name), getString(R.string.app_exit_txt), getString(R.string.ok_txt), getString(R.string.cancel), this, 3);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        } else {
            DialogTask.getInstance().showAlertDialog(this, getString(R.string.app_name), getString(R.string.app_exit_txt), getString(R.string.ok_txt), getString(R.string.cancel), this, 3);
        }
    }

    @Override
    public void positiveButtonClick(int dialog_id) {
        // The only dialog this class shows uses id 3, so the id is not checked before finishing.
        finish();
    }

    @Override
    public void negativeButtonClick(int dialog_id) {

    }

    @Override
    public void okButtonClick() {

    }

    public TextView getToggleButton() {
        return toggle;
    }

    public TextView getToggleBg() {
        return toggleBg;
    }

    public void setToggleBg(TextView toggleBg) {
        this.toggleBg = toggleBg;
    }

    public ArrayList<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<News> newsList) {
        HomeActivityTab.newsList = newsList;
    }

    public FrameLayout getShadowLine() {
        return shadowLine;
    }

    public void setShadowLine(FrameLayout shadowLine) {
        this.shadowLine = shadowLine;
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

    public void setBreakingNewsUpdateFragment(Fragment f) {
        this.BreakingNewsUpdateFragment = f;
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return options;
    }

    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }

    /**
     * Static list shared across instances; it starts empty and the setter replaces it as a whole.
     */
    private static ArrayList<Integer> randomeArrNewsDetail = new ArrayList<>();

    public ArrayList<Integer> getRandomeArrNewsDetail() {
        return randomeArrNewsDetail;
    }

    public void setRandomeArrNewsDetail(ArrayList<Integer> randomeArrNewsDetail) {
        HomeActivityTab.randomeArrNewsDetail = randomeArrNewsDetail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 200 with data, the baseList extra is parsed with Gson into
        // BaseResponseNewsList and stored in the static field.
        if (requestCode == 200 && data != null) {

            String json = data.getStringExtra("baseList");
            Gson gson = new Gson();
            BaseResponseNewsList base = gson.fromJson(json, BaseResponseNewsList.class);
            setBaseList(base);//Set the global list

            // Detaching and attaching in one transaction rebuilds the slider's view, so it redraws
            // as TYPE_HOME with the new list.
            Fragment f = getSupportFragmentManager().findFragmentByTag("FragmentSlider");

            if (f != null) {
                if (f instanceof SliderFragment) {
                    ((SliderFragment) f).setFragmentType(Resource.TYPE_HOME);
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.detach(f);
                ft.attach(f);
                ft.commit();
            }

            // In both branches BreakingNewsFragment replaces the right pane.
            if (getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null) {
                loadHomeFragment();
            } else {
                loadHomeFragment();
            }

        }
    }

    private void loadHomeFragment() {
        Fragment fragment = new BreakingNewsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the app badge and calls updateBadgeCountApi on each resume; an exception from
        // either call is swallowed so it does not stop the resume.
        try {
            Utils.removeBadgeNotification(this);
            new Utils().updateBadgeCountApi(this);
        } catch (Exception e) {
        }
    }

}
