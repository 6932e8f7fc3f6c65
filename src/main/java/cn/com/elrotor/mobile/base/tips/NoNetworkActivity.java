/*
 * No-network help screen: it sets its layout and the shared title bar, whose left button finishes
 * the activity. DefaultTipsHelper opens it from the error tip's top bar.
 */
package cn.com.elrotor.mobile.base.tips;

import android.os.Bundle;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;

public class NoNetworkActivity extends BaseSlideBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        initCommonTitleBar(getString(R.string.base_no_network_title), v -> finish());
    }
}
