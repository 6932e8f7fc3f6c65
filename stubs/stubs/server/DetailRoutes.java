// Server stand-in (the app's backend is not available): the news detail routes of NewsDetailModel,
// ShoucangUtil and PointsApiUtil. Details come from stubs/data/news.json (items of "news"), with the
// detail-only overrides of stubs/data/detail.json; likes, favourites and points sent are stored there.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class DetailRoutes {

    private DetailRoutes() {
    }

    static void register(StubServer s) {
        // api/news/detail?id&zt -> data News_detail; an unknown id gives ErrorID 404
        s.get("api/news/detail", params -> {
            JsonObject item = detail(s, params.get("id"));
            return item == null ? StubServer.fail(404, "该新闻不存在或已被删除") : StubServer.ok(item);
        });

        // api/news/text?id -> data {Content: the article as plain text}
        s.get("api/news/text", params -> {
            JsonObject item = detail(s, params.get("id"));
            if (item == null) {
                return StubServer.fail(404, "该新闻不存在或已被删除");
            }
            String text = string(item, "content_text");
            if (text.isEmpty()) {
                text = string(item, "content").replaceAll("</p>", "\n").replaceAll("<[^>]+>", "").trim();
            }
            JsonObject data = new JsonObject();
            data.addProperty("Content", text);
            return StubServer.ok(data);
        });

        // api/news/like (id, uid) -> data {zan: the new count}
        s.post("api/news/like", params -> {
            String id = params.get("id");
            JsonObject item = detail(s, id);
            if (item == null) {
                return StubServer.fail(404, "该新闻不存在或已被删除");
            }
            if (item.get("issupport").getAsInt() != 1) {
                return StubServer.fail(403, "该新闻不支持点赞");
            }
            s.data("detail").getAsJsonArray("likes").add(record(params));
            JsonObject data = new JsonObject();
            data.addProperty("zan", item.get("zan").getAsInt() + 1);
            return ok(data, "点赞成功");
        });

        // api/fav/add (uid, newsId, classId, zt, item: the Shoucang JSON)
        s.post("api/fav/add", params -> {
            if (empty(params.get("newsId"))) {
                return StubServer.fail(400, "缺少newsId");
            }
            JsonArray favourites = s.data("detail").getAsJsonArray("favourites");
            removeFavourite(favourites, params);
            favourites.add(record(params));
            return ok(new JsonObject(), "收藏成功");
        });

        // api/fav/delete (uid, newsId, classId, zt)
        s.post("api/fav/delete", params -> {
            boolean removed = removeFavourite(s.data("detail").getAsJsonArray("favourites"), params);
            return removed ? ok(new JsonObject(), "已取消收藏") : StubServer.fail(404, "未收藏该新闻");
        });

        // api/points/submit (uid, mobile, ruleId)
        s.post("api/points/submit", params -> {
            if (empty(params.get("ruleId"))) {
                return StubServer.fail(400, "缺少ruleId");
            }
            s.data("detail").getAsJsonArray("points").add(record(params));
            return ok(new JsonObject(), "阅读积分已到账");
        });
    }

    /** The news item of news.json with this id (a copy), its detail overrides and the likes stored so far. */
    private static JsonObject detail(StubServer s, String id) {
        if (empty(id)) {
            return null;
        }
        for (JsonElement e : s.data("news").getAsJsonArray("news")) {
            JsonObject news = e.getAsJsonObject();
            if (id.equals(news.get("ID").getAsString())) {
                JsonObject item = news.deepCopy();
                JsonObject detail = s.data("detail");
                JsonElement override = detail.getAsJsonObject("overrides").get(id);
                if (override != null) {
                    for (Map.Entry<String, JsonElement> field : override.getAsJsonObject().entrySet()) {
                        item.add(field.getKey(), field.getValue());
                    }
                }
                int likes = 0;
                for (JsonElement like : detail.getAsJsonArray("likes")) {
                    if (id.equals(like.getAsJsonObject().get("id").getAsString())) {
                        likes++;
                    }
                }
                item.addProperty("zan", item.get("zan").getAsInt() + likes);
                return item;
            }
        }
        return null;
    }

    private static boolean removeFavourite(JsonArray favourites, Map<String, String> params) {
        boolean removed = false;
        for (int i = favourites.size() - 1; i >= 0; i--) {
            JsonObject f = favourites.get(i).getAsJsonObject();
            if (same(f, "uid", params) && same(f, "newsId", params) && same(f, "classId", params) && same(f, "zt", params)) {
                favourites.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private static boolean same(JsonObject stored, String key, Map<String, String> params) {
        String sent = params.get(key) == null ? "" : params.get(key);
        return sent.equals(string(stored, key));
    }

    private static JsonObject record(Map<String, String> params) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> p : params.entrySet()) {
            o.addProperty(p.getKey(), p.getValue());
        }
        o.addProperty("time", System.currentTimeMillis() / 1000);
        return o;
    }

    private static JsonObject ok(JsonObject data, String message) {
        JsonObject o = StubServer.ok(data);
        o.addProperty("message", message);
        return o;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
