/*
 * Tests the login screen with a fresh, logged-out state in each test. A valid login must store the
 * user's id, e-mail, name and login type, start HomeActivity with the new_user extra and finish
 * the screen. A wrong password must show the server's message and start nothing. A blank e-mail
 * must be refused locally. Skip must set the skip flag and open HomeActivity, which in turn must
 * show the edition chooser marked as skipped.
 */
package com.dallatix.start;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Resource;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.fragments.EditionNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: log in by e-mail, its checked mistakes, and skip. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppPreferences prefs;
    private MainActivity login;

    @Before
    public void openLoginScreen() {
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.getPrefsEditor().clear().commit();
        // Resource.isLoginRequired is a static shared by every test in the JVM. It is reset here
        // before the activity is built, so a value left by another test does not leak in.
        Resource.isLoginRequired = false;
        login = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks login; validation and the request both start from that single
     * click.
     */
    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loginStoresTheUserAndOpensTheEditionChooser() throws Exception {
        String[] user = TestSupport.newUser();
        // newUser returns the id, e-mail and password at indices 0, 1 and 2, as the assertions
        // below rely on.
        logIn(user[1], user[2]);
        TestSupport.settle(10000, () -> prefs.getLogin());

        assertTrue(prefs.getLogin());
        assertEquals(user[0], prefs.getUserId());
        assertEquals(user[1], prefs.getEmail());
        assertEquals("Tester", prefs.getName());
        // getLoginWith must be 0 after this e-mail login.
        assertEquals(0, prefs.getLoginWith());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The extra's key and value are both new_user, the same extra the launcher sends to a
        // logged-in user.
        assertEquals("new_user", home.getStringExtra("new_user"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String[] user = TestSupport.newUser();
        logIn(user[1], "not-" + user[2]);
        TestSupport.settle(10000, () -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getLogin());
        // A refused password starts no activity at all.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyEmailIsCaughtBeforeAnyCall() {
        // An e-mail of blanks counts as empty: the message is enter_email, and no dialog or login
        // follows.
        logIn("  ", "secret1");

        assertEquals(login.getString(R.string.enter_email), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(prefs.getLogin());
    }

    @Test
    public void skipOpensHomeOnTheEditionChooser() {
        login.findViewById(R.id.tv_skip).performClick();

        assertTrue(prefs.getIsSkip());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("skip", home.getStringExtra("skip"));
        // The skip intent is built into a real HomeActivity to check the receiving side. It must
        // put EditionNewFragment in frameLayout, with skip_paress set to the string true.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof EditionNewFragment);
        assertEquals("true", shown.getArguments().getString("skip_paress"));
    }
}
