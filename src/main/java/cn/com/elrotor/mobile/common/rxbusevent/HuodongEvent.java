package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The campaigns changed; the home screen reloads its hotspot.
 */
public class HuodongEvent {
}
