package cn.com.elrotor.mobile.base.model;

/**
 * Adds onNoRefresh: the data has not changed since it was last delivered.
 */
public interface NoRefreshCallbackInterface<T> extends BaseCallbackInterface<T> {
    void onNoRefresh();
}
