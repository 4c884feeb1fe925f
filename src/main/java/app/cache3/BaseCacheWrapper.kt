/*
 * Base for MapCache adapters that keep their data in an inner MapCache of other key and value
 * types.
 */
package app.cache3

abstract class BaseCacheWrapper<K : Any, V, PK : Any, PB>(protected val cache: MapCache<PK, PB>) :
    MapCache<K, V>
