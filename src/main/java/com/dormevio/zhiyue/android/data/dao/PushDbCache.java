/*
 * Stores push records in one SQLite table with no key or index, so the same biz id can be inserted
 * many times. Lookups return the newest record by time stamp, and cleanup deletes by age. Each
 * call gets the helper's database through getReadableDatabase or getWritableDatabase.
 */
package com.dormevio.zhiyue.android.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormevio.zhiyue.android.data.entity.PushRecord;

/**
 * The pushes seen by the app, kept in a SQLite table (biz_id, time_stamp).
 */
public class PushDbCache extends SQLiteOpenHelper {

    private static final String TABLE = "push_record";

    public PushDbCache(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version would run no schema change.
        super(context, "push_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (biz_id TEXT NOT NULL, time_stamp INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The latest record of the id, or null.
     */
    public PushRecord findByBizId(String bizId) {
        // Sorted newest first and limited to one row, so duplicates resolve to the latest arrival.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"biz_id", "time_stamp"}, "biz_id = ?",
                new String[]{bizId}, null, null, "time_stamp DESC", "1");
        try {
            return cursor.moveToFirst() ? new PushRecord(cursor.getString(0), cursor.getLong(1)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the records received at or before the time.
     */
    public void deleteBefore(long time) {
        // The bound is inclusive: a record stamped exactly at the given time is deleted too.
        getWritableDatabase().delete(TABLE, "time_stamp <= ?", new String[]{String.valueOf(time)});
    }

    public void insert(PushRecord record) {
        ContentValues values = new ContentValues();
        values.put("biz_id", record.getBizId());
        values.put("time_stamp", record.getTimeStamp());
        getWritableDatabase().insert(TABLE, null, values);
    }
}
