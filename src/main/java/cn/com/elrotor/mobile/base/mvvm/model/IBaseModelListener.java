/*
 * Receives MvvmBaseModel results, either the item data or an error message, together with the
 * model and its paging flags.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

public interface IBaseModelListener<T> {
    void onLoadFinish(MvvmBaseModel model, T data, PagingResult... pagingResults);

    void onLoadFail(MvvmBaseModel model, String error, PagingResult... pagingResults);
}
