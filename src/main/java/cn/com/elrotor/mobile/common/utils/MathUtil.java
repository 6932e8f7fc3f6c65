/*
 * isNumeric accepts non-empty digit strings; isNumber also allows one leading sign and one decimal
 * part, as in "-3.5".
 */
package cn.com.elrotor.mobile.common.utils;

import android.text.TextUtils;

public class MathUtil {

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str);
    }

    public static boolean isNumber(String str) {
        return str != null && str.matches("[-+]?\\d+(\\.\\d+)?");
    }
}
