/*
 * Stores text content keyed by sch_date in the schedule table on the shared DatabaseManager
 * connection: insert adds a row, update replaces the content of rows with a given date, and the
 * two getters read rows back as ScheduleEntity objects. Transactions follow the same begin, mark
 * successful, end order as the other helpers.
 */
package com.callenix.agapimo.mini_erp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callenix.agapimo.mini_erp.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDBHelper {
    private SQLiteDatabase db;
    private DBHelper.DatabaseHelper dbHelper;
    public static final byte[] _writeLock = new byte[0];

    public ScheduleDBHelper(Context context) {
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

    public void setTransactionSuccessful() {
        this.db.setTransactionSuccessful();
    }

    public long insert(ScheduleEntity schedule) {
        ContentValues values = new ContentValues();
        values.put("sch_date", schedule.getSch_date());
        values.put("sch_content", schedule.getSch_content());
        return db.insert("schedule", null, values);
    }

    /**
     * Matches on sch_date only and returns the count of rows changed; 0 means the date has no row
     * yet and insert is needed instead.
     */
    public long update(ScheduleEntity schedule) {
        ContentValues values = new ContentValues();
        values.put("sch_content", schedule.getSch_content());
        String[] whereArgs = {schedule.getSch_date()};
        return db.update("schedule", values, "sch_date = ?", whereArgs);
    }

    public List<ScheduleEntity> getScheduleList() {
        List<ScheduleEntity> list = new ArrayList<ScheduleEntity>();
        // No ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor c = db.rawQuery("SELECT * FROM schedule", null);
        while (c!=null && c.moveToNext()) {
            ScheduleEntity schedule = new ScheduleEntity();
            schedule.setSch_date(c.getString(c.getColumnIndex("sch_date")));
            schedule.setSch_content(c.getString(c.getColumnIndex("sch_content")));
            list.add(schedule);
        }
        c.close();
        return list;
    }

    public ScheduleEntity getSchedule(String sch_date) {
        ScheduleEntity schedule = new ScheduleEntity();
        String query = "SELECT * FROM schedule WHERE sch_date = ?";
        String[] selectionArgs = {String.valueOf(sch_date)};
        Cursor c = db.rawQuery(query, selectionArgs);
        // With no row for the date the entity is returned with unset fields rather than null; with
        // several rows the last one read wins.
        while (c!=null && c.moveToNext()) {
            schedule.setSch_date(c.getString(c.getColumnIndex("sch_date")));
            schedule.setSch_content(c.getString(c.getColumnIndex("sch_content")));
        }
        c.close();
        return schedule;
    }
}
