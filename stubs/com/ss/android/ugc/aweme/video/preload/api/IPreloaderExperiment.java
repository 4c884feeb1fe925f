// Stand-in for the player kit's preloader experiment: the preloader's settings (counts, sizes, timeouts, DNS, cache) that the host may override.
package com.ss.android.ugc.aweme.video.preload.api;

import com.ss.android.ugc.aweme.video.preload.PreloadChecker;
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig;
import com.ss.android.ugc.aweme.video.preload.model.PreloadSettings;
import com.ss.android.ugc.aweme.video.preload.model.PreloadStrategy;

import java.util.List;

import preloadmodel.PreloadUrl;

/**
 * Declares, as abstract getters, the preloader settings that a host supplies. Three default
 * methods derive from two of them: getDebugLevel from isDebugLogEnabled, and isPreloadSupported
 * and getPreloadSettings from isPreloadEnabled. An implementer that overrides only those two
 * getters therefore changes all three results. The default getEnginePreloaderConfig returns a new
 * config whose int switches are all 0.
 */
public interface IPreloaderExperiment {
    int getPreloadPriority();

    boolean isPreloadEnabled();

    int getPreloadMaxCount();

    boolean isSmartPreloadEnabled();

    String getCacheDirectory();

    int getPreloadMinCount();

    int getPreloadWindowSeconds();

    String getDnsServerHost();

    int getRetryTimes();

    int getTimeoutSeconds();

    int getConcurrentTaskCount();

    int getPreloadDelayMs();

    int getSocketBufferSize();

    int getMinFreeSpaceMb();

    String getPreloadTag();

    Void getCustomLoader();

    int getDnsType();

    int getMaxCacheCount();

    int getNetworkLevel();

    PreloadStrategy getPreloadStrategy();

    int getMaxConcurrentLoaders();

    int getPreloadThreadCount();

    int getMaxPendingTasks();

    int getBandwidthLimit();

    int getCacheVersion();

    int getExpireSeconds();

    int getPreloadMode();

    int getIoThreadPriority();

    List<PreloadUrl> getPreloadUrls();

    int getLoaderFlags();

    int getDnsParallelCount();

    int getMaxPreloadTaskCount();

    boolean isCacheCheckEnabled();

    int getSpeedSampleCount();

    int getProgressReportInterval();

    int getPlayCacheSizeKb();

    int getRingBufferCount();

    int getPreloadSizeKb();

    int getHttpDnsMode();

    int getLoaderVersion();

    int getWriteFlushInterval();

    int getReadTimeoutMs();

    int getDnsExpireSeconds();

    int getConnectTimeoutMs();

    int getMaxCacheSizeMb();

    int getPreloadBitrate();

    int getPreloadResolution();

    int getCodecType();

    int getStartupPreloadSize();

    int getMaxPreloadQueueSize();

    int getDnsBackupCount();

    int getP2pMode();

    int getNetSchedulerMode();

    int getMaxFileCount();

    int getMaxCacheBytes();

    int getCacheCleanMode();

    int getTaskOrderMode();

    int getHttpsMode();

    PreloadChecker.PreloaderType getPreloaderType();

    int getMaxRetryCount();

    int getIdleCheckMode();

    int getSpeedLimitKbps();

    boolean isDebugLogEnabled();

    int getPreloadSizeLimit();

    int getSpeedQueueSize();

    int getStorageType();

    int getPreloadStrategyType();

    int getSocketReuseMode();

    int getCacheExtraSize();

    /** The preloader's log level: 1 with its debug log on, else 0. */
    default int getDebugLevel() {
        return isDebugLogEnabled() ? 1 : 0;
    }

    /** The engine preloader's socket and DNS switches; the kit's own when the host gives none. */
    default EnginePreloaderConfig getEnginePreloaderConfig() {
        return new EnginePreloaderConfig();
    }

    default boolean isPreloadSupported() {
        return isPreloadEnabled();
    }

    default PreloadSettings getPreloadSettings() {
        PreloadSettings settings = new PreloadSettings();
        settings.enabled = isPreloadEnabled();
        return settings;
    }
}
