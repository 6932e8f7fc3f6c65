package cn.com.elrotor.mobile.xhnnews.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Base of the column-pager fragment: inflates setContentView(), finds the pager (mViewPager) and
 * the hotspot view (mHotspotView), then calls init(). Tips (loading, error) cover the view given
 * to initTips. A subclass that is a View.OnClickListener gets the clicks of the tips' no-network
 * bar (iv_top_no_network) and reload button (tv_reload).
 */
public abstract class BaseNewsIndicatorFragment<P> extends Fragment {
    protected Context mContext;
    protected View contentView;
    protected P presenter;
    protected ViewPager mViewPager;
    protected View mHotspotView;
    private TipsHelper tipsHelper;
    private boolean rxBusBound;

    protected abstract int setContentView();

    protected abstract void init();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(setContentView(), container, false);
        mContext = getActivity();
        mViewPager = contentView.findViewById(R.id.mViewPager);
        mHotspotView = contentView.findViewById(R.id.mHotspotView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Puts a tips container over target (same parent, same place); retry runs when the error
     * tip's reload is tapped, after the loading tip is shown again.
     */
    protected void initTips(View target, Runnable retry) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(mContext);
        parent.addView(container, parent.indexOfChild(target) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tipsHelper = new DefaultTipsHelper(mContext, container, () -> {
            tipsHelper.showLoading(true);
            retry.run();
        });
    }

    protected void showError(boolean fullPage, String msg) {
        Logcat.I("showError fullPage=" + fullPage + " " + msg);
        if (tipsHelper == null) {
            return;
        }
        tipsHelper.showError(fullPage);
        if (this instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) this;
            View noNetwork = contentView.findViewById(R.id.iv_top_no_network);
            if (noNetwork != null) {
                noNetwork.setOnClickListener(listener);
            }
            View reload = contentView.findViewById(R.id.tv_reload);
            if (reload != null) {
                reload.setOnClickListener(v -> {
                    tipsHelper.showLoading(true);
                    listener.onClick(v);
                });
            }
        }
    }

    protected void hideLoading() {
        if (tipsHelper != null) {
            tipsHelper.hideLoading();
        }
    }

    protected void bindRxBus() {
        if (!rxBusBound) {
            RxBus.getDefault().register(this);
            rxBusBound = true;
        }
    }

    protected void scrollToFirstPage() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        if (rxBusBound) {
            RxBus.getDefault().unRegister(this);
            rxBusBound = false;
        }
        super.onDestroy();
    }
}
