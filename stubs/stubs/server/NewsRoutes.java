// Server stand-in (the app's backend is not available): the news lists of NewsListApi from stubs/data/news.json
// (columns: ads and editor block per classId; typelists: ids of the editor, push and topic lists; news: the items).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class NewsRoutes {

    static void register(StubServer s) {
        s.get("api/news/list", p -> {
            String classId = p.get("classId");
            JsonObject news = s.data("news"), data = new JsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement e : news.getAsJsonArray("news")) {
                if (classId.equals(e.getAsJsonObject().get("ClassID").getAsString())) rows.add(row(e));
            }
            for (JsonElement e : news.getAsJsonArray("columns")) {
                JsonObject column = e.getAsJsonObject();
                if (pageOf(p) == 1 && classId.equals(column.get("classId").getAsString())) {
                    data.add("adimg", column.get("adimg"));
                    data.add("pushlist", column.get("pushlist"));
                }
            }
            data.add("list", page(rows, p));
            return StubServer.ok(data);
        });
        s.get("api/news/typelist", p -> {
            String key = p.get("type") + "/" + p.getOrDefault("topicId", "");
            JsonObject news = s.data("news"), data = new JsonObject();
            JsonArray rows = new JsonArray();
            for (JsonElement e : news.getAsJsonArray("typelists")) {
                JsonObject list = e.getAsJsonObject();
                if (key.equals(list.get("type").getAsString() + "/" + list.get("topicId").getAsString())) {
                    for (JsonElement id : list.getAsJsonArray("ids")) {
                        for (JsonElement n : news.getAsJsonArray("news")) {
                            if (n.getAsJsonObject().get("ID").equals(id)) rows.add(row(n));
                        }
                    }
                }
            }
            data.add("list", page(rows, p));
            return StubServer.ok(data);
        });
    }

    private static int pageOf(Map<String, String> p) {
        return Integer.parseInt(p.getOrDefault("page", "1"));
    }

    private static JsonArray page(JsonArray rows, Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (int i = (pageOf(p) - 1) * 10; i < Math.min(rows.size(), pageOf(p) * 10); i++) out.add(rows.get(i));
        return out;
    }

    /** A list row: the item without its detail-only fields. */
    private static JsonObject row(JsonElement item) {
        JsonObject row = item.getAsJsonObject().deepCopy();
        for (String field : new String[]{"content", "content_text", "adimg", "pushlist", "related"}) row.remove(field);
        return row;
    }
}
