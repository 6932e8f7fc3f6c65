/*
 * Sends a comment submission's result back to the comment popup. On success it posts
 * PublishEvent(true) on RxBus and toasts the server message. On failure it passes the BaseBean to
 * the popup's handleError. onFinish closes the input dialog and the popup's loading view.
 */
package cn.com.elrotor.mobile.common.commonview.comment.pop

import android.content.Context
import android.widget.Toast

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent
import cn.com.elrotor.mobile.network.beans.BaseBean

class AddCommentCallBack(private val context: Context,private val view: CommentListPopupView) : BaseCallbackInterface<BaseBean> {
    override fun onFailure(cacheAndError: BaseBean) {
        view.handleError(cacheAndError);
    }

    override fun onSuccess(value: BaseBean) {
        RxBus.getDefault().post(PublishEvent(true));
        Toast.makeText(context, value.message, Toast.LENGTH_SHORT).show();
    }

    override fun onFinish() {
        view.dismissCommentDialog();
        view.getLoadingView().dismiss();

    }
}
