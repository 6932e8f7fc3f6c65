/*
 * Shows toasts from any thread. Every public entry leads into the private show(msg, duration),
 * which builds the toast with the application instance. It runs the toast at once when already on
 * the main looper, and otherwise posts it to a main-looper Handler.
 */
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

    public static void show(Context context, String msg) {
        // Null or empty messages are dropped here only; showChangeSizeGuide passes its resource
        // text straight through with a long duration.
        if (!TextUtils.isEmpty(msg)) {
            show(msg, Toast.LENGTH_SHORT);
        }
    }

    public static void showChangeSizeGuide(Context context) {
        show(context.getString(R.string.base_text_size_guide), Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        Runnable r = () -> Toast.makeText(BaseApplication.INSTANCE, msg, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
