/*
 * Maps chart x positions to month labels read once, at construction, from a string-array resource
 * taken from the chart's context.
 */
package com.callenix.agapimo.mini_erp.custom;

import com.callenix.agapimo.mini_erp.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * x 값(월 인덱스 0~11)을 월 이름으로 표시한다. 예: 0 은 "1월".
 */
public class DayAxisValueFormatter implements IAxisValueFormatter {

    private final String[] mMonths;

    public DayAxisValueFormatter(BarChart chart) {
        mMonths = chart.getContext().getResources().getStringArray(R.array.chart_months);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.7 reads index 2; x values must stay inside the
        // array's length.
        return mMonths[(int) value];
    }

    @Override
    public int getDecimalDigits() { return 0; }
}
