// Stand-in for com.google.android.gms.ads.NativeExpressAdView (Google Mobile Ads SDK, legacy
// API): an empty view for layouts. A load reports through the AdListener, on the main thread,
// that no ad came.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    private AdListener adListener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
