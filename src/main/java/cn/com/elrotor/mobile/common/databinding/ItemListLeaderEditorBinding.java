/*
 * Binds a list item holding a title, a second more-link view and a pager. Each is looked up once
 * under the root passed to bind, and getRoot returns that root.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.common.R;

import com.tmall.ultraviewpager.UltraViewPager;

public final class ItemListLeaderEditorBinding implements ViewBinding {
    private final View rootView;
    public final View getMore2;
    public final UltraViewPager ultraViewPager;
    public final TextView title;

    private ItemListLeaderEditorBinding(View rootView) {
        this.rootView = rootView;
        getMore2 = rootView.findViewById(R.id.get_more2);
        ultraViewPager = rootView.findViewById(R.id.ultra_view_pager);
        title = rootView.findViewById(R.id.title);
    }

    public static ItemListLeaderEditorBinding bind(View root) {
        return new ItemListLeaderEditorBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
