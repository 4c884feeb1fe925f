package app.assem.disabled

import lazy.core.ResultValue

/**
 * The image loader's fallback settings: each value is read fresh by the app.defaults2 providers when
 * the config service gives none. The app may set them at start; until then they hold the defaults.
 */
object ConfigHolder {
    /** Bytes a decoded image may take before it is downsampled. */
    @JvmStatic @Volatile var threshold: Long = 4L * 1024 * 1024

    /** Milliseconds between two cache trims. */
    @JvmStatic @Volatile var interval: Long = 60_000L

    /** Bytes the disk cache may hold. */
    @JvmStatic @Volatile var sizeLimit: Long = 40L * 1024 * 1024

    @JvmStatic @Volatile var retryCount: Int = 1

    @JvmStatic @Volatile var isPlaceholder: Boolean = true

    @JvmStatic @Volatile var isLocalCache: Boolean = true

    @JvmStatic @Volatile var isRetryOnFail: Boolean = true

    @JvmStatic @Volatile var isLowMemory: Boolean = false

    /** Null when the app has not chosen; readers then take false. */
    @JvmStatic @Volatile var isMonitorEnabled: Boolean? = null

    /** Null when the app has not chosen; readers then take false. */
    @JvmStatic @Volatile var isAnimated: Boolean? = null

    /** The clock the loader schedules by, wall time in milliseconds unless set. */
    @JvmStatic @Volatile var scheduler: ResultValue = ResultValue { System.currentTimeMillis() }
}
