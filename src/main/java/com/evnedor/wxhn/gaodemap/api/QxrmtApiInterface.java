/*
 * Retrofit call for GET api/poi/detail that sends appid and id as query parameters and emits the
 * detail bean.
 */
package com.evnedor.wxhn.gaodemap.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QxrmtApiInterface {

    @GET("api/poi/detail")
    Observable<LocalPoiDetailBean> getPoiDetail(@Query("appid") String appid, @Query("id") String id);
}
