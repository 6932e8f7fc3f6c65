// Server stand-in (the app's backend is not available): the home screen's columns (api/columns)
// and campaigns (api/huodong), seeded from stubs/data/columns.json.
package stubs.server;

public final class ColumnRoutes {

    private ColumnRoutes() {
    }

    static void register(StubServer s) {
        // api/columns -> data [Dingyue_list {classId, title, isFixed, isUsed}], isUsed = subscribed by default
        s.get("api/columns", params -> StubServer.ok(s.data("columns").getAsJsonArray("columns")));
        // api/huodong -> data [Huodong {id, title, pic, url, isTop}], isTop 1 = pinned on the home screen
        s.get("api/huodong", params -> StubServer.ok(s.data("columns").getAsJsonArray("huodong")));
    }
}
