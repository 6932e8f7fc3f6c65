/*
 * Shows loading, empty and error tips by inflating a layout into the given container, replacing
 * any tip already there, and making the container visible. hideLoading clears the container and
 * hides it. A full-page tip keeps its layout background so it covers the content; otherwise the
 * background is made transparent. Error tips have a reload button that runs the retry callback,
 * and in the non-full-page form a bar that opens NoNetworkActivity.
 */
package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.elrotor.mobile.base.R;

/** One tip at a time in tipsContainer; a full-page tip covers the content, else only a bar or spinner shows. */
public class DefaultTipsHelper implements TipsHelper {
    private final Context context;
    private final ViewGroup container;
    private final Runnable retry;

    public DefaultTipsHelper(Context context, View tipsContainer, Runnable retry) {
        this.context = context;
        // The container must be a ViewGroup; any other view fails this cast in the constructor.
        this.container = (ViewGroup) tipsContainer;
        this.retry = retry;
    }

    @Override
    public void showLoading(boolean fullPage) {
        show(R.layout.tips_loading, fullPage);
    }

    @Override
    public void hideLoading() {
        // Clears every kind of tip, not only the loading one.
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    /**
     * Empty tips are always full page, with their image set from drawableRes.
     */
    @Override
    public void showEmpty(int drawableRes) {
        ((ImageView) show(R.layout.tips_empty, true).findViewById(R.id.tips_empty_image)).setImageResource(drawableRes);
    }

    @Override
    public void showError(boolean fullPage) {
        View tip = show(R.layout.tips_error, fullPage);
        View topBar = tip.findViewById(R.id.iv_top_no_network);
        // A full-page error shows the large error view; otherwise only the top no-network bar
        // shows.
        tip.findViewById(R.id.tips_error_full).setVisibility(fullPage ? View.VISIBLE : View.GONE);
        topBar.setVisibility(fullPage ? View.GONE : View.VISIBLE);
        tip.findViewById(R.id.tv_reload).setOnClickListener(v -> retry.run());
        topBar.setOnClickListener(v -> context.startActivity(new Intent(context, NoNetworkActivity.class)));
    }

    private View show(int layoutId, boolean fullPage) {
        container.removeAllViews();
        // Inflated against the container without attaching, so its XML layout params apply when it
        // is added below.
        View tip = LayoutInflater.from(context).inflate(layoutId, container, false);
        if (!fullPage) {
            // With a transparent background, the content beneath stays visible around the bar or
            // spinner.
            tip.setBackgroundColor(Color.TRANSPARENT);
        }
        container.addView(tip);
        container.setVisibility(View.VISIBLE);
        return tip;
    }
}
