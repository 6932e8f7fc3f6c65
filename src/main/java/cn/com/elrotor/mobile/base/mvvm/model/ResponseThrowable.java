package cn.com.elrotor.mobile.base.mvvm.model;

/**
 * A failed request, with a message fit to show to the user.
 */
public class ResponseThrowable extends Exception {

    public ResponseThrowable(String message) {
        super(message);
    }

    public ResponseThrowable(String message, Throwable cause) {
        super(message, cause);
    }
}
