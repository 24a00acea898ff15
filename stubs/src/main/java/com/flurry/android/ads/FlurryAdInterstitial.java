// Stand-in for com.flurry.android.ads.FlurryAdInterstitial (Flurry Ads SDK). A fetch reports
// through the listener, on the main thread, that no ad came (onError with FETCH), so displayAd()
// has nothing to show.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FlurryAdInterstitial {

    /** The error code of every fetch: there is no ad server, so no ad. */
    private static final int ERROR_CODE_NO_AD = 1;

    private final String adSpace;
    private FlurryAdInterstitialListener listener;

    public FlurryAdInterstitial(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the report runs; after destroy() nobody hears it. */
    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FlurryAdInterstitial.this, FlurryAdErrorType.FETCH, ERROR_CODE_NO_AD);
                }
            }
        });
    }

    /** Nothing was fetched, so there is nothing to display. */
    public void displayAd() {
    }

    public String getAdSpace() {
        return adSpace;
    }

    public void destroy() {
        listener = null;
    }
}
