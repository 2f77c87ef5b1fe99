/*
 * Robolectric tests drive MainActivity on a fixed 360×800 dp screen: the twelve-tile home grid,
 * the screens that tiles and title-bar buttons start, switching to the calculator tab and back,
 * and the double back-press exit. Each test builds a fresh activity through start(). start()
 * drains the main looper, so assertions run only after work posted during startup is done.
 */
package com.callenix.agapimo.mini_erp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.bottommenu.OtherActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The fixed screen size matters because a GridView creates child views only for items that fit on
 * screen, and the twelve-child counts below depend on every tile being laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {

    /**
     * setup() runs the activity through create, start and resume. The idle that follows runs
     * anything posted to the main thread meanwhile, so the views that tests look up already exist.
     */
    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void startShowsTitleAndTheTwelveTiles() {
        MainActivity a = start();
        assertEquals(a.getString(R.string.app_name), ((TextView) a.findViewById(R.id.TITLE_TEXT)).getText().toString());
        // The labels are listed in adapter position order, so tile i must show labels[i].
        int[] labels = {R.string.mgmt_goods, R.string.mgmt_trade, R.string.mgmt_in, R.string.mgmt_out,
                R.string.mgmt_return, R.string.mgmt_silsa, R.string.mgmt_history, R.string.stock_status1,
                R.string.stock_status2, R.string.statics, R.string.backup, R.string.restore};
        GridView grid = a.findViewById(R.id.gridview);
        // This counts laid-out children rather than adapter items, so it also proves all twelve
        // tiles fit on the configured screen.
        assertEquals(12, grid.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            View tile = grid.getChildAt(i);
            assertTrue(tile.isShown());
            assertEquals(a.getString(labels[i]), ((TextView) tile.findViewById(R.id.grid_item_text)).getText().toString());
            assertTrue(((ImageView) tile.findViewById(R.id.grid_item_image)).getDrawable() != null);
        }
    }

    @Test
    public void tilesAndButtonsOpenTheirScreens() {
        MainActivity a = start();
        GridView grid = a.findViewById(R.id.gridview);
        // Only the first ten tile positions are clicked here. Positions 10 and 11 are not checked
        // for a started screen.
        Class<?>[] screens = {Listview_Display3.class, Listview_Trades.class, AddInventoryActivity.class,
                IssueActivity.class, BanpumActivity.class, SilsaActivity.class, Listview_History.class,
                Listview_Stock.class, FamilyTable.class, BarChartActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The view id is passed as the position. getNextStartedActivity removes the intent it
            // returns from the shadow's queue, so each click must start exactly one activity or
            // the following comparisons go out of step.
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The title bar's right button opens the same screen as the third tile.
        a.findViewById(R.id.RIGHT_BUTTON).performClick();
        assertEquals(AddInventoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.button2).performClick();
        assertEquals(OtherActivity1.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void calculatorTabShowsItsKeysAndHomeTabComesBack() {
        MainActivity a = start();
        a.findViewById(R.id.menu_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup shows the home content was removed from the hierarchy, not merely hidden.
        assertNull(a.findViewById(R.id.gridview));
        int[] digits = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six,
                R.id.seven, R.id.eight, R.id.nine};
        for (int i = 0; i < digits.length; i++) {
            Button key = a.findViewById(digits[i]);
            assertTrue(key.isShown());
            // Index i maps to the key whose id is named for that digit, so the key for zero must
            // show "0" and the key for nine "9".
            assertEquals(String.valueOf(i), key.getText().toString());
        }
        for (int id : new int[]{R.id.add, R.id.sub, R.id.mul, R.id.divide, R.id.ntng, R.id.equal,
                R.id.dot, R.id.clear, R.id.delete, R.id.blank}) {
            assertTrue(a.findViewById(id).isShown());
        }
        a.findViewById(R.id.menu_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.findViewById(R.id.equal));
        // After returning, the grid is recreated with all twelve adapter items and the
        // calculator's equals key is gone.
        assertEquals(12, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    /**
     * Sends a down and up pair so the activity sees one complete back key press through normal
     * dispatch.
     */
    private static void pressBack(MainActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws InterruptedException {
        MainActivity a = start();
        // The first press only shows the guide toast. A second press within the window closes the
        // activity.
        String guide = a.getString(R.string.msg22);
        pressBack(a);
        assertEquals(guide, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // 2초가 지나면 다시 안내만 한다 (BackPressCloseHandler 는 실제 시각을 읽는다)
        Thread.sleep(2100);
        // Clearing the recorded toasts makes the next assertion prove that a new toast was shown,
        // rather than reading the one from the first press.
        ShadowToast.reset();
        pressBack(a);
        assertEquals(guide, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // This press comes right after the previous one, inside the two-second window, so the
        // activity finishes.
        pressBack(a);
        assertTrue(a.isFinishing());
    }
}
