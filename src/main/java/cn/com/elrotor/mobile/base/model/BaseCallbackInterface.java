/*
 * Callback whose success and failure both carry a value of type T, plus a separate onFinish.
 */
package cn.com.elrotor.mobile.base.model;

public interface BaseCallbackInterface<T> {
    void onSuccess(T t);

    void onFailure(T t);

    void onFinish();
}
