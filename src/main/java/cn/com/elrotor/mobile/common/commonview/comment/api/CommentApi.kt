/*
 * Helpers that start each comment-list request on the comment service and subscribe the given
 * BaseObserver. They add no threading, mapping or error handling of their own.
 */
package cn.com.elrotor.mobile.common.commonview.comment.api

import cn.com.elrotor.mobile.common.commonview.comment.model.commentService
import cn.com.elrotor.mobile.common.commonview.comment.model.uid
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver

/** The list requests of CommentListMvvmModel. */
class CommentApi {
    companion object {
        /**
         * A BaseObserver<BaseBean> can subscribe to an Observable of CommentBean and similar beans
         * only because each of those beans extends BaseBean.
         */
        fun getCommentList(targetId: String?, page: Int, observer: BaseObserver<BaseBean>) =
            commentService().getCommentList(targetId, page).subscribe(observer)

        fun getNewsCommentList(targetId: String?, page: Int, observer: BaseObserver<BaseBean>) =
            commentService().getNewsCommentList(targetId, page).subscribe(observer)

        /**
         * The lists for the current user send the stored uid, read per call; Retrofit omits a
         * query parameter whose value is null.
         */
        fun getMyCommentList(page: Int, observer: BaseObserver<BaseBean>) =
            commentService().getMyCommentList(uid(), page).subscribe(observer)

        fun getMyReplyList(page: Int, observer: BaseObserver<BaseBean>) =
            commentService().getMyReplyList(uid(), page).subscribe(observer)

        fun getReplyList(commentId: String?, page: Int, observer: BaseObserver<BaseBean>) =
            commentService().getReplyList(commentId, page).subscribe(observer)

        fun getInteractionList(targetId: String?, page: Int, subId: String?, observer: BaseObserver<BaseBean>) =
            commentService().getInteractionList(targetId, page, subId).subscribe(observer)
    }
}
