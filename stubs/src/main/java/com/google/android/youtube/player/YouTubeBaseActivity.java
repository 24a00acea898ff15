// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player
// API): the Activity that hosts a YouTubePlayerView. The stand-in player needs nothing from it.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
