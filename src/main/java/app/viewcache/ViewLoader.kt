/*
 * Base for the three cache loaders: inflate gets a builder from the subclass's createBuilder, then
 * prepares and creates the view. It reports start, duration and failure to the optional
 * errorReporter, tagged with the subclass's cacheStatus.
 */
package app.viewcache

import android.content.Context
import android.view.View
import android.view.ViewGroup
import viewlayout.ViewLayouts
import viewbuilder.ViewBuilder
import view.preload.CacheMonitor
import app.runtime.RuntimeConfigHolder

abstract class ViewLoader {

    abstract val cacheStatus: CacheMonitor.ViewCacheStatus

    /** 通过 [createBuilder] 创建视图，并上报开始、耗时与异常；失败时返回 null */
    fun inflate(
        context: Context,
        layoutId: Int,
        container: ViewGroup?,
        attach: Boolean,
        spec: ViewBuilder.SpecBuilder.CreatorSpec
    ): View? {
        // This call sits outside runCatching, so exceptions from createBuilder propagate to the
        // caller.
        val builder = createBuilder(context, layoutId, spec) ?: return null
        val name = ViewLayouts.nameOf(layoutId)
        // Timing starts before the state-change report, so the duration covers the reporter call,
        // prepare and create.
        val start = System.currentTimeMillis()

        // Every Throwable from prepare or create is caught, reported, and turned into a null view.
        return runCatching {
            RuntimeConfigHolder.errorReporter?.onCacheStateChanged(layoutId, name, cacheStatus)

            builder.prepare(context)
            builder.create(context, container, attach)
        }.onSuccess {
            val duration = System.currentTimeMillis() - start
            RuntimeConfigHolder.errorReporter?.onCacheInflated(layoutId, name, cacheStatus, duration)
        }.onFailure { exception ->
            RuntimeConfigHolder.errorReporter?.onCacheInflateError(layoutId, name, cacheStatus, exception)
        }.getOrNull()
    }

    abstract fun createBuilder(
        context: Context,
        layoutId: Int,
        spec: ViewBuilder.SpecBuilder.CreatorSpec
    ): ViewBuilder?

}
