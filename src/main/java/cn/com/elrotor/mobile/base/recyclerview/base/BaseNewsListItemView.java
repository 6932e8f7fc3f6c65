/*
 * Base for list rows that can draw a separator. With showSeparator, it reserves the separator
 * height as a bottom margin on the bound root, then adds a full-width line of that height pinned
 * to the bottom of the frame, so the line fills the gap below the content.
 */
package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.customview.BaseViewImpl;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A news-list row, optionally with a thin separator line under it.
 */
public abstract class BaseNewsListItemView<B extends ViewBinding, VM extends BaseViewModel> extends BaseViewImpl<B, VM> {

    public BaseNewsListItemView(Context context, boolean showSeparator) {
        super(context);
        if (showSeparator) {
            int height = getResources().getDimensionPixelSize(R.dimen.base_separator_height);
            ((LayoutParams) dataBinding.getRoot().getLayoutParams()).bottomMargin = height;
            View line = new View(context);
            line.setBackgroundColor(getResources().getColor(R.color.base_separator));
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
    }
}
