package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The subscribed columns changed. With isSelect the home screen also switches to toClassID.
 */
public class DingyueChangeEvent {
    public int toClassID;
    public boolean isSelect;
}
