/*
 * Draws a pie of arcNo equal wedges clockwise from twelve o'clock, colouring them by cycling
 * through RColors. The wedge whose index equals the stored latest-read position is drawn with a
 * sweep of oldAngle, which is fixed on the first draw.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dallatix.preference.AppPreferences;

public class PieChartView extends View {

    /**
     * Each entry has alpha 00, so these colours are fully transparent.
     */
    public static String[] RColors = {"#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF","#00FFFFFF"};
    private Paint paint = new Paint();
    public static int arcNo = 10;
    private int diameter = 0;

    private RectF rec;
    private boolean setAngle = false;
    float oldAngle = 0, newAngle = 1;

    public PieChartView(Context context) {
        super(context);

    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The diameter is the smaller side, and the rectangle is anchored at the top-left corner
        // rather than centred.
        diameter = w > h ? h : w;
        rec = new RectF(0, 0, this.diameter, this.diameter);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int circle = 360;
        int startAngle = 0;
        int i = 0;
        // Integer division: with 10 arcs each wedge is 36 degrees, and any remainder of 360 is
        // left undrawn.
        int sweepAngle = circle / arcNo;
        for (int j = 0; j < arcNo; j++) {

            paint.setColor(Color.parseColor((RColors[i++])));
            paint.setStrokeWidth(5);

            // Wraps the colour index so more arcs than colours reuse the list from the start.
            if (i == RColors.length) {
                i = 0;
            }

            if (AppPreferences.getInstance(getContext()).getLatestNewsReadPosition() == j) {
                // Set only once per view. For position 2 with 10 arcs, oldAngle becomes 72 - 90 =
                // -18, and that sweep is kept on later draws.
                if (!setAngle) {
                    setOldAngle(startAngle - 90);
                    setNewAngle(sweepAngle - 1);
                    setAngle = true;
                }
                canvas.drawArc(rec, startAngle - 90, getOldAngle(), true, paint);
            } else {
                // Subtracting one degree leaves a thin gap between neighbouring wedges.
                canvas.drawArc(rec, startAngle - 90, sweepAngle - 1, true, paint);
            }

            startAngle = startAngle + sweepAngle;
        }
    }


    public void drawLine(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStrokeWidth(10);
        canvas.drawLine(50, 90, 150, 360, p);
    }

    public float getOldAngle() {
        return oldAngle;
    }

    public void setOldAngle(float oldAngle) {
        this.oldAngle = oldAngle;
    }

    public float getNewAngle() {
        return newAngle;
    }

    public void setNewAngle(float newAngle) {
        this.newAngle = newAngle;
    }
}
