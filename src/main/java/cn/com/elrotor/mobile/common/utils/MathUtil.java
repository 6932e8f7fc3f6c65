package cn.com.elrotor.mobile.common.utils;

import android.text.TextUtils;

public class MathUtil {

    /** True when str is made of digits only (e.g. a resource id). */
    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    /** True when str is a decimal number, optionally signed, such as "-12" or "3.5". */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
