/*
 * Inserts history rows the way the input screen stores them, opens Listview_History and reads its
 * visible rows as "gubun code date" strings. Filtering goes through the gubun dialog and two date
 * pickers, and each date pick idles the main looper so the list is requeried before it is read.
 * The last step taps a row and checks that DetailsActivity shows every field of that row and
 * closes on its button.
 */
package com.callenix.agapimo.mini_erp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.db.InventoryDBHelper;
import com.callenix.agapimo.mini_erp.models.History;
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
import java.util.Calendar;
import java.util.List;

// 입출고내역: 구분과 기간으로 거르고, 누른 행의 상세를 본다.
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // 입고 화면(AddInventoryActivity)이 저장하는 것처럼 history 행을 넣는다.
    private static void save(String gubun, String date, String code, String name, String qty, String amount) {
        History h = new History();
        h.gubun = gubun;
        // proc_date is stored as the numeric text of the parsed date, not as the date string; the
        // list and details show it back as the date.
        h.proc_date = String.valueOf(DateFormatUtils.parseDateToLong2(date));
        h.goods_code = code;
        h.goods_name = name;
        h.trade_code = "T01";
        h.trade_name = "대한상사";
        h.unit_price = "1,000";
        h.qty = qty;
        h.amount = amount;
        h.remark = "비고 " + code;
        InventoryDBHelper helper = new InventoryDBHelper(RuntimeEnvironment.getApplication());
        helper.insertHistory(h);
        helper.dbClose();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView list) {
        // populateItems lays out the list's children so getChildCount and getChildAt reflect the
        // adapter rows.
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.mGubun) + " " + text(list.getChildAt(i), R.id.mCode)
                    + " " + text(list.getChildAt(i), R.id.mDate));
        }
        return rows;
    }

    private static void pickDate(Listview_History a, int id, Calendar c) {
        a.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button applies the picked date; idling the looper lets the
        // screen's requery finish before rows are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filterByTypeAndDatesThenOpenDetails() {
        String today = DateFormatUtils.getFileName();
        Calendar old = Calendar.getInstance();
        // Forty days back always falls before the first of the current month, since no month has
        // more than 31 days, so this row is outside the default range.
        old.add(Calendar.DAY_OF_MONTH, -40);
        // %tF formats the calendar as yyyy-MM-dd.
        String oldDay = String.format("%tF", old);
        save(s(R.string.mgmt_in), today, "A01", "볼트", "3", "3,000");
        save(s(R.string.mgmt_out), today, "B01", "너트", "2", "2,000");
        save(s(R.string.mgmt_in), oldDay, "B01", "너트", "5", "5,000");

        Listview_History a = Robolectric.buildActivity(Listview_History.class).setup().get();
        ListView list = a.findViewById(R.id.mList);
        TextView gubun = a.findViewById(R.id.hGubun);
        assertEquals(s(R.string.tot), gubun.getText().toString());
        // The start date defaults to the first day of the current month.
        assertEquals(DateFormatUtils.getCurrentYYMM() + "-01", ((TextView) a.findViewById(R.id.from_date)).getText().toString());
        // 기본 기간은 이번 달 1일부터 오늘까지, 최근 입력이 위
        String in = s(R.string.mgmt_in), out = s(R.string.mgmt_out);
        // Both rows carry today's date; B01, saved after A01, comes first.
        assertEquals(Arrays.asList(out + " B01 " + today, in + " A01 " + today), rows(list));

        // 구분: 출고만
        gubun.performClick();
        // Item 2 of the gubun dialog selects out; item 0 below selects all again.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(out, gubun.getText().toString());
        assertEquals(Arrays.asList(out + " B01 " + today), rows(list));

        // 다시 전체, 시작일을 40일 전으로 당기면 지난 입고도 보임
        gubun.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pickDate(a, R.id.from_date, old);
        assertEquals(oldDay, ((TextView) a.findViewById(R.id.from_date)).getText().toString());
        // Moving only the start date brings in the old row, giving all three.
        assertEquals(3, rows(list).size());

        // 종료일도 40일 전으로 하면 그날 것만
        pickDate(a, R.id.to_date, old);
        // With both ends on the same day only that day's input row remains.
        assertEquals(Arrays.asList(in + " B01 " + oldDay), rows(list));

        // 행을 누르면 그 행의 모든 항목이 상세 화면에 나온다
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        View root = d.getWindow().getDecorView();
        // The details screen shows proc_date back as the date string, followed by the gubun,
        // goods, trade, price, quantity, amount and remark exactly as saved.
        assertEquals(Arrays.asList(oldDay, in, "B01", "너트", "T01", "대한상사", "1,000", "5", "5,000", "비고 B01"),
                Arrays.asList(text(root, R.id.mDate), text(root, R.id.mGubun), text(root, R.id.mCode),
                        text(root, R.id.mName), text(root, R.id.mTcode), text(root, R.id.mTname),
                        text(root, R.id.mPrice), text(root, R.id.mQty), text(root, R.id.mAmt),
                        text(root, R.id.mRemark)));
        // The button finishes the details screen.
        d.findViewById(R.id.button).performClick();
        assertTrue(d.isFinishing());
    }
}
