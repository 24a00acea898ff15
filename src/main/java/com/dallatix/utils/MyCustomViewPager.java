/*
 * A ViewPager whose page swiping can be turned off. While the flag is false, both interception and
 * touch handling return false without reaching ViewPager, so gestures go to other views and the
 * page stays put. The flag starts true and changes only through setAllowSwipeViewPager.
 */
package com.dallatix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyCustomViewPager extends ViewPager implements AllowViewPagerSwipeInterface {

    private final String TAG = MyCustomViewPager.class.getSimpleName();

    public MyCustomViewPager(Context context) {
        this(context, null);
    }

    // to allow to switch among tabs left Right and right Left
    private boolean bAllowSwipeToSwitchPage = true;

    public MyCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Log.d(TAG, "onInterceptTouchEvent(MotionEvent), allow swipe to switch page: "
                + bAllowSwipeToSwitchPage);

        // Returning false here keeps ViewPager from taking a drag away from its children.
        return bAllowSwipeToSwitchPage ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent(MotionEvent), allow swipe to switch page: "
                + bAllowSwipeToSwitchPage);

        // Returning false tells the parent this view did not handle the event, so no swipe starts.
        return bAllowSwipeToSwitchPage ? super.onTouchEvent(event) : false;
    }

    @Override
    public void setAllowSwipeViewPager(boolean bAllowSwipeToSwitchPage) {
        Log.d(TAG, "setAllowSwipeViewPager(allow: " + bAllowSwipeToSwitchPage + ")");

        this.bAllowSwipeToSwitchPage = bAllowSwipeToSwitchPage;
    }
}
