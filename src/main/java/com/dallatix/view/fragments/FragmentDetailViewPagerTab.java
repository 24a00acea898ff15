/*
 * Builds the swipeable article detail pager for a news list, mixing news pages with full-screen ad
 * pages at positions taken from the host HomeDetailActivityTab's random position array.
 * onCreateView reads the arguments and decides how many ad pages there are from the shared
 * response's ad switches. It then splits the random array into ad pages and news pages, creates
 * the ViewPagerAdapterTab and opens on the tapped article. Page callbacks mark each shown article
 * read in the database, report it to the server and to an analytics event, refresh the list row or
 * breaking-news counter, and ask ad pages to show an interstitial. The static viewPager and
 * isPageSlided can be reached from other classes, and resuming on a new day at or after hour 7
 * leaves this screen.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dallatix.R;
import com.dallatix.adapter.ViewPagerAdapterTab;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.models.RandomPosition;
import com.dallatix.models.RandomPositionNewsDetail;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.InstanceHomeActTab;
import com.dallatix.utils.RequestLoader;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeDetailActivityTab;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentDetailViewPagerTab extends BaseFragment {

    /**
     * Static, so every instance and any other class share one pager reference; the delayed task,
     * the page listener and the interstitial listener all read whichever pager was assigned last.
     */
    public static ViewPager viewPager;
    private News news;
    private boolean fromFavourite;
    private int position;
    /**
     * Maps pager pages to content: its news list holds the pager page of each article by list
     * index, and its ad list holds the pager pages of ad slots.
     */
    private RandomPositionNewsDetail mRandomPosition;
    /**
     * Response taken from the host activity; its admin_ads and third_party_ads strings, parsed as
     * ints and compared with 1 and 0, and its fullscreen ad list decide the ad page count.
     */
    private BaseResponseNewsList base;
    private ViewPagerAdapterTab adapter;
    private ArrayList<News> newsData = new ArrayList<>();
    private Activity activity;
    /**
     * Ad page count chosen by the first ad pass; it stays 0 for favourites and for any news_type
     * other than 0.
     */
    private int adsNo;
    private int news_type;
    /**
     * Pager pages reserved for ads, filled from the first entries of the activity's random array.
     */
    private ArrayList<Integer> ad_random;
    /**
     * The news list's own position mapping, passed in the arguments, used to find the list row to
     * refresh when an article here is read.
     */
    private RandomPosition mNewsListRandomPos;
    /**
     * Set once the end-of-pager swipe has popped the back stack, so the pop happens only once.
     */
    private boolean isLastPageSwiped;
    /**
     * Counts consecutive qualifying scroll callbacks on the last page; the pop happens on the
     * second one, and any other callback resets it to 0.
     */
    private int counterPageScroll;
    /**
     * Set when the first ad pass picks the fixed count of 3 third-party ad pages; together with
     * the second flag it makes the pager open on the raw position instead of the mapped one.
     */
    private boolean isOnlyThirdPartyFromFirstCondition = false;
    private boolean isOnlyThirdPartyFromSecondCondition = false;

    /**
     * Created on the first showThirdPartyFullscreenAd call, then loaded and shown on later calls.
     */
    public InterstitialAd mInterstitialAd;
    RequestLoader requestLoader;
    /**
     * Set true on every scroll callback and never cleared in this class.
     */
    public static boolean isPageSlided;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Local ad page count; it is also the offset where news entries start in the random array.
        int adNo = 0;
        View rootView = inflater.inflate(R.layout.viewpager_tab, container, false);
        if (rootView != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                position = bundle.getInt("position");
                fromFavourite = bundle.getBoolean("fav");

                // The key for the type is a string resource; types 0 and 2 are handled below, with
                // type 2 going to the breaking-news read calls and analytics event.
                news_type = bundle.getInt(getActivity().getString(R.string.news_type));
                mNewsListRandomPos = (RandomPosition) bundle.getSerializable("news_list_random_arr");

            }

            ad_random = new ArrayList<Integer>();
            ArrayList<Integer> randomeArrNewsDetail = null;

            // Only the non-favourite path counts ad pages; favourites keep adNo at 0, so every
            // pager page maps to news.
            if (!fromFavourite) {

                activity = (HomeDetailActivityTab) getActivity();
                // If InstanceHomeActTab holds no activity, newsData keeps its empty list and base
                // stays null, so no ad pages are counted.
                if (InstanceHomeActTab.getHomeDetailActivityTab() != null) {
                    newsData = InstanceHomeActTab.getHomeDetailActivityTab().getNewsList();
                    base = InstanceHomeActTab.getHomeDetailActivityTab().getBaseList();
                }
                randomeArrNewsDetail = ((HomeDetailActivityTab) activity).getRandomeArrNewsDetail();


                // First pass chooses the ad page count: own ads win when admin_ads is 1, giving
                // one page per fullscreen ad; otherwise third_party_ads of 1 gives 3 pages,
                // whether or not a fullscreen list exists.
                if (news_type == 0) {
                    if (base != null) {
                        if (base.getAdvertisements() != null && base.getAdvertisements().getFullscreen() != null) {
                            if (base.getAdmin_ads() != null && Integer.parseInt(base.getAdmin_ads()) == 1) {
                                adNo = base.getAdvertisements().getFullscreen().size();
                            } else {
                                if (base.getThird_party_ads() != null) {
                                    if (Integer.parseInt(base.getThird_party_ads()) == 1) {
                                        adNo = 3;
                                        isOnlyThirdPartyFromFirstCondition = true;
                                    }
                                }
                            }
                        } else {
                            if (base.getThird_party_ads() != null) {
                                if (Integer.parseInt(base.getThird_party_ads()) == 1) {
                                    adNo = 3;
                                    isOnlyThirdPartyFromFirstCondition = true;
                                }
                            }
                        }
                    }
                }

                this.adsNo = adNo;
                // Second pass fills ad_random from the start of the random array, following the
                // same switches as the first pass, so its size matches adNo.
                if (news_type == 0) {
                    if (base != null) {
                        if (base.getAdvertisements() != null) {
                            if (base.getAdvertisements().getFullscreen() != null) {
                                // no ads at all
                                if (base.getAdmin_ads() != null && Integer.parseInt(base.getAdmin_ads()) == 0
                                        && base.getThird_party_ads() != null && Integer.parseInt(base.getThird_party_ads()) == 0) {
                                    // With both switches at 0 the advertisements are dropped from
                                    // the shared response, so later readers of base see none.
                                    base.setAdvertisements(null);
                                    adNo = 0;
                                } else {
                                    // Own ads are on
                                    if (base.getAdmin_ads() != null && Integer.parseInt(base.getAdmin_ads()) == 1) {
                                        // Example: two fullscreen ads with admin_ads 1 give
                                        // ad_random = [r0, r1], and news entries then start at r2.
                                        int own_ad_no = base.getAdvertisements().getFullscreen().size();
                                        for (int i = 0; i < own_ad_no; i++) {
                                            ad_random.add(randomeArrNewsDetail.get(i));
                                        }
                                    } else {
                                        // only third-party ads are on
                                        if (base.getThird_party_ads() != null && Integer.parseInt(base.getThird_party_ads()) == 1) {
                                            // Third-party only: the first three random entries
                                            // become ad pages, matching the count of 3 set in the
                                            // first pass.
                                            for (int i = 0; i < 3; i++) {
                                                ad_random.add(randomeArrNewsDetail.get(i));
                                                isOnlyThirdPartyFromSecondCondition = true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (base.getThird_party_ads() != null && Integer.parseInt(base.getThird_party_ads()) == 1) {
                                    for (int i = 0; i < 3; i++) {
                                        ad_random.add(randomeArrNewsDetail.get(i));
                                        isOnlyThirdPartyFromSecondCondition = true;
                                    }
                                }
                            }
                        } else {
                            if (base.getThird_party_ads() != null && Integer.parseInt(base.getThird_party_ads()) == 1) {
                                for (int i = 0; i < 3; i++) {
                                    ad_random.add(randomeArrNewsDetail.get(i));
                                    isOnlyThirdPartyFromSecondCondition = true;
                                }
                            }
                        }
                    }
                }


            } else {
                activity = (HomeDetailActivityTab) getActivity();
                newsData = ((HomeDetailActivityTab) activity).getNewsList();
                randomeArrNewsDetail = ((HomeDetailActivityTab) activity).getRandomeArrNewsDetail();
            }


            // Pager page for each article by list index, taken from the random array right after
            // the ad entries.
            ArrayList<Integer> news_random = new ArrayList<Integer>();

            mRandomPosition = new RandomPositionNewsDetail();
            int size = 0;
            if (newsData != null) {
                size = newsData.size();
                for (int i = 0; i < size; i++) {
                    // Example: adNo 3 and 10 articles give news_random = arr[3..12], so the array
                    // must hold at least adNo plus the article count entries.
                    news_random.add(randomeArrNewsDetail.get(i + adNo));
                }
            }

            mRandomPosition.setAdRandomPosition(ad_random);
            mRandomPosition.setNewsRandomPosition(news_random);

            if (activity != null) {
                viewPager = (ViewPager) rootView.findViewById(R.id.vp_tab);
                {

                    try {
                        // The three branches pass the same arguments, so the adapter always gets
                        // this fragment's counts, mapping and both flags.
                        if (!fromFavourite) {
                            // it should comes here only when third party is on
                            if (isOnlyThirdPartyFromSecondCondition && isOnlyThirdPartyFromFirstCondition) {
                                adapter = new ViewPagerAdapterTab(((HomeDetailActivityTab) activity)
                                        .getSupportFragmentManager(),
                                        newsData,
                                        position,
                                        fromFavourite,
                                        activity, this.adsNo, this.mRandomPosition,
                                        news_type, bundle.getIntegerArrayList("favNewsType"),
                                        isOnlyThirdPartyFromFirstCondition,
                                        isOnlyThirdPartyFromSecondCondition,
                                        position);
                            } else {
                                adapter = new ViewPagerAdapterTab(((HomeDetailActivityTab) activity)
                                        .getSupportFragmentManager(),
                                        newsData,
                                        position,
                                        fromFavourite,
                                        activity, this.adsNo, this.mRandomPosition,
                                        news_type, bundle.getIntegerArrayList("favNewsType"),
                                        isOnlyThirdPartyFromFirstCondition,
                                        isOnlyThirdPartyFromSecondCondition,
                                        position);
                            }

                        } else {
                            adapter = new ViewPagerAdapterTab(((HomeDetailActivityTab) activity)
                                    .getSupportFragmentManager(),
                                    newsData,
                                    position,
                                    fromFavourite,
                                    activity, this.adsNo, this.mRandomPosition,
                                    news_type, bundle.getIntegerArrayList("favNewsType"),
                                    isOnlyThirdPartyFromFirstCondition,
                                    isOnlyThirdPartyFromSecondCondition,
                                    position);
                        }
                        viewPager.setAdapter(adapter);
                        // Example: position 4 with news_random[4] = 7 opens page 7, the page
                        // holding article 4; in the third-party-only case the position is used as
                        // the page directly.
                        if (isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition) {
                            viewPager.setCurrentItem(position);
                        } else {
                            viewPager.setCurrentItem(news_random.get(position));
                        }


                        // The opening article is counted and marked read here because the page
                        // listener is only registered further down.
                        if (newsData.size() > 0) {
                            news = newsData.get(position);

                            sendNewsCount(activity, news);


                            if (news_type == 0) {
                                // Type 0 marks the row read by morning flag, id and show date, and
                                // stores the list index as the latest read position.
                                DatabaseHandler.getInstance(activity).updateReadDataRow(news.getIsMorning(), news.getNews_id(), news.getShow_date(), true);
                                AppPreferences.getInstance(activity).setLatestNewsReadPosition(position);

                            } else if (news_type == 2) {
                                DatabaseHandler databaseHandler = DatabaseHandler.getInstance(activity);
                                // Breaking news goes through separate read-table calls taking the
                                // id and show date, and is added only when the lookup returns -1;
                                // no read position is stored for this type.
                                if (databaseHandler.isReadBreakNews(news.getNews_id(), news.getShow_date()) == -1) {
                                    databaseHandler.addRowTableBreakNews_Read_Data(news.getNews_id(), true, news.getShow_date());
                                }
                            }

                        }

                    } catch (Exception exception) {
                        // Any failure in adapter setup, page mapping or read marking is logged,
                        // and the view is still returned.
                        Log.e("FragmentDetailViewPagerTab", "pager setup failed", exception);

                    }

                    if (news_type == 2) {
                        // Logs the opening breaking-news article once; the date is day-month-year
                        // without zero padding, with one added because Calendar.MONTH counts from
                        // 0, so day 5 of month index 2 gives "5-3-" plus the year.
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        String currentDate = "" + day + "-";
                        int month = Calendar.getInstance().get(Calendar.MONTH);
                        currentDate += "" + (month + 1) + "-";
                        int year = Calendar.getInstance().get(Calendar.YEAR);
                        currentDate += "" + year;
                        Map<String, String> articleRatingParams = new HashMap<String, String>();
                        articleRatingParams.put("NewsID", news.getNews_id());
                        articleRatingParams.put("NewsTitle", news.getNews_title());
                        articleRatingParams.put("NewsViewDate", currentDate);
                        FlurryAgent.logEvent("BreakingNewsViewed", articleRatingParams);
                    }

                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        // Logs a view event for news pages only; news_random.indexOf turns the
                        // page back into the list index, and the event name depends on whether
                        // news_type is 2.
                        @Override
                        public void onPageSelected(final int pos) {
                            // An ad page has no news to log.
                            if (news_type != 2 && news_random.contains(pos)) {
                                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                String currentDate = "" + day + "-";
                                int month = Calendar.getInstance().get(Calendar.MONTH);
                                currentDate += "" + (month + 1) + "-";
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                currentDate += "" + year;
                                Map<String, String> articleRatingParams = new HashMap<String, String>();
                                // Example: with news_random = [3, 5, 8], page 5 is index 1, so
                                // newsData.get(1) is logged.
                                News viewed = newsData.get(news_random.indexOf(pos));
                                articleRatingParams.put("NewsID", viewed.getNews_id());
                                articleRatingParams.put("NewsTitle", viewed.getNews_title());
                                articleRatingParams.put("NewsViewDate", currentDate);
                                FlurryAgent.logEvent("NewsViewed", articleRatingParams);
                            } else if (news_type == 2 && news_random.contains(pos)) {
                                int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                                String currentDate = "" + day + "-";
                                int month = Calendar.getInstance().get(Calendar.MONTH);
                                currentDate += "" + (month + 1) + "-";
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                currentDate += "" + year;
                                Map<String, String> articleRatingParams = new HashMap<String, String>();
                                News viewed = newsData.get(news_random.indexOf(pos));
                                articleRatingParams.put("NewsID", viewed.getNews_id());
                                articleRatingParams.put("NewsTitle", viewed.getNews_title());
                                articleRatingParams.put("NewsViewDate", currentDate);
                                FlurryAgent.logEvent("BreakingNewsViewed", articleRatingParams);
                            }
                        }

                        // Runs on each scroll frame and handles three things: leaving past the
                        // end, read marking for news pages, and interstitials for ad pages.
                        @Override
                        public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
                            // The end swipe counts only when the page is at or past
                            // newsData.size() - 1, the offset is exactly 100 pixels, and the pager
                            // has not already been left.
                            if (posOffsetPixels == 100 && pos >= (newsData.size() - 1) && !isLastPageSwiped) {
                                if (counterPageScroll != 0) {//For the Second Time
                                    isLastPageSwiped = true;
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                                counterPageScroll++;
                            } else {
                                counterPageScroll = 0;
                            }

                            isPageSlided = true;
                            // Only news pages pass: contains rejects ad pages, and the index bound
                            // keeps get within newsData.
                            if ((news_random.indexOf(pos)) <= (newsData.size() - 1) && news_random.contains(pos)) {
                                news = newsData.get(news_random.indexOf(pos));
                                sendNewsCount(activity, news);
                                if (news_type == 0) {

                                    if (!fromFavourite) {
                                        // Refreshes the list row for this article: its index in
                                        // this pager's mapping picks the matching entry from the
                                        // news list's mapping, and that entry is the adapter row.
                                        if (NewsListFragment.adapter != null & mNewsListRandomPos != null) {
                                            NewsListFragment.adapter.notifyItemChanged(mNewsListRandomPos.getNewsRandomPosition().get(mRandomPosition.getNewsRandomPosition().indexOf(pos)));
                                        }
                                    }
                                    DatabaseHandler.getInstance(activity).updateReadDataRow(news.getIsMorning(), news.getNews_id(), news.getShow_date(), true);
                                    // Stores the news list index, like the list position stored
                                    // for the opening article.
                                    AppPreferences.getInstance(activity).setLatestNewsReadPosition(news_random.indexOf(pos));

                                } else if (news_type == 2) {
                                    DatabaseHandler databaseHandler = DatabaseHandler.getInstance(activity);
                                    if (databaseHandler.isReadBreakNews(news.getNews_id(), news.getShow_date()) == -1) {
                                        databaseHandler.addRowTableBreakNews_Read_Data(news.getNews_id(), true, news.getShow_date());
                                        if (SliderFragment.breakingNewsNo != null) {

                                            // The counter shows total breaking news minus those
                                            // read for this article's show date; it is refreshed
                                            // only right after a new read row is added.
                                            int updatedReadSize = NewsListFragment.totalBreakingNewsSize - databaseHandler.getReadBreakNewsSize(news.getShow_date());
                                            SliderFragment.breakingNewsNo.setText(updatedReadSize + "");
                                        }
                                    }
                                }
                            }

                            // show the third-party interstitial if an ad sits at this position
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on AsyncTask's background executor; the adapter item at
                                    // an ad page must be a NewsDetailFragmentTab for the cast to
                                    // hold.
                                    if (ad_random.contains(pos)) {
                                        ((NewsDetailFragmentTab) adapter.getItem(pos)).showThirdPartyFullscreenAd();
                                    }
                                }
                            });

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });


                }
            }


            // After 700 ms, raises the offscreen page limit to one less than the article count, so
            // that many pages on each side of the current one stay alive; the Handler uses the
            // looper of the thread running onCreateView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setOffscreenPageLimit(newsData.size() - 1);

                }
            }, 700);


        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


    /**
     * Send news counting to server if user is connected with internet.
     */
    private void sendNewsCount(Activity context, News news) {
        // Reads made while offline are skipped rather than queued.
        if (Utils.isNetworkAvailable(context)) {
            try {
                JSONObject object = new JSONObject();
                object.put("user_id", AppPreferences.getInstance(context).getUserId());
                object.put("news_id", news.getNews_id());
                object.put("ApiKey", "YOUR_API_KEY");

                // The request runs on the thread pool without a progress dialog and sends the JSON
                // body to the readnews endpoint.
                NetworkTask networkTask = new NetworkTask(context, 52, object.toString());
                networkTask.setProgressDialog(false);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.newsapp.example/contentaggregate/ServicesNew/" + "readnews"});


            } catch (Exception e) {
                // Errors from building the JSON or starting the task are only logged at debug
                // level.
                Log.d("", "exception  e  " + e);
            }
        }


    }

    /**
     * Work is posted to the main looper. The first call only creates the ad and sets its unit id;
     * later calls load a fresh request and show it once loaded. The field is returned before the
     * posted work runs, so the first call returns null.
     */
    public InterstitialAd showThirdPartyFullscreenAd() {


        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                try {


                    if (mInterstitialAd == null) {
                        mInterstitialAd = new InterstitialAd(activity);
                        mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitialAd_id));
                    } else {

                        AdRequest adRequest = new AdRequest.Builder()
                                .build();


                        mInterstitialAd.loadAd(adRequest);

                        mInterstitialAd.setAdListener(new AdListener() {


                            @Override
                            public void onAdLoaded() {

                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    if (mRandomPosition != null) {


                                        // The ad is shown only while this fragment type sits in
                                        // R.id.frameLayout and, when a mapping exists, the pager
                                        // is on an ad page; otherwise it stays loaded but unshown.
                                        if (mRandomPosition.getAdRandomPosition().contains(viewPager.getCurrentItem()) && getActivity() != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FragmentDetailViewPagerTab) {

                                            mInterstitialAd.show();


                                        }
                                    } else {
                                        if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FragmentDetailViewPagerTab) {
                                            mInterstitialAd.show();

                                        }
                                    }
                                }
                            }


                        });


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        return mInterstitialAd;
    }

    /**
     * Set by onPause and not cleared, so every resume after the first pause runs the day check.
     */
    boolean wasInBackground;

    @Override
    public void onPause() {
        super.onPause();

        wasInBackground = true;
    }


    @Override
    public void onResume() {
        super.onResume();


        if (wasInBackground) {

            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            // Leaves the screen when the day of month differs from the stored day and the hour is
            // 7 or later. Example: resuming at 6:30 on a new day stays on this screen, while
            // resuming at 7:00 pops the back stack.
            if (currentDay != AppPreferences.getInstance(getActivity()).getDayToday() && (hour >= 7)) {

                FragmentManager fm = getActivity().getSupportFragmentManager();
                fm.popBackStack();


            }

        }

    }

}
