package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.db.DatabaseHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * The columns: the server's list (api/columns) kept in the Dingyue_list table together with the
 * user's choice (subscribed or not, order).
 */
public class DingyueListModel {
    private static final String COLUMNS = "classId, title, isFixed, isUsed, isCity";

    /**
     * Returns the cached subscribed columns at once, then asks the server. The callback gets
     * onSuccess when the subscribed columns changed, onNoRefresh when they did not, onFailure
     * (with the message) when the request failed, and onFinish after any of them.
     */
    public ArrayList<Dingyue_list> get_dingyue_list(Context context, NoRefreshCallbackInterface<BaseBean> callback) {
        Context app = context.getApplicationContext();
        ArrayList<Dingyue_list> cached = getColumnDingyue(app);
        ApixhncloudApi.getService(DingyueApi.class).getColumns().subscribe(bean -> {
            if (bean.statecode == 1 && bean.data != null) {
                mergeServerColumns(app, bean.data);
                if (sameColumns(cached, getColumnDingyue(app))) {
                    callback.onNoRefresh();
                } else {
                    callback.onSuccess(bean);
                }
            } else {
                callback.onFailure(bean);
            }
            callback.onFinish();
        }, error -> {
            callback.onFailure(new BaseBean(0, 0, app.getString(R.string.dingyue_load_failed)));
            callback.onFinish();
        });
        return cached;
    }

    /**
     * The subscribed columns in their order; empty when nothing is cached.
     */
    public static ArrayList<Dingyue_list> getColumnDingyue(Context context) {
        return query(context, "isUsed = ?", new String[]{"1"});
    }

    /**
     * Every column, subscribed ones first, each group in its order.
     */
    public static ArrayList<Dingyue_list> getAllDingyue(Context context) {
        return query(context, null, null);
    }

    /**
     * The column titled with the city name, or null.
     */
    public static Dingyue_list getCityColumn(Context context, String city) {
        ArrayList<Dingyue_list> found = query(context, "title = ?", new String[]{city});
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Stores shown as the subscribed columns in this order, and removed as not subscribed.
     */
    public static void saveDingyueList(Context context, List<Dingyue_list> shown, ArrayList<Dingyue_list> removed) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            int sort = 0;
            for (Dingyue_list column : shown) {
                column.isUsed = 1;
                save(db, column, sort++);
            }
            for (Dingyue_list column : removed) {
                column.isUsed = 0;
                save(db, column, sort++);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void save(SQLiteDatabase db, Dingyue_list column, int sort) {
        db.execSQL("INSERT OR REPLACE INTO " + Dingyue_list.TABLE + " (" + COLUMNS + ", sort) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{column.classId, column.title, column.isFixed, column.isUsed, column.isCity, sort});
    }

    private static ArrayList<Dingyue_list> query(Context context, String where, String[] args) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        ArrayList<Dingyue_list> list = new ArrayList<>();
        try (Cursor c = db.query(Dingyue_list.TABLE, COLUMNS.split(", "), where, args, null, null, "isUsed DESC, sort ASC")) {
            while (c.moveToNext()) {
                Dingyue_list column = new Dingyue_list();
                column.classId = c.getInt(0);
                column.title = c.getString(1);
                column.isFixed = c.getInt(2);
                column.isUsed = c.getInt(3);
                column.isCity = c.getInt(4);
                list.add(column);
            }
        }
        return list;
    }

    /**
     * Takes titles and fixed flags from the server, keeps the user's choice and order for known
     * columns, adds new columns after them (subscribed as the server says; fixed ones always) and
     * drops the columns the server no longer has. New columns, when some were cached before,
     * post ShowNewColumnEvent.
     */
    private static void mergeServerColumns(Context context, List<Dingyue_list> server) {
        Map<Integer, Integer> oldSort = new HashMap<>();
        Map<Integer, Dingyue_list> old = new HashMap<>();
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT " + COLUMNS + ", sort FROM " + Dingyue_list.TABLE, null)) {
            while (c.moveToNext()) {
                Dingyue_list column = new Dingyue_list();
                column.classId = c.getInt(0);
                column.isUsed = c.getInt(3);
                column.isCity = c.getInt(4);
                old.put(column.classId, column);
                oldSort.put(column.classId, c.getInt(5));
            }
        }
        int nextSort = 0;
        for (int sort : oldSort.values()) {
            nextSort = Math.max(nextSort, sort + 1);
        }
        boolean hasNew = false;
        Set<Integer> kept = new HashSet<>();
        db.beginTransaction();
        try {
            for (Dingyue_list column : server) {
                Dingyue_list known = old.get(column.classId);
                int sort;
                if (known != null) {
                    column.isUsed = known.isUsed;
                    column.isCity = known.isCity;
                    sort = oldSort.get(column.classId);
                } else {
                    hasNew = true;
                    sort = nextSort++;
                }
                if (column.isFixed == 1) {
                    column.isUsed = 1;
                }
                save(db, column, sort);
                kept.add(column.classId);
            }
            for (int classId : old.keySet()) {
                if (!kept.contains(classId)) {
                    db.execSQL("DELETE FROM " + Dingyue_list.TABLE + " WHERE classId = ?", new Object[]{classId});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (hasNew && !old.isEmpty()) {
            RxBus.getDefault().post(new ShowNewColumnEvent());
        }
    }

    private static boolean sameColumns(List<Dingyue_list> a, List<Dingyue_list> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Dingyue_list x = a.get(i);
            Dingyue_list y = b.get(i);
            if (x.classId != y.classId || x.isFixed != y.isFixed || x.isCity != y.isCity
                    || !String.valueOf(x.title).equals(String.valueOf(y.title))) {
                return false;
            }
        }
        return true;
    }
}
