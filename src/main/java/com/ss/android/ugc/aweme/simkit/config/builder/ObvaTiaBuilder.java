/*
 * Collects settings through six sub-builders, and build() returns an anonymous IObvaTia that turns
 * them into config objects, with many getters making a new object per call. The player type feeds
 * the global player type number, the preloader type, the DefaultSimPlayerConfig constructor and
 * integer option 15 of the video factory config. A non-null reporter acts as the ALog, monitor and
 * event sink and receives logs from the preload cache factory and the sim player config; otherwise
 * default objects stand in. Preload status, cache checks, the player flag and the bitrate selector
 * are fetched from the media box service at call time.
 */
package com.ss.android.ugc.aweme.simkit.config.builder;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.player.sdk.api.IntProvider;
import com.ss.android.ugc.aweme.simkit.IObvaTia;
import com.ss.android.ugc.aweme.simkit.MediaBoxProviderKt;
import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateCurveConfig;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultALog;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultAppConfig;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultCommonConfig;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultEvent;
import com.ss.android.ugc.aweme.simkit.config.common.DefaultMonitor;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultSimPlayerConfig;
import com.ss.android.ugc.aweme.simkit.config.player.DefaultSimPlayerExperiment;
import com.ss.android.ugc.aweme.simkit.config.preload.DefaultVideoPreloadConfig;
import com.ss.android.ugc.aweme.simreporter.api.ISimReporterConfig;
import com.ss.android.ugc.aweme.speedpredictor.api.ISpeedCalculatorConfig;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.PreloadChecker;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.aweme.video.preload.api.impl.DefPreloadExperiment;
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig;
import com.ss.android.ugc.aweme.video.preload.model.PreloadSettings;
import com.ss.android.ugc.playerkit.config.DefaultGlobalConfig;
import com.ss.android.ugc.playerkit.exp.PlayerSettingService;
import com.ss.android.ugc.playerkit.model.PlayerGlobalConfig;
import com.ss.android.ugc.playerkit.model.VideoFactoryConfig;
import com.ss.android.ugc.playerkit.radar.IRadarTransmitter;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IALog;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IMonitor;
import com.ss.android.ugc.playerkit.simapicommon.reporter.IReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import abr.BitrateSelector;
import simapi.SpeedExperimentConfig;

import app.trace.TraceMarker;

import app.video.url.BitrateModel;

import header.HeaderCallback;
import header.HeaderCallbackDefaults;
import header.HeaderProvider;
import header.HeaderProviderDefaults;

import logging.Logger2;

import mediacache.CacheItem;
import mediacache.PreloadStatus;

import player.session.PlayConfig;

import radardefaults.RadarTransmitterDefaults;

import app.jsb.music.SrConfigV2;

import urlselect.PlayResult;

import netconfig.CommonNetConfig;

/**
 * Collects player, preload, reporting and bitrate settings and exposes them through IObvaTia.
 * build() returns views whose getters read the builder's fields each time they are called, so a
 * later setter call still changes an already built config.
 */
public class ObvaTiaBuilder {

    /**
     * Every check in this class compares only against ExoPlayer, so TTPlayer and any other value
     * take the same non-ExoPlayer branch.
     */
    private PlayerType playerType = PlayerType.TTPlayer;
    /**
     * Drives isDebug(), the preloader debug level (1 or 0), integer option 6 and the fallback
     * radar transmitter's enabled().
     */
    private boolean debugMode;
    /**
     * When null, getALog, getMonitor and getEvent return new default objects and
     * reporter-dependent logging is skipped; when set, this one object serves all three roles.
     */
    @Nullable
    private IReporter reporter;
    /**
     * Returned directly when set; getRadarTransmitter handles the null case.
     */
    @Nullable
    private IRadarTransmitter radarTransmitter;
    /**
     * Returned as is by the common config's getBitrateModels(), including when it is null.
     */
    private List<BitrateModel> bitrateModels;
    /**
     * Handed to the preload config as its network monitor and to the video factory config as its
     * int provider; it may be null.
     */
    @Nullable
    private IntProvider sdkApi;
    /**
     * Its path, priority, url and name fields become the app config's version name, app id, app
     * name and channel, and its enabled flag becomes PreloadSettings.enabled.
     */
    private ExtraConfigBuilder appConfigBuilder = new ExtraConfigBuilder(this);
    /**
     * Its build() runs on every getItems() call of the preload list provider and supplies the
     * single header item.
     */
    private CacheConfigBuilder headerConfigBuilder = new CacheConfigBuilder(this);
    /**
     * Feeds the preloader experiment: the size limit, the size in KB, the concurrent task count,
     * the tag and the three engine preloader fields.
     */
    private PreloadConfigBuilder preloadConfigBuilder = new PreloadConfigBuilder(this);
    /**
     * Read by the app config's domains, the video factory options, the play config, the download
     * logger, the speed threshold and the common config's secure-link flag.
     */
    private PlaybackConfigBuilder playerConfigBuilder = new PlaybackConfigBuilder(this);
    /**
     * A non-null config field both switches on the media options in createVideoFactoryConfig and
     * is returned as the traffic callback.
     */
    private AbrConfigBuilder mediaConfigBuilder = new AbrConfigBuilder(this);
    /**
     * Its four float fields go to float options 29 to 32 whenever they differ from -1.
     */
    private RatioConfigBuilder bitrateConfigBuilder = new RatioConfigBuilder(this);

    /**
     * Returns the live sub-builder rather than a copy, so edits made through it reach every config
     * built from this builder.
     */
    public ExtraConfigBuilder getAppConfigBuilder() {
        return appConfigBuilder;
    }

    /**
     * Every call returns a new IObvaTia, but all of them read the same builder fields, so they
     * report identical settings at any moment and cannot be configured apart.
     */
    public IObvaTia build() {
        return new IObvaTia() {

            @Override
            public PlayerGlobalConfig getGlobalConfig() {
                return new DefaultGlobalConfig() {

                    @Override
                    public int getPlayerType() {
                        // ExoPlayer maps to 0 and every other type maps to 2, which is a different
                        // pair from the 0 and 1 written to integer option 15 in
                        // createVideoFactoryConfig.
                        return playerType == PlayerType.ExoPlayer ? 0 : 2;
                    }
                };
            }

            @Override
            public PlayerSettingService getPlayerSettings() {
                // The IObvaTia static helpers receive this anonymous instance, so any of its
                // getters they call see the builder's current state.
                return IObvaTia.defaultPlayerSettings(this);
            }

            @Override
            public IAppConfig getAppConfig() {
                // A fresh app config is made on each call; each getter below reads its sub-builder
                // field or debugMode when it is called, not when the app config is created.
                return new DefaultAppConfig() {

                    @Override
                    public String getVersionName() {
                        return appConfigBuilder.path;
                    }

                    @Override
                    public int getAppId() {
                        return appConfigBuilder.priority;
                    }

                    @Override
                    public boolean isDebug() {
                        return debugMode;
                    }

                    @Override
                    public String getAppName() {
                        return appConfigBuilder.url;
                    }

                    @Override
                    public String getChannel() {
                        return appConfigBuilder.name;
                    }

                    @Override
                    public List<String> getDomains() {
                        // Only null falls back to the parent's domains; a non-null empty host list
                        // is returned as is and replaces them.
                        if (null != playerConfigBuilder.hosts) {
                            return playerConfigBuilder.hosts;
                        }
                        return super.getDomains();
                    }
                };
            }

            @Override
            public IVideoPreloadConfig getVideoPreloadConfig() {
                // Constructing the preload config calls getPreloaderExperiment(), so each call
                // also builds a new experiment object.
                return new DefaultVideoPreloadConfig(getPreloaderExperiment()) {
                    @Override
                    public boolean isPreloadAllowed() {
                        return super.isPreloadAllowed();
                    }

                    @Override
                    public HeaderCallback getCacheFactory() {
                        // With a reporter, the cache factory forwards reportLog to it, returns
                        // null device and user ids and routes custom headers to
                        // HeaderCallbackDefaults; without one, the parent's factory is returned.
                        if (null != reporter) {
                            return new HeaderCallback() {
                                @Override
                                public void setCustomHeader(String key, String value) {
                                    HeaderCallbackDefaults.setCustomHeader(this, key, value);
                                }

                                @Override
                                public String getDeviceId() {
                                    return null;
                                }

                                @Override
                                public String getUserId() {
                                    return null;
                                }

                                @Override
                                public void reportLog(Context context, String key, JSONObject customLogs) {
                                    reporter.reportLog(context, key, customLogs);
                                }
                            };
                        }
                        return super.getCacheFactory();
                    }

                    @Override
                    public PreloadStatus getPreloadStatus(String url, CacheItem item) {
                        // The preload helper is looked up on each call; this view passes 2 as the
                        // last argument, while the sim player config's getPreloadStatus passes 1.
                        return MediaBoxProviderKt.getMediaBox().getService().getPreloadHelper()
                                .getPreloadStatus(url, item, 2);
                    }

                    @Override
                    public IntProvider getNetworkMonitor() {
                        // May return null, because no default is substituted when sdkApi is unset.
                        return sdkApi;
                    }

                    @Override
                    public boolean isAutoPreload() {
                        return true;
                    }

                    @Override
                    public PlayResult selectPlayUrl(PlayerConfig config, CacheItem item, boolean isHls, int oe) {
                        return MediaBoxProviderKt.getMediaBox().getService().getPreloadHelper()
                                .selectPlayUrl(config, item, isHls, oe);
                    }

                    @Override
                    public HeaderProvider getListProvider() {
                        return new HeaderProvider() {
                            @Override
                            public List getExtraItems() {
                                return HeaderProviderDefaults.getExtraItems(this);
                            }

                            @Override
                            public List<HeaderProvider.HeaderItem> getItems() {
                                // A new one-item list is built on each call, so header changes
                                // made after build() reach the next request.
                                List<HeaderProvider.HeaderItem> items = new ArrayList<>();
                                HeaderProvider.HeaderItem item = headerConfigBuilder.build();
                                items.add(item);
                                return items;
                            }
                        };
                    }
                };
            }

            @Override
            public IPreloaderExperiment getPreloaderExperiment() {
                return new DefPreloadExperiment() {
                    @Override
                    public int getDebugLevel() {
                        return debugMode ? 1 : 0;
                    }

                    @Override
                    public int getPreloadSizeLimit() {
                        return preloadConfigBuilder.preloadLimit;
                    }

                    @Override
                    public int getPreloadSizeKb() {
                        return preloadConfigBuilder.preloadSize;
                    }

                    @Override
                    public int getConcurrentTaskCount() {
                        return preloadConfigBuilder.concurrency;
                    }

                    @Override
                    public String getPreloadTag() {
                        return preloadConfigBuilder.scene;
                    }

                    @Override
                    public EnginePreloaderConfig getEnginePreloaderConfig() {
                        // A new EnginePreloaderConfig is made on each call; timeoutSec, maxPreload
                        // and minPreload go into the socket idle timeout, socket reuse and
                        // external DNS fields in that order, and all other fields keep their
                        // constructor values.
                        EnginePreloaderConfig config = new EnginePreloaderConfig();
                        config.enableSocketIdleTimeout = preloadConfigBuilder.timeoutSec;
                        config.enableSocketReuse = preloadConfigBuilder.maxPreload;
                        config.enableExternDns = preloadConfigBuilder.minPreload;
                        return config;
                    }

                    @Override
                    public PreloadChecker.PreloaderType getPreloaderType() {
                        // Matches the split in getPlayerType: ExoPlayer uses the VideoCache
                        // preloader and every other type uses the MediaLoader.
                        return playerType == PlayerType.ExoPlayer
                                ? PreloadChecker.PreloaderType.VideoCache
                                : PreloadChecker.PreloaderType.MediaLoader;
                    }

                    @Override
                    public boolean isPreloadSupported() {
                        return true;
                    }

                    @Override
                    public PreloadSettings getPreloadSettings() {
                        // Only enabled is set from appConfigBuilder; every other PreloadSettings
                        // field keeps its constructor value.
                        PreloadSettings settings = new PreloadSettings();
                        settings.enabled = appConfigBuilder.enabled;
                        return settings;
                    }
                };
            }

            @Override
            public CommonNetConfig getCommonNetConfig() {
                return IObvaTia.defaultCommonNetConfig(this);
            }

            @Override
            public IDimensionBitrateCurveConfig getDimensionCurveConfig() {
                return IObvaTia.defaultDimensionCurveConfig(this);
            }

            @Override
            public boolean isDefaultDisabled() {
                return IObvaTia.defaultIsDefaultDisabled(this);
            }

            @Override
            public ISimReporterConfig getReporterConfig() {
                return IObvaTia.defaultReporterConfig(this);
            }

            @Override
            public IALog getALog() {
                // A new DefaultALog is created on each call while the reporter is null; getMonitor
                // and getEvent follow the same rule with their own default types.
                if (null == reporter) {
                    return new DefaultALog();
                }
                return reporter;
            }

            @Override
            public ISimPlayerConfig getSimPlayerConfig() {
                // playerType goes to the parent constructor once, when this config is made, while
                // createVideoFactoryConfig reads the field again on every call.
                return new DefaultSimPlayerConfig(playerType) {

                    @Override
                    public int getPlayerFlag() {
                        // The player flag comes from the media box service each time it is
                        // requested.
                        return MediaBoxProviderKt.getMediaBox().getService().getPlayerFlag();
                    }

                    @Override
                    public void onEvent(Context context, String key, JSONObject customLogs) {
                        // Events are dropped silently when no reporter is set.
                        if (null != reporter) {
                            reporter.reportLog(context, key, customLogs);
                        }

                    }

                    @Override
                    public boolean hasReporter() {
                        return null != reporter;
                    }

                    // Returns the configured VideoFactoryConfig, or a new one, after writing the
                    // builder's current settings into its integer and float option arrays and
                    // setting the engine type, int provider and application context.
                    @Override
                    public VideoFactoryConfig createVideoFactoryConfig(VideoFactoryConfig.EngineType mode, boolean isHttps, boolean useBoeEnv) {
                        // The builder's VideoFactoryConfig instance is changed in place and returned,
                        // so every call rewrites the same object.
                        VideoFactoryConfig options = playerConfigBuilder.playerConfig;
                        if (null == options) {
                            // The fresh instance is not stored back into playerConfigBuilder, so
                            // without a configured instance each call starts from whatever
                            // create() provides.
                            options = VideoFactoryConfig.create();
                        }
                        // Integer options are keyed by the player's option ids.
                        SparseIntArray ints = options.getIntOptions();
                        // ExoPlayer writes 0 and every other type writes 1 under key 15, and keys
                        // 3 and 2 always get 1000 and 1 whatever the builder holds.
                        ints.put(15, playerType == PlayerType.ExoPlayer ? 0 : 1);
                        ints.put(3, 1000);
                        ints.put(2, 1);
                        // The following keys copy playerConfigBuilder fields, with booleans stored
                        // as 1 for true and 0 for false.
                        ints.put(61, playerConfigBuilder.bufferMs);
                        ints.put(16, playerConfigBuilder.offset);
                        ints.put(17, playerConfigBuilder.startPosition);
                        ints.put(6, debugMode ? 1 : 0);
                        ints.put(93, playerConfigBuilder.loop ? 1 : 0);
                        ints.put(98, playerConfigBuilder.debug ? 1 : 0);

                        // -1 marks a ratio that was not configured.
                        SparseArray<Float> floats = options.getFloatOptions();
                        // A skipped key is not removed, so on a reused options object a ratio set
                        // by an earlier call stays in place after the field is reset to -1.
                        if (-1.0f != bitrateConfigBuilder.startRatio) {
                            floats.put(29, bitrateConfigBuilder.startRatio);
                        }
                        if (-1.0f != bitrateConfigBuilder.endRatio) {
                            floats.put(30, bitrateConfigBuilder.endRatio);
                        }
                        if (-1.0f != bitrateConfigBuilder.maxScale) {
                            floats.put(31, bitrateConfigBuilder.maxScale);
                        }
                        if (-1.0f != bitrateConfigBuilder.minScale) {
                            floats.put(32, bitrateConfigBuilder.minScale);
                        }
                        // Integer options resume after the float block; they go to the separate
                        // ints array, so their position relative to the float writes has no
                        // effect.
                        ints.put(28, playerConfigBuilder.lowLatency ? 1 : 0);
                        ints.put(23, playerConfigBuilder.speed);
                        ints.put(65, playerConfigBuilder.retryCount);
                        ints.put(4, playerConfigBuilder.timeoutMs);

                        // Without a config, keys 42, 45 and 66 and the HDR, max size and cache
                        // setters are left untouched, so on a reused options object the values
                        // from an earlier call remain.
                        if (null != mediaConfigBuilder && null != mediaConfigBuilder.config) {
                            ints.put(42, mediaConfigBuilder.fallback ? 1 : 0);
                            ints.put(45, mediaConfigBuilder.bitrate);
                            ints.put(66, mediaConfigBuilder.level);
                            options.setEnableHdr(mediaConfigBuilder.enableHdr);
                            options.setMaxWidth(mediaConfigBuilder.maxWidth);
                            options.setMaxHeight(mediaConfigBuilder.maxHeight);
                            options.setUseCache(mediaConfigBuilder.useCache);
                        }
                        // sdkApi is passed even when it is null.
                        options.setIntProvider(sdkApi);
                        options.setIntOptions(ints);
                        options.setFloatOptions(floats);
                        options.setEngineType(mode);
                        // The context is fetched from AppContextHolder on each call, not captured
                        // at build time.
                        options.setContext(AppContextHolder.getContext());
                        return options;
                    }

                    @Override
                    public void onFileDownloaded(String url, String fileName, String savePath, String key) {
                        // The parent handler runs first, and then the download is logged twice:
                        // once through Logger2 and once through playerConfigBuilder.logger, which
                        // must be non-null or this call throws NullPointerException.
                        super.onFileDownloaded(url, fileName, savePath, key);
                        Logger2.log("ObvaTiaBuilder", "url:" + url + ",fileName:" + fileName + ",savePath:" + savePath);
                        playerConfigBuilder.logger.info("ObvaTiaBuilder", url + " -> " + savePath + "/" + fileName);
                    }

                    @Override
                    public boolean isConfigEnabled(PlayerConfig option) {
                        return super.isConfigEnabled(option);
                    }

                    @Override
                    public PlayConfig getPlayConfig(boolean needInit) {
                        // Returns the PlayConfig object held in playerConfigBuilder.extras itself,
                        // so every caller shares that one instance.
                        return playerConfigBuilder.extras;
                    }

                    @Override
                    public boolean isCachedOnly(PlayerConfig config) {
                        // Both cache checks go to the media box preload helper on each call; the
                        // PlayerConfig is passed on unchanged, and hasEnoughCache also passes the
                        // size unchanged.
                        return MediaBoxProviderKt.getMediaBox().getService().getPreloadHelper().isCached(config);
                    }

                    @Override
                    public boolean hasEnoughCache(PlayerConfig config, int size) {
                        return MediaBoxProviderKt.getMediaBox().getService().getPreloadHelper().hasEnoughCache(config, size);
                    }

                    @Override
                    public PreloadStatus getPreloadStatus(String url, CacheItem item) {
                        // Performs the same lookup as the preload config's getPreloadStatus, but
                        // with 1 as the last argument.
                        return MediaBoxProviderKt.getMediaBox().getService().getPreloadHelper()
                                .getPreloadStatus(url, item, 1);
                    }
                };
            }

            @Override
            public ICommonConfig getCommonConfig() {
                return new DefaultCommonConfig() {

                    @Override
                    public BitrateSelector getEngineConfig() {
                        // The bitrate selector is fetched from the media box service on each call.
                        return MediaBoxProviderKt.getMediaBox().getService().getBitrateSelector();
                    }

                    @Override
                    public List<BitrateModel> getBitrateModels() {
                        return bitrateModels;
                    }

                    @Override
                    public SrConfigV2 getTrafficCallback() {
                        // This is the same mediaConfigBuilder.config whose presence switches on
                        // the media options in createVideoFactoryConfig; the result is null while
                        // that field is unset.
                        return null == mediaConfigBuilder ? null : mediaConfigBuilder.config;
                    }

                    @Override
                    public boolean isSecureLinkEnabled() {
                        // The secure-link flag is taken from the player sub-builder's autoPlay
                        // field.
                        return playerConfigBuilder.autoPlay;
                    }
                };
            }

            @Override
            public IDimensionBitrateFilterConfig getDimensionFilterConfig() {
                return IObvaTia.defaultDimensionFilterConfig(this);
            }

            @Override
            public IRadarTransmitter getRadarTransmitter() {
                // Without a transmitter, a new fallback is built on each call, and every method
                // except enabled() forwards to RadarTransmitterDefaults with the fallback itself.
                // enabled() follows debugMode, while isDebugMode() still comes from the defaults.
                return null == radarTransmitter ? new IRadarTransmitter() {

                    @Override
                    public int getMaxRecords() {
                        return RadarTransmitterDefaults.getMaxRecords(this);
                    }

                    @Override
                    public int getBatchSize() {
                        return RadarTransmitterDefaults.getBatchSize(this);
                    }

                    @Override
                    public boolean isDebugMode() {
                        return RadarTransmitterDefaults.isDebugMode(this);
                    }

                    @Override
                    public boolean isMonitoring() {
                        return RadarTransmitterDefaults.isMonitoring(this);
                    }

                    @Override
                    public boolean isRecording() {
                        return RadarTransmitterDefaults.isRecording(this);
                    }

                    @Override
                    public void logTagged(String videoId, String url) {
                        RadarTransmitterDefaults.logTagged(this, videoId, url);
                    }

                    @Override
                    public void logMessage(String videoId) {
                        RadarTransmitterDefaults.logMessage(this, videoId);
                    }

                    @Override
                    public void putTag(String videoId, String key) {
                        RadarTransmitterDefaults.putTag(this, videoId, key);
                    }

                    @Override
                    public void beginTrace(String videoId) {
                        RadarTransmitterDefaults.beginTrace(this, videoId);
                    }

                    @Override
                    public void logError(String videoId, String error, Exception exception) {
                        RadarTransmitterDefaults.logError(this, videoId, error, exception);
                    }

                    @Override
                    public boolean enabled() {
                        return debugMode;
                    }


                    @Override
                    public long getSampleInterval() {
                        return RadarTransmitterDefaults.getSampleInterval(this);
                    }

                    @Override
                    public boolean isUploadEnabled() {
                        return RadarTransmitterDefaults.isUploadEnabled(this);
                    }

                    @Override
                    public int getLogLevel() {
                        return RadarTransmitterDefaults.getLogLevel(this);
                    }

                    @Override
                    public int getSampleRate() {
                        return RadarTransmitterDefaults.getSampleRate(this);
                    }

                    @Override
                    public TraceMarker getTraceMarker() {
                        // Returns the default trace marker.
                        return RadarTransmitterDefaults.getTraceMarker(this);
                    }

                    @Override
                    public boolean isSampled() {
                        return RadarTransmitterDefaults.isSampled(this);
                    }

                    @Override
                    public boolean isLocalOnly() {
                        return RadarTransmitterDefaults.isLocalOnly(this);
                    }
                } : radarTransmitter;
            }

            @Override
            public ISpeedCalculatorConfig getSpeedCalculatorConfig() {
                return IObvaTia.defaultSpeedCalculatorConfig(this);
            }

            @Override
            public IMonitor getMonitor() {
                if (null == reporter) {
                    return new DefaultMonitor();
                }
                return reporter;
            }

            @Override
            public SpeedExperimentConfig getSpeedExperimentConfig() {
                return IObvaTia.defaultSpeedExperimentConfig(this);
            }

            @Override
            public IEvent getEvent() {
                if (null == reporter) {
                    return new DefaultEvent();
                }
                return reporter;
            }

            @Override
            public IPlayerExperiment getPlayerExperiment() {
                return new DefaultSimPlayerExperiment() {
                    @Override
                    public float getSpeedThreshold() {
                        // The speed threshold is read from playerConfigBuilder on each call.
                        return playerConfigBuilder.threshold;
                    }
                };
            }

        };
    }

    public PlaybackConfigBuilder getPlayerConfigBuilder() {
        return playerConfigBuilder;
    }

    /**
     * This package-private setter replaces the sub-builder that built configs read, because they
     * look up this field on each call rather than holding the old instance.
     */
    ObvaTiaBuilder setAppConfigBuilder(ExtraConfigBuilder appConfigBuilder) {
        this.appConfigBuilder = appConfigBuilder;
        return this;
    }

    ObvaTiaBuilder setPlayerConfigBuilder(PlaybackConfigBuilder playerConfigBuilder) {
        this.playerConfigBuilder = playerConfigBuilder;
        return this;
    }

    public ObvaTiaBuilder setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public ObvaTiaBuilder setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
        return this;
    }

    /**
     * Returns this for chaining; setting the reporter back to null restores the default ALog,
     * monitor and event objects on later calls.
     */
    public ObvaTiaBuilder setReporter(IReporter reporter) {
        this.reporter = reporter;
        return this;
    }
}
