/*
 * A process-wide event bus on a serialized PublishSubject: post pushes an event to current
 * subscribers. register subscribes each one-parameter @Subscribe method of the subscriber, walking
 * up its class chain until a class named android* or Object. Each method gets events of its
 * parameter type, delivered on the main thread. Each subscriber's subscriptions are kept in one
 * CompositeDisposable by object identity, and unRegister disposes them. Events posted when no
 * matching method is subscribed are dropped, because a PublishSubject keeps no history.
 */
package cn.com.elrotor.mobile.base.rxbus;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

/** post delivers on the main thread to each registered @Subscribe method whose parameter type the event is. */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * Keyed by identity, so subscribers with a custom equals are still told apart.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new IdentityHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized void register(Object subscriber) {
        // Registering the same object twice does nothing, so no method is subscribed twice.
        if (subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        // Stops at classes whose names start with "android", which includes androidx, so framework
        // superclasses such as AppCompatActivity are not scanned.
        for (Class<?> c = subscriber.getClass(); !c.getName().startsWith("android") && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    // ofType also matches subclasses of the parameter type; a method taking Object
                    // receives every event.
                    disposables.add(bus.ofType(m.getParameterTypes()[0]).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(event -> {
                                try {
                                    m.invoke(subscriber, event);
                                } catch (ReflectiveOperationException e) {
                                    // A subscriber method that throws is logged, and its
                                    // subscription stays active.
                                    Log.e("RxBus", m + " failed on " + event, e);
                                }
                            }));
                }
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unRegister(Object subscriber) {
        // An unknown subscriber gives null here and is ignored.
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
