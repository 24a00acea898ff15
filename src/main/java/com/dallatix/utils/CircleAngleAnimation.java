/*
 * Animates a PieChartView's angle from its old value toward its new one. Each step writes the
 * interpolated angle back as the old angle and requests a new layout.
 */
package com.dallatix.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleAngleAnimation extends Animation {

    private PieChartView circle;

    private float oldAngle;
    private float newAngle;

    public CircleAngleAnimation(PieChartView circle) {
        this.oldAngle = circle.getOldAngle();
        this.newAngle = circle.getNewAngle();
        this.circle = circle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear blend: going from 0 to 180, an interpolatedTime of 0.5 gives 90.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

        circle.setOldAngle(angle);
        circle.requestLayout();
    }
}
