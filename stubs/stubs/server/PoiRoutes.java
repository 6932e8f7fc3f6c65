// Server stand-in (the app's backend is not available): POI detail for QxrmtApiInterface, seeded from stubs/data/poi.json.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PoiRoutes {

    private PoiRoutes() {
    }

    static void register(StubServer s) {
        // api/poi/detail?appid&id -> data {id, name, typeDes, score, address, tel, lat, lng, pics[{url, title}]}
        s.get("api/poi/detail", params -> {
            String appid = params.get("appid");
            String id = params.get("id");
            if (appid == null || appid.isEmpty()) {
                return StubServer.fail(400, "缺少appid");
            }
            if (id != null) {
                for (JsonElement e : s.data("poi").getAsJsonArray("pois")) {
                    JsonObject poi = e.getAsJsonObject();
                    if (poi.get("id").getAsString().equals(id.trim())) {
                        return StubServer.ok(poi);
                    }
                }
            }
            return StubServer.fail(404, "没有找到该地点");
        });
    }
}
