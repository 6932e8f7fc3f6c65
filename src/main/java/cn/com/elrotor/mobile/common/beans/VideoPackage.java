package cn.com.elrotor.mobile.common.beans;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A news item's video, parsed from its "video" JSON: {"video":{"url":"...","title":"...","pic":"..."}}.
 */
public class VideoPackage {
    public Video video;

    public static class Video {
        public String url;
        public String title;
        public String pic;
    }

    /**
     * Never null; a value that is not a JSON object is taken as the bare video url.
     */
    public static VideoPackage parser(String json) {
        boolean object = json != null && json.trim().startsWith("{");
        VideoPackage videoPackage = null;
        if (object) {
            try {
                videoPackage = new Gson().fromJson(json, VideoPackage.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        if (videoPackage == null) {
            videoPackage = new VideoPackage();
        }
        if (videoPackage.video == null) {
            videoPackage.video = new Video();
            if (!object && json != null) {
                videoPackage.video.url = json.trim();
            }
        }
        return videoPackage;
    }
}
