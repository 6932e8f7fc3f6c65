/*
 * Thin wrappers around Log; String.valueOf turns a null message into the text "null" instead of
 * failing.
 */
package cn.com.elrotor.mobile.base.util;

import android.util.Log;

public class Logcat {

    public static void I(String msg) {
        Log.i("Logcat", String.valueOf(msg));
    }

    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
