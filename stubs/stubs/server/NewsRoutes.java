// Server stand-in (the app's backend is not available): the news lists of NewsListApi, seeded from
// stubs/data/news.json (columns: ads and editor block per classId; news: the items, which also carry the
// detail fields; typelists: the ids of the editor, push and topic lists).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class NewsRoutes {
    private static final int PAGE_SIZE = 10;
    /** Detail-only fields left out of list rows. */
    private static final String[] DETAIL_FIELDS = {"content", "content_text", "adimg", "pushlist", "related"};

    private NewsRoutes() {
    }

    static void register(StubServer s) {
        // api/news/list?classId&page -> data {adimg:[News_ad], pushlist:{isPush,isTopic,topicId,list:[News_list]}, list:[News_list]}
        s.get("api/news/list", params -> {
            String classId = params.get("classId");
            if (classId == null || classId.isEmpty()) {
                return StubServer.fail(400, "缺少classId");
            }
            int page = page(params);
            JsonObject news = s.data("news");
            JsonArray rows = new JsonArray();
            for (JsonElement e : news.getAsJsonArray("news")) {
                if (classId.equals(e.getAsJsonObject().get("ClassID").getAsString())) {
                    rows.add(row(e.getAsJsonObject()));
                }
            }
            JsonObject data = new JsonObject();
            data.add("adimg", new JsonArray());
            if (page == 1) {
                for (JsonElement e : news.getAsJsonArray("columns")) {
                    JsonObject column = e.getAsJsonObject();
                    if (classId.equals(column.get("classId").getAsString())) {
                        data.add("adimg", column.get("adimg"));
                        data.add("pushlist", column.get("pushlist"));
                    }
                }
            }
            data.add("list", page(rows, page));
            return StubServer.ok(data);
        });

        // api/news/typelist?type&topicId&page -> data {list:[News_list]}
        s.get("api/news/typelist", params -> {
            String type = params.get("type");
            String topicId = params.get("topicId") == null ? "" : params.get("topicId");
            JsonObject news = s.data("news");
            JsonArray rows = new JsonArray();
            for (JsonElement e : news.getAsJsonArray("typelists")) {
                JsonObject list = e.getAsJsonObject();
                if (list.get("type").getAsString().equals(type) && list.get("topicId").getAsString().equals(topicId)) {
                    for (JsonElement id : list.getAsJsonArray("ids")) {
                        JsonObject item = find(news, id.getAsString());
                        if (item != null) rows.add(row(item));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", page(rows, page(params)));
            return StubServer.ok(data);
        });
    }

    private static int page(Map<String, String> params) {
        try {
            return Math.max(1, Integer.parseInt(params.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonArray page(JsonArray rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonObject find(JsonObject news, String id) {
        for (JsonElement e : news.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject row(JsonObject item) {
        JsonObject row = item.deepCopy();
        for (String field : DETAIL_FIELDS) row.remove(field);
        return row;
    }
}
