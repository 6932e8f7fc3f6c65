/*
 * Two hooks with no arguments or results: show and dismiss.
 */
package cn.com.elrotor.mobile.common.router.comment;

public interface CommentShowCallBack {
    void show();

    void dismiss();
}
