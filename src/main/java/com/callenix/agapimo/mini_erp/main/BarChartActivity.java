/*
 * Shows the current year's stock figures as a bar chart with one bar per month. Two tappable
 * labels choose what is charted: an inquiry type (amount or quantity) and a chart type (stock, in,
 * out or the two return kinds). onCreate sets up the chart, axes, legend and marker, then calls
 * queryYData. queryYData sums each record's value from calculate into twelve monthly slots, copies
 * them into yNewData and calls setData, which builds a single data set and redraws. showDialog
 * writes the chosen option into a label and reruns queryYData, so the label texts are the shared
 * state that calculate and setData read.
 */
package com.callenix.agapimo.mini_erp.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.core.AppConfig;
import com.callenix.agapimo.mini_erp.custom.DayAxisValueFormatter;
import com.callenix.agapimo.mini_erp.custom.MyAxisValueFormatter;
import com.callenix.agapimo.mini_erp.custom.MyAxisValueFormatter2;
import com.callenix.agapimo.mini_erp.custom.XYMarkerView;
import com.callenix.agapimo.mini_erp.db.StockDBHelper;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class BarChartActivity extends DemoBase implements OnChartValueSelectedListener {

    /**
     * Source of the year's stock records; queryYData reads through it and closes it at the end of
     * every pass.
     */
    private StockDBHelper stockDBHelper;
    /**
     * The text of these two labels is the chart's only selection state: calculate and setData
     * compare it with string resources to pick the field and the scaling, and showDialog
     * overwrites it.
     */
    private TextView inq_type,chart_type;
    /**
     * Twelve monthly totals, index 0 for the first month, rebuilt by queryYData and read by
     * setData as the bar heights.
     */
    private final ArrayList<Float> yNewData = new ArrayList<>();
    /**
     * Accumulators for the monthly sums; queryYData zeroes them before each pass so totals from an
     * earlier selection don't carry over.
     */
    private final Float[] save = new Float[12];

    protected BarChart mChart;

    private TextView tvX, tvY;
    /**
     * Reused on every selection, so onValueSelected does not allocate a new rectangle per tap.
     */
    protected RectF mOnValueSelectedRectF = new RectF();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_barchart);
        stockDBHelper =  new StockDBHelper(this);

        inq_type = findViewById(R.id.mInquiry);
        chart_type = findViewById(R.id.mChart);
        // The first query therefore charts stock amounts.
        inq_type.setText(getApplicationContext().getResources().getString(R.string.amount1));
        chart_type.setText(getApplicationContext().getResources().getString(R.string.stock));

        inq_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] inquiryType = AppConfig.inquiryType;
                // Kind 1 makes showDialog edit the inquiry label; any other kind edits the chart
                // label.
                showDialog(inquiryType,1);
            }
        });

        chart_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] chartType = AppConfig.chartType;
                showDialog(chartType,2);
            }
        });

        mChart = findViewById(R.id.chart1);
        // Bar taps are reported to onValueSelected and onNothingSelected of this activity.
        mChart.setOnChartValueSelectedListener(this);

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.getDescription().setEnabled(false);

        // if more than 12 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(12);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        // The same x-axis formatter is handed to the marker below, so marker text matches the axis
        // labels.
        final DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mChart);
        final MyAxisValueFormatter leftAxisFormatter = new MyAxisValueFormatter();

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // Twelve labels with granularity 1 give one label per month bar at x 0 through 11.
        xAxis.setLabelCount(12);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.blue));
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setLabelCount(8, false);
        // Only a starting formatter; setData installs the one that fits the inquiry type on every
        // redraw.
        leftAxis.setValueFormatter(leftAxisFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.red));
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setTypeface(mTfLight);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(leftAxisFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        // The right axis is configured like the left one but hidden, leaving a single visible
        // scale.
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        XYMarkerView mv = new XYMarkerView(this, xAxisFormatter);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart

        stockDBHelper =  new StockDBHelper(this);
        // Draws the initial chart from the database before the user changes either selection.
        queryYData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.actionSave:
                // Saves the rendered chart as an image named with the current millisecond time, at
                // quality 50; the returned boolean picks the success or failure toast.
                boolean result = mChart.saveToGallery("title" + System.currentTimeMillis(),
                        50);
                if (result) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg27),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.msg28),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.actionToggleValues:{
                List<IBarDataSet> sets = mChart.getData().getDataSets();
                for (IDataSet set : sets){
                    // Flips value labels per data set; with the single set setData builds, this
                    // shows or hides all bar values.
                    set.setDrawValues(!set.isDrawValuesEnabled());
                }
                mChart.invalidate();
                break;
            }
            case R.id.actionToggleHighlight:{
                if(mChart.getData() != null){
                    mChart.getData().setHighlightEnabled(!mChart.getData().isHighlightEnabled());
                    mChart.invalidate();
                }
                break;
            }
            case R.id.actionTogglePinch:{
                if(mChart.isPinchZoomEnabled()){
                    mChart.setPinchZoom(false);
                }else{
                    mChart.setPinchZoom(true);
                }
                mChart.invalidate();
                break;
            }
            case R.id.animateX:{
                mChart.animateX(3000);
                break;
            }
            case R.id.animateY:{
                mChart.animateY(3000);
                break;
            }
            case R.id.animateXY:{
                mChart.animateXY(3000, 3000);
                break;
            }
            case R.id.actionToggleBarBorders: {
                for (IBarDataSet set : mChart.getData().getDataSets()) {
                    ((BarDataSet) set).setBarBorderWidth(set.getBarBorderWidth() == 1.f ? 0.f : 1.f);
                }
                mChart.invalidate();
                break;
            }
            case R.id.actionToggleAutoScaleMinMax:{
                // notifyDataSetChanged is used so the chart recomputes its axis range under the
                // new auto-scale mode.
                mChart.setAutoScaleMinMaxEnabled(!mChart.isAutoScaleMinMaxEnabled());
                mChart.notifyDataSetChanged();
                break;
            }
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    private void setData() {
        // Default y formatter, used for amounts and for any inquiry type other than quantity.
        IAxisValueFormatter custom = new MyAxisValueFormatter();
        if(inq_type.getText().toString().equals(getResources().getString(R.string.qty1))) {       //  수량일때만 내림
            custom = new MyAxisValueFormatter2();
        }
        // The left axis is set again on every call because the right formatter depends on the
        // current inquiry type.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.red));
        leftAxis.setAxisMinimum(0f);

        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < yNewData.size(); i++) {
            if(inq_type.getText().toString().equals(getResources().getString(R.string.amount1))) {
                // Amounts are charted in units of 10,000: a monthly total of 1,250,000 becomes a
                // bar of height 125; quantities are charted unscaled.
                values.add(new BarEntry(i,yNewData.get(i)/10000f));
            }else {
                values.add(new BarEntry(i,yNewData.get(i)));
            }
        }

        // The first four characters of the current year-month string, the same slice queryYData
        // uses to select records, so the legend names the year being shown.
        String year = DateFormatUtils.getCurrentYYMM().substring(0,4);
        BarDataSet set1 = new BarDataSet(values, "The year " +
                year + "    " + getResources().getString(R.string.criteria) + ": " +
                chart_type.getText().toString() + "/" + inq_type.getText().toString());

        set1.setColors(ColorTemplate.MATERIAL_COLORS);
        List<IBarDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(mTfLight);
        // Bars sit one x unit apart, so a width of 0.9 leaves a 0.1 gap between neighbours.
        data.setBarWidth(0.9f);

        mChart.setData(data);
        // Runs on each new data set, so every selection change replays the grow-in animation.
        mChart.animateXY(2000,2000);
        mChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (e == null)
            return;

        RectF bounds = mOnValueSelectedRectF;
        // Fills bounds in place with the screen rectangle of the tapped bar.
        mChart.getBarBounds((BarEntry) e, bounds);
        // getPosition returns a pooled point that recycleInstance hands back below; it must not be
        // used after that call.
        MPPointF position = mChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        // Logs the visible x range, which narrows when zoomed, without changing chart state.
        Log.i("x-index",
                "low: " + mChart.getLowestVisibleX() + ", high: "
                        + mChart.getHighestVisibleX());

        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {

    }

    public void queryYData() {
        // Only records of this year, taken as the first four characters of the current year-month
        // string, are fetched.
        String currentYear = DateFormatUtils.getCurrentYYMM().substring(0,4);
        yNewData.clear();
        List<String> goodsCode = new ArrayList<>();
        List<Stock> stockListYear = stockDBHelper.getStockListYear(currentYear);

        // Pre-filling twelve zeros lets the remove/add pair below address every index; a month
        // with no records stays at zero.
        for(int i = 0; i < 12; i++) {
            yNewData.add(i,0f);
        }

        for(int i = 0; i < 12; i++) {
            save[i] = 0f;
        }
        for(int i = 0; i < stockListYear.size(); i++) {
            // The month number is the month string from index 5 on: a trailing "03" parses to 3
            // and adds into save[2]; non-numeric text throws NumberFormatException and a number
            // outside 1 to 12 throws an index exception.
            int mon = Integer.valueOf(stockListYear.get(i).month.substring(5));
            // Several records in the same month, one per goods item for example, sum into a single
            // bar.
            save[mon-1] += calculate(stockListYear.get(i));
        }
        for(int i = 0; i < 12; i++) {
            // Removing index i and inserting at i replaces that slot, so the list keeps exactly
            // twelve entries.
            yNewData.remove(i);
            yNewData.add(i,save[i]);
        }
        setData();
        // Runs after every query, including those triggered from showDialog.
        stockDBHelper.dbClose();
    }

    private void showDialog(String[] info, int kind) {
        int listCount;
        // ndx stays 0 when no option equals the label text, so the first option is preselected
        // then.
        int ndx = 0;

        listCount = info.length;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(getResources().getString(R.string.gubun));

        if(kind == 1) {
            for (int i = 0; i < listCount; i++) {
                // Marks the option equal to the current label; if options repeat, the last match
                // wins.
                if (inq_type.getText().toString().equals(info[i])) {
                    ndx = i;
                }
            }
            builder.setSingleChoiceItems(info, ndx, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The text is set before queryYData so calculate and setData read the new
                    // choice.
                    inq_type.setText(info[which]);
                    queryYData();
                    dialog.dismiss();
                }
            });
        }else{
            for (int i = 0; i < listCount; i++) {
                if (chart_type.getText().toString().equals(info[i])) {
                    ndx = i;
                }
            }
            builder.setSingleChoiceItems(info, ndx, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    chart_type.setText(info[which]);
                    queryYData();
                    dialog.dismiss();
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns one record's value for the current chart type (each one that AppConfig.chartType
     * offers) and inquiry type; any inquiry other than amount reads the quantity field.
     */
    private float calculate(Stock stockData) {
        // Stays 0 when the chart label matches none of the five category strings, so such records
        // add nothing to the month.
        float goodsData = 0.0f;


        if (chart_type.getText().toString().equals(getResources().getString(R.string.stock))) {
            if (inq_type.getText().toString().equals(getResources().getString(R.string.amount1))) {
                // Commas are stripped before parsing, so "1,250,000" becomes 1250000.0; other
                // non-numeric text throws NumberFormatException.
                goodsData = Float.parseFloat(stockData.end_amount.replaceAll(",", ""));
            } else {
                goodsData = Float.parseFloat(stockData.end_qty.replaceAll(",", ""));
            }
        } else if (chart_type.getText().toString().equals(getResources().getString(R.string.mgmt_in))) {
            if (inq_type.getText().toString().equals(getResources().getString(R.string.amount1))) {
                goodsData = Float.parseFloat(stockData.in_amount.replaceAll(",", ""));
            } else {
                goodsData = Float.parseFloat(stockData.in_qty.replaceAll(",", ""));
            }
        } else if (chart_type.getText().toString().equals(getResources().getString(R.string.mgmt_out))) {
            if (inq_type.getText().toString().equals(getResources().getString(R.string.amount1))) {
                goodsData = Float.parseFloat(stockData.out_amount.replaceAll(",", ""));
            } else {
                goodsData = Float.parseFloat(stockData.out_qty.replaceAll(",", ""));
            }
        } else if (chart_type.getText().toString().equals(getResources().getString(R.string.rtn_in))) {
            if (inq_type.getText().toString().equals(getResources().getString(R.string.amount1))) {
                goodsData = Float.parseFloat(stockData.inbad_amount.replaceAll(",", ""));
            } else {
                goodsData = Float.parseFloat(stockData.inbad_qty.replaceAll(",", ""));
            }
        } else if (chart_type.getText().toString().equals(getResources().getString(R.string.rtn_out))) {
            if (inq_type.getText().toString().equals(getResources().getString(R.string.amount1))) {
                goodsData = Float.parseFloat(stockData.outbad_amount.replaceAll(",", ""));
            } else {
                goodsData = Float.parseFloat(stockData.outbad_qty.replaceAll(",", ""));
            }
        }
        return goodsData;
    }
}
