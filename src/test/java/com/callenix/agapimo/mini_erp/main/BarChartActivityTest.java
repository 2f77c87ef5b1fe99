/*
 * Fills the inventory table through InventoryDBHelper, opens BarChartActivity and reads the first
 * bar data set straight from its chart. stock writes one monthly row per call, months builds the
 * twelve expected bar heights, pick opens a selector and clicks an item in the AlertDialog it
 * shows, and assertBars compares all twelve entries. Amount bars are in units of 10,000, so a
 * 1,400,000 total becomes a bar of 140. The last test saves the laid-out chart through the menu
 * and checks the image against the chart's size.
 */
package com.callenix.agapimo.mini_erp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.core.AppConfig;
import com.callenix.agapimo.mini_erp.db.InventoryDBHelper;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

// 통계: 올해 월별 합계를 차트 종류(재고/입고/출고/입고반품/출고반품)와 조회 구분(금액/수량)별로 막대 12개로 본다.
@RunWith(RobolectricTestRunner.class)
public class BarChartActivityTest {

    // 입고/출고/반품 화면이 저장하는 것과 같은 inventory 행: 입고, 입고반품, 출고, 기말의 수량과 금액
    private static void stock(String month, String code, String in, String inAmt, String rtn, String rtnAmt,
                              String out, String outAmt, String end, String endAmt) {
        InventoryDBHelper helper = new InventoryDBHelper(RuntimeEnvironment.getApplication());
        helper.insertStock(new Stock(month, code, code + "품", "0", "0", in, inAmt, rtn, rtnAmt, out, outAmt,
                "0", "0", "0", "0", end, endAmt));
        helper.dbClose();
    }

    // 1월, 3월, 이번 달(cur) 값이 들어간 12개월 기대값
    private static float[] months(int cur, float jan, float mar, float now) {
        float[] m = new float[12];
        // Uses += rather than = because cur can be 0 or 2: in January or March the current-month
        // row falls in the same bar as the fixed month, and its value adds on.
        m[0] += jan;
        m[2] += mar;
        m[cur] += now;
        return m;
    }

    private static void pick(BarChartActivity a, int viewId, int item) {
        a.findViewById(viewId).performClick();
        // Reads whichever dialog the click just opened, so the click must show an AlertDialog
        // before this line runs.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(item);
    }

    private static void assertBars(BarChartActivity a, String what, float[] expected) {
        IBarDataSet set = a.mChart.getData().getDataSets().get(0);
        assertEquals(what, 12, set.getEntryCount());
        for (int i = 0; i < 12; i++) {
            // Bar x values are month indexes 0 to 11, not month numbers.
            assertEquals(what + " x", i, set.getEntryForIndex(i).getX(), 0f);
            assertEquals(what + " " + (i + 1) + "월", expected[i], set.getEntryForIndex(i).getY(), 0.001f);
        }
    }

    @Test
    public void monthlySumsOfThisYearForEachChartType() {
        String month = DateFormatUtils.getCurrentYYMM();
        String year = month.substring(0, 4);
        // For "2026-07", substring(5) is "07", giving 7, minus 1, so cur is index 6.
        int cur = Integer.parseInt(month.substring(5)) - 1;
        stock(year + "-01", "A01", "10", "2,000,000", "1", "200,000", "4", "800,000", "5", "1,000,000");
        stock(year + "-01", "B01", "5", "500,000", "0", "0", "1", "100,000", "4", "400,000");
        stock(year + "-03", "A01", "3", "600,000", "2", "400,000", "0", "0", "6", "1,200,000");
        stock(month, "B01", "20", "3,000,000", "0", "0", "7", "1,050,000", "17", "2,550,000");
        // 작년 것은 빠진다
        stock((Integer.parseInt(year) - 1) + "-03", "A01", "99", "9,900,000", "9", "900,000", "9", "900,000",
                "81", "8,100,000");

        BarChartActivity a = Robolectric.buildActivity(BarChartActivity.class).setup().get();
        TextView chartType = a.findViewById(R.id.mChart);
        TextView inquiry = a.findViewById(R.id.mInquiry);
        // 처음은 재고 / 금액 (만원 단위)
        assertEquals(a.getString(R.string.stock), chartType.getText().toString());
        assertEquals(a.getString(R.string.amount1), inquiry.getText().toString());
        // January stock amount is 1,000,000 + 400,000 = 1,400,000, shown as 140; March 1,200,000
        // gives 120 and this month 2,550,000 gives 255.
        assertBars(a, "재고 금액", months(cur, 140, 120, 255));

        // 차트 종류 목록 순서: 재고, 입고, 출고, 입고반품
        float[][][] expected = {
                {months(cur, 140, 120, 255), months(cur, 9, 6, 17)},
                {months(cur, 250, 60, 300), months(cur, 15, 3, 20)},
                {months(cur, 90, 0, 105), months(cur, 5, 0, 7)},
                {months(cur, 20, 40, 0), months(cur, 1, 2, 0)},
        };
        // Each row of expected holds the amount bars then the quantity bars; January in-stock
        // quantity, for example, is 10 + 5 = 15, and the previous-year row adds to none of them.
        // Quantity is picked before switching back to amount, so every type is checked under both
        // selections and the switch back is tested too.
        for (int t = 0; t < expected.length; t++) {
            pick(a, R.id.mChart, t);
            assertEquals(AppConfig.chartType[t], chartType.getText().toString());
            pick(a, R.id.mInquiry, 1);
            assertEquals(a.getString(R.string.qty1), inquiry.getText().toString());
            assertBars(a, AppConfig.chartType[t] + " 수량", expected[t][1]);
            pick(a, R.id.mInquiry, 0);
            assertBars(a, AppConfig.chartType[t] + " 금액", expected[t][0]);
        }
        // Pins the fourth list entry to the return-in label, keeping the expected rows above in
        // the same order as AppConfig.chartType.
        assertEquals(a.getString(R.string.rtn_in), AppConfig.chartType[3]);
    }

    @Test
    public void returnOutChartSumsTheReturnsOut() {
        String month = DateFormatUtils.getCurrentYYMM();
        int cur = Integer.parseInt(month.substring(5)) - 1;
        // 반품 화면의 출고반품이 쌓는 outbad 수량/금액
        InventoryDBHelper helper = new InventoryDBHelper(RuntimeEnvironment.getApplication());
        // Here the pair after the out quantity and amount holds 3 and 300,000, the out-return
        // values this chart sums.
        helper.insertStock(new Stock(month, "A01", "A01품", "0", "0", "10", "1,000,000", "0", "0", "4", "400,000",
                "3", "300,000", "0", "0", "9", "900,000"));
        helper.dbClose();

        BarChartActivity a = Robolectric.buildActivity(BarChartActivity.class).setup().get();
        // Index 4 follows the four chart types checked in the first test.
        pick(a, R.id.mChart, 4);
        assertEquals(a.getString(R.string.rtn_out), ((TextView) a.findViewById(R.id.mChart)).getText().toString());
        // 300,000 divided by 10,000 gives the bar of 30.
        assertBars(a, "출고반품 금액", months(cur, 0, 0, 30));
        pick(a, R.id.mInquiry, 1);
        assertBars(a, "출고반품 수량", months(cur, 0, 0, 3));
    }

    @Test
    public void saveWritesTheChartAsAnImageFile() {
        stock(DateFormatUtils.getCurrentYYMM(), "A01", "10", "1,000,000", "0", "0", "0", "0", "10", "1,000,000");
        BarChartActivity a = Robolectric.buildActivity(BarChartActivity.class).setup().get();
        // Running pending main-thread work lets the chart be laid out, so its width and height are
        // non-zero before saving.
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(a).clickMenuItem(R.id.actionSave);

        assertEquals(a.getString(R.string.msg27), ShadowToast.getTextOfLatestToast());
        // The count of one assumes no other file is in the public Pictures directory during this
        // test.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches("title\\d+\\.jpg"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes bounds only, filling outWidth and outHeight without loading pixels, to compare
        // them with the chart's size.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), size);
        assertEquals(a.mChart.getWidth(), size.outWidth);
        assertEquals(a.mChart.getHeight(), size.outHeight);
        assertTrue(a.mChart.getWidth() > 0);
    }
}
