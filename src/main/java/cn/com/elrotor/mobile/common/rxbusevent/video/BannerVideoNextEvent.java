package cn.com.elrotor.mobile.common.rxbusevent.video;

/**
 * A banner video finished; the banner moves on to its next page.
 */
public class BannerVideoNextEvent {
}
