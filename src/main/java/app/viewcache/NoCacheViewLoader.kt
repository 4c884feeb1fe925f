/*
 * Loader reporting the NO_CACHE status that always builds a fresh builder from the layout's
 * registered ViewLayouts builder.
 */
package app.viewcache

import android.content.Context
import viewlayout.ViewLayouts
import viewbuilder.ViewBuilder
import view.preload.CacheMonitor

class NoCacheViewLoader : ViewLoader() {
    override val cacheStatus: CacheMonitor.ViewCacheStatus
        get() = CacheMonitor.ViewCacheStatus.NO_CACHE

    override fun createBuilder(
        context: Context,
        layoutId: Int,
        spec: ViewBuilder.SpecBuilder.CreatorSpec
    ): ViewBuilder? {
        // An unregistered layoutId returns null, so inflate yields no view and sends no report.
        val builder = ViewLayouts.builderOf(layoutId) ?: return null
        return builder.build(spec)
    }
}
