/*
 * Reads and writes monthly stock rows in the SQLite inventory table. Each row is found by its
 * month string and goods code and holds quantity and amount pairs for base, in, inbad, out,
 * outbad, change and end. All methods share one SQLiteDatabase handle, taken from DatabaseManager
 * when an instance is created and handed back through dbClose. A caller can check a row with
 * searchStockExist or getStock, then use insert for a new row or an update method for an existing
 * one. The partial updates each rewrite one movement pair plus the end pair, so the caller
 * supplies an end value it has already recomputed.
 */
package com.callenix.agapimo.mini_erp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenix.agapimo.mini_erp.models.Inventory;
import com.callenix.agapimo.mini_erp.models.Stock;

import java.util.ArrayList;
import java.util.List;

/**
 * 재고업무 처리 클래스
 */
public class StockDBHelper {
    public static final byte[] _writeLock = new byte[0];

    private DBHelper.DatabaseHelper dbHelper;
    /**
     * The field initializer opens the handle as soon as an instance is built, before the
     * constructor body runs, so every method below can use it directly.
     */
    private SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

    /**
     * Nothing is done with the context, because the field initializer has already set up the
     * database handle.
     */
    public StockDBHelper(Context context) {
    }

    public void dbClose() {
        // This closes through the manager, pairing with the openDatabase call made when this
        // instance was created, and the db field still holds its reference afterwards.
        DatabaseManager.getInstance().closeDatabase();
    }

    public void beginTransaction() {
        // Starts a transaction on the shared handle, and writes made through any method here are
        // held until endTransaction.
        db.beginTransaction();
    }

    public void endTransaction() {
        // The inTransaction check makes this a no-op when no transaction is open. The transaction
        // commits only if setTransactionSuccessful ran first, and otherwise it rolls back.
        if (db.inTransaction()) {
            db.endTransaction();
        }
    }

    public void setTransactionSuccessful() {
        // Call this after the writes and before endTransaction. With no open transaction the
        // platform throws IllegalStateException.
        db.setTransactionSuccessful();
    }

    // 재고현황
    public long insert(Stock data) {
        // Writes every column, including month and goods_code, which the read and update methods
        // use to find this row again. db.insert returns the new row id, or -1 when SQLite rejects
        // the row.
        ContentValues values = new ContentValues();
        values.put("month", data.month);
        values.put("goods_code", data.goods_code);
        values.put("goods_name", data.goods_name);
        values.put("base_qty", data.base_qty);
        values.put("base_amt", data.base_amount);
        values.put("in_qty", data.in_qty);
        values.put("in_amt", data.in_amount);
        values.put("inbad_qty", data.inbad_qty);
        values.put("inbad_amt", data.inbad_amount);
        values.put("out_qty", data.out_qty);
        values.put("out_amt", data.out_amount);
        values.put("outbad_qty", data.outbad_qty);
        values.put("outbad_amt", data.outbad_amount);
        values.put("change_qty", data.change_qty);
        values.put("change_amt", data.change_amount);
        values.put("end_qty", data.end_qty);
        values.put("end_amt", data.end_amount);
        return db.insert("inventory", null, values);
    }

    public List<Stock> getStockList(String month) {
        List<Stock> list = new ArrayList<Stock>();
        // Rows match only when month is exactly equal, so the argument must be in the same string
        // form that insert stored. The month column is not copied into the Stock objects, and rows
        // come back in SQLite's own order.
        String query = "SELECT * FROM inventory WHERE month = ?";
        Cursor cursor =  db.rawQuery(query, new String[] { String.valueOf(month) });
        // Each cursor row becomes a new Stock with every column read as a string. No matching rows
        // gives an empty list.
        while (cursor != null && cursor.moveToNext()) {
            Stock result = new Stock();
            result.goods_code = cursor.getString(cursor.getColumnIndex("goods_code"));
            result.goods_name = cursor.getString(cursor.getColumnIndex("goods_name"));
            result.base_qty = cursor.getString(cursor.getColumnIndex("base_qty"));
            result.base_amount = cursor.getString(cursor.getColumnIndex("base_amt"));
            result.in_qty = cursor.getString(cursor.getColumnIndex("in_qty"));
            result.in_amount = cursor.getString(cursor.getColumnIndex("in_amt"));
            result.inbad_qty = cursor.getString(cursor.getColumnIndex("inbad_qty"));
            result.inbad_amount = cursor.getString(cursor.getColumnIndex("inbad_amt"));
            result.out_qty = cursor.getString(cursor.getColumnIndex("out_qty"));
            result.out_amount = cursor.getString(cursor.getColumnIndex("out_amt"));
            result.outbad_qty = cursor.getString(cursor.getColumnIndex("outbad_qty"));
            result.outbad_amount = cursor.getString(cursor.getColumnIndex("outbad_amt"));
            result.change_qty = cursor.getString(cursor.getColumnIndex("change_qty"));
            result.change_amount = cursor.getString(cursor.getColumnIndex("change_amt"));
            result.end_qty = cursor.getString(cursor.getColumnIndex("end_qty"));
            result.end_amount = cursor.getString(cursor.getColumnIndex("end_amt"));

            list.add(result);
        }
        cursor.close();
        return list;
    }

    // 제품별 재고현황
    public List<Stock> getStockListYear(String year) {
        List<Stock> list = new ArrayList<Stock>();
        // LIKE with a trailing percent sign matches every month string that begins with the
        // argument, which covers every goods code in those months. A percent sign or underscore
        // inside the argument also acts as a wildcard.
        String query = "SELECT * FROM inventory WHERE month LIKE ? ORDER BY month ASC";
        Cursor cursor =  db.rawQuery(query, new String[] { year + "%" });
        while (cursor != null && cursor.moveToNext()) {
            Stock result = new Stock();
            // Unlike getStockList, this copies month, because rows from several months are mixed
            // in one list. Sorting month as text groups the rows by month.
            result.month = cursor.getString(cursor.getColumnIndex("month"));
            result.goods_code = cursor.getString(cursor.getColumnIndex("goods_code"));
            result.goods_name = cursor.getString(cursor.getColumnIndex("goods_name"));
            result.base_qty = cursor.getString(cursor.getColumnIndex("base_qty"));
            result.base_amount = cursor.getString(cursor.getColumnIndex("base_amt"));
            result.in_qty = cursor.getString(cursor.getColumnIndex("in_qty"));
            result.in_amount = cursor.getString(cursor.getColumnIndex("in_amt"));
            result.inbad_qty = cursor.getString(cursor.getColumnIndex("inbad_qty"));
            result.inbad_amount = cursor.getString(cursor.getColumnIndex("inbad_amt"));
            result.out_qty = cursor.getString(cursor.getColumnIndex("out_qty"));
            result.out_amount = cursor.getString(cursor.getColumnIndex("out_amt"));
            result.outbad_qty = cursor.getString(cursor.getColumnIndex("outbad_qty"));
            result.outbad_amount = cursor.getString(cursor.getColumnIndex("outbad_amt"));
            result.change_qty = cursor.getString(cursor.getColumnIndex("change_qty"));
            result.change_amount = cursor.getString(cursor.getColumnIndex("change_amt"));
            result.end_qty = cursor.getString(cursor.getColumnIndex("end_qty"));
            result.end_amount = cursor.getString(cursor.getColumnIndex("end_amt"));

            list.add(result);
        }
        cursor.close();
        return list;
    }

    // Stock 재고현황 존재여부
    public int searchStockExist(String month, String goodsCode) {
        int result = 0;
        // Counts the matching rows by fetching them, so the result is 0 when the pair has no row.
        // insert does not consult this, so the count can exceed 1 unless the table forbids
        // duplicates.
        String query = "SELECT * FROM inventory WHERE month = ? AND goods_code = ?";
        Cursor cursor =  db.rawQuery(query, new String[] { String.valueOf(month), String.valueOf(goodsCode) });
        result = cursor.getCount();
        cursor.close();

        return result;
    }

    /**
     * Rewrites every movement and balance column of the matching row and leaves month and
     * goods_code unchanged. It returns the number of rows changed, which is 0 when nothing
     * matches, and in that case no row is inserted.
     */
    public long update(Stock data) {
        long result = 0;

        ContentValues values = new ContentValues();
        values.put("goods_name", data.goods_name);
        values.put("base_qty", data.base_qty);
        values.put("base_amt", data.base_amount);
        values.put("in_qty", data.in_qty);
        values.put("in_amt", data.in_amount);
        values.put("inbad_qty", data.inbad_qty);
        values.put("inbad_amt", data.inbad_amount);
        values.put("out_qty", data.out_qty);
        values.put("out_amt", data.out_amount);
        values.put("outbad_qty", data.outbad_qty);
        values.put("outbad_amt", data.outbad_amount);
        values.put("change_qty", data.change_qty);
        values.put("change_amt", data.change_amount);
        values.put("end_qty", data.end_qty);
        values.put("end_amt", data.end_amount);
        String[] whereArgs = { data.month, data.goods_code };
        result = db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);

        return result;
    }

    /**
     * Changes only goods_name, the in pair and the end pair, so the caller passes end values
     * already recomputed with the new in figures. It returns the affected row count.
     */
    public long updateIPGO(Stock data) {
        long result = 0;

        ContentValues values = new ContentValues();
        values.put("goods_name", data.goods_name);
        values.put("in_qty", data.in_qty);
        values.put("in_amt", data.in_amount);
        values.put("end_qty", data.end_qty);
        values.put("end_amt", data.end_amount);
        String[] whereArgs = { data.month, data.goods_code };
        result = db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);

        return result;
    }

    /**
     * Follows the same pattern for the inbad pair, leaving base, in, out, outbad and change as
     * stored.
     */
    public long updateBAN(Stock data) {
        long result = 0;

        ContentValues values = new ContentValues();
        values.put("goods_name", data.goods_name);
        values.put("inbad_qty", data.inbad_qty);
        values.put("inbad_amt", data.inbad_amount);
        values.put("end_qty", data.end_qty);
        values.put("end_amt", data.end_amount);
        String[] whereArgs = { data.month,  data.goods_code };
        result = db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);

        return result;
    }

    /**
     * Follows the same pattern for the out pair, again taking end_qty and end_amt from the caller.
     */
    public long updateCUL(Stock data) {
        long result = 0;

        ContentValues values = new ContentValues();
        values.put("goods_name", data.goods_name);
        values.put("out_qty", data.out_qty);
        values.put("out_amt", data.out_amount);
        values.put("end_qty", data.end_qty);
        values.put("end_amt", data.end_amount);
        String[] whereArgs = { data.month, data.goods_code };
        result = db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);

        return result;
    }

    /**
     * Follows the same pattern for the change pair together with the end pair.
     */
    public long updateSILSA(Stock data) {
        long result = 0;

        ContentValues values = new ContentValues();
        values.put("goods_name", data.goods_name);
        values.put("change_qty", data.change_qty);
        values.put("change_amt", data.change_amount);
        values.put("end_qty", data.end_qty);
        values.put("end_amt", data.end_amount);
        String[] whereArgs = { data.month, data.goods_code };
        result = db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);

        return result;
    }

    /**
     * Runs the same query as getStockList but builds an Inventory through its sixteen-argument
     * constructor, so the argument order below must match that constructor's parameters. month is
     * not passed.
     */
    public List<Inventory> getStockList2(String month) {
        List<Inventory> list = new ArrayList<Inventory>();
        String query = "SELECT * FROM inventory WHERE month = ?";
        Cursor cursor =  db.rawQuery(query, new String[] { String.valueOf(month) });
        while (cursor != null && cursor.moveToNext()) {

            String goods_code = cursor.getString(cursor.getColumnIndex("goods_code"));
            String goods_name = cursor.getString(cursor.getColumnIndex("goods_name"));
            String base_qty = cursor.getString(cursor.getColumnIndex("base_qty"));
            String base_amount = cursor.getString(cursor.getColumnIndex("base_amt"));
            String in_qty = cursor.getString(cursor.getColumnIndex("in_qty"));
            String in_amount = cursor.getString(cursor.getColumnIndex("in_amt"));
            String inbad_qty = cursor.getString(cursor.getColumnIndex("inbad_qty"));
            String inbad_amount = cursor.getString(cursor.getColumnIndex("inbad_amt"));
            String out_qty = cursor.getString(cursor.getColumnIndex("out_qty"));
            String out_amount = cursor.getString(cursor.getColumnIndex("out_amt"));
            String outbad_qty = cursor.getString(cursor.getColumnIndex("outbad_qty"));
            String outbad_amount = cursor.getString(cursor.getColumnIndex("outbad_amt"));
            String change_qty = cursor.getString(cursor.getColumnIndex("change_qty"));
            String change_amount = cursor.getString(cursor.getColumnIndex("change_amt"));
            String end_qty = cursor.getString(cursor.getColumnIndex("end_qty"));
            String end_amount = cursor.getString(cursor.getColumnIndex("end_amt"));

            list.add(new Inventory(goods_code, goods_name, base_qty, base_amount, in_qty, in_amount, inbad_qty, inbad_amount, out_qty, out_amount, outbad_qty, outbad_amount, change_qty, change_amount, end_qty, end_amount));
        }
        cursor.close();
        return list;
    }

    // 상품재고 단건 조회
    public Stock getStock(String month, String goods_code) {
        // Starts from a new Stock, so the result is never null, and with no match the caller gets
        // the object as its constructor left it. If several rows match, each pass overwrites the
        // fields and the last row wins, and month is never filled in.
        Stock result = new Stock();
        String query = "SELECT * FROM inventory WHERE month = ? AND goods_code = ?";
        Cursor cursor =  db.rawQuery(query, new String[] { String.valueOf(month), String.valueOf(goods_code) });
        while (cursor != null && cursor.moveToNext()) {
            result.goods_code = cursor.getString(cursor.getColumnIndex("goods_code"));
            result.goods_name = cursor.getString(cursor.getColumnIndex("goods_name"));
            result.base_qty = cursor.getString(cursor.getColumnIndex("base_qty"));
            result.base_amount = cursor.getString(cursor.getColumnIndex("base_amt"));
            result.in_qty = cursor.getString(cursor.getColumnIndex("in_qty"));
            result.in_amount = cursor.getString(cursor.getColumnIndex("in_amt"));
            result.inbad_qty = cursor.getString(cursor.getColumnIndex("inbad_qty"));
            result.inbad_amount = cursor.getString(cursor.getColumnIndex("inbad_amt"));
            result.out_qty = cursor.getString(cursor.getColumnIndex("out_qty"));
            result.out_amount = cursor.getString(cursor.getColumnIndex("out_amt"));
            result.outbad_qty = cursor.getString(cursor.getColumnIndex("outbad_qty"));
            result.outbad_amount = cursor.getString(cursor.getColumnIndex("outbad_amt"));
            result.change_qty = cursor.getString(cursor.getColumnIndex("change_qty"));
            result.change_amount = cursor.getString(cursor.getColumnIndex("change_amt"));
            result.end_qty = cursor.getString(cursor.getColumnIndex("end_qty"));
            result.end_amount = cursor.getString(cursor.getColumnIndex("end_amt"));
        }
        cursor.close();
        return result;
    }

    // 전월이월
    public long updateBalance(Stock data) {
        // Writes only goods_name, the base pair and the end pair, while in, out, change and their
        // bad counterparts keep their stored values. The caller supplies the recomputed end
        // figures.
        long result = 0;

        ContentValues values = new ContentValues();
        values.put("goods_name", data.goods_name);
        values.put("base_qty", data.base_qty);
        values.put("base_amt", data.base_amount);
        values.put("end_qty", data.end_qty);
        values.put("end_amt", data.end_amount);
        String[] whereArgs = { data.month, data.goods_code };
        result = db.update("inventory", values, "month = ? and goods_code = ?", whereArgs);

        return result;
    }
}
