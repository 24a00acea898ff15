/*
 * Lets a signed-in user change their password in front of a looping background video. onCreateView
 * registers this instance in MainActivity's static fields, locks the drawer on phones, and calls
 * initViews, which wires the save button to onClick. onClick validates the three fields and posts
 * a request tagged GET_CHANGE_PASS. resultfromNetwork then shows the server's status, and on the
 * success sentence it leaves the screen. onDestroyView clears the static registration, while the
 * resume and pause hooks restart or pause the video and swap the phone host's toggle controls.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;

import org.json.JSONObject;

public class ChangePassword extends Fragment implements NetworkTask.Result, View.OnClickListener {

    private boolean isTab;
    private Activity activity;
    private static final int GET_CHANGE_PASS = 50;
    private View fragmentView;
    private EditText old_pass, new_pass, confirm_pass;
    private Button save_change;
    private VideoView videoView;

    public ChangePassword() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_change_pass, container, false);

        // On phones, the drawer is locked closed while this form is open; BreakingNewsFragment
        // unlocks it again.
        if (!MainActivity.isTablet(getActivity())) {
            if (((HomeActivity) this.getActivity()).getDrawerLayout() != null) {
                ((HomeActivity) this.getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }

        activity = getActivity();
        if (activity != null) {
            // These statics are set only when an activity is present and are reset in
            // onDestroyView, so they track whether this screen's view exists.
            MainActivity.changePassword=this;
            MainActivity.fragmentDetailOpen = true;
            // Cached for onResume; onPause queries the device type again.
            isTab = MainActivity.isTablet(activity);

            initViews();
        }
        return fragmentView;
    }

    public void initViews() {
        old_pass = (EditText) fragmentView.findViewById(R.id.old_pass);
        new_pass = (EditText) fragmentView.findViewById(R.id.new_pass);
        confirm_pass = (EditText) fragmentView.findViewById(R.id.confirm_pass);
        save_change = (Button) fragmentView.findViewById(R.id.save_change);

        save_change.setOnClickListener(this);

        videoView = (VideoView) fragmentView.findViewById(R.id.videoview);
        if (getActivity() != null) {
            // The video is loaded and started only when an activity is attached.
            videoView.setVideoURI(Utils.getVideoUri(getActivity()));
            videoView.requestFocus();
            videoView.start();
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call a completion listener. The same source is reloaded and restarted
                    // instead.
                    Log.d("video", "setOnErrorListener ");
                    videoView.setVideoURI(Utils.getVideoUri(getActivity()));
                    videoView.requestFocus();
                    videoView.start();
                    return true;
                }

            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set on each prepare, including after the error listener reloads
                    // the source.
                    mp.setLooping(true);
                }
            });
        }
    }

    @Override
    public void resultfromNetwork(String object, int REQUESTCODE, int status, String message) {
        if (object.length() > 1) {
            switch (REQUESTCODE) {
                case GET_CHANGE_PASS:
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        // Success is recognised only when the trimmed status text exactly equals
                        // this sentence. Any other status text is shown to the user as it is.
                        String result = jsonObject.getString("status").trim();
                        if (result.equals("Your Password has been changed")) {

                            Toast.makeText(activity, getString(R.string.password_change_successfully), Toast.LENGTH_SHORT).show();
                            // Pops this screen off the back stack, then hides the keyboard if some
                            // view still has focus.
                            getActivity().getSupportFragmentManager().popBackStack();
                            View view = activity.getCurrentFocus();
                            if (view != null) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        } else {
                            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // JSON errors, such as a missing status key, show a generic network error
                        // toast.
                        Log.d("", "exception break   " + e);
                        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_change) {
            // Checks run in order and stop at the first failure: any empty field, then a new
            // password under 6 characters, then a mismatch with the confirmation. Example: "abc12"
            // is rejected by the length check before the match is tested.
            if (old_pass.getText().toString().equals("") || new_pass.getText().toString().equals("") || confirm_pass.getText().toString().equals("")) {
                Toast.makeText(activity, getString(R.string.please_enter_valid_input), Toast.LENGTH_SHORT).show();
            } else if (checkForPasswordLength(new_pass)) {
                Toast.makeText(activity, getString(R.string.pass_validation_error_msg), Toast.LENGTH_SHORT).show();
            } else if (!new_pass.getText().toString().equals(confirm_pass.getText().toString())) {
                Toast.makeText(activity, getString(R.string.new_pass_does_not_match), Toast.LENGTH_SHORT).show();
            } else if (Utils.isNetworkAvailable(activity)) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("userId", AppPreferences.getInstance(activity).getUserId());
                    // The field contents are stored untrimmed, even though the length check trims
                    // them.
                    object.put("oldPassword", old_pass.getText());
                    object.put("newPassword", new_pass.getText());
                    object.put("ApiKey", "YOUR_API_KEY");

                    NetworkTask networkTask = new NetworkTask(activity, GET_CHANGE_PASS, object.toString());
                    networkTask.setDialogMessage("Loading...");
                    // No progress dialog is shown for this request, unlike the news screens.
                    networkTask.setProgressDialog(false);

                    networkTask.exposePostExecute(ChangePassword.this);

                    networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://api.newsservice.example/contentaggregate/ServicesNew/changePass");
                } catch (Exception e) {
                    Log.d("", "exception ea  " + e);
                }
            } else {
                Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flags set in onCreateView, so other code sees that this screen is gone.
        MainActivity.fragmentDetailOpen = false;
        MainActivity.changePassword = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null) {
            if (!isTab) {
                HomeActivity act = (HomeActivity) activity;
                if (act != null) {
                    if (act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                        act.getToggleButton().setVisibility(View.GONE);
                        act.getArrwo_toggle().setVisibility(View.VISIBLE);
                    }
                }
            }
            // Restarts the background video that onPause paused; the activity check mirrors the
            // one that guarded initViews.
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activity != null) {
            if (!MainActivity.isTablet(activity)) {
                HomeActivity act = (HomeActivity) activity;
                if (act != null && act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                    act.getToggleButton().setVisibility(View.VISIBLE);
                    act.getArrwo_toggle().setVisibility(View.GONE);
                }
            }
            videoView.pause();
        }
    }

    /**
     * Length is counted after trimming, so "  abcde  " counts as 5 and is rejected. Returns true
     * when the password is too short.
     */
    private boolean checkForPasswordLength(EditText editText) {
        // Min password length should be 6
        return (editText.getText().toString().trim().length() < 6);
    }
}
