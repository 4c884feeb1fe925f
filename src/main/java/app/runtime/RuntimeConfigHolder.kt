/*
 * Keeps one AppConfig, passed in through setConfig, and exposes some of its fields under its own
 * property names. Each getter reads the stored config again on every access, so a later setConfig
 * changes what all of them return. Reading any getter before setConfig throws
 * UninitializedPropertyAccessException.
 */
package app.runtime

import view.preload.AppConfig

object RuntimeConfigHolder {

    private lateinit var config: AppConfig

    fun setConfig(appConfig: AppConfig) {
        config = appConfig
    }

    val context get() = config.applicationContext

    val versionCode get() = config.applicationThemeId

    val cacheTimeout get() = config.creatingCacheKeepAliveTime

    val executor get() = config.executor

    val interceptors
        get() = config.lifecycleOwnerFactories

    val errorReporter get() = config.monitor

    val retryDelay get() = config.readyCacheKeepAliveTime
}
