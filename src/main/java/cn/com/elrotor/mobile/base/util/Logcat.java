package cn.com.elrotor.mobile.base.util;

import android.util.Log;

public class Logcat {
    private static final String TAG = "Logcat";

    public static void I(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
