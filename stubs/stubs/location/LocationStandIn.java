// Stand-in for the device location (the map SDK's locating is not available): reports a given
// city and district as the located place, like a location callback would, on the main thread.
package stubs.location;

import android.content.Context;
import android.os.Handler;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent;

public final class LocationStandIn {

    private LocationStandIn() {
    }

    /**
     * Later on the main looper: stores the address (index 0 city, index 4 district) and posts
     * LocationSuccessEvent.
     */
    public static void locate(Context context, String city, String district) {
        new Handler(context.getMainLooper()).post(() -> {
            SharedPreferencesTools.setLocationAddress(new String[]{city, "", "", "", district});
            RxBus.getDefault().post(new LocationSuccessEvent());
        });
    }
}
