/*
 * Stores and reads business partner records in the SQLite trades table, keyed by trade_code. One
 * SQLiteDatabase handle from DatabaseManager is opened in the constructor and handed back by
 * dbClose. The same begin, mark-successful and end transaction calls as in the stock helper group
 * several writes. Inserts and list reads use TradeEntity, while single-record reads and updates
 * use the Trades model, so a caller moving between them copies fields across. The context is kept
 * only to look up the string resource that marks a partner as in use.
 */
package com.callenix.agapimo.mini_erp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.entity.TradeEntity;
import com.callenix.agapimo.mini_erp.models.Trades;

import java.util.ArrayList;
import java.util.List;

public class TradeDBHelper {

    public static final byte[] _writeLock = new byte[0];

    private Context context;
    private DBHelper.DatabaseHelper dbHelper;
    private SQLiteDatabase db;

    public TradeDBHelper(Context context) {
        // getTradeListCombo needs this context to read the use_yes resource.
        this.context = context;
        db = DatabaseManager.getInstance().openDatabase();
    }

    public void dbClose() {
        DatabaseManager.getInstance().closeDatabase();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void endTransaction() {
        // This does nothing when no transaction is open. A commit happens only if
        // setTransactionSuccessful was called before it.
        if (db.inTransaction()) {
            db.endTransaction();
        }
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public long insert(TradeEntity data) {
        // Stores all thirteen columns, including insert_date and update_date as the entity gives
        // them. It returns the new row id, or -1 if SQLite rejects the row.
        ContentValues values = new ContentValues();
        values.put("trade_code", data.getTrade_code());
        values.put("trade_name", data.getTrade_name());
        values.put("address", data.getAddress());
        values.put("tel", data.getTel());
        values.put("email", data.getEmail());
        values.put("cell_phone", data.getCell_phone());
        values.put("ceo_name", data.getCeo_name());
        values.put("business_id", data.getBusiness_id());
        values.put("gubun", data.getGubun());
        values.put("yesno", data.getYesno());
        values.put("remark", data.getRemark());
        values.put("insert_date", data.getInsert_date());
        values.put("update_date", data.getUpdate_date());
        return db.insert("trades", null, values);
    }

    // Trades Table 존재여부
    public int searchTradeCount() {
        int result = 0;
        // Loads every row only to read the count, which gives 0 for an empty table.
        String query = "SELECT * FROM trades";
        Cursor cursor =  db.rawQuery(query, null);
        result = cursor.getCount();
        cursor.close();

        return result;
    }

    // 거래처 전체 가져오기.
    public List<TradeEntity> getTradeList() {
        List<TradeEntity> list = new ArrayList<TradeEntity>();
        // Without ORDER BY, rows come back in SQLite's own order, and the two date columns are not
        // read into the entities.
        String query = "SELECT * FROM trades";
        Cursor cursor =  db.rawQuery(query, null);
        while (cursor != null && cursor.moveToNext()) {
            TradeEntity tradeEntity = new TradeEntity();
            tradeEntity.setTrade_code(cursor .getString(cursor.getColumnIndex("trade_code")));
            tradeEntity.setTrade_name(cursor .getString(cursor.getColumnIndex("trade_name")));
            tradeEntity.setCeo_name(cursor.getString(cursor.getColumnIndex("ceo_name")));
            tradeEntity.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            tradeEntity.setTel(cursor.getString(cursor.getColumnIndex("tel")));
            tradeEntity.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            tradeEntity.setBusiness_id(cursor.getString(cursor.getColumnIndex("business_id")));
            tradeEntity.setCell_phone(cursor.getString(cursor.getColumnIndex("cell_phone")));
            tradeEntity.setYesno(cursor.getString(cursor.getColumnIndex("yesno")));
            tradeEntity.setGubun(cursor.getString(cursor.getColumnIndex("gubun")));
            tradeEntity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            tradeEntity.setYesno(cursor.getString(cursor.getColumnIndex("yesno")));
            list.add(tradeEntity);
        }
        cursor.close();
        return list;
    }

    // 거래처 콤보박스 불러오기.
    public List<TradeEntity> getTradeListCombo() {
        List<TradeEntity> list = new ArrayList<TradeEntity>();
        // Keeps only rows whose yesno equals the use_yes string resource, so that flag must be
        // stored with the same resource text. The value is placed inside quotes in the SQL text
        // rather than bound as an argument, and results are sorted by trade_code as text.
        String query = "SELECT * FROM trades WHERE yesno = '" + context.getResources().getString(R.string.use_yes)  + "' ORDER BY trade_code ASC";
        Cursor cursor =  db.rawQuery(query, null);
        while (cursor != null && cursor.moveToNext()) {
            TradeEntity tradeEntity = new TradeEntity();
            tradeEntity.setTrade_code(cursor .getString(cursor.getColumnIndex("trade_code")));
            tradeEntity.setTrade_name(cursor .getString(cursor.getColumnIndex("trade_name")));
            tradeEntity.setCeo_name(cursor.getString(cursor.getColumnIndex("ceo_name")));
            tradeEntity.setEmail(cursor.getString(cursor.getColumnIndex("email")));
            tradeEntity.setTel(cursor.getString(cursor.getColumnIndex("tel")));
            tradeEntity.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            tradeEntity.setBusiness_id(cursor.getString(cursor.getColumnIndex("business_id")));
            tradeEntity.setCell_phone(cursor.getString(cursor.getColumnIndex("cell_phone")));
            tradeEntity.setYesno(cursor.getString(cursor.getColumnIndex("yesno")));
            tradeEntity.setGubun(cursor.getString(cursor.getColumnIndex("gubun")));
            tradeEntity.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
            tradeEntity.setYesno(cursor.getString(cursor.getColumnIndex("yesno")));
            list.add(tradeEntity);
        }
        cursor.close();
        return list;
    }

    public Trades getTrade(String code) {
        // A new Trades is returned even when no row matches, with its fields as the constructor
        // set them, and if several rows share the code the last one wins. business_id, cell_phone,
        // remark and the dates are not copied.
        Trades trade = new Trades();
        String query = "SELECT * FROM trades WHERE trade_code = ?";
        Cursor cursor =  db.rawQuery(query, new String[] { String.valueOf(code) });
        while (cursor != null && cursor.moveToNext()) {
            trade.trade_code = cursor.getString(cursor.getColumnIndex("trade_code"));
            trade.trade_name = cursor.getString(cursor.getColumnIndex("trade_name"));
            trade.ceo_name = cursor.getString(cursor.getColumnIndex("ceo_name"));
            trade.email = cursor.getString(cursor.getColumnIndex("email"));
            trade.telephone = cursor.getString(cursor.getColumnIndex("tel"));
            trade.address = cursor.getString(cursor.getColumnIndex("address"));
            trade.gubun = cursor.getString(cursor.getColumnIndex("gubun"));
            trade.yesno = cursor.getString(cursor.getColumnIndex("yesno"));

        }
        cursor.close();
        return trade;
    }

    public long update(Trades data) {
        long result = 0;

        // Changes the editable fields and update_date for the given trade_code and leaves
        // insert_date, business_id, cell_phone and remark as stored. It returns the number of rows
        // changed, which is 0 when the code is not found.
        ContentValues values = new ContentValues();
        values.put("trade_name", data.trade_name);
        values.put("ceo_name", data.ceo_name);
        values.put("email", data.email);
        values.put("tel", data.telephone);
        values.put("address", data.address);
        values.put("yesno", data.yesno);
        values.put("gubun", data.gubun);
        values.put("update_date", data.update_date);
        String[] whereArgs = { data.trade_code };
        result = db.update("trades", values, "trade_code = ?", whereArgs);

        return result;
    }
}
