package app.runtime

import core.AppConfig

/**
 * Process-wide holder; setConfig must run before any getter, or reading the lateinit config
 * throws.
 */
object RuntimeConfigHolder {

    private lateinit var config: AppConfig

    fun setConfig(appConfig: AppConfig) {
        config = appConfig
    }

    /**
     * Each getter reads config at call time, so a later setConfig is visible to every following
     * read.
     */
    val context get() = config.context

    val versionCode get() = config.versionCode

    val cacheTimeout get() = config.cacheTimeout

    val executor get() = config.executor

    val interceptors
        get() = config.interceptors

    val errorReporter get() = config.errorReporter

    val retryDelay get() = config.retryDelay
}
