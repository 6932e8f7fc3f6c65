package cn.com.elrotor.mobile.common.commonview.comment.model

import android.content.Context

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.commonview.comment.api.CommentApiInterface
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi

import com.alibaba.android.arouter.launcher.ARouter

import io.reactivex.Observable

/**
 * Publishes comments for the signed-in user.
 */
class CommentModel {

    fun publishComment(newsId: String, text: String, type: String, localFileUrls: String?, callback: BaseCallbackInterface<BaseBean>) {
        request(commentService().addComment(SharedPreferencesTools.getUserInfo("uid"), newsId, text, type, localFileUrls), callback)
    }

    fun addComment(newsId: String, content: String, type: String, callback: BaseCallbackInterface<BaseBean>) {
        request(commentService().addComment(SharedPreferencesTools.getUserInfo("uid"), newsId, content, type, null), callback)
    }

    companion object {
        /** The server's ErrorID for a request without a signed-in user. */
        const val ERROR_NOT_SIGNED_IN = 401
        private const val MAX_LENGTH = 500

        fun checkContent(content: String?): Boolean {
            if (content == null || content.trim().isEmpty()) {
                MyToast.show("请输入评论内容")
                return false
            }
            if (content.length > MAX_LENGTH) {
                MyToast.show("评论不能超过" + MAX_LENGTH + "字")
                return false
            }
            return true
        }

        /** Opens the sign-in page when the server says nobody is signed in. */
        fun handleErrorId(context: Context, errorId: Int) {
            if (errorId == ERROR_NOT_SIGNED_IN) {
                ARouter.getInstance().build("/user/login").navigation(context)
            }
        }

        fun handleErrorCode(context: Context, errorId: Int) {
            handleErrorId(context, errorId)
        }
    }
}

internal fun commentService(): CommentApiInterface = ApixhncloudApi.getService(CommentApiInterface::class.java)

/**
 * statecode 1 goes to onSuccess, any other answer to onFailure; a network error becomes a BaseBean
 * with ErrorID -1 and the error text. onFinish runs last either way.
 */
internal fun request(call: Observable<BaseBean>, callback: BaseCallbackInterface<BaseBean>) {
    call.subscribe({ bean ->
        if (bean.statecode == 1) callback.onSuccess(bean) else callback.onFailure(bean)
        callback.onFinish()
    }, { e ->
        callback.onFailure(BaseBean(-1, 0, e.message ?: "网络错误"))
        callback.onFinish()
    })
}
