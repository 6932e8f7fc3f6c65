/*
 * Hands out Retrofit service proxies from one shared Retrofit instance that uses Gson conversion.
 * getService resolves the base URL on every call and rebuilds the instance when the URL differs
 * from the current one. The method is synchronized, so concurrent callers see a single rebuild. A
 * custom call adapter wraps the RxJava 2 adapter so that calls subscribe on the io scheduler and
 * Observables deliver on the main thread.
 */
package cn.com.elrotor.mobile.network.xhncloud;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Base URL: system property api.base.url, else string api_base_url. Observables run on io, deliver on main. */
public class ApixhncloudApi {
    private static Retrofit retrofit;

    public static synchronized <T> T getService(Class<T> service) {
        String url = System.getProperty("api.base.url");
        if (TextUtils.isEmpty(url)) {
            url = BaseApplication.INSTANCE.getString(R.string.api_base_url);
        }
        // Any change in the resolved URL replaces the instance; services created earlier stay
        // bound to the old one.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new MainThreadFactory())
                    .build();
        }
        return retrofit.create(service);
    }

    private static final class MainThreadFactory extends CallAdapter.Factory {
        /**
         * createWithScheduler makes each adapted call subscribe on the io scheduler.
         */
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // The RxJava adapter returns null for return types it does not handle, which lets
            // Retrofit try other factories.
            CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            return delegate == null ? null : new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The response type passes through unchanged, so Gson still parses the body as
                    // declared.
                    return delegate.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object o = delegate.adapt(call);
                    // Only an Observable gets observeOn; Single, Flowable, Maybe and Completable
                    // are returned as the RxJava adapter made them, without main-thread delivery.
                    return o instanceof Observable ? ((Observable<?>) o).observeOn(AndroidSchedulers.mainThread()) : o;
                }
            };
        }
    }
}
