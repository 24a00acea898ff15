package com.dallatix.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.dallatix.R;
import com.dallatix.adapter.SlidingImage_Adapter;
import com.dallatix.controller.DialogTask;
import com.dallatix.utils.Utils;

import java.util.ArrayList;

/**
 * The Class InitialTutorialActivity.
 * <p>
 * This class shows the First Initial tutorial.
 */
public class InitialTutorialActivity extends Activity implements
		View.OnClickListener, DialogTask.DialogListener {

	// Different tutorial image to show.
	private static final Integer[] IMAGES= {R.drawable.tutorial_image_fill11,R.drawable.tutorial_image_fill22,R.drawable.tutorial_image_fill33};

	/** The images array. */
	private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();

	/** The m pager. */
	private static ViewPager mPager;

	/** The current page. */
	private static int currentPage = 0;

	/** The num pages. */
	private static int NUM_PAGES = 0;

	/** The skip. */
	private LinearLayout skip;

	/** The is exit clicked. */
	private boolean isExitClicked = false;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**Locking tablets to landscape**/
		if (MainActivity.isTablet(this)) {
			Utils.updateConfig(this);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		setContentView(R.layout.activity_initial_tutorial);
		overridePendingTransition(R.anim.move_right_in_activity,
				R.anim.move_left_out_activity);
		init();
	}

	/**
	 * Inits the variable.
	 */
	private void init() {

		// Adding image resource ids to the list.
		for (int i = 0; i < IMAGES.length; i++)
			ImagesArray.add(IMAGES[i]);

		// Setting the view pager adapter.
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new SlidingImage_Adapter(
				InitialTutorialActivity.this, ImagesArray));

		// Indicator base code.
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		indicator.setViewPager(mPager);

		final float density = getResources().getDisplayMetrics().density;

		// The radius is 5 dp converted to pixels: with a density of 2.0 that is 10 px.
		indicator.setRadius(5 * density);

		NUM_PAGES = IMAGES.length;

		final Handler handler = new Handler();

		final Runnable Update = new Runnable() {
			public void run() {
				if (currentPage == NUM_PAGES) {
					currentPage = 0;
				}
				mPager.setCurrentItem(currentPage++, true);
			}
		};


		// Remember the selected page.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// This keeps the static currentPage in step with manual swipes.
				currentPage = position;

			}

			@Override
			public void onPageScrolled(int pos, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int pos) {

			}
		});

		// skip to next screen.
		skip = (LinearLayout) findViewById(R.id.skip_tut);
		skip.setOnClickListener(this);

	}


	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// finish() removes the tutorial, so back from MainActivity does not return here.
		Intent homeIntent = new Intent(InitialTutorialActivity.this,
				MainActivity.class);
		startActivity(homeIntent);
		finish();
	}

	/*
	 * On back pressed.
	 */
	@Override
	public void onBackPressed() {

		// Request code 3 is passed along, but positiveButtonClick does not check it.
		DialogTask.getInstance().showAlertDialog(this,
				getString(R.string.app_name),
				getString(R.string.app_exit_txt),
				getString(R.string.ok_txt), getString(R.string.cancel), this,
				3);
	}


	/* (non-Javadoc)
	 * @see com.dallatix.controller.DialogTask.DialogListener#positiveButtonClick(int)
	 */
	@Override
	public void positiveButtonClick(int requestCode) {
		// Only a confirmed exit sets this flag. Leaving through the skip button finishes the
		// activity without it.
		isExitClicked = true;
		finish();

	}

	/**
	 * Clears the badge and refreshes the badge count when the activity resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Utils.removeBadgeNotification(InitialTutorialActivity.this);
		Utils utils = new Utils();
		utils.updateBadgeCountApi(InitialTutorialActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isExitClicked) {// if clicked on exit close complete app.
			// This ends the whole process, not just this activity, so nothing else in the app
			// outlives it.
			System.exit(0);
		}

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

}
