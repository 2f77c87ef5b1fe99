package com.callenix.agapimo.mini_erp.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 모든 *DBHelper 가 함께 쓰는 하나의 데이터베이스.
 * 화면들은 dbClose 뒤에도 같은 helper 로 다시 조회하므로, closeDatabase 는 사용 수만 줄이고
 * 실제 DB 는 앱이 사는 동안 열어 둔다.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private final SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCounter;

    private DatabaseManager(SQLiteOpenHelper helper) {
        mDatabaseHelper = helper;
    }

    /**
     * WarehouseApplication.onCreate 에서 부른다. 부를 때마다 새 helper 를 가리킨다.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        instance = new DatabaseManager(helper);
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (mOpenCounter > 0) {
            mOpenCounter--;
        }
    }
}
