package cn.com.elrotor.mobile.base.presenter;

/**
 * Supertype of a view driven by a presenter.
 */
public interface BaseViewInterface {
}
