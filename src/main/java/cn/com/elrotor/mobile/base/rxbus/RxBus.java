package cn.com.elrotor.mobile.base.rxbus;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Event bus: post delivers the event on the main thread to every registered object's
 * {@link Subscribe} methods whose parameter type the event is an instance of.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new IdentityHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized void register(Object subscriber) {
        if (subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.") || c.getName().startsWith("androidx.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    disposables.add(bus.ofType(method.getParameterTypes()[0])
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(event -> deliver(subscriber, method, event)));
                }
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unRegister(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static void deliver(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("RxBus", method + " failed on " + event, e.getCause());
        } catch (IllegalAccessException e) {
            Log.e("RxBus", method + " not callable", e);
        }
    }
}
