package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * A favourite was added or removed.
 */
public class FavoritesEvent {
}
