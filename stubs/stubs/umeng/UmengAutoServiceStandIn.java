// Stand-in for the UMeng analytics behind IUmengAutoService (UMeng is not on the registry): events
// are written to the log (tag "UmengEvent") instead of being sent.
package stubs.umeng;

import android.util.Log;
import android.util.Pair;

import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;

import java.util.LinkedHashMap;
import java.util.Map;

public class UmengAutoServiceStandIn implements IUmengAutoService {
    private static final String TAG = "UmengEvent";

    @Override
    public void onEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    @Override
    public void onEvent(String eventId, Map<String, String> params) {
        Log.i(TAG, eventId + " " + params);
    }

    @Override
    public Map<String, String> buildParams(Pair<String, String>... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Pair<String, String> pair : pairs) {
            params.put(pair.first, pair.second);
        }
        return params;
    }
}
