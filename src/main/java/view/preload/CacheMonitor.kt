/*
 * Defines callbacks for preload and view-cache events. Every method has an empty default body, so
 * an implementer overrides only the events it needs. Some events identify the layout by id and
 * name, while others pass a CacheInfo. The nested enums give the reason or cache status for an
 * event.
 */
package view.preload

import android.content.Context

interface CacheMonitor {

    enum class CacheEventReason {
        EXPIRED,
        LIFECYCLE_OWNER_DESTROYED,
        MOVE_TO_READY_CACHE
    }

    /**
     * Tells which cache stage a layout was in when it was inflated or changed state.
     */
    enum class ViewCacheStatus {
        NO_CACHE,
        CREATING,
        READY
    }

    /**
     * Passed to onActivityContextSkipped to say why a preload was skipped for that Activity
     * context.
     */
    enum class PreloadSkipReason {
        ACTIVITY_CONTEXT_PHASE,
        INFLATE_CONTEXT_NOT_MATCH_PRELOAD_CONTEXT,
    }

    fun onPreloadSuccess(layoutId: Int, layoutName: String, timeCost: Long) {}

    fun onPreloadError(layoutId: Int, layoutName: String, throwable: Throwable) {}

    fun onCacheCreating(cacheInfo: CacheInfo) {}

    fun onCacheInflated(layoutId: Int, layoutName: String, cacheType: ViewCacheStatus, timeCost: Long) {}

    fun onCacheInflateError(layoutId: Int, layoutName: String, cacheType: ViewCacheStatus, throwable: Throwable) {}

    fun onCacheStateChanged(layoutId: Int, layoutName: String, cacheType: ViewCacheStatus) {}

    fun onCacheMissed(layoutId: Int, layoutName: String) {}

    fun onCacheMovedToReady(cacheInfo: CacheInfo, reason: CacheEventReason) {}

    fun onCacheHit(cacheInfo: CacheInfo) {}

    fun onCacheRemoved(cacheInfo: CacheInfo, reason: CacheEventReason) {}

    fun onActivityContextSkipped(
        layoutId: Int,
        layoutName: String,
        activityContext: Context,
        reason: PreloadSkipReason,
    ) {
    }
}
