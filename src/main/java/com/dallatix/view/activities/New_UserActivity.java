/*
 * Sign-up screen: it validates name, email, password and a terms checkbox, then posts them as JSON
 * with the device time zone through NetworkTask. On a success reply it stores the user id, email
 * and logged-in flag in AppPreferences and opens the phone or tablet home screen. The activity is
 * both the click handler for its buttons and the NetworkTask result callback, so register starts
 * the request and resultfromNetwork finishes it. Back and the login link both return to
 * MainActivity, and tablets are put in landscape.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Resource;
import com.dallatix.utils.Utils;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class New_UserActivity extends Activity implements NetworkTask.Result,View.OnClickListener {
    private EditText userName;
    private EditText emailId;
    private EditText password;
    private RelativeLayout register;
    private TextView loginText;
    private TextView tv_register;
    CheckBox chk_terms_condition;
    String timezone;
    /**
     * Request code handed to NetworkTask for the signup call.
     */
    private final static int SIGNUP = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On tablets the config update and landscape request come before setContentView, so the
        // layout is inflated after them.
        if(MainActivity.isTablet(New_UserActivity.this)){
            Utils.updateConfig(this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.signup_new_screen);
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        chk_terms_condition=(CheckBox)findViewById(R.id.chk_terms_condition);
        userName = (EditText)findViewById(R.id.user_name);
        emailId = (EditText)findViewById(R.id.email);
        password = (EditText)findViewById(R.id.password);
        register = (RelativeLayout) findViewById(R.id.register);
        register.setOnClickListener(this);
        loginText = (TextView) findViewById(R.id.login_textview);
        tv_register = (TextView)findViewById(R.id.tv_register);
        loginText.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        findViewById(R.id.terms).setOnClickListener(this);
        // The time zone is captured once, at creation, as an ID string rather than an offset, and
        // goes into the signup body.
        timezone= TimeZone.getDefault().getID();
    }
    /**
     * Checks run in a fixed order and only the first failing one shows a toast. For example, a
     * blank name plus a bad email shows only the name message. The request is sent only when every
     * check passes and the network is available.
     */
    private void register(){

        if (checkForEditTextBlank(userName)) {
            Toast.makeText(getApplicationContext(), getString(R.string.name_is_empty), Toast.LENGTH_SHORT).show();
        }
        else if (checkForEditTextBlank(emailId)) {
            Toast.makeText(getApplicationContext(),getString(R.string.enter_email),Toast.LENGTH_SHORT).show();
        }
        else if (!Utils.isValidEmail(emailId.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(),getString(R.string.enter_valid_email),Toast.LENGTH_SHORT).show();
        }

        else if (checkForEditTextBlank(password)) {
            Toast.makeText(getApplicationContext(), getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
        }
        else if (checkForPasswordLength(password)) {
            Toast.makeText(getApplicationContext(), getString(R.string.pass_validation_error_msg), Toast.LENGTH_SHORT).show();
        }
        else if(!chk_terms_condition.isChecked()){

            Toast.makeText(getApplicationContext(), getString(R.string.agree_to_term_and_condition), Toast.LENGTH_SHORT).show();

        }

        else if(Utils.isNetworkAvailable(this)){
            try{
                JSONObject object=new JSONObject();
                object.put("type","normal");
                object.put("user_email",emailId.getText());
                object.put("password",password.getText());
                object.put("name",userName.getText());
                object.put("timezone",timezone);
                object.put("ApiKey","YOUR_API_KEY");
                // The display name is saved before the request goes out, so it stays stored even
                // if signup then fails.
                AppPreferences.getInstance(this).setName(userName.getText().toString());
                NetworkTask task=new NetworkTask(this,SIGNUP,object.toString());
                task.setDialogMessage(getString(R.string.sign_up_dia));
                // Routes the reply to resultfromNetwork. The task runs on the shared thread pool
                // rather than the serial executor.
                task.exposePostExecute(this);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://api.newsapp.example/contentaggregate/ServicesNew/signup");
            }catch (Exception e){
            }
        }
        else{
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected_txt,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void resultfromNetwork(String ok, int requestCode, int errorCode, String value) {
        if(ok.length()>1){
            try{
                JSONObject object=new JSONObject(ok);
                // A success reply must carry "id" and "user_email". A missing key throws
                // JSONException, and a network-error toast is shown.
                if(object.getString("status").equals("success")){
                    String userId=object.getString("id");
                    String email=object.getString("user_email");
                    AppPreferences.getInstance(this).setUserId(userId);
                    AppPreferences.getInstance(this).setEmail(email);
                    AppPreferences.getInstance(this).setLogin(true);
                    Toast.makeText(getApplicationContext(),getString(R.string.user_registered_successfully), Toast.LENGTH_SHORT).show();
                    // Both branches open the tablet or phone home screen. The "new_user" extra is
                    // added only when login is not required.
                    if(!Resource.isLoginRequired) {
                        Intent i;
                        if (Boolean.valueOf(MainActivity.isTablet(New_UserActivity.this))) {
                            i = new Intent(this, HomeActivityTab.class);
                            i.putExtra("new_user", "new_user");
                            startActivity(i);
                        }
                        else {
                            i = new Intent(this, HomeActivity.class);
                            i.putExtra("new_user", "new_user");
                            startActivity(i);
                        }
                    }else
                    {
                        if (Boolean.valueOf(MainActivity.isTablet(New_UserActivity.this)))
                            startActivity(new Intent(New_UserActivity.this, HomeActivityTab.class));
                        else
                            startActivity(new Intent(New_UserActivity.this, HomeActivity.class));
                    }
                    // Finishing takes the sign-up screen off the back stack once the user is
                    // stored.
                    finish();

                }
                else{
                    // A failure reply must carry "error". Server text containing the taken-email
                    // phrase is replaced by the localized message; any other text is shown as
                    // sent.
                    String error = object.getString("error");
                    if(error.contains("This email Id has been taken")){
                        error = getString(R.string.new_user_email_msg);
                    }
                    Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e){
                Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The register layout and its label share one case, so both run the same validation and
        // request.
        switch (v.getId()) {
            case R.id.login_textview:
                Intent i = new Intent(New_UserActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                break;
            case R.id.terms:
                startActivity(new Intent(New_UserActivity.this, TermsAndCondition.class));
                break;
            case R.id.register:
            case R.id.tv_register:
                register();
                break;
            default:
                break;
        }
    }
    /**
     * Blank means empty after trimming, so a field holding only spaces counts as blank.
     */
    private boolean checkForEditTextBlank(EditText editText) {
        if (editText.getText().toString().trim().equals("")) {
            return true;
        }
        return false;
    }
    /**
     * Back always starts a fresh MainActivity and finishes this screen, instead of returning to
     * whatever was below it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }

    /**
     * Returns true when the password is too short, meaning fewer than 6 characters after trimming.
     * For example, "  abc12 " trims to 5 characters and is rejected.
     */
    private boolean checkForPasswordLength(EditText editText) {
        if (editText.getText().toString().trim().length()<6) {
            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Each time the screen resumes, the badge notification is removed and the badge-count API
        // update is called.
        super.onResume();
        Utils.removeBadgeNotification(New_UserActivity.this);
        new Utils().updateBadgeCountApi(New_UserActivity.this);
    }

}
