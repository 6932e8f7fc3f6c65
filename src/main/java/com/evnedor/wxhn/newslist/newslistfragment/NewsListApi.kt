/*
 * Paged list requests that return NewsListPackage, either for one column id or for a type with an
 * optional topic id.
 */
package com.evnedor.wxhn.newslist.newslistfragment

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface NewsListApi {
    @GET("api/news/list")
    fun getNewsList(@Query("classId") classId: Int, @Query("page") page: Int): Observable<NewsListPackage>

    @GET("api/news/typelist")
    fun getTypeList(@Query("type") type: Int, @Query("topicId") topicId: String?, @Query("page") page: Int): Observable<NewsListPackage>
}
