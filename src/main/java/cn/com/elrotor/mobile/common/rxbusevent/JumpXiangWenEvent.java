package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Asks the home screen to switch to the XiangWen column.
 */
public class JumpXiangWenEvent {
}
