// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API):
// a plain View. initialize() hands the listener, on the main thread, a player that takes a video
// id and reports loading, loaded and started to its PlayerStateChangeListener. Nothing is really
// played, so the video never ends on its own.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private class Player implements YouTubePlayer {

        private PlayerStateChangeListener stateChangeListener;

        /**
         * The states are reported later on the main thread, and each one goes to the listener set
         * by then, so a listener set right after loadVideo() hears them all.
         */
        @Override
        public void loadVideo(final String videoId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateChangeListener != null) {
                        stateChangeListener.onLoading();
                    }
                }
            });
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateChangeListener != null) {
                        stateChangeListener.onLoaded(videoId);
                    }
                }
            });
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (stateChangeListener != null) {
                        stateChangeListener.onVideoStarted();
                    }
                }
            });
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateChangeListener = listener;
        }

        /** The stand-in view has no fullscreen mode; it stays as laid out. */
        @Override
        public void setFullscreen(boolean fullscreen) {
        }
    }
}
