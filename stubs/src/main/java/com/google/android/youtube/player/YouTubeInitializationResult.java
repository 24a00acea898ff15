// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android
// Player API): why a player failed to initialise. The stand-in player always initialises, so
// there is no failure to name.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
