/*
 * Keeps favourites in two places: the server, reached through FavApi form posts, and the shoucang
 * table. Both add and delete go through send. The server call runs first, and the local row
 * changes only after the server returns statecode 1. getStoreStatus reads only the local table. A
 * favourite shows as stored only after a successful add has come back from the server.
 */
package cn.com.elrotor.mobile.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.db.tables.Shoucang;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;

import com.google.gson.Gson;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Favourites: a local table (what getStoreStatus reads) kept in step with the server. */
public class ShoucangUtil {

    public interface FavApi {
        @FormUrlEncoded
        @POST("api/fav/add")
        Observable<BaseBean> add(@Field("uid") String uid, @Field("newsId") String newsId,
                                 @Field("classId") String classId, @Field("zt") String zt, @Field("item") String itemJson);

        @FormUrlEncoded
        @POST("api/fav/delete")
        Observable<BaseBean> delete(@Field("uid") String uid, @Field("newsId") String newsId,
                                    @Field("classId") String classId, @Field("zt") String zt);
    }

    /**
     * The three columns form the table's primary key, so this matches at most one row.
     */
    private static final String WHERE = "news_id = ? AND class_id = ? AND zt = ?";

    /**
     * Returns 1 when a row with this three-part key exists, else 0. The cursor closes through
     * try-with-resources, and extra takes no part in the lookup.
     */
    public static int getStoreStatus(Context context, String newsId, String classId, String zt, String extra) {
        try (Cursor cursor = DatabaseHelper.getInstance(context).getReadableDatabase().query(Shoucang.TABLE,
                new String[]{"news_id"}, WHERE, key(newsId, classId, zt), null, null, null)) {
            return cursor.moveToFirst() ? 1 : 0;
        }
    }

    public static void addShoucang(Shoucang shoucang, BaseCallbackInterface<BaseBean> callback) {
        String json = new Gson().toJson(shoucang);
        // The int zt becomes text to match the TEXT column; for example, zt 2 is stored and sent
        // as "2".
        String[] key = key(shoucang.newsID, shoucang.ClassID, String.valueOf(shoucang.zt));
        send(api().add(uid(), key[0], key[1], key[2], json), callback, "收藏失败", db -> {
            ContentValues values = new ContentValues();
            values.put("news_id", key[0]);
            values.put("class_id", key[1]);
            values.put("zt", key[2]);
            values.put("json", json);
            // Adding the same key again replaces the stored JSON instead of failing on the primary
            // key.
            db.insertWithOnConflict(Shoucang.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        });
    }

    public static void deleteShoucang(String newsId, String classId, String zt, BaseCallbackInterface<BaseBean> callback) {
        String[] key = key(newsId, classId, zt);
        send(api().delete(uid(), key[0], key[1], key[2]), callback, "取消收藏失败", db -> db.delete(Shoucang.TABLE, WHERE, key));
    }

    private interface DbStep {
        void run(SQLiteDatabase db);
    }

    /** The local table changes only when the server took the change (statecode 1). */
    private static void send(Observable<BaseBean> request, BaseCallbackInterface<BaseBean> callback, String error, DbStep step) {
        request.subscribe(bean -> {
            // Whatever its statecode, the bean still reaches onSuccess. Callers must read
            // statecode to tell a refused change from an accepted one.
            if (bean.statecode == 1) {
                step.run(DatabaseHelper.getInstance(BaseApplication.INSTANCE).getWritableDatabase());
            }
            callback.onSuccess(bean);
            callback.onFinish();
        }, e -> {
            // On any request error the local table is left untouched, and the callback gets a bean
            // built from -1, 0 and the action's fixed message.
            callback.onFailure(new BaseBean(-1, 0, error));
            callback.onFinish();
        });
    }

    private static String[] key(String newsId, String classId, String zt) {
        // Each null becomes an empty string, because the key columns are NOT NULL and a null bind
        // argument is rejected by the query. A null id therefore shares its key with an empty one.
        return new String[]{newsId == null ? "" : newsId, classId == null ? "" : classId, zt == null ? "" : zt};
    }

    private static String uid() {
        return SharedPreferencesTools.getUserInfo("uid");
    }

    private static FavApi api() {
        return ApixhncloudApi.getService(FavApi.class);
    }
}
