/*
 * Builds a return-entry form from labelled rows, gathers each edited value into one shared History
 * record through dataModify, and saves it when the save button is pressed. Choosing a goods item
 * or a return type looks up the item's in and out prices and fills the price row, and price or
 * quantity edits recompute the total. On save, check validates the record and the date's month.
 * Then addHistory inserts the history and, in the same database transaction, addStock updates or
 * creates that item's monthly stock row, after which send runs. The in_price and before_date
 * fields carry values from the edit callbacks into the save path.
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
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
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

public class BanpumActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, DataChangeListener {
    private static final String TAG = BanpumActivity.class
            .getSimpleName();
    private ImageView leftBtn;
    private ImageView rightBtn;
    private TextView titleText;

    private LinearLayout baseInfoLayout;
    private List<BasicInfoAdapter.Info> infoList;
    private BasicInfoAdapter adapter;
    private Context context;

    private List<GoodsEntity2> goodsList;
    private List<TradeEntity> tradeList;
    private GoodsDBHelper2 goodsDbHelper2;
    /**
     * Single record filled field by field as dataModify receives edits; check, addHistory and
     * addStock all read this same instance.
     */
    private History history = new History();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_inventory);
        this.context = this;
        // The adapter and infoList must exist before init, because init calls displayClientInfo
        // and refreshClientInfo, which fill and render them.
        adapter = new BasicInfoAdapter(this, "rent", "client_module");
        infoList = new ArrayList<BasicInfoAdapter.Info>();
        init();
        // Runs after init because it uses the title and button views that init looks up.
        setTitle();
    }

    private void init() {
        titleText = findViewById(R.id.TITLE_TEXT);
        leftBtn = findViewById(R.id.LEFT_BUTTON);
        rightBtn = findViewById(R.id.RIGHT_BUTTON);

        baseInfoLayout = findViewById(R.id.rent_base_info);
        goodsDbHelper2 = new GoodsDBHelper2(context);

        displayClientInfo();
        refreshClientInfo();
    }

    /**
     * Purchase price of the chosen goods, stored by dataModify; addStock reads it for the
     * outgoing-return valuation, so it stays null until a goods item has been picked.
     */
    private String in_price;

    private void setTitle() {
        titleText.setText(getResources().getString(R.string.mgmt_return));
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setBackgroundResource(R.drawable.button_save);
        rightBtn.setOnClickListener(this);
    }

    private void displayClientInfo() {

        // Rows are added in display order; refreshClientInfo renders them in this same order, and
        // dataModify and check find their widgets by these label strings used as view tags.
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc13), 0));
        // The date row starts with the value from DateFormatUtils.getFileName(), which check falls
        // back to when the user never edits the date.
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc12), 0,
                DateFormatUtils.getFileName()));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc2), 0));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc3), 0));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc4), 1));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc5), 1, InputType.TYPE_NUMBER_FLAG_SIGNED));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc6), 1));
        infoList.add(new BasicInfoAdapter.Info(getResources().getString(R.string.desc7), 4));

        adapter.setContentList(infoList);

    }

    private void refreshClientInfo() {
        // Each row view comes from the adapter with no recycled view, followed by a full-width,
        // one-pixel dotted separator, so the last row also gets a separator.
        for (int i = 0; i < infoList.size(); i++) {

            baseInfoLayout.addView(adapter.getView(i, null, null));
            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            view.setBackgroundResource(R.drawable.dotted_line);

            baseInfoLayout.addView(view);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * Date entered in the date row; check fills it from the widget if empty, and addHistory and
     * addStock take the month and the processing time from it.
     */
    private String before_date;
    @Override
    public void dataModify(String tag, String text, String extra) {
        // Tags are compared after StringUtils.deleteBlank, so spacing differences in a label do
        // not stop a match.
        if (StringUtils.deleteBlank(tag).equals(getResources().getString(R.string.desc13))) {
            history.gubun = text;
            // A price is only filled in once a goods item is known; the helper is closed after
            // each pair of "I" and "O" lookups.
            if (history.goods_code != null && !history.goods_code.equals("")) {
                in_price = goodsDbHelper2.getPrice(history.goods_code, "I");
                String out_price = goodsDbHelper2.getPrice(history.goods_code, "O");
                goodsDbHelper2.dbClose();

                BaseInfoWidget goodsWidget = baseInfoLayout
                        .findViewWithTag(getResources().getString(R.string.desc4));
                // Return type rtn_in (ignoring case) takes the in price; any other type takes the
                // out price, and both the record and the price widget get it.
                if (history.gubun.equalsIgnoreCase(getResources().getString(R.string.rtn_in))) {
                    history.unit_price = in_price;
                    goodsWidget.setValue(in_price);
                } else {
                    history.unit_price = out_price;
                    goodsWidget.setValue(out_price);
                }
            }
        }

        if (StringUtils.deleteBlank(tag).equals(getResources().getString(R.string.desc8))) {
            // Expects text shaped like "A001 - Widget": the code stops one character before the
            // dash and the name starts two after it, giving "A001" and "Widget"; text with no dash
            // makes substring throw.
            history.goods_code = text.substring(0, text.indexOf("-") - 1);
            history.goods_name = text.substring(text.indexOf("-") + 2);
            if (history.goods_code != null && !history.goods_code.equals("")) {
                in_price = goodsDbHelper2.getPrice(history.goods_code, "I");
                String out_price = goodsDbHelper2.getPrice(history.goods_code, "O");
                goodsDbHelper2.dbClose();

                BaseInfoWidget goodsWidget = baseInfoLayout
                        .findViewWithTag(getResources().getString(R.string.desc4));
                // the return type may not be chosen yet
                if (history.gubun != null
                        && history.gubun.equalsIgnoreCase(getResources().getString(R.string.rtn_in))) {
                    history.unit_price = in_price;
                    goodsWidget.setValue(in_price);
                } else {
                    history.unit_price = out_price;
                    goodsWidget.setValue(out_price);
                }
            }
        }

        if (StringUtils.deleteBlank(tag).equals(getResources().getString(R.string.desc9))) {
            history.trade_code = text.substring(0, text.indexOf("-") - 1);
            history.trade_name = text.substring(text.indexOf("-") + 2);
        }

        if (StringUtils.deleteBlank(tag).equals(getResources().getString(R.string.desc10))) {
            history.unit_price = text;
            // The total is only recomputed when both price and quantity are non-empty, and the
            // result is written to both the total widget and history.amount.
            if (history.unit_price != null && !history.unit_price.equals("") && history.qty != null && !history.qty.equals("")) {
                BaseInfoWidget total = baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc6));
                String total_amount = getTotalMoney(history);
                total.setValue(total_amount);
                history.amount = total_amount;
            }
        }

        if (StringUtils.deleteBlank(tag).equals(getResources().getString(R.string.qty1))) {
            history.qty = text;
            // Same recomputation as a price edit, so whichever of price or quantity is entered
            // last produces the total.
            if (history.unit_price != null && !history.unit_price.equals("") && history.qty != null && !history.qty.equals("")) {
                BaseInfoWidget total = baseInfoLayout.findViewWithTag(getResources().getString(R.string.desc6));
                String total_amount = getTotalMoney(history);
                total.setValue(total_amount);
                history.amount = total_amount;
            }
        }

        if (StringUtils.deleteBlank(tag).equals(getResources().getString(R.string.desc11))) {
            // A direct edit of the amount overrides the computed total until price or quantity
            // changes again.
            history.amount = text;
        }

        if (StringUtils.deleteBlank(tag).equals(getResources().getString(R.string.desc12))) {
            before_date = text;
        }
    }

    private String getTotalMoney(History history) {
        // Commas are stripped before parsing, so "1,200" with quantity "3" gives 1200 × 3 = 3600,
        // then formatted by StringUtils.convertFormat; a non-numeric price makes Double.valueOf
        // throw.
        double unit_price = Double.valueOf(history.unit_price.replaceAll(",", ""));
        double qty = StringUtils.convertDoubleFormated(history.qty);
        String total_amount = StringUtils
                .convertFormat(unit_price * qty);
        return total_amount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LEFT_BUTTON:
                finish();
                break;
            case R.id.RIGHT_BUTTON:
                check(history);
                break;
            default:
                break;
        }
    }

    private InventoryDBHelper inventoryDBHelper;
    /**
     * Checks run in a fixed order and stop at the first missing field with its own error toast;
     * trade code and date are not required because they fall back to the widget values.
     */
    private void check(History history) {
        if (StringUtils.isEmpty(history.gubun)) {
            ShowUtil.toastErr(context, getResources().getString(R.string.msg23));
            return;
        }
        if (StringUtils.isEmpty(history.goods_code)) {
            ShowUtil.toastErr(context, getResources().getString(R.string.msg14));
            return;
        }
        if (StringUtils.isEmpty(history.unit_price)) {
            ShowUtil.toastErr(context, getResources().getString(R.string.msg15));
            return;
        }
        if (StringUtils.isEmpty(history.qty)) {
            ShowUtil.toastErr(context, getResources().getString(R.string.msg16));
            return;
        }
        if (StringUtils.isEmpty(history.amount)) {
            ShowUtil.toastErr(context, getResources().getString(R.string.msg17));
            return;
        }
        if (StringUtils.isEmpty(history.trade_code)) {
            history.trade_code = ((BaseInfoWidget) baseInfoLayout
                    .findViewWithTag(getResources().getString(R.string.desc3))).getValue();
        }

        if (StringUtils.isEmpty(before_date)) {
            before_date = ((BaseInfoWidget) baseInfoLayout
                    .findViewWithTag(getResources().getString(R.string.desc12))).getValue();
        }

        String today = DateFormatUtils.getCurrentYYMM();
        // Only entries whose first seven date characters equal DateFormatUtils.getCurrentYYMM()
        // are accepted, so returns can only be posted in the current month.
        String in_date = before_date.substring(0, 7);

        if (!today.equals(in_date)) {
            ShowUtil.toastErr(context, getResources().getString(R.string.msg18));
            return;
        }

        addHistory();

        // Runs after addHistory whatever the outcome of the save, because addHistory reports
        // failures only through toasts.
        send();
    }

    private void addHistory() {
        long result;
        long stock;
        // The processing time is taken from the entered date, not the current time.
        history.proc_date = String.valueOf(DateFormatUtils.parseDateToLong2(before_date));

        // Created here and kept in a field because addStock, called inside the transaction, uses
        // the same helper.
        inventoryDBHelper = new InventoryDBHelper(this);
        inventoryDBHelper.beginTransaction();
        try {
            result = inventoryDBHelper.insertHistory(history);
            // The transaction is marked successful only when both the history insert and the stock
            // write return a positive result; otherwise nothing is committed.
            if (result > 0) {
                stock = addStock();
                if (stock > 0) {
                    inventoryDBHelper.setTransactionSuccessful();
                    ShowUtil.toast(context, getResources().getString(R.string.msg24));
                } else {
                    ShowUtil.toastErr(this, getResources().getString(R.string.msg25));
                }
            } else {
                ShowUtil.toastErr(this,getResources().getString(R.string.msg26));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShowUtil.toastErr(this,String.valueOf(e.getMessage()));
            inventoryDBHelper.endTransaction();
        } finally {
            // Runs on every path to end the transaction and close the database, including after
            // the catch block has already called endTransaction.
            inventoryDBHelper.endTransactionFinally();
            inventoryDBHelper.dbClose();
        }
    }

    private long addStock() {
        String month = before_date.substring(0, 7);

        // A row found for this month and item is detected by a non-null goods_code; otherwise a
        // new stock row is created.
        Stock stock1 = inventoryDBHelper.getStock(month, history.goods_code);

        if (stock1.goods_code != null) {
            stock1.month = month;
            stock1.goods_code = history.goods_code;
            stock1.goods_name = history.goods_name;

            if (history.gubun.equals(getResources().getString(R.string.rtn_in))) {
                stock1.inbad_amount = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock1.inbad_amount) + StringUtils.convertDoubleFormated(history.amount));
                stock1.inbad_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock1.inbad_qty) + StringUtils.convertDoubleFormated(history.qty));
                // An incoming return lowers the ending quantity by the returned quantity while
                // adding to the incoming-return totals.
                stock1.end_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock1.end_qty) - StringUtils.convertDoubleFormated(history.qty));

                double end_amount;
                // With stock at zero the unit price of the return is the unit value; otherwise the
                // unit value is (old ending amount − return amount) / new ending quantity, falling
                // back to the unit price if negative. Example: ending 10 units worth 1000, return
                // 2 worth 200 gives 8 units at (1000 − 200) / 8 = 100, ending amount 800.
                if (stock1.end_qty.equals("") || stock1.end_qty.equals("0"))
                    end_amount = StringUtils.convertDoubleFormated(history.unit_price);
                else {
                    end_amount = (StringUtils.convertDoubleFormated(stock1.end_amount) - StringUtils.convertDoubleFormated(history.amount))
                            / StringUtils.convertDoubleFormated(stock1.end_qty);
                    if (end_amount < 0)
                        end_amount = StringUtils.convertDoubleFormated(history.unit_price);
                }

                stock1.end_amount = StringUtils.convertFormat(end_amount * StringUtils.convertDoubleFormated(stock1.end_qty));
                return inventoryDBHelper.updateBAN(stock1);
            } else {
                stock1.outbad_amount = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock1.outbad_amount) + StringUtils.convertDoubleFormated(history.amount));
                stock1.outbad_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock1.outbad_qty) + StringUtils.convertDoubleFormated(history.qty));
                // An outgoing return raises the ending quantity by the returned quantity.
                stock1.end_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(stock1.end_qty) + StringUtils.convertDoubleFormated(history.qty));

                double end_amount;
                // Returned units are valued at the purchase price: ending 10 units worth 1000,
                // return 2 with in_price 150 gives 12 units at (1000 + 2 × 150) / 12 ≈ 108.33,
                // ending amount 1300.
                if (stock1.end_qty.equals("") || stock1.end_qty.equals("0"))
                    end_amount = StringUtils.convertDoubleFormated(in_price);
                else {
                    end_amount = (StringUtils.convertDoubleFormated(stock1.end_amount) + StringUtils.convertDoubleFormated(history.qty) * StringUtils.convertDoubleFormated(in_price))
                            / StringUtils.convertDoubleFormated(stock1.end_qty);
                    if (end_amount < 0)
                        end_amount = StringUtils.convertDoubleFormated(in_price);
                }

                stock1.end_amount = StringUtils.convertFormat(end_amount * StringUtils.convertDoubleFormated(stock1.end_qty));
                return inventoryDBHelper.updateBAN2(stock1);
            }
        } else {
            if (history.gubun.equals(getResources().getString(R.string.rtn_in))) {
                // For a new row, the incoming return's quantity and amount go into the eighth and
                // ninth arguments and their negatives into the last two, so the row starts below
                // zero by the returned quantity.
                String plus_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(history.qty) * -1);
                String plus_amount = StringUtils
                        .convertFormat(StringUtils.convertDoubleFormated(history.amount) * -1);

                Stock stock2 = new Stock(month, history.goods_code, history.goods_name,
                        "0", "0", "0", "0",
                        history.qty, history.amount, "0", "0",
                        "0", "0", "0", "0", plus_qty, plus_amount);

                return inventoryDBHelper.insertStock(stock2);
            } else {
                // For a new row, an outgoing return puts its quantity and amount in the twelfth
                // and thirteenth arguments, and the last two hold the quantity and its value at
                // in_price.
                String plus_qty = StringUtils.convertFormat(StringUtils.convertDoubleFormated(history.qty) * 1);
                String plus_amount = StringUtils
                        .convertFormat(StringUtils.convertDoubleFormated(history.qty) * StringUtils.convertDoubleFormated(in_price) * 1);

                Stock stock2 = new Stock(month, history.goods_code, history.goods_name, "0", "0", "0", "0", "0", "0",
                        "0", "0", history.qty, history.amount, "0", "0", plus_qty, plus_amount);
                return inventoryDBHelper.insertStock(stock2);
            }
        }
    }

    /**
     * Scrolls the outer view so the bottom of the inner view is visible, clamping to zero when the
     * inner content is shorter.
     */
    public static void scrollToBottom(final View scroll, final View inner) {

        Handler mHandler = new Handler();

        // Posting defers the measurement to a later pass of the calling thread's message loop,
        // after the current layout work has finished.
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }

                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }

    public void send(){
        new MyReceiver(this).balance();
    }

}
