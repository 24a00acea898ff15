package com.dallatix.drawer;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        String[] u = TestSupport.newUser();
        AppPreferences p = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        p.setLogin(true); p.setUserId(u[0]); p.setEditionId(1); p.setEdition("Panamá"); p.setEditionSelectedFirst(true);
        p.setSelecteEditionType("1"); p.setCityForWeather("Panama City"); p.setLaunchTimeFirst(false);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        TestSupport.settle(3000);
        int[] ids = {R.id.ll_favorite, R.id.ll_history, R.id.ll_breaking_news, R.id.ll_about_us, R.id.ll_account, R.id.ll_settings};
        for (int id : ids) {
            System.out.println("===== CLICK " + a.getResources().getResourceEntryName(id));
            ShadowLog.clear();
            try {
                a.findViewById(id).performClick();
                TestSupport.settle(3000);
                Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                System.out.println("FRAG " + f);
                if (f != null && f.getView() != null) dump(f.getView(), "");
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
            for (ShadowLog.LogItem li : ShadowLog.getLogs()) {
                if (li.type >= 5 || li.throwable != null) System.out.println("LOG " + li.tag + ": " + li.msg + (li.throwable != null ? " " + li.throwable : ""));
            }
        }
    }
    static void dump(View v, String ind) {
        String name = v.getId() > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + name + (v.getVisibility() == 0 ? "" : " [hidden]") + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup && v.getVisibility() == 0) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
