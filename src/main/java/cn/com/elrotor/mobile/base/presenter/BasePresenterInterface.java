/*
 * Presenter marker, generic over the view type V; it declares no methods.
 */
package cn.com.elrotor.mobile.base.presenter;

public interface BasePresenterInterface<V> {
}
