package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The device location was stored (SharedPreferencesTools.getLocationAddress).
 */
public class LocationSuccessEvent {
}
