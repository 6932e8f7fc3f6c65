/*
 * Static view helpers: spannable text that takes null, Glide image loading that skips destroyed
 * activities, short count text, a tap pulse and a brief click lockout.
 */
package cn.com.elrotor.mobile.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

public class CommonTools {

    public static CharSequence buildSpannable(String text) {
        return new SpannableStringBuilder(text != null ? text : "");
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        // Only a destroyed Activity is skipped; an application context or a live Activity always
        // loads.
        if (!(context instanceof Activity && ((Activity) context).isDestroyed())) {
            Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0, 0);
    }

    /** 9999 stays "9999", 12345 becomes "1.2万". */
    public static String formatCount(int count) {
        // The value is rounded by %.1f, so 99999 gives "10.0万" rather than "9.9万".
        return count < 10000 ? String.valueOf(count) : String.format(Locale.US, "%.1f万", count / 10000f);
    }

    public static void animateView(View view) {
        // The view grows to 1.3x in 150 ms, and the end action shrinks it back to 1x in another
        // 150 ms.
        view.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150).start());
    }

    /** Disables the view for 500 ms against double taps. */
    public static void preventRepeatClick(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 500);
    }
}
