// Server stand-in (the app's backend is not available): columns (api/columns) and campaigns (api/huodong).
package stubs.server;

final class ColumnRoutes {

    static void register(StubServer s) {
        s.get("api/columns", params -> StubServer.ok(s.data("columns").get("columns")));
        s.get("api/huodong", params -> StubServer.ok(s.data("columns").get("huodong")));
    }
}
