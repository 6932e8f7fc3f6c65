package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Asks the news detail screen to share its poster.
 */
public class SharePosterEvent {
}
