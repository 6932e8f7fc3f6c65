package cn.com.elrotor.mobile.common.x5webview;

import android.app.Activity;
import android.view.View;

import cn.com.elrotor.mobile.common.R;

/** The share poster of a news item (picture, title, time, QR code); the caller fills it in. */
public class LongPicUtil {

    public static View createPosterView(Activity activity) {
        return View.inflate(activity, R.layout.news_share_poster, null);
    }
}
