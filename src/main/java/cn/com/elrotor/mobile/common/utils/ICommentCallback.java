package cn.com.elrotor.mobile.common.utils;

/**
 * Result of the plain comment input dialog.
 */
public interface ICommentCallback {
    void onSubmit(String content);

    void dismiss();
}
