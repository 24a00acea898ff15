/*
 * Builds the tablet side menu, sends each tap to its screen and keeps the highlighted entry in
 * step. onCreateView finds the views, makes this fragment the click listener and registers it with
 * a HomeActivityTab or HomeDetailActivityTab host for breaking-news updates. It then shows the
 * stored edition, highlights the entry given by fragmentType and shows the unread count. Most taps
 * replace the host's frameLayout with a new screen on the back stack. Other taps hand off to the
 * host, restart home or log out, and the tapped entry's red marker and enlarged label then move to
 * it. breakingNewsNo and editionTextView are static, and onDestroyView clears them only while they
 * still point at this slider's views.
 */
package com.dallatix.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.dallatix.R;
import com.dallatix.adapter.CustomNewsListAdapter;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Resource;
import com.dallatix.utils.UpdateBreakingNews;
import com.dallatix.utils.Utils;
import com.dallatix.utils.YahooWeatherInfo2;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.HomeDetailActivityTab;

/**
 * The tablet's left menu: the same entries as HomeActivity's drawer on the phone, each opening
 * its screen in the host's right pane (frameLayout). It also shows the edition, the weather of
 * its city and the unread breaking-news count.
 */
public class SliderFragment extends Fragment implements View.OnClickListener, UpdateBreakingNews {

    /**
     * The unread breaking-news count and the edition label of the slider on screen; null while
     * none is shown.
     */
    public static TextView breakingNewsNo;
    public static TextView editionTextView;

    /**
     * The highlighted entry (Resource.TYPE_HOME .. TYPE_ACCOUNT), applied when the view is built.
     */
    private int fragmentType = Resource.TYPE_HOME;
    /**
     * The host, set in onCreateView. It is the context for every call and is checked against the
     * two tablet host types.
     */
    private FragmentActivity activity;
    private View fragmentView;
    private LinearLayout llHomeLayout, llHistoryLayout, llBreakingNewsLayout, llFavoriteLayout, llAccountLayout,
            llAboutUsLayout, llSettingsLayout, llLogoutLayout, llCountryLayout;
    /**
     * One red marker per entry; current_visible_red is the single marker shown, and
     * changeCurrentRed moves it.
     */
    private ImageView ivHomeRed, r_favorite, r_breakingNews, r_country, r_setting, r_profile, r_history, r_aboutUs,
            r_logout, current_visible_red;
    /**
     * One label per entry; i_current is the enlarged one, and changePageIcon moves it.
     */
    private TextView i_current, i_home, i_break, i_profile, i_favorite, i_history, i_country, i_setting, i_about,
            i_logout;
    private TextView tvTemp, tvCity, tvDegree;
    private ImageView ivWicon;
    /**
     * The badge that holds the count; it is hidden when the count is zero.
     */
    private RelativeLayout rlBreakingNewsNo;

    public SliderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_slider, container, false);
        activity = getActivity();
        initSideUI();
        initSideListener();

        // The news list reads the breaking-news listener back from the host.
        if (activity instanceof HomeDetailActivityTab) {
            ((HomeDetailActivityTab) activity).setBreakingNewsUpdateFragment(this);
        } else if (activity instanceof HomeActivityTab) {
            ((HomeActivityTab) activity).setBreakingNewsUpdateFragment(this);
        }

        // A null or empty edition leaves the layout's text as it is; a set edition also fills the
        // weather city label.
        String edition = AppPreferences.getInstance(activity).getEdition();
        if (edition != null && !edition.equals("")) {
            editionTextView.setText(edition);
            tvCity.setText(edition);
        }
        // Runs after initSideUI has pointed the current marker and label at Home, so Home is reset
        // when another entry is highlighted.
        applyFragmentType();
        updateTotalBreakingNews();
        return fragmentView;
    }

    private void initSideUI() {
        llHomeLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_home);
        llAccountLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_account);
        llBreakingNewsLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_breaking_news);
        llFavoriteLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_favorite);
        llHistoryLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_history);
        llCountryLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_country);
        llSettingsLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_settings);
        llAboutUsLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_about_us);
        llLogoutLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_logout);
        tvTemp = (TextView) fragmentView.findViewById(R.id.tv_temp);
        ivWicon = (ImageView) fragmentView.findViewById(R.id.iv_wicon);
        tvCity = (TextView) fragmentView.findViewById(R.id.tv_city);
        tvDegree = (TextView) fragmentView.findViewById(R.id.tv_degree);
        ivHomeRed = (ImageView) fragmentView.findViewById(R.id.iv_home_red);
        r_profile = (ImageView) fragmentView.findViewById(R.id.iv_profile_red);
        r_breakingNews = (ImageView) fragmentView.findViewById(R.id.iv_breakingnews_red);
        r_favorite = (ImageView) fragmentView.findViewById(R.id.iv_favorite_red);
        r_history = (ImageView) fragmentView.findViewById(R.id.iv_history_red);
        r_country = (ImageView) fragmentView.findViewById(R.id.iv_country_red);
        r_setting = (ImageView) fragmentView.findViewById(R.id.iv_setting_red);
        r_aboutUs = (ImageView) fragmentView.findViewById(R.id.iv_about_us_red);
        r_logout = (ImageView) fragmentView.findViewById(R.id.iv_logout_red);
        breakingNewsNo = (TextView) fragmentView.findViewById(R.id.iv_breaking_news_no);
        rlBreakingNewsNo = (RelativeLayout) fragmentView.findViewById(R.id.rl_breaking_news_no);
        editionTextView = (TextView) fragmentView.findViewById(R.id.edition_name);
        i_home = (TextView) fragmentView.findViewById(R.id.i_home);
        i_break = (TextView) fragmentView.findViewById(R.id.i_breaking);
        i_profile = (TextView) fragmentView.findViewById(R.id.i_account);
        i_favorite = (TextView) fragmentView.findViewById(R.id.i_favorite);
        i_history = (TextView) fragmentView.findViewById(R.id.i_history);
        i_country = (TextView) fragmentView.findViewById(R.id.i_country);
        i_setting = (TextView) fragmentView.findViewById(R.id.i_setting);
        i_about = (TextView) fragmentView.findViewById(R.id.i_aboutus);
        i_logout = (TextView) fragmentView.findViewById(R.id.i_logout);
        // Home starts as the current entry, so changeCurrentRed and changePageIcon always have a
        // previous view to reset.
        i_current = i_home;
        current_visible_red = ivHomeRed;
    }

    private void initSideListener() {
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

    /**
     * Maps fragmentType to its marker and label; TYPE_HOME and any value not listed highlight
     * Home.
     */
    private void applyFragmentType() {
        if (fragmentType == Resource.TYPE_BREAKING) {
            changeCurrentRed(r_breakingNews);
            changePageIcon(i_break);
        } else if (fragmentType == Resource.TYPE_FAV) {
            changeCurrentRed(r_favorite);
            changePageIcon(i_favorite);
        } else if (fragmentType == Resource.TYPE_HISTORY) {
            changeCurrentRed(r_history);
            changePageIcon(i_history);
        } else if (fragmentType == Resource.TYPE_COUNTRY) {
            changeCurrentRed(r_country);
            changePageIcon(i_country);
        } else if (fragmentType == Resource.TYPE_SETTINGS) {
            changeCurrentRed(r_setting);
            changePageIcon(i_setting);
        } else if (fragmentType == Resource.TYPE_ACCOUNT) {
            changeCurrentRed(r_profile);
            changePageIcon(i_profile);
        } else {
            changeCurrentRed(ivHomeRed);
            changePageIcon(i_home);
        }
    }

    /**
     * Takes effect the next time the view is built (callers detach and attach the fragment).
     */
    public void setFragmentType(int type) {
        // Sets only the field and does not touch the views.
        this.fragmentType = type;
    }

    /**
     * The old marker is hidden first, so passing the marker already shown hides it and then shows
     * it again, leaving it visible.
     */
    public void changeCurrentRed(ImageView iv_red) {
        current_visible_red.setVisibility(View.INVISIBLE);
        iv_red.setVisibility(View.VISIBLE);
        current_visible_red = iv_red;
    }

    /**
     * Sets the previous label back to 22 sp with wrap-content size and enlarges the new one to 25
     * sp. When i_current is null nothing changes, not even the new label.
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
     * Does nothing while no slider view is shown.
     */
    public void updateEditionTextView(String edition) {
        if (editionTextView != null) {
            editionTextView.setText(edition);
        }
    }

    /**
     * Sets the city and then creates a YahooWeatherInfo2 with the activity, the temperature view,
     * the icon view and the city view.
     */
    public void updateEditionCity(String city) {
        if (tvCity != null) {
            tvCity.setText(city);
            new YahooWeatherInfo2(activity, tvTemp, ivWicon, tvCity);
        }
    }

    /**
     * Shows the host's unread breaking-news count, or hides the badge when there is none.
     */
    @Override
    public void updateTotalBreakingNews() {
        // Both views are null before onCreateView, and breakingNewsNo can be null after
        // onDestroyView; then nothing changes. A host of any other type counts as zero.
        if (breakingNewsNo != null && rlBreakingNewsNo != null) {
            int size = 0;
            if (activity instanceof HomeDetailActivityTab) {
                size = ((HomeDetailActivityTab) activity).getBreakingNewsSize();
            } else if (activity instanceof HomeActivityTab) {
                size = ((HomeActivityTab) activity).getBreakingNewsSize();
            }
            if (size > 0) {
                rlBreakingNewsNo.setVisibility(View.VISIBLE);
                // The count is shown as plain text, so 3 unread items show "3".
                breakingNewsNo.setText("" + size);
            } else {
                rlBreakingNewsNo.setVisibility(View.GONE);
            }
        }
    }

    public TextView getTv_temp() {
        return tvTemp;
    }

    public ImageView getIv_wicon() {
        return ivWicon;
    }

    public TextView getTv_city() {
        return tvCity;
    }

    public TextView getTv_degree() {
        return tvDegree;
    }

    public ImageView getR_home() {
        return ivHomeRed;
    }

    public TextView getI_home() {
        return i_home;
    }

    /**
     * Opens a screen in the host's right pane; Back returns to the one before.
     */
    private void changeFragment(Fragment fragment) {
        // commit only schedules the transaction, so the new screen is not yet attached when this
        // method returns.
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frameLayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                // As on the phone, Home starts the news screen afresh.
                NewsListFragment.mDate = null;
                AppPreferences.getInstance(activity).setAlldata("");
                AppPreferences.getInstance(activity).setSelectedTab("home");
                CustomNewsListAdapter.mDate = Utils.getDate();
                startActivity(new Intent(activity, HomeDetailActivityTab.class));
                activity.finish();
                break;
            case R.id.ll_account:
                AppPreferences.getInstance(activity).setSelectedTab("account");
                // The type is recorded so that a rebuilt slider view highlights Account again.
                fragmentType = Resource.TYPE_ACCOUNT;
                changeFragment(new ProfileFragment());
                changePageIcon(i_profile);
                changeCurrentRed(r_profile);
                break;
            case R.id.ll_breaking_news:
                AppPreferences.getInstance(activity).setSelectedTab("breaking_news");
                // On HomeActivityTab, breaking news opens through the host's
                // startHomeDetailActivity("2") and the highlight is left as it was. Only
                // HomeDetailActivityTab gets the fragment in its pane.
                if (activity instanceof HomeActivityTab) {
                    ((HomeActivityTab) activity).startHomeDetailActivity("2");
                    break;
                }
                fragmentType = Resource.TYPE_BREAKING;
                changeFragment(new BreakingNewsFragment());
                changePageIcon(i_break);
                changeCurrentRed(r_breakingNews);
                break;
            case R.id.ll_favorite:
                AppPreferences.getInstance(activity).setSelectedTab("fav");
                // On HomeActivityTab, favorites are likewise handed to
                // startHomeDetailActivity("fav") without a highlight change.
                if (activity instanceof HomeActivityTab) {
                    ((HomeActivityTab) activity).startHomeDetailActivity("fav");
                    break;
                }
                fragmentType = Resource.TYPE_FAV;
                changeFragment(new FavoritesFragment());
                changePageIcon(i_favorite);
                changeCurrentRed(r_favorite);
                break;
            case R.id.ll_history:
                AppPreferences.getInstance(activity).setSelectedTab("history");
                fragmentType = Resource.TYPE_HISTORY;
                changeFragment(new HistoryFragment2());
                changePageIcon(i_history);
                changeCurrentRed(r_history);
                break;
            case R.id.ll_country:
                AppPreferences.getInstance(activity).setSelectedTab("country");
                fragmentType = Resource.TYPE_COUNTRY;
                // The edition screen is opened with "isCountry" set to true.
                EditionNewFragment countryFragment = new EditionNewFragment();
                Bundle callEdtionBundle = new Bundle();
                callEdtionBundle.putBoolean("isCountry", true);
                countryFragment.setArguments(callEdtionBundle);
                changeFragment(countryFragment);
                changePageIcon(i_country);
                changeCurrentRed(r_country);
                break;
            case R.id.ll_settings:
                AppPreferences.getInstance(activity).setSelectedTab("settings");
                fragmentType = Resource.TYPE_SETTINGS;
                changeFragment(new SettingFragment());
                changePageIcon(i_setting);
                changeCurrentRed(r_setting);
                break;
            case R.id.ll_about_us:
                // About Us does not change fragmentType, so a rebuilt view highlights the entry
                // chosen before it.
                AppPreferences.getInstance(activity).setSelectedTab("about_us");
                changeFragment(new AboutUsFragment());
                changePageIcon(i_about);
                changeCurrentRed(r_aboutUs);
                break;
            case R.id.ll_logout:
                // Logout also leaves fragmentType as it was.
                AppPreferences.getInstance(activity).setSelectedTab("logout");
                changePageIcon(i_logout);
                changeCurrentRed(r_logout);
                // Read before Utils.logout clears the session.
                int loginWith = AppPreferences.getInstance(activity).getLoginWith();
                // 1 and 2 are the two social providers; any other value signs out of neither and
                // goes straight to Utils.logout.
                switch (loginWith) {
                    case 1:
                        // Signed in with Google
                        try {
                            // Builds a Google API client with default sign-in and e-mail options
                            // and connects it. Sign-out is sent only when the client reports
                            // connected, and its result callback does nothing.
                            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestEmail()
                                    .build();
                            GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(activity)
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
                        } catch (Exception e) {
                            // Any error is only logged, and logout goes on to Utils.logout.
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
                // Runs for every login type after the provider sign-out.
                Utils.logout(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only this slider's own views are let go; a newer slider may already have set them.
        if (breakingNewsNo == fragmentView.findViewById(R.id.iv_breaking_news_no)) {
            breakingNewsNo = null;
        }
        if (editionTextView == fragmentView.findViewById(R.id.edition_name)) {
            editionTextView = null;
        }
    }
}
