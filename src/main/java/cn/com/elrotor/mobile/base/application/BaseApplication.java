/*
 * Keeps the application in the static INSTANCE that the preference helpers read, and sets
 * sIsXinhunan from a JVM system property. It then registers ARouter's generated route tables by
 * reflection before calling ARouter.init, so the tables are in place when the router starts.
 */
package cn.com.elrotor.mobile.base.application;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Method;

public class BaseApplication extends Application {
    public static BaseApplication INSTANCE;
    public static boolean sIsXinhunan = false;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        // Boolean.getBoolean is true only when the system property equals "true", ignoring case;
        // an unset property gives false.
        sIsXinhunan = Boolean.getBoolean("xinhunan"); // a run option, as -Dlocation.city is
        // ARouter scans dex files for its generated tables; register them as its Gradle plugin would.
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String t : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$news", "Providers$$news"}) {
                // Each suffix is appended to the generated-class prefix; for example "Root$$news"
                // gives com.alibaba.android.arouter.routes.ARouter$$Root$$news.
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + t);
            }
        } catch (ReflectiveOperationException e) {
            // A missing register method or a failing call stops startup rather than leaving routes
            // unregistered.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
    }
}
