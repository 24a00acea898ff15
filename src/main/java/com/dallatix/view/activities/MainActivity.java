/*
 * Takes a login by e-mail and password, Google or Facebook, turns a successful server reply into a
 * saved session, then opens the home screen sized for phone or tablet. Every route ends in
 * sendLogin, which records the route in pendingLoginWith and starts a NetworkTask. Google returns
 * through onActivityResult under RC_GOOGLE_SIGN_IN, and Facebook returns through the
 * CallbackManager that onActivityResult forwards other results to. The reply arrives in
 * resultfromNetwork, which stores id, e-mail, name and route in AppPreferences before calling
 * openHome, or shows the server's error. Skip goes straight to home without contacting the server.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Resource;
import com.dallatix.utils.Utils;
import com.dallatix.view.fragments.ChangePassword;
import com.dallatix.view.fragments.FragmentDetailViewPager;
import com.dallatix.view.fragments.PieChartViewGraphFragment;
import com.dallatix.view.fragments.PieChartViewGraphFragment2;

import java.util.Arrays;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen: e-mail and password, Google or Facebook sign-in, or skip. Also holds the tablet
 * test and the statics that the phone's full-screen detail fragments register in.
 */
public class MainActivity extends Activity implements NetworkTask.Result, View.OnClickListener {

    /**
     * True while a full-screen detail fragment (article pager, poll chart, change password) is
     * shown on a phone; HomeActivity's toggle then closes it instead of opening the drawer.
     */
    public static boolean fragmentDetailOpen;
    public static FragmentDetailViewPager fragmentDetailViewPager;
    public static PieChartViewGraphFragment pieChartViewGraphFragment;
    public static PieChartViewGraphFragment2 pieChartViewGraphFragment2;
    public static ChangePassword changePassword;

    /**
     * Request code handed to NetworkTask for the login call.
     */
    private final static int LOGIN = 4;
    /**
     * Request code for the Google sign-in activity; onActivityResult tests it first, so any other
     * code is passed to the Facebook CallbackManager.
     */
    private final static int RC_GOOGLE_SIGN_IN = 9001;
    /**
     * Values of AppPreferences' loginWith; HomeActivity's logout reads 1 and 2.
     */
    private final static int LOGIN_WITH_EMAIL = 0;
    private final static int LOGIN_WITH_GOOGLE = 1;
    private final static int LOGIN_WITH_FACEBOOK = 2;

    private EditText emailId;
    private EditText password;
    private GoogleApiClient mGoogleApiClient;
    private CallbackManager callbackManager;
    /**
     * Device time-zone ID such as "Europe/Berlin", read once in onCreate and sent with both e-mail
     * and social login requests.
     */
    String timezone;
    /**
     * How the login now waiting for the server was made; stored as loginWith only on success.
     */
    private int pendingLoginWith = LOGIN_WITH_EMAIL;

    /**
     * Large and extra-large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        // The size class sits in the low bits of screenLayout, and the size constants rise from
        // small to xlarge, so this matches large and xlarge only. A normal phone gives NORMAL (2),
        // which is below LARGE (3).
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tablet setup runs before setContentView, so the layout is inflated only after the
        // landscape request has been made.
        if (isTablet(MainActivity.this)) {
            Utils.updateConfig(this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        emailId = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.google_button).setOnClickListener(this);
        findViewById(R.id.facebook_button).setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
        // Read once here, so a time-zone change while this screen stays open does not reach later
        // logins.
        timezone = TimeZone.getDefault().getID();
    }

    /**
     * The checks run in order and only the first failure shows its toast; nothing is sent
     * unless all pass and a network is available.
     */
    private void login() {
        if (checkForEditTextBlank(emailId)) {
            Toast.makeText(getApplicationContext(), getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
        } else if (!Utils.isValidEmail(emailId.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
        } else if (checkForEditTextBlank(password)) {
            Toast.makeText(getApplicationContext(), getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
        } else if (Utils.isNetworkAvailable(this)) {
            try {
                JSONObject object = new JSONObject();
                object.put("type", "normal");
                object.put("user_email", emailId.getText().toString().trim());
                // The password is not trimmed. Input made only of spaces is rejected above, but
                // leading or trailing spaces in a real password are kept.
                object.put("password", password.getText().toString());
                object.put("timezone", timezone);
                object.put("ApiKey", "YOUR_API_KEY");
                // The type "normal" separates this from the "google" and "facebook" types that
                // socialLogin sends to the same endpoint.
                sendLogin(object, LOGIN_WITH_EMAIL);
            } catch (JSONException e) {
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A Google or Facebook account is logged in on the server through the same endpoint, with
     * its type and the account's id.
     */
    private void socialLogin(String type, String email, String name, String socialId, int loginWith) {
        if (Utils.isNetworkAvailable(this)) {
            try {
                JSONObject object = new JSONObject();
                object.put("type", type);
                object.put("user_email", email);
                object.put("name", name);
                object.put("social_id", socialId);
                object.put("timezone", timezone);
                object.put("ApiKey", "YOUR_API_KEY");
                sendLogin(object, loginWith);
            } catch (JSONException e) {
            }
        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendLogin(JSONObject object, int loginWith) {
        // Set before the task starts because resultfromNetwork gets no route back in the reply. A
        // second login started before the first reply arrives overwrites it.
        pendingLoginWith = loginWith;
        NetworkTask task = new NetworkTask(this, LOGIN, object.toString());
        task.setDialogMessage(getString(R.string.main_logging_in));
        // This activity implements NetworkTask.Result, and the reply comes back through
        // resultfromNetwork, which acts only on the LOGIN request code.
        task.exposePostExecute(this);
        // THREAD_POOL_EXECUTOR runs the request alongside other AsyncTasks instead of queuing it
        // behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsapp.example/contentaggregate/ServicesNew/login");
    }

    private void googleSignIn() {
        // Only the email scope is added on top of DEFAULT_SIGN_IN, which already supplies the
        // account id and display name used later.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // A new client is built on each tap and replaces the one held in mGoogleApiClient.
        mGoogleApiClient = new GoogleApiClient.Builder(MainActivity.this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
    }

    private void facebookLogin() {
        // A new manager on each tap replaces the one onActivityResult forwards to, so only the
        // latest registered callback receives the Facebook result.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // Only the Facebook user id is sent; the e-mail and name go as empty strings.
                socialLogin("facebook", "", "", accessToken.getUserId(), LOGIN_WITH_FACEBOOK);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(), getString(R.string.main_social_login_failed), Toast.LENGTH_SHORT).show();
            }
        });
        // Opens the Facebook login UI. Its result arrives in onActivityResult, which hands it to
        // callbackManager, which in turn calls the callback above.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null result or any unsuccessful sign-in, including the user backing out, shows the
            // generic social-login failure toast.
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                socialLogin("google", account.getEmail(), account.getDisplayName(), account.getId(), LOGIN_WITH_GOOGLE);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.main_social_login_failed), Toast.LENGTH_SHORT).show();
            }
        } else if (callbackManager != null) {
            // callbackManager is null until a Facebook login has been started, so results for
            // other requests are dropped.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void resultfromNetwork(String ok, int requestCode, int errorCode, String value) {
        // ok is the reply body; a body of length 0 or 1 is ignored and no message is shown.
        if (requestCode == LOGIN && ok.length() > 1) {
            try {
                JSONObject object = new JSONObject(ok);
                // getString throws if status is missing, and a success reply without id or
                // user_email throws too. In both cases the catch shows the generic login-failed
                // toast and nothing is stored.
                if (object.getString("status").equals("success")) {
                    AppPreferences preferences = AppPreferences.getInstance(this);
                    preferences.setUserId(object.getString("id"));
                    preferences.setEmail(object.getString("user_email"));
                    // optString stores a missing name as an empty string instead of failing the
                    // login.
                    preferences.setName(object.optString("name"));
                    preferences.setLoginWith(pendingLoginWith);
                    // The login flag is set only after the user fields and route have been
                    // written, so a stored login always comes with its identity.
                    preferences.setLogin(true);
                    openHome();
                } else {
                    String error;
                    // The error text is chosen in this order: the error field, then the message
                    // field, then the local login-failed string. For example,
                    // {"status":"fail","message":"Wrong password"} shows "Wrong password".
                    if (object.has("error")) {
                        error = object.getString("error");
                    } else {
                        error = object.optString("message", getString(R.string.main_login_failed));
                    }
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), getString(R.string.main_login_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same routing as after sign-up: the edition chooser ("new_user") while no edition is saved,
     * unless the login was asked for by a screen that is to be reopened.
     */
    private void openHome() {
        Intent i;
        if (isTablet(MainActivity.this)) {
            i = new Intent(this, HomeActivityTab.class);
        } else {
            i = new Intent(this, HomeActivity.class);
        }
        // Example: with isLoginRequired false and no edition saved, new_user is added; if
        // isLoginRequired is true, it is left out whatever the edition state.
        if (!Resource.isLoginRequired && !AppPreferences.getInstance(this).getEditionSelectedFirst()) {
            i.putExtra("new_user", "new_user");
        }
        startActivity(i);
        // finish() removes the login screen from the back stack, so Back from home does not return
        // here.
        finish();
    }

    private void skip() {
        // The skip flag is saved in preferences and also passed as a skip extra on the intent that
        // starts home.
        AppPreferences.getInstance(this).setIsSkip(true);
        Intent i;
        if (isTablet(MainActivity.this)) {
            i = new Intent(this, HomeActivityTab.class);
        } else {
            i = new Intent(this, HomeActivity.class);
        }
        i.putExtra("skip", "skip");
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(MainActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(MainActivity.this, New_UserActivity.class));
                // Registration finishes this screen, unlike forgot-password, which leaves it
                // underneath for Back.
                finish();
                break;
            case R.id.google_button:
                googleSignIn();
                break;
            case R.id.facebook_button:
                facebookLogin();
                break;
            case R.id.tv_skip:
                skip();
                break;
            default:
                break;
        }
    }

    private boolean checkForEditTextBlank(EditText editText) {
        // The text is trimmed first, so input of spaces only counts as blank: "  " becomes "" and
        // returns true.
        return editText.getText().toString().trim().equals("");
    }
}
