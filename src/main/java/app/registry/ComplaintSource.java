package app.registry;

import java.lang.reflect.Proxy;

/**
 * Builds the dynamic proxy that ServiceLocator hands out for an interface nothing implements:
 * every call answers the return type's default (false, zero or null).
 */
final class ComplaintSource {
    <T> T createProxy(Class<T> type) {
        if (!type.isInterface()) {
            return null;
        }
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> DefaultValues.defaultValueOf(method.getReturnType())));
    }
}
