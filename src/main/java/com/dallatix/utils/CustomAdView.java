/*
 * A ViewGroup that only forwards each standard constructor to its parent. Its onLayout is empty,
 * so this class never positions any child views itself.
 */
package com.dallatix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CustomAdView extends ViewGroup {

    /**
     * The four constructors match the View signatures, so the view can be built in code or
     * inflated from XML with style attributes.
     */
    public CustomAdView(Context context) {
        super(context);
    }

    public CustomAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
