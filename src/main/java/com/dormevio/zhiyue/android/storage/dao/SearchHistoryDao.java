/*
 * Stores search keywords in a one-table SQLite database, keyed by the word, with the time it was
 * last searched. add inserts or replaces a word's row, getAll reads every row newest first, delete
 * removes one word and clear removes all of them. The database is opened through the helper on
 * first access.
 */
package com.dormevio.zhiyue.android.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormevio.zhiyue.android.storage.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * The search keywords kept on the phone, one row a keyword: searching a word again moves it to
 * the top.
 */
public class SearchHistoryDao {

    private static final String TABLE = "search_history";

    private final SQLiteOpenHelper helper;

    public SearchHistoryDao(Context context) {
        // The application context is kept so that the helper does not hold on to an activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (word TEXT PRIMARY KEY, time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Newest first. */
    public List<SearchHistory> getAll() {
        List<SearchHistory> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"word", "time"}, null, null, null,
                null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new SearchHistory(cursor.getString(0), String.valueOf(cursor.getLong(1))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void add(SearchHistory history) {
        ContentValues values = new ContentValues();
        values.put("word", history.getWord());
        // The time text must be a whole number; text such as "abc" throws NumberFormatException
        // here.
        values.put("time", Long.parseLong(history.getTime()));
        // Because word is the primary key, adding a word again replaces its row, so its new time
        // puts it first in getAll.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String word) {
        helper.getWritableDatabase().delete(TABLE, "word = ?", new String[]{word});
    }

    public void clear() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
