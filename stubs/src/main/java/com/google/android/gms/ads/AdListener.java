// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, legacy API).
// The ad stand-ins in this package only ever call onAdFailedToLoad: no ad comes.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
