package app.pipeline.service

import android.content.Context
import android.graphics.Bitmap
import app.provider3.DecodeSettings
import app.provider3.FrameStore
import app.provider3.MemoryTracker
import app.registry.ServiceRegistry
import assem.viewmodel.AsyncResult
import cache.PipelineCacheConfig
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import config.PipelineConfig
import executor.ExecutorSupplier
import listener.ImageListener
import module.PipelineModule
import pipeline.EventLogger
import pipeline.PipelineItem
import pipeline.PipelineOptions
import pipeline.PipelineStats
import pool.BitmapPool
import pool.ImageRequestPool
import pool.ProducerFactory
import settings.PipelineSettings
import task.TaskResult
import task.TaskSource
import java.util.concurrent.ConcurrentHashMap

/**
 * The image pipeline's current settings. The app's providers read them at each call, so a value
 * stored with [Settings.update] is seen from the next read on.
 */
object AppSettings {
    @JvmStatic
    val settings: Settings = Settings()

    /**
     * Each switch, count and the bitmap config answers its default until an update is stored; the
     * pipeline's parts (pools, caches, executors, listeners ...) have no default and answer what
     * the pipeline's setup stored.
     */
    class Settings {
        private val values = ConcurrentHashMap<String, Any>()
        private val listeners = HashMap<String, ImageListener>()

        /** Stores [value] under the name of the reader that answers it, e.g. "toggleA". */
        fun update(name: String, value: Any) {
            values[name] = value
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> read(name: String, default: T): T = (values[name] ?: default) as T

        @Suppress("UNCHECKED_CAST")
        private fun <T> part(name: String): T =
            (values[name] ?: throw IllegalStateException("image pipeline setting $name is not set")) as T

        fun toggleA(): Boolean = read("toggleA", false)
        fun toggleB(): Boolean = read("toggleB", false)
        fun toggleC(): Boolean = read("toggleC", false)
        fun toggleJ(): Boolean = read("toggleJ", false)
        fun toggleK(): Boolean = read("toggleK", false)
        fun toggleL(): Boolean = read("toggleL", false)
        fun toggleL0(): Boolean = read("toggleL0", false)
        fun toggleN(): Boolean = read("toggleN", false)
        fun toggleN0(): Boolean = read("toggleN0", false)
        fun toggleO(): Boolean = read("toggleO", false)
        fun toggleO0(): Boolean = read("toggleO0", false)
        fun toggleP(): Boolean = read("toggleP", false)
        fun flagM(): Boolean = read("flagM", false)
        fun count(): Int = read("count", 0)
        fun countS(): Int = read("countS", 0)
        fun countY(): Int = read("countY", 0)
        fun longValue(): Long = read("longValue", 0L)
        fun bitmapConfig(): Bitmap.Config = read("bitmapConfig", Bitmap.Config.ARGB_8888)

        /** The application, unless another context was stored. */
        fun context(): Context = read(
            "context",
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )

        /** The extra named caches: one map, so a change to it is seen by every reader. */
        fun listenerMap(): HashMap<String, ImageListener> = read("listenerMap", listeners)
        fun modules(): Set<PipelineModule> = read("modules", emptySet())

        fun theme(): ImageListener = part("theme")
        fun themeM(): ImageListener = part("themeM")
        fun widgetStream(): AsyncResult<PipelineItem> = part("widgetStream")
        fun widgetStreamD(): AsyncResult<PipelineItem> = part("widgetStreamD")
        fun widgetStreamG(): AsyncResult<PipelineItem> = part("widgetStreamG")
        fun widgetStreamP(): AsyncResult<PipelineItem> = part("widgetStreamP")
        fun flagStream(): AsyncResult<Boolean> = part("flagStream")
        fun taskSource(): TaskSource<out TaskResult> = part("taskSource")
        fun producerFactory(): ProducerFactory = part("producerFactory")
        fun stats(): PipelineStats = part("stats")
        fun pipelineSettings(): PipelineSettings = part("pipelineSettings")
        fun optionsEntry(): PipelineOptions.OptionsEntry = part("optionsEntry")
        fun pipelineConfig(): PipelineConfig = part("pipelineConfig")
        fun cacheConfig(): PipelineCacheConfig = part("cacheConfig")
        fun memoryTracker(): MemoryTracker = part("memoryTracker")
        fun requestPool(): ImageRequestPool = part("requestPool")
        fun frameStore(): FrameStore = part("frameStore")
        fun executorSupplier(): ExecutorSupplier = part("executorSupplier")
        fun eventLogger(): EventLogger = part("eventLogger")
        fun decodeSettings(): DecodeSettings = part("decodeSettings")
        fun bitmapPool(): BitmapPool = part("bitmapPool")
    }
}
