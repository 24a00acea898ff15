/*
 * Provides a full-screen edition picker with a looping background video that is paused and resumed
 * along with the fragment's lifecycle. It loads the editions into a grid from the server and, once
 * one is chosen, posts a save request. When the save response arrives, the edition name and id are
 * stored in AppPreferences, MyGcm is initialised, the labels of any tagged slider fragment are
 * updated, and the screen navigates to the news list on a phone or pops the back stack on a
 * tablet. The isCountry argument hides the back and continue controls on a phone. On a phone, the
 * continue button only leaves the screen once an edition has been selected.
 */
package com.dallatix.view.fragments;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.sprylab.android.widget.TextureVideoView;
import com.dallatix.R;
import com.dallatix.adapter.EditionCustomGridAdaptor;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.BaseResponse;
import com.dallatix.models.Edition;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.MyGcm;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class EditionFragment extends Fragment implements View.OnClickListener, NetworkTask.Result {

    /**
     * Assigned only inside the activity check in onCreateView; onPause and onResume control
     * playback through it.
     */
    private TextureVideoView mTextureView;
    private static final int EDITION_GET = 5;
    private static final int EDITION_SAVE = 8;
    /**
     * No request in this class is sent with this code, and its case does nothing.
     */
    private static final int GET_BREAKING_NEWS = 10;
    private TextView continue_edition, back_btn, setOnFireTxt;
    private View fragmentView;
    ArrayList<Edition> editionList;
    private EditionCustomGridAdaptor adapter;
    /**
     * Cached in onCreateView; it is used for preferences, network tasks, toasts and the activity
     * casts.
     */
    private FragmentActivity activity;
    private MediaPlayer mp;
    private VideoView videoView;
    Boolean isCountry;
    /**
     * Found by the tag "FragmentSlider"; it is null when no such fragment exists, and it is
     * checked before use.
     */
    private Fragment fragSlider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_edition, container, false);
        activity = getActivity();

        if (activity != null) {
            String regid = AppPreferences.getInstance(activity).getGCMRegistrationId();
            Log.e("regid", regid);
            mTextureView = fragmentView.findViewById(R.id.texture_view);
            mTextureView.setVideoURI(Utils.getVideoUri(getActivity()));
            mTextureView.requestFocus();
            mTextureView.start();
            // When playback fails, the same URI is set again and playback restarts. Returning true
            // reports the error as handled to the MediaPlayer.
            mTextureView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("video", "setOnErrorListener ");

                    mTextureView.setVideoURI(Utils.getVideoUri(getActivity()));
                    mTextureView.requestFocus();
                    mTextureView.start();
                    return true;
                }
            });

            // Looping can only be set once the MediaPlayer is prepared, so it is enabled in this
            // callback.
            mTextureView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    mp.setLooping(true);
                }
            });

            // The adapter built from this response reads isCountry, which is assigned a few lines
            // below in this same method.
            getSaveEditionAndCategory();
            fragSlider = activity.getSupportFragmentManager().findFragmentByTag("FragmentSlider");

            setOnFireTxt = fragmentView.findViewById(R.id.set_on_fire_txt);
            // The fragment must be created with an arguments Bundle; if the "isCountry" key is
            // missing, the value defaults to false.
            isCountry = getArguments().getBoolean("isCountry", false);

            // Country mode on a phone hides the back button and the continue bar and gives the
            // main layout a weight of 4.2.
            if (isCountry) {
                if (!MainActivity.isTablet(activity)) {


                    back_btn = fragmentView.findViewById(R.id.back_btn);
                    back_btn.setVisibility(View.INVISIBLE);

                    RelativeLayout relativeLayout = fragmentView.findViewById(R.id.continue_rel_lay);
                    relativeLayout.setVisibility(View.INVISIBLE);

                    RelativeLayout relativeLayoutMain = fragmentView.findViewById(R.id.m);
                    relativeLayoutMain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 4.2));

                }
            }

            // On a tablet the activity is cast to HomeActivityTab to hide the shadow line, and any
            // exception from that is ignored.
            if (MainActivity.isTablet(activity)) {
                try {
                    ((HomeActivityTab) activity).getShadowLine().setVisibility(View.GONE);
                } catch (Exception e) {
                }
            } else {
                // On a phone the activity is treated as a HomeActivity: the continue button is
                // wired up, the fire text is hidden, and the drawer is unlocked if the activity
                // has one.
                continue_edition = fragmentView.findViewById(R.id.continue_edition);
                continue_edition.setOnClickListener(this);
                setOnFireTxt.setVisibility(View.GONE);
                if (((HomeActivity) getActivity()).getDrawerLayout() != null) {
                    ((HomeActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }

            }

            // Until the first edition has been saved, the terms text is shown, if the layout
            // contains it.
            if (!AppPreferences.getInstance(activity).getEditionSelectedFirst()) {
                if(fragmentView.findViewById(R.id.term_txt)!=null)
                {
                    fragmentView.findViewById(R.id.term_txt).setVisibility(View.VISIBLE);
                }

            }

        }
        return fragmentView;

    }

    /**
     * Posts userId and ApiKey tagged as EDITION_GET with a progress dialog; the grid is filled
     * later, in resultfromNetwork. With no network, only a toast is shown. Exceptions are printed.
     */
    private void getSaveEditionAndCategory() {

        try {

            if (Utils.isNetworkAvailable(activity)) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", AppPreferences.getInstance(activity).getUserId());
                jsonObject.put("ApiKey", "YOUR_API_KEY");

                NetworkTask networkTask = new NetworkTask(activity, EDITION_GET, jsonObject.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(true);
                networkTask.exposePostExecute(this);
                // THREAD_POOL_EXECUTOR runs the request in parallel rather than on AsyncTask's
                // default serial executor.
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsfeed.example/contentaggregate/ServicesNew/edition_and_category");
            } else {
                Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts userId and editionId tagged as EDITION_SAVE; the storing and navigation happen in
     * resultfromNetwork.
     */
    private void saveEditionAndCategory(int editionId) {

        try {

            if (Utils.isNetworkAvailable(activity)) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", AppPreferences.getInstance(activity).getUserId());
                jsonObject.put("editionId", editionId);
                // Logged before ApiKey is added, so the log line shows only userId and editionId.
                Log.e("save_edition", jsonObject.toString());
                jsonObject.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(activity, EDITION_SAVE, jsonObject.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(true);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsfeed.example/contentaggregate/ServicesNew/save_edition");
            } else {
                Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultfromNetwork(String response, int RequestCode, int ResponseCode, String url) {
        Log.e("edition", "res12" + response);
        // Responses of at most one character are skipped for every request code.
        if (response.length() > 1) {
            switch (RequestCode) {
                case EDITION_GET:
                    try {
                        // Unlike the dialog version, a parse failure here shows a network-error
                        // toast to the user and leaves the grid empty.
                        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                        editionList = baseResponse.data.getEditions();
                        adapter = new EditionCustomGridAdaptor(this, activity, editionList, isCountry);
                        GridView gridView = fragmentView.findViewById(R.id.grid);
                        gridView.setAdapter(adapter);
                    } catch (Exception e) {
                        Log.e("Exception", "exception caught");
                        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case EDITION_SAVE:
                    // Marking the first selection as done means the terms text will stay hidden on
                    // later visits.
                    AppPreferences.getInstance(activity).setEditionSelectedFirst(true);
                    // The static adapter position indexes editionList; for example, position 0
                    // stores the first edition's name and id.
                    String editionName = editionList.get(EditionCustomGridAdaptor.selectEditionPostion).getEdition_name();
                    AppPreferences.getInstance(activity).setEdition(editionName);
                    MyGcm myGcm = MyGcm.getInstance(getActivity());
                    myGcm.init();
                    // A non-numeric id makes parseInt throw, and that exception is not caught
                    // here.
                    int editionId = Integer.parseInt(editionList.get(EditionCustomGridAdaptor.selectEditionPostion).getId());
                    AppPreferences.getInstance(activity).setEditionId(editionId);
                    // The slider found at creation shows the new edition name at once.
                    if (fragSlider != null) {
                        ((SliderFragment) fragSlider).updateEditionTextView(editionName);
                        ((SliderFragment) fragSlider).updateEditionCity(editionName);
                    }

                    // In country mode on a phone, this swaps NewsListFragment into frameLayout,
                    // records the "Edition" screen and highlights home in the slider.
                    if (isCountry && !MainActivity.isTablet(activity)) {
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.replace(R.id.frameLayout, new NewsListFragment());
                        fragmentTransaction.commit();
                        AppPreferences.getInstance(getActivity()).setScreen("Edition");
                        SliderFragment sliderFragment = ((HomeActivity) activity).getSliderFragment();
                        sliderFragment.changeCurrentRed(sliderFragment.getR_home());
                        sliderFragment.changePageIcon(sliderFragment.getI_home());
                    }
                    // On a tablet, the activity's labels are updated before the picker is popped
                    // off the back stack.
                    if (MainActivity.isTablet(activity)) {
                        ((HomeActivity) activity).updateEditionCity(editionName);
                        ((HomeActivity) activity).updateEditionTextView(editionName);
                        getFragmentManager().popBackStackImmediate();

                    }

                    break;
                case GET_BREAKING_NEWS:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Back pops the stack only on a phone, and continue
        // defers to continueClick.
        switch (v.getId()) {

            case R.id.back_btn:
                if (!MainActivity.isTablet(activity)) {
                    getFragmentManager().popBackStackImmediate();
                }
                break;

            case R.id.continue_edition:
                continueClick();
                break;

        }
    }

    /**
     * A negative position means nothing is selected, so no save request is posted.
     */
    public void onEditionSelect() {

        if (EditionCustomGridAdaptor.selectEditionPostion >= 0) {
            int editionId = Integer.parseInt(editionList.get(EditionCustomGridAdaptor.selectEditionPostion).getId());
            saveEditionAndCategory(editionId);
        }

    }

    /**
     * Leaves the screen only when the adapter has a selected position; otherwise a toast asks the
     * user to choose an edition.
     */
    public void continueClick() {

        if (EditionCustomGridAdaptor.selectEditionPostion >= 0) {
            getFragmentManager().popBackStackImmediate();
        } else {
            Toast.makeText(activity, getString(R.string.please_choose_edition), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here keeps the background video from playing while the fragment is not in the
        // foreground.
        mTextureView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the background video each time the fragment becomes visible again.
        mTextureView.start();
    }
}
