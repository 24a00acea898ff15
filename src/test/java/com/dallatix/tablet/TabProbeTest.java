package com.dallatix.tablet;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.HomeDetailActivityTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class TabProbeTest {
    @Test
    public void probe() throws Exception {
        String[] u = TestSupport.newUser();
        AppPreferences p = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        p.setLogin(true); p.setUserId(u[0]); p.setLaunchTimeFirst(false);
        HomeActivityTab a = Robolectric.buildActivity(HomeActivityTab.class, new Intent().putExtra("type", "profile")).setup().get();
        TestSupport.settle(3000);
        System.out.println("FRAG " + a.getSupportFragmentManager().findFragmentById(com.dallatix.R.id.frameLayout));
        System.out.println("SLIDERW " + a.findViewById(com.dallatix.R.id.tab_slider_fragment).getWidth() + " " + a.findViewById(com.dallatix.R.id.frameLayout).getWidth());
        HomeActivityTab b = Robolectric.buildActivity(HomeActivityTab.class, new Intent()).setup().get();
        Intent next = shadowOf(b).getNextStartedActivity();
        System.out.println("NEXT " + next);
        HomeDetailActivityTab d = Robolectric.buildActivity(HomeDetailActivityTab.class, next).setup().get();
        TestSupport.settle(6000);
        System.out.println("FRAG " + d.getSupportFragmentManager().findFragmentById(com.dallatix.R.id.frameLayout));
        dump(d.getWindow().getDecorView(), "");
        for (ShadowLog.LogItem li : ShadowLog.getLogs()) {
            if (li.throwable != null) { System.out.println("LOG " + li.tag + ": " + li.msg); li.throwable.printStackTrace(System.out); }
        }
    }
    static void dump(View v, String ind) {
        String name = v.getId() > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + name + (v.getVisibility() == 0 ? "" : " [hidden]") + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup && v.getVisibility() == 0) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
