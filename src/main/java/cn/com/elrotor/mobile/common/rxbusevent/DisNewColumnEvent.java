package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Hides the home screen's new-column note.
 */
public class DisNewColumnEvent {
}
