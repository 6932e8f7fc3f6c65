package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The text size setting changed.
 */
public class WordSizeEvent {
}
