/*
 * Sends events by id, with or without string parameters, and builds parameter maps from pairs.
 */
package cn.com.elrotor.mobile.common.router.umeng;

import android.util.Pair;

import java.util.Map;

public interface IUmengAutoService {
    void onEvent(String eventId);

    void onEvent(String eventId, Map<String, String> params);

    Map<String, String> buildParams(Pair<String, String>... pairs);
}
