/*
 * Base activity that stores itself as mContext, fills the shared title bar, shows or hides the
 * audio float bar, and ties RxBus registration to its lifetime. Subclasses call bindRxBus when
 * they want their @Subscribe methods to receive events. onDestroy unregisters in every case, and
 * that does nothing when the activity never registered, because RxBus.unRegister ignores unknown
 * subscribers.
 */
package cn.com.elrotor.mobile.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioFloatView;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.util.Tools;

public class BaseSlideBackActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /** The layout includes @layout/common_title_bar. */
    public void initCommonTitleBar(String title, View.OnClickListener listener) {
        ((TextView) findViewById(R.id.common_center)).setText(title);
        findViewById(R.id.common_left).setOnClickListener(listener);
    }

    public void showAudioFloatView(boolean show) {
        // In big-screen mode, as read from the stored preference, the bar is neither shown nor
        // hidden.
        if (Tools.isBigScreen()) {
            return;
        }
        if (show) {
            AudioFloatView.show(this);
        } else {
            AudioFloatView.hide(this);
        }
    }

    protected void bindRxBus() {
        RxBus.getDefault().register(this);
    }

    protected void unBindRxBus() {
        RxBus.getDefault().unRegister(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering disposes this activity's bus subscriptions, so the bus stops holding a
        // reference to the destroyed activity.
        unBindRxBus();
        super.onDestroy();
    }
}
