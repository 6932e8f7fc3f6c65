/*
 * Posts a points rule to api/points/submit as a form, together with the stored uid and mobile,
 * through a Retrofit service from ApixhncloudApi. submitPoints returns nothing; the outcome
 * appears only as a log line with the server message or the error.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig;

import android.util.Log;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PointsApiUtil {

    public interface PointsApi {
        @FormUrlEncoded
        @POST("api/points/submit")
        Observable<BaseBean> submit(@Field("uid") String uid, @Field("mobile") String mobile, @Field("ruleId") String ruleId);
    }

    public static void submitPoints(String ruleId) {
        // uid and mobile are read at call time; the Disposable is not kept, so the request cannot
        // be cancelled.
        ApixhncloudApi.getService(PointsApi.class)
                .submit(SharedPreferencesTools.getUserInfo("uid"), SharedPreferencesTools.getUserInfo("mobile"), ruleId)
                .subscribe(bean -> Log.i("PointsApiUtil", ruleId + ": " + bean.message), e -> Log.w("PointsApiUtil", ruleId, e));
    }
}
