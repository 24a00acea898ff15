/*
 * Draws today's reading history as concentric half-circle arcs, one ring per headline, with night
 * headlines on one half of the circle and day headlines on the other. For each arc, onDraw calls
 * getReadStatus, which queries the DatabaseHandler for that date's read flags. A read headline
 * gets a thicker arc in one color and an unread headline gets a thin arc in another. Ring counts
 * come from Resource at construction, and ring spacing and arc angles differ between tablets and
 * phones.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dallatix.R;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;

public class HistoryPieChartView extends View {
    /**
     * Copied from Resource once in the constructor, so later changes to that value do not reach
     * this view.
     */
    int circleCountNight;
    int circleCountDay;
    Paint paint = new Paint();
    Context context;
    private ArrayList<Boolean> readlistdb;
    private int noOfNewsRead;
    private DatabaseHandler db;
    /**
     * Pixels per dp. Radii and spacing are multiplied by it so rings keep the same dp size on
     * every screen.
     */
    private float density;

    public HistoryPieChartView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        this.context = context;
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // This replaces the FILL style set just before it, so arcs are drawn as outlines using the
        // stroke width chosen for each arc.
        paint.setStyle(Paint.Style.STROKE);
        circleCountDay = Resource.DAY_NEWS_NO;
        circleCountNight = Resource.NIGHT_NEWS_NO;

        db = DatabaseHandler.getInstance(getContext());

        /**
         * Getting screen density
         */
        density = getResources().getDisplayMetrics().density;
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    public void onDraw(Canvas canvas) {

        float diameter;
        diameter = 0;

        float width = getWidth();
        float height = getHeight();
        // landscape views start with a slightly larger radius
        if (width > height) {
            // Despite its name, diameter is used as a radius, because the rect spans the center
            // plus or minus diameter. At density 2 in portrait, this gives 70 px and a 140 px box.
            float diameter_night = density * 37;
            diameter = diameter_night;

        } else {

            float diameter_night = density * 35;
            diameter = diameter_night;
        }

        float centerX;
        float centerY;
        RectF rect = new RectF();
        centerX = width / 2;
        centerY = height / 2;
        rect.set(centerX - diameter, centerY - diameter, centerX + diameter, centerY + diameter);

        // get current day in string format
        String currentDate = Utils.getDate();
        boolean isTablet = MainActivity.isTablet(context);

        // This grey is always overwritten before drawing, since every branch below sets its own
        // color.
        paint.setColor(getResources().getColor(R.color.grey_color));


        if (isTablet) {

            for (int i = 0; i < circleCountNight; i++) {
                rect.set(centerX - diameter, centerY - diameter, centerX + diameter,
                        centerY + diameter);
                if (getReadStatus(false, currentDate, i)) {
                    paint.setColor(Color.parseColor("#00002b"));
                    paint.setStrokeWidth(5);
                    // Canvas angles run clockwise from 3 o'clock. A 180-degree sweep from 331 ends
                    // at 151, where the day arcs start, so the two halves close the circle.
                    canvas.drawArc(rect, 331, 180, false, paint);
                } else {
                    paint.setColor(Color.parseColor("#6ca6c9"));
                    paint.setStrokeWidth(1);
                    canvas.drawArc(rect, 331, 180, false, paint);
                }
                // Tablet rings sit 16 dp apart, so at density 2 starting from 70 px the radii are
                // 70, 102, 134 px and so on.
                diameter = diameter + (16 * density);
            }

            // Day rings restart at the innermost radius used by the night rings.
            diameter = density * (width > height ? 37 : 35);
            for (int i = 0; i < circleCountDay; i++) {
                rect.set(centerX - diameter, centerY - diameter, centerX + diameter,
                        centerY + diameter);
                if (getReadStatus(true, currentDate, i)) {
                    paint.setColor(Color.parseColor("#00002b"));
                    paint.setStrokeWidth(3);
                    canvas.drawArc(rect, 151, 180, false, paint);
                } else {
                    paint.setColor(Color.parseColor("#6ca6c9"));
                    paint.setStrokeWidth(1);
                    canvas.drawArc(rect, 151, 180, false, paint);
                }
                diameter = diameter + (16 * density);
            }
        } else {

            for (int i = 0; i < circleCountNight; i++) {
                rect.set(centerX - diameter, centerY - diameter, centerX + diameter,
                        centerY + diameter);
                if (getReadStatus(false, currentDate, i)) {
                    paint.setColor(Color.parseColor("#00002b"));

                    paint.setStrokeWidth(5);
                    // On screens with density 3 or more, both halves rotate by 2 degrees (313/133
                    // instead of 315/135) and stay complementary.
                    if (density >= 3){
                        canvas.drawArc(rect, 313, 180, false, paint);
                    }else {
                        canvas.drawArc(rect, 315, 180, false, paint);
                    }

                } else {
                    paint.setColor(Color.parseColor("#6ca6c9"));
                    paint.setStrokeWidth(2);
                    if (density >= 3){
                       canvas.drawArc(rect, 313, 180, false, paint);
                    }else {
                        canvas.drawArc(rect, 315, 180, false, paint);
                    }

                }
                // Phone rings sit 9 dp apart, so at density 2 the radii are 70, 88, 106 px and so
                // on.
                diameter = diameter + (9 * density);
            }

            // Day rings restart at the same innermost radius as the night rings.
            diameter = density * (width > height ? 37 : 35);
            for (int i = 0; i < circleCountDay; i++) {
                rect.set(centerX - diameter, centerY - diameter, centerX + diameter,
                        centerY + diameter);
                if (getReadStatus(true, currentDate, i)) {
                    paint.setColor(Color.parseColor("#00002b"));

                    paint.setStrokeWidth(3);
                    if (density >= 3){
                       canvas.drawArc(rect, 133, 180, false, paint);
                    }else {
                        canvas.drawArc(rect, 135, 180, false, paint);
                    }

                } else {
                    paint.setColor(Color.parseColor("#6ca6c9"));
                    paint.setStrokeWidth(2);
                    if (density >= 3){
                        canvas.drawArc(rect, 133, 180, false, paint);
                    }else {
                       canvas.drawArc(rect, 135, 180, false, paint);
                    }
                }
                diameter = diameter + (9 * density);
            }
        }

    }

    /**
     * Returns true only when the date's list has an entry at headlineNo and that entry is true, so
     * an out-of-range index counts as unread. Each call reloads the list, so one draw runs
     * circleCountNight plus circleCountDay database queries.
     */
    private boolean getReadStatus(boolean isDayNews, String currDate, int headlineNo) {

        // Reset on every call, so the count is only 0 or 1 and reflects this single headline.
        noOfNewsRead = 0;
        readlistdb = db.getReadNewsArr(isDayNews, currDate);
        if (headlineNo < readlistdb.size()) {
            if (readlistdb.get(headlineNo)) {
                noOfNewsRead++;
            }
        }

        return noOfNewsRead == 1 ? true : false;
    }


}
