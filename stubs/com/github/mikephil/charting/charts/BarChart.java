/*
 * A small stand-in for the chart library (com.github.mikephil.charting), which no registry serves.
 * Written for this project from its callers: only the members its files call.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A View that draws the bars of its BarData over the x axis, with the left (and right) axis labels
 * and the x labels from their formatters, and a legend below. A tap on a bar highlights it, tells
 * the listener and shows the marker there; with pinch zoom on, two fingers zoom the x axis. The
 * values are written above the bars while the data sets ask for them and there are no more than
 * the max visible count; with auto scale min/max on, the y range follows the bars in view.
 */
public class BarChart extends View {

    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private BarData mData;
    private OnChartValueSelectedListener mListener;
    private MarkerView mMarker;
    private Highlight mHighlight;

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom;
    /**
     * This starts on here, while MPAndroidChart's BarChart starts with the grid background off, so
     * the grey area shows unless setDrawGridBackground(false) is called.
     */
    private boolean mDrawGridBackground = true;
    private boolean mAutoScaleMinMax;

    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    /** Zoom of the x axis (1 shows all) and the lowest x in view. */
    private float mScale = 1f;
    private float mLowX = -Float.MAX_VALUE;
    private boolean mScaling;

    /** Set by calc(): the drawing area, the x range of the data and the y range of the axis. */
    private final RectF mContent = new RectF();
    private float mMinX;
    private float mMaxX;
    private float mYMin;
    private float mYTop;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;
    private final ScaleGestureDetector mScaleDetector;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                mScaling = true;
                zoom(d.getScaleFactor(), d.getFocusX());
                return true;
            }
        });
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mListener = l; }

    public Description getDescription() { return mDescription; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public Legend getLegend() { return mLegend; }

    public void setMarker(MarkerView marker) { mMarker = marker; }

    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public boolean isPinchZoomEnabled() { return mPinchZoom; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMax = enabled; }

    public boolean isAutoScaleMinMaxEnabled() { return mAutoScaleMinMax; }

    public BarData getData() { return mData; }

    /** New data clears the highlight and the zoom. */
    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        mScale = 1f;
        mLowX = -Float.MAX_VALUE;
        invalidate();
    }

    /** The ranges are worked out from the data on every draw, so a redraw is all it takes. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateX(int durationMillis) { animate(true, false, durationMillis); }

    public void animateY(int durationMillis) { animate(false, true, durationMillis); }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(true, false, durationMillisX);
        animate(false, true, durationMillisY);
    }

    /** Grows the bars in from the left (x) or up from the axis (y). */
    private void animate(final boolean x, final boolean y, int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (float) animation.getAnimatedValue();
                if (x) mPhaseX = phase;
                if (y) mPhaseY = phase;
                invalidate();
            }
        });
        a.start();
    }

    /** The bar's rectangle in pixels. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        calc();
        float half = mData.getBarWidth() / 2f;
        outputRect.set(xToPx(e.getX() - half), yToPx(e.getY()), xToPx(e.getX() + half), yToPx(Math.max(mYMin, 0f)));
    }

    /** The entry's point (x, y) in pixels. The chart has one y range, the left axis's. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        calc();
        return new MPPointF(xToPx(e.getX()), yToPx(e.getY()));
    }

    public float getLowestVisibleX() {
        calc();
        return mLowX;
    }

    public float getHighestVisibleX() {
        calc();
        return mLowX + (mMaxX - mMinX) / mScale;
    }

    /**
     * Draws the chart into a bitmap and writes it as a JPEG of the given quality (0-100) to the
     * pictures folder of the external storage, then has the media scanner add it to the gallery.
     * Returns false when it could not be written.
     */
    public boolean saveToGallery(String fileName, int quality) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            draw(canvas);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, fileName + ".jpg");
            boolean written;
            try (FileOutputStream out = new FileOutputStream(file)) {
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            if (written) {
                MediaScannerConnection.scanFile(getContext(), new String[] {file.getAbsolutePath()},
                        new String[] {"image/jpeg"}, null);
            }
            return written;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScaling = false;
        }
        // Here scaling needs pinch zoom on; in MPAndroidChart scaling is on by default, and pinch
        // zoom off only makes the x and y axes zoom separately. The library's default drag to pan
        // is also absent here, so a zoomed chart moves only by zooming about another focus.
        if (mPinchZoom) {
            mScaleDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !mScaling) {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    /** Highlights the bar under the tap, or clears the highlight when there is none. */
    private void tap(float px, float py) {
        if (mData == null) {
            return;
        }
        calc();
        Entry hit = null;
        if (mData.isHighlightEnabled() && mContent.contains(px, py)) {
            float half = mData.getBarWidth() / 2f;
            List<IBarDataSet> sets = mData.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                for (int i = 0; i < sets.get(s).getEntryCount(); i++) {
                    Entry e = sets.get(s).getEntryForIndex(i);
                    if (px >= xToPx(e.getX() - half) && px <= xToPx(e.getX() + half)) {
                        hit = e;
                        mHighlight = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
        }
        // A tap on the bar that is already highlighted keeps it highlighted and calls
        // onValueSelected again here; MPAndroidChart instead clears the highlight and calls
        // onNothingSelected when the same bar is tapped twice.
        if (hit == null) {
            mHighlight = null;
        }
        if (mListener != null) {
            if (hit != null) {
                mListener.onValueSelected(hit, mHighlight);
            } else {
                mListener.onNothingSelected();
            }
        }
        invalidate();
    }

    /** Zooms the x axis by factor about the x under focusPx, between all in view and 1/20 of it. */
    private void zoom(float factor, float focusPx) {
        calc();
        float focusX = mLowX + (focusPx - mContent.left) * (mMaxX - mMinX) / mScale / mContent.width();
        // Zoom stops at 20 times here, while MPAndroidChart's default highest x scale sets no such
        // limit.
        mScale = Math.max(1f, Math.min(mScale * factor, 20f));
        mLowX = focusX - (focusPx - mContent.left) * (mMaxX - mMinX) / mScale / mContent.width();
        invalidate();
    }

    /** Works out the x range of the data, the lowest x in view, the y range and the drawing area. */
    private void calc() {
        float half = mData == null ? 0.5f : mData.getBarWidth() / 2f;
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (Entry e : entries()) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
        }
        if (minX > maxX) {
            minX = 0f;
            maxX = 0f;
        }
        mMinX = minX - half;
        mMaxX = maxX + half;
        float visible = (mMaxX - mMinX) / mScale;
        mLowX = Math.max(mMinX, Math.min(mLowX, mMaxX - visible));

        float lo = Float.MAX_VALUE;
        float hi = -Float.MAX_VALUE;
        for (Entry e : entries()) {
            if (!mAutoScaleMinMax || (e.getX() >= mLowX && e.getX() <= mLowX + visible)) {
                lo = Math.min(lo, e.getY());
                hi = Math.max(hi, e.getY());
            }
        }
        if (lo > hi) {
            lo = 0f;
            hi = 0f;
        }
        mYMin = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum() : Math.min(0f, lo);
        mYTop = hi + (hi - mYMin) * mAxisLeft.getSpaceTop() / 100f;
        if (mYTop <= mYMin) {
            mYTop = mYMin + 1f;
        }

        mPaint.setTextSize(10 * mDp);
        float left = 8 * mDp;
        float right = getWidth() - 8 * mDp;
        if (mAxisLeft.isEnabled()) {
            mPaint.setTypeface(mAxisLeft.getTypeface());
            left += mPaint.measureText(label(mAxisLeft, mYTop)) + 6 * mDp;
        }
        if (mAxisRight.isEnabled()) {
            mPaint.setTypeface(mAxisRight.getTypeface());
            right -= mPaint.measureText(label(mAxisRight, mYTop)) + 6 * mDp;
        }
        float bottom = getHeight() - 8 * mDp - Math.max(mLegend.getTextSize(), mLegend.getFormSize()) * mDp - 8 * mDp;
        if (mXAxis.isEnabled()) {
            bottom -= 16 * mDp;
        }
        mContent.set(left, 8 * mDp, Math.max(left + 1, right), Math.max(8 * mDp + 1, bottom));
    }

    private List<Entry> entries() {
        List<Entry> list = new ArrayList<>();
        if (mData != null) {
            for (IBarDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    list.add(set.getEntryForIndex(i));
                }
            }
        }
        return list;
    }

    private float xToPx(float x) {
        return mContent.left + (x - mLowX) * mScale / (mMaxX - mMinX) * mContent.width();
    }

    private float yToPx(float y) {
        return mContent.bottom - (y - mYMin) / (mYTop - mYMin) * mContent.height();
    }

    private static String label(AxisBase axis, float value) {
        IAxisValueFormatter f = axis.getValueFormatter();
        return f != null ? f.getFormattedValue(value, axis) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        calc();
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        if (mData == null) {
            return;
        }
        int saveId = canvas.save();
        canvas.clipRect(mContent.left, 0, mContent.right, mContent.bottom);
        MPPointF marked = drawBars(canvas);
        canvas.restoreToCount(saveId);
        drawLegend(canvas);
        if (marked != null && mMarker != null) {
            IBarDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i).getX() == mHighlight.getX()) {
                    mMarker.refreshContent(set.getEntryForIndex(i), mHighlight);
                }
            }
            mMarker.draw(canvas, marked.x, marked.y);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setTextSize(10 * mDp);
        mPaint.setTypeface(axis.getTypeface());
        mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        int n = Math.max(2, axis.getLabelCount());
        for (int i = 0; i < n; i++) {
            float v = mYMin + (mYTop - mYMin) * i / (n - 1);
            float y = yToPx(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(label(axis, v), left ? mContent.left - 4 * mDp : mContent.right + 4 * mDp, y + 4 * mDp, mPaint);
        }
        mPaint.setColor(Color.GRAY);
        float x = left ? mContent.left : mContent.right;
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
    }

    /** One label per granularity step in view, fewer steps when they pass the label count. */
    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        float low = mLowX;
        float high = mLowX + (mMaxX - mMinX) / mScale;
        float step = mXAxis.getGranularity();
        int count = (int) ((high - low) / step) + 1;
        if (count > mXAxis.getLabelCount()) {
            step *= (float) Math.ceil((float) count / mXAxis.getLabelCount());
        }
        mPaint.setTextSize(10 * mDp);
        mPaint.setTypeface(mXAxis.getTypeface());
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float x = (float) Math.ceil(low / step) * step; x <= high; x += step) {
            float px = xToPx(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            mPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(label(mXAxis, x), px, mContent.bottom + 14 * mDp, mPaint);
        }
    }

    /** Draws the bars and their values; returns the top centre of the highlighted bar, if any. */
    private MPPointF drawBars(Canvas canvas) {
        MPPointF marked = null;
        float half = mData.getBarWidth() / 2f;
        float base = yToPx(Math.max(mYMin, 0f));
        IAxisValueFormatter f = mAxisLeft.getValueFormatter();
        DecimalFormat valueFormat = new DecimalFormat("###,###,##0");
        valueFormat.setMinimumFractionDigits(f != null ? f.getDecimalDigits() : 1);
        valueFormat.setMaximumFractionDigits(f != null ? f.getDecimalDigits() : 1);
        List<IBarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            // Here values show for each data set whose own entry count is at most the max, and
            // zoom plays no part. MPAndroidChart compares the entry count of the whole data,
            // strictly below the max visible count times the current x scale, so zooming in there
            // can bring hidden values back.
            boolean drawValues = set.isDrawValuesEnabled() && set.getEntryCount() <= mMaxVisibleCount;
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                RectF r = new RectF(xToPx(e.getX() - half), yToPx(e.getY() * mPhaseY), xToPx(e.getX() + half), base);
                mPaint.setStyle(Paint.Style.FILL);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(r.left, mContent.top, r.right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(r, mPaint);
                if (set.getBarBorderWidth() > 0f) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setStrokeWidth(set.getBarBorderWidth() * mDp);
                    mPaint.setColor(Color.BLACK);
                    canvas.drawRect(r, mPaint);
                    mPaint.setStyle(Paint.Style.FILL);
                }
                if (mHighlight != null && mData.isHighlightEnabled() && mHighlight.getDataSetIndex() == s
                        && mHighlight.getX() == e.getX()) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(r, mPaint);
                    marked = new MPPointF(r.centerX(), r.top);
                }
                if (drawValues) {
                    mPaint.setTextSize(mData.getValueTextSize() * mDp);
                    mPaint.setTypeface(mData.getValueTypeface());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setColor(Color.DKGRAY);
                    float y = mDrawValueAboveBar ? r.top - 3 * mDp : r.top + (mData.getValueTextSize() + 3) * mDp;
                    canvas.drawText(valueFormat.format(e.getY()), r.centerX(), y, mPaint);
                }
            }
        }
        return marked;
    }

    private void drawLegend(Canvas canvas) {
        float size = mLegend.getFormSize() * mDp;
        float bottom = getHeight() - 8 * mDp;
        float x = 8 * mDp;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(mLegend.getTextSize() * mDp);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (IBarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(x, bottom - size, x + size, bottom, mPaint);
            x += size + 4 * mDp;
            mPaint.setColor(Color.BLACK);
            canvas.drawText(set.getLabel(), x, bottom, mPaint);
            x += mPaint.measureText(set.getLabel()) + mLegend.getXEntrySpace() * mDp;
        }
    }
}
