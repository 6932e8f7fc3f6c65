// Server stand-in (the app's backend is not available): api/poi/detail?appid&id from stubs/data/poi.json.
package stubs.server;

import com.google.gson.JsonElement;

final class PoiRoutes {

    static void register(StubServer s) {
        s.get("api/poi/detail", params -> {
            for (JsonElement poi : s.data("poi").getAsJsonArray("pois")) {
                if (poi.getAsJsonObject().get("id").getAsString().equals(params.get("id"))) {
                    return StubServer.ok(poi);
                }
            }
            return StubServer.fail(404, "没有找到该地点");
        });
    }
}
