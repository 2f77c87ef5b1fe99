/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** The bars of one series, with its legend label. */
public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> mValues;
    private final String mLabel;
    private int[] mColors = {Color.rgb(140, 234, 255)};
    private boolean mDrawValues = true;
    private float mBarBorderWidth = 0f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public void setColors(int... colors) { mColors = colors; }

    public void setBarBorderWidth(float width) { mBarBorderWidth = width; }

    @Override
    public float getBarBorderWidth() { return mBarBorderWidth; }

    @Override
    public int getEntryCount() { return mValues.size(); }

    @Override
    public BarEntry getEntryForIndex(int index) { return mValues.get(index); }

    @Override
    public String getLabel() { return mLabel; }

    @Override
    public int getColor(int index) { return mColors[index % mColors.length]; }

    @Override
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    @Override
    public boolean isDrawValuesEnabled() { return mDrawValues; }
}
