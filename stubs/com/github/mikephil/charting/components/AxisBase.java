/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** What BarChart needs to draw one axis: labels, their look and spacing, and grid lines. */
public class AxisBase {

    private boolean mEnabled = true;
    private Typeface mTypeface = Typeface.DEFAULT;
    private int mTextColor = Color.BLACK;
    private boolean mDrawGridLines = true;
    private float mGranularity = 1f;
    private int mLabelCount = 6;
    private IAxisValueFormatter mFormatter;
    private Float mAxisMinimum;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    public void setTypeface(Typeface tf) { mTypeface = tf; }

    public Typeface getTypeface() { return mTypeface; }

    public void setTextColor(int color) { mTextColor = color; }

    public int getTextColor() { return mTextColor; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    /** The least step between two labels. */
    public void setGranularity(float granularity) { mGranularity = granularity; }

    public float getGranularity() { return mGranularity; }

    /** At most this many labels. */
    public void setLabelCount(int count) { mLabelCount = count; }

    /** Without force the count is the most labels, as with setLabelCount(count). */
    public void setLabelCount(int count, boolean force) { mLabelCount = count; }

    public int getLabelCount() { return mLabelCount; }

    public void setValueFormatter(IAxisValueFormatter f) { mFormatter = f; }

    public IAxisValueFormatter getValueFormatter() { return mFormatter; }

    /** Fixes the lowest value of the axis; unset, it comes from the data. */
    public void setAxisMinimum(float min) { mAxisMinimum = min; }

    public Float getAxisMinimum() { return mAxisMinimum; }
}
