/*
 * Image view whose onDraw first lets the parent draw, then paints over the whole view with white.
 * It then fills a triangle along the left edge in the color set through setColor_code.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TriangleImageView extends AppCompatImageView {
    String color_code = "#F32C1A";

    public TriangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint myPaint = new Paint();
        myPaint.setColor(Color.WHITE);
        // drawPaint fills the entire canvas, so it covers whatever super.onDraw drew.
        canvas.drawPaint(myPaint);
        myPaint.setStrokeWidth(4);
        // parseColor throws IllegalArgumentException if color_code is not a color string it
        // accepts, such as "#RRGGBB".
        myPaint.setColor(Color.parseColor(color_code));
        myPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        myPaint.setAntiAlias(true);
        float density = getResources().getDisplayMetrics().density;

        Point point1_draw = new Point(0,0);
        // At density 2 the points are (0,0), (0,296) and (52,148), giving a wedge that points
        // right with its tip at half height.
        Point point2_draw = new Point( 0  , (int) (148 * density));
        Point point3_draw = new Point( (int) (26 * density), (int) (74 * density));

        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        // A new Path starts at (0,0), so the first lineTo draws down the left edge from the
        // origin.
        path.lineTo(point2_draw.x, point2_draw.y);
        path.lineTo(point3_draw.x, point3_draw.y);
        path.lineTo(point1_draw.x, point1_draw.y);
        path.close();

        canvas.drawPath(path, myPaint);
    }
}
