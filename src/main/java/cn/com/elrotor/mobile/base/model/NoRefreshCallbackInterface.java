/*
 * Extends the base callback with onNoRefresh, a further outcome beside success and failure.
 */
package cn.com.elrotor.mobile.base.model;

public interface NoRefreshCallbackInterface<T> extends BaseCallbackInterface<T> {
    void onNoRefresh();
}
