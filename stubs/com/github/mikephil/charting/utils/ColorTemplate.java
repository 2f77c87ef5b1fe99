/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Bar colours, used in turn. */
public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(46, 204, 113), Color.rgb(241, 196, 15), Color.rgb(231, 76, 60), Color.rgb(52, 152, 219)
    };
}
