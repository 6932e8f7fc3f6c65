package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.GsonUtils;

/**
 * The app's preference store (one SharedPreferences file).
 */
public class SharedPreferencesTools {
    private static final String PREFS_NAME = "app_preferences";
    private static final String USER_PREFIX = "user_";
    private static final String[] USER_KEYS = {"uid", "mobile", "nickname", "avatar"};
    private static final String LOCATION_ADDRESS = "location_address";
    private static final int LOCATION_ADDRESS_SIZE = 5;

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context.getApplicationContext() : BaseApplication.INSTANCE;
        return c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(BaseApplication.INSTANCE);
    }

    public static boolean isCommentZan(Context context, String commentId) {
        return prefs(context).getBoolean("comment_zan_" + commentId, false);
    }

    public static void setCommentZan(Context context, String commentId) {
        prefs(context).edit().putBoolean("comment_zan_" + commentId, true).apply();
    }

    /** key is one of "uid", "mobile", "nickname", "avatar"; "" when not signed in. */
    public static String getUserInfo(String key) {
        return prefs().getString(USER_PREFIX + key, "");
    }

    public static void setUserInfo(String key, String value) {
        prefs().edit().putString(USER_PREFIX + key, value).apply();
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserInfo("uid"));
    }

    public static void logout() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : USER_KEYS) {
            editor.remove(USER_PREFIX + key);
        }
        editor.apply();
    }

    public static boolean isNewsZan(String newsId) {
        return prefs().getBoolean("news_zan_" + newsId, false);
    }

    public static void setNewsZan(String newsId) {
        prefs().edit().putBoolean("news_zan_" + newsId, true).apply();
    }

    public static boolean isShowNewsDetailGuide() {
        return prefs().getBoolean("news_detail_guide", true);
    }

    public static void cancelNewsDetailGuide() {
        prefs().edit().putBoolean("news_detail_guide", false).apply();
    }

    public static boolean getCommonDataBoolean(String key, boolean def) {
        return prefs().getBoolean("common_" + key, def);
    }

    public static void setCommonDataBoolean(String key, boolean value) {
        prefs().edit().putBoolean("common_" + key, value).apply();
    }

    /**
     * The located address; index 0 is the city, index 4 the district. Never shorter than 5,
     * missing parts are "".
     */
    public static String[] getLocationAddress() {
        String[] stored = GsonUtils.fromLocalJson(prefs().getString(LOCATION_ADDRESS, null), String[].class);
        String[] address = new String[Math.max(LOCATION_ADDRESS_SIZE, stored != null ? stored.length : 0)];
        for (int i = 0; i < address.length; i++) {
            address[i] = stored != null && i < stored.length && stored[i] != null ? stored[i] : "";
        }
        return address;
    }

    public static void setLocationAddress(String[] address) {
        prefs().edit().putString(LOCATION_ADDRESS, GsonUtils.toJson(address)).apply();
    }

    public static boolean isShowGuide(Context context, String key) {
        return prefs(context).getBoolean("guide_" + key, true);
    }

    public static void cancelGuide(Context context, String key) {
        prefs(context).edit().putBoolean("guide_" + key, false).apply();
    }

    public static boolean getXhnBigScreenModeEnable() {
        return prefs().getBoolean("big_screen_mode", false);
    }

    public static void setXhnBigScreenModeEnable(boolean enable) {
        prefs().edit().putBoolean("big_screen_mode", enable).apply();
    }
}
