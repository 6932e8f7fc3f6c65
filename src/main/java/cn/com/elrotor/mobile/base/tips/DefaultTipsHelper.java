package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.elrotor.mobile.base.R;

/**
 * Shows one tip at a time inside tipsContainer (a ViewGroup, usually a FrameLayout over the
 * content). A full-page tip covers the content; otherwise only a bar or a spinner is drawn over it.
 * The error tip's tv_reload calls retry, its top bar iv_top_no_network opens NoNetworkActivity.
 */
public class DefaultTipsHelper implements TipsHelper {
    private final Context context;
    private final ViewGroup container;
    private final Runnable retry;

    public DefaultTipsHelper(Context context, View tipsContainer, Runnable retry) {
        this.context = context;
        this.container = (ViewGroup) tipsContainer;
        this.retry = retry;
    }

    @Override
    public void showLoading(boolean fullPage) {
        View tip = show(R.layout.tips_loading);
        if (!fullPage) {
            tip.setBackgroundColor(0);
        }
    }

    @Override
    public void hideLoading() {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty(int drawableRes) {
        View tip = show(R.layout.tips_empty);
        ((ImageView) tip.findViewById(R.id.tips_empty_image)).setImageResource(drawableRes);
    }

    @Override
    public void showError(boolean fullPage) {
        View tip = show(R.layout.tips_error);
        View fullPageError = tip.findViewById(R.id.tips_error_full);
        View topBar = tip.findViewById(R.id.iv_top_no_network);
        fullPageError.setVisibility(fullPage ? View.VISIBLE : View.GONE);
        topBar.setVisibility(fullPage ? View.GONE : View.VISIBLE);
        if (!fullPage) {
            tip.setBackgroundColor(0);
        }
        tip.findViewById(R.id.tv_reload).setOnClickListener(v -> retry.run());
        topBar.setOnClickListener(v -> {
            Intent intent = new Intent(context, NoNetworkActivity.class);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        });
    }

    private View show(int layoutId) {
        container.removeAllViews();
        View tip = LayoutInflater.from(context).inflate(layoutId, container, false);
        container.addView(tip);
        container.setVisibility(View.VISIBLE);
        return tip;
    }
}
