/*
 * A static holder for one HomeActivity. The getter returns null until the setter is called.
 */
package com.dallatix.utils;

import com.dallatix.view.activities.HomeActivity;

public class InstanceHomeActivity {

    static HomeActivity homeActivity1;

    public static HomeActivity getHomeActivity() {
        return homeActivity1;
    }

    public static void setHomeActivity(HomeActivity homeActivity) {
        InstanceHomeActivity.homeActivity1 = homeActivity;
    }
}
