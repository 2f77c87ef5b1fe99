/*
 * Robolectric tests for FamilyTable, which shows one month's stock in a TableFixHeaders grid with
 * a fixed header row and first column, and saves it as an .xls file from the right title-bar
 * button. The test seeds two items through StockScreenTest.stock, drags the body to its right
 * edge, reads the saved workbook back with jxl, blocks the output folder to check the failure
 * toast, and then switches to an empty month.
 */
package com.callenix.agapimo.mini_erp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.lib.TableFixHeaders;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

// 월별 재고현황표: 이번 달 표, 끌어서 본문만 스크롤, 엑셀 저장, 자료 없는 달.
@RunWith(RobolectricTestRunner.class)
public class StockTableTest {

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // 표에 지금 보이는 셀 글자
    private static List<String> cells(TableFixHeaders table) {
        // Idling first lets any pending layout run. Every child is cast to TextView, and the table
        // keeps child views only for cells on screen, so the list is what is visible.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            cells.add(((TextView) table.getChildAt(i)).getText().toString());
        }
        return cells;
    }

    /**
     * Returns the first child whose text matches exactly, or null when no visible cell has that
     * text.
     */
    private static View cell(TableFixHeaders table, String text) {
        for (int i = 0; i < table.getChildCount(); i++) {
            if (((TextView) table.getChildAt(i)).getText().toString().equals(text)) return table.getChildAt(i);
        }
        return null;
    }

    /**
     * The touches go from (200, 300) through the halfway point to the full offset, 10 ms apart,
     * and end with an up event, so the table sees a drag.
     */
    private static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx, 300 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200 + dx, 300 + dy, 0));
    }

    @Test
    public void monthTableScrollsBodyAndExportsToExcel() throws Exception {
        String month = DateFormatUtils.getCurrentYYMM();
        StockScreenTest.stock(month, "A01", "볼트", "10", "10,000", "4", "4,000", "6", "6,000");
        StockScreenTest.stock(month, "B01", "너트", "5", "2,500", "0", "0", "5", "2,500");

        FamilyTable a = Robolectric.buildActivity(FamilyTable.class).setup().get();
        TableFixHeaders table = a.findViewById(R.id.table);
        assertEquals(month, ((TextView) a.findViewById(R.id.mYymm)).getText().toString());
        List<String> shown = cells(table);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(s(R.string.header1), s(R.string.header2),
                "A01", "볼트", "B01", "너트")));
        // The last column starts off screen.
        assertFalse(shown.contains(s(R.string.header16)));

        // 끌어서 오른쪽 끝까지: 헤더 행과 첫 열은 제자리, 본문은 마지막 열까지
        drag(table, -3000, 0);
        shown = cells(table);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(s(R.string.header16), "6,000", "2,500", "A01")));
        // A01's name column has scrolled out, while the code column is fixed and still shows A01.
        assertFalse(shown.contains("볼트"));
        View corner = cell(table, s(R.string.header1));
        View a01 = cell(table, "A01");
        assertEquals(0, corner.getLeft());
        assertEquals(0, corner.getTop());
        assertEquals(0, a01.getLeft());
        assertEquals(0, cell(table, s(R.string.header16)).getTop());
        // The last column's right edge equals the table width, so the scroll stops exactly at the
        // end.
        assertEquals(table.getWidth(), cell(table, "6,000").getRight());

        // 엑셀 저장: 헤더 한 줄과 이 달의 행
        a.findViewById(R.id.RIGHT_BUTTON).performClick();
        // The expected path is external storage, then the path and excel folders, then the file
        // name, an underscore, the month and ".xls".
        File file = new File(new File(Environment.getExternalStorageDirectory(), s(R.string.path) + "/" + s(R.string.excel)),
                s(R.string.filename) + "_" + month + ".xls");
        assertEquals(s(R.string.msg31) + " Path: " + file, ShadowToast.getTextOfLatestToast());
        Workbook book = Workbook.getWorkbook(file);
        Sheet sheet = book.getSheet(0);
        assertEquals(s(R.string.filename), sheet.getName());
        // One header row plus one row per seeded item, and 16 columns.
        assertEquals(3, sheet.getRows());
        assertEquals(16, sheet.getColumns());
        assertEquals(s(R.string.header1), sheet.getCell(0, 0).getContents());
        assertEquals(s(R.string.header16), sheet.getCell(15, 0).getContents());
        List<String> row1 = new ArrayList<>(), row2 = new ArrayList<>();
        for (int c = 0; c < 16; c++) {
            row1.add(sheet.getCell(c, 1).getContents());
            row2.add(sheet.getCell(c, 2).getContents());
        }
        book.close();
        // Columns are code and name followed by the seven quantity/amount pairs: base, in, inbad,
        // out, outbad, change, end.
        assertEquals(Arrays.asList("A01", "볼트", "0", "0", "10", "10,000", "0", "0", "4", "4,000", "0", "0", "0", "0",
                "6", "6,000"), row1);
        assertEquals(Arrays.asList("B01", "너트", "0", "0", "5", "2,500", "0", "0", "0", "0", "0", "0", "0", "0",
                "5", "2,500"), row2);

        // 폴더를 만들 수 없어 저장이 안 되면 저장했다고 알리지 않는다
        File folder = file.getParentFile();
        // The file goes first because a folder must be empty before it can be deleted. A plain
        // file then takes the folder's name so the folder cannot be created. The && chain makes
        // the assertion fail if any step fails.
        assertTrue(file.delete() && folder.delete() && folder.createNewFile());
        a.findViewById(R.id.RIGHT_BUTTON).performClick();
        // Only the absence of the success text is checked, not which message appears instead.
        assertNotEquals(s(R.string.msg31) + " Path: " + file, ShadowToast.getTextOfLatestToast());

        // 지난달: 표에는 헤더만, 저장하면 msg30
        a.findViewById(R.id.mYymm).performClick();
        // Index 1 is the previous month, which has no seeded rows.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shown = cells(table);
        assertTrue(shown.contains(s(R.string.header1)));
        assertFalse(shown.contains("A01"));
        a.findViewById(R.id.RIGHT_BUTTON).performClick();
        // Saving a month with no rows gives msg30.
        assertEquals(s(R.string.msg30), ShadowToast.getTextOfLatestToast());
    }
}
