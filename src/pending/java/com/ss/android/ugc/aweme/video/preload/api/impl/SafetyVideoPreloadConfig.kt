/*
 * Wraps a possibly null IVideoPreloadConfig so that callers always get an answer. Each override
 * asks the delegate first and, through the Elvis operator, falls back to DefVideoPreloadConfig or
 * to a literal when the delegate is null or returns null. For getters with non-null return types,
 * the fallback is reached only when the delegate itself is missing. Options not overridden in this
 * class, such as getListProvider, come from the interface's defaults and never reach the delegate.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import cacheconfig.ConfigHolder
import com.ss.android.ugc.aweme.player.sdk.api.ChainType
import com.ss.android.ugc.aweme.player.sdk.api.DataStore
import com.ss.android.ugc.aweme.player.sdk.api.IntProvider
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import playurl.PlayResult
import preloadmodel.PlayUrlInfo
import preloadservice.CacheEvictor
import preloadservice.ComplaintSource
import preloadservice.ImageOptions
import preloadservice.PreloadCallback
import preloadservice.PreloadLogger
import preloadservice.SpeedUpService
import videomodel.CacheItem
import videomodel.Resolution2

// Uses the delegate where present and falls back to defaults when it is missing or returns null.
class SafetyVideoPreloadConfig(private val delegate: IVideoPreloadConfig?) : IVideoPreloadConfig {
    /**
     * The type allows null, but a null from the delegate falls through to a new empty map, so this
     * never returns null.
     */
    override fun getHeaders(url: String?): Map<String, String>? = delegate?.getHeaders(url) ?: DefVideoPreloadConfig.getHeaders(url)

    override fun getPlayUrlInfo(model: PlayerConfig): PlayUrlInfo = delegate?.getPlayUrlInfo(model) ?: DefVideoPreloadConfig.getPlayUrlInfo(model)

    override fun getPreloadStatus(sourceId: String?, videoModel: CacheItem?): Resolution2 = delegate?.getPreloadStatus(sourceId, videoModel) ?: DefVideoPreloadConfig.getPreloadStatus(sourceId, videoModel)

    override fun getNetClient(): DataStore = delegate?.getNetClient() ?: DefVideoPreloadConfig.getNetClient()

    override fun getCacheFactory(): CacheEvictor = delegate?.getCacheFactory() ?: DefVideoPreloadConfig.getCacheFactory()

    override fun getLogger(): PreloadLogger = delegate?.getLogger() ?: DefVideoPreloadConfig.getLogger()



    /**
     * A null listener from the delegate is replaced by the default, which is itself null, so the
     * result is null in both cases.
     */
    override fun getPreloadListener(): ComplaintSource? = delegate?.getPreloadListener() ?: DefVideoPreloadConfig.getPreloadListener()

    /**
     * With no delegate, each call yields a fresh DefPreloadExperiment.
     */
    override fun getExperiment(): IPreloaderExperiment = delegate?.getExperiment() ?: DefVideoPreloadConfig.getExperiment()

    override fun getCacheStrategy(): ConfigHolder = delegate?.getCacheStrategy() ?: DefVideoPreloadConfig.getCacheStrategy()

    override fun getRatio(): Float = delegate?.getRatio() ?: DefVideoPreloadConfig.getRatio()

    /**
     * A delegate returning null here does not switch monitoring off; the caller gets
     * DefaultIntProvider instead.
     */
    override fun getNetworkMonitor(): IntProvider? = delegate?.getNetworkMonitor() ?: DefVideoPreloadConfig.getNetworkMonitor()

    /**
     * DefVideoPreloadConfig does not override this, so the fallback is the interface's default.
     */
    override fun getQOSSpeedUpService(): SpeedUpService = delegate?.getQOSSpeedUpService() ?: DefVideoPreloadConfig.getQOSSpeedUpService()

    override fun getSpeedFactor(): Float = delegate?.getSpeedFactor() ?: DefVideoPreloadConfig.getSpeedFactor()

    /**
     * A null from the delegate and a null from the default both lead to null, so a caller must
     * still handle the case where no URL is selected.
     */
    override fun selectPlayUrl(
        simVideoUrlModel: PlayerConfig?,
        videoModel: CacheItem?,
        useSr: Boolean,
        selectType: Int
    ): PlayResult? = delegate?.selectPlayUrl(simVideoUrlModel, videoModel, useSr, selectType) ?: DefVideoPreloadConfig.selectPlayUrl(simVideoUrlModel, videoModel, useSr, selectType)

    override fun getPreloadCallback(): PreloadCallback = delegate?.getPreloadCallback() ?: DefVideoPreloadConfig.getPreloadCallback()

    /**
     * Falls back to the literal -1, not to DefVideoPreloadConfig; isSmartStart, isWifiOnly and
     * getMaxPreloadCount below likewise fall back to the literals false, true and -1.
     */
    override fun getPreloadWindow(): Int = delegate?.getPreloadWindow() ?: -1

    override fun getStatisticsReporter(): ImageOptions = delegate?.getStatisticsReporter() ?: DefVideoPreloadConfig.getStatisticsReporter()

    override fun getPlayerConfig(): ChainType? = delegate?.getPlayerConfig() ?: DefVideoPreloadConfig.getPlayerConfig()

    override fun isAutoPreload(): Boolean = delegate?.isAutoPreload() ?: DefVideoPreloadConfig.isAutoPreload()


    override fun isForceStop(): Boolean = delegate?.isForceStop() ?: DefVideoPreloadConfig.isForceStop()

    override fun isHttp2Enabled(): Boolean = delegate?.isHttp2Enabled() ?: DefVideoPreloadConfig.isHttp2Enabled()

    override fun isBackgroundPreload(): Boolean = delegate?.isBackgroundPreload() ?: DefVideoPreloadConfig.isBackgroundPreload()

    override fun isSmartStart(): Boolean = delegate?.isSmartStart() ?: false

    override fun isLowDevice(): Boolean = delegate?.isLowDevice() ?: DefVideoPreloadConfig.isLowDevice()

    override fun isPreloadAllowed(): Boolean = delegate?.isPreloadAllowed() ?: DefVideoPreloadConfig.isPreloadAllowed()

    override fun isWifiOnly(): Boolean = delegate?.isWifiOnly() ?: true

    override fun getMaxPreloadCount(): Int = delegate?.getMaxPreloadCount() ?: -1
}
