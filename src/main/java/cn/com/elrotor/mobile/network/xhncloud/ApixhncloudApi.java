package cn.com.elrotor.mobile.network.xhncloud;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on the API base URL: the system property api.base.url if set, else the
 * string resource api_base_url. Rx return types run on the io scheduler and deliver on the main
 * thread.
 */
public class ApixhncloudApi {
    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized <T> T getService(Class<T> service) {
        String baseUrl = baseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit.create(service);
    }

    private static String baseUrl() {
        String url = System.getProperty("api.base.url");
        if (TextUtils.isEmpty(url)) {
            url = BaseApplication.INSTANCE.getString(R.string.api_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> rxAdapter = (CallAdapter<Object, Object>) rxFactory.get(returnType, annotations, retrofit);
            if (rxAdapter == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return rxAdapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object rx = rxAdapter.adapt(call);
                    if (rx instanceof Observable) {
                        return ((Observable<?>) rx).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    } else if (rx instanceof Single) {
                        return ((Single<?>) rx).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    } else if (rx instanceof Maybe) {
                        return ((Maybe<?>) rx).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    } else if (rx instanceof Flowable) {
                        return ((Flowable<?>) rx).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    } else if (rx instanceof Completable) {
                        return ((Completable) rx).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    }
                    return rx;
                }
            };
        }
    }
}
