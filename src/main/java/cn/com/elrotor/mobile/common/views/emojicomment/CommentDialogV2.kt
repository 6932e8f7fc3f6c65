package cn.com.elrotor.mobile.common.views.emojicomment

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/**
 * The comment input shown from a comment row or the news detail: a text box and a send button at
 * the bottom. This plain form has no emoji or picture picker, so the second value sent is "".
 */
class CommentDialogV2 {
    companion object {
        private const val DEFAULT_HINT = "写评论..."
        private const val GIF_HINT = "写评论，发表情..."

        fun show(context: Context, callback: IEmojiCommentCallback, hint: String) {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val pad = (10 * context.resources.displayMetrics.density).toInt()
            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.HORIZONTAL
            layout.setBackgroundColor(0xFFFFFFFF.toInt())
            layout.setPadding(pad, pad, pad, pad)
            val editText = EditText(context)
            editText.hint = hint
            editText.maxLines = 4
            layout.addView(editText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val send = Button(context)
            send.text = "发送"
            send.setOnClickListener {
                val content = editText.text.toString()
                callback.onSubmit(content, "")
                if (content.trim().isNotEmpty()) {
                    dialog.dismiss()
                }
            }
            layout.addView(send)
            dialog.setContentView(layout)
            dialog.window?.let {
                it.setGravity(Gravity.BOTTOM)
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
            dialog.setOnDismissListener { callback.dismiss() }
            dialog.show()
        }

        fun show(context: Context, callback: IEmojiCommentCallback, isGif: Boolean) {
            show(context, callback, if (isGif) GIF_HINT else DEFAULT_HINT)
        }
    }
}
