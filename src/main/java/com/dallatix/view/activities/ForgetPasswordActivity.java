/*
 * Password-reset screen shown over a looping background video. The user enters an email, which is
 * checked locally and then posted as JSON on a background NetworkTask. The task reports back
 * through resultfromNetwork, tagged with FORGETPASSWORD so the reply can be matched to this
 * request. On success the server's message is shown and the screen closes; the login link instead
 * opens MainActivity and finishes this screen. On tablets the configuration is updated and
 * landscape is forced before the layout is set.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.VideoView;

import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Utils;

import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener, NetworkTask.Result {
    private EditText forgetPassword_Emailid;
    private Button forgetPasswordButton;
    /**
     * Request code passed to NetworkTask and compared in resultfromNetwork to route the reply.
     */
    private static final int FORGETPASSWORD = 2;
    private View scroll_adjust_view;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done before setContentView so the layout is inflated with the updated configuration and
        // orientation.
        if (MainActivity.isTablet(this)) {
            Utils.updateConfig(this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_forget_password);
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        initView();
        assignValues();
        scroll_adjust_view = findViewById(R.id.scroll_adjust_view);

        videoView = (VideoView) findViewById(R.id.videoview);
        videoView.setVideoURI(Utils.getVideoUri(ForgetPasswordActivity.this));
        videoView.requestFocus();
        videoView.start();
        // On a playback error the same video URI is loaded and started again; returning true marks
        // the error as handled, so VideoView shows no error dialog.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("video", "setOnErrorListener ");
                videoView.setVideoURI(Utils.getVideoUri(ForgetPasswordActivity.this));
                videoView.requestFocus();
                videoView.start();
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Looping is set on each prepare, so the background keeps playing without a
                // completion handler.
                mediaPlayer.setLooping(true);
            }
        });
    }

    private void initView() {
        findViewById(R.id.login_textview).setOnClickListener(this);
        forgetPassword_Emailid = (EditText) findViewById(R.id.forgetpass_emailid);
        forgetPasswordButton = (Button) findViewById(R.id.btn_close_popup);
    }

    private void assignValues() {
        forgetPasswordButton.setOnClickListener(this);

        findViewById(R.id.terms).setOnClickListener(this);
    }


    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // A release of the back key before it reaches the IME returns false, so it is not consumed
        // here; every other key goes through dispatchKeyEvent.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    private void forgetPasswordRequest() {

        // Checks run in order and stop at the first failure: blank input and a badly formed email
        // show the same message, and no request is sent without a network.
        if (checkForEditTextBlank(forgetPassword_Emailid)) {
            Toast.makeText(getApplicationContext(), getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
        } else if (!Utils.isValidEmail(forgetPassword_Emailid.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
        } else if (Utils.isNetworkAvailable(this)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_email", forgetPassword_Emailid.getText().toString().trim());
                jsonObject.put("language", AppPreferences.getInstance(this).getLanguage());
                jsonObject.put("ApiKey", "YOUR_API_KEY");
                jsonObject.put("ApiKey", "YOUR_API_KEY");
                // The payload carries the trimmed email and the saved language; the reply reaches
                // resultfromNetwork because this activity is registered through exposePostExecute.
                NetworkTask networkTask = new NetworkTask(this, FORGETPASSWORD, jsonObject.toString());
                networkTask.setDialogMessage(getString(R.string.sign_up_dia));
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.news-service.example/contentaggregate/ServicesNew/forgotpassword");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(getApplicationContext(), R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkForEditTextBlank(EditText editText) {
        // The text is trimmed, so input of only spaces counts as blank.
        if (editText.getText().toString().trim().equals("")) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_close_popup:
                hideSoftKeyboard();
                forgetPasswordRequest();
                break;
            // Goes to MainActivity and finishes this screen, so back does not return here.
            case R.id.login_textview:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.terms:
                Intent intent = new Intent(this, TermsAndCondition.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @Override
    public void resultfromNetwork(String result, int methodName, int statuscode, String headerString) {
        // Replies of 0 or 1 characters are ignored. JSON or missing-field errors are caught
        // and show the network-error message.
        if (result.length() > 1) {
            if (methodName == FORGETPASSWORD) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a status of success, in any letter case, closes the screen; any other
                    // status shows the local reset-failure string instead of the server's text.
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        String msg = jsonObject.getString("message");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        // Closes through onBackPressed so the slide transition set there also
                        // runs.
                        onBackPressed();
                    } else {
                        String msg = jsonObject.getString("message");
                        msg = getString(R.string.msg_forget_pass);
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the exit uses the same slide animations as the entry.
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video pauses with the activity, and onResume starts it again.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
        // Each time the screen comes back to the foreground, the app badge is cleared and
        // updateBadgeCountApi is called.
        Utils.removeBadgeNotification(this);
        new Utils().updateBadgeCountApi(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
