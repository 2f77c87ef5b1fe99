/*
 * Supplies fixed settings for the app: the database file name, schema version and table names,
 * plus label arrays for menus and pickers. Most label arrays are filled from string resources
 * while the class is being initialized, through the application context. Because those strings are
 * read only once, a later change of locale is not reflected until the process restarts.
 * WarehouseApplication.getContext() must already return a usable context before any member of this
 * class is first touched, or class initialization fails.
 */
package com.callenix.agapimo.mini_erp.core;

import android.content.Context;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.WarehouseApplication;

public class AppConfig {
    public static final String FILE = "/wangju";
    /**
     * Boxed Integer rather than int, so callers that need a primitive get it through
     * auto-unboxing.
     */
    public static final Integer DB_NOW_VERSION = 1;

    public static final String DB_FILE_NAME = "warehouse_db";
    public static final String DB_GOODS_TABLE = "goods";
    public static final String DB_TRADE_TABLE = "trades";
    public static final String DB_INVENTORY_TABLE = "inventory";
    public static final String DB_SCHEDULE_TABLE = "schedule";
    public static final String DB_HISTORY_TABLE = "history";
    public static final String DB_BUY_PERSON_TABLE = "buy_person";

    /**
     * Twelve localized menu labels, matched by position to the twelve icons in HomeItemImage;
     * adding or reordering an entry here needs the same change there.
     */
    public static String[] HomeItem = {getContext().getResources().getString(R.string.mgmt_goods), getContext().getResources().getString(R.string.mgmt_trade), getContext().getResources().getString(R.string.mgmt_in),
            getContext().getResources().getString(R.string.mgmt_out), getContext().getResources().getString(R.string.mgmt_return), getContext().getResources().getString(R.string.mgmt_silsa),  getContext().getResources().getString(R.string.mgmt_history),  getContext().getResources().getString(R.string.stock_status1), getContext().getResources().getString(R.string.stock_status2), getContext().getResources().getString(R.string.statics),
            getContext().getResources().getString(R.string.backup), getContext().getResources().getString(R.string.restore)};
    public static int[] HomeItemImage = {R.drawable.inventory, R.drawable.trades, R.drawable.stock_in, R.drawable.return_of_goods, R.drawable.return_stock, R.drawable.tools, R.drawable.log, R.drawable.stock_summary, R.drawable.add_inventory, R.drawable.export_excel, R.drawable.backup, R.drawable.restore};
    /**
     * Literal strings that are not taken from resources, so they stay the same in every locale.
     */
    public static String[] goodsType = {"공구","소모품"};
    public static String[] gubunType = {getContext().getResources().getString(R.string.tot), getContext().getResources().getString(R.string.mgmt_in), getContext().getResources().getString(R.string.mgmt_out), getContext().getResources().getString(R.string.rtn_in), getContext().getResources().getString(R.string.rtn_out), getContext().getResources().getString(R.string.silsa)};
    public static String[] chartType = {getContext().getResources().getString(R.string.stock), getContext().getResources().getString(R.string.mgmt_in), getContext().getResources().getString(R.string.mgmt_out), getContext().getResources().getString(R.string.rtn_in), getContext().getResources().getString(R.string.rtn_out)};
    public static String[] inquiryType = {getContext().getResources().getString(R.string.amount1), getContext().getResources().getString(R.string.qty1)};
    public static String[] returnType = {getContext().getResources().getString(R.string.rtn_in), getContext().getResources().getString(R.string.rtn_out)};
    public static String[] useType = {getContext().getResources().getString(R.string.use_yes), getContext().getResources().getString(R.string.use_no)};
    /**
     * The third entry combines the first two labels with a slash, for example "A" and "B" give
     * "A/B".
     */
    public static String[] tradeType = {getContext().getResources().getString(R.string.mip), getContext().getResources().getString(R.string.mchul), getContext().getResources().getString(R.string.mip)+"/"+getContext().getResources().getString(R.string.mchul)};
    public static String[] area = {"不限","50㎡以下","50-80㎡","80-100㎡","100-130㎡","130-150㎡","150-200㎡","200-300㎡","300-500㎡","500㎡以上"};
    /**
     * The same entries as area, minus its first one, for pickers that must not offer that choice.
     */
    public static String[] areaNoAll = {"50㎡以下","50-80㎡","80-100㎡","100-130㎡","130-150㎡","150-200㎡","200-300㎡","300-500㎡","500㎡以上"};
    /**
     * Used by the static initializers above, so it runs during class loading.
     */
    protected static Context getContext() {
        return WarehouseApplication.getContext();
    }
}
