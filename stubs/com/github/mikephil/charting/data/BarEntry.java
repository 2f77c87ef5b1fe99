/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.data;

/** One bar: drawn at x, as high as y. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
