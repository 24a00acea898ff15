/*
 * Draws five concentric rings centred in the view, each split into a red half and a black half,
 * with stroke widths that alternate between 5 and 3.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NewsReadGraphView extends View {

    Paint paint;
    int circleCount;

    public NewsReadGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The second call overrides FILL, so the arcs are drawn as outlines.
        paint.setStyle(Paint.Style.STROKE);

        circleCount = 5;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


    }

    @Override
    public void onDraw(Canvas canvas) {


        float actRadius;
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();

        // The outer radius is a quarter of the smaller side, so a 400x200 view gives 50.
        if (viewWidth > viewHeight) {
            actRadius = viewHeight / 4f;
        } else {
            actRadius = viewWidth / 4f;
        }

        RectF oval = new RectF();
        final float centerX = viewWidth / 2f;
        final float centerY = viewHeight / 2f;

        oval.set(centerX - actRadius, centerY - actRadius,
                centerX + actRadius, centerY + actRadius);

        for (int i = 0; i < circleCount; i++) {
            if (i % 2 == 0) {
                paint.setStrokeWidth(5);
            } else {
                paint.setStrokeWidth(3);
            }
            paint.setColor(Color.RED);
            // The red half starts at 318 degrees and the black half at 138, and each sweeps 180,
            // so together they close the ring.
            canvas.drawArc(oval, 138 + 180, 180, false, paint);
            paint.setColor(Color.BLACK);
            canvas.drawArc(oval, 138, 180, false, paint);
            // Each ring is 15 px smaller, so from 50 the radii are 50, 35, 20, 5 and -10.
            actRadius -= 15;
            oval.set(centerX - actRadius, centerY - actRadius,
                    centerX + actRadius, centerY + actRadius);
        }
    }
}
