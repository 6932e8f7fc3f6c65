package cn.com.elrotor.mobile.base.customview;

/**
 * Marker for listeners a host hands to its row views.
 */
public interface IActionListener {
}
