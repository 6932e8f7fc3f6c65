// Server stand-in (the app's backend is not available): the routes of CommentApiInterface over
// stubs/data/comments.json (a reply is a comment with a ParentID); posts, likes and deletions are stored there.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class CommentRoutes {
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        // data {hot: up to 3 with 20+ likes (page 1), list: {data: a page of the newest}}
        s.get("api/comment/list", p -> StubServer.ok(newsPage(s, p, true)));
        s.get("api/comment/news", p -> StubServer.ok(newsPage(s, p, false)));
        s.get("api/comment/my", p -> StubServer.ok(page(s, find(s, c -> !isReply(c) && str(c, "UserID").equals(p.get("uid"))), p)));
        s.get("api/comment/myreply", p -> StubServer.ok(page(s, find(s, c -> isReply(c) && str(c, "UserID").equals(p.get("uid"))), p)));
        // data {origial, news: {ID, Title}, data: a page of its replies}
        s.get("api/comment/replies", p -> {
            JsonObject root = rootOf(s, byId(s, p.get("id")));
            if (root == null) {
                return StubServer.fail(404, "评论不存在或已被删除");
            }
            JsonObject data = page(s, find(s, c -> str(root, "ID").equals(str(c, "ParentID"))), p);
            data.add("origial", out(s, root));
            JsonObject news = new JsonObject();
            news.addProperty("ID", str(root, "NewsID"));
            news.addProperty("Title", newsTitle(s, str(root, "NewsID")));
            data.add("news", news);
            return StubServer.ok(data);
        });
        // data {list: [{id, user_id, user_name, content, create_time, avatar}]}
        s.get("api/comment/interaction", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data("comments").getAsJsonArray("interactions")) {
                JsonObject x = e.getAsJsonObject();
                if (str(x, "targetId").equals(p.get("id")) && str(x, "subId").equals(p.get("subId")) && pageOf(p) == 1) {
                    list.add(x);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });
        s.post("api/comment/add", p -> {
            if (refused(p) != null) {
                return refused(p);
            }
            JsonObject c = store(s, p, p.get("newsId"), "", p.get("content"));
            if (!empty(p.get("imgs"))) {
                for (String img : p.get("imgs").split(",")) {
                    c.getAsJsonArray("imgs").add(img);
                }
            }
            return ok(out(s, c), "评论成功");
        });
        s.post("api/comment/reply", p -> {
            JsonObject target = byId(s, p.get("commentId"));
            if (refused(p) != null || target == null) {
                return target == null ? StubServer.fail(404, "评论不存在或已被删除") : refused(p);
            }
            JsonObject root = rootOf(s, target);
            String content = (root == target ? "" : "回复 @" + str(target, "UserName") + "：") + p.get("content") + p.getOrDefault("emojiText", "");
            return ok(out(s, store(s, p, str(root, "NewsID"), str(root, "ID"), content)), "回复成功");
        });
        StubServer.Handler zan = p -> {
            JsonObject c = byId(s, p.get("commentId"));
            if (c == null) {
                return StubServer.fail(404, "评论不存在或已被删除");
            }
            c.addProperty("upvote", num(c, "upvote") + 1);
            return ok(new JsonObject(), "点赞成功");
        };
        s.post("api/comment/zan", zan);
        s.post("api/zhengwu/comment/zan", zan);
        // own comments only; its replies go with it
        StubServer.Handler delete = p -> {
            JsonObject c = byId(s, p.get("commentId"));
            if (c == null || empty(p.get("uid")) || !p.get("uid").equals(str(c, "UserID"))) {
                return c == null ? StubServer.fail(404, "评论不存在或已被删除") : StubServer.fail(403, "只能删除自己的评论");
            }
            s.data("comments").getAsJsonArray("comments").asList()
                    .removeIf(x -> str(c, "ID").equals(str(x.getAsJsonObject(), "ID")) || str(c, "ID").equals(str(x.getAsJsonObject(), "ParentID")));
            return ok(new JsonObject(), "删除成功");
        };
        s.post("api/comment/delete", delete);
        s.post("api/zhengwu/comment/delete", delete);
    }

    private static JsonObject refused(Map<String, String> p) {
        if (empty(p.get("uid"))) {
            return StubServer.fail(401, "请先登录");
        }
        return empty(p.get("content")) || p.get("content").trim().isEmpty() ? StubServer.fail(400, "评论内容不能为空") : null;
    }

    private static JsonObject store(StubServer s, Map<String, String> p, String newsId, String parentId, String content) {
        JsonObject data = s.data("comments");
        int id = num(data, "nextId");
        data.addProperty("nextId", id + 1);
        String uid = p.get("uid");
        JsonObject c = new JsonObject();
        c.addProperty("ID", String.valueOf(id));
        c.addProperty("NewsID", newsId);
        c.addProperty("ParentID", parentId);
        c.addProperty("UserID", uid);
        c.addProperty("UserName", "用户" + uid.substring(Math.max(0, uid.length() - 4)));
        c.addProperty("Content", content.trim());
        c.addProperty("AddTime", System.currentTimeMillis() / 1000);
        c.add("imgs", new JsonArray());
        c.addProperty("type", p.get("type"));
        data.getAsJsonArray("comments").add(c);
        return c;
    }

    private static JsonObject newsPage(StubServer s, Map<String, String> p, boolean withHot) {
        List<JsonObject> top = find(s, c -> !isReply(c) && str(c, "NewsID").equals(p.get("id")));
        JsonArray hot = new JsonArray();
        if (withHot && pageOf(p) == 1) {
            top.stream().filter(c -> num(c, "upvote") >= 20).sorted(Comparator.comparingInt(c -> -num(c, "upvote")))
                    .limit(3).forEach(c -> hot.add(out(s, c)));
        }
        JsonObject data = new JsonObject();
        data.add("hot", hot);
        data.add("list", page(s, top, p));
        return data;
    }

    /** Matching comments, newest first (replies oldest first). */
    static List<JsonObject> find(StubServer s, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data("comments").getAsJsonArray("comments")) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparingLong(c -> (isReply(c) ? 1 : -1) * c.get("AddTime").getAsLong()));
        return found;
    }

    private static JsonObject page(StubServer s, List<JsonObject> all, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (int i = (pageOf(p) - 1) * PAGE_SIZE; i < Math.min(all.size(), pageOf(p) * PAGE_SIZE); i++) {
            rows.add(out(s, all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", pageOf(p));
        data.add("data", rows);
        return data;
    }

    /** A comment as the app reads it: with its news title, reply_num and first two replies. */
    private static JsonObject out(StubServer s, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("Title", newsTitle(s, str(c, "NewsID")));
        if (!isReply(c)) {
            List<JsonObject> replies = find(s, x -> str(c, "ID").equals(str(x, "ParentID")));
            o.addProperty("reply_num", replies.size());
            JsonArray first = new JsonArray();
            replies.stream().limit(2).forEach(first::add);
            o.add("reply", first);
        }
        return o;
    }

    private static String newsTitle(StubServer s, String id) {
        for (JsonElement e : s.data("news").getAsJsonArray("news")) {
            if (str(e.getAsJsonObject(), "ID").equals(id)) {
                return str(e.getAsJsonObject(), "title");
            }
        }
        return "";
    }

    private static JsonObject byId(StubServer s, String id) {
        List<JsonObject> found = find(s, c -> str(c, "ID").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject rootOf(StubServer s, JsonObject c) {
        return c != null && isReply(c) ? byId(s, str(c, "ParentID")) : c;
    }

    private static boolean isReply(JsonObject c) {
        return !str(c, "ParentID").isEmpty();
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = StubServer.ok(data);
        o.addProperty("message", message);
        return o;
    }

    private static int pageOf(Map<String, String> p) {
        return empty(p.get("page")) ? 1 : Math.max(1, Integer.parseInt(p.get("page")));
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
