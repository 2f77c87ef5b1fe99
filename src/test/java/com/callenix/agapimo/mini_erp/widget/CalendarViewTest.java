/*
 * Checks under Robolectric that a laid-out CalendarView reports a tapped day through its
 * OnItemClickListener and that taps on the header arrows step the shown month. The test lays out
 * and draws the view, then works out the pixel centre of the 15th from the header and row
 * proportions it assumes, and sends down/up pairs through the tap helper. It compares
 * getYearAndmonth with the expected "year ~ month" string and checks that only the day tap adds to
 * the listener's list.
 */
package com.callenix.agapimo.mini_erp.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    /**
     * Sends a down and an up at the same point, 50 ms apart and with no move between them, so the
     * view sees a plain tap.
     */
    private static void tap(CalendarView view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tappedDayIsReportedAndArrowsMoveAMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView view = new CalendarView(activity);
        final List<Date> tapped = new ArrayList<>();
        view.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date date) {
                tapped.add(date);
            }
        });
        activity.setContentView(view);
        // Running the main looper lets layout finish, so getWidth and getHeight are no longer
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
        int w = view.getWidth();
        int h = view.getHeight();
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));

        // 이번 달 15일의 칸: 1일은 (일요일이면 8) 요일 번호 - 1 번째 칸
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int first = cal.get(Calendar.DAY_OF_WEEK);
        // Worked example: if the 1st is a Tuesday, DAY_OF_WEEK is 3 and index is 3 - 1 + 14 = 16,
        // which is row 2, column 2; if the 1st is a Sunday, index is 8 - 1 + 14 = 21, which is row
        // 3, column 0.
        int index = (first == 1 ? 8 : first) - 1 + 14;
        float monthH = h / 7.0f * 1.6f * 0.6f;
        float weekH = h / 7.0f * 1.5f * 0.7f;
        // With h = 700, monthH is 100 * 1.6 * 0.6 = 96, weekH is 100 * 1.5 * 0.7 = 105 and each of
        // the six rows is (700 - 201) / 6 ≈ 83.2 px high.
        float cellH = (h - monthH - weekH) / 6.0f;
        tap(view, (index % 7 + 0.5f) * w / 7.0f, monthH + weekH + (index / 7 + 0.5f) * cellH);
        assertEquals(1, tapped.size());
        Calendar got = Calendar.getInstance();
        got.setTime(tapped.get(0));
        assertEquals(15, got.get(Calendar.DAY_OF_MONTH));
        assertEquals(cal.get(Calendar.MONTH), got.get(Calendar.MONTH));

        // 오른쪽 화살표: 다음 달, 왼쪽 화살표 두 번: 지난 달
        String now = view.getYearAndmonth();
        // x = w - 2 hits the right edge, and y is the middle of the month header.
        tap(view, w - 2, monthH / 2);
        cal.add(Calendar.MONTH, 1);
        assertEquals(String.format("%d ~ %02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1), view.getYearAndmonth());
        tap(view, 2, monthH / 2);
        assertEquals(now, view.getYearAndmonth());
        tap(view, 2, monthH / 2);
        cal.add(Calendar.MONTH, -2);
        assertEquals(String.format("%d ~ %02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1), view.getYearAndmonth());
        // The arrow taps must not add a date.
        assertEquals(1, tapped.size());
    }
}
