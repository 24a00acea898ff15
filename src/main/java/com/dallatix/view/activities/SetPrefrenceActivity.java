/*
 * Lets the user pick a news edition from a grid laid over a looping background video, loading the
 * choices from a remote service and saving the pick back to it. Both requests go through
 * NetworkTask, which calls resultfromNetwork with the request code it was given. EDITION_GET fills
 * editionList and the grid adapter. EDITION_SAVE stores the chosen edition in AppPreferences and
 * opens the home screen. The chosen row is always read from the adapter's static
 * selectEditionPostion, so the list must have loaded before a selection can be saved. A confirmed
 * back press sets isExitClicked so that onDestroy ends the whole process.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.dallatix.R;
import com.dallatix.adapter.EditionCustomGridAdaptor;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DialogTask;
import com.dallatix.models.BaseResponse;
import com.dallatix.models.Edition;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.MyGcm;
import com.dallatix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class SetPrefrenceActivity extends Activity implements View.OnClickListener, NetworkTask.Result, DialogTask.DialogListener {

	private EditionCustomGridAdaptor adapter;
	/**
	 * Set only when the EDITION_GET reply is parsed; onEditionSelect and the EDITION_SAVE branch
	 * index into it.
	 */
	private ArrayList<Edition> editionList;
	private VideoView videoView;
	/**
	 * Request codes handed to NetworkTask and returned in resultfromNetwork to tell the two calls
	 * apart.
	 */
	private static final int EDITION_GET = 5;
	private static final int EDITION_SAVE = 8;
	/**
	 * Set only by the exit dialog's positive button and read in onDestroy.
	 */
	private boolean isExitClicked = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On tablets the configuration is updated and landscape is locked before the layout is
		// inflated.
		if(MainActivity.isTablet(SetPrefrenceActivity.this)){
			Utils.updateConfig(SetPrefrenceActivity.this);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.activity_set_prefrence);
		overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setVideoURI(Utils.getVideoUri(SetPrefrenceActivity.this));
		videoView.requestFocus();
		videoView.start();
		// On a playback error the same URI is loaded and started again; returning true tells the
		// player the error was handled.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.d("video", "setOnErrorListener ");
				videoView.setVideoURI(Utils.getVideoUri(SetPrefrenceActivity.this));
				videoView.requestFocus();
				videoView.start();

				return true;
			}
		});
		
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping can only be set here, because the MediaPlayer is only reachable once it
                // is prepared.
                mp.setLooping(true);
            }
        });
		
		// The grid stays empty until the EDITION_GET reply arrives.
		getSaveEditionAndCategory();

		findViewById(R.id.terms).setOnClickListener(SetPrefrenceActivity.this);
		
	}

	private void getSaveEditionAndCategory() {

		try {

			JSONObject jsonObj = new JSONObject();
			// Integer.parseInt throws if the stored user id is not numeric; the catch below only
			// prints it, so no request is sent.
			jsonObj.put("userId", Integer.parseInt(AppPreferences.getInstance(SetPrefrenceActivity.this).getUserId()));
			jsonObj.put("ApiKey", "YOUR_API_KEY");
			NetworkTask signUp = new NetworkTask(SetPrefrenceActivity.this, EDITION_GET, jsonObj.toString());
			signUp.setDialogMessage(getString(R.string.loading));
			signUp.setProgressDialog(true);
			signUp.exposePostExecute(SetPrefrenceActivity.this);
			// Uses the thread pool so the request does not wait behind other AsyncTasks on the
			// default serial executor.
			signUp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.service.example/contentaggregate/ServicesNew/edition_and_category");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same body as the fetch plus editionId; the reply comes back under EDITION_SAVE.
	 */
	private void saveEditionAndCategory(int selectedEdition) {

		try {

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("userId", Integer.parseInt(AppPreferences.getInstance(SetPrefrenceActivity.this).getUserId()));
			jsonObj.put("editionId", selectedEdition);
			jsonObj.put("ApiKey", "YOUR_API_KEY");
			Log.e("save_edition", "editionId=" + selectedEdition);
			NetworkTask signUp = new NetworkTask(SetPrefrenceActivity.this, EDITION_SAVE, jsonObj.toString());
			signUp.setDialogMessage(getString(R.string.loading));
			signUp.setProgressDialog(true);
			signUp.exposePostExecute(SetPrefrenceActivity.this);
			signUp.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.service.example/contentaggregate/ServicesNew/save_edition");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resultfromNetwork(String result, int requestCode, int ErrorCode, String Message) {
		// Replies of length 0 or 1 are ignored for both codes, with no message to the user.
		if (result.length() > 1) {
			switch (requestCode) {

			case EDITION_SAVE:
				Log.e("edition","saveedition");
				Toast.makeText(getApplicationContext(), getString(R.string.edition_selece_successfully), Toast.LENGTH_SHORT).show();
				AppPreferences.getInstance(SetPrefrenceActivity.this).setEditionSelectedFirst(true);
				// Name and id are looked up at the adapter's current selected position, the same
				// lookup onEditionSelect used to build the request.
				String editionName = editionList.get(EditionCustomGridAdaptor.selectEditionPostion).getEdition_name();
				AppPreferences.getInstance(SetPrefrenceActivity.this).setEdition(editionName);
				int id=Integer.parseInt(editionList.get(EditionCustomGridAdaptor.selectEditionPostion).getId()); 
				AppPreferences.getInstance(SetPrefrenceActivity.this).setEditionId(id);
				MyGcm.getInstance(getApplicationContext()).init();
				// Navigation happens only if the stored edition id is not -1.
				if (AppPreferences.getInstance(SetPrefrenceActivity.this).getEditionId() != -1) {
					Intent intent;
					if(MainActivity.isTablet(SetPrefrenceActivity.this)){
						intent = new Intent(SetPrefrenceActivity.this, HomeActivityTab.class);
					}else{
						intent = new Intent(SetPrefrenceActivity.this, HomeActivity.class);
					}
					startActivity(intent);
					// Finishing here keeps back navigation from the home screen from returning to
					// this picker.
					finish();
				}

				break;

			case EDITION_GET:

				try {

					Gson gson = new Gson();
					// Malformed JSON, or a reply without data, lands in the catch; it shows a
					// network error and leaves the grid unchanged.
					BaseResponse bean = gson.fromJson(result, BaseResponse.class);
					editionList = bean.data.getEditions();
					adapter = new EditionCustomGridAdaptor(SetPrefrenceActivity.this, editionList,false);
					GridView grid = (GridView) findViewById(R.id.grid);
					grid.setAdapter(adapter);

				} catch (Exception e1) {
					e1.printStackTrace();
					Toast.makeText(getApplicationContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
				}

				break;

			}
		}
	}

	public void onEditionSelect() {
		// Sends the id of the edition at the adapter's selected position; getId must hold a
		// numeric string.
		saveEditionAndCategory(Integer.parseInt(editionList.get(EditionCustomGridAdaptor.selectEditionPostion).getId()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.terms:
			startActivity(new Intent(SetPrefrenceActivity.this, TermsAndCondition.class));
			break;

		}

	}

	@Override
	public void okButtonClick() {

	}

	@Override
	public void positiveButtonClick(int from) {

		// The dialog id in from is not checked, so any positive click on a dialog that reports to
		// this activity exits.
		isExitClicked = true;
		finish();

	}

	@Override
	public void negativeButtonClick(int from) {

	}
	
	@Override
	  public void onBackPressed() 
	  {  
		 // Confirming this dialog goes to positiveButtonClick; cancelling does nothing.
		 DialogTask.getInstance().showAlertDialog(SetPrefrenceActivity.this, getString(R.string.app_name), getString(R.string.app_exit_txt), getString(R.string.ok_txt), getString(R.string.cancel), SetPrefrenceActivity.this, 3);
	       
	  }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (isExitClicked) {
			// Runs after the activity has finished and ends the process, so no earlier activity is
			// shown.
			System.exit(0);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		videoView.start();
		Utils.removeBadgeNotification(SetPrefrenceActivity.this);
		// Badge state is cleared and refreshed from the server on every resume.
		new Utils().updateBadgeCountApi(SetPrefrenceActivity.this);
	}

}
