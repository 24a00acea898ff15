/*
 * Shows and edits the logged-in user's profile. onCreateView reads the login flag from
 * AppPreferences and shows either the profile panel or the logged-out panel. For a logged-in user
 * it fills the fields from the stored name, e-mail and picture URL, then calls getProfile. Both
 * server calls run as a NetworkTask on the thread pool with this fragment as listener, and both
 * replies arrive in resultfromNetwork, told apart by GET_PROFILE or EDIT_PROFILE. A successful
 * get_profile writes its values back to AppPreferences and to the views, and a successful edit
 * stores only the trimmed name.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Utils;
import com.dallatix.utils.WebServiceConstants;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;

import org.json.JSONObject;

/**
 * The account screen: the user's name, e-mail and picture from get_profile, a name change saved
 * through edit_profile, and the way to ChangePassword. A logged-out user gets a link to log in.
 */
public class ProfileFragment extends Fragment implements NetworkTask.Result, View.OnClickListener {

    /**
     * Request codes given to NetworkTask and handed back to resultfromNetwork, which switches on
     * them, so the two must stay distinct.
     */
    private static final int GET_PROFILE = 1;
    private static final int EDIT_PROFILE = 2;
    /**
     * Set in onCreateView and used as the context by every later call, so it is null for any code
     * that runs before the view is built.
     */
    private Activity activity;
    private View fragmentView;
    /**
     * The editable name: editProfile sends its trimmed text, and a successful edit stores that
     * same text again.
     */
    private EditText userName;
    private TextView emailText;
    private ImageView profileImage;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_profile, container, false);
        activity = getActivity();
        userName = (EditText) fragmentView.findViewById(R.id.user_name);
        emailText = (TextView) fragmentView.findViewById(R.id.email);
        profileImage = (ImageView) fragmentView.findViewById(R.id.iv_profile_image);
        fragmentView.findViewById(R.id.save_change).setOnClickListener(this);
        fragmentView.findViewById(R.id.tv_change_password).setOnClickListener(this);
        fragmentView.findViewById(R.id.tv_profile_login).setOnClickListener(this);

        // getActivity returns null when the fragment is not attached; then neither panel is
        // switched and no request is sent.
        if (activity != null) {
            if (AppPreferences.getInstance(activity).getLogin()) {
                fragmentView.findViewById(R.id.ll_profile_logged_out).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.ll_profile_data).setVisibility(View.VISIBLE);
                // The stored values show at once; the server's reply replaces them.
                userName.setText(AppPreferences.getInstance(activity).getName());
                emailText.setText(AppPreferences.getInstance(activity).getEmail());
                showProfileImage(AppPreferences.getInstance(activity).getProfileImgUrl());
                getProfile();
            } else {
                fragmentView.findViewById(R.id.ll_profile_data).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.ll_profile_logged_out).setVisibility(View.VISIBLE);
            }
        }
        return fragmentView;
    }

    /**
     * Sends the stored user_id, and the reply comes back to resultfromNetwork under GET_PROFILE.
     * When offline only a toast shows and the stored values stay on screen; an error while
     * building the JSON body is printed and nothing is sent.
     */
    private void getProfile() {
        if (Utils.isNetworkAvailable(activity)) {
            try {
                JSONObject object = new JSONObject();
                object.put("user_id", AppPreferences.getInstance(activity).getUserId());
                object.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(activity, GET_PROFILE, object.toString());
                networkTask.setProgressDialog(true);
                networkTask.setDialogMessage(getString(R.string.loading));
                // Makes this fragment the listener whose resultfromNetwork receives the reply.
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.newsapp.example/contentaggregate/ServicesNew/get_profile");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
        }
    }

    private void editProfile() {
        // A name that is blank after trimming, such as "   ", is refused with a toast before the
        // network is checked, so no request goes out.
        if (userName.getText().toString().trim().equals("")) {
            Toast.makeText(activity, getString(R.string.name_is_empty), Toast.LENGTH_SHORT).show();
        } else if (Utils.isNetworkAvailable(activity)) {
            try {
                JSONObject object = new JSONObject();
                object.put("user_id", AppPreferences.getInstance(activity).getUserId());
                object.put("name", userName.getText().toString().trim());
                object.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(activity, EDIT_PROFILE, object.toString());
                networkTask.setProgressDialog(true);
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.newsapp.example/contentaggregate/ServicesNew/edit_profile");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picasso loads the URL in the background, with the default icon shown while it loads and if
     * it fails; a null or empty URL skips Picasso and sets the icon directly.
     */
    private void showProfileImage(String url) {
        if (url != null && url.length() > 0) {
            Picasso.with(activity)
                    .load(url)
                    .placeholder(R.drawable.default_user_icon_profile)
                    .error(R.drawable.default_user_icon_profile)
                    .into(profileImage);
        } else {
            profileImage.setImageResource(R.drawable.default_user_icon_profile);
        }
    }

    @Override
    public void resultfromNetwork(String object, int REQUESTCODE, int status, String message) {
        // Replies of one character or less are ignored, as are replies that arrive after the
        // fragment has left its activity, because getString and the views need it attached.
        if (object.length() > 1 && isAdded()) {
            try {
                JSONObject jsonObject = new JSONObject(object);
                switch (REQUESTCODE) {
                    case GET_PROFILE:
                        // getString throws when "status" is missing, and the catch below then
                        // drops the whole reply without changing anything.
                        if (jsonObject.getString("status").equals("success")) {
                            // optString gives "" for a missing key, so a missing profile_pic
                            // leaves url empty and showProfileImage falls back to the default
                            // icon.
                            String name = jsonObject.optString("name");
                            String email = jsonObject.optString("user_email");
                            String picture = jsonObject.optString("profile_pic");
                            AppPreferences.getInstance(activity).setName(name);
                            AppPreferences.getInstance(activity).setEmail(email);
                            // A bare file name sits under PROFILE_IMAGE_GET_URL; a full URL is
                            // used as it is.
                            String url = picture;
                            // For example "me.jpg" becomes PROFILE_IMAGE_GET_URL + "me.jpg", while
                            // a value starting with "http" is stored unchanged.
                            if (picture.length() > 0 && !picture.startsWith("http")) {
                                url = WebServiceConstants.PROFILE_IMAGE_GET_URL + picture;
                            }
                            AppPreferences.getInstance(activity).setProfileImgUrl(url);
                            userName.setText(name);
                            emailText.setText(email);
                            showProfileImage(url);
                        }
                        break;
                    case EDIT_PROFILE:
                        if (jsonObject.getString("status").equals("success")) {
                            // The stored name is the field's text when the reply arrives, which
                            // can differ from what was sent if the user typed in between.
                            AppPreferences.getInstance(activity).setName(userName.getText().toString().trim());
                            Toast.makeText(activity, getString(R.string.profile_saved), Toast.LENGTH_SHORT).show();
                        } else {
                            // Shows the reply's "message", or else its "error", or else an empty
                            // toast when neither key is present.
                            Toast.makeText(activity, jsonObject.optString("message", jsonObject.optString("error")), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_change:
                editProfile();
                break;
            case R.id.tv_change_password:
                // Replaces the host's frameLayout with ChangePassword and adds it to the back
                // stack, so Back returns to this screen.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.replace(R.id.frameLayout, new ChangePassword());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.tv_profile_login:
                // The host is left, as the premium prompt does, so login starts afresh.
                startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On phones the host is cast to HomeActivity; while this screen is shown the menu toggle
        // is hidden and the back arrow shown. Tablets skip this step.
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity act = (HomeActivity) activity;
            if (act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.GONE);
                act.getArrwo_toggle().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume so that the host's menu toggle is back when this screen is left or
        // covered.
        super.onPause();
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity act = (HomeActivity) activity;
            if (act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.VISIBLE);
                act.getArrwo_toggle().setVisibility(View.GONE);
            }
        }
    }
}
