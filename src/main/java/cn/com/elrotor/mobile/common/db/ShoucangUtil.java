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

/**
 * Favourites: a local table (what getStoreStatus reads) kept in step with the server.
 */
public class ShoucangUtil {

    public interface FavApi {
        @FormUrlEncoded
        @POST("api/fav/add")
        Observable<BaseBean> add(@Field("uid") String uid, @Field("newsId") String newsId,
                                 @Field("classId") String classId, @Field("zt") String zt,
                                 @Field("item") String itemJson);

        @FormUrlEncoded
        @POST("api/fav/delete")
        Observable<BaseBean> delete(@Field("uid") String uid, @Field("newsId") String newsId,
                                    @Field("classId") String classId, @Field("zt") String zt);
    }

    private static final String WHERE = "news_id = ? AND class_id = ? AND zt = ?";

    /**
     * 1 when the item is in the local favourites, else 0. extra is not part of the key.
     */
    public static int getStoreStatus(Context context, String newsId, String classId, String zt, String extra) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        try (Cursor cursor = db.query(Shoucang.TABLE, new String[]{"news_id"}, WHERE,
                new String[]{nonNull(newsId), nonNull(classId), nonNull(zt)}, null, null, null)) {
            return cursor.moveToFirst() ? 1 : 0;
        }
    }

    public static void addShoucang(Shoucang shoucang, BaseCallbackInterface<BaseBean> callback) {
        String itemJson = new Gson().toJson(shoucang);
        String zt = String.valueOf(shoucang.zt);
        ApixhncloudApi.getService(FavApi.class)
                .add(SharedPreferencesTools.getUserInfo("uid"), shoucang.newsID, shoucang.ClassID, zt, itemJson)
                .subscribe(bean -> {
                    if (bean.statecode == 1) {
                        ContentValues values = new ContentValues();
                        values.put("news_id", nonNull(shoucang.newsID));
                        values.put("class_id", nonNull(shoucang.ClassID));
                        values.put("zt", zt);
                        values.put("json", itemJson);
                        database().insertWithOnConflict(Shoucang.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    callback.onSuccess(bean);
                    callback.onFinish();
                }, e -> {
                    callback.onFailure(new BaseBean(-1, 0, "收藏失败"));
                    callback.onFinish();
                });
    }

    public static void deleteShoucang(String newsId, String classId, String zt, BaseCallbackInterface<BaseBean> callback) {
        ApixhncloudApi.getService(FavApi.class)
                .delete(SharedPreferencesTools.getUserInfo("uid"), newsId, classId, zt)
                .subscribe(bean -> {
                    if (bean.statecode == 1) {
                        database().delete(Shoucang.TABLE, WHERE, new String[]{nonNull(newsId), nonNull(classId), nonNull(zt)});
                    }
                    callback.onSuccess(bean);
                    callback.onFinish();
                }, e -> {
                    callback.onFailure(new BaseBean(-1, 0, "取消收藏失败"));
                    callback.onFinish();
                });
    }

    private static SQLiteDatabase database() {
        return DatabaseHelper.getInstance(BaseApplication.INSTANCE).getWritableDatabase();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
