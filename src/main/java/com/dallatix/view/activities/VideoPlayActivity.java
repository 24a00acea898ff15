/*
 * Plays a YouTube video whose URL arrives as an intent extra. The extra's key is the decimal
 * string of the R.string.video_link resource id. onCreate pulls the video id out of the URL with a
 * regex into the id field, then initializes the player view with a key read from resources. On a
 * fresh initialization the player loads that id, and when the video ends it leaves fullscreen and
 * goes back. If no id is found the player still initializes but loads nothing.
 */
package com.dallatix.view.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dallatix.R;

import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoPlayActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {
	YouTubePlayerView youTubePlayerView;
	private ProgressDialog pDialog;

	/**
	 * Set only as a side effect of extractYoutubeId and stays null when the URL has no match.
	 */
	String id = null;
	// (?<=watch\?v=|/videos/|embed\/)[^#\&\?]*
	String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
	Matcher matcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplay);

		overridePendingTransition(R.anim.move_right_in_activity,
				R.anim.move_left_out_activity);

		// The key is the resource id converted to a number string, not the text of the string
		// resource, so the sender must build the key the same way.
		String videoUrl = getIntent().getStringExtra(
				Integer.toString(R.string.video_link));

		try {
			// The return value is ignored here; the player later reads the id field that this call
			// fills in.
			extractYoutubeId(videoUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);
		youTubePlayerView.initialize(
				getResources().getString(R.string.google_developer_key), this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_right_in_activity,
				R.anim.move_left_out_activity);
	}

	/**
	 * Returns the first match and stores it in id. With no match it returns "". A null url makes
	 * the matcher throw, which is caught, shows a toast and also returns "".
	 */
	public String extractYoutubeId(String url) throws MalformedURLException {
		try {

			matcher = Pattern.compile(pattern).matcher(url);
			if (matcher.find()) {
				id = matcher.group();
				return matcher.group();
			}

		}

		catch (Exception e) {

			Toast.makeText(getBaseContext(), "Please Try anotherVideo",
					Toast.LENGTH_LONG).show();
		}

		return "";
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			final YouTubePlayer youTubePlayer, boolean wasRestored) {

		// When wasRestored is true the player restored its own state, so the video is not loaded
		// again and no listener is attached.
		if (!wasRestored) {
			// loads and plays the video
			if (id != null) {
				youTubePlayer.loadVideo(id);
			}

			youTubePlayer
					.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
						@Override
						public void onLoading() {
						}

						@Override
						public void onLoaded(String s) {
						}

						@Override
						public void onAdStarted() {

						}

						@Override
						public void onVideoStarted() {

						}

						@Override
						public void onVideoEnded() {

							// Leaving fullscreen before going back returns the activity to its
							// normal layout before it closes with the reverse animation.
							youTubePlayer.setFullscreen(false);
							onBackPressed();
						}

						@Override
						public void onError(YouTubePlayer.ErrorReason reason) {
						}
					});

		}
	}

}
