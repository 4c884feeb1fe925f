/*
 * Supplies a fixed constant for each preloader experiment option it overrides, with no state and
 * no input, so every call to a given getter returns the same value. The class is open, so a
 * subclass can replace single getters and keep the rest. DefVideoPreloadConfig.getExperiment
 * builds a fresh instance of it, and SafetyVideoPreloadConfig reaches that instance whenever its
 * delegate is absent.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.video.preload.PreloadChecker
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment
import com.ss.android.ugc.aweme.video.preload.model.PreloadStrategy
import preloadmodel.PreloadUrl

// Options not overridden here keep the defaults of IPreloaderExperiment.
open class DefPreloadExperiment : IPreloaderExperiment {
    override fun getPreloadPriority(): Int = 0

    override fun isPreloadEnabled(): Boolean = true

    /**
     * Zero here, while getMaxPreloadTaskCount below returns 2 and getMaxPreloadQueueSize returns
     * 10; these are separate options and none is derived from another.
     */
    override fun getPreloadMaxCount(): Int = 0

    override fun isSmartPreloadEnabled(): Boolean = false

    override fun getCacheDirectory(): String = ""

    override fun getPreloadMinCount(): Int = 0

    override fun getPreloadWindowSeconds(): Int = 120

    override fun getDnsServerHost(): String = "dns.google.com"

    override fun getRetryTimes(): Int = 1

    override fun getTimeoutSeconds(): Int = 300

    override fun getConcurrentTaskCount(): Int = 2

    override fun getPreloadDelayMs(): Int = 0

    override fun getSocketBufferSize(): Int = 0

    override fun getMinFreeSpaceMb(): Int = 0

    override fun getPreloadTag(): String = ""

    /**
     * Void? has no instance, so null is the only value this getter can ever return.
     */
    override fun getCustomLoader(): Void? = null

    override fun getDnsType(): Int = 0

    /**
     * Int.MAX_VALUE is the largest Int, and adding anything to it wraps around, so arithmetic on
     * this value must guard against overflow.
     */
    override fun getMaxCacheCount(): Int = Int.MAX_VALUE

    override fun getNetworkLevel(): Int = 0

    /**
     * Constructs a new PreloadStrategy on each call, so callers never share or mutate one common
     * instance through this getter.
     */
    override fun getPreloadStrategy(): PreloadStrategy = PreloadStrategy()

    override fun getMaxConcurrentLoaders(): Int = 1

    override fun getPreloadThreadCount(): Int = 1

    override fun getMaxPendingTasks(): Int = 5

    override fun getBandwidthLimit(): Int = 0

    override fun getCacheVersion(): Int = 0

    override fun getExpireSeconds(): Int = 3600

    override fun getPreloadMode(): Int = 0

    override fun getIoThreadPriority(): Int = 0

    /**
     * Returns null, not an empty list, so callers must handle the null case.
     */
    override fun getPreloadUrls(): List<PreloadUrl>? = null

    override fun getLoaderFlags(): Int = 0

    override fun getDnsParallelCount(): Int = 1

    override fun getMaxPreloadTaskCount(): Int = 2

    override fun isCacheCheckEnabled(): Boolean = true

    override fun getSpeedSampleCount(): Int = 0

    override fun getProgressReportInterval(): Int = 0

    override fun getPlayCacheSizeKb(): Int = 0

    override fun getRingBufferCount(): Int = 1

    override fun getPreloadSizeKb(): Int = 0

    override fun getHttpDnsMode(): Int = 0

    override fun getLoaderVersion(): Int = 1

    override fun getWriteFlushInterval(): Int = 0

    override fun getReadTimeoutMs(): Int = 0

    override fun getDnsExpireSeconds(): Int = 600

    override fun getConnectTimeoutMs(): Int = 0

    override fun getMaxCacheSizeMb(): Int = 0

    override fun getPreloadBitrate(): Int = 0

    override fun getPreloadResolution(): Int = 0

    override fun getCodecType(): Int = 0

    /**
     * Negative here, unlike the zero that most size getters return; getPreloadSizeLimit uses the
     * same -1.
     */
    override fun getStartupPreloadSize(): Int = -1

    override fun getMaxPreloadQueueSize(): Int = 10

    override fun getDnsBackupCount(): Int = 2

    override fun getP2pMode(): Int = 0

    override fun getNetSchedulerMode(): Int = 0

    override fun getMaxFileCount(): Int = 10

    override fun getMaxCacheBytes(): Int = Int.MAX_VALUE

    override fun getCacheCleanMode(): Int = 0

    override fun getTaskOrderMode(): Int = 0

    override fun getHttpsMode(): Int = 0

    override fun getPreloaderType(): PreloadChecker.PreloaderType = PreloadChecker.PreloaderType.MediaLoader

    override fun getMaxRetryCount(): Int = 3

    override fun getIdleCheckMode(): Int = 0

    override fun getSpeedLimitKbps(): Int = 0

    /**
     * Off by default; a subclass can override just this getter to turn it on.
     */
    override fun isDebugLogEnabled(): Boolean = false

    override fun getPreloadSizeLimit(): Int = -1

    override fun getSpeedQueueSize(): Int = 10

    override fun getStorageType(): Int = 0

    override fun getPreloadStrategyType(): Int = 0

    override fun getSocketReuseMode(): Int = 0

    override fun getCacheExtraSize(): Int = 0
}
