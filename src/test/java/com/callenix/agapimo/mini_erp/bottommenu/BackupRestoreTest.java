/*
 * Checks backup and restore through the home screen's grid tiles against a real database file.
 * Each test deletes any earlier backup file, launches MainActivity and inserts goods item G001
 * named 볼트. tapTileAndSayYes clicks a tile, confirms the latest alert dialog, runs queued
 * main-thread work and returns the last toast text, which each test compares with a message
 * resource. The tests cover a full round trip, a restore with no backup, and a restore from a
 * plain text file.
 */
package com.callenix.agapimo.mini_erp.bottommenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.db.DBExportImport;
import com.callenix.agapimo.mini_erp.db.GoodsDBHelper2;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private MainActivity a;
    private GoodsDBHelper2 goods;

    @Before
    public void startWithOneGoodsItem() {
        // Deleting first keeps one test's backup from reaching the next, which the no-backup case
        // depends on.
        DBExportImport.IMPORT_FILE.delete();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        goods = new GoodsDBHelper2(a);
        goods.insert("G001", "볼트", "M8", "개", "100", "150", "Y", "", "2026-12-01", "2026-12-01");
    }

    /** 홈 화면의 백업(10) 또는 복원(11) 타일을 누르고 "예"를 누른다. */
    private String tapTileAndSayYes(int position) {
        GridView grid = a.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs queued main-thread work, so the outcome of the confirmed action, including
        // its toast, is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private String goodsName() {
        return goods.getGoods("G001").getGoods_name();
    }

    @Test
    public void restoreBringsBackTheBackedUpItem() {
        // The success text is matched by prefix, so extra text after msg7 still passes.
        assertTrue(tapTileAndSayYes(10).startsWith(a.getString(R.string.msg7)));
        assertTrue(DBExportImport.IMPORT_FILE.length() > 0);

        GoodsEntity2 item = goods.getGoods("G001");
        item.setGoods_name("너트");
        goods.update(item);
        assertEquals("너트", goodsName());

        // After the rename, restore must bring back 볼트. That shows the backup's contents replaced
        // the live row.
        assertEquals(a.getString(R.string.msg8), tapTileAndSayYes(11));
        assertEquals("볼트", goodsName());
    }

    @Test
    public void restoreWithoutBackupShowsMsg11() {
        assertEquals(a.getString(R.string.msg11), tapTileAndSayYes(11));
        assertEquals("볼트", goodsName());
    }

    @Test
    public void restoreFromAFileThatIsNotADatabaseShowsMsg13AndKeepsTheData() throws Exception {
        // The directory is created so the text file can be written where the restore reads from.
        DBExportImport.DATABASE_DIRECTORY.mkdirs();
        try (FileOutputStream out = new FileOutputStream(DBExportImport.IMPORT_FILE)) {
            out.write("this is not a database file, just some text".getBytes("UTF-8"));
        }
        // The rejected file must leave the live data unchanged.
        assertEquals(a.getString(R.string.msg13), tapTileAndSayYes(11));
        assertEquals("볼트", goodsName());
    }
}
