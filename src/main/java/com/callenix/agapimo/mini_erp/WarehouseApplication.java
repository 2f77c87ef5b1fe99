package com.callenix.agapimo.mini_erp;

import android.app.Application;
import android.content.Context;

import com.callenix.agapimo.mini_erp.db.DBHelper;
import com.callenix.agapimo.mini_erp.db.DatabaseManager;

/**
 * 앱 전역 Context 와 공유 데이터베이스를 준비한다.
 * onCreate 가 다시 불리면(새 Application) 둘 다 새 것으로 바꾼다.
 */
public class WarehouseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DatabaseManager.initializeInstance(new DBHelper.DatabaseHelper(context));
    }

    public static Context getContext() {
        return context;
    }
}
