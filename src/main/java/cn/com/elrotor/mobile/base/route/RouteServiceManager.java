/*
 * Looks up an ARouter service by path and returns it only if it is an instance of the expected
 * class, otherwise null, so a wrong path or type gives null rather than a ClassCastException.
 */
package cn.com.elrotor.mobile.base.route;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouteServiceManager {

    public static <T> T provide(Class<T> cls, String routePath) {
        Object service = ARouter.getInstance().build(routePath).navigation();
        return cls.isInstance(service) ? cls.cast(service) : null;
    }
}
