// Server stand-in (the app's backend is not available): the comment routes of CommentApiInterface.
// Comments, replies (comments with a ParentID), likes and interaction questions are seeded from
// stubs/data/comments.json; posted comments and replies, likes and deletions are stored there. News
// titles and links of "my comments" rows come from stubs/data/news.json.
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
    static final int NOT_SIGNED_IN = 401;

    private CommentRoutes() {
    }

    static void register(StubServer s) {
        // api/comment/list?id&page -> data {hot: most liked (page 1 only), list: {current_page, data, last_page, per_page, total}}
        s.get("api/comment/list", params -> StubServer.ok(commentPage(s, params, true)));
        // api/comment/news?id&page -> the same without hot comments
        s.get("api/comment/news", params -> StubServer.ok(commentPage(s, params, false)));
        // api/comment/my?uid&page -> data {current_page, data, last_page, per_page, total}: the user's comments
        s.get("api/comment/my", params -> StubServer.ok(page(s, sorted(s, c -> !isReply(c)
                && str(c, "UserID").equals(params.get("uid")), false), params, true)));
        // api/comment/myreply?uid&page -> the same for the user's replies
        s.get("api/comment/myreply", params -> StubServer.ok(page(s, sorted(s, c -> isReply(c)
                && str(c, "UserID").equals(params.get("uid")), false), params, true)));
        // api/comment/replies?id&page -> data {origial, news: {ID, Title}, current_page, data, ...}
        s.get("api/comment/replies", params -> {
            JsonObject root = rootOf(s, params.get("id"));
            if (root == null) {
                return StubServer.fail(404, "评论不存在或已被删除");
            }
            String rootId = str(root, "ID");
            JsonObject data = page(s, sorted(s, c -> rootId.equals(str(c, "ParentID")), true), params, true);
            data.add("origial", out(s, root, false));
            JsonObject news = new JsonObject();
            JsonObject item = news(s, str(root, "NewsID"));
            news.addProperty("ID", str(root, "NewsID"));
            news.addProperty("Title", item == null ? "" : str(item, "title"));
            data.add("news", news);
            return StubServer.ok(data);
        });
        // api/comment/interaction?id&page&subId -> data {list: [{id, user_id, user_name, content, create_time, avatar}]}
        s.get("api/comment/interaction", params -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.data("comments").getAsJsonArray("interactions")) {
                JsonObject x = e.getAsJsonObject();
                if (str(x, "targetId").equals(params.get("id"))
                        && (empty(params.get("subId")) || str(x, "subId").equals(params.get("subId")))) {
                    found.add(x);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", slice(s, found, pageOf(params)));
            return StubServer.ok(data);
        });
        // api/comment/add (uid, newsId, content, type, imgs: comma separated) -> data: the new comment
        s.post("api/comment/add", params -> {
            JsonObject refused = refuse(params);
            if (refused != null) {
                return refused;
            }
            JsonObject c = store(s, params, params.get("newsId"), "", params.get("content"));
            if (!empty(params.get("imgs"))) {
                for (String img : params.get("imgs").split(",")) {
                    c.getAsJsonArray("imgs").add(img.trim());
                }
            }
            return ok(out(s, c, true), "评论成功");
        });
        // api/comment/reply (uid, newsId, commentId, content, emojiText, type) -> data: the new reply
        s.post("api/comment/reply", params -> {
            JsonObject refused = refuse(params);
            if (refused != null) {
                return refused;
            }
            JsonObject target = find(s, params.get("commentId"));
            JsonObject root = rootOf(s, params.get("commentId"));
            if (target == null || root == null) {
                return StubServer.fail(404, "评论不存在或已被删除");
            }
            String content = params.get("content") + (empty(params.get("emojiText")) ? "" : params.get("emojiText"));
            if (target != root) {
                content = "回复 @" + str(target, "UserName") + "：" + content;
            }
            JsonObject c = store(s, params, str(root, "NewsID"), str(root, "ID"), content);
            return ok(out(s, c, false), "回复成功");
        });
        // api/comment/zan and api/zhengwu/comment/zan (uid, newsId, commentId) -> data {upvote}
        StubServer.Handler zan = params -> {
            JsonObject c = find(s, params.get("commentId"));
            if (c == null) {
                return StubServer.fail(404, "评论不存在或已被删除");
            }
            JsonArray likes = s.data("comments").getAsJsonArray("likes");
            String uid = params.getOrDefault("uid", "");
            if (!uid.isEmpty()) {
                for (JsonElement e : likes) {
                    JsonObject like = e.getAsJsonObject();
                    if (uid.equals(str(like, "uid")) && str(c, "ID").equals(str(like, "commentId"))) {
                        return StubServer.fail(409, "您已经赞过了");
                    }
                }
            }
            JsonObject like = new JsonObject();
            like.addProperty("uid", uid);
            like.addProperty("commentId", str(c, "ID"));
            likes.add(like);
            c.addProperty("upvote", c.get("upvote").getAsInt() + 1);
            JsonObject data = new JsonObject();
            data.addProperty("upvote", c.get("upvote").getAsInt());
            return ok(data, "点赞成功");
        };
        s.post("api/comment/zan", zan);
        s.post("api/zhengwu/comment/zan", zan);
        // api/comment/delete and api/zhengwu/comment/delete (uid, commentId): own comments only, replies go with it
        StubServer.Handler delete = params -> {
            JsonObject c = find(s, params.get("commentId"));
            if (c == null) {
                return StubServer.fail(404, "评论不存在或已被删除");
            }
            if (empty(params.get("uid"))) {
                return StubServer.fail(NOT_SIGNED_IN, "请先登录");
            }
            if (!params.get("uid").equals(str(c, "UserID"))) {
                return StubServer.fail(403, "只能删除自己的评论");
            }
            String id = str(c, "ID");
            JsonArray comments = s.data("comments").getAsJsonArray("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject x = comments.get(i).getAsJsonObject();
                if (id.equals(str(x, "ID")) || id.equals(str(x, "ParentID"))) {
                    comments.remove(i);
                }
            }
            return ok(new JsonObject(), "删除成功");
        };
        s.post("api/comment/delete", delete);
        s.post("api/zhengwu/comment/delete", delete);
    }

    /** Refuses a post without a signed-in user or without text; null when it may be stored. */
    private static JsonObject refuse(Map<String, String> params) {
        if (empty(params.get("uid"))) {
            return StubServer.fail(NOT_SIGNED_IN, "请先登录");
        }
        if (empty(params.get("content")) || params.get("content").trim().isEmpty()) {
            return StubServer.fail(400, "评论内容不能为空");
        }
        return null;
    }

    private static JsonObject store(StubServer s, Map<String, String> params, String newsId, String parentId, String content) {
        JsonObject data = s.data("comments");
        int id = data.get("nextId").getAsInt();
        data.addProperty("nextId", id + 1);
        String uid = params.get("uid");
        JsonObject c = new JsonObject();
        c.addProperty("ID", String.valueOf(id));
        c.addProperty("NewsID", newsId == null ? "" : newsId);
        c.addProperty("ParentID", parentId);
        c.addProperty("UserID", uid);
        c.addProperty("UserName", "用户" + uid.substring(Math.max(0, uid.length() - 4)));
        c.addProperty("avatar", "");
        c.addProperty("Content", content.trim());
        c.addProperty("AddTime", System.currentTimeMillis() / 1000);
        c.addProperty("upvote", 0);
        c.addProperty("digest", 0);
        c.addProperty("address", "");
        c.add("imgs", new JsonArray());
        c.addProperty("type", parseInt(params.get("type")));
        data.getAsJsonArray("comments").add(c);
        return c;
    }

    private static JsonObject commentPage(StubServer s, Map<String, String> params, boolean withHot) {
        String newsId = params.get("id");
        List<JsonObject> top = sorted(s, c -> !isReply(c) && str(c, "NewsID").equals(newsId), false);
        JsonObject data = new JsonObject();
        JsonArray hot = new JsonArray();
        if (withHot && pageOf(params) == 1) {
            JsonObject settings = s.data("comments");
            List<JsonObject> liked = new ArrayList<>(top);
            liked.removeIf(c -> c.get("upvote").getAsInt() < settings.get("hotMinUpvote").getAsInt());
            liked.sort(Comparator.comparingInt((JsonObject c) -> c.get("upvote").getAsInt()).reversed());
            for (JsonObject c : liked.subList(0, Math.min(settings.get("hotMax").getAsInt(), liked.size()))) {
                hot.add(out(s, c, true));
            }
        }
        data.add("hot", hot);
        data.add("list", page(s, top, params, true));
        return data;
    }

    /** Comments matching the filter, newest first (oldest first for a reply thread). */
    private static List<JsonObject> sorted(StubServer s, Predicate<JsonObject> filter, boolean oldestFirst) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data("comments").getAsJsonArray("comments")) {
            if (filter.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparingLong(c -> c.get("AddTime").getAsLong());
        found.sort(oldestFirst ? byTime : byTime.reversed());
        return found;
    }

    private static JsonObject page(StubServer s, List<JsonObject> all, Map<String, String> params, boolean withReplies) {
        int size = s.data("comments").get("pageSize").getAsInt();
        int page = pageOf(params);
        JsonArray rows = new JsonArray();
        for (JsonElement e : slice(s, all, page)) {
            rows.add(out(s, e.getAsJsonObject(), withReplies));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.add("data", rows);
        data.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        data.addProperty("per_page", size);
        data.addProperty("total", all.size());
        return data;
    }

    private static JsonArray slice(StubServer s, List<JsonObject> all, int page) {
        int size = s.data("comments").get("pageSize").getAsInt();
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    /** A comment as the app reads it: with reply_num, its first two replies and its news' title and link. */
    private static JsonObject out(StubServer s, JsonObject c, boolean withReplies) {
        JsonObject o = c.deepCopy();
        if (!isReply(c)) {
            String id = str(c, "ID");
            List<JsonObject> replies = sorted(s, x -> id.equals(str(x, "ParentID")), true);
            o.addProperty("reply_num", replies.size());
            JsonArray first = new JsonArray();
            if (withReplies) {
                for (JsonObject r : replies.subList(0, Math.min(2, replies.size()))) {
                    first.add(r.deepCopy());
                }
            }
            o.add("reply", first);
        }
        JsonObject item = news(s, str(c, "NewsID"));
        if (item != null) {
            o.addProperty("Title", str(item, "title"));
            o.addProperty("Url", str(item, "Url"));
            o.addProperty("ClassID", str(item, "ClassID"));
            o.addProperty("IsAtlas", item.get("IsAtlas").getAsInt());
        }
        return o;
    }

    private static JsonObject news(StubServer s, String id) {
        for (JsonElement e : s.data("news").getAsJsonArray("news")) {
            if (str(e.getAsJsonObject(), "ID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject find(StubServer s, String id) {
        for (JsonElement e : s.data("comments").getAsJsonArray("comments")) {
            if (str(e.getAsJsonObject(), "ID").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The top-level comment of a thread: the comment itself, or the one a reply belongs to. */
    private static JsonObject rootOf(StubServer s, String id) {
        JsonObject c = find(s, id);
        return c == null || !isReply(c) ? c : find(s, str(c, "ParentID"));
    }

    private static boolean isReply(JsonObject c) {
        return !str(c, "ParentID").isEmpty();
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = StubServer.ok(data);
        o.addProperty("message", message);
        return o;
    }

    private static int pageOf(Map<String, String> params) {
        return Math.max(1, parseInt(params.get("page")));
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
