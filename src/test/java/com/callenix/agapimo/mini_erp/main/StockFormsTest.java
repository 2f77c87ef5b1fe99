/*
 * Robolectric tests fill the stock-in, issue, return and stock-count forms through their widgets,
 * save them, and then check the toast, the history rows and the stock rows for this month and the
 * next. register() runs before each test and adds two goods and one trade through the registration
 * screens. As a result, picker index 0 and 1 are A01 and B02, and trade index 0 is T01. The
 * helpers find a form row by the label string used as its tag, choose items or dates through the
 * dialogs it opens, and flatten database rows into strings so one assertEquals covers every
 * column.
 */
package com.callenix.agapimo.mini_erp.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.db.HistoryDBHelper;
import com.callenix.agapimo.mini_erp.db.StockDBHelper;
import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;
import com.callenix.agapimo.mini_erp.widget.BaseInfoWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

// 입고/출고/반품/실사 화면을 사람이 채우는 순서대로 채워 저장하고, 이력과 재고(당월, 다음달)를 본다.
@RunWith(RobolectricTestRunner.class)
public class StockFormsTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Today in the dashed year-month-day form that the date rows display; its first seven
     * characters equal month.
     */
    private final String today = DateFormatUtils.getFileName();
    private final String month = DateFormatUtils.getCurrentYYMM();
    /**
     * Dashes are stripped before the call. For example, "2026-12" becomes "202612", which gives
     * "2027-01".
     */
    private final String next = DateFormatUtils.getNextYearMonthByYM(month.replace("-", ""), 1);

    // 품목과 거래처는 등록 화면으로 넣는다 (품목 순서: A01, B02, ...)
    @Before
    public void register() {
        // Arguments are code, name, in price and out price. Stock-in and count forms use the in
        // price, and issue uses the out price.
        addGoods("A01", "볼트", "1500", "2000");
        addGoods("B02", "너트", "300", "500");
        Register_Trade t = Robolectric.buildActivity(Register_Trade.class).setup().get();
        ((EditText) t.findViewById(R.id.editCode)).setText("T01");
        ((EditText) t.findViewById(R.id.editName)).setText("한빛상사");
        // The right title-bar button is the save action on both registration screens.
        t.findViewById(R.id.RIGHT_BUTTON).performClick();
    }

    private void addGoods(String code, String name, String in, String out) {
        Register_Goods g = Robolectric.buildActivity(Register_Goods.class).setup().get();
        ((EditText) g.findViewById(R.id.editCode)).setText(code);
        ((EditText) g.findViewById(R.id.editName)).setText(name);
        ((EditText) g.findViewById(R.id.edit_inPrice)).setText(in);
        ((EditText) g.findViewById(R.id.edit_outPrice)).setText(out);
        g.findViewById(R.id.RIGHT_BUTTON).performClick();
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static BaseInfoWidget row(Activity a, int label) {
        // Each BaseInfoWidget in the rent_base_info container is tagged with its label text, so
        // the lookup follows the same string resource the form uses.
        return (BaseInfoWidget) a.findViewById(R.id.rent_base_info).findViewWithTag(a.getString(label));
    }

    /**
     * Tapping the row's value opens a list AlertDialog. item is the index in that list, which for
     * goods follows registration order.
     */
    private static void pick(Activity a, int label, int item) {
        row(a, label).findViewById(R.id.info_value).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static void pickDate(Activity a, int label, Calendar c) {
        row(a, label).findViewById(R.id.info_value).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, the same as DatePickerDialog, so the values pass through
        // unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the date listener finish before the row value is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int label, String text) {
        ((EditText) row(a, label).findViewById(R.id.info_edit)).setText(text);
    }

    /**
     * Returns the newest toast overall, so the text reflects this save only when the save shows a
     * toast.
     */
    private static String save(Activity a) {
        a.findViewById(R.id.RIGHT_BUTTON).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String s(int id) {
        return ctx.getString(id);
    }

    // base, in, inbad, out, outbad, change, end (수량 금액 순)
    private String stock(String m, String code) {
        // Each call opens its own helper and closes it, so the forms' own database use is not held
        // open between checks.
        StockDBHelper h = new StockDBHelper(ctx);
        Stock s = h.getStock(m, code);
        h.dbClose();
        // Each field is the stored string, with thousands separators, and the field order matches
        // the comment above.
        return String.join(" ", s.base_qty, s.base_amount, s.in_qty, s.in_amount, s.inbad_qty, s.inbad_amount,
                s.out_qty, s.out_amount, s.outbad_qty, s.outbad_amount, s.change_qty, s.change_amount, s.end_qty, s.end_amount);
    }

    /**
     * The next-month row a save should leave: base and end both equal the given closing figures,
     * and every movement is zero. For example, ("3", "4,500") gives "3 4,500 0 0 0 0 0 0 0 0 0 0 3
     * 4,500".
     */
    private static String carried(String qty, String amount) {
        return qty + " " + amount + " 0 0 0 0 0 0 0 0 0 0 " + qty + " " + amount;
    }

    // 최근 것이 먼저
    private List<History> history(String gubun) {
        // Only rows dated today are read, filtered by the gubun label of the form that wrote them.
        HistoryDBHelper h = new HistoryDBHelper(ctx);
        List<History> list = h.getHistoryList(today, today, gubun);
        h.dbClose();
        return list;
    }

    private static String line(History h) {
        // String.join writes a null field as "null", which is how fields left blank appear in the
        // expected lines.
        return String.join("|", h.gubun, h.proc_date, h.goods_code, h.goods_name, h.trade_code, h.trade_name,
                h.unit_price, h.qty, h.amount, h.remark);
    }

    /**
     * Seeds a stock-in for the given goods index with no trade chosen and expects the success
     * toast.
     */
    private void stockIn(int goods, String qty) {
        AddInventoryActivity a = open(AddInventoryActivity.class);
        pick(a, R.string.desc2, goods);
        type(a, R.string.desc5, qty);
        assertEquals(s(R.string.msg19), save(a));
    }

    @Test
    public void stockIn_twoItems_andTheSameItemAgain() {
        AddInventoryActivity a = open(AddInventoryActivity.class);
        assertEquals(s(R.string.mgmt_in), ((android.widget.TextView) a.findViewById(R.id.TITLE_TEXT)).getText().toString());
        assertEquals(today, row(a, R.string.desc1).getValue());
        // Saving with nothing picked is rejected with msg14.
        assertEquals(s(R.string.msg14), save(a));

        pick(a, R.string.desc2, 0);
        assertEquals("A01 - 볼트", row(a, R.string.desc2).getValue());
        // Picking A01 copies its in price into the unit-price row. Three units then give 3 × 1,500
        // = 4,500.
        assertEquals("1,500", row(a, R.string.desc4).getValue());
        type(a, R.string.desc5, "3");
        assertEquals("4,500", row(a, R.string.desc6).getValue());
        pick(a, R.string.desc3, 0);
        type(a, R.string.desc7, "첫 입고");

        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        pickDate(a, R.string.desc1, lastMonth);
        // A date in last month is refused with msg18. The tot label reads every kind of history
        // row, so zero rows proves nothing at all was saved.
        assertEquals(s(R.string.msg18), save(a));
        assertEquals(0, history(s(R.string.tot)).size());

        pickDate(a, R.string.desc1, Calendar.getInstance());
        assertEquals(today, row(a, R.string.desc1).getValue());
        assertEquals(s(R.string.msg19), save(a));
        // proc_date is stored without dashes.
        assertEquals(s(R.string.mgmt_in) + "|" + today.replace("-", "") + "|A01|볼트|T01|한빛상사|1,500|3|4,500|첫 입고",
                line(history(s(R.string.mgmt_in)).get(0)));
        assertEquals("0 0 3 4,500 0 0 0 0 0 0 0 0 3 4,500", stock(month, "A01"));
        assertEquals(carried("3", "4,500"), stock(next, "A01"));

        // 두 번째 품목: 단가가 바뀌고 금액이 다시 계산된다
        pick(a, R.string.desc2, 1);
        // The quantity still holds 3 when B02 is picked, so the amount is recomputed at once as 3
        // × 300 = 900.
        assertEquals("300", row(a, R.string.desc4).getValue());
        assertEquals("900", row(a, R.string.desc6).getValue());
        type(a, R.string.desc5, "10");
        assertEquals(s(R.string.msg19), save(a));

        // 같은 품목을 다시 입고하면 그 달의 행에 더해진다
        pick(a, R.string.desc2, 0);
        type(a, R.string.desc5, "2");
        // 2 × 1,500 = 3,000.
        assertEquals("3,000", row(a, R.string.desc6).getValue());
        assertEquals(s(R.string.msg19), save(a));

        // Three saves succeeded. The refused last-month save left no row.
        assertEquals(3, history(s(R.string.mgmt_in)).size());
        // The second A01 stock-in adds to the month's existing row: 3 + 2 = 5 and 4,500 + 3,000 =
        // 7,500.
        assertEquals("0 0 5 7,500 0 0 0 0 0 0 0 0 5 7,500", stock(month, "A01"));
        assertEquals(carried("5", "7,500"), stock(next, "A01"));
        assertEquals("0 0 10 3,000 0 0 0 0 0 0 0 0 10 3,000", stock(month, "B02"));
        assertEquals(carried("10", "3,000"), stock(next, "B02"));
    }

    @Test
    public void stockOut() {
        // Seeds 10 units of A01, which is 15,000 at the in price of 1,500.
        stockIn(0, "10");
        IssueActivity a = open(IssueActivity.class);
        assertEquals(today, row(a, R.string.desc14).getValue());
        pick(a, R.string.desc2, 0);
        // Issue uses the out price, so 4 × 2,000 = 8,000.
        assertEquals("2,000", row(a, R.string.desc4).getValue());
        type(a, R.string.desc5, "4");
        assertEquals("8,000", row(a, R.string.desc6).getValue());
        pick(a, R.string.desc3, 0);
        assertEquals(s(R.string.msg32), save(a));

        // No remark was typed, so the remark reads null.
        assertEquals(s(R.string.mgmt_out) + "|" + today.replace("-", "") + "|A01|볼트|T01|한빛상사|2,000|4|8,000|null",
                line(history(s(R.string.mgmt_out)).get(0)));
        // 남은 6개는 입고가로: (15,000 - 4 × 1,500) / 6 × 6
        assertEquals("0 0 10 15,000 0 0 4 8,000 0 0 0 0 6 9,000", stock(month, "A01"));
        assertEquals(carried("6", "9,000"), stock(next, "A01"));
    }

    @Test
    public void returns_typeFirst_priceFollowsType() {
        stockIn(0, "10");
        BanpumActivity a = open(BanpumActivity.class);
        pick(a, R.string.desc2, 0);
        type(a, R.string.desc5, "2");
        // Saving before a return type is picked is rejected with msg23.
        assertEquals(s(R.string.msg23), save(a));

        // Type index 0 is a stock-in return. It uses the in price, so 2 × 1,500 = 3,000.
        pick(a, R.string.desc13, 0);
        assertEquals(s(R.string.rtn_in), row(a, R.string.desc13).getValue());
        assertEquals("1,500", row(a, R.string.desc4).getValue());
        assertEquals("3,000", row(a, R.string.desc6).getValue());
        assertEquals(s(R.string.msg24), save(a));
        // The stock-in return fills the inbad pair and lowers closing stock: 10 − 2 = 8 and 15,000
        // − 3,000 = 12,000.
        assertEquals("0 0 10 15,000 2 3,000 0 0 0 0 0 0 8 12,000", stock(month, "A01"));

        // Switching to type index 1 switches the price to the out price and recomputes 2 × 2,000 =
        // 4,000.
        pick(a, R.string.desc13, 1);
        assertEquals("2,000", row(a, R.string.desc4).getValue());
        assertEquals("4,000", row(a, R.string.desc6).getValue());
        assertEquals(s(R.string.msg24), save(a));
        // 출고반품은 입고가로 재고에 더한다: 12,000 + 2 × 1,500
        assertEquals("0 0 10 15,000 2 3,000 0 0 2 4,000 0 0 10 15,000", stock(month, "A01"));
        assertEquals(carried("10", "15,000"), stock(next, "A01"));
        // Returns have no trade picker, so trade_code is empty and trade_name is null.
        assertEquals(s(R.string.rtn_in) + "|" + today.replace("-", "") + "|A01|볼트||null|1,500|2|3,000|null",
                line(history(s(R.string.rtn_in)).get(0)));
        assertEquals(1, history(s(R.string.rtn_out)).size());
    }

    @Test
    public void stockCount() {
        stockIn(0, "10");
        SilsaActivity a = open(SilsaActivity.class);
        assertEquals(today, row(a, R.string.desc15).getValue());
        // 수량을 넣은 뒤 품목을 바꿔도 금액은 새 품목의 단가로
        pick(a, R.string.desc2, 1);
        type(a, R.string.desc5, "8");
        pick(a, R.string.desc2, 0);
        assertEquals(s(R.string.msg35), save(a));

        // 이력 화면의 "실사" 구분으로 찾아진다
        assertEquals(s(R.string.silsa) + "|" + today.replace("-", "") + "|A01|볼트|||1,500|8|12,000|null",
                line(history(s(R.string.silsa)).get(0)));
        // change is book minus counted, so 10 − 8 = 2 and 2 × 1,500 = 3,000. The count sets the
        // end to 8 units, 12,000.
        assertEquals("0 0 10 15,000 0 0 0 0 0 0 2 3,000 8 12,000", stock(month, "A01"));
        assertEquals(carried("8", "12,000"), stock(next, "A01"));
    }

    // 그 달 첫 행(각 화면의 신규 분기)과 재고가 0 이 된 뒤의 행
    @Test
    public void stockBook_firstRowsOfEachForm_andStockAtZero() {
        // C03 and D04 become picker indexes 2 and 3.
        addGoods("C03", "와셔", "100", "250");
        addGoods("D04", "너트캡", "700", "900");

        IssueActivity out = open(IssueActivity.class);
        pick(out, R.string.desc2, 0);
        type(out, R.string.desc5, "4");
        assertEquals(s(R.string.msg32), save(out));
        // Issuing from empty stock goes negative. The out pair is priced at sale (4 × 2,000), but
        // the end is valued at the in price: −4 × 1,500 = −6,000.
        assertEquals("0 0 0 0 0 0 4 8,000 0 0 0 0 -4 -6,000", stock(month, "A01"));

        BanpumActivity rtn = open(BanpumActivity.class);
        pick(rtn, R.string.desc13, 0);
        pick(rtn, R.string.desc2, 1);
        type(rtn, R.string.desc5, "2");
        assertEquals(s(R.string.msg24), save(rtn));
        // A stock-in return of B02 at its in price gives 2 × 300 = 600 and lowers the end to −2,
        // −600.
        assertEquals("0 0 0 0 2 600 0 0 0 0 0 0 -2 -600", stock(month, "B02"));

        rtn = open(BanpumActivity.class);
        pick(rtn, R.string.desc13, 1);
        pick(rtn, R.string.desc2, 2);
        type(rtn, R.string.desc5, "2");
        assertEquals(s(R.string.msg24), save(rtn));
        // A stock-out return of C03 records 2 × 250 = 500 but adds 2 × 100 = 200 to the end.
        assertEquals("0 0 0 0 0 0 0 0 2 500 0 0 2 200", stock(month, "C03"));

        SilsaActivity count = open(SilsaActivity.class);
        pick(count, R.string.desc2, 3);
        type(count, R.string.desc5, "3");
        assertEquals(s(R.string.msg35), save(count));
        // With no book stock, change is 0 − 3 = −3 and −3 × 700 = −2,100, and the end becomes the
        // counted 3 units, 2,100.
        assertEquals("0 0 0 0 0 0 0 0 0 0 -3 -2,100 3 2,100", stock(month, "D04"));

        assertEquals(carried("-4", "-6,000"), stock(next, "A01"));
        assertEquals(carried("-2", "-600"), stock(next, "B02"));
        assertEquals(carried("2", "200"), stock(next, "C03"));
        assertEquals(carried("3", "2,100"), stock(next, "D04"));

        // 나중 행: 출고로 0 이 되면 잔액도 0, 그 뒤 실사는 입고가로 평가한다
        out = open(IssueActivity.class);
        pick(out, R.string.desc2, 2);
        type(out, R.string.desc5, "2");
        assertEquals(s(R.string.msg32), save(out));
        // Issuing both C03 units at 250 adds to the existing row. The out pair becomes 2, 500, and
        // the end is 0, 0.
        assertEquals("0 0 0 0 0 0 2 500 2 500 0 0 0 0", stock(month, "C03"));
        count = open(SilsaActivity.class);
        pick(count, R.string.desc2, 2);
        type(count, R.string.desc5, "2");
        assertEquals(s(R.string.msg35), save(count));
        // Counting 2 against a book of 0 gives change −2 and −2 × 100 = −200. The end is 2 units,
        // 200.
        assertEquals("0 0 0 0 0 0 2 500 2 500 -2 -200 2 200", stock(month, "C03"));
        assertEquals(carried("2", "200"), stock(next, "C03"));
    }
}
