// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, legacy API).
// A load reports through the AdListener, on the main thread, that no ad came, so the ad is never
// loaded and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoAd.report(new NoAd.ListenerSource() {
            @Override
            public AdListener getListener() {
                return adListener;
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }
}
