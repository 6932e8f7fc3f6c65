package cn.com.elrotor.mobile.common.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.common.utils.ICommentCallback;

/**
 * The comment input: a text box and a send button at the bottom of the screen. Sending hands the
 * text to the callback; the caller dismisses the dialog when its request ends.
 */
public class CommentDialog extends DialogFragment {
    private ICommentCallback callback;
    private EditText editText;

    public static CommentDialog newInstance(ICommentCallback callback) {
        CommentDialog dialog = new CommentDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        editText = new EditText(getActivity());
        editText.setHint("写评论...");
        editText.setMaxLines(4);
        layout.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSubmit(editText.getText().toString());
            }
        });
        layout.addView(send);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (editText != null) {
            editText.setText("");
        }
        if (callback != null) {
            callback.dismiss();
        }
    }

    /** Safe to call when the dialog was never shown (the popup closes it on destroy). */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
