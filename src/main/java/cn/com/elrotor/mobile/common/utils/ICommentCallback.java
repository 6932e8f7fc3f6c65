package cn.com.elrotor.mobile.common.utils;

/**
 * Receives submitted comment text, and dismiss when the input dialog closes.
 */
public interface ICommentCallback {
    void onSubmit(String content);

    void dismiss();
}
