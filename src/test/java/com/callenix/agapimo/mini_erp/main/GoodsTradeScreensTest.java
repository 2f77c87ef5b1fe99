/*
 * Walks the goods and trade-partner screens in the order a user would, list then register then
 * update, and reads results back through GoodsDBHelper2 and TradeDBHelper. Small helpers type into
 * fields, click views, pick dialog items, take the next started intent and load a record by code
 * with a fresh helper that is closed at once. Lists are refreshed by pausing and resuming their
 * controller, and the register screens stay open after a save so a second record can be typed into
 * the same form. Validation shows up as EditText errors or as the latest toast text.
 */
package com.callenix.agapimo.mini_erp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.db.GoodsDBHelper2;
import com.callenix.agapimo.mini_erp.db.TradeDBHelper;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.models.Trades;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// 품목/거래처 목록, 등록, 수정 화면을 사람이 쓰는 순서대로 눌러 본다.
@RunWith(RobolectricTestRunner.class)
public class GoodsTradeScreensTest {

    /**
     * Sets the text directly instead of sending key events; the goods price fields still reformat
     * what is set, as the in price typed 12000 later reads 12,000.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Null when the field has no error, which is how a check that has since passed is recognised.
     */
    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    // 목록의 mUse/mGubun 을 눌러 뜬 대화상자에서 index 번째를 고른다.
    private static void pick(Activity a, int id, int index) {
        click(a, id);
        // The index is the item position in the list of the dialog the click opened.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Takes the next intent the activity started and checks its target class; with no started
        // activity the assertion cannot pass.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static GoodsEntity2 goods(String code) {
        GoodsDBHelper2 helper = new GoodsDBHelper2(RuntimeEnvironment.getApplication());
        // For a missing code this still returns an entity whose code getter gives null, which the
        // register tests use to check that nothing was saved.
        GoodsEntity2 g = helper.getGoods(code);
        helper.dbClose();
        return g;
    }

    private static Trades trade(String code) {
        TradeDBHelper helper = new TradeDBHelper(RuntimeEnvironment.getApplication());
        Trades t = helper.getTrade(code);
        helper.dbClose();
        return t;
    }

    private static void fillGoods(Activity a, String code, String name, String in, String out) {
        type(a, R.id.editCode, code);
        type(a, R.id.editName, name);
        // Spec is built from the code argument as given, so it is not filtered like the code
        // field.
        type(a, R.id.editSpec, "M" + code);
        type(a, R.id.editUnit, "EA");
        type(a, R.id.edit_inPrice, in);
        type(a, R.id.edit_outPrice, out);
    }

    @Test
    public void goodsList_emptyThenAddTwoThenTapOpensUpdate() {
        ActivityController<Listview_Display3> list = Robolectric.buildActivity(Listview_Display3.class).setup();
        Listview_Display3 a = list.get();
        ListView lv = a.findViewById(R.id.mList);
        TextView empty = a.findViewById(android.R.id.empty);
        assertEquals(s(R.string.title3), text(a.getWindow().getDecorView(), R.id.TITLE_TEXT));
        assertEquals(0, lv.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(s(R.string.list_empty), empty.getText().toString());

        // The add button starts Register_Goods; building the screen from that intent follows the
        // real navigation.
        click(a, R.id.add_btn);
        Register_Goods reg = Robolectric.buildActivity(Register_Goods.class, next(a, Register_Goods.class)).setup().get();
        fillGoods(reg, "B2", "볼트", "5000", "6000");
        // RIGHT_BUTTON saves and keeps the form open, so the next fillGoods overwrites the fields
        // for a second item.
        click(reg, R.id.RIGHT_BUTTON);
        fillGoods(reg, "A1", "너트", "1200", "1500");
        click(reg, R.id.RIGHT_BUTTON);
        // LEFT_BUTTON closes the register screen.
        click(reg, R.id.LEFT_BUTTON);
        assertTrue(reg.isFinishing());

        // Pausing and resuming makes the list reload from the database, which is when the two new
        // rows appear.
        list.pause().resume();
        assertEquals(2, lv.getCount());
        assertEquals(View.GONE, empty.getVisibility());
        View row = lv.getAdapter().getView(0, null, lv);
        // A1 comes first although B2 was saved first.
        assertEquals("A1", text(row, R.id.mCode));
        assertEquals("너트", text(row, R.id.mName));
        assertEquals("규격: MA1", text(row, R.id.mSpec));
        assertEquals("단위: EA", text(row, R.id.mUnit));
        // The typed 1200 is shown with a thousands separator after the label prefix.
        assertEquals("입고가: 1,200", text(row, R.id.mInPrice));
        assertEquals("출고가: 1,500", text(row, R.id.mOutPrice));
        assertEquals("볼트", text(lv.getAdapter().getView(1, null, lv), R.id.mName));

        // Position 1 is B2, whose code is passed to the update screen as the p_id extra.
        lv.performItemClick(null, 1, 1);
        assertEquals("B2", next(a, Update_Goods.class).getStringExtra("p_id"));
    }

    @Test
    public void registerGoods_requiredFieldsDialogSaveAndDuplicate() {
        Register_Goods a = Robolectric.buildActivity(Register_Goods.class).setup().get();
        assertEquals(s(R.string.title7), text(a.getWindow().getDecorView(), R.id.TITLE_TEXT));
        // 코드는 영문/숫자만: "G-1" 은 걸러져 빈 코드로 남는다.
        fillGoods(a, "G-1", "볼트", "12000", "15000");
        click(a, R.id.RIGHT_BUTTON);
        // With an empty code the save stops at the code error and nothing is written.
        assertEquals(s(R.string.msg51), error(a, R.id.editCode).toString());
        assertNull(goods("G-1").getGoods_code());

        type(a, R.id.editCode, "G1");
        type(a, R.id.edit_outPrice, "");
        click(a, R.id.RIGHT_BUTTON);
        // Once the code is valid its error clears, and the check moves on to the empty out price.
        assertNull(error(a, R.id.editCode));
        assertEquals(s(R.string.msg54), error(a, R.id.edit_outPrice).toString());
        assertNull(goods("G1").getGoods_code());

        type(a, R.id.edit_outPrice, "15000");
        // The in price typed as 12000 now reads 12,000.
        assertEquals("12,000", ((EditText) a.findViewById(R.id.edit_inPrice)).getText().toString());
        // Item 1 of the use dialog is use_no.
        pick(a, R.id.mUse, 1);
        assertEquals(s(R.string.use_no), text(a.getWindow().getDecorView(), R.id.mUse));
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg56), ShadowToast.getTextOfLatestToast());
        GoodsEntity2 g = goods("G1");
        assertEquals("볼트", g.getGoods_name());
        // MG-1 shows the spec kept the hyphen that the code filter removed.
        assertEquals("MG-1", g.getSpec());
        assertEquals("12,000", g.getIn_price());
        assertEquals("15,000", g.getOut_price());
        assertEquals(s(R.string.use_no), g.getYesno());

        // 두 번째 품목: 사용여부를 고르지 않으면 기본값(사용)으로 저장되어 입출고 선택 목록에 나온다.
        Register_Goods b = Robolectric.buildActivity(Register_Goods.class).setup().get();
        fillGoods(b, "G2", "너트", "300", "450");
        click(b, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg56), ShadowToast.getTextOfLatestToast());
        assertEquals(s(R.string.use_yes), goods("G2").getYesno());
        GoodsDBHelper2 helper = new GoodsDBHelper2(b);
        // Only G2 counts, since G1 was saved as use_no.
        assertEquals(1, helper.getGoodsListCombo().size());
        helper.dbClose();

        // 이미 있는 코드
        type(b, R.id.editName, "다른 이름");
        // The form still holds code G2, so this save hits the duplicate check: msg57 is shown and
        // the stored name stays 너트.
        click(b, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg57), ShadowToast.getTextOfLatestToast());
        assertEquals("너트", goods("G2").getGoods_name());
    }

    @Test
    public void updateGoods_codeLockedNameRequiredSaveReturns() {
        Register_Goods reg = Robolectric.buildActivity(Register_Goods.class).setup().get();
        fillGoods(reg, "U1", "와셔", "100", "200");
        click(reg, R.id.RIGHT_BUTTON);
        fillGoods(reg, "U2", "스프링", "700", "900");
        click(reg, R.id.RIGHT_BUTTON);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Update_Goods.class).putExtra("p_id", "U2");
        Update_Goods a = Robolectric.buildActivity(Update_Goods.class, intent).setup().get();
        assertEquals(s(R.string.title9), text(a.getWindow().getDecorView(), R.id.TITLE_TEXT));
        EditText code = a.findViewById(R.id.editCode);
        // The screen loads the record named by p_id, and the code field is disabled so the key
        // cannot be edited.
        assertEquals("U2", code.getText().toString());
        assertFalse(code.isEnabled());
        assertEquals("스프링", ((EditText) a.findViewById(R.id.editName)).getText().toString());

        type(a, R.id.editName, "");
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg52), error(a, R.id.editName).toString());
        // A failed check leaves the screen open.
        assertFalse(a.isFinishing());

        type(a, R.id.editName, "큰 스프링");
        type(a, R.id.edit_inPrice, "");
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg53), error(a, R.id.edit_inPrice).toString());

        type(a, R.id.edit_inPrice, "1500");
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg64), ShadowToast.getTextOfLatestToast());
        // A successful update finishes the screen; only U2 changes, and U1 keeps its name.
        assertTrue(a.isFinishing());
        GoodsEntity2 g = goods("U2");
        assertEquals("큰 스프링", g.getGoods_name());
        assertEquals("1,500", g.getIn_price());
        assertEquals("와셔", goods("U1").getGoods_name());
    }

    private static void fillTrade(Activity a, String code, String name) {
        type(a, R.id.editCode, code);
        type(a, R.id.editName, name);
        type(a, R.id.editCeo, "홍길동");
        type(a, R.id.editTel, "02-123-4567");
        // Email is built from the code, so each partner gets a different one.
        type(a, R.id.editEmail, code + "@example.com");
        type(a, R.id.editAddress, "서울");
    }

    @Test
    public void tradesList_emptyThenAddTwoThenTapOpensUpdate() {
        ActivityController<Listview_Trades> list = Robolectric.buildActivity(Listview_Trades.class).setup();
        Listview_Trades a = list.get();
        ListView lv = a.findViewById(R.id.mList);
        TextView empty = a.findViewById(android.R.id.empty);
        assertEquals(0, lv.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        click(a, R.id.add_btn);
        Register_Trade reg = Robolectric.buildActivity(Register_Trade.class, next(a, Register_Trade.class)).setup().get();
        fillTrade(reg, "T1", "대한상사");
        click(reg, R.id.RIGHT_BUTTON);
        fillTrade(reg, "T2", "민국상회");
        click(reg, R.id.RIGHT_BUTTON);
        click(reg, R.id.LEFT_BUTTON);
        assertTrue(reg.isFinishing());

        list.pause().resume();
        assertEquals(2, lv.getCount());
        assertEquals(View.GONE, empty.getVisibility());
        // Position 1 holds T2, the second one saved; each row text carries a label prefix.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("T2", text(row, R.id.mCode));
        assertEquals("민국상회", text(row, R.id.mName));
        assertEquals("대표자: 홍길동", text(row, R.id.mCeo));
        assertEquals("전화: 02-123-4567", text(row, R.id.mTel));
        assertEquals("이메일: T2@example.com", text(row, R.id.mEmail));

        lv.performItemClick(null, 1, 1);
        assertEquals("T2", next(a, Update_Trade.class).getStringExtra("p_id"));
    }

    @Test
    public void registerTrade_requiredFieldsDefaultsDialogsAndDuplicate() {
        Register_Trade a = Robolectric.buildActivity(Register_Trade.class).setup().get();
        assertEquals(s(R.string.title8), text(a.getWindow().getDecorView(), R.id.TITLE_TEXT));
        fillTrade(a, "", "대한상사");
        click(a, R.id.RIGHT_BUTTON);
        // An empty code gives msg58 on the code field.
        assertEquals(s(R.string.msg58), error(a, R.id.editCode).toString());
        type(a, R.id.editCode, "T1");
        type(a, R.id.editName, "");
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg59), error(a, R.id.editName).toString());
        // A Trades with a null trade_code means the lookup found nothing, so neither failed save
        // wrote a row.
        assertNull(trade("T1").trade_code);

        // 기본값: 사용여부 msg55, 거래구분 msg60
        type(a, R.id.editName, "대한상사");
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg61), ShadowToast.getTextOfLatestToast());
        Trades t = trade("T1");
        assertEquals("대한상사", t.trade_name);
        assertEquals("02-123-4567", t.telephone);
        assertEquals(s(R.string.use_yes), t.yesno);
        // Without touching the dialogs, use is stored as use_yes and gubun as the msg60 text.
        assertEquals(s(R.string.msg60), t.gubun);

        // 두 번째 거래처: 대화상자에서 거래구분과 사용여부를 고른다.
        fillTrade(a, "T2", "민국상회");
        // Item 1 of the gubun dialog is mchul and item 1 of the use dialog is use_no.
        pick(a, R.id.mGubun, 1);
        pick(a, R.id.mUse, 1);
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg61), ShadowToast.getTextOfLatestToast());
        t = trade("T2");
        assertEquals(s(R.string.mchul), t.gubun);
        assertEquals(s(R.string.use_no), t.yesno);
        TradeDBHelper helper = new TradeDBHelper(a);
        // T2 is use_no, so only T1 is in the combo list.
        assertEquals(1, helper.getTradeListCombo().size());
        helper.dbClose();

        // The form still holds code T2, so saving again is a duplicate and gives msg62.
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg62), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateTrade_nameRequiredSaveReturnsAndNothingUpdated() {
        Register_Trade reg = Robolectric.buildActivity(Register_Trade.class).setup().get();
        fillTrade(reg, "T1", "대한상사");
        click(reg, R.id.RIGHT_BUTTON);
        fillTrade(reg, "T2", "민국상회");
        click(reg, R.id.RIGHT_BUTTON);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Update_Trade.class).putExtra("p_id", "T1");
        Update_Trade a = Robolectric.buildActivity(Update_Trade.class, intent).setup().get();
        assertEquals(s(R.string.title10), text(a.getWindow().getDecorView(), R.id.TITLE_TEXT));
        assertFalse(a.findViewById(R.id.editCode).isEnabled());
        // The gubun stored by default is shown back as the msg60 text.
        assertEquals(s(R.string.msg60), text(a.getWindow().getDecorView(), R.id.mGubun));
        type(a, R.id.editName, "");
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg59), error(a, R.id.editName).toString());
        assertFalse(a.isFinishing());

        type(a, R.id.editName, "대한무역");
        // Item 0 of the gubun dialog is mip.
        pick(a, R.id.mGubun, 0);
        click(a, R.id.RIGHT_BUTTON);
        assertEquals(s(R.string.msg66), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("대한무역", trade("T1").trade_name);
        assertEquals(s(R.string.mip), trade("T1").gubun);
        // Only T1 changed.
        assertEquals("민국상회", trade("T2").trade_name);

        // 없는 코드로 열린 화면은 저장해도 바뀐 행이 없다.
        intent.putExtra("p_id", "X9");
        // The same intent is reused with the new p_id, so this screen opens on a code that has no
        // row.
        Update_Trade b = Robolectric.buildActivity(Update_Trade.class, intent).setup().get();
        type(b, R.id.editName, "없는 거래처");
        click(b, R.id.RIGHT_BUTTON);
        // Saving here shows msg67, the toast for an update that changed no row.
        assertEquals(s(R.string.msg67), ShadowToast.getTextOfLatestToast());
    }
}
