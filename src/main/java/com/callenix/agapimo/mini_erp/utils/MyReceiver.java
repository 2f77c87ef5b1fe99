/*
 * Carries each item's closing quantity and amount for the current month into the opening figures
 * of the following month. balance() reads the current month's stock rows. For each item it either
 * updates the matching next-month row or inserts a new one. All writes share one database
 * transaction, which is committed only after the whole list has been processed.
 */
package com.callenix.agapimo.mini_erp.utils;

import android.content.Context;

import com.callenix.agapimo.mini_erp.db.StockDBHelper;
import com.callenix.agapimo.mini_erp.models.Stock;

import java.util.ArrayList;
import java.util.List;

public class MyReceiver {
    Context context;
    private List<Stock> stockList = new ArrayList<Stock>();
    private StockDBHelper stockDBHelper;
    /**
     * Both are set on each balance() call: the current month, and the month one later that
     * receives the carried-over figures.
     */
    String curr_ym;
    String next_ym;

    public MyReceiver(Context context) {
        this.context = context;
    }

    /** 현재월의 기말재고를 다음월 기초재고로 이월시켜주기 위한 함수
     */
    public void balance(){
         curr_ym = DateFormatUtils.getCurrentYYMM();
         next_ym= DateFormatUtils.getNextYearMonthByYM(curr_ym.replaceAll("-", ""), 1);
            //DB오픈
            stockDBHelper = new StockDBHelper(context);
            stockDBHelper.beginTransaction();
            try {

                stockList = stockDBHelper.getStockList(curr_ym);
                for (int i = 0; i < stockList.size(); i++) {
                    Stock cs = stockDBHelper.getStock(next_ym, stockList.get(i).goods_code);
                    // A non-null goods_code means a next-month row already exists. It keeps its
                    // own in, out, bad and adjustment movements. Only its opening values are
                    // replaced, and its closing values are recomputed from them.
                    if (cs.goods_code != null) {
                        cs.month = next_ym;
                        cs.goods_code = stockList.get(i).goods_code;
                        cs.goods_name = stockList.get(i).goods_name;
                        cs.base_qty = stockList.get(i).end_qty;
                        cs.base_amount = stockList.get(i).end_amount;

                        // 출고 불량수량은 더하고, 입고 불량/출고/조정수량은 빼준다
                        cs.end_qty = StringUtils.convertFormat(
                                StringUtils.convertDoubleFormated(cs.base_qty)
                                        + StringUtils.convertDoubleFormated(cs.in_qty)
                                        - StringUtils.convertDoubleFormated(cs.inbad_qty)
                                        - StringUtils.convertDoubleFormated(cs.out_qty)
                                        - StringUtils.convertDoubleFormated(cs.change_qty)
                                        + StringUtils.convertDoubleFormated(cs.outbad_qty));

                        // The amounts use the same formula as the quantities. For example, opening
                        // 10, in 5, in-bad 1, out 3, adjustment 0 and out-bad 2 give 10+5-1-3-0+2
                        // = 13.
                        cs.end_amount = StringUtils.convertFormat(
                                StringUtils.convertDoubleFormated(cs.base_amount)
                                        + StringUtils.convertDoubleFormated(cs.in_amount)
                                        - StringUtils.convertDoubleFormated(cs.inbad_amount)
                                        - StringUtils.convertDoubleFormated(cs.out_amount)
                                        - StringUtils.convertDoubleFormated(cs.change_amount)
                                        + StringUtils.convertDoubleFormated(cs.outbad_amount));
                        stockDBHelper.updateBalance(cs);
                    } else {

                        // With no next-month row, all ten movement fields start at "0", so the
                        // closing values equal the carried opening values.
                        Stock item = new Stock(next_ym, stockList.get(i).goods_code, stockList.get(i).goods_name
                                , stockList.get(i).end_qty, stockList.get(i).end_amount, "0", "0", "0", "0", "0"
                                , "0", "0", "0", "0", "0"
                                , stockList.get(i).end_qty, stockList.get(i).end_amount);

                        stockDBHelper.insert(item);
                    }
                }
                // This marks the transaction for commit. An exception anywhere in the loop skips
                // this line, so no partial carry-over is kept.
                stockDBHelper.setTransactionSuccessful();
            } catch (Exception e) {
                // Failures are shown to the user as a toast and not rethrown, so the caller cannot
                // tell whether balance() succeeded.
                ShowUtil.toast(context, "재고이월중 오류 발생" + e.getMessage());
                stockDBHelper.endTransaction();
            } finally {
                stockDBHelper.endTransaction();
                stockDBHelper.dbClose();
            }
    }

}
