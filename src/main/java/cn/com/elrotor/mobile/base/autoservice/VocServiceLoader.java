/*
 * Returns the first implementation of a service interface found by java.util.ServiceLoader using
 * the interface's own class loader, or null when none is registered.
 */
package cn.com.elrotor.mobile.base.autoservice;

import java.util.Iterator;
import java.util.ServiceLoader;

public class VocServiceLoader {

    public static <T> T load(Class<T> service) {
        Iterator<T> it = ServiceLoader.load(service, service.getClassLoader()).iterator();
        return it.hasNext() ? it.next() : null;
    }
}
