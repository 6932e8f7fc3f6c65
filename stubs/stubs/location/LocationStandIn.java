// Stand-in for the device location (the map SDK's locating is not available): later on the main thread,
// stores the given city (address[0]) and district (address[4]) and posts LocationSuccessEvent.
package stubs.location;

import android.content.Context;
import android.os.Handler;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent;

public final class LocationStandIn {

    public static void locate(Context context, String city, String district) {
        new Handler(context.getMainLooper()).post(() -> {
            SharedPreferencesTools.setLocationAddress(new String[]{city, "", "", "", district});
            RxBus.getDefault().post(new LocationSuccessEvent());
        });
    }
}
