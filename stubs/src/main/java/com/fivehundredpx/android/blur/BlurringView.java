// Stands in for BlurringView of the 500px blurring-view library (com.fivehundredpx.android.blur),
// which Maven Central does not serve: draws a blurred copy of the part of another view that lies
// under it. The copy is drawn at 1/DOWNSAMPLE size, box-blurred, and scaled back up.
package com.fivehundredpx.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BlurringView extends View {

    private static final int DOWNSAMPLE = 8;
    /**
     * Blur radius in pixels of the downscaled copy.
     */
    private static final int RADIUS = 3;
    /**
     * Three box blurs in a row come close to a Gaussian blur.
     */
    private static final int PASSES = 3;

    private View mBlurredView;
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private int[] mPixels;
    private int[] mBuffer;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] mLocation = new int[2];
    private final int[] mBlurredLocation = new int[2];

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The view to blur; it must not contain this view. Call invalidate() when its look changes.
     */
    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView == null || mBlurredView.getWidth() == 0 || mBlurredView.getHeight() == 0) {
            return;
        }
        int width = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE);
        int height = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE);
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
            mPixels = new int[width * height];
            mBuffer = new int[width * height];
        }
        float scaleX = (float) width / mBlurredView.getWidth();
        float scaleY = (float) height / mBlurredView.getHeight();

        mBitmap.eraseColor(Color.TRANSPARENT);
        mBitmapCanvas.save();
        mBitmapCanvas.scale(scaleX, scaleY);
        mBitmapCanvas.translate(-mBlurredView.getScrollX(), -mBlurredView.getScrollY());
        mBlurredView.draw(mBitmapCanvas);
        mBitmapCanvas.restore();

        mBitmap.getPixels(mPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < PASSES; i++) {
            boxBlur(mPixels, mBuffer, width, height);
            boxBlur(mBuffer, mPixels, height, width);
        }
        mBitmap.setPixels(mPixels, 0, width, 0, 0, width, height);

        // Lines the copy up with the blurred view wherever the two sit on screen.
        getLocationInWindow(mLocation);
        mBlurredView.getLocationInWindow(mBlurredLocation);
        canvas.save();
        canvas.translate(mBlurredLocation[0] - mLocation[0], mBlurredLocation[1] - mLocation[1]);
        canvas.scale(1f / scaleX, 1f / scaleY);
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    /**
     * Blurs each row of in (w by h) with a box of 2 * RADIUS + 1 pixels and writes the result
     * transposed into out (h by w), so that calling it twice blurs both ways.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h) {
        int window = 2 * RADIUS + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            // Pixels past the ends repeat the edge pixel.
            for (int i = -RADIUS; i <= RADIUS; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int pIn = in[row + Math.min(x + RADIUS + 1, w - 1)];
                int pOut = in[row + Math.max(x - RADIUS, 0)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
