/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.components;

/**
 * The chart's description text. This project gives it no text, so BarChart draws none, on or off.
 */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
