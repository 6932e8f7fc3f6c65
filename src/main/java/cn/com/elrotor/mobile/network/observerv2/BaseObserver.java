/*
 * Adapts an RxJava Observer to MvvmNetworkObserver. Subscriptions are handed to the model for
 * disposal. A BaseBean with a failing state code, and any stream error, go to onFailure with a
 * readable message. Other values go to onSuccess.
 */
package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.network.beans.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import retrofit2.HttpException;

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
            // Without a model, the subscription is not tracked here.
            model.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        // A BaseBean envelope with statecode other than 1 is the server reporting a failure.
        if (t instanceof BaseBean && ((BaseBean) t).statecode != 1) {
            callback.onFailure(new ResponseThrowable(((BaseBean) t).message));
        } else {
            // Every value that reaches onSuccess from here passes false as the second argument.
            callback.onSuccess(t, false);
        }
    }

    @Override
    public void onError(Throwable e) {
        // HTTP errors show their status code, for example "服务器错误(500)". I/O errors get a network
        // message. Any other error gives its message, or toString when it has none.
        String msg = e instanceof HttpException ? "服务器错误(" + ((HttpException) e).code() + ")"
                : e instanceof IOException ? "网络不给力，请稍后重试" : e.getMessage() != null ? e.getMessage() : e.toString();
        callback.onFailure(new ResponseThrowable(msg));
    }

    @Override
    public void onComplete() {
    }
}
