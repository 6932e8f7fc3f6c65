/*
 * Result callbacks that models implement: data with a from-cache flag, or a ResponseThrowable on
 * failure.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

public abstract class MvvmNetworkObserver<T> {
    public abstract void onSuccess(T data, boolean isFromCache);

    public abstract void onFailure(ResponseThrowable e);
}
