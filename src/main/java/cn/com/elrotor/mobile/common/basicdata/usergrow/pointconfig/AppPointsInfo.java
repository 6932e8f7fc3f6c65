package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The points rules this app takes part in (resource points_rule_ids; "2" = read an article for 10 s).
 */
public class AppPointsInfo {
    private static AppPointsInfo instance;
    private final Set<String> ruleIds;

    private AppPointsInfo(String[] ids) {
        ruleIds = new HashSet<>(Arrays.asList(ids));
    }

    public static synchronized AppPointsInfo getInstance() {
        if (instance == null) {
            instance = new AppPointsInfo(BaseApplication.INSTANCE.getResources().getStringArray(R.array.points_rule_ids));
        }
        return instance;
    }

    public boolean hasPointsRule(String ruleId) {
        return ruleIds.contains(ruleId);
    }
}
