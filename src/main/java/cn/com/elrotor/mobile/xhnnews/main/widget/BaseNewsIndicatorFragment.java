/*
 * Base fragment that inflates the subclass layout, caches the activity, mViewPager and
 * mHotspotView, and then calls init once the view exists. initTips adds a loading and error
 * overlay next to a target view, and DefaultTipsHelper drives it. The errorShown flag keeps
 * hideLoading from clearing an error until the next reload. initTips must run before showError,
 * hideLoading or a reload, because all three use tipsHelper. The fragment registers with RxBus
 * when bindRxBus is called and unregisters in onDestroy.
 */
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
import cn.com.elrotor.mobile.xhnnews.R;

// Inflates setContentView(), then init(). A subclass that is a View.OnClickListener gets the error tip's
// iv_top_no_network and tv_reload clicks.
public abstract class BaseNewsIndicatorFragment<P> extends Fragment {
    protected Context mContext;
    protected View contentView;
    protected P presenter;
    protected ViewPager mViewPager;
    protected View mHotspotView;
    private TipsHelper tipsHelper;
    /**
     * Set by showError and cleared by reload, so it marks an error raised since the last retry.
     */
    private boolean errorShown;

    protected abstract int setContentView();

    protected abstract void init();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(setContentView(), container, false);
        // Set here, so mContext is ready for init and initTips, which run from onViewCreated
        // afterwards.
        mContext = getActivity();
        // Looked up by id, so scrollToFirstPage needs a layout that contains mViewPager.
        mViewPager = contentView.findViewById(R.id.mViewPager);
        mHotspotView = contentView.findViewById(R.id.mHotspotView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init();
    }

    // Lays the tips over target; retry runs on reload.
    protected void initTips(View target, Runnable retry) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(mContext);
        // Inserting the container one slot after target makes it a later sibling, so in default
        // drawing order it covers the target. The target must already have a ViewGroup parent.
        parent.addView(container, parent.indexOfChild(target) + 1);
        tipsHelper = new DefaultTipsHelper(mContext, container, () -> reload(retry));
    }

    private void reload(Runnable load) {
        // Cleared before showing the spinner so that the hideLoading that follows the retry can
        // hide it again.
        errorShown = false;
        tipsHelper.showLoading(true);
        load.run();
    }

    protected void showError(boolean fullPage, String msg) {
        tipsHelper.showError(fullPage);
        errorShown = true;
        // Click wiring happens only for subclasses that implement View.OnClickListener, and
        // contentView must contain iv_top_no_network and tv_reload.
        if (this instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) this;
            contentView.findViewById(R.id.iv_top_no_network).setOnClickListener(listener);
            // A tap on tv_reload first resets the error state and shows loading, and only then
            // passes the click to the subclass.
            contentView.findViewById(R.id.tv_reload).setOnClickListener(v -> reload(() -> listener.onClick(v)));
        }
    }

    // An error shown since the last reload stays.
    protected void hideLoading() {
        if (!errorShown) {
            tipsHelper.hideLoading();
        }
    }

    protected void bindRxBus() {
        RxBus.getDefault().register(this);
    }

    protected void scrollToFirstPage() {
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroy() {
        // Pairs with bindRxBus so the fragment stops getting events once it is destroyed.
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }
}
