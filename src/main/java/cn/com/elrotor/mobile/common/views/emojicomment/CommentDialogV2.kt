/*
 * Builds the comment input dialog in code. create lays out the dialog and passes the typed text to
 * a lambda. The show overloads connect that lambda to an IEmojiCommentCallback.
 */
package cn.com.elrotor.mobile.common.views.emojicomment

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/** The comment input: a text box and a send button at the bottom. No emoji or picture picker, so the second value sent is "". */
class CommentDialogV2 {
    companion object {
        fun show(context: Context, callback: IEmojiCommentCallback, hint: String) {
            // lateinit lets the send lambda reach the dialog that create returns; no click can
            // happen before that assignment.
            lateinit var dialog: Dialog
            dialog = create(context, hint) {
                callback.onSubmit(it, "")
                // Blank text is still reported, but the dialog stays open; for example, "  " trims
                // to empty.
                if (it.trim().isNotEmpty()) dialog.dismiss()
            }
            // The listener is set on the dialog itself, so closing it with a back press also
            // reports dismiss.
            dialog.setOnDismissListener { callback.dismiss() }
            dialog.show()
        }

        fun show(context: Context, callback: IEmojiCommentCallback, isGif: Boolean) {
            // isGif changes only the hint text.
            show(context, callback, if (isGif) "写评论，发表情..." else "写评论...")
        }

        /** The input dialog; send hands the text to onSend. */
        fun create(context: Context, hint: String, onSend: (String) -> Unit): Dialog {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val layout = LinearLayout(context)
            val editText = EditText(context)
            editText.hint = hint
            // Zero width with weight 1 gives the text box all the width the button leaves.
            layout.addView(editText, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            val send = Button(context)
            send.text = "发送"
            send.setOnClickListener { onSend(editText.text.toString()) }
            layout.addView(send)
            dialog.setContentView(layout)
            // Bottom gravity and full width make the dialog a strip along the foot of the screen,
            // and the keyboard is asked to open with it.
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            return dialog
        }
    }
}
