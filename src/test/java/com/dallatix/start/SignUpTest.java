/*
 * Tests sign-up, reached from the login screen's register link with a fresh, logged-out state. A
 * new e-mail must register, log the user in, store the e-mail, name and a server-made id, show the
 * success toast and open HomeActivity with the new_user extra. An e-mail already used by
 * TestSupport.newUser must be refused. A short password must be refused locally, with no dialog.
 * The terms link must show the server's terms text.
 */
package com.dallatix.start;

import android.content.Intent;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Resource;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.activities.New_UserActivity;
import com.dallatix.view.activities.TermsAndCondition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up from the login screen, its checked mistakes, and the terms it links to. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private AppPreferences prefs;
    private New_UserActivity signUp;

    @Before
    public void openSignUpFromLogin() {
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.getPrefsEditor().clear().commit();
        // This static flag is reset before the login screen is built, for the same reason as in
        // LoginTest.
        Resource.isLoginRequired = false;
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(New_UserActivity.class.getName(), next.getComponent().getClassName());
        signUp = Robolectric.buildActivity(New_UserActivity.class, next).setup().get();
    }

    /**
     * Ticks the terms box every time, so each refusal tested comes from the other fields alone.
     */
    private void signUp(String name, String email, String password) {
        ((EditText) signUp.findViewById(R.id.user_name)).setText(name);
        ((EditText) signUp.findViewById(R.id.email)).setText(email);
        ((EditText) signUp.findViewById(R.id.password)).setText(password);
        ((CheckBox) signUp.findViewById(R.id.chk_terms_condition)).setChecked(true);
        signUp.findViewById(R.id.register).performClick();
    }

    @Test
    public void signUpLogsTheNewUserInAndOpensTheEditionChooser() {
        // A random eight-character prefix keeps the e-mail unused on the server across runs.
        String email = "n" + UUID.randomUUID().toString().substring(0, 8) + "@test.example";
        signUp("Ana", email, "secret1");
        TestSupport.settle(10000, () -> prefs.getLogin());

        assertTrue(prefs.getLogin());
        assertEquals(email, prefs.getEmail());
        assertEquals("Ana", prefs.getName());
        // Only two things are checked about the id: it is non-empty and it differs from "1". The
        // exact id comes from the server.
        assertTrue(prefs.getUserId().length() > 0 && !prefs.getUserId().equals("1"));
        assertEquals(signUp.getString(R.string.user_registered_successfully), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(signUp).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("new_user", home.getStringExtra("new_user"));
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        String[] user = TestSupport.newUser();
        // Reuses the e-mail of a user that newUser has just registered.
        signUp("Ana", user[1], "secret1");
        TestSupport.settle(10000, () -> ShadowToast.getLatestToast() != null);

        assertEquals(signUp.getString(R.string.new_user_email_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getLogin());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void shortPasswordIsCaughtBeforeAnyCall() {
        // A five-character password must bring pass_validation_error_msg, with no dialog shown.
        signUp("Ana", "short@test.example", "abc12");

        assertEquals(signUp.getString(R.string.pass_validation_error_msg), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void termsLinkShowsTheServersTerms() {
        signUp.findViewById(R.id.terms).performClick();
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(TermsAndCondition.class.getName(), next.getComponent().getClassName());
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class, next).setup().get();
        TextView text = terms.findViewById(R.id.tv_terms);
        // The terms text is fetched from the server, so it is polled until it is non-empty.
        TestSupport.settle(10000, () -> text.getText().length() > 0);

        // Both sides go through Html.fromHtml and toString, so only the visible text must match
        // and not the markup.
        assertEquals(Html.fromHtml("<p>Términos de uso: las noticias son solo para lectura personal.</p>").toString(),
                text.getText().toString());
    }
}
