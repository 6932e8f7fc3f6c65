package cn.com.elrotor.mobile.common.router.comment;

/**
 * Told when a comment list popup opens and closes.
 */
public interface CommentShowCallBack {
    void show();

    void dismiss();
}
