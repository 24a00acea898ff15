/*
 * Tests the forgotten-password screen by opening it as a user would, from a login screen with
 * cleared preferences, and then submitting an e-mail. A registered address, made by
 * TestSupport.newUser, must bring the server's Spanish confirmation toast and close the screen. A
 * malformed address must be refused locally, with no dialog shown and the screen left open.
 */
package com.dallatix.start;

import android.content.Intent;
import android.widget.EditText;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.ForgetPasswordActivity;
import com.dallatix.view.activities.MainActivity;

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

/** The forgotten-password screen, reached from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private ForgetPasswordActivity forgot;

    @Before
    public void openFromLogin() {
        // Preferences are wiped before the login screen is built, so each test starts without a
        // stored user.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPrefsEditor().clear().commit();
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // The started intent is asserted and then reused to build the activity, so any extras the
        // login screen adds reach the screen under test.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        forgot = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
    }

    @Test
    public void registeredEmailGetsTheServersAnswerAndCloses() throws Exception {
        String[] user = TestSupport.newUser();
        ((EditText) forgot.findViewById(R.id.forgetpass_emailid)).setText(user[1]);
        // btn_close_popup is the submit control on this screen.
        forgot.findViewById(R.id.btn_close_popup).performClick();
        // The toast is the only sign of the server's answer, so the wait ends as soon as any toast
        // exists.
        TestSupport.settle(10000, () -> ShadowToast.getLatestToast() != null);

        assertEquals("Te enviamos un correo para restablecer tu contraseña", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void malformedEmailIsCaughtBeforeAnyCall() {
        ((EditText) forgot.findViewById(R.id.forgetpass_emailid)).setText("ana@");
        forgot.findViewById(R.id.btn_close_popup).performClick();

        assertEquals(forgot.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        // A null latest dialog is how the test checks that validation stopped the submit before a
        // request began.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(forgot.isFinishing());
    }
}
