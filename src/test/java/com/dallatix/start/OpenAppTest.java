/*
 * Tests what the launcher opens and how the first-run tutorial behaves. launch resolves the app's
 * real launcher intent, runs SplashActivity2 and advances time, then returns the activity the
 * splash started. Consecutive launches without clearing preferences in between must go to the
 * tutorial, then login, then home once a login is stored. The tutorial test pages through the
 * ViewPager by position and checks each image by resource id. It then checks the exit dialog on
 * Back, the hand-off to login after the last page, and the skip button.
 */
package com.dallatix.start;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.InitialTutorialActivity;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.activities.SplashActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's routing and the first-run tutorial. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppTest {

    @Before
    public void freshInstall() {
        // Clearing preferences makes each test begin as a fresh install.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPrefsEditor().clear().commit();
    }

    private static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be SplashActivity2.
        assertEquals(SplashActivity2.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity2.class, launcher).setup();
        // The main looper is advanced 2300 ms of virtual time, so work the splash posts within
        // that window runs. What it started is then read from the application, not from the
        // splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTutorialFirstThenLoginThenHomeOnceLoggedIn() throws Exception {
        // The two launches share preferences. The first launch shows the tutorial and leaves state
        // behind that sends the second launch to login.
        assertEquals(InitialTutorialActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());

        String[] user = TestSupport.newUser();
        // Login is faked by writing the user id and login flag straight to preferences rather than
        // going through the login screen.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserId(user[0]);
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setLogin(true);
        Intent home = launch();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("new_user", home.getStringExtra("new_user"));
    }

    /** The image shown by the pager's page at this position. */
    private static int imageOnPage(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) pager.getChildAt(i).getLayoutParams();
            ImageView image = pager.getChildAt(i).findViewById(R.id.image);
            // A page is matched by its left edge: page p starts at p times the pager width, e.g.
            // page 2 of a 480-px pager starts at 960. Decor children are skipped because they are
            // not pages.
            if (!params.isDecor && pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                // getCreatedFromResId gives the drawable's resource id, so callers compare it
                // against R.drawable constants.
                return shadowOf(image.getDrawable()).getCreatedFromResId();
            }
        }
        // Returns 0 when no page is laid out at that position, which fails the equality asserts
        // with a readable value.
        return 0;
    }

    @Test
    public void tutorialPagesThroughImagesAsksBeforeExitAndEndsAtLogin() {
        InitialTutorialActivity tutorial = Robolectric.buildActivity(InitialTutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        assertEquals(R.drawable.tutorial_image_fill11, imageOnPage(pager, 0));

        tutorial.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tutorial.getString(R.string.app_exit_txt), shadowOf(exit).getMessage().toString());
        // The negative answer keeps the tutorial running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(tutorial.isFinishing());

        // Paging without a smooth scroll and then idling the looper lets the page-change callbacks
        // run before the checks.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.tutorial_image_fill22, imageOnPage(pager, 1));
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the last image stays until the exit page shows", shadowOf(tutorial).getNextStartedActivity());
        // Pages from 2 to the last are visited in turn. Only reaching the final page may start
        // MainActivity and finish the tutorial.
        for (int page = 2; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());

        InitialTutorialActivity again = Robolectric.buildActivity(InitialTutorialActivity.class).setup().get();
        // A second tutorial instance checks that skip goes straight to login.
        again.findViewById(R.id.skip_tut).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
