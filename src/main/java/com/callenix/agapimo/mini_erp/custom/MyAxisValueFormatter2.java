/*
 * Turns chart axis values into whole-number text with digit grouping, followed by a space and a
 * localized unit from R.string.gae. DecimalFormat rounds half-even by default, so 1234.5f becomes
 * "1,234" and 1235.5f becomes "1,236".
 */
package com.callenix.agapimo.mini_erp.custom;

import android.content.Context;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.WarehouseApplication;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatter2 implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyAxisValueFormatter2() {
        mFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return mFormat.format(value) + " " + getContext().getResources().getString(R.string.gae);
    }

    protected static Context getContext() {
        return WarehouseApplication.getContext();
    }

    @Override
    public int getDecimalDigits() { return 0; }
}
