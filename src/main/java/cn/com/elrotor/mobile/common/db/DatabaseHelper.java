package cn.com.elrotor.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.db.tables.News_detail;
import cn.com.elrotor.mobile.common.db.tables.Shoucang;

/**
 * The app's one database, news.db.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "news.db";
    private static final int VERSION = 1;
    private static DatabaseHelper instance;

    private final Context appContext;

    private DatabaseHelper(Context appContext) {
        super(appContext, NAME, null, VERSION);
        this.appContext = appContext;
    }

    /**
     * One helper per application; a new application (a new test) gets a new helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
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
        throw new IllegalStateException("news.db has only version " + VERSION + ", found " + oldVersion);
    }
}
