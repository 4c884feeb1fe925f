/*
 * Holds mutable client settings as paired getters and setters: base URL, timeout, debug and
 * logging switches, retry count and interval, connection and batch limits, priority and
 * compression. Only the base URL is nullable; every other setting is a primitive value that is
 * always present.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.PigeonOptions
 */
interface PigeonOptions {
    fun getBaseUrl(): String?
    fun setBaseUrl(value: String?)
    fun getTimeoutMillis(): Long
    fun setTimeoutMillis(value: Long)
    fun isDebugMode(): Boolean
    fun setDebugMode(value: Boolean)
    fun isEnableLog(): Boolean
    fun setEnableLog(value: Boolean)
    fun isEnableRetry(): Boolean
    fun setEnableRetry(value: Boolean)
    fun getMaxRetryCount(): Int
    fun setMaxRetryCount(value: Int)
    fun getRetryInterval(): Int
    fun setRetryInterval(value: Int)
    fun getMaxConnections(): Int
    fun setMaxConnections(value: Int)
    fun getBatchSize(): Int
    fun setBatchSize(value: Int)
    fun getPriority(): Int
    fun setPriority(value: Int)
    fun isCompressEnabled(): Boolean
    fun setCompressEnabled(value: Boolean)
}
