package cn.com.elrotor.mobile.common.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.views.smarttablayout.MySmartTabLayout;

/**
 * A screen header (layout fragment_header_view, root id top_bar): logo, title, column tab strip,
 * QR-code button and the subscription button, as the view model says.
 */
public class FragmentHeaderView extends FrameLayout {
    private final MySmartTabLayout tabLayout;
    private final View btnDingyue;

    public FragmentHeaderView(Context context, FragmentHeaderViewModel model) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fragment_header_view, this, true);
        tabLayout = findViewById(R.id.header_tab_layout);
        btnDingyue = findViewById(R.id.btn_dingyue);
        TextView title = findViewById(R.id.header_title);

        boolean tabs = model.showTab && model.tabLayoutType == FragmentHeaderViewModel.TabLayoutType.FragmentTabHost;
        tabLayout.setVisibility(tabs ? VISIBLE : GONE);
        title.setVisibility(model.showTitle ? VISIBLE : GONE);
        findViewById(R.id.header_qrcode).setVisibility(model.showQrCode ? VISIBLE : GONE);
        btnDingyue.setVisibility(model.showDingyue ? VISIBLE : GONE);
        findViewById(R.id.header_logo).setVisibility(model.actionBarParams.isFirstTab ? VISIBLE : GONE);
        if (model.actionBarParams.configArrayResId != 0) {
            String[] config = getResources().getStringArray(model.actionBarParams.configArrayResId);
            findViewById(R.id.top_bar).setBackgroundColor(Color.parseColor(config[0]));
            title.setText(config[1]);
        }
    }

    public MySmartTabLayout getTablayout() {
        return tabLayout;
    }

    public View getBtnDingyue() {
        return btnDingyue;
    }
}
