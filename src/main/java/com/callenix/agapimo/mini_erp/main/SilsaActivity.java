/*
 * Records an entered quantity for one item as its new stock figure for the current month. A form
 * of widget rows sends each edited value to dataModify, which builds up a History with the item,
 * its input price, the quantity and their product. On save, check validates those fields and
 * requires the chosen date to fall in the current month. addHistory then writes the History and
 * adjusts the month's Stock row in one transaction, and send hands off to MyReceiver. The shared
 * history and before_date fields carry state from the edit callbacks to the save path, so fields
 * can be entered in any order.
 */
package com.callenix.agapimo.mini_erp.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.adapter.BasicInfoAdapter;
import com.callenix.agapimo.mini_erp.db.GoodsDBHelper2;
import com.callenix.agapimo.mini_erp.db.InventoryDBHelper;
import com.callenix.agapimo.mini_erp.impl.DataChangeListener;
import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.models.Stock;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;
import com.callenix.agapimo.mini_erp.utils.MyReceiver;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;
import com.callenix.agapimo.mini_erp.utils.StringUtils;
import com.callenix.agapimo.mini_erp.widget.BaseInfoWidget;

import java.util.ArrayList;
import java.util.List;

public class SilsaActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,DataChangeListener {

    private static final String TAG = SilsaActivity.class.getSimpleName();


    /**
     * 성공여부
     */
    final boolean[] result = {false};

    /**
     * 컨텍스트
     */
    private Context context;

    /**
     * 리스트뷰를 그려주는 컨텐츠
     */
    private BasicInfoAdapter adapter;

    /**
     * 리스트 아이템
     */
    private List<BasicInfoAdapter.Info> infoList;

    /**
     * 클라이언트 정보 넣을 레이아웃
     */
    private LinearLayout baseInfoLayout;

    /**
     * Date from the first row, set by dataModify or read from that row's widget in check if it was
     * never edited; its first seven characters become the month key.
     */
    private String before_date;

    /**
     * 저장키
     */
    private String saved_key;
    /**
     * Single record filled across dataModify calls and written by addHistory; nothing here resets
     * it between saves.
     */
    private History history = new History();

    /**
     * 제목
     */
    private TextView titleText;
    /**
     * 왼쪽 버튼
     */
    private ImageView leftBtn;
    /**
     * 오른쪽 버튼
     */
    private ImageView rightBtn;

    /**
     * Used only for the price lookup in dataModify, and closed right after each lookup.
     */
    private GoodsDBHelper2 goodsDbHelper2;
    /**
     * Created fresh on each save in addHistory and closed in its finally block.
     */
    private InventoryDBHelper inventoryDBHelper;


    /**
     * 리스트뷰 안에 들어갈 아이템들을 직접 만들어야 함
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_inventory);
        context = this;
        // The adapter must exist before init, because displayClientInfo hands it the row list and
        // refreshClientInfo asks it for each row view.
        adapter = new BasicInfoAdapter(this ,"rent","client_module");
        infoList = new ArrayList<BasicInfoAdapter.Info>();
        init();
        setTitle();
    }

    private void init(){
        titleText = findViewById(R.id.TITLE_TEXT);
        leftBtn = findViewById(R.id.LEFT_BUTTON);
        rightBtn = findViewById(R.id.RIGHT_BUTTON);
        baseInfoLayout = findViewById(R.id.rent_base_info);
        goodsDbHelper2 = new GoodsDBHelper2(context);
        // Rows must be listed before they are laid out, and baseInfoLayout must already be found
        // by then.
        displayClientInfo();
        refreshClientInfo();

    }

    private void setTitle(){
        titleText.setText(getResources().getString(R.string.title11));
        leftBtn.setVisibility(View.VISIBLE);
        // Both header buttons route to this activity's onClick, which tells them apart by view id.
        leftBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.button_save);
        rightBtn.setOnClickListener(this);
    }

    /**
     * 리스트안에 들어갈 각각의 아이템을 모두 넣는다.
     */
    private void displayClientInfo(){
        // First row is the date, prefilled by DateFormatUtils.getFileName(); its title desc15 is
        // what dataModify matches for before_date and what check looks up as a view tag.
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc15),0, DateFormatUtils.getFileName()));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc2), 0));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc5), 1, InputType.TYPE_CLASS_NUMBER));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc7), 4));

        adapter.setContentList(infoList); //contentview 에 리스트 정보를 저장시킨다.
    }

    /**
     * 위에서 만든 리스트를 레이아웃에 추가한다.
     */
    private void refreshClientInfo() {
        int count = infoList.size();
        for(int i=0; i < count ; i++){
            // Each row is built with no recycled view and no parent, and the loop adds two
            // children per row, the row itself and a one-pixel dotted divider.
            View view = adapter.getView(i,null,null);
            baseInfoLayout.addView(view); //하나하나씩 레이아웃에 추가
            View v = new View(this);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , 1));
            v.setBackgroundResource(R.drawable.dotted_line);
            baseInfoLayout.addView(v); //점선라인 추가.
        }

    }


    /**
     * 리스트 뷰 클릭시 형태 리스너
     * @param v
     */
    @Override
    public void onItemClick(AdapterView<?> v, View parent, int pos, long id) {
    }

    /**
     * 데이터 값을 가져옴
     * @param title
     * @param value
     * @param obj
     */
    @Override
    public void dataModify(String title, String value, String obj) {
        // Set on every callback, whichever field changed.
        history.gubun = getResources().getString(R.string.desc16);

        //STEP 1: 품목코드
        if(StringUtils.deleteBlank(title).equals(getResources().getString(R.string.desc8))){
            // The value is expected as code, space, dash, space, name: for "P01 - Pen" the dash is
            // at 4, so the code is "P01" and the name, from index 6, is "Pen"; a value with no
            // dash makes substring throw.
            history.goods_code = value.substring(0, value.indexOf("-")-1);
            history.goods_name = value.substring(value.indexOf("-")+2);
            if ( history.goods_code != null && !history.goods_code.equals("") ) {
                // The price is read with the flag "I"; if it comes back null or empty, amount
                // stays unset and check stops at the amount step.
                history.unit_price = goodsDbHelper2.getPrice(history.goods_code, "I");
                goodsDbHelper2.dbClose();
                // A quantity entered before the item is priced again at this item's price.
                if(history.unit_price != null && !history.unit_price.equals("") &&
                        history.qty != null && !history.qty.equals("")) {
                    history.amount = getTotalMoney(history);
                }
            }
        }

        //STEP 2: 수량
        if(StringUtils.deleteBlank(title).equals(getResources().getString(R.string.qty1))){
            history.qty = value;
            // Amount is computed once both the quantity and an item with a price are in; the item
            // branch above does the same, so either may come first.
            if(history.unit_price != null && !history.unit_price.equals("") &&
                    history.qty != null && !history.qty.equals("")) {
                history.amount = getTotalMoney(history);
            }
        }

        //STEP 3: 전기날짜
        if(StringUtils.deleteBlank(title).equals(getResources().getString(R.string.desc15))){
            // Kept outside history because it becomes proc_date only at save time.
            before_date = value;
        }
    }

    /**
     * 총 구매금액 구하기: [단가 X 수량]
     * @param rs
     * @return
     */
    private String getTotalMoney(History rs) {
        String result;

        // Only the price has commas removed: price "1,500" and qty "3" give 1500 x 3 = 4500.0,
        // which convertFormat turns back into text; text Double.valueOf cannot parse throws
        // NumberFormatException.
        double in = Double.valueOf(rs.unit_price.replaceAll(",", ""));
        double ea = Double.valueOf(rs.qty);
        double total = in * ea;
        result = StringUtils.convertFormat(total);
        return result;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.LEFT_BUTTON:
                finish();
                break;
            case R.id.RIGHT_BUTTON:
                // Nothing is written unless every step in check passes.
                check(history);
                break;
        }
    }

    /**
     * 입력데이터 체크
     */
    private void check(History rs){

        //STEP 1: 품목코드
        if(StringUtils.isEmpty(rs.goods_code)){
            // Each failing step shows its message and returns, so only the first missing field is
            // reported.
            ShowUtil.toastErr(context, getResources().getString(R.string.msg14));
            return;
        }
        //STEP 2: 수량
        if(StringUtils.isEmpty(rs.qty)){
            ShowUtil.toastErr(context, getResources().getString(R.string.msg16));
            return;
        }
        //STEP 3: 총매입금액
        if(StringUtils.isEmpty(rs.amount)){
            ShowUtil.toastErr(context, getResources().getString(R.string.msg17));
            return;
        }
        //STEP 4: 전기날짜
        if(StringUtils.isEmpty(before_date)){
            // With no date edit, the value comes from the first row's widget, found by its desc15
            // tag, which must be a BaseInfoWidget for this cast.
            before_date = ((BaseInfoWidget)baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc15))).getValue();
        }

        //STEP 5: 전기날짜가 당월기분인지 체크
        String curent_date = DateFormatUtils.getCurrentYYMM();
        // The first seven characters of the date must equal DateFormatUtils.getCurrentYYMM(), so
        // other months are rejected; the same seven characters key the Stock row in addStock.
        if(!curent_date.equals(before_date.substring(0, 7))) {
            ShowUtil.toastErr(context, getResources().getString(R.string.msg18));
            return;
        }
        //STEP 6: write database
        addHistory();
        //STEP 7: send
        send();
    }


    /**
     * Writes the history and the stock change together: the transaction is marked successful only
     * when the insert and addStock both return a positive result, so a failed stock step leaves
     * the history insert uncommitted too.
     */
    private void addHistory() {
        // before_date is turned into a long by parseDateToLong2 and stored as text; the trade
        // fields are left blank.
        history.proc_date = String.valueOf(DateFormatUtils.parseDateToLong2(before_date));
        history.trade_code = "";
        history.trade_name = "";

        inventoryDBHelper = new InventoryDBHelper(this);
        inventoryDBHelper.beginTransaction();

        try {
            if (inventoryDBHelper.insertHistory(history) > 0) {
                if (addStock() > 0) {
                    inventoryDBHelper.setTransactionSuccessful();
                    ShowUtil.toast(context, getResources().getString(R.string.msg35));
                } else {
                    ShowUtil.toastErr(this, getResources().getString(R.string.msg36));
                }


            } else {
                ShowUtil.toastErr(this, getResources().getString(R.string.msg37));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null", so a toast is
            // always shown.
            ShowUtil.toastErr(this, String.valueOf(e.getMessage()));
            inventoryDBHelper.endTransaction();
        } finally {
            // Runs on every path, ending the transaction and closing the helper created at the
            // start of this call.
            inventoryDBHelper.endTransactionFinally();
            inventoryDBHelper.dbClose();
        }

    }

    /**
     * Updates or creates the Stock row for this item and month, returning the helper's result, or
     * 0 when no write ran.
     */
    private long addStock() {
        long r = 0;
        String yyyymm = before_date.substring(0, 7);
        Stock stock = inventoryDBHelper.getStock(yyyymm, history.goods_code);

        // A non-null goods_code on the returned Stock is taken to mean the month row already
        // exists.
        if(stock.goods_code != null ) {
            stock.month = yyyymm;
            stock.goods_code = history.goods_code;
            stock.goods_name = history.goods_name;

            // Old end quantity plus any earlier change, minus the entered quantity: end 10, change
            // 0, entered 8 gives change 2.
            stock.change_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock.end_qty) + StringUtils.convertDoubleFormated(stock.change_qty)
                    - StringUtils.convertDoubleFormated(history.qty));

            double avgPrice;
            // Kept before end_amount is overwritten below, for the change_amount step.
            String amount = stock.end_amount;
            // Average price is end amount over end quantity, falling back to the entered unit
            // price when the end quantity is "" or "0" or the average is negative: 1000 over 10
            // gives 100.
            if (stock.end_qty.equals("") || stock.end_qty.equals("0")) {
                avgPrice = StringUtils.convertDoubleFormated(history.unit_price);
            } else {
                avgPrice = StringUtils.convertDoubleFormated(stock.end_amount)
                        / StringUtils.convertDoubleFormated(stock.end_qty);
                if (avgPrice < 0) avgPrice = StringUtils.convertDoubleFormated(history.unit_price);
            }

            // The entered quantity replaces the end quantity and is valued at the average, 8 x 100
            // = 800; change_amount then becomes 1000 + 0 - 800 = 200.
            stock.end_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(history.qty));
            stock.end_amount = StringUtils.convertFormat(avgPrice * StringUtils.convertDoubleFormated(history.qty));
            stock.change_amount = StringUtils.convertFormat(StringUtils.convertDoubleFormated(amount) + StringUtils.convertDoubleFormated(stock.change_amount)
                    - StringUtils.convertDoubleFormated(stock.end_amount));

            r = inventoryDBHelper.updateSILSA(stock);
        }else{
            // With no month row, a new one gets every opening figure "0", then the entered
            // quantity and amount negated as change values, then the entered quantity and amount
            // as given.
            String change_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(history.qty)*-1);
            String change_amount = StringUtils.convertFormat(StringUtils.convertDoubleFormated(history.amount)*-1);

            //inventory 기초정보 들어간다.
            Stock newStock = new Stock(yyyymm, history.goods_code, history.goods_name, "0", "0", "0", "0",
                    "0", "0", "0", "0", "0", "0",
                    change_qty, change_amount,
                    history.qty, history.amount);

            r = inventoryDBHelper.insertStock(newStock);
        }
        return r;
    }

    public static void scrollToBottom(final View scroll, final View inner) {

        // Posting to a Handler on the calling thread's Looper defers the scroll to a later
        // message, so heights measured after layout are used.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                if (scroll == null || inner == null) {
                    return;
                }

                // Distance is content height minus visible height: 1200 - 800 = 400; shorter
                // content gives a negative value, clamped to 0.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();

                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    /**
     * check calls this after addHistory whatever its outcome; the work itself is in
     * MyReceiver.balance.
     */
    public void send() {
        MyReceiver rr = new MyReceiver(this);
        rr.balance();
    }
}
