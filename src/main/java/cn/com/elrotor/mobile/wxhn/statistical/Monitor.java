/*
 * Records usage events by writing one info line per call to the Android log under the tag
 * "Monitor". All callers share one instance.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import android.util.Log;
import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

// Usage statistics, written to the log (tag "Monitor").
public class Monitor {
    private static final Monitor INSTANCE = new Monitor();

    public static Monitor getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public static Map<String, String> buildParams(Pair<String, String>... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Pair<String, String> pair : pairs) {
            params.put(pair.first, pair.second);
        }
        return params;
    }

    public void onEvent(String eventId, Map<String, String> params) {
        Log.i("Monitor", "event " + eventId + " " + params);
    }

    public void onEventEnd(String eventId) {
        Log.i("Monitor", "event end " + eventId);
    }

    public void onSimpleEvent(String eventId) {
        // A simple event is logged with null params, which string concatenation prints as "null".
        onEvent(eventId, null);
    }

    public void onClickEvent(String eventId) {
        Log.i("Monitor", "click " + eventId);
    }
}
