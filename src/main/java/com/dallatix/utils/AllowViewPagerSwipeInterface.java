/*
 * Declares one callback that receives a boolean to turn view pager swiping on or off.
 */
package com.dallatix.utils;

public interface AllowViewPagerSwipeInterface {

    void setAllowSwipeViewPager(boolean isAllowSwipe);
}
