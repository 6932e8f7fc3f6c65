/*
 * Opens whatever a BaseRouter points at: a news detail route, or a url in a viewing app.
 */
package cn.com.elrotor.mobile.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.customview.BaseRouter;

import com.alibaba.android.arouter.launcher.ARouter;

public class IntentUtil {

    // A news id opens the news detail, else a url opens in a browser.
    public static void startActivityByRouter(Context context, BaseRouter router) {
        // newsId wins, so a router with both a news id and a url opens the detail. A router with
        // neither does nothing.
        if (!TextUtils.isEmpty(router.newsId)) {
            ARouter.getInstance().build("/xhnnews/detail")
                    .withString("newsID", router.newsId)
                    .withString("classid", router.classId)
                    .withString("title", router.title)
                    .withInt("zt", router.zt)
                    .withInt("isAtlas", router.isAtlas)
                    .navigation(context);
        } else if (!TextUtils.isEmpty(router.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(router.url));
            // Starting an activity from a context that is not an Activity needs NEW_TASK.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
