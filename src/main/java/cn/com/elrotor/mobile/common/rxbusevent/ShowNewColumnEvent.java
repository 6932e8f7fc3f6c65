/*
 * Has no fields, so only its class tells this event apart.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

public class ShowNewColumnEvent {
}
