// Stand-in for com.flurry.android.ads.FlurryAdNative (Flurry Ads SDK). A fetch reports through
// the listener, on the main thread, that no ad came (onError with FETCH); it has no assets.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAdNative {

    /** The error code of every fetch: there is no ad server, so no ad. */
    private static final int ERROR_CODE_NO_AD = 1;

    private final String adSpace;
    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpace) {
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the report runs, so one set after fetchAd() still hears it. */
    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, ERROR_CODE_NO_AD);
                }
            }
        });
    }

    /** A destroyed ad reports nothing more to its listener. */
    public void destroy() {
        listener = null;
    }

    public void setTrackingView(View view) {
    }

    public String getAdSpace() {
        return adSpace;
    }

    public List<FlurryAdNativeAsset> getAssetList() {
        return new ArrayList<FlurryAdNativeAsset>();
    }

    /** Returns null: without an ad there is no asset of any name. */
    public FlurryAdNativeAsset getAsset(String name) {
        return null;
    }
}
