package com.dallatix;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.SplashActivity2;

public class AppRestartService extends Service {
    IBinder mBinder;      // interface for clients that bind
    boolean mAllowRebind; // indicates whether onRebind should be used
    int mStartMode;
    String date, ismorningback, SelectedTab;

    @Override
    public void onCreate() {
        // The service is being created
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // One-shot guard. The flag is cleared before the restart is scheduled, so a repeated start
        // command does nothing until the flag is set again.
        if (AppPreferences.getInstance(getApplicationContext()).getIsServiceActivty()) {
            AppPreferences.getInstance(getApplicationContext()).setIsServiceActivty(false);
            // With START_STICKY the system may call this with a null intent after recreating the
            // service.
            if (intent != null && intent.getExtras() != null) {
                Log.e("mmm", "service call=====>>>");
                date = intent.getExtras().getString("mDate");
                SelectedTab = intent.getExtras().getString("SelectedTab");
                ismorningback = intent.getExtras().getString("ismorningback");

                // The Handler binds to the looper of the calling thread, the main thread here, so
                // run() executes there after 200 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Runtime.getRuntime().gc();
                        System.gc();
                        Log.e("mmm", "start activty call=====>>>");
                        Intent myIntent = new Intent(getApplicationContext(), SplashActivity2.class);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Concatenating with "" turns a missing extra into the text "null" rather
                        // than null.
                        myIntent.putExtra("mDate", "" + date);
                        myIntent.putExtra("SelectedTab", "" + SelectedTab);
                        myIntent.putExtra("ismorningback", ismorningback);
                        startActivity(myIntent);
                        // The process ends right after the launch request, so nothing placed after
                        // this line runs.
                        System.exit(0);
                    }
                }, 200);
            }
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A client is binding to the service with bindService()
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // All clients have unbound with unbindService()
        return mAllowRebind;
    }

    @Override
    public void onRebind(Intent intent) {
        // A client is binding to the service with bindService(),
        // after onUnbind() has already been called
    }

    @Override
    public void onDestroy() {
        // The service is no longer used and is being destroyed
    }
}
