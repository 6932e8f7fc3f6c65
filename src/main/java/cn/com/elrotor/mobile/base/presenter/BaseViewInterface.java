/*
 * Marker interface for presenter views; it declares no methods.
 */
package cn.com.elrotor.mobile.base.presenter;

public interface BaseViewInterface {
}
