// Stand-in for the UMeng analytics behind IUmengAutoService (not on the registry): events go to the log (tag "UmengEvent").
package stubs.umeng;

import android.util.Log;
import android.util.Pair;

import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;

import java.util.HashMap;
import java.util.Map;

public class UmengAutoServiceStandIn implements IUmengAutoService {
    @Override
    public void onEvent(String eventId) {
        Log.i("UmengEvent", eventId);
    }

    @Override
    public void onEvent(String eventId, Map<String, String> params) {
        Log.i("UmengEvent", eventId + " " + params);
    }

    @Override
    public Map<String, String> buildParams(Pair<String, String>... pairs) {
        Map<String, String> params = new HashMap<>();
        for (Pair<String, String> pair : pairs) {
            params.put(pair.first, pair.second);
        }
        return params;
    }
}
