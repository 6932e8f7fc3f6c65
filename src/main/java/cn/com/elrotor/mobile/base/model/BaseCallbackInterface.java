package cn.com.elrotor.mobile.base.model;

/**
 * Result of an asynchronous call; onFinish runs after either outcome.
 */
public interface BaseCallbackInterface<T> {
    void onSuccess(T t);

    void onFailure(T t);

    void onFinish();
}
