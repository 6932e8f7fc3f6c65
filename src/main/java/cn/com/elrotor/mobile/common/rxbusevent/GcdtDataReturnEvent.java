package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Posted when a column's data has returned; the home screen then shows its guide layer.
 */
public class GcdtDataReturnEvent {
}
