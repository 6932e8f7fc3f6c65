package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * New columns arrived from the server; the home screen shows its new-column note.
 */
public class ShowNewColumnEvent {
}
