/*
 * Shows a swipeable pager of news detail pages, some of which can be ad pages, opened at a chosen
 * item of the news list held by HomeActivity. onActivityCreated reads the arguments, decides how
 * many ad pages there are, splits the activity's shuffled position list into ad pages and news
 * pages, builds the adapter and jumps to the chosen item. Paging marks news as read: latest-news
 * ids are gathered in memory and written to the database in onPause, breaking-news rows are
 * written at once, and selected news pages are reported to the server when a network is available.
 * For items 0 to 2 a Flurry interstitial is built in onActivityCreated, fetched in onStart and
 * shown once fetched, with a stored counter limiting how often. Static fields here and on
 * MainActivity let other code reach the open instance and its pager.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.google.android.gms.ads.InterstitialAd;
import com.dallatix.R;
import com.dallatix.adapter.FragmentDetailPagerAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.models.RandomPositionNewsDetail;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.MyCustomViewPager;
import com.dallatix.utils.RequestLoader;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class FragmentDetailViewPager extends BaseFragment {

	ArrayList<News> newsData;

	/**
	 * Static so other classes can reach the pager; each new view replaces it, and it is never
	 * cleared here.
	 */
	public static MyCustomViewPager viewPager;

	FragmentDetailPagerAdapter adapter;

	Animation fadeoutAnimation;
	boolean fromFavourite;
	public static int mPositionOnChange, mPageSelectedPosition;
	/**
	 * isPageSlided is set true by pageChangeOperation on every scroll callback and is never reset
	 * in this class.
	 */
	public static boolean isPageSlided = false,
			isPageSlidingOnPageSelected = false;
	/**
	 * position is the index into newsData the pager opens at; news_type 0 is latest news and 2 is
	 * breaking news, which get different read tracking.
	 */
	int position, news_type;
	HomeActivity activity;
	BaseResponseNewsList base;
	/**
	 * Number of ad pages handed to the adapter: the fullscreen ad list size when admin ads are on,
	 * 3 for third-party ads, otherwise 0.
	 */
	int adsNo;
	/**
	 * Maps news index to pager page: entry i is the page that shows newsData item i. Filled once
	 * in onActivityCreated.
	 */
	final ArrayList<Integer> news_random = new ArrayList<Integer>();
	/**
	 * Pager pages that hold ads; they are the leading entries of the activity's shuffled position
	 * list.
	 */
	ArrayList<Integer> ad_random;
	RandomPositionNewsDetail mRandomPosition;
	ArrayList<Integer> favNewsType;
	RequestLoader requestLoader;

	/**
	 * Keeps its true value only when no arguments bundle is given; when true, onDestroy hides the
	 * arrow toggle.
	 */
	boolean back_gone = true;

	/**
	 * Kept in step with readNewsItems: entry i of both lists refers to the same news, and each id
	 * is added at most once.
	 */
	ArrayList<String> isReadNewsArr = new ArrayList<String>();

	ArrayList<News> readNewsItems = new ArrayList<News>();

	/**
	 * Set when the ad count came from third-party ads alone.
	 */
	boolean isOnlyThirdPartyFromFirstCondition = false;

	/**
	 * Set when third-party ads took the first three shuffled positions; the pager then opens at
	 * position itself.
	 */
	boolean isOnlyThirdPartyFromSecondCondition = false;

	public InterstitialAd mInterstitialAd;

	/**
	 * Built only by showFullScreenAdd and null otherwise, which is why onStart and onDestroy check
	 * it.
	 */
	private FlurryAdInterstitial mFlurryAdInterstitial = null;
	private String mAdSpaceName = "Interstitial Android";

	News news;
	/**
	 * Makes the swipe past the last page pop the back stack only once.
	 */
	boolean isLastPageSwiped;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * To remove itself
	 */

	public void removeitself() {
		// popBackStack can throw IllegalStateException, for example once the state has been saved;
		// the error is dropped and the fragment stays.
		try {
			getFragmentManager().popBackStack();
		} catch (IllegalStateException e) {
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_viewpager,
				container, false);
		// Registers this instance for other code; onDestroy sets it back to null.
		MainActivity.fragmentDetailViewPager = this;
		viewPager = (MyCustomViewPager) view.findViewById(R.id.vpPager);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// If the host is not a HomeActivity the cast fails, activity stays null and
		// onActivityCreated then does nothing. The loader dialog is hidden only after the adapter
		// is set.
		try {
			activity = (HomeActivity) getActivity();
			requestLoader = new RequestLoader(getActivity());
			requestLoader.showDialog();

		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (activity != null) {

			Date date;
			String currentDecade;
			date = Calendar.getInstance(Locale.getDefault()).getTime();

			// Today's date as yyyy-MM-dd, compared with the stored date to decide on the
			// interstitial.
			currentDecade = new SimpleDateFormat("yyyy-MM-dd").format(date);
			Utils.checkFreeMemory(activity);

			if (((HomeActivity) getActivity()).getDrawerLayout() != null) {

				((HomeActivity) getActivity()).getDrawerLayout()
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
			Bundle args = this.getArguments();
			if (args != null) {
				this.position = args.getInt("position");
				this.fromFavourite = args.getBoolean("fav");
				back_gone = args.getBoolean("back_gone");
				this.news_type = args.getInt(activity
						.getString(R.string.news_type));

				if (args.containsKey("favNewsType")) {
					favNewsType = args.getIntegerArrayList("favNewsType");

				}
				// The interstitial is built only for items 0 to 2, while the stored date is today
				// and the stored count is below 2. Example: a count of "1" allows one more render,
				// after which onRendered stores "2" and no more are built. Only the object is
				// built here; onStart, which runs after this method, fetches it.
				if ((this.position == 0 || this.position == 1 || this.position == 2)) {
					if (AppPreferences.getInstance(getActivity())
							.getTodayDate().equalsIgnoreCase(currentDecade)) {
						Log.e("addcal", AppPreferences.getInstance(
								getActivity()).getAddcal());
						if (Integer.parseInt(AppPreferences.getInstance(
								getActivity()).getAddcal()) < 2) {
							this.showFullScreenAdd();

						}

					}

				}

			}

			MainActivity.fragmentDetailOpen = true;
			activity.getArrwo_toggle().setVisibility(View.VISIBLE);

			if (activity.getToggleButton() != null && activity.getArrwo_toggle() != null) {
				activity.getToggleButton().setVisibility(View.GONE);
				activity.getArrwo_toggle().setVisibility(View.VISIBLE);

			}

			fadeoutAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.fade_out);
			fadeoutAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

			});

			newsData = HomeActivity.getNewsList();
			base = activity.getBase();

			// Number of shuffled positions taken by ads; news positions start right after them.
			int counter = 0;

			// Ads apply only to latest news opened outside favourites. Admin ads win when the
			// fullscreen list exists; otherwise third-party ads give a fixed three ad pages.
			if (news_type == 0 && !fromFavourite && base != null) {
				if (base.getAdvertisements() != null) {
					if (base.getAdvertisements().getFullscreen() != null) {
						if (base.getAdmin_ads() != null
								&& Integer.parseInt(base.getAdmin_ads()) == 1) {
							adsNo = base.getAdvertisements().getFullscreen()
									.size();
						} else if (base.getThird_party_ads() != null
								&& Integer.parseInt(base.getThird_party_ads()) == 1) {

							adsNo = 3;
							isOnlyThirdPartyFromFirstCondition = true;

						}
					} else {
						if (base.getThird_party_ads() != null
								&& Integer.parseInt(base.getThird_party_ads()) == 1) {
							adsNo = 3;
							isOnlyThirdPartyFromFirstCondition = true;

						}
					}
				} else {
					if (base.getThird_party_ads() != null
							&& Integer.parseInt(base.getThird_party_ads()) == 1) {
						adsNo = 3;
						isOnlyThirdPartyFromFirstCondition = true;
					}
				}
			}

			// Shuffled page positions supplied by the activity; ads take the leading entries and
			// news the rest.
			final ArrayList<Integer> randomeArrNewsDetail = activity
					.getRandomeArrNewsDetail();
			ad_random = new ArrayList<Integer>();
			mRandomPosition = new RandomPositionNewsDetail();

			if (news_type == 0 && !fromFavourite && base != null) {
				if (base.getAdvertisements() != null
						&& base.getAdvertisements().getFullscreen() != null) {
					// With both ad sources off, advertisements are dropped from the shared base
					// response, so later readers of it see none, and every position goes to news.
					if (base.getAdmin_ads() != null
							&& Integer.parseInt(base.getAdmin_ads()) == 0
							&& base.getThird_party_ads() != null
							&& Integer.parseInt(base.getThird_party_ads()) == 0) {

						base.setAdvertisements(null);
						counter = 0;
					} else if (base.getAdmin_ads() != null
							&& Integer.parseInt(base.getAdmin_ads()) == 1) {

						// Example: two fullscreen ads and a shuffled list [4, 9, 1, 0, 5] give ad
						// pages 4 and 9, and news starts at page 1.
						int sizeAd = base.getAdvertisements().getFullscreen()
								.size();

						for (int i = 0; i < sizeAd; i++) {
							ad_random.add(randomeArrNewsDetail.get(i));
						}
						// news positions follow the ones taken by ads
						counter = sizeAd;

					} else if (base.getThird_party_ads() != null
							&& Integer.parseInt(base.getThird_party_ads()) == 1) {

						for (int i = 0; i < 3; i++) {
							ad_random.add(randomeArrNewsDetail.get(i));

						}
						counter = 3;

						isOnlyThirdPartyFromSecondCondition = true;
					}

				} else if (base.getThird_party_ads() != null
						&& Integer.parseInt(base.getThird_party_ads()) == 1) {

					for (int i = 0; i < 3; i++) {
						ad_random.add(randomeArrNewsDetail.get(i));

					}
					counter = 3;

					isOnlyThirdPartyFromSecondCondition = true;

				}

			}

			// News i gets shuffled entry counter + i. If the list runs short the missing entries
			// are skipped, so news_random can be shorter than newsData.
			if (newsData != null) {
				int size = newsData.size();
				for (int i = 0; i < size; i++) {

					try {
						news_random.add(randomeArrNewsDetail.get(counter + i));
					} catch (IndexOutOfBoundsException e) {

					}
				}
			}

			mRandomPosition.setAdRandomPosition(ad_random);
			mRandomPosition.setNewsRandomPosition(news_random);
			if (newsData != null) {
				adapter = new FragmentDetailPagerAdapter(
						getChildFragmentManager(), newsData,
						fromFavourite, news_type, adsNo, mRandomPosition,
						favNewsType, isOnlyThirdPartyFromSecondCondition,
						isOnlyThirdPartyFromSecondCondition, position);
				viewPager.setAdapter(adapter);
				// Opens at the page holding the chosen news: the mapped page normally, or position
				// itself when third-party ads fill the first three positions. Example: position 2
				// with news_random [1, 0, 5] opens page 5.
				viewPager.setCurrentItem(isOnlyThirdPartyFromSecondCondition ? position : news_random.get(position));
				if (requestLoader != null)
					requestLoader.hideDialog();
				// The listener is attached only after setCurrentItem, so the opening page never
				// reaches onPageSelected; it is reported and marked read here instead.
				news = newsData.get(position);

				sendNewsCount(activity, news);

				// Latest news is written at once and its index saved; breaking news gets a read
				// row only when isReadBreakNews returns -1, so rows are not duplicated.
				if (news_type == 0) {
					// latest news
					DatabaseHandler.getInstance(activity)
							.updateReadDataRow(news.getIsMorning(),
									news.getNews_id(), news.getShow_date(),
									true);
					AppPreferences.getInstance(activity)
							.setLatestNewsReadPosition(position);
				} else if (news_type == 2) {// break news

					int readStatus = DatabaseHandler.getInstance(activity)
							.isReadBreakNews(news.getNews_id(),
									news.getShow_date());

					if (readStatus == -1) {// new news

						DatabaseHandler.getInstance(activity)
								.addRowTableBreakNews_Read_Data(
										news.getNews_id(), true,
										news.getShow_date());

					}

				}

				if (news_type == 2) {
					// Builds the view date as day-month-year without zero padding; Calendar.MONTH
					// counts from 0, so 1 is added. Example: the third day of the fifth month
					// gives "3-5-" followed by the year.
					String day1 = Calendar.getInstance()
							.get(Calendar.DAY_OF_MONTH) + "-";
					String month1 = (Calendar.getInstance()
							.get(Calendar.MONTH) + 1) + "-";
					String year1 = Calendar.getInstance().get(Calendar.YEAR)
							+ "";
					String date1 = day1 + month1 + year1;

					Map<String, String> articleParams1 = new HashMap<String, String>();
					articleParams1.put("NewsID", news.getNews_id());
					articleParams1.put("NewsTitle", news.getNews_title());
					articleParams1.put("NewsViewDate", date1);
					FlurryAgent.logEvent("BreakingNewsViewed", articleParams1);

				}

				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int selectedPosition) {
						if (!Utils.isNetworkAvailable(activity)) {

						} else if (news_random.contains(selectedPosition)) {
							try {
								JSONObject jsonRequest = new JSONObject();
								jsonRequest.put("user_id", AppPreferences
										.getInstance(activity).getUserId());
								// The page's news comes from the news positions; an ad page
								// sends nothing. Offline selections are not sent later.
								jsonRequest
										.put("news_id", newsData.get(news_random.indexOf(selectedPosition))
												.getNews_id());
								jsonRequest.put("ApiKey",
										"YOUR_API_KEY");

								NetworkTask task = new NetworkTask(activity,
										52,
										jsonRequest.toString());

								// request progress will false
								task.setProgressDialog(false);
								// Runs on the thread pool so this report does not wait behind
								// other AsyncTasks on the default serial executor.
								task.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										"https://api.news.example/contentaggregate/ServicesNew/readnews");
							} catch (Exception e) {
								Log.d("", "exception  e  " + e);
							}

						}
						if (news_type != 2) {
							String day1 = Calendar.getInstance().get(
									Calendar.DAY_OF_MONTH)
									+ "-";
							String month1 = (Calendar.getInstance().get(
									Calendar.MONTH) + 1)
									+ "-";
							String year1 = Calendar.getInstance().get(
									Calendar.YEAR)
									+ "";
						} else {
							String day1 = Calendar.getInstance().get(
									Calendar.DAY_OF_MONTH)
									+ "-";
							String month1 = (Calendar.getInstance().get(
									Calendar.MONTH) + 1)
									+ "-";
							String year1 = Calendar.getInstance().get(
									Calendar.YEAR)
									+ "";
						}

					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

						// Closes the detail on an overscroll past the last page. The first settled
						// callback at the last page only raises counterPageScroll to 1; a later
						// one with the counter still nonzero pops the back stack once. Any
						// movement off the last page resets the counter, so merely arriving there
						// does not close.
						if (positionOffsetPixels == 0
								&& position >= adapter.getCount() - 1) {
							if (!isLastPageSwiped) {
								if (counterPageScroll != 0) {
									isLastPageSwiped = true;
									getActivity()
											.getSupportFragmentManager()
											.popBackStack();
								}

								counterPageScroll++;
							}

						} else {
							counterPageScroll = 0;
						}
						// Runs on every scroll callback, so read tracking repeats many times per
						// swipe; the checks inside keep the same id from being queued twice.
						pageChangeOperation(position);
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

			}

			// After 700 ms the pager keeps one page on each side of the current one.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						viewPager.setOffscreenPageLimit(1);
					} catch (Exception e) {
						viewPager.setOffscreenPageLimit(1);
					}

				}
			}, 700);
		}
	}

	/**
	 * Counts settled callbacks at the last page; see onPageScrolled.
	 */
	int counterPageScroll;

	/**
	 * Starts the Flurry session and fetches the interstitial built in onActivityCreated; its
	 * listener displays it once fetched. With no interstitial built nothing is fetched.
	 */
	public void onStart() {
		super.onStart();
		if ((this.position == 0 || this.position == 1 || this.position == 2)) {
			FlurryAgent.onStartSession(getActivity());

			if (!"".equals(AppPreferences.getInstance(getActivity()).getAddcal())) {

				// fetch ad
				if (mFlurryAdInterstitial != null) {
					mFlurryAdInterstitial.fetchAd();
				}
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Destroys the interstitial and undoes the toggle changes and static registration made
		// when the view was set up.
		if ((this.position == 0 || this.position == 1 || this.position == 2)) {
			if (getActivity() != null) {
				if (!"".equals(AppPreferences.getInstance(getActivity()).getAddcal())) {
					if (mFlurryAdInterstitial != null)
						mFlurryAdInterstitial.destroy();
				}
			}
		}
		MainActivity.fragmentDetailOpen = false;
		if (activity != null) {
			if (activity.getToggleButton() != null
					&& activity.getArrwo_toggle() != null) {

				if (back_gone)
					activity.getArrwo_toggle().setVisibility(View.GONE);
			}
		}
		MainActivity.fragmentDetailViewPager = null;
	}

	/**
	 * Set in onPause so onResume checks the day only after the fragment has been paused.
	 */
	boolean wasInBackground = false;

	@Override
	public void onResume() {
		super.onResume();

		// After a pause, if the day of month differs from the stored day and it is 7:00 or later,
		// the child back stack is popped. Example: paused on day 4 and resumed at 08:00 on day 5
		// pops; at 06:00 it does not.
		if (wasInBackground) {
			int todayDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			int todayHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

			if (todayDay != AppPreferences.getInstance(getActivity())
					.getDayToday()) {

				if (todayHour >= 7) {
					getChildFragmentManager().popBackStack();
				}

			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		wasInBackground = true;

		if (isReadNewsArr.size() > 0) {
			// Ids collected while paging are written here in one pass. Every row uses the morning
			// flag and show date of its own news item.
			if (news_type == 0) {
				// The lists are not cleared afterwards, so each later pause writes every id
				// gathered so far again.
				for (int i = 0; i < isReadNewsArr.size(); i++) {
					DatabaseHandler.getInstance(activity).updateReadDataRow(
							readNewsItems.get(i).getIsMorning(), isReadNewsArr.get(i),
							readNewsItems.get(i).getShow_date(), true);

				}
			}
		}
	}

	/**
	 * Reports one news as read for the current user, only when a network is available; errors
	 * while building or starting the request are logged and dropped.
	 */
	private void sendNewsCount(Activity act, News news) {
		if (!Utils.isNetworkAvailable(act)) {

		} else {
			try {
				JSONObject jsonRequest = new JSONObject();
				jsonRequest.put("user_id",
						AppPreferences.getInstance(act).getUserId());
				jsonRequest.put("news_id", news.getNews_id());
				jsonRequest.put("ApiKey", "YOUR_API_KEY");
				NetworkTask task = new NetworkTask(act,
						52,
						jsonRequest.toString());

				// request progress will false
				task.setProgressDialog(false);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"https://api.news.example/contentaggregate/ServicesNew/readnews");
			} catch (Exception e) {
				Log.d("", "exception  e  " + e);
			}

		}

	}

	/**
	 * Marks the news at pager page pos as read. indexOf returns -1 for a page that is not a news
	 * page, which also passes the size check, so the contains test below is what filters out ad
	 * pages.
	 */
	private void pageChangeOperation(final int pos) {

		isPageSlided = true;
		Utils.checkFreeMemory(activity);

		if (news_random.indexOf(pos) < newsData.size()) {
			if (newsData != null) {
				if (news_random.contains(pos)

				|| (isOnlyThirdPartyFromFirstCondition
						&& isOnlyThirdPartyFromSecondCondition && mRandomPosition
							.getAdRandomPosition().contains(pos))) {

					// When both third-party flags are set, ad pages are accepted too and pos is
					// used as the news index directly; otherwise the page is mapped back through
					// news_random. Example: news_random [1, 0, 5] and pos 5 give newsData item 2.
					if (isOnlyThirdPartyFromFirstCondition
							&& isOnlyThirdPartyFromSecondCondition) {

						news = newsData.get(pos);
					} else {
						news = newsData.get(news_random.indexOf(pos));
					}

					if (news_type == 0) {
						// Latest news is only queued here; onPause writes the queue to the
						// database.
						if (!isReadNewsArr.contains(news.getNews_id())) {
							isReadNewsArr.add(news.getNews_id());
							readNewsItems.add(news);

						}

						// Stores the news index, not the pager page.
						AppPreferences.getInstance(activity)
								.setLatestNewsReadPosition(
										news_random.indexOf(pos));
					} else if (news_type == 2) {// break news

						DatabaseHandler databaseHandler = DatabaseHandler
								.getInstance(activity);
						int readStatus = databaseHandler.isReadBreakNews(
								news.getNews_id(), news.getShow_date());
						if (readStatus == -1) {// new news

							databaseHandler.addRowTableBreakNews_Read_Data(
									news.getNews_id(), true,
									news.getShow_date());

						}
					}

				}
			}

		}

		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				final boolean isAdPositions = ad_random.contains(pos);
			}
		});

	}

	/**
	 * Builds the interstitial and its listener without fetching; onStart fetches it. Once fetched
	 * it is shown at once, and each render adds one to the stored count checked in
	 * onActivityCreated.
	 */
	private void showFullScreenAdd() {

		FlurryAdInterstitialListener interstitialListener = new FlurryAdInterstitialListener() {

			@Override
			public void onAppExit(FlurryAdInterstitial interstitial) {
				Log.e("AdInterstitialexit", "exit");

			}

			@Override
			public void onClicked(FlurryAdInterstitial interstitial) {
				Log.e("AdInterstitialclicked", "clicked");

			}

			@Override
			public void onClose(FlurryAdInterstitial interstitial) {
				Log.e("AdInterstitialclose", "close");

			}

			@Override
			public void onDisplay(FlurryAdInterstitial interstitial) {
				Log.e("AdInterstitialdisplay", "display");

			}

			@Override
			public void onError(FlurryAdInterstitial interstitial,
					FlurryAdErrorType errorType, int errorCode) {
				Log.e("AdInterstitialerror",
						interstitial.getAdSpace() + " " + errorType + " " + errorCode);

			}

			@Override
			public void onFetched(FlurryAdInterstitial interstitial) {
				Log.e("AdInterstitialfetched", "fetched");

				interstitial.displayAd();
			}

			@Override
			public void onRendered(FlurryAdInterstitial interstitial) {
				Log.e("AdInterstitialrender", "render");

				// The count is stored as a string; for example "0" becomes "1".
				int addcal = Integer.parseInt(AppPreferences.getInstance(
						getActivity()).getAddcal()) + 1;
				Log.e("addcal", addcal + "");

				AppPreferences.getInstance(getActivity()).setAddCal(
						String.valueOf(addcal));

			}

			@Override
			public void onVideoCompleted(FlurryAdInterstitial interstitial) {
				Log.e("AdInterstitialvideo", "video");

			}
		};
		// Replaces any interstitial built before; onDestroy destroys only the current one.
		mFlurryAdInterstitial = new FlurryAdInterstitial(getActivity(),
				mAdSpaceName);
		mFlurryAdInterstitial.setListener(interstitialListener);

	}

}
