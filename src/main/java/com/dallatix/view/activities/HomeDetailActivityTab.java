package com.dallatix.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dallatix.R;
import com.dallatix.controller.DialogTask;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.models.RandomPosition;
import com.dallatix.utils.CustomTextView;
import com.dallatix.utils.InstanceHomeActTab;
import com.dallatix.utils.Resource;
import com.dallatix.utils.Utils;
import com.dallatix.view.fragments.BreakingNewsFragment;
import com.dallatix.view.fragments.FavoritesFragment;
import com.dallatix.view.fragments.NewsDetailsFragment;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.SliderFragment;

import java.util.ArrayList;

/**
 * The Class HomeDetailActivityTab.
 */
public class HomeDetailActivityTab extends FragmentActivity implements DialogTask.DialogListener

{
	
	// Initialize the variable.
	/** The base. */
	private BaseResponseNewsList base;
	
	/** The news list. */
	private ArrayList<News> newsList;
	
	/** The options. */
	private DisplayImageOptions options;
	
	/** The m image loader. */
	private ImageLoader mImageLoader;
	
	/** The slider fragment. */
	private SliderFragment sliderFragment;
	
	/** The m random position. */
	private RandomPosition mRandomPosition;
	
	/** The randome arr news detail. */
	private ArrayList<Integer> randomeArrNewsDetail = new ArrayList<Integer>();
	
	/** The toggle. */
	private CustomTextView toggle;
	
	/** The arrowtoggle. */
	private CustomTextView arrowtoggle;
	
	/** The is morning. */
	private boolean isMorning;
	
	/** The date. */
	private String date;
	
	/** The slider open flag. */
	private boolean issliderOpen = false;
	
	/** The Breaking news update fragment. */
	private Fragment BreakingNewsUpdateFragment;
	
	/** The breaking news size. */
	private int breakingNewsSize;
	
	/**
	 * Gets the breaking news update fragment.
	 *
	 * @return the breaking news update fragment
	 */
	public Fragment getBreakingNewsUpdateFragment() {
		return BreakingNewsUpdateFragment;
	}
	
	/**
	 * Sets the breaking news update fragment.
	 *
	 * @param breakingNewsUpdateFragment the new breaking news update fragment
	 */
	public void setBreakingNewsUpdateFragment(
			Fragment breakingNewsUpdateFragment) {
		BreakingNewsUpdateFragment = breakingNewsUpdateFragment;
	}
	
	/**
	 * Gets the breaking news size.
	 *
	 * @return the breaking news size
	 */
	public int getBreakingNewsSize() {
		return breakingNewsSize;
	}
	
	/**
	 * Sets the breaking news size.
	 *
	 * @param breakingNewsSize the new breaking news size
	 */
	public void setBreakingNewsSize(int breakingNewsSize) {
		this.breakingNewsSize = breakingNewsSize;
	}
	
	
	/** The shadow line. */
	private FrameLayout shadowLine;
	
	/** The toggle bg. */
	private TextView toggleBg;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before the try, so InstanceHomeActTab holds this activity even when
		// the layout setup below fails.
		InstanceHomeActTab.setHomeDetailActivityTab(this);
		// If any step in this block throws, the rest is skipped without notice, so later fields
		// such as options and mImageLoader can stay null and their getters then return null.
		try {

			setContentView(R.layout.activity_home_detail_activity_tab);
			Utils.updateConfig(HomeDetailActivityTab.this);
			overridePendingTransition(R.anim.move_right_in_activity,
					R.anim.move_left_out_activity);
	
			shadowLine = (FrameLayout) findViewById(R.id.tab_slider_fragment_shadow);
			
			// toggle image click listener
			toggle = (CustomTextView) findViewById(R.id.toggele);
			toggle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Phones pop the back stack at once. Tablets swap the news list for the slider
					// instead.
					if (!MainActivity.isTablet(getApplicationContext())) {
						getSupportFragmentManager().popBackStackImmediate();
					} else {
						loadSliderFragment();
					}
				}
			});
			// Arrow toggle image click listener
			arrowtoggle = (CustomTextView) findViewById(R.id.arrow_toggele);
			arrowtoggle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// On tablets the arrow closes the activity outright rather than showing the
					// slider.
					if (!MainActivity.isTablet(getApplicationContext())) {
						getSupportFragmentManager().popBackStackImmediate();
					} else {
						finish();
					}
				}
			});

			// check for intent
			if (getIntent() != null) {
				Intent it = getIntent();
				// These are read before loadTabFragment(), which copies them into the list
				// fragment's arguments. A missing flag counts as morning, and a missing date stays
				// null.
				isMorning = it.getBooleanExtra(Utils.HISORYTAG, true);
				date = it.getStringExtra(Utils.HISTORYDATE);
			}

			// init tab; breaking news (a push, or the first screen's menu) and the first screen's
			// favourites show beside the slider instead, and their articles open here.
			String type = getIntent().getStringExtra("type");
			if ("2".equals(type) || "fav".equals(type)) {
				boolean fav = "fav".equals(type);
				loadSliderFragment().setFragmentType(fav ? Resource.TYPE_FAV : Resource.TYPE_BREAKING);
				getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fav ? new FavoritesFragment() : new BreakingNewsFragment()).commit();
			} else {
				loadTabFragment();
			}

			// toggle bar bg shadow.
			toggleBg = (TextView) findViewById(R.id.toggle_bg);

			// Initialisation of image loader.
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(false)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.resetViewBeforeLoading(false)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)

					.showImageForEmptyUri(R.drawable.news_placeholder)
					.showImageOnFail(R.drawable.news_placeholder)
					.showImageOnLoading(R.drawable.news_placeholder).build();

			// Two worker threads at below-normal priority (NORM_PRIORITY - 2, which is 3) take
			// image requests in arrival order. Images are cached on disk only, not in memory.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this)
					.threadPoolSize(2)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.tasksProcessingOrder(QueueProcessingType.FIFO)
					.defaultDisplayImageOptions(options)
					.denyCacheImageMultipleSizesInMemory().build();
			// getInstance() returns one loader shared by the whole process, so this configuration
			// affects every screen using it.
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.init(config);
		} catch (Exception e) {

		}
	}

	/**
	 * Load fragment.
	 */
	private void loadFragment() {
		NewsDetailsFragment newsDetails = new NewsDetailsFragment();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.frameLayout, newsDetails);
		ft.commit();
	}

	/**
	 * Load tab fragment.
	 */
	private void loadTabFragment() {

		// Reset the shared date and flag of the news list.
		if (NewsListFragment.mDate != null) {
			NewsListFragment.mDate = null;

		}
		if (NewsListFragment.isMInt != -1) {
			NewsListFragment.isMInt = -1;
		}

		NewsListFragment newsDetails = new NewsListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("ismorning", isMorning);
		bundle.putString("date", date);
		newsDetails.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// The tag lets the list fragment be found again with findFragmentByTag.
		ft.replace(R.id.tab_slider_fragment, newsDetails,"Fragmentnewslist");
		ft.commit();

	}
	
	
	
	/**
	 * Gets the toggle button.
	 *
	 * @return the toggle button
	 */
	public CustomTextView getToggleButton() {
		return toggle;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public boolean getstatus() {
		return issliderOpen;
	}

	/**
	 * Gets the toggle bg.
	 *
	 * @return the toggle bg
	 */
	public TextView getToggleBg() {
		return toggleBg;
	}

	/**
	 * Sets the toggle bg.
	 *
	 * @param toggleBg the new toggle bg
	 */
	public void setToggleBg(TextView toggleBg) {
		this.toggleBg = toggleBg;
	}

	/**
	 * Gets the arrowtoggle.
	 *
	 * @return the arrowtoggle
	 */
	public CustomTextView getArrowtoggle() {
		return arrowtoggle;
	}

	/**
	 * Sets the arrowtoggle.
	 *
	 * @param arrowtoggle the new arrowtoggle
	 */
	public void setArrowtoggle(CustomTextView arrowtoggle) {
		this.arrowtoggle = arrowtoggle;
	}

	/**
	 * Gets the news list.
	 *
	 * @return the news list
	 */
	public ArrayList<News> getNewsList() {

		return newsList;
	}

	/**
	 * Sets the news list.
	 *
	 * @param newsList the new news list
	 */
	public void setNewsList(ArrayList<News> newsList) {
	
		this.newsList = newsList;
	}

	/**
	 * Gets the base list.
	 *
	 * @return the base list
	 */
	public BaseResponseNewsList getBaseList() {

		return base;
	}

	/**
	 * Sets the base list.
	 *
	 * @param base the new base list
	 */
	public void setBaseList(BaseResponseNewsList base) {
		this.base = base;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// issliderOpen only ever becomes true in this class. The first back press shows the
		// slider, and every later one asks to exit, even after other navigation.
		if (issliderOpen) {
			DialogTask.getInstance().showAlertDialog(this,
					getString(R.string.app_name),
					getString(R.string.app_exit_txt),
					getString(R.string.ok_txt),
					getString(R.string.cancel), this, 3);
		} else {
			loadSliderFragment();
		}

	}

	/* (non-Javadoc)
	 * @see com.dallatix.controller.DialogTask.DialogListener#positiveButtonClick(int)
	 */
	@Override
	public void positiveButtonClick(int requestCode) {
		// requestCode is ignored, so any positive dialog answer closes this activity.
		this.finish();
	}

	/* (non-Javadoc)
	 * @see com.dallatix.controller.DialogTask.DialogListener#negativeButtonClick(int)
	 */
	@Override
	public void negativeButtonClick(int requestCode) {

	}

	/* (non-Javadoc)
	 * @see com.dallatix.controller.DialogTask.DialogListener#okButtonClick()
	 */
	@Override
	public void okButtonClick() {

	}

	/**
	 * Gets the display image options.
	 *
	 * @return the display image options
	 */
	public DisplayImageOptions getDisplayImageOptions() {

		return options;
	}

	/**
	 * Gets the m image loader.
	 *
	 * @return the m image loader
	 */
	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}

	/**
	 * Gets the random arr news detail.
	 *
	 * @return the random arr news detail
	 */
	public ArrayList<Integer> getRandomeArrNewsDetail() {
		// Returns the field itself, so changes made by callers are seen here.
		return randomeArrNewsDetail;
	}

	/**
	 * Sets the random arr news detail.
	 *
	 * @param randomeArrNewsDetail the new random arr news detail
	 */
	public void setRandomeArrNewsDetail(ArrayList<Integer> randomeArrNewsDetail) {
		this.randomeArrNewsDetail = randomeArrNewsDetail;
	}

	/**
	 * Gets the m random position.
	 *
	 * @return the m random position
	 */
	public RandomPosition getmRandomPosition() {
		return mRandomPosition;
	}

	/**
	 * Sets the m random position.
	 *
	 * @param m_randomPosition the new m random position
	 */
	public void setmRandomPosition(RandomPosition m_randomPosition) {
		this.mRandomPosition = m_randomPosition;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Any failure in the badge calls is ignored and resume carries on.
			Utils.removeBadgeNotification(this);
			Utils utils = new Utils();
			utils.updateBadgeCountApi(this);
		} catch (Exception e) {

		}

	}

	/**
	 * Load slider fragment.
	 */
	private SliderFragment loadSliderFragment() {
		// The flag is set before the transaction so onBackPressed already treats the slider as
		// open. The replace uses the same container as the news list, so it removes the list.
		this.issliderOpen = true;
		SliderFragment slider = new SliderFragment();

		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.replace(R.id.tab_slider_fragment, slider, "FragmentSlider");
		// commit() only schedules the replace, while hiding the toggle below takes effect at once.
		ft.commit();
		toggle.setVisibility(View.GONE);
		return slider;
	}

	/**
	 * Gets the shadow line.
	 *
	 * @return the shadow line
	 */
	public FrameLayout getShadowLine() {
		return shadowLine;
	}

}
