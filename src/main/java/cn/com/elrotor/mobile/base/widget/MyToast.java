package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;

public class MyToast {

    public static void show(String msg) {
        show(BaseApplication.INSTANCE, msg);
    }

    /** Shows nothing for an empty message. */
    public static void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context appContext = context != null ? context.getApplicationContext() : BaseApplication.INSTANCE;
        showOnMainThread(appContext, msg, Toast.LENGTH_SHORT);
    }

    public static void showChangeSizeGuide(Context context) {
        showOnMainThread(context.getApplicationContext(), context.getString(R.string.base_text_size_guide), Toast.LENGTH_LONG);
    }

    private static void showOnMainThread(Context context, String msg, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
