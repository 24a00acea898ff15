/*
 * Draws a row of vertical grid lines, each labelled with the string returned by
 * Utils.getHourBefore. The argument passed counts down from totalLineNo to 1, left to right.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomLineTextView extends View {
    Context context;
    int lineHeight, totalLineNo;
    float lineDiff;
    ArrayList<String> hours;
    private Calendar calendar;

    public CustomLineTextView(Context context, int totalLineNo, float lineDiff, int lineHeight, ArrayList<String> hours) {
        super(context);
        this.context = context;
        this.totalLineNo = totalLineNo;
        this.lineDiff = lineDiff;
        this.lineHeight = lineHeight;
        calendar = Utils.initCalander();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mCustomPaint;
        mCustomPaint = new Paint();
        mCustomPaint.setColor(Color.parseColor("#070a11"));
        mCustomPaint.setStrokeWidth(1);
        float startX = 0;
        for (int loop = 0; loop < totalLineNo; loop++) {
            mCustomPaint.setColor(Color.parseColor("#646a72"));
            canvas.drawLine(startX, 0, startX, lineHeight, mCustomPaint);
            mCustomPaint.setTextSize(Utils.sp2px(context.getResources(), 10));
            mCustomPaint.setColor(Color.parseColor("#070a11"));
            // For three lines the arguments are 3, 2 and 1, so the rightmost label uses 1.
            String time = Utils.getHourBefore(context, totalLineNo - loop);
            // Integer math places text at 15% of lineHeight (200 gives y = 30) and 30% of lineDiff
            // to the right of its line.
            canvas.drawText(time, startX + (((lineDiff) * 30) / 100), lineHeight * 15 / 100, mCustomPaint);
            // The extra 1 covers the 1 px stroke: with lineDiff 99, lines fall at x = 0, 100 and
            // 200.
            startX = startX + lineDiff + 1;
        }
    }
}
