package cn.com.elrotor.mobile.xhnnews.detail.nocomment;

import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * The row shown instead of comments when there are none; a click starts a comment.
 */
public class NoCommentViewModel extends BaseViewModel {
    public final View.OnClickListener listener;

    public NoCommentViewModel(View.OnClickListener listener) {
        this.listener = listener;
    }
}
