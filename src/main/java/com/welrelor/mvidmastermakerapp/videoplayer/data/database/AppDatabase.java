/*
 * Room database of the video player: it hands out the DAO and empties both tables in one go.
 */
package com.welrelor.mvidmastermakerapp.videoplayer.data.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema version 1: the video and subtitle tables. AppDatabase_Impl is its implementation.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract VideoDao videoDao();

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction, so if either throws, endTransaction runs without
        // setTransactionSuccessful and rolls back; the tables are emptied together or not at all.
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `subtitle`");
            db.execSQL("DELETE FROM `video`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
