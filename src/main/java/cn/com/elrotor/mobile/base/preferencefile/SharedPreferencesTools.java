/*
 * Static accessors over one preference file, "app_preferences", reached through
 * BaseApplication.INSTANCE, so they work only after the application's onCreate has run. Each kind
 * of value has its own key prefix, such as "comment_zan_", "news_zan_", "user_", "common_" or
 * "guide_", so ids from different features cannot collide. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.GsonUtils;

public class SharedPreferencesTools {

    private static SharedPreferences prefs() {
        return BaseApplication.INSTANCE.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean isCommentZan(Context context, String commentId) {
        // Likes are one-way: only setCommentZan writes this key, and always as true. For id "42"
        // the key is "comment_zan_42", and it reads false until that call.
        return prefs().getBoolean("comment_zan_" + commentId, false);
    }

    public static void setCommentZan(Context context, String commentId) {
        put("comment_zan_" + commentId, true);
    }

    /** key: "uid", "mobile", "nickname" or "avatar"; "" when not signed in. */
    public static String getUserInfo(String key) {
        // For example, getUserInfo("uid") reads the key "user_uid".
        return prefs().getString("user_" + key, "");
    }

    public static void setUserInfo(String key, String value) {
        prefs().edit().putString("user_" + key, value).apply();
    }

    public static boolean isLogin() {
        // Signed in means a non-empty stored uid; an unset uid gives false.
        return !TextUtils.isEmpty(getUserInfo("uid"));
    }

    public static boolean isNewsZan(String newsId) {
        return prefs().getBoolean("news_zan_" + newsId, false);
    }

    public static void setNewsZan(String newsId) {
        put("news_zan_" + newsId, true);
    }

    public static boolean isShowNewsDetailGuide() {
        // Defaults to true, so the guide shows until cancelNewsDetailGuide stores false.
        return prefs().getBoolean("news_detail_guide", true);
    }

    public static void cancelNewsDetailGuide() {
        put("news_detail_guide", false);
    }

    /** The news detail's text size in percent, 100 by default. */
    public static int getNewsTextZoom() {
        // No range check is done; whatever setNewsTextZoom stored is returned.
        return prefs().getInt("news_text_zoom", 100);
    }

    public static void setNewsTextZoom(int zoom) {
        prefs().edit().putInt("news_text_zoom", zoom).apply();
    }

    public static boolean getCommonDataBoolean(String key, boolean def) {
        return prefs().getBoolean("common_" + key, def);
    }

    public static void setCommonDataBoolean(String key, boolean value) {
        put("common_" + key, value);
    }

    /** [0] city, [4] district. */
    public static String[] getLocationAddress() {
        // Stored as a JSON array. Missing or unparsable data falls back to five empty strings, so
        // [0] and [4] exist in that case.
        String[] a = GsonUtils.fromLocalJson(prefs().getString("location_address", null), String[].class);
        return a != null ? a : new String[]{"", "", "", "", ""};
    }

    public static void setLocationAddress(String[] address) {
        prefs().edit().putString("location_address", GsonUtils.toJson(address)).apply();
    }

    public static boolean isShowGuide(Context context, String key) {
        // Each guide key defaults to shown until cancelGuide stores false for that key.
        return prefs().getBoolean("guide_" + key, true);
    }

    public static void cancelGuide(Context context, String key) {
        put("guide_" + key, false);
    }

    public static boolean getXhnBigScreenModeEnable() {
        // Read by Tools.isBigScreen, which BaseSlideBackActivity uses to skip the audio bar;
        // nothing in this class writes it.
        return prefs().getBoolean("big_screen_mode", false);
    }
}
