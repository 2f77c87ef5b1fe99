/*
 * Drives the database helpers directly on the real schema, the way the screens call them, and
 * checks what each read returns after its writes. Small builders make schedule rows either as
 * ContentValues for the generic DBHelper.Insert path or as ScheduleEntity objects for
 * ScheduleDBHelper. Several tests close a helper and then query through the same instance, so
 * reads are expected to reopen the database themselves. Exact counts such as two combo entries
 * assume each test starts with empty tables.
 */
package com.callenix.agapimo.mini_erp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.entity.ScheduleEntity;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
import com.callenix.agapimo.mini_erp.models.Stock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 실제 스키마(warehouse_db) 위에서, 화면들이 부르는 방식 그대로 helper 를 쓴다. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keys are the schedule column names, because DBHelper.Insert writes each ContentValues into
     * the table named by its second argument.
     */
    private static ContentValues schedule(String date, String content) {
        ContentValues cv = new ContentValues();
        cv.put("sch_date", date);
        cv.put("sch_content", content);
        return cv;
    }

    private static ScheduleEntity entity(String date, String content) {
        ScheduleEntity e = new ScheduleEntity();
        e.setSch_date(date);
        e.setSch_content(content);
        return e;
    }

    @Test
    public void openDbThenInsertReplacesTheTableRows() {
        DBHelper dbHelper = new DBHelper(app);
        dbHelper.OpenDB(app);
        // OpenDB comes first; the test then expects Insert to replace the whole table, so after
        // the second call only row "c" is left rather than three rows.
        dbHelper.Insert(Arrays.asList(schedule("2026-12-01", "a"), schedule("2026-12-02", "b")), "schedule");
        dbHelper.Insert(Arrays.asList(schedule("2026-12-03", "c")), "schedule");

        ScheduleDBHelper schedules = new ScheduleDBHelper(app);
        List<ScheduleEntity> list = schedules.getScheduleList();
        assertEquals(1, list.size());
        assertEquals("c", list.get(0).getSch_content());

        // An empty list still clears the table, leaving zero rows instead of keeping "c".
        dbHelper.Insert(new ArrayList<ContentValues>(), "schedule");
        assertEquals(0, schedules.getScheduleList().size());
        dbHelper.Close();
        schedules.dbClose();
    }

    @Test
    public void scheduleInsertUpdateAndRead() {
        ScheduleDBHelper helper = new ScheduleDBHelper(app);
        // insert is expected to return the new row id, so any positive value means the row was
        // written.
        assertTrue(helper.insert(entity("2026-12-24", "재고조사")) > 0);
        assertTrue(helper.insert(entity("2026-12-31", "마감")) > 0);
        // update matches on sch_date and is expected to return the number of changed rows: 1 for
        // an existing date, 0 below for a missing one.
        assertEquals(1, helper.update(entity("2026-12-24", "재고조사 완료")));
        // 없는 날짜는 update 되지 않는다
        assertEquals(0, helper.update(entity("2027-01-01", "x")));

        assertEquals("재고조사 완료", helper.getSchedule("2026-12-24").getSch_content());
        // Still two rows, so update changed the existing row instead of adding one.
        assertEquals(2, helper.getScheduleList().size());
        helper.dbClose();
    }

    @Test
    public void goodsInsertBothFormsPricesAndComboAfterDbClose() {
        String yes = app.getString(R.string.use_yes);
        GoodsDBHelper2 helper = new GoodsDBHelper2(app);
        GoodsEntity2 bolt = new GoodsEntity2();
        bolt.setGoods_code("A01");
        bolt.setGoods_name("볼트");
        bolt.setSpec("M8");
        bolt.setUnit("EA");
        bolt.setIn_price("1,000");
        bolt.setOut_price("1,500");
        bolt.setYesno(yes);
        bolt.setRemark("");
        bolt.setInsert_date("2026/12/01 10:00:00");
        bolt.setUpdate_date("");
        // Prices are stored as the given text, commas included, and getPrice later returns "1,000"
        // unchanged.
        assertTrue(helper.insert(bolt) > 0);
        assertTrue(helper.insert("B02", "너트", "M6", "EA", "200", "300",
                app.getString(R.string.use_no), "", "2026/12/01 10:00:00", "") > 0);
        assertTrue(helper.insert("C03", "와셔", "M6", "EA", "50", "80",
                yes, "", "2026/12/01 10:00:00", "") > 0);
        helper.dbClose();

        // 두 번째 품목을 고를 때처럼 dbClose 뒤에도 같은 helper 로 다시 조회한다
        assertEquals("1,000", helper.getPrice("A01", "I"));
        assertEquals("1,500", helper.getPrice("A01", "O"));
        assertEquals("300", helper.getPrice("B02", "O"));
        // A code with no row gives the text "0" rather than null.
        assertEquals("0", helper.getPrice("ZZZ", "I"));
        GoodsEntity2 nut = helper.getGoods("B02");
        assertEquals("너트", nut.getGoods_name());
        assertEquals("200", nut.getIn_price());

        List<GoodsEntity2> combo = helper.getGoodsListCombo();
        // Only goods whose yesno equals use_yes reach the combo list, so B02 (use_no) is dropped,
        // while getGoodsList below still returns all three.
        assertEquals(2, combo.size());
        assertEquals("A01", combo.get(0).getGoods_code());
        assertEquals("C03", combo.get(1).getGoods_code());
        assertEquals(3, helper.getGoodsList().size());
    }

    @Test
    public void tradeComboKeepsOnlyUsedPartners() {
        TradeDBHelper helper = new TradeDBHelper(app);
        String[][] rows = {{"T2", "나상사", app.getString(R.string.use_yes)},
                {"T1", "가상사", app.getString(R.string.use_no)},
                {"T0", "다상사", app.getString(R.string.use_yes)}};
        for (String[] r : rows) {
            TradeEntity t = new TradeEntity();
            t.setTrade_code(r[0]);
            t.setTrade_name(r[1]);
            t.setYesno(r[2]);
            assertTrue(helper.insert(t) > 0);
        }
        helper.dbClose();

        List<TradeEntity> combo = helper.getTradeListCombo();
        // T1 is use_no and dropped; T0 comes before T2 even though T2 was inserted first.
        assertEquals(2, combo.size());
        assertEquals("T0", combo.get(0).getTrade_code());
        assertEquals("나상사", combo.get(1).getTrade_name());
    }

    @Test
    public void stockListYearKeepsOnlyThatYearInMonthOrder() {
        StockDBHelper helper = new StockDBHelper(app);
        for (String month : new String[] {"2026-03", "2025-12", "2026-01", "2027-01"}) {
            helper.insert(new Stock(month, "A01", "볼트", "0", "0", "5", "5,000", "0", "0",
                    "0", "0", "0", "0", "0", "0", "5", "5,000"));
        }
        helper.dbClose();

        List<Stock> year = helper.getStockListYear("2026");
        // Of the four months only 2026-01 and 2026-03 match the year, and they come back in month
        // order although 2026-03 was inserted before 2026-01.
        assertEquals(2, year.size());
        assertEquals("2026-01", year.get(0).month);
        assertEquals("2026-03", year.get(1).month);
        assertEquals("5,000", year.get(1).end_amount);
        // FamilyTable 의 한 줄: 16개 값이 열 순서대로
        String[] data = helper.getStockList2("2027-01").get(0).data;
        // The month is not part of data: the array holds the other sixteen constructor values,
        // starting at the goods code.
        assertEquals(Arrays.asList("A01", "볼트", "0", "0", "5", "5,000", "0", "0",
                "0", "0", "0", "0", "0", "0", "5", "5,000"), Arrays.asList(data));
    }
}
