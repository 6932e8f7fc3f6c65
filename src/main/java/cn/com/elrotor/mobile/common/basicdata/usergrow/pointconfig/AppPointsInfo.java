/*
 * A lazily created singleton that reads the points_rule_ids string array once, on the first
 * getInstance call, and answers membership checks against it.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.R;

import java.util.Arrays;
import java.util.List;

/** The points rules this app takes part in (resource points_rule_ids). */
public class AppPointsInfo {
    private static AppPointsInfo instance;
    private final List<String> ruleIds = Arrays.asList(BaseApplication.INSTANCE.getResources().getStringArray(R.array.points_rule_ids));

    public static synchronized AppPointsInfo getInstance() {
        if (instance == null) {
            instance = new AppPointsInfo();
        }
        return instance;
    }

    public boolean hasPointsRule(String ruleId) {
        // Exact, case-sensitive equals match against the list read at construction.
        return ruleIds.contains(ruleId);
    }
}
