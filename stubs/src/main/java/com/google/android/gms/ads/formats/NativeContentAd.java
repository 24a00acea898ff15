// Stand-in for com.google.android.gms.ads.formats.NativeContentAd (Google Mobile Ads SDK, legacy
// API). No content ad is ever delivered, so OnContentAdLoadedListener is never called.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public abstract List<NativeAd.Image> getImages();

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd contentAd);
    }
}
