package cn.com.elrotor.mobile.base.autoservice;

import java.util.Iterator;
import java.util.ServiceLoader;

public class VocServiceLoader {

    /**
     * The first implementation listed in META-INF/services for the interface, or null.
     */
    public static <T> T load(Class<T> service) {
        Iterator<T> iterator = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }
}
