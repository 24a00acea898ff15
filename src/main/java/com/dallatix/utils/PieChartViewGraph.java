/*
 * Draws concentric progress rings, one per percentage. Each ring has a full background track, a
 * coloured arc set to its share of 360 degrees, and a dot with a short label at the arc's end.
 * Nothing is drawn until setData supplies the ring count, percentages, base radius, theme and
 * graph type and asks for a redraw. Sizes scale by screen density. Ring i reads
 * progreesAnglePer[i] and the Resource colour arrays at i, so circleCount must not exceed their
 * lengths.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dallatix.R;

public class PieChartViewGraph extends View {

    Paint paint=new Paint();
    Paint paintTextPer=new Paint();
    Paint paintText=new Paint();
    Paint paintTexttxtper=new Paint();

    /**
     * setData replaces these values, and nothing is drawn before that call.
     */
    public int[] progreesAnglePer= {50,60,90,80};
    int circleCount;
    private float actRadius;
    private float txtDrawRadius;
    private boolean isDataSet;
    private int designSource;

    // 0 for weekly graph and 1 for circular graph
    private int circleSource;
    Context context;
    private float density;

    public PieChartViewGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context=context;

        // To resize according to devices resolution
        density = getResources().getDisplayMetrics().density;

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStrokeWidth(7*density);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The later STROKE call wins, so rings are outlines with a stroke 7 dp wide.
        paint.setStyle(Paint.Style.STROKE);


        paintTextPer.setAntiAlias(true);
        paintTextPer.setFilterBitmap(true);
        paintTextPer.setDither(true);
        paintTextPer.setTextSize(17*density);
        paintTextPer.setStyle(Paint.Style.FILL);
        paintTextPer.setTextAlign(Paint.Align.CENTER);

        paintText.setAntiAlias(true);
        paintText.setFilterBitmap(true);
        paintText.setDither(true);
        paintText.setColor(Color.WHITE);
        paintText.setTextSize(10*density);
        paintText.setTextAlign(Paint.Align.CENTER);

        paintTexttxtper.setAntiAlias(true);
        paintTexttxtper.setFilterBitmap(true);
        paintTexttxtper.setDither(true);
        paintTexttxtper.setColor(Color.WHITE);
        paintTexttxtper.setTextSize(17*density);
        paintTexttxtper.setTextAlign(Paint.Align.CENTER);

        // You can change it by setData() function
        circleCount = 4;

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (isDataSet) {

            // A local copy lets the radius grow ring by ring while each draw starts again from the
            // configured value.
            float actRadius=this.actRadius;

           final float viewWidth   = getWidth();
           final float viewHeight  = getHeight();

           // If from weekly graph
          if(circleSource==0) {
              if (viewWidth > viewHeight) {
                  actRadius = actRadius*density;

                  txtDrawRadius=actRadius;
              } else {
                  actRadius = actRadius*density;

                  txtDrawRadius=actRadius;
              }
          }else // If else, then from circular graph
          {
              if (viewWidth > viewHeight) {
                  // For the circular graph the radius is 25% of the smaller side, so a 300x200
                  // view gives 50.
                  actRadius = 25*viewHeight/100;
                  txtDrawRadius=actRadius;
              } else {
                  actRadius = 25*viewWidth/100;
                  txtDrawRadius=actRadius;
              }
          }

            RectF oval = new RectF();
            final float centerX = viewWidth / 2f;
            // Moves the centre down by 2 dp.
            final float centerY = (viewHeight / 2f)+(2*density);

            oval.set(centerX - actRadius, centerY - actRadius,
                    centerX + actRadius, centerY + actRadius);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#4b576d"));
            // Fills a disc just inside the first ring as its background.
            canvas.drawCircle(centerX,centerY,actRadius-5,paint);

            paint.setStyle(Paint.Style.STROKE);

            for (int i = 0; i < circleCount; i++) {

                //  Color without %
                if(designSource==0) {   // 0 for dark
                    paint.setColor(Color.parseColor("#1c1a1b"));
                }else {
                    paint.setColor(Color.parseColor("#f3f4f4"));
                }
                // Draws the full track first, so the coloured arc lies on top of it.
                canvas.drawArc(oval, 0, 360, false, paint);

                if(designSource==0) {   // 0 for dark
                    paint.setColor(Color.parseColor(Resource.colorCode2[i]));

                }else {
                    paint.setColor(Color.parseColor(Resource.colorCode[i]));
                }

                // Colored Circle Drawn based on %, starting at 135 degrees
                canvas.drawArc(oval, 135, -drawAngleAccToper(progreesAnglePer[i]), false, paint);

                //fill a circle at the end of the colored bar
                PointF point = PointOnCircle(actRadius, (135 - drawAngleAccToper(progreesAnglePer[i])), new PointF(centerX, centerY));
                // The dot is filled and then the style is set back to STROKE, so the next ring is
                // drawn as an outline again.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(point.x,point.y,6*density,paint);
                paint.setStyle(Paint.Style.STROKE);

                // Ring 0, and any ring past index 3, uses label a.
                String label=context.getString(R.string.a);
                if(i==1)
                {
                    label=context.getString(R.string.b);
                }else if(i==2)
                {
                    label=context.getString(R.string.c);
                }else if(i==3)
                {
                    label=context.getString(R.string.d);
                }
                // The label is centred on the dot and moved 4 dp down to sit inside it.
                canvas.drawText(label,point.x+0.0f,point.y+4*density,paintText);

                // Each ring is 12 dp larger. With a 7 dp stroke this leaves about 5 dp between
                // rings.
                actRadius+=12*density;
                oval.set(centerX - actRadius, centerY - actRadius,
                        centerX + actRadius, centerY + actRadius);
                PointF point2 = PointOnCircle(txtDrawRadius+220, 135 - drawAngleAccToper(progreesAnglePer[i]), new PointF(centerX, centerY));

                    if(designSource==0) {   // 0 for dark
                        paint.setColor(Color.parseColor(Resource.colorCode2[i]));
                    }else {
                        paintTextPer.setColor(Color.parseColor(Resource.colorCode[i]));
                    }
            }
        }
    }

    public int drawAngleAccToper(int percent){
        // Integer arithmetic truncates: 33 gives 11880 / 100 = 118 degrees.
        return percent * 360 / 100 ;
    }

    /**
     * Because canvas y grows downward, angles run clockwise. A radius of 10 at 90 degrees gives
     * the point 10 px below the origin.
     */
    public static PointF PointOnCircle(float radius, float angleInDegrees, PointF origin) {
        // Convert from degrees to radians via multiplication by PI/180
        float x = (float)(radius * Math.cos(angleInDegrees * Math.PI / 180f)) + origin.x;
        float y = (float)(radius * Math.sin(angleInDegrees * Math.PI / 180f)) + origin.y;
        return new PointF(x, y);
    }

    /**
     * theme 0 selects the dark colours and graphType 0 selects the weekly sizing. invalidate
     * schedules onDraw with the new values.
     */
    public void setData(int circleCount, int[] progreesAnglePer, float actRadius, int theme,int graphType)
    {
        isDataSet=true;
        this.circleCount=circleCount;
        this.progreesAnglePer=progreesAnglePer;
        this.actRadius=actRadius;
        this.designSource=theme;
        this.circleSource=graphType;
        invalidate();
    }
}
