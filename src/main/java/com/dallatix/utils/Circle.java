/*
 * Draws a gray, anti-aliased outline circle centred in the view. Its radius is 140 scaled by the
 * screen density. Both constructors set up the same paint and cache the density.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Circle extends View {
	private Paint paint;
	float radius,width,height,centerX, centerY;
	float density;
	private final int RADIUS = 140;

	public Circle(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        radius = RADIUS;
        density = getResources().getDisplayMetrics().density;
    }
	
	public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        radius = RADIUS;
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset before scaling because radius is multiplied by density in place below. Without the
        // reset, each redraw would compound the radius: at density 2 it would go from 280 to 560
        // and keep growing.
        radius = RADIUS;

        width = getWidth();
        height = getHeight();
        centerX = width/2;
        centerY = height/2;
        radius*=density;
	    canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
