/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.highlight;

/** The highlighted bar: its x and y and the index of its data set. */
public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() { return mX; }

    public int getDataSetIndex() { return mDataSetIndex; }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
    }
}
