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
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a news detail (cached in the news_detail table), its text, likes, and turns the detail's
 * ads, editor block and related news into list rows.
 */
public class NewsDetailModel {
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";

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

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Gson gson = new Gson();

    /**
     * Success gives the News_detail (and caches it); failure gives a NewsDetailPackage (ErrorID 404:
     * no such news). onFinish follows either.
     */
    public void getNewsDetail(String newsId, String zt, int type, BaseCallbackInterface<Object> callback, String from) {
        disposables.add(api().detail(newsId, zt, type, from).subscribe(pkg -> {
            if (pkg.statecode == 1 && pkg.data != null) {
                saveToDb(newsId, pkg.data);
                callback.onSuccess(pkg.data);
            } else {
                callback.onFailure(pkg);
            }
            callback.onFinish();
        }, e -> {
            callback.onFailure(new NewsDetailPackage(-1, NETWORK_ERROR));
            callback.onFinish();
        }));
    }

    public News_detail getNewsDetailFromDb(String newsId) {
        SQLiteDatabase db = DatabaseHelper.getInstance(BaseApplication.INSTANCE).getReadableDatabase();
        try (Cursor cursor = db.query(News_detail.TABLE, new String[]{"json"}, "news_id = ?",
                new String[]{String.valueOf(newsId)}, null, null, null)) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), News_detail.class) : null;
        }
    }

    private void saveToDb(String newsId, News_detail detail) {
        ContentValues values = new ContentValues();
        values.put("news_id", String.valueOf(newsId));
        values.put("json", gson.toJson(detail));
        DatabaseHelper.getInstance(BaseApplication.INSTANCE).getWritableDatabase()
                .insertWithOnConflict(News_detail.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * A successful like is remembered on this device (SharedPreferencesTools.isNewsZan).
     */
    public void like(String newsId, BaseCallbackInterface<BaseBean> callback) {
        disposables.add(api().like(newsId, SharedPreferencesTools.getUserInfo("uid")).subscribe(bean -> {
            if (bean.statecode == 1) {
                SharedPreferencesTools.setNewsZan(newsId);
                callback.onSuccess(bean);
            } else {
                callback.onFailure(bean);
            }
            callback.onFinish();
        }, e -> {
            callback.onFailure(new BaseBean(-1, 0, NETWORK_ERROR));
            callback.onFinish();
        }));
    }

    public void getDetailText(String newsId, String zt, String classId, BaseCallbackInterface<DetailTextBean> callback) {
        disposables.add(api().text(newsId, zt, classId).subscribe(bean -> {
            if (bean.statecode == 1) {
                callback.onSuccess(bean);
            } else {
                callback.onFailure(bean);
            }
            callback.onFinish();
        }, e -> {
            callback.onFailure(new DetailTextBean(-1, NETWORK_ERROR));
            callback.onFinish();
        }));
    }

    /**
     * The ads row, or null when the detail has no ads.
     */
    public BannerViewModel getBannerViewModel(JsonElement adimg) {
        if (adimg == null || !adimg.isJsonArray()) {
            return null;
        }
        List<News_ad> ads = gson.fromJson(adimg, new TypeToken<List<News_ad>>() {
        }.getType());
        return ads == null || ads.isEmpty() ? null : new BannerViewModel(ads);
    }

    /**
     * The editor block row, or null when the detail has none.
     */
    public EditorViewModel getEditorViewModel(JsonElement pushlist) {
        if (pushlist == null || !pushlist.isJsonObject()) {
            return null;
        }
        NewsListPackage.PushList push = gson.fromJson(pushlist, NewsListPackage.PushList.class);
        if (push == null || push.getList() == null || push.getList().isEmpty()) {
            return null;
        }
        return push.toViewModel();
    }

    /**
     * The related news rows, or null when the detail has none.
     */
    public List<NewsNormalViewModel> getRelatedViewModels(JsonElement related) {
        if (related == null || !related.isJsonArray()) {
            return null;
        }
        List<News_list> news = gson.fromJson(related, new TypeToken<List<News_list>>() {
        }.getType());
        if (news == null) {
            return null;
        }
        List<NewsNormalViewModel> rows = new ArrayList<>();
        for (News_list item : news) {
            rows.add(new NewsNormalViewModel(item));
        }
        return rows;
    }

    public void destroy() {
        disposables.clear();
    }

    private static NewsDetailApi api() {
        return ApixhncloudApi.getService(NewsDetailApi.class);
    }
}
