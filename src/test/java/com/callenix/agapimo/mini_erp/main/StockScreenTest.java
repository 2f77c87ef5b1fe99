/*
 * Robolectric tests for Listview_Stock, which lists one month's stock row per item and switches
 * months through a picker, and for the calculator popup opened from its title bar. stock() writes
 * inventory rows straight through InventoryDBHelper, so the list shows only what each test seeds.
 * The calculator is driven by clicking keys found by their tag and reading its display.
 */
package com.callenix.agapimo.mini_erp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.calculator.CalculatorContentView;
import com.callenix.agapimo.mini_erp.calculator.CalculatorPopup;
import com.callenix.agapimo.mini_erp.db.InventoryDBHelper;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 재고현황: 월을 골라 제품별 수량과 금액을 보고, 계산기를 쓴다.
@RunWith(RobolectricTestRunner.class)
public class StockScreenTest {

    // 입고/출고 화면이 넣는 것과 같은 inventory 행 (기초 0, 입고, 출고, 기말)
    static void stock(String month, String code, String name, String in, String inAmt, String out, String outAmt,
                      String end, String endAmt) {
        // The Stock arguments are month, code and name, followed by seven quantity/amount pairs in
        // the order base, in, inbad, out, outbad, change, end. Only the in, out and end pairs are
        // set here.
        InventoryDBHelper helper = new InventoryDBHelper(RuntimeEnvironment.getApplication());
        helper.insertStock(new Stock(month, code, name, "0", "0", in, inAmt, "0", "0", out, outAmt,
                "0", "0", "0", "0", end, endAmt));
        helper.dbClose();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView list) {
        // populateItems makes the ListView create its child rows so getChildAt can reach them.
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Each text view already carries the label prefix the adapter puts before its value.
            rows.add(text(v, R.id.mCode) + "|" + text(v, R.id.mName) + "|" + text(v, R.id.mIqty) + "|"
                    + text(v, R.id.mIamt) + "|" + text(v, R.id.mOqty) + "|" + text(v, R.id.mEqty) + "|"
                    + text(v, R.id.mEamt));
        }
        return rows;
    }

    @Test
    public void monthlyStockOfEachItem() {
        String month = DateFormatUtils.getCurrentYYMM();
        // The previous month, for example "2026-12" gives "2026-11".
        String before = DateFormatUtils.getBeforeYearMonthByYM(month.replaceAll("-", ""), 1);
        stock(month, "A01", "볼트", "10", "10,000", "4", "4,000", "6", "6,000");
        stock(month, "B01", "너트", "5", "2,500", "0", "0", "5", "2,500");
        // This previous-month A01 row must not show up in the current month's list.
        stock(before, "A01", "볼트", "7", "7,000", "7", "7,000", "0", "0");

        Listview_Stock a = Robolectric.buildActivity(Listview_Stock.class).setup().get();
        TextView yymm = a.findViewById(R.id.mYymm);
        ListView list = a.findViewById(R.id.mList);
        assertEquals(month, yymm.getText().toString());
        assertEquals(Arrays.asList(
                "제품코드: A01|제품명: 볼트|입고: 10|금액: 10,000|출고: 4|기말: 6|금액: 6,000",
                "제품코드: B01|제품명: 너트|입고: 5|금액: 2,500|출고: 0|기말: 5|금액: 2,500"), rows(list));

        // 월 선택은 최근 12개월, 지난달을 고르면 그 달 것만
        yymm.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker lists twelve months, from the current month at index 0 back to eleven months
        // earlier at index 11.
        assertEquals(12, dialog.getListView().getAdapter().getCount());
        assertEquals(DateFormatUtils.getBeforeYearMonthByYM(month.replaceAll("-", ""), 11),
                dialog.getListView().getAdapter().getItem(11));
        // Index 1 is the previous month. Choosing it reloads the list with that month's rows only.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(before, yymm.getText().toString());
        assertEquals(Arrays.asList("제품코드: A01|제품명: 볼트|입고: 7|금액: 7,000|출고: 7|기말: 0|금액: 0"), rows(list));
    }

    @Test
    public void calculatorComputes12Plus3() {
        Listview_Stock a = Robolectric.buildActivity(Listview_Stock.class).setup().get();
        // The right title-bar button shows a CalculatorPopup, which becomes the latest dialog.
        a.findViewById(R.id.RIGHT_BUTTON).performClick();
        CalculatorPopup popup = (CalculatorPopup) ShadowDialog.getLatestDialog();
        CalculatorContentView calc = popup.getCalculator();
        for (String key : new String[] {"1", "2", "+", "3"}) {
            calc.findViewWithTag(key).performClick();
        }
        // The display shows the typed expression until equals is pressed.
        assertEquals("12+3", calc.display.getText().toString());
        calc.findViewWithTag("=").performClick();
        assertEquals("15", calc.display.getText().toString());
        // OK 는 남은 식을 계산해 넘기고 닫는다
        for (String key : new String[] {"X", "2", "OK"}) {
            calc.findViewWithTag(key).performClick();
        }
        assertEquals("30", calc.display.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void calculatorTakesANegativeFirstNumberDivisionByZeroAndOneDigitOk() {
        // A leading minus makes the first number negative: −2 − 3 = −5.
        assertEquals("-5", popupCalculator("-", "2", "-", "3", "="));
        // Division by zero shows "Infinity" rather than an error.
        assertEquals("Infinity", popupCalculator("6", "÷", "0", "="));
        // OK also evaluates a pending expression: 2 + 3 = 5.
        assertEquals("5", popupCalculator("2", "+", "3", "OK"));
    }

    private static String popupCalculator(String... keys) {
        // The popup is built on the application context and never shown. Only its content view is
        // driven.
        CalculatorContentView calc = new CalculatorPopup(RuntimeEnvironment.getApplication()).getCalculator();
        for (String key : keys) {
            calc.findViewWithTag(key).performClick();
        }
        return calc.display.getText().toString();
    }
}
