package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Forwards a request's result to callback; the model (may be null) gets the Disposable so that
 * its cancel() stops the request.
 */
public class BaseObserver<T> implements Observer<T> {
    private final MvvmBaseModel model;
    private final MvvmNetworkObserver<? super T> callback;

    public BaseObserver(MvvmBaseModel model, MvvmNetworkObserver<? super T> callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (model != null) {
            model.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        callback.onSuccess(t, false);
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(e instanceof ResponseThrowable ? (ResponseThrowable) e : new ResponseThrowable(messageOf(e), e));
    }

    private static String messageOf(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof IOException) {
            return "网络不给力，请稍后重试";
        }
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    @Override
    public void onComplete() {
    }
}
