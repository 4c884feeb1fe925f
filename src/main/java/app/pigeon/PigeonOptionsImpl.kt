/*
 * Holds Pigeon option values in its own fields, each seeded once from IMOptions.getDefault() at
 * construction. Setters and getters touch only these fields and never write back into the
 * IMOptions object. Several fields start from an IMOptions property with a different name, so the
 * initialisers below are where each getter's default comes from.
 */
package app.pigeon

import im.client.IMOptions
import im.pigeon.api.PigeonOptions

internal class PigeonOptionsImpl : PigeonOptions {

    private val options: IMOptions = IMOptions.getDefault()

    /**
     * maxConnections defaults to options.retryCount, maxRetryCount to ackCount, and batchSize to
     * threadCount.
     */
    private var maxConn: Int = options.retryCount
    private var enableCompress: Boolean = options.compressEnabled
    /**
     * Starts from options.offset; setPriority and getPriority read and write this field.
     */
    private var timeout: Int = options.offset
    private var maxRetry: Int = options.ackCount
    private var batchSize: Int = options.threadCount
    /**
     * isEnableLog defaults to options.flagA.
     */
    private var enableLog: Boolean = options.flagA
    private var enableRetry: Boolean = options.retryEnabled
    /**
     * Starts from options.priority and backs the retryInterval accessors, not getPriority.
     */
    private var retryInterval: Int = options.priority
    /**
     * getTimeoutMillis defaults to options.timeWindowMs.
     */
    private var timeoutMs: Long = options.timeWindowMs
    private var debugMode: Boolean = options.debugEnabled
    /**
     * Starts from options.httpHost and is what getBaseUrl returns.
     */
    private var baseConfigJson: String? = options.httpHost

    override fun setBaseUrl(baseUrl: String?) {
        baseConfigJson = baseUrl
    }

    override fun getBaseUrl(): String? {
        return baseConfigJson
    }

    override fun setMaxConnections(maxConnections: Int) {
        maxConn = maxConnections
    }

    override fun getMaxConnections(): Int {
        return maxConn
    }

    override fun setTimeoutMillis(timeoutMillis: Long) {
        timeoutMs = timeoutMillis
    }

    override fun getTimeoutMillis(): Long {
        return timeoutMs
    }

    override fun setEnableRetry(enableRetry: Boolean) {
        this.enableRetry = enableRetry
    }

    override fun isEnableRetry(): Boolean {
        return enableRetry
    }

    override fun setMaxRetryCount(maxRetryCount: Int) {
        maxRetry = maxRetryCount
    }

    override fun getMaxRetryCount(): Int {
        return maxRetry
    }

    override fun setRetryInterval(retryInterval: Int) {
        this.retryInterval = retryInterval
    }

    override fun getRetryInterval(): Int {
        return retryInterval
    }

    override fun setEnableLog(enableLog: Boolean) {
        this.enableLog = enableLog
    }

    override fun isEnableLog(): Boolean {
        return enableLog
    }

    override fun setDebugMode(debugMode: Boolean) {
        this.debugMode = debugMode
    }

    override fun isDebugMode(): Boolean {
        return debugMode
    }

    override fun setCompressEnabled(compressEnabled: Boolean) {
        this.enableCompress = compressEnabled
    }

    override fun isCompressEnabled(): Boolean {
        return enableCompress
    }

    override fun setBatchSize(batchSize: Int) {
        this.batchSize = batchSize
    }

    override fun getBatchSize(): Int {
        return batchSize
    }

    override fun setPriority(priority: Int) {
        timeout = priority
    }

    override fun getPriority(): Int {
        return timeout
    }

}
