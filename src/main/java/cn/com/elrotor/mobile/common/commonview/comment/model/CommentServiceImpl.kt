/*
 * Sends comment actions to the server. Each of the five network methods (the two zan actions,
 * replyComment and the two deletes) calls commentService() with uid() first and the caller's ids
 * after. It then hands the built request and the callback to request(). checkContent and
 * handleError pass straight to CommentModel and make no network call.
 */
package cn.com.elrotor.mobile.common.commonview.comment.model

import android.content.Context

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import cn.com.elrotor.mobile.network.beans.BaseBean

class CommentServiceImpl : ICommentService {
    override fun addZan(newsId: String?, commentId: String?, callback: BaseCallbackInterface<BaseBean>) =
        request(commentService().addZan(uid(), newsId, commentId), callback)

    override fun addZhengwuZan(newsId: String?, commentId: String?, callback: BaseCallbackInterface<BaseBean>) =
        request(commentService().addZhengwuZan(uid(), newsId, commentId), callback)

    override fun checkContent(content: String?) = CommentModel.checkContent(content)

    /**
     * No content check happens here. checkContent is a separate call, and content, emojiText and
     * type go to the server as given.
     */
    override fun replyComment(newsId: String?, commentId: String?, content: String?, emojiText: String?, type: String?,
                              callback: BaseCallbackInterface<BaseBean>) =
        request(commentService().replyComment(uid(), newsId, commentId, content, emojiText, type), callback)

    override fun handleError(context: Context, errorId: Int) = CommentModel.handleErrorId(context, errorId)

    override fun deleteComment(commentId: String?, callback: BaseCallbackInterface<BaseBean>) =
        request(commentService().deleteComment(uid(), commentId), callback)

    override fun deleteZhengwuComment(commentId: String?, callback: BaseCallbackInterface<BaseBean>) =
        request(commentService().deleteZhengwuComment(uid(), commentId), callback)
}
