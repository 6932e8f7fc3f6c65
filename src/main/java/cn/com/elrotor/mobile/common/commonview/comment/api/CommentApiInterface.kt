/*
 * Retrofit declarations of the comment endpoints, each returning an RxJava Observable of its
 * response. The GET list queries take an id or uid plus a page, each typed to its own response
 * bean. The form-encoded POSTs add, reply, zan and delete, in a general set and a zhengwu set.
 */
package cn.com.elrotor.mobile.common.commonview.comment.api

import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.MyCommentBean
import cn.com.elrotor.mobile.common.commonview.comment.bean.ReplyBean
import cn.com.elrotor.mobile.network.beans.BaseBean

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CommentApiInterface {
    @GET("api/comment/list")
    fun getCommentList(@Query("id") id: String?, @Query("page") page: Int): Observable<CommentBean>

    @GET("api/comment/news")
    fun getNewsCommentList(@Query("id") id: String?, @Query("page") page: Int): Observable<CommentBean>

    @GET("api/comment/my")
    fun getMyCommentList(@Query("uid") uid: String?, @Query("page") page: Int): Observable<MyCommentBean>

    @GET("api/comment/myreply")
    fun getMyReplyList(@Query("uid") uid: String?, @Query("page") page: Int): Observable<MyCommentBean>

    @GET("api/comment/replies")
    fun getReplyList(@Query("id") commentId: String?, @Query("page") page: Int): Observable<ReplyBean>

    /**
     * Besides id and page this query sends subId, and its body is parsed as XiangWenCommentBean
     * instead of CommentBean.
     */
    @GET("api/comment/interaction")
    fun getInteractionList(@Query("id") id: String?, @Query("page") page: Int, @Query("subId") subId: String?): Observable<XiangWenCommentBean>

    @FormUrlEncoded
    @POST("api/comment/add")
    fun addComment(@Field("uid") uid: String?, @Field("newsId") newsId: String?, @Field("content") content: String?,
                   @Field("type") type: String?, @Field("imgs") localFileUrls: String?): Observable<BaseBean>

    /**
     * A reply carries both newsId and commentId, and sends emojiText next to content.
     */
    @FormUrlEncoded
    @POST("api/comment/reply")
    fun replyComment(@Field("uid") uid: String?, @Field("newsId") newsId: String?, @Field("commentId") commentId: String?,
                     @Field("content") content: String?, @Field("emojiText") emojiText: String?, @Field("type") type: String?): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/comment/zan")
    fun addZan(@Field("uid") uid: String?, @Field("newsId") newsId: String?, @Field("commentId") commentId: String?): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/comment/delete")
    fun deleteComment(@Field("uid") uid: String?, @Field("commentId") commentId: String?): Observable<BaseBean>

    /**
     * The same fields as addZan and deleteComment, sent under the zhengwu path.
     */
    @FormUrlEncoded
    @POST("api/zhengwu/comment/zan")
    fun addZhengwuZan(@Field("uid") uid: String?, @Field("newsId") newsId: String?, @Field("commentId") commentId: String?): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/zhengwu/comment/delete")
    fun deleteZhengwuComment(@Field("uid") uid: String?, @Field("commentId") commentId: String?): Observable<BaseBean>
}
