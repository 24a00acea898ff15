/*
 * Fetches an HTML info text from the content service and shows it in one text view. onCreateView
 * lays the screen out by device type, then calls getData, which posts a request tagged
 * GET_ABOUT_US. The network task hands the response body back to resultfromNetwork, which fills
 * the text view. The host activity captured in onCreate is shared by getData and the lifecycle
 * hooks. On phones, onResume and onPause swap the host's toggle button for its arrow toggle while
 * this screen is in front, then swap them back.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.MainActivity;

import org.json.JSONObject;

public class  AboutUsFragment extends Fragment implements NetworkTask.Result {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private TextView aboutUsText;
    private static final int GET_ABOUT_US = 1;
    private String mParam1;
    private String mParam2;
    private Activity activity;

    public AboutUsFragment() {

    }

    /**
     * Puts both strings in the argument bundle so they survive recreation; onCreate reads them
     * back into mParam1 and mParam2.
     */
    public static AboutUsFragment newInstance(String param1, String param2) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Captured before onCreateView runs, because getData and the resume and pause hooks read
        // this field instead of calling getActivity again.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_about_us, container, false);
        aboutUsText = (TextView) fragmentView.findViewById(R.id.tv_aboutus);
        final RelativeLayout ll_taskbar = (RelativeLayout) fragmentView.findViewById(R.id.ll_taskbar);
        if (getActivity() != null) {

            // setPadding takes raw pixels, so tablets get 50 px side margins against 10 px on
            // phones. The taskbar is hidden on tablets and shown on phones.
            boolean tablet = MainActivity.isTablet(getActivity());
            if (tablet) {
                aboutUsText.setPadding(50, 20, 50, 10);
                ll_taskbar.setVisibility(View.GONE);
            } else {
                aboutUsText.setPadding(10, 20, 10, 10);
                ll_taskbar.setVisibility(View.VISIBLE);
            }
            if (tablet) {
                // Only a HomeActivityTab host has a shadow line. Any exception here, including a
                // failed cast, is swallowed so the layout still completes.
                try {
                    ((HomeActivityTab) activity).getShadowLine().setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }
        }

        // Runs on every view creation, so coming back to this screen from the back stack sends a
        // new request.
        getData();
        return fragmentView;
    }

    private void getData() {
        // With no network nothing is sent and no message is shown, so the text view keeps its
        // layout content.
        if (Utils.isNetworkAvailable(activity)) {

            // The body is an empty JSON object, serialised as "{}"; all parameters travel in the
            // query string.
            JSONObject obj = new JSONObject();
            try {
                NetworkTask networkTask = new NetworkTask(activity, GET_ABOUT_US, obj.toString());
                networkTask.setProgressDialog(true);
                networkTask.setDialogMessage(getString(R.string.loading));
                // Registers this fragment as the callback, so resultfromNetwork receives the
                // response together with GET_ABOUT_US.
                networkTask.exposePostExecute(this);

                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.newsservice.example/contentaggregate/ServicesNew/get_info?user_id=0&title=about&language=en");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resultfromNetwork(String object, int REQUESTCODE, int status, String message) {
        // Bodies of length 0 or 1 are ignored. The body itself must be non-null, because length is
        // called on it.
        if (object.length() > 1) {
            switch (REQUESTCODE) {
                case GET_ABOUT_US:
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(object);
                        // Expects a top-level "message" string holding HTML. A missing key or an
                        // unparsable body throws, is only logged, and leaves the text unchanged.
                        String info = obj.getString("message");

                        aboutUsText.setText(Html.fromHtml(info));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only phone hosts are cast to HomeActivity. The toggle button is hidden and the arrow
        // toggle shown while this screen is visible.
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity act = (HomeActivity) activity;
            if (act != null && act.getToggleButton() != null  && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.GONE);
                act.getArrwo_toggle().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reverses onResume so the next screen gets the normal toggle button back.
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity act = (HomeActivity) activity;
            if (act != null && act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.VISIBLE);
                act.getArrwo_toggle().setVisibility(View.GONE);
            }
        }
    }
}
