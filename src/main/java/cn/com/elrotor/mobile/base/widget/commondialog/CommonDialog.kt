/*
 * Builds two dialogs. The loading popups come from the XPopup builder and are returned unshown, so
 * the caller must call show() and later dismiss(). The confirm prompt is an AlertDialog that is
 * shown at once.
 */
package cn.com.elrotor.mobile.base.widget.commondialog

import android.content.Context

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener

/** Loading popups (the Boolean: a tap outside closes it) and the confirm dialog. */
class CommonDialog {
    companion object {
        fun createLoading(context: Context, @StringRes title: Int, dismissOnTouchOutside: Boolean): LoadingPopupView =
            createLoadingView(context, context.getString(title), dismissOnTouchOutside)

        fun createLoadingView(context: Context, title: String, dismissOnTouchOutside: Boolean): LoadingPopupView =
            XPopup.Builder(context).dismissOnTouchOutside(dismissOnTouchOutside).asLoading(title)

        fun showConfirmDialog(context: Context, title: String, cancelText: String, confirmText: String, onConfirm: OnConfirmListener) {
            // The negative button has no listener, so it only closes the dialog; onConfirm runs
            // only when the positive button is tapped.
            AlertDialog.Builder(context).setMessage(title).setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText) { _, _ -> onConfirm.onConfirm() }.show()
        }
    }
}
