/*
 * Where cached responses are kept, either memory or disk, each with a numeric code.
 */
package app.cache

enum class CacheStorage(val value: Int) {
    MEMORY_CACHE(0),
    DISK_CACHE(1)
}
