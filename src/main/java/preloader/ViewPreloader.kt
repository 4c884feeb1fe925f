package preloader

import android.content.Context
import app.cache.view.ViewCacheManager
import app.runtime.RuntimeConfigHolder
import app.runtime.toCreatingSpec
import view.preload.CreatingSpecs
import viewbuilder.ViewBuilder
import viewlayout.ViewLayouts

/**
 * Builds layouts ahead of use on the configured executor: each request is cached as creating at
 * once, and moves to the ready cache when its view is built. A failed build leaves the cache.
 */
object ViewPreloader {

    private val serialLocks = HashMap<String, Any>()

    fun preload(context: Context?, layoutId: Int, spec: CreatingSpecs?) {
        preloadSerialGroup(null, context, spec, listOf(layoutId))
    }

    /**
     * The layouts are built one after another in list order; requests that share a group name
     * never build at the same time.
     */
    fun preloadSerialGroup(serialGroup: String?, context: Context?, spec: CreatingSpecs?, layoutIds: List<Int>) {
        val ctx = context ?: RuntimeConfigHolder.context
        val creatorSpec: ViewBuilder.SpecBuilder.CreatorSpec = spec ?: ctx.toCreatingSpec()
        val builders = layoutIds.mapNotNull { layoutId ->
            ViewLayouts.builderOf(layoutId)?.build(creatorSpec)?.let { builder ->
                ViewCacheManager.createCache(ctx, layoutId, builder, creatorSpec)
                layoutId to builder
            }
        }
        if (builders.isEmpty()) return
        val lock = serialGroup?.let { synchronized(serialLocks) { serialLocks.getOrPut(it) { Any() } } } ?: Any()
        RuntimeConfigHolder.executor.execute {
            synchronized(lock) {
                builders.forEach { (layoutId, builder) -> build(ctx, layoutId, builder) }
            }
        }
    }

    private fun build(context: Context, layoutId: Int, builder: ViewBuilder) {
        val monitor = RuntimeConfigHolder.errorReporter
        val start = System.currentTimeMillis()
        runCatching { builder.prepare(context) }
            .onSuccess {
                monitor?.onPreloadSuccess(layoutId, ViewLayouts.nameOf(layoutId), System.currentTimeMillis() - start)
                ViewCacheManager.promoteToReady(layoutId, builder)
            }
            .onFailure {
                monitor?.onPreloadError(layoutId, ViewLayouts.nameOf(layoutId), it)
                ViewCacheManager.removeByCreator(layoutId, builder)
            }
    }
}
