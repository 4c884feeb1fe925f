// Stand-in for the hybrid kit's Lynx prefetch strategy: a global off switch, the delay before an unused prefetched runtime is destroyed, and the bundles kept out of prefetch.
package strategy

object CacheItem {
    @Volatile
    private var disabled: Boolean = false

    @Volatile
    private var runtimeDelayMillis: Long = 30_000L

    private val blockedBundles: MutableSet<String> = java.util.concurrent.CopyOnWriteArraySet()

    @JvmStatic
    fun isDisabled(): Boolean = disabled

    @JvmStatic
    fun getDelayMillis(): Long = runtimeDelayMillis

    /** A url or bundle path is blocked when a blocked entry occurs in it. */
    @JvmStatic
    fun isBlocked(url: String): Boolean = url.isNotEmpty() && blockedBundles.any { url.contains(it) }
}
