package cn.com.elrotor.mobile.base.tips;

/**
 * Loading, empty and error overlays of a page.
 */
public interface TipsHelper {
    void showLoading(boolean fullPage);

    /** Removes whatever tip is shown. */
    void hideLoading();

    void showEmpty(int drawableRes);

    void showError(boolean fullPage);
}
