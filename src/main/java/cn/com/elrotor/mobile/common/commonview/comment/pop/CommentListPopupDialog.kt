package cn.com.elrotor.mobile.common.commonview.comment.pop

import android.os.Bundle

import androidx.fragment.app.DialogFragment

import cn.com.elrotor.mobile.common.R

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Shows CommentListPopupView for one news item. The popup lays itself over the activity (its list is a
 * fragment of the activity), so this fragment shows no dialog of its own; closing the popup removes both.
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
        if (popupView == null) {
            popupView = XPopup.Builder(requireActivity()).moveUpToKeyboard(false).isDestroyOnDismiss(true).hasShadowBg(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        val fm = parentFragmentManager
                        if (!fm.isDestroyed) {
                            fm.findFragmentById(R.id.fl_comment_dialog)?.let { fm.beginTransaction().remove(it).commitAllowingStateLoss() }
                            dismissAllowingStateLoss()
                        }
                    }
                })
                .asCustom(CommentListPopupView(requireActivity(), requireArguments().getString("news_id")!!))
                .show()
        }
    }

    override fun onDestroy() {
        popupView?.dismiss()
        super.onDestroy()
    }
}
