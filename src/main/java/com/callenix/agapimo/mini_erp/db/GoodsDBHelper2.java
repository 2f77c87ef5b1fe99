/*
 * Reads and writes the goods table through a connection taken from DatabaseManager at construction
 * and handed back by dbClose. Rows map to and from GoodsEntity2 field by field, and every query
 * closes its own cursor before returning. Callers that need several writes to be atomic call
 * beginTransaction, then the writes, then setTransactionSuccessful, then endTransaction. Prices
 * come back as the stored strings.
 */
package com.callenix.agapimo.mini_erp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.entity.GoodsEntity2;

import java.util.ArrayList;
import java.util.List;

public class GoodsDBHelper2{
	public static final byte[] _writeLock = new byte[0];
	private Context context;
	private DBHelper.DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public GoodsDBHelper2(Context context) {
		this.context = context;
		// The connection is fetched once per instance; dbClose returns it through closeDatabase.
		db = DatabaseManager.getInstance().openDatabase();
	}

	public void dbClose() {
		DatabaseManager.getInstance().closeDatabase();
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void endTransaction() {
		// The inTransaction check lets endTransaction sit in a finally block even when no
		// transaction was started, where Android would otherwise throw IllegalStateException.
		if(db.inTransaction())
			db.endTransaction();
	}

	public void setTransactionSuccessful() {
		// Must come before endTransaction, or every write since beginTransaction is rolled back.
		db.setTransactionSuccessful();
	}

	public long insert(GoodsEntity2 goods) {
		ContentValues values = new ContentValues();
		values.put("goods_code",goods.getGoods_code());
		values.put("goods_name",goods.getGoods_name());
		values.put("spec",goods.getSpec());
		values.put("unit",goods.getUnit());
		values.put("in_price",goods.getIn_price());
		values.put("out_price",goods.getOut_price());
		values.put("remark",goods.getRemark());
		values.put("yesno",goods.getYesno());
		values.put("insert_date",goods.getInsert_date());
		values.put("update_date",goods.getUpdate_date());
		// Returns the new row id, or -1 when the insert fails, for example on a duplicate
		// goods_code.
		long result = db.insert("goods",null,values);
		return result;
	}

	/**
	 * goods_code, remark and insert_date are left as they are. The result counts changed rows: 0
	 * for an unknown code, otherwise 1, since goods_code is the primary key.
	 */
	public long update(GoodsEntity2 goods) {
		ContentValues values = new ContentValues();
		values.put("goods_name",goods.getGoods_name());
		values.put("spec",goods.getSpec());
		values.put("unit",goods.getUnit());
		values.put("in_price",goods.getIn_price());
		values.put("out_price",goods.getOut_price());
		values.put("yesno",goods.getYesno());
		values.put("update_date",goods.getUpdate_date());
		String where="goods_code = ?";
		String[] whereArgs={goods.getGoods_code()};
		long result = db.update("goods", values,where,whereArgs);
		return result;
	}

	/**
	 * Writes the same ten columns as the entity overload; ContentValues is keyed by name, so the
	 * order of yesno and remark does not matter.
	 */
	public long insert(String goods_code, String goods_name, String spec, String unit, String in_price, String out_price,
					   String yesno, String remark, String insert_date, String update_date) {

		ContentValues values = new ContentValues();
		values.put("goods_code",goods_code);
		values.put("goods_name",goods_name);
		values.put("spec",spec);
		values.put("unit",unit);
		values.put("in_price",in_price);
		values.put("out_price",out_price);
		values.put("yesno",yesno);
		values.put("remark",remark);
		values.put("insert_date",insert_date);
		values.put("update_date",update_date);
		long result = db.insert("goods",null,values);

		return result;
	}

	/**
	 * 상품의 수를 돌려준다.
	 * @return	상품 수
	 */
	public int searchGoodsCount() {
		// Counts by materializing every row; an empty table gives 0.
		String sql = "SELECT * FROM goods";
		Cursor cursor = db.rawQuery(sql, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * 자료를 돌려준다.
	 */
	public List<GoodsEntity2> getGoodsList() {
		List<GoodsEntity2> list = new ArrayList<GoodsEntity2>();
		// goods_code has text affinity, so the sort compares strings: "10" comes before "9".
		String goods_sql = "SELECT * FROM goods ORDER BY goods_code ASC";
		Cursor cursor = db.rawQuery(goods_sql, null);

		while(cursor!=null && cursor.moveToNext()) {
			GoodsEntity2 goodsVo=new GoodsEntity2();
			goodsVo.setGoods_code(cursor.getString(cursor.getColumnIndex("goods_code")));
			goodsVo.setGoods_name(cursor.getString(cursor.getColumnIndex("goods_name")));
			goodsVo.setSpec(cursor.getString(cursor.getColumnIndex("spec")));
			goodsVo.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
			goodsVo.setIn_price(cursor.getString(cursor.getColumnIndex("in_price")));
			goodsVo.setOut_price(cursor.getString(cursor.getColumnIndex("out_price")));
			goodsVo.setYesno(cursor.getString(cursor.getColumnIndex("yesno")));
			goodsVo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			goodsVo.setInsert_date(cursor.getString(cursor.getColumnIndex("insert_date")));
			goodsVo.setUpdate_date(cursor.getString(cursor.getColumnIndex("update_date")));
			list.add(goodsVo);

		}
		cursor.close();
		return list;
	}

	public List<GoodsEntity2> getGoodsListCombo() {
		List<GoodsEntity2> list = new ArrayList<GoodsEntity2>();
		// Keeps only rows whose yesno equals the use_yes string resource; any other value,
		// including the empty default, is excluded.
		String goods_sql = "SELECT * FROM goods WHERE yesno = '" + context.getResources().getString(R.string.use_yes) + "'"
				+ " ORDER BY goods_code ASC";
		Cursor cursor = db.rawQuery(goods_sql, null);

		while(cursor!=null && cursor.moveToNext()) {
			GoodsEntity2 goodsVo=new GoodsEntity2();
			goodsVo.setGoods_code(cursor.getString(cursor.getColumnIndex("goods_code")));
			goodsVo.setGoods_name(cursor.getString(cursor.getColumnIndex("goods_name")));
			goodsVo.setSpec(cursor.getString(cursor.getColumnIndex("spec")));
			goodsVo.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
			goodsVo.setIn_price(cursor.getString(cursor.getColumnIndex("in_price")));
			goodsVo.setOut_price(cursor.getString(cursor.getColumnIndex("out_price")));
			goodsVo.setYesno(cursor.getString(cursor.getColumnIndex("yesno")));
			goodsVo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			goodsVo.setInsert_date(cursor.getString(cursor.getColumnIndex("insert_date")));
			goodsVo.setUpdate_date(cursor.getString(cursor.getColumnIndex("update_date")));
			list.add(goodsVo);
		}
		cursor.close();
		return list;
	}

	public GoodsEntity2 getGoods(String goods_code) {
		// With no match, the caller gets this fresh entity with no setter called; the primary key
		// means at most one row fills it.
		GoodsEntity2 goodsVo=new GoodsEntity2();
		String goods_sql = "SELECT * FROM goods WHERE goods_code = ?";
		Cursor cursor = db.rawQuery(goods_sql, new String[]{String.valueOf(goods_code)});

		while(cursor!=null && cursor.moveToNext()) {
			goodsVo.setGoods_code(cursor.getString(cursor.getColumnIndex("goods_code")));
			goodsVo.setGoods_name(cursor.getString(cursor.getColumnIndex("goods_name")));
			goodsVo.setSpec(cursor.getString(cursor.getColumnIndex("spec")));
			goodsVo.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
			goodsVo.setIn_price(cursor.getString(cursor.getColumnIndex("in_price")));
			goodsVo.setOut_price(cursor.getString(cursor.getColumnIndex("out_price")));
			goodsVo.setYesno(cursor.getString(cursor.getColumnIndex("yesno")));
			goodsVo.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
			goodsVo.setInsert_date(cursor.getString(cursor.getColumnIndex("insert_date")));
			goodsVo.setUpdate_date(cursor.getString(cursor.getColumnIndex("update_date")));
		}
		cursor.close();
		return goodsVo;
	}

	public String getPrice(String goods_code, String gubun) {
		String goods_sql = "SELECT * FROM goods WHERE goods_code = ?";
		Cursor cursor = db.rawQuery(goods_sql, new String[]{String.valueOf(goods_code)});
		// With no matching row, "0" is returned. gubun must be non-null; "I" selects in_price and
		// any other value selects out_price, so getPrice(code, "O") returns out_price.
		String price = "0";
		while(cursor!=null && cursor.moveToNext()) {
			if (gubun.equals("I"))
				price = cursor.getString(cursor.getColumnIndex("in_price"));
			else
				price = cursor.getString(cursor.getColumnIndex("out_price"));
		}
		cursor.close();
		return price;
	}
}
