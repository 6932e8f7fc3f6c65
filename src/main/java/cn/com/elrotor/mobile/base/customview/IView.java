/*
 * Contract for a data-driven view: it receives data, an action listener and a style resource, plus
 * lifecycle callbacks.
 */
package cn.com.elrotor.mobile.base.customview;

public interface IView<T> {
    void setData(T data);

    void setActionListener(IActionListener listener);

    void setStyle(int resId);

    void onDestroy();

    void onPause();

    void onResume();
}
