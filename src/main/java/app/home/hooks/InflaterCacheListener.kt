/*
 * Each overridden preload and inflation cache callback first runs the interface's default handler
 * and then writes one log line under a shared tag. Creation, hits, skipped activity contexts,
 * misses and state changes go to plain logs. Removals and moves to ready are logged at error
 * level. Preload and inflate failures go to debug logs plus a printed stack trace. Successful
 * preloads and inflations go to info logs with their time cost. The class keeps no state beyond
 * the tag and relies on no call order.
 */
package app.home.hooks

import android.content.Context
import app.compat.CompatHelper
import view.preload.CacheInfo
import view.preload.CacheMonitor
import view.preload.CacheMonitor.CacheEventReason
import view.preload.CacheMonitor.PreloadSkipReason
import view.preload.CacheMonitor.ViewCacheStatus

class InflaterCacheListener : CacheMonitor {
    /**
     * One tag for every message, so all cache events can be filtered together.
     */
    private val tag = "UltimateInflater"

    override fun onCacheCreating(cacheInfo: CacheInfo) {
        super.onCacheCreating(cacheInfo)
        CompatHelper.logPlain(tag, "onAddToCreatingCache => cacheInfo : $cacheInfo")
    }

    override fun onCacheHit(cacheInfo: CacheInfo) {
        super.onCacheHit(cacheInfo)
        CompatHelper.logPlain(tag, "onMoveToReadyCache => cacheInfo : $cacheInfo")
    }

    override fun onCacheRemoved(cacheInfo: CacheInfo, reason: CacheEventReason) {
        super.onCacheRemoved(cacheInfo, reason)
        CompatHelper.logError(tag, "onRemoveFromReadyCache => cacheInfo : $cacheInfo ; reason : $reason")
    }

    override fun onCacheMovedToReady(cacheInfo: CacheInfo, reason: CacheEventReason) {
        super.onCacheMovedToReady(cacheInfo, reason)
        CompatHelper.logError(tag, "onRemoveFromCreatingCache => cacheInfo : $cacheInfo ; reason : $reason")
    }

    /**
     * The layout name, the activity context and the skip reason are logged. layoutId is passed
     * into each layout-level callback but appears in no message.
     */
    override fun onActivityContextSkipped(layoutId: Int, layoutName: String, activityContext: Context, reason: PreloadSkipReason) {
        super.onActivityContextSkipped(layoutId, layoutName, activityContext, reason)
        CompatHelper.logPlain(tag, "onRenewContext => layoutName : $layoutName ; activityContext : $activityContext ; reason : $reason")
    }

    override fun onCacheMissed(layoutId: Int, layoutName: String) {
        super.onCacheMissed(layoutId, layoutName)
        CompatHelper.logPlain(tag, "onPreload => layoutName : $layoutName")
    }

    override fun onPreloadError(layoutId: Int, layoutName: String, throwable: Throwable) {
        super.onPreloadError(layoutId, layoutName, throwable)
        CompatHelper.logDebug(tag, "onPreloadError => layoutName : $layoutName ; throwable : $throwable")
        // The debug line only holds the throwable's toString(), so printStackTrace is what writes
        // the full trace, to standard error.
        throwable.printStackTrace()
    }

    override fun onPreloadSuccess(layoutId: Int, layoutName: String, timeCost: Long) {
        super.onPreloadSuccess(layoutId, layoutName, timeCost)
        // timeCost is printed bare here, while onCacheInflated adds an ms suffix to it.
        CompatHelper.logInfo(tag, "onPreloadSuccess => layoutName : $layoutName; timeCost : $timeCost; ")
    }

    override fun onCacheStateChanged(layoutId: Int, layoutName: String, cacheType: ViewCacheStatus) {
        super.onCacheStateChanged(layoutId, layoutName, cacheType)
        CompatHelper.logPlain(tag, "onInflate => layoutName : $layoutName ; cacheType : $cacheType")
    }

    override fun onCacheInflateError(layoutId: Int, layoutName: String, cacheType: ViewCacheStatus, throwable: Throwable) {
        super.onCacheInflateError(layoutId, layoutName, cacheType, throwable)
        CompatHelper.logDebug(tag, "onInflateSuccess => layoutName : $layoutName ; cacheType : $cacheType ; throwable : $throwable")
        throwable.printStackTrace()
    }

    override fun onCacheInflated(layoutId: Int, layoutName: String, cacheType: ViewCacheStatus, timeCost: Long) {
        super.onCacheInflated(layoutId, layoutName, cacheType, timeCost)
        CompatHelper.logInfo(tag, "onInflateSuccess => layoutName : $layoutName ; cacheType : $cacheType ; timeCost : ${timeCost}ms")
    }
}
