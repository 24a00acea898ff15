/*
 * Shows the terms text, fetched from the server in the app's saved language. onCreate sets the
 * orientation and padding for tablet or phone, then getData sends one request through NetworkTask.
 * The response comes back through resultfromNetwork, tagged with GET_ABOUT_US, and its JSON
 * "message" field is rendered as HTML in tvTerms. Without a network connection no request is sent
 * and the text view keeps its layout content.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndCondition extends Activity implements NetworkTask.Result {

    private TextView tvTerms;
    /**
     * Request code attached to the one request this screen sends; resultfromNetwork switches on it
     * to pick how the response is handled.
     */
    private static final int GET_ABOUT_US = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Boolean isTablet = MainActivity.isTablet(TermsAndCondition.this);
        if (isTablet) {
            Utils.updateConfig(TermsAndCondition.this);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_terms_and_condition);
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        tvTerms = (TextView) findViewById(R.id.tv_terms);
        // Tablets get wider side padding, 50 against 10, with the same top and bottom padding.
        if(isTablet)
            tvTerms.setPadding(50,20,50,10);
        else
            tvTerms.setPadding(10,20,10,10);
        getData();
        findViewById(R.id.arrow_toggele).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getData() {
        // When no network is available the method returns silently: no request is sent and the
        // user gets no message.
        if (Utils.isNetworkAvailable(TermsAndCondition.this)) {
            // An empty JSONObject serializes to "{}", which is the body passed to the task.
            JSONObject json = new JSONObject();
            try {
                // The language query parameter comes from the saved preference, so the text
                // matches the app language rather than the device language.
                String url = "http://api.newsapp.example/contentaggregate/ServicesNew/get_info?title=term&language="+AppPreferences.getInstance(TermsAndCondition.this).getLanguage();

                NetworkTask req = new NetworkTask(TermsAndCondition.this,
                        GET_ABOUT_US, json.toString());
                req.setProgressDialog(true);
                req.setDialogMessage(getString(R.string.loading));
                // Passes this activity, which implements NetworkTask.Result, as the receiver of
                // the response.
                req.exposePostExecute(TermsAndCondition.this);
                // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks
                // instead of waiting in the default serial queue.
                req.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void resultfromNetwork(String result, int requestCode, int response_code, String data) {
        // Results of length 0 or 1 are ignored. A body that is not valid JSON, or that lacks
        // "message", only logs a stack trace and leaves the text unchanged.
        if (result.length() > 1) {
            switch (requestCode) {
                case GET_ABOUT_US:
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String about = jsonObj.getString("message");
                        // Html.fromHtml turns the markup in the message into styled text instead
                        // of showing raw tags.
                        tvTerms.setText(Html.fromHtml(about));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the screen plays the same transition pair that onCreate used when opening it.
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.removeBadgeNotification(TermsAndCondition.this);
        new Utils().updateBadgeCountApi(this);
    }
}
