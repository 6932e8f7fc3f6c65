/*
 * Builds a header bar from a FragmentHeaderViewModel. The constructor inflates the layout into
 * this FrameLayout and sets each child's visibility from the model's flags. When a config array is
 * given, it also sets the background colour and title text. The getters look their child up by id
 * on each call.
 */
package cn.com.elrotor.mobile.common.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.views.smarttablayout.MySmartTabLayout;

// A screen header (root id top_bar): logo, title, column tabs, QR-code and subscription buttons, as the model says.
public class FragmentHeaderView extends FrameLayout {

    public FragmentHeaderView(Context context, FragmentHeaderViewModel model) {
        super(context);
        inflate(context, R.layout.fragment_header_view, this);
        TextView title = findViewById(R.id.header_title);
        // The tabs show only when tabs are wanted and the type is FragmentTabHost; a null
        // tabLayoutType compares unequal and hides them.
        show(R.id.header_tab_layout, model.showTab && model.tabLayoutType == FragmentHeaderViewModel.TabLayoutType.FragmentTabHost);
        show(R.id.header_title, model.showTitle);
        show(R.id.header_qrcode, model.showQrCode);
        show(R.id.btn_dingyue, model.showDingyue);
        show(R.id.header_logo, model.actionBarParams.isFirstTab);
        // Zero means no config array, so the colour and title stay as the layout sets them.
        // Color.parseColor throws IllegalArgumentException when item 0 is not a colour string such
        // as #RRGGBB.
        if (model.actionBarParams.configArrayResId != 0) {
            String[] config = getResources().getStringArray(model.actionBarParams.configArrayResId);
            setBackgroundColor(Color.parseColor(config[0]));
            title.setText(config[1]);
        }
    }

    private void show(int id, boolean show) {
        findViewById(id).setVisibility(show ? VISIBLE : GONE);
    }

    public MySmartTabLayout getTablayout() {
        return findViewById(R.id.header_tab_layout);
    }

    public View getBtnDingyue() {
        return findViewById(R.id.btn_dingyue);
    }
}
