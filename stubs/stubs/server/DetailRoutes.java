// Server stand-in (the app's backend is not available): the news detail routes of NewsDetailModel,
// ShoucangUtil and PointsApiUtil. Details are the items of stubs/data/news.json "news" with the count of the
// comments held; likes, favourites and points sent are stored in detail.json's lists.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Objects;

final class DetailRoutes {

    static void register(StubServer s) {
        s.get("api/news/detail", p -> {
            JsonObject item = news(s, p.get("id"));
            if (item == null) {
                return StubServer.fail(404, "该新闻不存在或已被删除");
            }
            // the comment count: the comments and replies held for this news
            int count = CommentRoutes.find(s, c -> CommentRoutes.str(c, "NewsID").equals(p.get("id"))).size();
            JsonObject out = item.deepCopy();
            out.addProperty("reply", count);
            out.addProperty("replynumber", String.valueOf(count));
            return StubServer.ok(out);
        });
        s.get("api/news/text", p -> {
            JsonObject item = news(s, p.get("id"));
            if (item == null) {
                return StubServer.fail(404, "该新闻不存在或已被删除");
            }
            JsonObject data = new JsonObject();
            data.add("Content", item.get("content_text"));
            return StubServer.ok(data);
        });
        s.post("api/news/like", p -> {
            JsonObject item = news(s, p.get("id"));
            if (item == null || item.get("issupport").getAsInt() != 1) {
                return StubServer.fail(403, "该新闻不支持点赞");
            }
            item.addProperty("zan", item.get("zan").getAsInt() + 1);
            store(s, "likes", p);
            return ok("点赞成功");
        });
        s.post("api/fav/add", p -> {
            removeFavourite(s, p);
            store(s, "favourites", p);
            return ok("收藏成功");
        });
        s.post("api/fav/delete", p -> removeFavourite(s, p) ? ok("已取消收藏") : StubServer.fail(404, "未收藏该新闻"));
        s.post("api/points/submit", p -> {
            store(s, "points", p);
            return ok("阅读积分已到账");
        });
    }

    private static JsonObject news(StubServer s, String id) {
        for (JsonElement e : s.data("news").getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean removeFavourite(StubServer s, Map<String, String> p) {
        JsonArray favourites = s.data("detail").getAsJsonArray("favourites");
        boolean removed = false;
        for (int i = favourites.size() - 1; i >= 0; i--) {
            JsonObject f = favourites.get(i).getAsJsonObject();
            boolean same = true;
            for (String key : new String[]{"uid", "newsId", "classId", "zt"}) {
                same &= Objects.equals(f.has(key) ? f.get(key).getAsString() : null, p.get(key));
            }
            if (same) {
                favourites.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    private static void store(StubServer s, String list, Map<String, String> p) {
        s.data("detail").getAsJsonArray(list).add(StubServer.GSON.toJsonTree(p));
    }

    private static JsonObject ok(String message) {
        JsonObject o = StubServer.ok(new JsonObject());
        o.addProperty("message", message);
        return o;
    }
}
