/*
 * Loader reporting the CREATING status that takes its builder from
 * ViewCacheManager.findActiveCache for the layout and spec.
 */
package app.viewcache

import android.content.Context
import app.cache.view.ViewCacheManager
import viewbuilder.ViewBuilder
import view.preload.CacheMonitor

class CreatingViewLoader : ViewLoader() {
    override val cacheStatus: CacheMonitor.ViewCacheStatus
        get() = CacheMonitor.ViewCacheStatus.CREATING

    override fun createBuilder(
        context: Context,
        layoutId: Int,
        spec: ViewBuilder.SpecBuilder.CreatorSpec
    ): ViewBuilder? {
        val provider = ViewCacheManager
        // A null result makes ViewLoader.inflate return null without any report.
        return provider.findActiveCache(context, layoutId, spec)
    }
}
