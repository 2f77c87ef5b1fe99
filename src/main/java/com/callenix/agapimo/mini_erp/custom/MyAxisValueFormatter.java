/*
 * Turns chart axis values into text with digit grouping and one decimal place, followed by a space
 * and a localized unit from R.string.man. The chart library calls getFormattedValue for each
 * label. For example, 12345.67f gives "12,345.7" plus the unit.
 */
package com.callenix.agapimo.mini_erp.custom;

import android.content.Context;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.WarehouseApplication;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The unit is read from resources on every call, so it follows the current configuration.
        return mFormat.format(value) + " " + getContext().getResources().getString(R.string.man);
    }

    protected static Context getContext() {
        return WarehouseApplication.getContext();
    }

    @Override
    public int getDecimalDigits() { return 1; }
}
