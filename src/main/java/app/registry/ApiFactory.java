package app.registry;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * The legacy loader: the implementations that META-INF/services lists for a type.
 */
final class ApiFactory {
    static <T> Iterator<T> load(Class<T> type) {
        return ServiceLoader.load(type, type.getClassLoader()).iterator();
    }

    private ApiFactory() {
    }
}
