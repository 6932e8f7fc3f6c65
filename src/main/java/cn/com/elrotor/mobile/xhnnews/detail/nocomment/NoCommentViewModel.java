/*
 * Row model for the no-comment notice; its listener is attached only while comments are open.
 */
package cn.com.elrotor.mobile.xhnnews.detail.nocomment;

import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class NoCommentViewModel extends BaseViewModel {
    public final View.OnClickListener listener;

    public NoCommentViewModel(View.OnClickListener listener) {
        this.listener = listener;
    }
}
