/*
 * A view that draws two concentric filled circles at a fixed point and with fixed radii, all given
 * in the constructor: the outer circle first, then the inner circle over it.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DoubleCircleView extends View {


    int innercolor, outerColor;
    int innerRadius, outerRadius;
    int X, Y;
    private Paint paint = new Paint();

    public DoubleCircleView(Context context, int x, int y, int innerRadius, int outerRadius,
                            int innercolor, int outerColor) {
        super(context);

        // This white is replaced in onDraw before any circle is drawn.
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        X = x;
        Y = y;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innercolor = innercolor;
        this.outerColor = outerColor;

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The outer circle is painted first so the inner one stays visible. If innerRadius is at
        // least outerRadius, the outer circle is fully hidden.
        paint.setColor(outerColor);
        canvas.drawCircle(X, Y, outerRadius, paint);
        paint.setColor(innercolor);
        canvas.drawCircle(X, Y, innerRadius, paint);
    }
}
