/*
 * Opens the database file news.db at version 1. On its first open it creates three tables from
 * each table class's CREATE_SQL. Any later version number makes onUpgrade throw, so moving past
 * version 1 needs a new onUpgrade. getInstance keeps one helper for the current application
 * context.
 */
package cn.com.elrotor.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.db.tables.News_detail;
import cn.com.elrotor.mobile.common.db.tables.Shoucang;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private final Context app;

    private DatabaseHelper(Context app) {
        super(app, "news.db", null, 1);
        this.app = app;
    }

    // One helper per application (each test has a new application).
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The cached helper is replaced when the application context differs, so one from an
        // earlier application is never reused.
        if (instance == null || instance.app != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(Dingyue_list.CREATE_SQL);
        db.execSQL(News_detail.CREATE_SQL);
        db.execSQL(Shoucang.CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Opening the database with a version above 1 ends here with an exception instead of a
        // migration.
        throw new IllegalStateException("news.db has only version 1");
    }
}
