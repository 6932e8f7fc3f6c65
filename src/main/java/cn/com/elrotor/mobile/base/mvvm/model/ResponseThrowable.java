/*
 * Checked exception carrying only a message; it is the failure type of
 * MvvmNetworkObserver.onFailure.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

public class ResponseThrowable extends Exception {

    public ResponseThrowable(String message) {
        super(message);
    }
}
