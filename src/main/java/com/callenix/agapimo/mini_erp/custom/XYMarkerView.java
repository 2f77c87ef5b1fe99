/*
 * Builds the popup the chart draws over a highlighted entry: one dark label with white text. The
 * label is rewritten from the entry each time it is shown, using the x-axis formatter passed in so
 * the month reads as it does on the axis.
 */
package com.callenix.agapimo.mini_erp.custom;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * 선택한 막대 위에 보이는 표시: x 축과 같은 월 이름과 막대 값. 예: "3월: 250.0".
 */
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final IAxisValueFormatter xAxisValueFormatter;
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public XYMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = new TextView(context);
        tvContent.setBackgroundColor(Color.DKGRAY);
        tvContent.setTextColor(Color.WHITE);
        tvContent.setPadding(12, 6, 12, 6);
        addView(tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The axis argument is null, so the formatter given must not rely on it; the value gets
        // digit grouping and exactly one decimal, e.g. 1234.5 shows as 1,234.5.
        tvContent.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null) + ": " + format.format(e.getY()));
        // Runs after setText so the base class measures and lays out the label with its new text.
        super.refreshContent(e, highlight);
    }
}
