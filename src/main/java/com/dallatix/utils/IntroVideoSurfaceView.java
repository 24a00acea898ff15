/*
 * Plays a looping video on this SurfaceView, choosing a tablet or phone clip from raw resources.
 * The constructors only create a MediaPlayer and register for surface callbacks. Playback is set
 * up in surfaceCreated once a surface exists, and the player is stopped and released in
 * surfaceDestroyed.
 */
package com.dallatix.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import com.dallatix.R;
import com.dallatix.view.activities.MainActivity;

public class IntroVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {


    private static final String TAG = "INTRO_SF_VIDEO_CALLBACK";
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mp;

    public IntroVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public IntroVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public IntroVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntroVideoSurfaceView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mp = new MediaPlayer();
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A released player cannot be reused, so when a surface is recreated after
        // surfaceDestroyed, a fresh one is built here.
        mp.release();
        init();
        AssetFileDescriptor afd;

        if(MainActivity.isTablet(getContext())){

            afd = getResources().openRawResourceFd(R.raw.back_tab);

        }else {

            afd = getResources().openRawResourceFd(R.raw.mob_back_video2);

        }

        // setDataSource and prepare run synchronously. Their errors are printed, not rethrown, and
        // the finally block closes the descriptor either way.
        try {

            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int vdoWidth = mp.getVideoWidth();
        int vdoHeight = mp.getVideoHeight();

        int height = getHeight();

        // Pins the layout params to the view's current width and height.
        ViewGroup.LayoutParams lParams = this.getLayoutParams();
        lParams.height = height;
        lParams.width = getWidth();
        IntroVideoSurfaceView.this.setLayoutParams(lParams);


        // The display is attached before start so frames render onto this surface, and looping
        // restarts the clip whenever it ends.
        mp.setDisplay(surfaceHolder);

        mp.setLooping(true);
        mp.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mp.stop();
        mp.release();
    }
}
