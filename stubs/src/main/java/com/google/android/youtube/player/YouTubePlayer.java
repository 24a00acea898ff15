// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API) and
// its nested listener types. The stand-in player (see YouTubePlayerView) plays nothing.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setFullscreen(boolean fullscreen);

    /** What initialises players: the YouTubePlayerView. */
    interface Provider {
    }

    interface OnInitializedListener {

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {

        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** Why playback failed. The stand-in reports no errors, so there is no reason to name. */
    enum ErrorReason {
    }
}
