/*
 * Base for caches that wrap another cache, whose key and value types may differ.
 */
package app.cache2

abstract class AbstractDelegatingCache<K : Any, V, PK : Any, PB>(
    protected val cache: Cache2<PK, PB>,
) : Cache2<K, V>
