/*
 * Static helpers: the status bar height from the system dimension, connectivity from the active
 * network, the stored big-screen flag, QR code bitmaps made with ZXing, and stripping HTML tags
 * from text.
 */
package cn.com.elrotor.mobile.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class Tools {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name; gives 0 when the resource
        // is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetworkConnected(Context context) {
        // Needs the ACCESS_NETWORK_STATE permission; with no active network, the result is false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isBigScreen() {
        return SharedPreferencesTools.getXhnBigScreenModeEnable();
    }

    /** A 300 px QR code of content; null when empty or not encodable. */
    public static Bitmap createQRCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            int w = m.getWidth();
            int[] px = new int[w * m.getHeight()];
            for (int i = 0; i < px.length; i++) {
                // Reads the matrix row by row: index i maps to x = i % w and y = i / w, so with w
                // 300, i 301 is x 1, y 1. Set modules are black and all others white.
                px[i] = m.get(i % w, i / w) ? Color.BLACK : Color.WHITE;
            }
            return Bitmap.createBitmap(px, w, m.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    /** Drops HTML tags and comments. */
    public static String filterHtml(String html) {
        // (?s) lets the non-greedy comment match span lines, and the tag pattern removes
        // everything from < to the next >. For example, "<p>a</p><!-- x -->" becomes "a". Null
        // gives "", and the result is trimmed.
        return html == null ? "" : html.replaceAll("(?s)<!--.*?-->|<[^>]*>", "").trim();
    }
}
