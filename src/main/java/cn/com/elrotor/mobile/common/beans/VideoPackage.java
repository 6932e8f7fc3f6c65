/*
 * Gson fills the nested Video from the JSON, and parser falls back to an empty package instead of
 * handing back null.
 */
package cn.com.elrotor.mobile.common.beans;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** A news item's video, from its "video" JSON: {"video":{"url":"...","cover":"..."}}. */
public class VideoPackage {
    public Video video = new Video();

    public static class Video {
        public String url;
        public String cover;
    }

    public static VideoPackage parser(String json) {
        VideoPackage p = null;
        try {
            p = new Gson().fromJson(json, VideoPackage.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // A null result, a null video field or a caught parse error all yield a fresh
        // VideoPackage, whose video is already set, so callers can read video fields directly.
        return p != null && p.video != null ? p : new VideoPackage();
    }
}
