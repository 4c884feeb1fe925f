/*
 * Describes one cached layout for the CacheMonitor callbacks that take it.
 */
package view.preload

data class CacheInfo(
    val layoutId: Int,
    val layoutName: String,
    val orientation: Int,
    val withLifecycle: Boolean,
    val lifecycleType: String?
)
