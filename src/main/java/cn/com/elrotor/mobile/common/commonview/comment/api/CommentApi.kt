package cn.com.elrotor.mobile.common.commonview.comment.api

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi

/**
 * The comment list requests of CommentListMvvmModel; each response goes to the given observer.
 */
class CommentApi {
    companion object {
        private fun service(): CommentApiInterface = ApixhncloudApi.getService(CommentApiInterface::class.java)

        private fun uid(): String? = SharedPreferencesTools.getUserInfo("uid")

        fun getCommentList(targetId: String?, page: Int, observer: BaseObserver<BaseBean>) {
            service().getCommentList(targetId, page).subscribe(observer)
        }

        fun getNewsCommentList(targetId: String?, page: Int, observer: BaseObserver<BaseBean>) {
            service().getNewsCommentList(targetId, page).subscribe(observer)
        }

        fun getMyCommentList(page: Int, observer: BaseObserver<BaseBean>) {
            service().getMyCommentList(uid(), page).subscribe(observer)
        }

        fun getMyReplyList(page: Int, observer: BaseObserver<BaseBean>) {
            service().getMyReplyList(uid(), page).subscribe(observer)
        }

        fun getReplyList(commentId: String?, page: Int, observer: BaseObserver<BaseBean>) {
            service().getReplyList(commentId, page).subscribe(observer)
        }

        fun getInteractionList(targetId: String?, page: Int, subId: String?, observer: BaseObserver<BaseBean>) {
            service().getInteractionList(targetId, page, subId).subscribe(observer)
        }
    }
}
