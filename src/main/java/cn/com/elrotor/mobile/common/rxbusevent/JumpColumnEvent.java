package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Asks the home screen to switch to the column toClassID.
 */
public class JumpColumnEvent {
    public int toClassID;
}
