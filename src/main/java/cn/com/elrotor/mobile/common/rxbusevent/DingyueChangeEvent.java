/*
 * Carries a public, mutable toClassID value and an isSelect flag.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

public class DingyueChangeEvent {
    public int toClassID;
    public boolean isSelect;
}
