// Stand-in for com.google.android.gms.ads.formats.NativeContentAdView (Google Mobile Ads SDK,
// legacy API): a FrameLayout that can be a layout's root and remembers its image view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {

    private View imageView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public View getImageView() {
        return imageView;
    }

    /** No ad is ever delivered; the view has nothing to bind. */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
