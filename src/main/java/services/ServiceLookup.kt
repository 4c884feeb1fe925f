package services

import app.registry.ServiceRegistry

/**
 * The service bound under [path] (an interface path such as "com/example/IFoo"), or null when
 * none is.
 */
fun <T> firstOrNull(clazz: Class<T>, path: String): T? = ServiceRegistry.firstOrNull(clazz, path)
