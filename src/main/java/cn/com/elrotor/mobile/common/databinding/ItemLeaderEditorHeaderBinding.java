/*
 * Binds the header views: a title, a second more-link view, and a push mark and line. Each is
 * looked up once inside the root view given to bind, and getRoot returns that same view.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.common.R;

public final class ItemLeaderEditorHeaderBinding implements ViewBinding {
    private final View rootView;
    public final View getMore2;
    public final TextView title;
    public final View pushMark;
    public final View pushLine;

    private ItemLeaderEditorHeaderBinding(View rootView) {
        this.rootView = rootView;
        getMore2 = rootView.findViewById(R.id.get_more2);
        title = rootView.findViewById(R.id.title);
        pushMark = rootView.findViewById(R.id.push_mark);
        pushLine = rootView.findViewById(R.id.push_line);
    }

    public static ItemLeaderEditorHeaderBinding bind(View root) {
        return new ItemLeaderEditorHeaderBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
