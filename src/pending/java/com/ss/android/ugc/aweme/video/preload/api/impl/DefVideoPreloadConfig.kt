/*
 * Acts as the fallback for IVideoPreloadConfig: most getters hand back shared singletons from
 * preloaddefaults, while a few return null or build a new object per call.
 * SafetyVideoPreloadConfig calls these methods whenever its delegate is missing or yields null, so
 * these are the values used when no delegate is configured.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import cacheconfig.ConfigHolder
import com.ss.android.ugc.aweme.player.sdk.api.DataStore
import com.ss.android.ugc.aweme.player.sdk.api.IntProvider
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import playurl.PlayResult
import preloaddefaults.DefaultCacheEvictor
import preloaddefaults.DefaultConfigHolder
import preloaddefaults.DefaultDataStore
import preloaddefaults.DefaultImageOptions
import preloaddefaults.DefaultIntProvider
import preloaddefaults.DefaultPreloadCallback
import preloaddefaults.DefaultPreloadLogger
import preloadmodel.PlayUrlInfo
import preloadservice.AccountDeleteState
import preloadservice.CacheEvictor
import preloadservice.ComplaintSource
import preloadservice.ImageOptions
import preloadservice.PreloadCallback
import preloadservice.PreloadLogger
import videomodel.CacheItem
import videomodel.Resolution2

// Options not overridden here keep the defaults of IVideoPreloadConfig.
object DefVideoPreloadConfig : IVideoPreloadConfig {
    /**
     * A new empty mutable HashMap per call, so a caller that adds headers does not affect later
     * calls.
     */
    override fun getHeaders(url: String?): Map<String, String> = HashMap()

    override fun getPlayUrlInfo(model: PlayerConfig): PlayUrlInfo = PlayUrlInfo()

    override fun getPreloadStatus(
        sourceId: String?,
        videoModel: CacheItem?
    ): Resolution2 = Resolution2.Undefine

    override fun getNetClient(): DataStore = DefaultDataStore


    override fun getCacheFactory(): CacheEvictor = DefaultCacheEvictor

    override fun getLogger(): PreloadLogger = DefaultPreloadLogger



    override fun getPreloadListener(): ComplaintSource? = null

    /**
     * Builds a new DefPreloadExperiment on every call, so no experiment instance is cached or
     * shared.
     */
    override fun getExperiment(): IPreloaderExperiment = DefPreloadExperiment()

    override fun getCacheStrategy(): ConfigHolder = DefaultConfigHolder


    /**
     * Declared nullable, but this implementation always returns DefaultIntProvider.
     */
    override fun getNetworkMonitor(): IntProvider? = DefaultIntProvider

    // A new provider on every call.
    override fun getListProvider(): AccountDeleteState = DefaultListProvider()

    /**
     * Always null, so no play URL is chosen when this default is used.
     */
    override fun selectPlayUrl(
        simVideoUrlModel: PlayerConfig?,
        videoModel: CacheItem?,
        useSr: Boolean,
        selectType: Int
    ): PlayResult? = null

    override fun getPreloadCallback(): PreloadCallback = DefaultPreloadCallback

    override fun getStatisticsReporter(): ImageOptions = DefaultImageOptions

    /**
     * Both this ratio and getSpeedFactor default to zero.
     */
    override fun getRatio(): Float = 0.0f

    override fun getSpeedFactor(): Float = 0.0f

    /**
     * Preloading is allowed and not force-stopped by default, while HTTP/2, background preload and
     * low-device mode are off.
     */
    override fun isPreloadAllowed(): Boolean = true

    override fun isForceStop(): Boolean = false

    override fun isHttp2Enabled(): Boolean = false

    override fun isBackgroundPreload(): Boolean = false

    override fun isLowDevice(): Boolean = false

    // Both lists come from the defaults of AccountDeleteState.
    class DefaultListProvider internal constructor() : AccountDeleteState
}
