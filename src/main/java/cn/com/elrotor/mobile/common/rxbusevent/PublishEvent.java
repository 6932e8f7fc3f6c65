package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * A comment was published (or publishing failed).
 */
public class PublishEvent {
    private final boolean success;

    public PublishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
