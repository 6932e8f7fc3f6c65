/*
 * Loads a news article, its text and a like action from the server through Retrofit and RxJava. It
 * also turns JSON blocks into list view models for banners, editor picks and related news. Every
 * request goes through call(), which sorts the answer by statecode and always ends with onFinish.
 * A thrown error is reported with a locally built failure bean that carries error id -1 and a
 * fixed network message. A successful detail is also stored as JSON in the News_detail table under
 * its news id, which getNewsDetailFromDb reads back. destroy() clears every subscription gathered
 * in one CompositeDisposable.
 */
package cn.com.elrotor.mobile.xhnnews.detail;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;
import cn.com.elrotor.mobile.common.db.DatabaseHelper;
import cn.com.elrotor.mobile.common.db.tables.News_ad;
import cn.com.elrotor.mobile.common.db.tables.News_detail;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.detail.bean.DetailTextBean;
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage;

import com.evnedor.wxhn.newslist.newslistfragment.NewsListPackage;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal.NewsNormalViewModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailModel {
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

    /**
     * Retrofit endpoints, relative to the base of the service that ApixhncloudApi provides.
     */
    public interface NewsDetailApi {
        @GET("api/news/detail")
        Observable<NewsDetailPackage> detail(@Query("id") String id, @Query("zt") String zt,
                                             @Query("type") int type, @Query("from") String from);

        @GET("api/news/text")
        Observable<DetailTextBean> text(@Query("id") String id, @Query("zt") String zt, @Query("classId") String classId);

        @FormUrlEncoded
        @POST("api/news/like")
        Observable<BaseBean> like(@Field("id") String id, @Field("uid") String uid);
    }

    /**
     * Holds every request's subscription so destroy() can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Gson gson = new Gson();

    /** Success gives the News_detail (cached); failure a NewsDetailPackage (ErrorID 404: no such news). */
    public void getNewsDetail(String newsId, String zt, int type, BaseCallbackInterface<Object> callback, String from) {
        call(api().detail(newsId, zt, type, from), callback, new NewsDetailPackage(-1, NETWORK_ERROR), pkg -> {
            // The row is written before onSuccess, so the cache already holds the article when the
            // caller receives it. CONFLICT_REPLACE replaces any row that conflicts on a unique
            // constraint.
            ContentValues values = new ContentValues();
            values.put("news_id", newsId);
            values.put("json", gson.toJson(pkg.data));
            DatabaseHelper.getInstance(BaseApplication.INSTANCE).getWritableDatabase()
                    .insertWithOnConflict(News_detail.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            callback.onSuccess(pkg.data);
        });
    }

    /**
     * Decodes the first cached row's JSON, or returns null when nothing is stored for the id;
     * try-with-resources closes the cursor.
     */
    public News_detail getNewsDetailFromDb(String newsId) {
        SQLiteDatabase db = DatabaseHelper.getInstance(BaseApplication.INSTANCE).getReadableDatabase();
        try (Cursor cursor = db.query(News_detail.TABLE, new String[]{"json"}, "news_id = ?",
                new String[]{newsId}, null, null, null)) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), News_detail.class) : null;
        }
    }

    public void like(String newsId, BaseCallbackInterface<BaseBean> callback) {
        // The uid comes from the saved user info. On success the news id is recorded locally as
        // liked before the callback runs.
        call(api().like(newsId, SharedPreferencesTools.getUserInfo("uid")), callback, new BaseBean(-1, 0, NETWORK_ERROR), bean -> {
            SharedPreferencesTools.setNewsZan(newsId);
            callback.onSuccess(bean);
        });
    }

    public void getDetailText(String newsId, String zt, String classId, BaseCallbackInterface<DetailTextBean> callback) {
        // Passing callback::onSuccess as onOk means no extra work happens on success.
        call(api().text(newsId, zt, classId), callback, new DetailTextBean(-1, NETWORK_ERROR), callback::onSuccess);
    }

    /** statecode 1 goes to onOk, any other answer or an error to onFailure; onFinish follows either. */
    private <T extends BaseBean> void call(Observable<T> request, BaseCallbackInterface<? super T> callback, T error, Consumer<T> onOk) {
        // onOk decides whether and when onSuccess runs, which lets a caller cache or record data
        // first. onFinish runs after either outcome.
        disposables.add(request.subscribe(bean -> {
            if (bean.statecode == 1) {
                onOk.accept(bean);
            } else {
                callback.onFailure(bean);
            }
            callback.onFinish();
        }, e -> {
            // The thrown error is dropped, and the caller sees only the prepared failure bean.
            callback.onFailure(error);
            callback.onFinish();
        }));
    }

    /**
     * Returns null when the JSON is absent or the list is null or empty, so the caller can leave
     * out the banner row.
     */
    public BannerViewModel getBannerViewModel(JsonElement adimg) {
        List<News_ad> ads = adimg == null ? null : gson.fromJson(adimg, new TypeToken<List<News_ad>>() {
        }.getType());
        return ads == null || ads.isEmpty() ? null : new BannerViewModel(ads);
    }

    /**
     * Returns null when the block is absent or its list is null or empty, which is the same rule
     * as for banners.
     */
    public EditorViewModel getEditorViewModel(JsonElement pushlist) {
        NewsListPackage.PushList push = pushlist == null ? null : gson.fromJson(pushlist, NewsListPackage.PushList.class);
        return push == null || push.getList() == null || push.getList().isEmpty() ? null : push.toViewModel();
    }

    /**
     * Never returns null: absent or null JSON gives an empty list, and otherwise there is one row
     * per related item in server order.
     */
    public List<NewsNormalViewModel> getRelatedViewModels(JsonElement related) {
        List<News_list> news = related == null ? null : gson.fromJson(related, new TypeToken<List<News_list>>() {
        }.getType());
        List<NewsNormalViewModel> rows = new ArrayList<>();
        if (news != null) {
            for (News_list item : news) {
                rows.add(new NewsNormalViewModel(item));
            }
        }
        return rows;
    }

    public void destroy() {
        disposables.clear();
    }

    /**
     * Looks up the service again on each request.
     */
    private static NewsDetailApi api() {
        return ApixhncloudApi.getService(NewsDetailApi.class);
    }
}
