/*
 * Wraps one shared Gson instance; fromLocalJson returns null instead of throwing when the input is
 * null or is not valid JSON for the class.
 */
package cn.com.elrotor.mobile.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** null for null or invalid json */
    public static <T> T fromLocalJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
