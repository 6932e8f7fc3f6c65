/*
 * Interface for page tips: loading, empty with an image, and error, each with full-page or overlay
 * forms.
 */
package cn.com.elrotor.mobile.base.tips;

public interface TipsHelper {
    void showLoading(boolean fullPage);

    void hideLoading();

    void showEmpty(int drawableRes);

    void showError(boolean fullPage);
}
