package cn.com.elrotor.mobile.common.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.com.elrotor.mobile.common.utils.ICommentCallback;
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2;

import kotlin.Unit;

/** The comment input as a dialog fragment; the caller dismisses it when its request ends. */
public class CommentDialog extends DialogFragment {
    private ICommentCallback callback;

    public static CommentDialog newInstance(ICommentCallback callback) {
        CommentDialog dialog = new CommentDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return CommentDialogV2.Companion.create(getActivity(), "写评论...", text -> {
            callback.onSubmit(text);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        callback.dismiss();
    }

    /** Safe when never shown (the popup closes it on destroy). */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
