/*
 * Startup screen that resets several stored flags, applies the saved language, initializes MyGcm,
 * reschedules reminder notifications and then routes the user to the next screen. If the launching
 * intent carries an "mDate" extra, assignValues forwards straight to HomeActivity with those
 * extras. Otherwise it posts a delayed call to update(), which picks the destination from the
 * first-launch, login, skip and edition-selected flags. The shared Handler must be created in
 * initViews before assignValues posts to it, and onDestroy clears it so a pending update cannot
 * start screens after the activity is gone. Static helpers log the app's signing-key hash and
 * recursively delete the cache directory.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dallatix.R;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.MyGcm;
import com.dallatix.utils.NotificationUtils;
import com.dallatix.utils.Utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SplashActivity2 extends Activity {
    /**
     * Set to this activity in onCreate and not read elsewhere in this class.
     */
    public Context mContext;
    /**
     * Created in initViews on the thread running onCreate, so the delayed routing in assignValues
     * runs on that same thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android O phones are locked to portrait here; on any version a tablet then
        // overrides this with landscape.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mContext = this;
        Boolean isTablet = MainActivity.isTablet(SplashActivity2.this);
        if (isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_splash2);
        printKeyHash(SplashActivity2.this);
        // These flags are reset on every launch of the splash screen, whatever values earlier
        // sessions left.
        AppPreferences.getInstance(getApplicationContext()).setIsServiceActivty(false);
        AppPreferences.getInstance(SplashActivity2.this).setSelectedTab("home");
        AppPreferences.getInstance(SplashActivity2.this).setAppopen("false");
        AppPreferences.getInstance(SplashActivity2.this).setUpdateDialog(true);
        AppPreferences.getInstance(SplashActivity2.this).setPhonePermission(false);


        // The saved language code becomes the process default locale and is pushed into the base
        // context's resources; assignValues repeats the update on getResources().
        String languageToLoad;
        languageToLoad = AppPreferences.getInstance(SplashActivity2.this).getLanguage();
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // init runs here on every launch and can run a second time, with the application context,
        // when the condition below holds.
        MyGcm.getInstance(SplashActivity2.this).init();
        if (AppPreferences.getInstance(SplashActivity2.this).getAppFirstOpen()  == ""
                && AppPreferences.getInstance(SplashActivity2.this).getGCMRegistrationId() != "")
            MyGcm.getInstance(getApplicationContext()).init();
        // Must come before assignValues, which posts to handler and would fail if it were still
        // null.
        initViews();
        assignValues();

        // Runs on every launch, so reminders are rebuilt from the current preferences each time
        // the app starts.
        setReminderNotification();

    }

    /**
     * Does nothing unless the reminder option is checked. Stored morning values 7, 8 and 9 become
     * "07:00", "08:00" and "09:00"; night values 7, 8 and 9 become "19:00", "20:00" and "21:00". A
     * stored 0 cancels the matching notification instead.
     */
    private void setReminderNotification() {
        Date currentDate = new Date();
        // The date string uses a four-digit year, two-digit month and two-digit day joined by
        // hyphens, and is passed as the day each reminder is set for.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String reportDate = df.format(currentDate);//current date

        if (AppPreferences.getInstance(SplashActivity2.this).isReminderChecked()) {
            String morningTime = null;
            String nightTime = null;
            if (AppPreferences.getInstance(SplashActivity2.this).getMorningTime() == 7) {
                morningTime = "07:00";
            } else if (AppPreferences.getInstance(SplashActivity2.this).getMorningTime() == 8) {
                morningTime = "08:00";
            } else if (AppPreferences.getInstance(SplashActivity2.this).getMorningTime() == 9) {
                morningTime = "09:00";
            }
            // Night choices share the morning's 7–9 range and are shifted by twelve hours; for
            // example, a stored 8 gives "20:00".
            if (AppPreferences.getInstance(SplashActivity2.this).getNightTime() == 7) {
                nightTime = "19:00";
            } else if (AppPreferences.getInstance(SplashActivity2.this).getNightTime() == 8) {
                nightTime = "20:00";
            } else if (AppPreferences.getInstance(SplashActivity2.this).getNightTime() == 9) {
                nightTime = "21:00";
            }
            try {

                // Ids 1 and 2 keep the morning and night reminders separate, so either can be
                // cancelled without touching the other.
                if (AppPreferences.getInstance(SplashActivity2.this).getMorningTime() != 0) {
                    NotificationUtils.setNotification(SplashActivity2.this, 1, reportDate, morningTime);

                } else {
                    NotificationUtils.cancelNotification(SplashActivity2.this, 1);
                }
                if (AppPreferences.getInstance(SplashActivity2.this).getNightTime() != 0) {
                    NotificationUtils.setNotification(SplashActivity2.this, 2, reportDate, nightTime);
                } else {
                    NotificationUtils.cancelNotification(SplashActivity2.this, 2);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs once the delay posted by assignValues expires. Every branch starts exactly one activity
     * and finishes the splash screen.
     */
    public void update() {

        Date currentdat = Calendar.getInstance(Locale.getDefault()).getTime();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String currentdate = df.format(currentdat);
        Log.e("currentdat111", "" + currentdat);
        Log.e("currentdat111date", "" + currentdate);
        Log.e("getUserId", "" + AppPreferences.getInstance(SplashActivity2.this).getUserId());
        // On the first launch the flag is cleared before the tutorial opens, so later launches
        // skip it. The early return also skips the date bookkeeping below for that launch.
        if (AppPreferences.getInstance(SplashActivity2.this).getLaunchTimeFirst()) {
            AppPreferences.getInstance(SplashActivity2.this).setLaunchTimeFirst(false);
            Intent i = new Intent(SplashActivity2.this, InitialTutorialActivity.class);
            startActivity(i);
            finish();
            return;
        }


        // Keeps the stored day in step with today: when it differs, today is saved and AddCal is
        // set to "1"; a matching day leaves both values untouched.
        if (AppPreferences.getInstance(SplashActivity2.this).getTodayDate() != "") {
            if (AppPreferences.getInstance(SplashActivity2.this).getTodayDate().equalsIgnoreCase(currentdate)) {
                Log.e("samedatesplash", "samedate");
            } else {
                Log.e("notsamedatesplash", "notsamedate");
                AppPreferences.getInstance(SplashActivity2.this).setTodayDate(currentdate);
                AppPreferences.getInstance(SplashActivity2.this).setAddCal("1");
            }
        } else {
            AppPreferences.getInstance(SplashActivity2.this).setTodayDate(currentdate);
            AppPreferences.getInstance(SplashActivity2.this).setAddCal("1");
            Log.e("nulldatesplash", "nulldate");

        }
        // Logged-in users go to the tablet or phone home screen. Before an edition has been
        // selected, a "new_user" extra marks them; after that, the launching intent's extras are
        // forwarded instead.
        if (AppPreferences.getInstance(SplashActivity2.this).getLogin()) {
            Boolean isTablet = MainActivity.isTablet(SplashActivity2.this);
            if (!AppPreferences.getInstance(SplashActivity2.this).getEditionSelectedFirst()) {
                Intent i;
                if (isTablet)
                    i = new Intent(SplashActivity2.this, HomeActivityTab.class);
                else
                    i = new Intent(SplashActivity2.this, HomeActivity.class);
                i.putExtra("new_user", "new_user");
                startActivity(i);
                finish();
            } else {
                Intent i;
                if (isTablet)
                    i = new Intent(SplashActivity2.this, HomeActivityTab.class);
                else
                    i = new Intent(SplashActivity2.this, HomeActivity.class);
                // Copies every extra from the intent that launched the splash screen onto the
                // home-screen intent.
                i.putExtras(getIntent());
                startActivity(i);
                finish();
            }
        } else if (AppPreferences.getInstance(SplashActivity2.this).getIsSkip()) {
            if (!AppPreferences.getInstance(SplashActivity2.this).getEditionSelectedFirst()) {
                Intent i = new Intent(SplashActivity2.this, MainActivity.class);
                startActivity(i);
                finish();
            } else {
                Boolean isTablet = MainActivity.isTablet(SplashActivity2.this);
                Intent i;
                if (isTablet)
                    i = new Intent(SplashActivity2.this, HomeActivityTab.class);
                else
                    i = new Intent(SplashActivity2.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        } else {
            // Users who are neither logged in nor skipped always land on MainActivity.
            Intent i = new Intent(SplashActivity2.this, MainActivity.class);
            startActivity(i);
            finish();
        }


    }

    /**
     * Reapplies the saved language to this activity's own resources, then either forwards an
     * intent carrying "mDate" or schedules update().
     */
    private void assignValues() {

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();
        conf.locale = new Locale(AppPreferences.getInstance(SplashActivity2.this).getLanguage());
        res.updateConfiguration(conf, dm);

        Intent i = getIntent();
        // An intent with an "mDate" extra bypasses update() entirely and always opens the phone
        // HomeActivity, even on a tablet.
        if (i != null && null != i.getExtras() &&
                i.getExtras().containsKey("mDate")) {

            String Date = i.getExtras().getString("mDate");
            String SelectedTab = i.getExtras().getString("SelectedTab");
            String ismorningback = i.getExtras().getString("ismorningback");


            Intent intent = new Intent(SplashActivity2.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The "" + prefix turns an absent extra into the four-character string "null" rather
            // than passing a null value.
            intent.putExtra("mDate", "" + Date);
            intent.putExtra("SelectedTab", "" + SelectedTab);
            intent.putExtra("ismorningback", "" + ismorningback);
            startActivity(intent);
            Log.e("mmm", "splace to oppen");
            finish();

        } else {

            // The delay is 1 ms for logged-in users and 2200 ms otherwise, so the splash layout
            // stays visible mainly for users who are not logged in.
            int delay = (AppPreferences.getInstance(SplashActivity2.this).getLogin()) ? 1 : 2200;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Removes any other queued copy of this same runnable before routing, so
                    // update() does not run twice from it.
                    handler.removeCallbacks(this);
                    update();
                }
            }, delay);
        }
    }

    /**
     * For each signing signature, computes a "SHA" digest (SHA-1 in standard Java providers),
     * encodes it with Base64 DEFAULT flags (which add a trailing newline) and logs it. Returns the
     * last hash, or null when the package lookup fails or throws.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            // With several signatures, each one is logged but key is overwritten, so only the last
            // one is returned.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));
                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }

    private void initViews() {
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed runnable
        // that would call update().
        handler.removeCallbacksAndMessages(null);
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, not only on the first start.
        Utils.removeBadgeNotification(SplashActivity2.this);
        new Utils().updateBadgeCountApi(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {

            // On every pause the singleton loader is initialized with a default configuration, its
            // disk and memory caches are cleared and it is destroyed; an OutOfMemoryError during
            // this is ignored.
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(new ImageLoaderConfiguration.Builder(getApplicationContext()).build());
            imageLoader.getDiskCache().clear();
            imageLoader.getMemoryCache().clear();
            imageLoader.clearMemoryCache();
            imageLoader.destroy();
        } catch (OutOfMemoryError oo) {
        }
    }

    /**
     * Deletes the app's cache directory tree through deleteDir; any exception is ignored and the
     * outcome is not reported.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children go before their directory. It stops at the first child that
     * fails and returns false, leaving that entry and any later ones in place. It returns true
     * only if dir itself is finally deleted, and false for null or for a path that is neither a
     * file nor a directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
