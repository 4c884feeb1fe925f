/*
 * Serves as the static entry point for cached inflation and preloading, and it stays inactive
 * until initialize is called with an AppConfig. Once enabled, inflateView tries the ready,
 * creating and no-cache loaders in turn and returns the first view any of them produces. If no
 * loader produces a view, or preloading is off, it falls back to a plain LayoutInflater. Preload
 * calls made before initialize are dropped without error.
 */
package view.preload

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.runtime.RuntimeConfigHolder
import ui.touch.findActivity
import app.runtime.toCreatingSpec
import preloader.ViewPreloader
import app.viewcache.CreatingViewLoader
import app.viewcache.NoCacheViewLoader
import app.viewcache.ReadyViewLoader
import app.viewcache.ViewLoader
import java.util.concurrent.atomic.AtomicBoolean

object PerformanceTracker {
    /**
     * Switches from false to true only once, inside initialize, and nothing here turns it back
     * off.
     */
    private val preloadEnabled = AtomicBoolean(false)

    /**
     * The order of this list matters, since earlier loaders win: a ready cache beats a creating
     * one, which beats no cache.
     */
    private val inflaters by lazy {
        listOf<ViewLoader>(
            ReadyViewLoader(), CreatingViewLoader(), NoCacheViewLoader()
        )
    }

    private fun checkActivityContext(context: Context) {
        if (context.findActivity() == null) {
            throw IllegalArgumentException("context must be an Activity, or a ContextWrapper which holds an Activity, " +
                    "or an ActivityProvider which holds an Activity.")
        }
    }

    @JvmStatic
    fun inflate(context: Context, @LayoutRes layoutId: Int, root: ViewGroup?): View {
        // Attaches only when a root is given, which mirrors LayoutInflater's two-argument inflate.
        return inflateView(context, layoutId, root, root != null)
    }

    @JvmStatic
    fun inflateView(context: Context, @LayoutRes layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        // Runs even while preloading is off, so a context without an Activity throws in every
        // case.
        checkActivityContext(context)
        // The spec is derived once from the context and shared with every loader.
        val inflateSpec = context.toCreatingSpec()
        if (preloadEnabled.get()) {
            inflaters.forEach { inflater ->
                val view = inflater.inflate(context, layoutId, root, attachToRoot, inflateSpec)
                if (view != null) {
                    return view
                }
            }
        }
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot)
    }


    @JvmStatic
    fun initialize(config: AppConfig) {
        // Uses double-checked locking, so concurrent first calls set the config only once. Any
        // later call is ignored and its config is discarded.
        if (!preloadEnabled.get()) {
            synchronized(PerformanceTracker::class) {
                if (!preloadEnabled.get()) {
                    RuntimeConfigHolder.setConfig(config)
                    preloadEnabled.set(true)
                }
            }
        }
    }

    @JvmStatic
    fun preload(@LayoutRes layoutId: Int) {
        // Passes no context and no spec, so ViewPreloader has to manage without either.
        preloadWithSpec(null, layoutId, null)
    }

    @JvmStatic
    fun preloadWithSpec(context: Context?, @LayoutRes layoutId: Int, spec: CreatingSpecs?) {
        if (preloadEnabled.get()) {
            ViewPreloader.preload(context, layoutId, spec)
        }
    }

    @JvmStatic
    fun preloadList(@LayoutRes layoutIdList: List<Int>) {
        preloadSerialGroup(null, null, null, layoutIdList)
    }

    /**
     * The track, preloadLayouts and trackIds methods are aliases that forward to initialize,
     * preload and preloadList unchanged.
     */
    @JvmStatic
    fun track(config: AppConfig) = initialize(config)

    @JvmStatic
    fun track(@LayoutRes layoutId: Int) = preload(layoutId)

    @JvmStatic
    fun preloadLayouts(@LayoutRes layoutIdList: List<Int>) = preloadList(layoutIdList)

    @JvmStatic
    fun trackIds(@LayoutRes layoutIdList: List<Int>) = preloadList(layoutIdList)

    private fun preloadSerialGroup(
        serialGroup: String?,
        context: Context?,
        spec: CreatingSpecs?,
        @LayoutRes layoutIdList: List<Int>
    ) {
        if (preloadEnabled.get()) {
            // The serial group is always null from the only caller shown here, preloadList.
            ViewPreloader.preloadSerialGroup(serialGroup, context, spec, layoutIdList)
        }
    }

}
