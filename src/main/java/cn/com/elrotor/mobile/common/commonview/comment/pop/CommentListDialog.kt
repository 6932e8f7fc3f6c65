/*
 * Opens the comment list for one news item. showDialog shows a CommentListPopupDialog fragment
 * through the activity's support fragment manager and then calls callback.show(). The private
 * constructor builds a different route: it wraps a CommentListPopupView in an XPopup popup and
 * forwards the popup's show and dismiss events to the same CommentShowCallBack.
 */
package cn.com.elrotor.mobile.common.commonview.comment.pop

import android.content.Context

import androidx.fragment.app.FragmentActivity

import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

class CommentListDialog private constructor(context: Context, newsId: String, callback: CommentShowCallBack) {

    private var popupView: CommentListPopupView = CommentListPopupView(context, newsId);
    private val dialog: BasePopupView

    init {
        // isDestroyOnDismiss(true) destroys the popup view when it is dismissed, which runs
        // CommentListPopupView.onDestroy and closes its comment input dialog.
        dialog = XPopup.Builder(context)
            .moveUpToKeyboard(false) //如果不加这个，评论弹窗会移动到软键盘上面
            .isDestroyOnDismiss(true)
            .hasShadowBg(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow(popupView: BasePopupView?) {
                    callback.show()
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    callback.dismiss()
                }

                // Returning false does not consume the back press, so XPopup's default back
                // handling applies.
                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }

                override fun onKeyBoardStateChanged(height: Int) {
                }

                override fun beforeShow(popupView: BasePopupView?) {
                }

                override fun onCreated(popupView: BasePopupView?) {
                }

                override fun beforeDismiss(popupView: BasePopupView?) {
                }
            })
            .asCustom(popupView);
    }


    private fun show() {
        dialog.show();
    }

    companion object {
        /**
         * context must be a FragmentActivity, or the cast throws ClassCastException. The tag
         * includes the news id, so news id 42 gives the tag "CommentListPopupDialog-42".
         */
        fun showDialog(context: Context, newsId: String, callback: CommentShowCallBack) {
            CommentListPopupDialog(newsId, 0)
                .show((context as FragmentActivity).supportFragmentManager, "CommentListPopupDialog-${newsId}");
            // This runs right after the show request. DialogFragment.show commits its transaction
            // asynchronously, so the dialog may not be on screen yet when the callback fires.
            callback.show()
        }
    }
}
