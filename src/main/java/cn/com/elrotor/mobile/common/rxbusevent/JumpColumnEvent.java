/*
 * Carries one public, mutable toClassID value and no other state.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

public class JumpColumnEvent {
    public int toClassID;
}
