/*
 * Holds shared string key constants and one mutable static count, expectedViewsQuantity, which
 * starts at 1.
 */
package com.dallatix.utils;

public class CommanKey {
    public static final String TRUE = "true";
    public static final String USER_SKIP_PRESS = "skip_paress";
    public static final String USER_COMMING_FROM =  "user_comming_from";
    public static int expectedViewsQuantity = 1;
}
