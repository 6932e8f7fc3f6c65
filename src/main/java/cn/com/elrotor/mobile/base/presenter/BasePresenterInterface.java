package cn.com.elrotor.mobile.base.presenter;

/**
 * Supertype of a presenter driving the view V.
 */
public interface BasePresenterInterface<V> {
}
