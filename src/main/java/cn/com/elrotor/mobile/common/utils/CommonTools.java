package cn.com.elrotor.mobile.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class CommonTools {
    private static final long REPEAT_CLICK_INTERVAL_MS = 500;

    public static CharSequence buildSpannable(String text) {
        return new SpannableStringBuilder(text != null ? text : "");
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /** 9999 stays "9999", 12345 becomes "1.2万". */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    /** A short grow-and-back bounce, e.g. after a like. */
    public static void animateView(View view) {
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                .start();
    }

    /** Disables the view briefly so a double tap does not act twice. */
    public static void preventRepeatClick(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), REPEAT_CLICK_INTERVAL_MS);
    }

    private static boolean isDestroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }
}
