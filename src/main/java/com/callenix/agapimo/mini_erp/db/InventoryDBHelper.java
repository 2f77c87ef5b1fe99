/*
 * Maintains the inventory table, whose rows every lookup and update here selects by month and
 * goods_code and which hold base, in, inbad, out, outbad, change and end quantities and amounts;
 * it can also append history rows. Because both tables share one SQLite connection, a caller can
 * begin a transaction, insert a history row, insert or update the matching inventory row, mark
 * success and end it, so both changes commit together or neither does. searchStockExist and
 * getStock look a row up, insertStock creates it, and the update methods rewrite parts of it in
 * place.
 */
package com.callenix.agapimo.mini_erp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenix.agapimo.mini_erp.models.History;
import com.callenix.agapimo.mini_erp.models.Stock;

public class InventoryDBHelper {
    private SQLiteDatabase db;
    private DBHelper.DatabaseHelper dbHelper;
    public static final byte[] _writeLock = new byte[0];

    public InventoryDBHelper(Context context) {
        // The Context argument is not kept; the connection comes from DatabaseManager and is
        // released by dbClose.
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
        // Same guard as endTransaction, so calling either after the transaction has ended does
        // nothing.
        if (this.db.inTransaction()) {
            this.db.endTransaction();
        }
    }

    public void setTransactionSuccessful() {
        // Without this call before ending, SQLite rolls back every write since beginTransaction.
        this.db.setTransactionSuccessful();
    }

    /**
     * Same column mapping as HistoryDBHelper.insert; returns the new row id or -1 if SQLite
     * rejects the row.
     */
    public long insertHistory(History history) {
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
        return db.insert("history", null, values);
    }

    public long insertStock(Stock stock) {
        ContentValues values = new ContentValues();
        values.put("month", stock.month);
        values.put("goods_code", stock.goods_code);
        values.put("goods_name", stock.goods_name);
        values.put("base_qty", stock.base_qty);
        // Model fields named with _amount map to columns named with _amt; keep both sides in step
        // when adding a column.
        values.put("base_amt", stock.base_amount);
        values.put("in_qty", stock.in_qty);
        values.put("in_amt", stock.in_amount);
        values.put("inbad_qty", stock.inbad_qty);
        values.put("inbad_amt", stock.inbad_amount);
        values.put("out_qty", stock.out_qty);
        values.put("out_amt", stock.out_amount);
        values.put("outbad_qty", stock.outbad_qty);
        values.put("outbad_amt", stock.outbad_amount);
        values.put("change_qty", stock.change_qty);
        values.put("change_amt", stock.change_amount);
        values.put("end_qty", stock.end_qty);
        values.put("end_amt", stock.end_amount);
        // Nothing here prevents a second row with the same month and goods_code; searchStockExist
        // reports how many already exist.
        return db.insert("inventory", null, values);
    }

    public int searchStockExist(String month, String goods_code) {
        String query = "SELECT * FROM inventory WHERE month = ? AND goods_code = ?";
        // String.valueOf on a null argument yields the text "null", which is then matched
        // literally instead of failing.
        String[] selectionArgs = {String.valueOf(month), String.valueOf(goods_code)};
        Cursor cursor = db.rawQuery(query, selectionArgs);
        // A count of 0 means every update method below would change nothing for that month and
        // goods_code.
        int result = cursor.getCount();
        cursor.close();
        return result;
    }

    /**
     * Rewrites every column except month and goods_code, which only select the row; returns the
     * number of rows changed, 0 if none matched.
     */
    public long updateStock(Stock stock) {
        ContentValues values = new ContentValues();
        values.put("goods_name", stock.goods_name);
        values.put("base_qty", stock.base_qty);
        values.put("base_amt", stock.base_amount);
        values.put("in_qty", stock.in_qty);
        values.put("in_amt", stock.in_amount);
        values.put("inbad_qty", stock.inbad_qty);
        values.put("inbad_amt", stock.inbad_amount);
        values.put("out_qty", stock.out_qty);
        values.put("out_amt", stock.out_amount);
        values.put("outbad_qty", stock.outbad_qty);
        values.put("outbad_amt", stock.outbad_amount);
        values.put("change_qty", stock.change_qty);
        values.put("change_amt", stock.change_amount);
        values.put("end_qty", stock.end_qty);
        values.put("end_amt", stock.end_amount);
        String[] whereArgs = {stock.month, stock.goods_code};
        return db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);
    }

    /**
     * Writes goods_name, in_qty, in_amt and the end totals only; the other counters keep their
     * stored values. End values are stored exactly as given and no arithmetic happens here: with
     * base_qty 10 and in_qty 5, the row holds whatever end_qty the Stock carries, not 15, so the
     * caller must compute it.
     */
    public long updateIPGO(Stock stock) {
        ContentValues values = new ContentValues();
        values.put("goods_name", stock.goods_name);
        values.put("in_qty", stock.in_qty);
        values.put("in_amt", stock.in_amount);
        values.put("end_qty", stock.end_qty);
        values.put("end_amt", stock.end_amount);
        String[] whereArgs = {stock.month, stock.goods_code};
        return db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);
    }

    /**
     * Like updateIPGO, but the counter pair written is inbad_qty and inbad_amt.
     */
    public long updateBAN(Stock stock) {
        ContentValues values = new ContentValues();
        values.put("goods_name", stock.goods_name);
        values.put("inbad_qty", stock.inbad_qty);
        values.put("inbad_amt", stock.inbad_amount);
        values.put("end_qty", stock.end_qty);
        values.put("end_amt", stock.end_amount);
        String[] whereArgs = {stock.month, stock.goods_code};
        return db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);
    }

    /**
     * Like updateIPGO, but the counter pair written is outbad_qty and outbad_amt.
     */
    public long updateBAN2(Stock stock) {
        ContentValues values = new ContentValues();
        values.put("goods_name", stock.goods_name);
        values.put("outbad_qty", stock.outbad_qty);
        values.put("outbad_amt", stock.outbad_amount);
        values.put("end_qty", stock.end_qty);
        values.put("end_amt", stock.end_amount);
        String[] whereArgs = {stock.month, stock.goods_code};
        return db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);
    }

    /**
     * Like updateIPGO, but the counter pair written is out_qty and out_amt.
     */
    public long updateCUL(Stock stock) {
        ContentValues values = new ContentValues();
        values.put("goods_name", stock.goods_name);
        values.put("out_qty", stock.out_qty);
        values.put("out_amt", stock.out_amount);
        values.put("end_qty", stock.end_qty);
        values.put("end_amt", stock.end_amount);
        String[] whereArgs = {stock.month, stock.goods_code};
        return db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);
    }

    /**
     * Like updateIPGO, but the counter pair written is change_qty and change_amt.
     */
    public long updateSILSA(Stock stock) {
        ContentValues values = new ContentValues();
        values.put("goods_name", stock.goods_name);
        values.put("change_qty", stock.change_qty);
        values.put("change_amt", stock.change_amount);
        values.put("end_qty", stock.end_qty);
        values.put("end_amt", stock.end_amount);
        String[] whereArgs = {stock.month, stock.goods_code};
        return db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);
    }

    public Stock getStock(String month, String goods_code){
        Stock stock = new Stock();
        String query = "SELECT * FROM inventory WHERE month = ? AND goods_code = ?";
        String[] selectionArgs = {String.valueOf(month), String.valueOf(goods_code)};
        Cursor c = db.rawQuery(query, selectionArgs);

        // Each matching row overwrites the same Stock, so the last row read wins; with no match
        // the Stock keeps its defaults. month is never copied, so read it from the argument.
        while (c!=null && c.moveToNext()) {
            stock.goods_code = c.getString(c.getColumnIndex("goods_code"));
            stock.goods_name = c.getString(c.getColumnIndex("goods_name"));
            stock.base_qty = c.getString(c.getColumnIndex("base_qty"));
            stock.base_amount = c.getString(c.getColumnIndex("base_amt"));
            stock.in_qty = c.getString(c.getColumnIndex("in_qty"));
            stock.in_amount = c.getString(c.getColumnIndex("in_amt"));
            stock.inbad_qty = c.getString(c.getColumnIndex("inbad_qty"));
            stock.inbad_amount = c.getString(c.getColumnIndex("inbad_amt"));
            stock.out_qty = c.getString(c.getColumnIndex("out_qty"));
            stock.out_amount = c.getString(c.getColumnIndex("out_amt"));
            stock.outbad_qty = c.getString(c.getColumnIndex("outbad_qty"));
            stock.outbad_amount = c.getString(c.getColumnIndex("outbad_amt"));
            stock.change_qty = c.getString(c.getColumnIndex("change_qty"));
            stock.change_amount = c.getString(c.getColumnIndex("change_amt"));
            stock.end_qty = c.getString(c.getColumnIndex("end_qty"));
            stock.end_amount = c.getString(c.getColumnIndex("end_amt"));
        }
        c.close();
        return stock;
    }

}
