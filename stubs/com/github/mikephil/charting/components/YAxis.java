/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.components;

/**
 * A y axis (left or right). Its labels go outside the drawing area, the one position this stand-in
 * draws.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    public enum AxisDependency { LEFT }

    private float mSpaceTop = 10f;

    public void setPosition(YAxisLabelPosition pos) {
    }

    /** Room above the highest bar, in percent of the axis range. */
    public void setSpaceTop(float percent) { mSpaceTop = percent; }

    public float getSpaceTop() { return mSpaceTop; }
}
