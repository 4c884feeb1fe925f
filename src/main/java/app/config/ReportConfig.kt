package app.config

import cache.LruCache2
import com.bytedance.ixnevik.core.event.settings.EventPipelineConfig

/**
 * The event pipeline's report settings, read from its config (the config's defaults while no
 * settings hand one in). Its readers reach it as the pipeline's switches (getConfigProvider), the
 * report settings (getSettings) and the current fields and cache limits (current).
 */
object ReportConfig {
    @Volatile
    private var config = EventPipelineConfig()

    /** Context keys resolved when a context is snapshotted rather than on first read. */
    val lazyKeys: Set<String>
        get() = config.preloadFields

    /** Whether call-site fields are checked against the field registry. */
    val validateEnabled: Boolean
        get() = config.fieldValidate

    fun getConfigProvider(): ReportConfig = this

    fun getSettings(): ReportConfig = this

    fun current(): ReportConfig = this

    fun isEnabled(): Boolean = config.enablePipeline

    fun isDebug(): Boolean = config.enableLogcat

    /** Whether this performance timer is sampled this time. */
    fun isEnabledFor(name: String): Boolean = config.shouldSampleFor(name)

    fun isExceptionReportEnabled(): Boolean = config.reportException

    fun isCrashOnReport(): Boolean = config.throwException

    /** The aggregated-report cache limit of a business. */
    fun forBiz(biz: String): LruCache2 = config.getAggregatedReportConfig(biz)

    /** The merged-report cache limit of a business. */
    fun queueConfig(biz: String): LruCache2 = config.getMergeReportConfig(biz)

    /** The fields every report carries. */
    fun defaultFields(): Set<String> = config.commonFields

    fun reportFields(): Set<String> = config.commonFields

    fun stashCacheLimit(): Int = config.stashCacheLimit
}
