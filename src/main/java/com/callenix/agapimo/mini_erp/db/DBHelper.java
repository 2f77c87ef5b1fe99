/*
 * Declares the app's SQLite schema through a nested SQLiteOpenHelper and wraps a writable
 * connection for bulk replacement of a table. On the first open of "warehouse_db",
 * DatabaseHelper.onCreate creates five tables: goods, trades, history, inventory and schedule. The
 * schema version comes from AppConfig.DB_NOW_VERSION. The outer class must be used in order:
 * OpenDB first, then Insert, then Close. Insert replaces a table's whole contents inside one
 * transaction, guarded by a lock that all instances share.
 */
package com.callenix.agapimo.mini_erp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.callenix.agapimo.mini_erp.core.AppConfig;

import java.util.List;

public class DBHelper {
	private static final String TAG = "DBHelper";   // 태그명
	/**
	 * Zero-length array used only as a monitor; being static, it serializes Insert across every
	 * DBHelper instance.
	 */
	public static final byte[] _writeLock = new byte[0];
	/**
	 * Null until OpenDB runs, so Insert needs OpenDB first.
	 */
	private SQLiteDatabase	db;								// DB 엑세스 객체
	private DatabaseHelper dbHelper;

	/**
	 * File Database Create
	 */
	public void OpenDB(Context context) {
		// Replaces the helper built by the constructor with a fresh one.
		dbHelper = new DBHelper.DatabaseHelper(context);
		// On the first open of a missing file, getWritableDatabase runs onCreate before returning.
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * File Database Close
	 */
	public void Close() {
		dbHelper.close();

		if(db!=null){
			db.close();
		}
	}

	/**
	 * 동기화 데이터 삽입( 테이블 전체 삭제후 자료 삽입 )
	 * @param cvList	삽입할 자료들의 묶음
	 * @param table_name	대상 테이블명
	 */
	public void Insert(List<ContentValues> cvList, String table_name){

		// The lock is held for the whole transaction, so two callers cannot interleave deletes and
		// inserts.
		synchronized (_writeLock) {
    		db.beginTransaction();

			try{
				// A null where clause deletes every row. Because the delete runs inside the
				// transaction, an exception rolls it back: with 3 old rows and a failure partway
				// through, the 3 rows remain.
				db.delete(table_name, null, null);
				int nInsertCount = cvList.size();

				// An empty list still commits, which leaves the table empty. SQLiteDatabase.insert
				// returns -1 on a row error such as a duplicate key rather than throwing, so that
				// row is skipped and the rest still commit.
				for(int i=0; i<nInsertCount; i++) {
					db.insert(table_name, null, cvList.get(i));
				}
				// 전체 성공
				db.setTransactionSuccessful();
			} finally {
				// Without the earlier setTransactionSuccessful, endTransaction rolls back
				// everything since beginTransaction.
				db.endTransaction();
			}
    	}
	}

	/**
	 * Only builds the helper; no connection is opened until OpenDB.
	 */
	public DBHelper(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Database Helper 클래스로서 신규 데이터베이스 작성 및 업그레이드를 통해 데이터베이스 Version 관리가 가능
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		private static final String DB_NAME = "warehouse_db";
		/**
		 * When this value is raised above the stored version, SQLiteOpenHelper calls onUpgrade on
		 * the next open.
		 */
		private static final int DB_VERSION = AppConfig.DB_NOW_VERSION;

		public DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 상품
			CreateGoodsDb(db);
			Log.i(TAG, "생성【상품】성공");
			// 거래처 테이블
			CreateTradeDb(db);
			Log.i(TAG, "생성【거래처 테이블】성공");
			// 이력 테이블
			CreateHistoryDb(db);
			Log.i(TAG, "생성【이력 테이블】성공");
			// 재고 테이블
			CreateInventoryDb(db);
			Log.i(TAG, "생성【재고 테이블】성공");
			// 일정 테이블
			CreateScheduleDb(db);
			Log.i(TAG, "생성【일정 테이블】성공");
		}

		/**
		 * 제품 정보 데이터 베이스 생성
		 */
		private void CreateGoodsDb(SQLiteDatabase db) {
			// goods_code is the primary key, and prices are stored as text;
			// DBExportImport.checkDbIsValid probes exactly these ten columns.
			String sql = "CREATE TABLE [goods] ("
					+ "[goods_code] NVARCHAR(10) PRIMARY KEY, "
					+ "[goods_name] NVARCHAR(50) DEFAULT (''), "
					+ "[spec] NVARCHAR(50) DEFAULT (''), "
					+ "[unit] NVARCHAR(50) DEFAULT (''), "
					+ "[in_price] NVARCHAR(50) DEFAULT (''),"
					+ "[out_price] NVARCHAR(50) DEFAULT (''),"
					+ "[remark] VARCHAR DEFAULT (''), "
					+ "[yesno] VARCHAR DEFAULT (''), "
					+ "[insert_date] VARCHAR DEFAULT (''), "
					+ "[update_date] VARCHAR DEFAULT ('')) ";

			db.execSQL(sql);
		}

		/**
		 * 거래처 정보 데이터베이스를 만든다.
		 */
		private void CreateTradeDb(SQLiteDatabase db) {
			String sql = "CREATE TABLE [trades] ("
					+ "[trade_code] NVARCHAR(10) PRIMARY KEY, "
					+ "[trade_name] NVARCHAR(50) DEFAULT (''), "
					+ "[address] NVARCHAR(50) DEFAULT (''), "
					+ "[tel] NVARCHAR(50) DEFAULT (''), "
					+ "[cell_phone] NVARCHAR(50) DEFAULT (''),"
					+ "[email] NVARCHAR(50) DEFAULT (''),"
					+ "[ceo_name] NVARCHAR(50) DEFAULT (''),"
					+ "[business_id] NVARCHAR(50) DEFAULT (''),"
					+ "[gubun] VARCHAR DEFAULT (''), "
					+ "[remark] VARCHAR DEFAULT (''), "
					+ "[yesno] VARCHAR DEFAULT (''), "
					+ "[insert_date] VARCHAR DEFAULT (''), "
					+ "[update_date] VARCHAR DEFAULT ('')) ";

			db.execSQL(sql);
		}

		/**
		 * 이력 데이터 베이스를 만든다.
		 */
		private void CreateHistoryDb(SQLiteDatabase db) {
			String sql = "CREATE TABLE [history] ("
					+ "[id] INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "[proc_date] NVARCHAR(8) DEFAULT (''), "
					+ "[gubun] NVARCHAR(8) DEFAULT (''), "
					+ "[goods_code] NVARCHAR(10) DEFAULT (''), "
					+ "[goods_name] NVARCHAR(50) DEFAULT (''), "
					+ "[trade_code] NVARCHAR(10) DEFAULT (''), "
					+ "[trade_name] NVARCHAR(50) DEFAULT (''), "
					+ "[unit_price] NVARCHAR(20) DEFAULT(''),"
					+ "[qty] NVARCHAR(20) DEFAULT(''), "
					+ "[amount] NVARCHAR(50) DEFAULT (''),"
					+ "[remark] VARCHAR DEFAULT (''), "
					+ "[insert_date] VARCHAR DEFAULT ('')) ";

			db.execSQL(sql);
		}

		/**
		 * 재고 데이터 베이스를 만든다.
		 */
		private void CreateInventoryDb(SQLiteDatabase db) {
			// The composite key allows one row per goods_code per month; a second insert of the
			// same pair conflicts.
			String sql = "CREATE TABLE [inventory] ("
					+ "[month] NVARCHAR(7), "
					+ "[goods_code] NVARCHAR(10), "
					+ "[goods_name] NVARCHAR(50) DEFAULT (''), "
					+ "[base_qty] NVARCHAR(20) DEFAULT (''), "
					+ "[base_amt] NVARCHAR(50) DEFAULT (''),"
					+ "[in_qty] NVARCHAR(20) DEFAULT (''), "
					+ "[in_amt] NVARCHAR(50) DEFAULT (''),"
					+ "[inbad_qty] NVARCHAR(20) DEFAULT (''), "
					+ "[inbad_amt] NVARCHAR(50) DEFAULT (''),"
					+ "[out_qty] NVARCHAR(20) DEFAULT (''), "
					+ "[out_amt] NVARCHAR(50) DEFAULT (''),"
					+ "[outbad_qty] NVARCHAR(20) DEFAULT (''), "
					+ "[outbad_amt] NVARCHAR(50) DEFAULT (''),"
					+ "[change_qty] NVARCHAR(20) DEFAULT (''), "
					+ "[change_amt] NVARCHAR(50) DEFAULT (''),"
					+ "[end_qty] NVARCHAR(20) DEFAULT (''), "
					+ "[end_amt] NVARCHAR(50) DEFAULT (''), "
					+ "PRIMARY KEY([month], [goods_code]))";

			db.execSQL(sql);
		}

		
		/**
		 * 구매자 정보 데이터베이스를 만든다.
		 */
		private void CreateBuyPersonDb(SQLiteDatabase db) {
			String sql = "CREATE TABLE [buy_person] ("
					+ "[Id] INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "[name] NVARCHAR(50) DEFAULT (''), "
					+ "[name_all_letter] VARCHAR DEFAULT (''), "
					+ "[name_first_letter] VARCHAR DEFAULT (''), "
					+ "[sex] NVARCHAR(50) DEFAULT (''), "
					+ "[tel] NVARCHAR(50) DEFAULT ('')) ";

			db.execSQL(sql);
		}

		/**
		 * 일정 사항
		 */
		private void CreateScheduleDb(SQLiteDatabase db) {
			// sch_date is the key, so each date holds one schedule row.
			String sql = "CREATE TABLE [schedule] ("
					+ "[sch_date] NVARCHAR(10) PRIMARY KEY, "
					+ "[sch_content] VARCHAR DEFAULT ('')) ";

			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
