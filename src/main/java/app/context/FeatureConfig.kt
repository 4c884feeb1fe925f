/*
 * Central set of volatile switches and tuning values that the context code reads on every call.
 * Each is*Active helper is true only when the global enabled switch and that feature's own flag
 * are both on.
 */
package app.context

object FeatureConfig {
    var initialized: Boolean = false
        private set

    // 全局开关
    @Volatile
    var enabled: Boolean = false

    // Feature 开关
    @Volatile var tracing: Boolean = true
    @Volatile var logging: Boolean = true
    @Volatile var crashReporting: Boolean = true
    @Volatile var networkMonitor: Boolean = true
    @Volatile var performance: Boolean = true
    @Volatile var screenshot: Boolean = true
    @Volatile var anr: Boolean = true
    @Volatile var frameTracking: Boolean = true
    @Volatile var battery: Boolean = true
    @Volatile var memoryMonitor: Boolean = true
    @Volatile var cpuMonitor: Boolean = true


    var sampleRate: Int = 2

    // 默认开关
    var defaultOn: Boolean = true

    /**
     * When true, contexts are taken from and returned to the SlotContext pool instead of being
     * built and dropped.
     */
    var paused = false

    /**
     * Upper bound on pooled contexts; recycle stops pushing once the pool holds this many.
     */
    var maxSize = 200

    /**
     * When true, ContextManager.current hands out the thread's own context instead of a copy.
     */
    var sampling = false

    // -- 便捷检查方法 --

    fun isInitialized(): Boolean = initialized

    fun isDefaultOn(): Boolean = defaultOn

    fun isCrashReportingActive(): Boolean = enabled && crashReporting

    fun isScreenshotActive(): Boolean = enabled && screenshot

    fun isNetworkMonitorActive(): Boolean = enabled && networkMonitor

    fun isCpuMonitorActive(): Boolean = enabled && cpuMonitor

    fun isLoggingActive(): Boolean = enabled && logging

    fun isTracingActive(): Boolean = enabled && tracing

    fun isPerformanceActive(): Boolean = enabled && performance

    fun isAnrActive(): Boolean = enabled && anr
}
