package com.dallatix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Scales a bitmap into a new one. The source bitmap is left untouched (image loaders may still
 * hold it in their caches).
 */
public class ScalingUtilities {

    /**
     * CROP fills the requested size exactly and cuts the overflow evenly from both sides. FIT keeps
     * the whole image, so the result is the largest size with the source's aspect ratio that fits
     * in the requested one.
     */
    public enum ScalingLogic {
        CROP, FIT
    }

    public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic logic) {
        if (src == null || dstWidth <= 0 || dstHeight <= 0 || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return src;
        }
        Rect srcRect = srcRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, logic);
        Rect dstRect = dstRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, logic);
        Bitmap scaled = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        canvas.drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return scaled;
    }

    private static Rect srcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic logic) {
        if (logic == ScalingLogic.CROP) {
            float srcAspect = (float) srcWidth / srcHeight;
            float dstAspect = (float) dstWidth / dstHeight;
            if (srcAspect > dstAspect) {
                int width = Math.max(1, Math.round(srcHeight * dstAspect));
                int left = (srcWidth - width) / 2;
                return new Rect(left, 0, left + width, srcHeight);
            } else {
                int height = Math.max(1, Math.round(srcWidth / dstAspect));
                int top = (srcHeight - height) / 2;
                return new Rect(0, top, srcWidth, top + height);
            }
        }
        return new Rect(0, 0, srcWidth, srcHeight);
    }

    private static Rect dstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic logic) {
        if (logic == ScalingLogic.FIT) {
            float srcAspect = (float) srcWidth / srcHeight;
            float dstAspect = (float) dstWidth / dstHeight;
            if (srcAspect > dstAspect) {
                return new Rect(0, 0, dstWidth, Math.max(1, Math.round(dstWidth / srcAspect)));
            } else {
                return new Rect(0, 0, Math.max(1, Math.round(dstHeight * srcAspect)), dstHeight);
            }
        }
        return new Rect(0, 0, dstWidth, dstHeight);
    }
}
