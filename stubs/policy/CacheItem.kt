// Stand-in for the privacy SDK's sandbox-region policy: the region the host set for this device and the criterion that decided it (null until set).
package policy

object CacheItem {
    @JvmStatic
    @Volatile
    var region: String? = null

    @JvmStatic
    @Volatile
    var criteria: String? = null
}
