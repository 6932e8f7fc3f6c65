/*
 * Sends comments as the stored user. publishComment calls addComment on the comment service and
 * passes the Observable to request, which settles the callback. The companion holds the input
 * check and the 401 handling that CommentFragment uses before and after a submit.
 */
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

/** Publishes comments as the signed-in user. */
class CommentModel {

    fun publishComment(newsId: String, text: String, type: String, localFileUrls: String?, callback: BaseCallbackInterface<BaseBean>) {
        request(commentService().addComment(uid(), newsId, text, type, localFileUrls), callback)
    }

    fun addComment(newsId: String, content: String, type: String, callback: BaseCallbackInterface<BaseBean>) {
        // The same as publishComment without an image list.
        publishComment(newsId, content, type, null, callback)
    }

    companion object {
        fun checkContent(content: String?): Boolean {
            // Null, empty or whitespace-only text is refused with a toast, and callers must return
            // when this gives false.
            if (!content.isNullOrBlank()) return true
            MyToast.show("请输入评论内容")
            return false
        }

        /** 401 (nobody signed in) opens the sign-in page. */
        fun handleErrorId(context: Context, errorId: Int) {
            if (errorId == 401) {
                ARouter.getInstance().build("/user/login").navigation(context)
            }
        }
    }
}

/**
 * Read on each call, so a sign-in or sign-out applies to the next request.
 */
internal fun uid(): String? = SharedPreferencesTools.getUserInfo("uid")

internal fun commentService(): CommentApiInterface = ApixhncloudApi.getService(CommentApiInterface::class.java)

/** statecode 1 goes to onSuccess, anything else (a network error as ErrorID -1) to onFailure; then onFinish. */
internal fun request(call: Observable<BaseBean>, callback: BaseCallbackInterface<BaseBean>) {
    // No scheduler is set here, so the callbacks run on the thread where the service's Observable
    // emits.
    call.subscribe({ bean ->
        if (bean.statecode == 1) callback.onSuccess(bean) else callback.onFailure(bean)
        callback.onFinish()
    }, { e ->
        callback.onFailure(BaseBean(-1, 0, e.message ?: "网络错误"))
        callback.onFinish()
    })
}
