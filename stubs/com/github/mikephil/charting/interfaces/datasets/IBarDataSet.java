/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.interfaces.datasets;

/** A data set of bars. */
public interface IBarDataSet extends IDataSet {

    /** Width in dp of the line drawn round each bar; 0 draws none. */
    float getBarBorderWidth();
}
