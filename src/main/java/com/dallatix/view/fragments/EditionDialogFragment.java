/*
 * Shows a dialog that loads the list of editions from the server, fills a grid with them, and
 * saves the edition the user picks. The GET request's response fills editionList and the grid.
 * onEditionSelect then reads the selected index from the adapter's static selectEditionPostion and
 * posts a save request. When the save response arrives, the chosen edition's name and id are
 * stored in AppPreferences, MyGcm is initialised, and the home screen is updated for phone or
 * tablet. The list must have loaded before a selection is saved, because editionList stays null
 * until the GET response arrives.
 */
package com.dallatix.view.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dallatix.R;
import com.dallatix.adapter.EditionDialogGridAdaptor;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.BaseResponse;
import com.dallatix.models.Edition;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.MyGcm;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class EditionDialogFragment extends DialogFragment implements NetworkTask.Result {

    /**
     * Request codes given to NetworkTask; they come back as RequestCode in resultfromNetwork,
     * which uses them to tell the two responses apart.
     */
    private static final int EDITION_GET = 5;
    private static final int EDITION_SAVE = 8;
    private View fragmentView;
    /**
     * Filled only by the EDITION_GET response; both onEditionSelect and the save handling index
     * into it.
     */
    ArrayList<Edition> editionList;
    /**
     * Set only when a save response is handled; onDismiss also reads it, so it is still null if
     * the dialog closes before any save.
     */
    String editionName;
    private EditionDialogGridAdaptor adapter;
    /**
     * Only ever set to true in this class; it is passed to the adapter and decides whether
     * onDismiss navigates.
     */
    Boolean isCountry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_edition_dialog, container, false);
        if (fragmentView != null) {
            AppPreferences.getInstance(getActivity()).getGCMRegistrationId();
            RelativeLayout relativeLayout = fragmentView.findViewById(R.id.m);
            // The weight of 4.2 only has an effect when the parent of this layout is a
            // LinearLayout.
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 4.2));
            // Set before the fetch so that the adapter built from the response receives it.
            isCountry = true;
            // Starts the fetch; the grid is filled later, in resultfromNetwork.
            getSaveEditionAndCategory();
        }
        return fragmentView;

    }


    /**
     * Posts a JSON body holding userId and ApiKey and shows a progress dialog while it waits. If
     * there is no network, only a toast is shown and the grid stays empty. Any exception, such as
     * a JSONException, is printed and otherwise ignored.
     */
    private void getSaveEditionAndCategory() {

        try {

            if (Utils.isNetworkAvailable(getActivity())) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", AppPreferences.getInstance(getActivity()).getUserId());
                jsonObject.put("ApiKey", "YOUR_API_KEY");

                NetworkTask networkTask = new NetworkTask(getActivity(), EDITION_GET, jsonObject.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(true);
                // The callback must be registered before the task runs, or the response will not
                // reach resultfromNetwork.
                networkTask.exposePostExecute(this);
                // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queuing behind
                // other AsyncTasks on the default serial executor.
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsfeed.example/contentaggregate/ServicesNew/edition_and_category");
            } else {
                Toast.makeText(getActivity(), R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the fetch, but it also sends editionId and tags the request EDITION_SAVE.
     */
    private void saveEditionAndCategory(int editionId) {

        try {

            if (Utils.isNetworkAvailable(getActivity())) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", AppPreferences.getInstance(getActivity()).getUserId());
                jsonObject.put("editionId", editionId);
                // The body is logged before ApiKey is added, so the log line shows only userId and
                // editionId.
                Log.e("save_edition", jsonObject.toString());
                jsonObject.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(getActivity(), EDITION_SAVE, jsonObject.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(true);
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsfeed.example/contentaggregate/ServicesNew/save_edition");
            } else {
                Toast.makeText(getActivity(), R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resultfromNetwork(String response, int RequestCode, int ResponseCode, String url) {
        // Responses of zero or one character are ignored completely, and nothing is saved or
        // updated.
        if (response.length() > 1) {
            switch (RequestCode) {
                case EDITION_GET:
                    try {
                        // A parse failure, or a response without data, is only printed, and the
                        // grid stays empty.
                        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                        editionList = baseResponse.data.getEditions();
                        adapter = new EditionDialogGridAdaptor(this, getActivity(), editionList, isCountry);
                        GridView gridView = fragmentView.findViewById(R.id.grid);
                        gridView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // only the save request goes on to store the selected edition
                    return;
                case EDITION_SAVE:
                    break;
                default:
                    // Because every other case returns, the code after the switch runs only for
                    // EDITION_SAVE.
                    return;
            }

            AppPreferences.getInstance(getActivity()).setEditionSelectedFirst(true);
            // selectEditionPostion is a static field on the adapter class and is used as an index
            // into editionList; for example, a value of 2 selects the third edition.
            editionName = editionList.get(EditionDialogGridAdaptor.selectEditionPostion).getEdition_name();
            AppPreferences.getInstance(getActivity()).setEdition(editionName);
            MyGcm myGcm = MyGcm.getInstance(getActivity());
            myGcm.init();
            // getId returns a String; a non-numeric id makes parseInt throw NumberFormatException,
            // which is not caught here.
            int  editionId = Integer.parseInt(editionList.get(EditionDialogGridAdaptor.selectEditionPostion).getId());
            AppPreferences.getInstance(getActivity()).setEditionId(editionId);


            // On a phone, this records the "Edition" screen and moves the slider's highlight and
            // icon to the home entry.
            if (isCountry && !MainActivity.isTablet(getActivity())) {

                AppPreferences.getInstance(getActivity()).setScreen("Edition");
                SliderFragment sliderFragment = ((HomeActivity) getActivity()).getSliderFragment();
                sliderFragment.changeCurrentRed(sliderFragment.getR_home());
                sliderFragment.changePageIcon(sliderFragment.getI_home());


            }


            // On a tablet, this pushes the new edition name into HomeActivity's labels and pops
            // the back stack at once.
            if (MainActivity.isTablet(getActivity())) {
                ((HomeActivity) getActivity()).updateEditionCity(editionName);
                ((HomeActivity) getActivity()).updateEditionTextView(editionName);
                getFragmentManager().popBackStackImmediate();

            }
        }
    }

    /**
     * A negative position means no edition is selected, so no request is sent.
     */
    public void onEditionSelect() {

        if (EditionDialogGridAdaptor.selectEditionPostion >= 0) {
            int editionId = Integer.parseInt(editionList.get(EditionDialogGridAdaptor.selectEditionPostion).getId());
            saveEditionAndCategory(editionId);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Since isCountry is only set to true here, this block runs on every dismissal. On a phone
        // it swaps NewsListFragment into frameLayout; on a tablet it repeats the label update and
        // the pop.
        if (isCountry) {
            if (!MainActivity.isTablet(getActivity())) {

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.replace(R.id.frameLayout, new NewsListFragment());
                fragmentTransaction.commit();
                AppPreferences.getInstance(getActivity()).setScreen("Edition");

            }

            if (MainActivity.isTablet(getActivity())) {
                ((HomeActivity) getActivity()).updateEditionCity(editionName);
                ((HomeActivity) getActivity()).updateEditionTextView(editionName);
                getFragmentManager().popBackStackImmediate();

            }
        }
    }
}
