/*
 * Keeps one HomeDetailActivityTab in a static field so other code can fetch it. The getter returns
 * null until the setter is called.
 */
package com.dallatix.utils;

import com.dallatix.view.activities.HomeDetailActivityTab;

public class InstanceHomeActTab {

    static HomeDetailActivityTab homeDetailActivity;

    public static HomeDetailActivityTab getHomeDetailActivityTab() {
        return homeDetailActivity;
    }

    public static void setHomeDetailActivityTab(HomeDetailActivityTab homeDetailActivity) {
        InstanceHomeActTab.homeDetailActivity = homeDetailActivity;
    }
}
