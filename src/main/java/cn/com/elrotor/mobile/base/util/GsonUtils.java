package cn.com.elrotor.mobile.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * Parses json into cls, or returns null when json is not valid for it.
     */
    public static <T> T fromLocalJson(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
