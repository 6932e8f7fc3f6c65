package cn.com.elrotor.mobile.base.application;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

public class BaseApplication extends Application {
    public static BaseApplication INSTANCE;
    public static boolean sIsXinhunan = false;

    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$news",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$news",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        registerRouteTables();
        ARouter.init(this);
    }

    /**
     * ARouter finds its generated tables by scanning dex files; registering them here does what
     * its Gradle register plugin does at build time.
     */
    private void registerRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : ROUTE_TABLES) {
                try {
                    Class.forName(table);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                register.invoke(null, table);
            }
        } catch (Exception e) {
            Log.e("BaseApplication", "route tables not registered", e);
        }
    }
}
