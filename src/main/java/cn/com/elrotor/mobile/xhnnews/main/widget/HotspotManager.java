/*
 * Requests the Huodong list, hides the hotspot view, and then shows the first entry whose isTop is
 * 1. When no entry is pinned the view stays hidden, and a failed request is only logged.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong;
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import io.reactivex.disposables.Disposable;

// Shows the pinned campaign (isTop 1) of api/huodong in the hotspot view, or hides the view.
public class HotspotManager {
    private final Context context;
    private final HotspotSmallView hotspotView;
    private Disposable request;

    public HotspotManager(Context context, HotspotSmallView hotspotView) {
        this.context = context;
        this.hotspotView = hotspotView;
    }

    public void loadHuodong() {
        // Disposing any earlier request means only the latest response can change the view.
        destroy();
        request = ApixhncloudApi.getService(HuodongApi.class).getHuodong().subscribe(bean -> {
            // Hiding first covers responses with no pinned entry, and break ensures that only the
            // first pinned entry is bound.
            hideHuodong();
            for (Huodong huodong : bean.data) {
                if (huodong.isTop == 1) {
                    showHuodong(huodong);
                    break;
                }
            }
        }, error -> Logcat.I("loadHuodong failed: " + error));
    }

    public void showHuodong(Huodong huodong) {
        hotspotView.bind(context, huodong);
        hotspotView.setVisibility(View.VISIBLE);
    }

    public void hideHuodong() {
        hotspotView.setVisibility(View.GONE);
    }

    public void destroy() {
        if (request != null) {
            request.dispose();
        }
    }
}
