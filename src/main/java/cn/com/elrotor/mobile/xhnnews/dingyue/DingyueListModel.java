/*
 * get_dingyue_list returns the shown columns from the table straight away, then asks the server.
 * Through the callback it reports whether the shown set changed. merge() rewrites the whole table
 * in one transaction through save(). save() numbers rows across the shown list and then the
 * removed list, so sort gives the tab order and every hidden column sorts after the shown ones.
 * query() reads rows back ordered by isUsed descending, then sort.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.db.DatabaseHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.R;

// The server's columns (api/columns) cached in Dingyue_list with the user's choice and order.
public class DingyueListModel {

    // Returns the cached columns; then onSuccess if the server changed them, onNoRefresh if not, else onFailure; onFinish last.
    public ArrayList<Dingyue_list> get_dingyue_list(Context context, NoRefreshCallbackInterface<BaseBean> callback) {
        Context app = context.getApplicationContext();
        // A snapshot taken before the request, so the later key comparison shows whether the merge
        // changed the shown columns.
        ArrayList<Dingyue_list> cached = getColumnDingyue(app);
        ApixhncloudApi.getService(DingyueApi.class).getColumns().subscribe(bean -> {
            if (bean.statecode == 1 && bean.data != null) {
                merge(app, bean.data);
                // Both lists hold only shown columns in tab order. Adding, removing, renaming or
                // reordering a shown column, or changing its fixed or city flag, therefore counts
                // as a change.
                if (key(cached).equals(key(getColumnDingyue(app)))) {
                    callback.onNoRefresh();
                } else {
                    callback.onSuccess(bean);
                }
            } else {
                callback.onFailure(bean);
            }
            callback.onFinish();
        }, error -> {
            // A thrown error becomes a failure bean with the dingyue_load_failed message.
            callback.onFailure(new BaseBean(0, 0, app.getString(R.string.dingyue_load_failed)));
            callback.onFinish();
        });
        return cached;
    }

    public static ArrayList<Dingyue_list> getColumnDingyue(Context context) {
        return query(context, "isUsed = 1", null);
    }

    // Every column, the shown ones first.
    public static ArrayList<Dingyue_list> getAllDingyue(Context context) {
        return query(context, null, null);
    }

    public static Dingyue_list getCityColumn(Context context, String city) {
        // Matches by title; when several rows share a title, the first in shown-first order wins.
        ArrayList<Dingyue_list> found = query(context, "title = ?", new String[]{city});
        return found.isEmpty() ? null : found.get(0);
    }

    // Stores shown as the tabs in this order and removed as not shown; other rows stay.
    public static void saveDingyueList(Context context, List<Dingyue_list> shown, ArrayList<Dingyue_list> removed) {
        save(context, false, shown, removed);
    }

    /**
     * replaceAll empties the table first; otherwise rows in neither list stay as they were.
     */
    private static void save(Context context, boolean replaceAll, List<Dingyue_list> shown, List<Dingyue_list> removed) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        db.beginTransaction();
        try {
            if (replaceAll) {
                db.delete(Dingyue_list.TABLE, null, null);
            }
            // Numbering runs across both lists: 3 shown and 2 removed columns get sort 0, 1 and 2,
            // then 3 and 4.
            int sort = 0;
            for (List<Dingyue_list> part : Arrays.asList(shown, removed)) {
                for (Dingyue_list c : part) {
                    // The part == shown test compares identity; isUsed is also written back into
                    // the caller's objects.
                    c.isUsed = part == shown ? 1 : 0;
                    // The positional values follow the table's column order (classId, title,
                    // isFixed, isUsed, isCity, sort), the same order that query() reads by index.
                    // INSERT OR REPLACE overwrites a row that conflicts on a key.
                    db.execSQL("INSERT OR REPLACE INTO " + Dingyue_list.TABLE + " VALUES (?, ?, ?, ?, ?, ?)",
                            new Object[]{c.classId, c.title, c.isFixed, c.isUsed, c.isCity, sort++});
                }
            }
            // Without this call, endTransaction rolls back, so an exception leaves the table as it
            // was, including the delete.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ArrayList<Dingyue_list> query(Context context, String where, String[] args) {
        ArrayList<Dingyue_list> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getInstance(context).getReadableDatabase()
                .query(Dingyue_list.TABLE, null, where, args, null, null, "isUsed DESC, sort")) {
            while (c.moveToNext()) {
                Dingyue_list column = new Dingyue_list();
                // Columns are read by index 0 to 4; sort is only used for ordering and is not
                // loaded.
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

    // Server titles and fixed flags; cached columns keep the user's choice and order, new ones follow
    // (shown as the server says, fixed always), gone ones are dropped. New columns after a first load post ShowNewColumnEvent.
    private static void merge(Context context, List<Dingyue_list> server) {
        // Cached cached columns come in shown-first order, and the loops below follow that order,
        // so matched columns keep the user's arrangement.
        ArrayList<Dingyue_list> old = getAllDingyue(context);
        List<Dingyue_list> shown = new ArrayList<>();
        List<Dingyue_list> removed = new ArrayList<>();
        List<Dingyue_list> fresh = new ArrayList<>(server);
        for (Dingyue_list o : old) {
            for (Dingyue_list s : server) {
                // The cached row is matched to the server row by classId. If the cache holds A
                // shown and B hidden while the server sends B, C, A, then shown becomes [A] and
                // removed becomes [B]. C is left in fresh and is placed by its server isUsed and
                // isFixed.
                if (s.classId == o.classId) {
                    s.isUsed = o.isUsed;
                    s.isCity = o.isCity;
                    (s.isUsed == 1 || s.isFixed == 1 ? shown : removed).add(s);
                    fresh.remove(s);
                }
            }
        }
        for (Dingyue_list s : fresh) {
            (s.isUsed == 1 || s.isFixed == 1 ? shown : removed).add(s);
        }
        save(context, true, shown, removed);
        // An empty old table means a first load, so no event is posted; a non-empty fresh list
        // means the server added columns.
        if (!fresh.isEmpty() && !old.isEmpty()) {
            RxBus.getDefault().post(new ShowNewColumnEvent());
        }
    }

    /**
     * One segment per column, closed by a bar: classId 3, title X, isFixed 1 and isCity 0 give
     * "3X10|".
     */
    private static String key(List<Dingyue_list> columns) {
        StringBuilder key = new StringBuilder();
        for (Dingyue_list c : columns) {
            key.append(c.classId).append(c.title).append(c.isFixed).append(c.isCity).append('|');
        }
        return key.toString();
    }
}
