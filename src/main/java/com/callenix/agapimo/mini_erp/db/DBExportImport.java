/*
 * Copies the app's SQLite database file between its private databases folder and a folder on
 * external storage, and can read a database file from that folder. exportDb copies the private
 * file to the external file. restoreDb and importIntoDb first pass the external file through
 * checkDbIsValid, which opens it read-only and probes the goods columns. Only then does restoreDb
 * overwrite the private file. Every entry point first requires mounted storage through
 * SdIsPresent. checkDbIsValid shows its toasts on the static activity, which only the constructor
 * assigns, so an instance must exist before a validation can fail.
 */
package com.callenix.agapimo.mini_erp.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.callenix.agapimo.mini_erp.R;
import com.callenix.agapimo.mini_erp.utils.ShowUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 데이터베이스 화일을 SD카드에 내보내기/ SD상의 db화일을 data디렉토리로 복사(import)한다.
 */

public class DBExportImport {
    public static final String TAG = DBExportImport.class.getName();
    public static final String PACKAGE_NAME = "com.callenix.agapimo.mini_erp";
    public static final String DATABASE_NAME = "warehouse_db";
    /**
     * Shared folder on external storage; it is the target of exportDb and the parent of
     * IMPORT_FILE, so an export lands exactly where a restore looks.
     */
    public static final File DATABASE_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Mini_erp/DATABASE");
    public static final File IMPORT_FILE = new File(DATABASE_DIRECTORY, "Inventory.db");
    /**
     * Assigned by restoreDb and importIntoDb on each call.
     */
    public static Context context;
    /**
     * Built from the data directory, the package and the database name, so it must stay in step
     * with the name DatabaseHelper opens.
     */
    private static final File DATA_DIRECTORY_DATABASE = new File(Environment.getDataDirectory() + "/data/" + PACKAGE_NAME + "/databases/" + DATABASE_NAME);
    /**
     * Toast host for checkDbIsValid; it stays null until a DBExportImport is constructed.
     */
    static Activity activity;
    public DBExportImport(Activity activity) {
        DBExportImport.activity = activity;
    }
    /**
     * 데이터베이스 화일을 SD카드로 내보낸다.
     * @return		성공, 실패
     */
    public static boolean exportDb() {
        // When storage is not mounted this returns false without any message.
        if (!SdIsPresent()) { return false; }
        File data = DATA_DIRECTORY_DATABASE;
        File exportDir = DATABASE_DIRECTORY;
        File backup = new File(exportDir, "Inventory.db");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        try {
            // createNewFile does nothing when the file exists; copyFile's output stream then
            // truncates it, so the previous backup is replaced.
            backup.createNewFile();
            copyFile(data, backup);
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * SD상의 db화일을 data디렉토리로 복사한다.
     * @return	성공, 실패
     */
    @SuppressWarnings("resource")
    public static boolean restoreDb(Context c) {
        context = c;
        if (!SdIsPresent()) { return false; }
        File data = DATA_DIRECTORY_DATABASE;
        File backup = IMPORT_FILE;
        // A missing file is reported with toast msg11 before any validation is tried.
        if (! backup.exists()) {
            ShowUtil.toastErr(c, c.getResources().getString(R.string.msg11));
            return false;
        }
        // Validation runs before createNewFile and copyFile, so a file that is not SQLite or lacks
        // the goods columns leaves the live database untouched.
        if (checkDbIsValid(backup) == false) return false;
        try {
            data.createNewFile();
            copyFile(backup, data);
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            ShowUtil.toastErr(c, String.valueOf(e.getMessage()));
        }
        return false;
    }
    /**
     * SD상의 db화일의 상품 자료를 읽어 들인다.
     * @return	성공, 실패
     */
    @SuppressWarnings("resource")
    public static boolean importIntoDb(Context c) {
        context = c;
        if (!SdIsPresent()) { return false; }
        File backup = IMPORT_FILE;
        if (checkDbIsValid(backup) ==false) return false;
        try {
            SQLiteDatabase db_i = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            String sql = "SELECT * FROM goods";
            Cursor cursor = db_i.rawQuery(sql, null);
            int nGoodsCode = cursor.getColumnIndexOrThrow("goods_code");
            int nGoodsName = cursor.getColumnIndexOrThrow("goods_name");
            // Position -1 lies before the first row, so the first moveToNext lands on row 0 and
            // the loop visits every row; an empty table still returns true.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                cursor.getString(nGoodsCode);
                cursor.getString(nGoodsName);
            }

            db_i.close();
            cursor.close();
            return true;
        }
        catch(Exception e) {
            e.printStackTrace();
            ShowUtil.toastErr(c, String.valueOf(e.getMessage()));
        }
        return false;
    }
    /**
     * 데이터베이스화일의 유효성을 검사한다.
     * @param f	검사할 db화일
     * @return	유효하면 true, 아니면 false
     */
    public static boolean checkDbIsValid(File f) {
        SQLiteDatabase db_i = null;
        try {
            db_i = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // Failures map to toasts: IllegalArgumentException gives msg12, SQLiteException (no
            // database, no goods table or an unknown column) gives msg13, and anything else shows
            // the exception message.
            String sql = "SELECT goods_code, goods_name, spec, unit, in_price, out_price, remark, yesno, insert_date, update_date FROM goods";
            Cursor cursor = db_i.rawQuery(sql, null);
            cursor.getColumnIndexOrThrow("goods_code");
            cursor.getColumnIndexOrThrow("goods_name");
            cursor.getColumnIndexOrThrow("spec");
            cursor.getColumnIndexOrThrow("unit");
            cursor.getColumnIndexOrThrow("in_price");
            cursor.getColumnIndexOrThrow("out_price");
            cursor.getColumnIndexOrThrow("remark");
            cursor.getColumnIndexOrThrow("yesno");
            cursor.getColumnIndexOrThrow("insert_date");
            cursor.getColumnIndexOrThrow("update_date");

            db_i.close();
            cursor.close();
            return true;
        }
        catch (IllegalArgumentException e) {
            ShowUtil.toastErr(activity, activity.getBaseContext().getResources().getString(R.string.msg12));
            e.printStackTrace();
        }
        catch (SQLiteException e) {
            ShowUtil.toastErr(activity, activity.getBaseContext().getResources().getString(R.string.msg13));
            e.printStackTrace();
        }
        catch(Exception e) {
            ShowUtil.toastErr(activity, String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        finally {
            // Closes the database only on the failure paths, because the success path has already
            // closed it before returning.
            if (db_i != null && db_i.isOpen()) db_i.close();
        }

        return false;
    }
    /**
     * 화일을 복사한다.
     * @param src	원본 화일
     * @param dst	대상 화일
     * @throws IOException
     */
    private static void copyFile(File src, File dst) throws IOException {
        // FileOutputStream creates dst or truncates it to zero length before the transfer starts.
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally {
            // Both channels are closed even when transferTo throws, and the exception still
            // reaches the caller.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
    /**
     * SDCARD가 존재하는가를 돌려준다.
     * @return SDCARD가 존재하면 true, 아니면 false
     */
    public static boolean SdIsPresent() {
        // Only MEDIA_MOUNTED counts, so storage that is mounted read-only also gives false.
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }
}
