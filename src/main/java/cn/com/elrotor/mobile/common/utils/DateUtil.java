/*
 * Turns epoch-second timestamps into relative labels for the last day, and into date text for
 * anything older.
 */
package cn.com.elrotor.mobile.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String formatTime(long epochSeconds) {
        // A future time gives a negative difference and lands in the first branch.
        long seconds = System.currentTimeMillis() / 1000 - epochSeconds;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        // For example, 7200 s ago gives "2小时前"; 86400 s or more falls through to a date.
        if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(epochSeconds * 1000);
        // A time in the current calendar year shows month, day and time; an earlier year shows the
        // full date.
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return formatTime(epochSeconds, thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public static String formatTime(long epochSeconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(epochSeconds * 1000));
    }
}
