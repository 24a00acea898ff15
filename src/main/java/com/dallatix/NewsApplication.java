package com.dallatix;

import android.app.Application;

import com.flurry.android.FlurryAgent;

/** Builds the Flurry agent once when the app starts, so the sessions and events it logs are sent. */
public class NewsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder().build(this, getString(R.string.flurry_api_key));
    }
}
