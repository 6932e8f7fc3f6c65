/*
 * Binds an item made of a header, a list and a bottom view. The header has its own binding, built
 * from the view with id header, so the header's ids are searched only inside that view.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.common.R;

public final class ItemLeaderEditorBinding implements ViewBinding {
    private final View rootView;
    public final ItemLeaderEditorHeaderBinding header;
    public final RecyclerView recyclerView;
    public final View bottomView;

    private ItemLeaderEditorBinding(View rootView) {
        this.rootView = rootView;
        // The header view must exist, because the nested binding's constructor calls findViewById
        // on it.
        header = ItemLeaderEditorHeaderBinding.bind(rootView.findViewById(R.id.header));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        bottomView = rootView.findViewById(R.id.bottom_view);
    }

    public static ItemLeaderEditorBinding bind(View root) {
        return new ItemLeaderEditorBinding(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
