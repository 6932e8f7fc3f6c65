/*
 * Flags sent with each model result: whether the delivered list was empty, and whether it was the
 * first page.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

public class PagingResult {
    public boolean isEmpty;
    public boolean isFirstPage;

    public PagingResult(boolean isEmpty, boolean isFirstPage) {
        this.isEmpty = isEmpty;
        this.isFirstPage = isFirstPage;
    }
}
