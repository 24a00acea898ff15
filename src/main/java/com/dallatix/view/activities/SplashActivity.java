/*
 * Plays a logo animation on a SurfaceView from a background thread, then chooses the next screen
 * from stored preferences. onResume starts a thread that loads the frames once, computes the draw
 * rectangles and runs a lock, draw, update and post loop while locker is true. update shows each
 * frame for two passes; after the last one it ends the loop, frees the bitmaps, applies the stored
 * language and starts the tutorial, a home screen or MainActivity. onPause clears locker and joins
 * the thread, so the loop stops before the activity pauses. onCreate also schedules or cancels the
 * daily reminder notifications.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dallatix.R;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.NotificationUtils;
import com.dallatix.utils.Utils;

import java.security.MessageDigest;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SplashActivity extends Activity {
	public SurfaceView surface;
	private SurfaceHolder holder;
	/**
	 * A new render thread is made on each resume; onPause joins it and sets it to null.
	 */
	private Thread thread;
	public Context mContext;

	ProgressDialog progressDialog;

	/**
	 * 67 frames, indices 0 to 66, loaded from img/1.png to img/67.png.
	 */
	private Bitmap[] vyral_Logo;
	Bitmap bg;

	private Rect mRectvyral_Logo;
	Rect bgRect;
	/**
	 * Volatile because onPause writes it on the UI thread while the render loop reads it on its
	 * own thread.
	 */
	public volatile boolean locker = true;

	/**
	 * isLoad is set by the render thread once the bitmaps and rectangles are ready; isUnload once
	 * the bitmaps are recycled. draw and update do nothing unless loaded and not yet unloaded.
	 */
	private boolean isUnload = false;
	private boolean isLoad = false;

	int index = 0;
	int waitCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		if(MainActivity.isTablet(this)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		setContentView(R.layout.activity_splash);

		setReminderNotification();

		surface = (SurfaceView) findViewById(R.id.surfaceView);
		holder = surface.getHolder();
		// Puts the surface above the activity window so the animation is not hidden behind it.
		surface.setZOrderOnTop(true);
		
		printKeyHash(this);

	}

	/**
	 * Takes a SHA digest of each signing certificate and Base64-encodes it with default flags;
	 * only the last signature's value is kept. Returns null if the lookup fails or there are no
	 * signatures.
	 */
	public static String printKeyHash(Activity context) {
		PackageInfo packageInfo;
		String key = null;
		try {
			//getting application package name, as defined in manifest
			String packageName = context.getApplicationContext().getPackageName();

			//            Retriving package info
			packageInfo = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);


			for (Signature signature : packageInfo.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				key = new String(Base64.encode(md.digest(), 0));

			}
		} catch (Exception e1) {
		}
		return key;
	}


	private void setReminderNotification() {

		// Today's date, which is passed to NotificationUtils with each reminder time.
		Format formatter_time = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		String newDate = formatter_time.format(date);

		// When reminders are off, nothing is scheduled or cancelled.
		if (AppPreferences.getInstance(SplashActivity.this).isReminderChecked()) {

			String morningTimeString = null, eveningTimeString = null;

			// Stored hours 7, 8 and 9 map to 07:00 to 09:00 for the morning, and to 19:00 to 21:00
			// for the evening.
			if (AppPreferences.getInstance(SplashActivity.this).getMorningTime() == 7) {
				morningTimeString = "07:00";
			} else if (AppPreferences.getInstance(SplashActivity.this).getMorningTime() == 8) {
				morningTimeString = "08:00";
			} else if (AppPreferences.getInstance(SplashActivity.this).getMorningTime() == 9) {
				morningTimeString = "09:00";
			}

			if (AppPreferences.getInstance(SplashActivity.this).getNightTime() == 7) {
				eveningTimeString = "19:00";
			} else if (AppPreferences.getInstance(SplashActivity.this).getNightTime() == 8) {
				eveningTimeString = "20:00";
			} else if (AppPreferences.getInstance(SplashActivity.this).getNightTime() == 9) {
				eveningTimeString = "21:00";
			}

			try {
				// A stored value of 0 cancels the reminder; id 1 is the morning reminder and id 2
				// the evening one. Exceptions are dropped.
				if (AppPreferences.getInstance(SplashActivity.this).getMorningTime() != 0)
					NotificationUtils.setNotification(SplashActivity.this, 1, newDate, morningTimeString);
				else
					NotificationUtils.cancelNotification(SplashActivity.this, 1);

				if (AppPreferences.getInstance(SplashActivity.this).getNightTime() != 0)
					NotificationUtils.setNotification(SplashActivity.this, 2, newDate, eveningTimeString);
				else
					NotificationUtils.cancelNotification(SplashActivity.this, 2);

			} catch (Exception e) {
			}
		}

	}

	/**
	 * join blocks until the render loop exits, so locker must already be false, as onPause
	 * ensures.
	 */
	public void stopThread() {
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		thread = null;
	}

	public void draw(Canvas canvas) {
		if (isUnload)
			return;
		if (!isLoad)
			return;
		try {
			// The background is stretched to fill the screen, and the current frame is drawn on
			// top of it.
			canvas.drawBitmap(bg, null, bgRect, null);
			canvas.drawBitmap(vyral_Logo[index], null, mRectvyral_Logo, null);
		} catch (Exception e) {
		}
	}

	public void update() {
		if (isUnload)
			return;
		if (!isLoad)
			return;

		// advance one logo frame every second tick
		if (++waitCounter > 1) {
			waitCounter = 0;

			// The switch happens when index goes from 65 to 66, so frames 0 to 65 are shown, each
			// for two passes. Frame 66 is never drawn, because the loop ends and isUnload blocks
			// draw.
			if (++index > 65) {
				locker = false;

				unloadImages();
				isUnload = true;

				// The stored language is applied to the base context's resources before the next
				// activity starts.
				String languageToLoad = AppPreferences.getInstance(SplashActivity.this).getLanguage();
				Locale locale = new Locale(languageToLoad);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
				// The first launch flag is cleared before the tutorial opens, so the tutorial is
				// shown only once.
				if (AppPreferences.getInstance(SplashActivity.this).getLaunchTimeFirst()) {
					AppPreferences.getInstance(SplashActivity.this).setLaunchTimeFirst(false);
					startActivity(new Intent(SplashActivity.this, InitialTutorialActivity.class));
					finish();
				} else {
					if (AppPreferences.getInstance(SplashActivity.this).getLogin()) {
						Intent intent = null;
						Boolean isTablet =  MainActivity.isTablet(SplashActivity.this);

						// A logged-in user who has not yet picked an edition gets the new_user
						// extra.
						if (!AppPreferences.getInstance(SplashActivity.this).getEditionSelectedFirst()) {
							if (isTablet) {
								intent =new Intent(SplashActivity.this, HomeActivityTab.class).putExtra("new_user", "new_user");
							} else {
								 intent =new Intent(SplashActivity.this, HomeActivity.class).putExtra("new_user", "new_user");
							}

							startActivity(intent);
							finish();
						} else {

							if (isTablet) {
								intent = new Intent(SplashActivity.this, HomeActivityTab.class);
							} else {
								intent = new Intent(SplashActivity.this, HomeActivity.class);
							}
							startActivity(intent);
							finish();
						}
					} else {
						// A user who is not logged in but chose skip goes home if an edition is
						// already picked, otherwise to MainActivity.
						if (AppPreferences.getInstance(SplashActivity.this).getIsSkip()) {
							if (!AppPreferences.getInstance(SplashActivity.this).getEditionSelectedFirst()) {
								startActivity(new Intent(SplashActivity.this, MainActivity.class));
								finish();
							} else {

								Intent intent;
								if (MainActivity.isTablet(SplashActivity.this)) {
									intent = new Intent(SplashActivity.this, HomeActivityTab.class);
								} else {
									intent = new Intent(SplashActivity.this, HomeActivity.class);
								}
								startActivity(intent);
								finish();
							}
						} else {
							startActivity(new Intent(SplashActivity.this, MainActivity.class));
							finish();
						}
					}
				}

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isLoad)
			unloadImages();
		// Only a hint to collect the freed bitmaps; it does not force a collection.
		Runtime.getRuntime().gc();

	}

	public void unloadImages() {
		// The isUnload guard means the bitmaps are recycled only once, even though update and
		// onDestroy can both call this.
		if (!isUnload) {
			isUnload = true;

			for (int i = 0; i < vyral_Logo.length; i++) {
				vyral_Logo[i].recycle();
				vyral_Logo[i] = null;
			}
			bg.recycle();
			bg = null;

		}

	}

	void StartThread() {
		try {
			while (locker) {
				// Keeps looping without drawing until the surface exists.
				if (!holder.getSurface().isValid())
					continue;

				Canvas c = holder.lockCanvas();
				// draw runs before update, so each pass shows the frame index set on the pass
				// before.
				draw(c);
				update();
				holder.unlockCanvasAndPost(c);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reset so that the loop runs again after a pause.
		locker = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// Frames load only before the first successful run; later resumes reuse them.
				if (!isLoad) {
				vyral_Logo=new Bitmap[67];
				for (int b = 0; b < vyral_Logo.length; b++) {
					vyral_Logo[b] = Utils.getBitmapFromAssets(getApplicationContext(), "img/"+(b + 1) +".png");
					}
				bg = Utils.getBitmapFromAssets(getApplicationContext(), "bg.png");
				}



				DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

				int screenWidth = displaymetrics.widthPixels;
				int screenHeight = displaymetrics.heightPixels;

				// The phone logo is a square with side 40% of the width, for example 432 on
				// 1080x1920, giving Rect(324, 744, 756, 1176). The tablet logo uses 20% of the
				// height, for example 320 on 2560x1600, giving Rect(1120, 640, 1440, 960).
				int sizeW = screenWidth * 40 / 100;
				int sizeH = screenHeight * 20 / 100;

				if (MainActivity.isTablet(getApplicationContext())) {

					int sizehalfW = (screenWidth - sizeH) / 2;
					int sizehalfH = (screenHeight - sizeH) / 2;
					mRectvyral_Logo = new Rect(sizehalfW, sizehalfH, sizehalfW + sizeH, sizehalfH + sizeH);
				} else {

					int sizehalfW = (screenWidth - sizeW) / 2;
					int sizehalfH = (screenHeight - sizeW) / 2;
					mRectvyral_Logo = new Rect(sizehalfW, sizehalfH, sizehalfW + sizeW, sizehalfH + sizeW);
				}

				bgRect = new Rect(0, 0, screenWidth, screenHeight);

				// Set after the rectangles exist, so draw and update never see them unset.
				isLoad = true;

				StartThread();

			}
		});
		
		thread.start();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing locker first lets the join in stopThread return.
		locker = false;
		stopThread();
		try {
			// Inits ImageLoader with a default configuration, clears its disk and memory caches,
			// then destroys it. Only OutOfMemoryError is caught.
			ImageLoader	objImageLoader = ImageLoader.getInstance();

			objImageLoader = ImageLoader.getInstance();
			objImageLoader.init(new ImageLoaderConfiguration.Builder(getApplicationContext()).build());
			objImageLoader.getDiskCache().clear();
			objImageLoader.clearMemoryCache();
			objImageLoader.destroy();
		} catch (OutOfMemoryError e) {

		
		}
	}
}
