/*
 * Reads and writes rows of the history table through one SQLite connection taken from
 * DatabaseManager when the helper is built. Callers can group several insert calls in a
 * transaction by calling beginTransaction, then setTransactionSuccessful, then one of the end
 * methods; without the success call the writes are rolled back when the transaction ends.
 * getHistoryList reads rows back as History objects, filtered by a proc_date range and optionally
 * by gubun.
 */
package com.callenix.agapimo.mini_erp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDBHelper {
    private Context context;
    private SQLiteDatabase db;
    private DBHelper.DatabaseHelper dbHelper;
    public static final byte[] _writeLock = new byte[0];

    public HistoryDBHelper(Context context) {
        this.context = context;
        // The connection is shared through DatabaseManager; dbClose hands it back, so call it once
        // this helper is no longer used.
        this.db = DatabaseManager.getInstance().openDatabase();
    }

    public void dbClose() {
        DatabaseManager.getInstance().closeDatabase();
    }

    public void beginTransaction() {
        this.db.beginTransaction();
    }

    public void endTransaction() {
        if (this.db.inTransaction()) {
            this.db.endTransaction();
        }
    }

    public void endTransactionFinally() {
        // Checks only that the database is open, not that a transaction is active, so it must
        // follow a beginTransaction.
        if (this.db.isOpen()) {
            this.db.endTransaction();
        }
    }

    public void setTransactionSuccessful() {
        this.db.setTransactionSuccessful();
    }

    public long insert(History history) {
        ContentValues values = new ContentValues();
        values.put("gubun", history.gubun);
        values.put("proc_date", history.proc_date);
        values.put("goods_code", history.goods_code);
        values.put("goods_name", history.goods_name);
        values.put("trade_code", history.trade_code);
        values.put("trade_name", history.trade_name);
        values.put("unit_price", history.unit_price);
        values.put("qty", history.qty);
        values.put("amount", history.amount);
        values.put("remark", history.remark);
        values.put("insert_date", history.insert_date);
        // Returns the new row id, or -1 if SQLite rejects the row; the id column is not set here.
        return db.insert("history", null, values);
    }

    public List<History> getHistoryList(String date_st, String date_nd, String gubun){
        List<History> list = new ArrayList<History>();
        // Both bounds are converted by DateFormatUtils.parseDateToLong2 and bound as text; BETWEEN
        // includes both ends, so a one-day range passes the same date twice.
        String select_date_st = String.valueOf(DateFormatUtils.parseDateToLong2(date_st));
        String select_date_nd = String.valueOf(DateFormatUtils.parseDateToLong2(date_nd));

        String query = "SELECT * FROM history WHERE proc_date BETWEEN ? AND ? ORDER BY id DESC";
        String[] selectionArgs = {select_date_st, select_date_nd};
        // The tot resource string works as a wildcard: passing it keeps the two-argument query,
        // while any other gubun adds a third bound argument that must match exactly; gubun must
        // not be null.
        if (!gubun.equals(context.getResources().getString(R.string.tot))) {
            query = "SELECT * FROM history WHERE proc_date BETWEEN ? AND ? AND gubun = ? ORDER BY id DESC";
            selectionArgs = new String[]{select_date_st, select_date_nd, gubun};
        }
        Cursor c = db.rawQuery(query, selectionArgs);

        // Rows arrive in descending id order, each column read by name and copied as a string; a
        // range with no rows gives an empty list.
        while (c!=null && c.moveToNext()) {
            History history = new History();
            history.gubun = c.getString(c.getColumnIndex("gubun"));
            history.proc_date = c.getString(c.getColumnIndex("proc_date"));
            history.goods_code = c.getString(c.getColumnIndex("goods_code"));
            history.goods_name = c.getString(c.getColumnIndex("goods_name"));
            history.trade_code = c.getString(c.getColumnIndex("trade_code"));
            history.trade_name = c.getString(c.getColumnIndex("trade_name"));
            history.unit_price = c.getString(c.getColumnIndex("unit_price"));
            history.qty = c.getString(c.getColumnIndex("qty"));
            history.amount = c.getString(c.getColumnIndex("amount"));
            history.remark = c.getString(c.getColumnIndex("remark"));
            history.insert_date = c.getString(c.getColumnIndex("insert_date"));
            list.add(history);
        }
        c.close();
        return list;
    }

}
