/*
 * Shared static values used across the app: mutable counters, flags, a shared bitmap and date
 * string, fixed integer codes, two color palettes and screen type indices. The mutable fields are
 * plain statics, so any class can read or write them, and they keep their values only while the
 * process lives.
 */
package com.dallatix.utils;

import android.graphics.Bitmap;

public class Resource {
    public static int DAY_NEWS_NO;
    public static int NIGHT_NEWS_NO;

    public static final int HOME_NEWS_CIRCLE = 1;
    public static final int HOME_POLL_DESIGN = 0;

    public static final int POLL_DETAIL_CIRCLE = 0;
    public static final int POLL_DETAIL_DESIGN = 1;

    /**
     * The four news codes cover 0 to 3, but they are not declared in numeric order.
     */
    public static final int NEWS = 0;
    public static final int BREAKING_NEWS = 2;
    public static final int FAVORITE_NEWS = 1;
    public static final int EXTRA_NEWS = 3;
    /**
     * Starts at -1, which lies outside the 0-based range.
     */
    public static int POLL_POSITION = -1;
    public static int ADMIN_ADS;
    public static int THIRD_PARTY_ADS;

    public static int CURRENT_VISIBLE_PAGE;

    public static boolean isLoginRequired = false;
    public static boolean isLoginDialogRequired = false;
    public static Bitmap blurBitmap;
    public static String mDate;
    public static boolean isNewsFragFirstTimeOpen = true;

    /**
     * These four codes run one after another from 0x34 to 0x37, so each is distinct.
     */
    public static final int READ_COUNT = 0x34;
    public static final int SHOW_ADD_COUNT = 0x35;
    public static final int UPDATE_BADGE_COUNT = 0x36;
    public static final int CHANGE_LANGUAGE = 0x37;

    /**
     * Both palettes have four entries, so any index into them must be 0 to 3.
     */
    public final static String colorCode[] = { "#f06392", "#719ed4", "#48b7ac", "#9761a9" };
    public final static String colorCode2[] = { "#f06392", "#7a86c2", "#48b7ac", "#dbe578" };

    public static int TYPE_HOME = 0;
    public static int TYPE_BREAKING = 1;
    public static int TYPE_FAV = 2;
    public static int TYPE_HISTORY = 3;
    public static int TYPE_COUNTRY = 4;
    public static int TYPE_SETTINGS = 5;
    public static int TYPE_ACCOUNT = 6;
}
