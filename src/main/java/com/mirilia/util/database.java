/*
 * Keeps a local SQLite table of match id strings, with one row added per addValue call, and
 * reports whether a given id has any row. addValue and delValue each open a writable database and
 * close it after the change, while chechPaid opens a readable one.
 */
package com.mirilia.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class database extends SQLiteOpenHelper {

    private static String MATCHID = "match_id";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "users_purc";
    private static final String TABLE_NAME = "table_purc";

    public database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column autoincrements, and match_id has no unique constraint, so adding the same
        // id twice stores two rows.
        String CREATE_TABLE2 = "CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT," + MATCHID + " TEXT)";
        db.execSQL(CREATE_TABLE2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }


    public void addValue(String mID) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MATCHID, mID);


        database.insert(TABLE_NAME, null, contentValues);
        database.close();

    }

    public void delValue(String mID) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MATCHID, mID);

        // Removes every row holding this match id, so a single call clears any duplicates too.
        database.delete(TABLE_NAME, MATCHID + "=?", new String[]{String.valueOf(mID)});

        database.close();

    }

    /**
     * Returns true when at least one row's match_id equals this string exactly.
     */
    public boolean chechPaid(String matchID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + MATCHID + "=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(matchID)});

        if (c.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }

}
