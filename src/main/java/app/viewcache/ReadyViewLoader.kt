/*
 * Loader reporting the READY status that takes its builder from ViewCacheManager.findReadyCache
 * for the layout and spec.
 */
package app.viewcache

import android.content.Context
import app.cache.view.ViewCacheManager
import viewbuilder.ViewBuilder
import view.preload.CacheMonitor

class ReadyViewLoader : ViewLoader() {
    override val cacheStatus: CacheMonitor.ViewCacheStatus
        get() = CacheMonitor.ViewCacheStatus.READY

    override fun createBuilder(
        context: Context,
        layoutId: Int,
        spec: ViewBuilder.SpecBuilder.CreatorSpec
    ): ViewBuilder? {
        val provider = ViewCacheManager
        // A null result makes ViewLoader.inflate return null without any report.
        return provider.findReadyCache(context, layoutId, spec)
    }
}
