/*
 * Marker interface passed to IView.setActionListener; it declares no methods.
 */
package cn.com.elrotor.mobile.base.customview;

public interface IActionListener {
}
