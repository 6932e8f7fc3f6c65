/*
 * Immutable event holding one success flag, fixed at construction and read through isSuccess.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

public class PublishEvent {
    private final boolean success;

    public PublishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
