package cn.com.elrotor.mobile.common.commonview.comment.pop

import android.os.Bundle

import androidx.fragment.app.DialogFragment

import cn.com.elrotor.mobile.common.R

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

/**
 * Shows CommentListPopupView for one news item over the activity. The popup lays itself over the
 * activity's window (its comment list is a fragment in the activity), so this fragment shows no
 * dialog of its own; closing the popup removes the list fragment and this fragment.
 */
class CommentListPopupDialog() : DialogFragment() {

    private var popupView: BasePopupView? = null

    constructor(newsId: String, zt: Int) : this() {
        arguments = Bundle().apply {
            putString("news_id", newsId)
            putInt("zt", zt)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showsDialog = false
    }

    override fun onStart() {
        super.onStart()
        if (popupView != null) {
            return
        }
        val activity = requireActivity()
        val newsId = requireArguments().getString("news_id") ?: ""
        popupView = XPopup.Builder(activity)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .hasShadowBg(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onCreated(popupView: BasePopupView?) {}
                override fun beforeShow(popupView: BasePopupView?) {}
                override fun onShow(popupView: BasePopupView?) {}
                override fun beforeDismiss(popupView: BasePopupView?) {}
                override fun onBackPressed(popupView: BasePopupView?): Boolean = false
                override fun onKeyBoardStateChanged(height: Int) {}

                override fun onDismiss(popupView: BasePopupView?) {
                    onPopupClosed()
                }
            })
            .asCustom(CommentListPopupView(activity, newsId))
            .show()
    }

    private fun onPopupClosed() {
        val fm = requireActivity().supportFragmentManager
        if (!fm.isDestroyed) {
            fm.findFragmentById(R.id.fl_comment_dialog)?.let {
                fm.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        popupView?.dismiss()
        super.onDestroy()
    }
}
