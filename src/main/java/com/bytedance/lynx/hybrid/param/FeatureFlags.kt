/*
 * Holds a fixed set of feature switches and a timeout, each kept in a private field and read
 * through its own getter.
 */
package com.bytedance.lynx.hybrid.param

@Suppress("unused")
class FeatureFlags {
    /**
     * Defaults: caching, local cache and debug mode start on, every other boolean starts off.
     */
    private var silentMode = false
    private var enableCache = true
    private var debugMode = true
    private var offlineMode = false
    private var preloadEnabled = false
    private var strictMode = false
    private var prefetchEnabled = false
    private var downgradeEnabled = false
    private var retryEnabled = false
    private var releaseOnDestroy = false
    private var secureMode = false
    /**
     * Default timeout of 100, returned by getTimeoutMillis; the name gives milliseconds as the
     * unit.
     */
    private var timeoutMillis: Long = 100L
    private var useLocalCache: Boolean = true
    private var animationEnabled: Boolean = false

    /**
     * Each getter returns its field's current value.
     */
    fun isReleaseOnDestroy()=releaseOnDestroy

    fun isAnimationEnabled()=animationEnabled

    fun isUseLocalCache()=useLocalCache

    fun isDebugMode()=debugMode

    fun isOfflineMode()=offlineMode

    fun isSecureMode()=secureMode

    fun isPreloadEnabled()=preloadEnabled

    fun isRetryEnabled()=retryEnabled

    fun isStrictMode()=strictMode

    fun isDowngradeEnabled()=downgradeEnabled

    fun isPrefetchEnabled()=prefetchEnabled

    fun isSilentMode()=silentMode

    fun getTimeoutMillis()=timeoutMillis

}
