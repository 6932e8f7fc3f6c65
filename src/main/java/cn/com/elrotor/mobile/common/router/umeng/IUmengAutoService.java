package cn.com.elrotor.mobile.common.router.umeng;

import android.util.Pair;

import java.util.Map;

/**
 * Analytics events (loaded through VocServiceLoader).
 */
public interface IUmengAutoService {
    void onEvent(String eventId);

    void onEvent(String eventId, Map<String, String> params);

    Map<String, String> buildParams(Pair<String, String>... pairs);
}
