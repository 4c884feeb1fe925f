/*
 * Wires the app's preloading interface onto the video engine's media data loader and tracks what
 * each preload task has cached. A one-shot initialisation in isRunning pushes experiment settings
 * into the engine, installs a data-loader listener and starts the loader. Only after that does
 * tryPreload accept work. tryPreload sends each PlayerConfig down one of three paths: a cold-boot
 * URL task, a URL task (added directly or through a lazy resource provider), or a video-model
 * task. Every path records the task in preloadingSizes and pendingPreloads. The listener's
 * onTaskProgress fills progressByKey and settles those entries into done or error callbacks. Cache
 * queries read progressByKey first when the progress cache is enabled, and otherwise ask the data
 * loader.
 */
package com.ss.android.ugc.aweme.video.preload.enginepreloader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;
import com.ss.android.ugc.aweme.player.sdk.api.HttpRequest;
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue;
import com.ss.android.ugc.aweme.video.preload.DownloadInfoManager;
import com.ss.android.ugc.aweme.video.preload.IPreloadManager;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.PlayerConfigHolder;
import com.ss.android.ugc.aweme.video.preload.PreloadChecker;
import com.ss.android.ugc.aweme.video.preload.PreloadListener;
import com.ss.android.ugc.aweme.video.preload.PreloadProgress;
import com.ss.android.ugc.aweme.video.preload.PreloadSessionManager;
import com.ss.android.ugc.aweme.video.preload.PreloadStateListener;
import com.ss.android.ugc.aweme.video.preload.ResourceScene;
import com.ss.android.ugc.aweme.video.preload.Response;
import com.ss.android.ugc.aweme.video.preload.api.IPreloaderExperiment;
import com.ss.android.ugc.aweme.video.preload.model.EnginePreloaderConfig;
import com.ss.android.ugc.playerkit.injector.InjectedConfigManager;
import com.ss.android.ugc.playerkit.model.Config;
import com.ss.android.ugc.playerkit.model.PlayerSettings;
import com.ss.android.ugc.playerkit.radar.SimRadar;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;
import com.ss.android.ugc.playerkit.simapicommon.model.SimUrlModel;
import com.ss.mediakit.fetcher.AVMDLURLFetcherBridge;
import com.ss.mediakit.medialoader.AVMDLDataLoader;
import com.ss.mediakit.medialoader.AVMDLLog;
import com.ss.mediakit.medialoader.LoaderEventInfo;
import com.ss.mediakit.medialoader.LoaderListener;
import com.ss.mediakit.net.AVMDLDNSParser;
import com.ss.mediakit.vcnlib.NetUtils;
import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.DataLoaderListener;
import com.ss.ttvideoengine.DataLoaderResourceProvider;
import com.ss.ttvideoengine.PreloaderURLItem;
import com.ss.ttvideoengine.PreloaderVideoModelItem;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.configcenter.DynamicOptionUtil;
import com.ss.ttvideoengine.fetcher.FetcherMaker;
import com.ss.ttvideoengine.info.networkRTTLevelListener;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.net.MelveRenClient;
import com.ss.ttvideoengine.preload.PreloadConfig;
import com.ss.ttvideoengine.preload.PreloadMedia;
import com.ss.ttvideoengine.setting.SettingsHelper;
import com.ss.ttvideoengine.strategrycenter.IStrategyEventListener;
import com.ss.ttvideoengine.strategrycenter.IStrategyStateSupplier;
import com.ss.ttvideoengine.strategrycenter.StrategyHelper;
import com.ss.ttvideoengine.utils.DataLoaderCDNLog;
import com.ss.ttvideoengine.utils.LoadLibSynchronizer;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;
import com.ss.ttvideoengine.utils.TTVideoEngineUtils;

import app.prefs.AbTestConfig;
import bitrate.IBitRate;
import bitrateselect.BitrateCandidate;
import bitrateselect.PlayRequest;
import bitrateselect.PlayResult;
import cachestats.CacheInfoModel;
import cachestats.CacheStatsReporter;
import cachestats.VideoCacheManager;
import common.DebugLogger;
import json.JsonUtils;
import app.compat.CompatHelper;
import app.datacenter.DataCenter2;
import app.lighten.videocache.CacheRootPathHelper;
import engine.ConfigFlagMapper;
import engine.ConfigFlagMapperHolder;
import engine.ProgressFormatter;
import engine.ResolutionMapper;
import engine.VideoModelCache;
import app.lighten.videocache.VideoModelImpl;
import app.player.net.KVStorageProvider;
import app.player.net.NetClientMaker;
import app.player.net.PortraitServiceAdapter;
import app.player.net.PreciseExpServiceAdapter;
import errorreport.VideoCacheErrorReporter;
import fileutil.CacheDirCleaner;
import fileutil.CacheDirProvider;
import fileutil.ScreenUtils;
import lazyinit.LazyInitManager;
import app.lifecycle4.ActivityLifecycleListener;
import logging.Logger2;
import app.player2.GlobalPlayController;
import preloadevent.ProgressEvent;
import preloadmodel.BitrateMeta;
import preloadmodel.CdnLogInfo;
import preloadmodel.MdlEventInfo;
import player.config.PlayUrlInfo;
import player.config.PlayerExperimentOption;
import player.config.PreloadItem;
import player.config.VideoConfig;
import radarerror.WrappedError;
import speed.SpeedController;
import startup.StartupTasks;
import subtag.SubtagCacheRegistry;
import throttle.ThrottledTask;
import urlselect.BitrateSelector;
import videomodel.IVideoModel;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

public class EnginePreloader implements IPreloadManager {
    /**
     * Static, so every instance shares it. It holds the last speed getCurrentNetworkSpeed
     * returned, and is reused when the speed controller reports zero or less.
     */
    private static int lastNetworkSpeed = -1;
    /**
     * Child directory created under the default cache dir by ensureCacheDir. Its absolute path
     * becomes cacheRootPath and is also handed to the engine as the loader's root.
     */
    private static final String cacheDirName = PreloadChecker.Category.MediaLoader.getName();
    /**
     * Set to true only as the last step of a successful isRunning. tryPreload refuses work while
     * it is false, and setHeaders uses it to choose between applying now and deferring.
     */
    private volatile boolean initialized;
    /**
     * True while isRunning is configuring the engine. getProxyUrl reads it to decide whether to
     * wait on checkInitLatch. It is cleared on both the success and failure paths, so a failed
     * init can be retried.
     */
    private volatile boolean initializing;
    /**
     * Used by tryPreload in place of a requested size of -1 or 0, but only when this value is
     * positive.
     */
    private int defaultPreloadSize;
    /**
     * Decided during init from an experiment flag or debug mode. When true, addUrlPreloadTask
     * defers URL selection to a DataLoaderResourceProvider instead of selecting before addTask.
     */
    private boolean useResourceProvider;
    /**
     * Created lazily by recordSpeedSample and overwritten in place with the latest start and end
     * times.
     */
    private PreloadProgress speedSample;
    private File cacheDir;
    /**
     * Created on the first speed sample that has a throttle interval. It is then reused, so later
     * interval values do not rebuild it.
     */
    private SpeedLimitTask speedTask;
    /**
     * Mirrors config.isPreloadV3Enabled() at init time. When true, init configures the engine's v3
     * options and strategy event listener; elsewhere it only appears in log lines.
     */
    private volatile boolean started;
    /**
     * Host-to-IP map passed to setHeaders before init finished. Init applies it once, when
     * host-to-IP mode is 1.
     */
    private Map<String, String> dnsBackupIpMap;
    /**
     * Absolute cache root from ensureCacheDir, or null when the default dir is unavailable.
     * onPreloadDone joins it with the task key to report where a finished preload lives.
     */
    private volatile String cacheRootPath;
    private final boolean useLegacyCacheQuery = AbTestConfig.isLegacyCacheQueryEnabled()
            || PlayerConfigHolder.getInstance().getConfig().getExperiment().isLegacyCacheQueryEnabled();
    /**
     * Counted down by the listener's onStartComplete once the data loader reports started.
     * isEnabled3 waits on it for up to 3 seconds.
     */
    private final CountDownLatch startLatch = new CountDownLatch(1);
    /**
     * Counted down at the end of isRunning, on success or failure, when waitInitForProxyUrl is on.
     * getProxyUrl waits on it for up to 2 seconds while init is running on another thread.
     */
    private final CountDownLatch checkInitLatch = new CountDownLatch(1);
    /**
     * Held through weak references, so a listener that is garbage collected drops out silently:
     * every dispatch loop calls get() and skips null. The copy-on-write list lets dispatch iterate
     * while registrations change.
     */
    private final List<WeakReference<PreloadListener>> listeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler = new BPEATransmitHandler(Looper.getMainLooper());
    private volatile boolean isRunningFlag = false;
    /**
     * Keeps CDN log lists for at most 15 keys; inserting a 16th key drops the oldest inserted one.
     * Both the map and the lists stored in it are synchronized.
     */
    private Map<String, List<PreloadItem>> cdnLogsByKey = Collections.synchronizedMap(new LinkedHashMap<String, List<PreloadItem>>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 15;
        }
    });
    /**
     * Maps a data-loader key to the source id that requested it, so CDN log callbacks can be
     * attributed to a video. recordKeySource keeps it bounded together with recentKeys.
     */
    private ConcurrentHashMap<String, String> keyToSourceId = new ConcurrentHashMap<>();
    /**
     * Insertion order of the keys in keyToSourceId. Once it holds more than 50 keys, each
     * recordKeySource call evicts the oldest key from both structures.
     */
    private ConcurrentLinkedQueue<String> recentKeys = new ConcurrentLinkedQueue<>();
    /**
     * Receives preload outcomes synchronously on whichever thread settles them: the data-loader
     * callback thread for progress, and the caller's thread for cancelAll.
     */
    private final List<PreloadStateListener> preloadCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Last throughput in bytes per second from updateSpeedStats. Which notify type feeds it
     * depends on the task-speed-sample experiment.
     */
    private double lastSpeedBps = -1.0;
    /**
     * Running sum of bytes reported by notify type 2. It is only ever incremented.
     */
    private long totalLoadedBytes = 0L;
    /**
     * Last non-empty directory-to-size map built during cache-dir setup, with sizes in megabytes
     * before conversion to bytes.
     */
    private Map<String, Long> cacheDirSizes = new HashMap<>();
    /**
     * Requested preload size per tracked key. onTaskProgress compares cached bytes against it to
     * settle a task, and the entry is removed on done, on error and on cancelAll.
     */
    private Map<String, Integer> preloadingSizes = new ConcurrentHashMap<>(200);
    /**
     * Latest media and cache size per data-loader key, written by onTaskProgress. When the
     * progress-cache experiment is on, canPreload, isCached and the size queries answer from here
     * before touching the data loader.
     */
    private Map<String, Response> progressByKey = new ConcurrentHashMap<>(200);
    /**
     * PlayerConfig per tracked key, kept in step with preloadingSizes. It supplies the config for
     * done, error and cancel callbacks, and the source id used as the request id in progress logs.
     */
    private Map<String, PlayerConfig> pendingPreloads = new ConcurrentHashMap<>(200);
    /**
     * Bounded to the 20 most recently inserted keys, dropping the eldest insertion.
     * dispatchLoadProgress looks keys up here to raise cache-hit notifications.
     */
    private Map<String, PlayerConfig> recentPreloads = Collections.synchronizedMap(new LinkedHashMap<String, PlayerConfig>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 20;
        }
    });
    private Set<String> preloadedKeys = new HashSet<>();
    private Map<String, List<PreloadMedia>> preloadMediaByKey = new HashMap<>();
    private ArrayList<Object> pendingTasks = null;
    private ArrayList<Object> pendingCallbacks = null;
    /**
     * Memoised by getFilesDirPath after the first successful lookup.
     */
    private String filesDirPath = null;
    /**
     * Installed only when loader events are enabled during init. Each callback hops to the main
     * thread and forwards the event to every live listener with a type code: 0 for start, 1 for
     * completed, 2 for cancel.
     */
    private LoaderListener loaderListener = new LoaderListener() {
        @Override
        public void onLoaderTaskCancel(LoaderEventInfo it) {
            AppContextHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<PreloadListener> i : listeners) {
                        notifyMdlEvent(i.get(), 2, it);
                    }
                }
            });
        }

        @Override
        public void onLoaderTaskCompleted(LoaderEventInfo it) {
            AppContextHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<PreloadListener> i : listeners) {
                        notifyMdlEvent(i.get(), 1, it);
                    }
                }
            });
        }

        @Override
        public void onLoaderTaskStart(LoaderEventInfo it) {
            AppContextHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    for (WeakReference<PreloadListener> i : listeners) {
                        notifyMdlEvent(i.get(), 0, it);
                    }
                }
            });
        }
    };
    /**
     * Released by the lazy-init start task through signalPreloadReady. Init blocks on it for up to
     * 30 seconds before starting the data loader.
     */
    private final CountDownLatch preloadReadyLatch = new CountDownLatch(1);
    /**
     * Memo of URL selection results, keyed by source id rather than cache key. It is filled only
     * for configs that have a source id.
     */
    private final ConcurrentHashMap<String, BitrateCandidate> cacheInfoByKey = new ConcurrentHashMap<>();
    /**
     * Memo of video-model source selection per source id, used to fill in missing DASH video and
     * audio bitrates before cache checks.
     */
    private final ConcurrentHashMap<String, PlayResult> sourceInfoById = new ConcurrentHashMap<>();
    /**
     * Makes release() report app info to the engine at most once per instance.
     */
    private boolean networkInfoReported = false;
    private final IVideoPreloadConfig config = PlayerConfigHolder.getInstance().getConfig();
    /**
     * Read once at construction. When true, onTaskProgress ignores a report whose cache and media
     * sizes equal the stored Response for that key.
     */
    private boolean skipDuplicateProgress;
    /**
     * Created only when the preload-thread experiment is on. Its thread is started before
     * getLooper(), because getLooper() returns null for an unstarted thread.
     */
    private Handler preloadHandler;

    /**
     * Reads experiment flags once and may start the dedicated preload HandlerThread at the
     * configured priority. When preconnect pausing is enabled, it also registers a foreground
     * listener that suspends or resumes data-loader preconnects on the app executor, keeping that
     * work off the lifecycle callback's thread.
     */
    public EnginePreloader() {
        AbTestConfig abTest = AbTestConfig.INSTANCE;
        skipDuplicateProgress = abTest.skipDuplicateProgress();
        if (abTest.usePreloadThread()) {
            HandlerThread preloadHandlerThread = new HandlerThread(
                "SC_Preload_Thread",
                abTest.getPreloadThreadPriority());
            preloadHandlerThread.start();
            this.preloadHandler = new BPEATransmitHandler(preloadHandlerThread.getLooper());
        }
        if (config.getExperiment().isPreconnectPauseEnabled()) {
            AppContextHolder.getLifecycle().getDispatcher().register(new ActivityLifecycleListener() {
                @Override
                public void onForegroundChanged(boolean isForeground) {
                    AppContextHolder.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (isForeground) {
                                DataLoaderHelper.getDataLoader().resumePreconnect();
                            } else {
                                DataLoaderHelper.getDataLoader().suspendPreconnect();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Registers how the stats reporter looks up a key's cache state. The quick variant asks the
     * engine for cached bytes only and reports media size as 0. The full variant asks the data
     * loader for both media size and bytes cached from offset zero.
     */
    private void registerCacheInfoProvider() {
        if (AbTestConfig.INSTANCE.useQuickCacheInfo()) {
            CacheStatsReporter.INSTANCE.register(key -> queryQuickCacheInfo(key));
        } else {
            CacheStatsReporter.INSTANCE.register(key -> queryCacheInfo(key));
        }
    }

    /**
     * Runs only when the delayed net-client flag is on or a positive delay is configured. With a
     * delay of 300 ms the settings are applied 300 ms later. With the flag on and no delay, the
     * post still waits until the current main-thread message finishes.
     */
    private void scheduleDelayedInit() {
        if (AbTestConfig.isDelayedNetClientEnabled() || AbTestConfig.getNetClientDelayMs() > 0) {
            int delay = AbTestConfig.getNetClientDelayMs() > 0 ? AbTestConfig.getNetClientDelayMs() : 0;
            AppContextHolder.getMainHandler().postDelayed(() -> applyNetClientSettingsAsync(), delay);
        }
    }

    /**
     * Builds an IO task for the data loader's ioPrepare and returns the URL it produces. It
     * returns null for a null model, a resource type of 1, or a "dash" format, and getProxyUrl
     * then falls back to its other URL paths.
     */
    private String prepareIoTask(PlayerConfig urlModel, String key, String[] urls) {
        if (urlModel == null || urlModel.getResourceType() == 1) {
            Logger2.error("EnginePreloader", "ioPrepare invalid urlModel");
            return null;
        }
        String format = urlModel.getFormat();
        Boolean isHeadRequest = false;
        int resourceType = 1;
        Boolean isMdl = true;

        String traceId = null;
        // The "cla" format switches to resource type 5 and is not an MDL task. Its trace id joins
        // device id, feed born time and the config's cla key instead of the source id.
        if (TextUtils.equals(format, "cla")) {
            resourceType = 5;
            traceId = genTraceId(urlModel.getFeedBornTime() + "", urlModel.getClaKey());
            isMdl = false;
        } else if (TextUtils.equals(format, "dash")) {
            Logger2.error("EnginePreloader", "ioPrepare with unexpected format type " + format);
            return null;
        }
        // Every other accepted format stays at resource type 1 and uses the device id, born time
        // and source id trace id.
        if (resourceType == 1) {
            traceId = genTraceIdWithBornTime(urlModel);
        }
        AVMDLDataLoader.IOTaskModel taskModel
                = new AVMDLDataLoader.IOTaskModel(traceId,
                urlModel.getSourceId(),
                key,
                false,
                resourceType,
                isMdl,
                isHeadRequest
        );
        taskModel.urls = urls;
        // The source id also becomes the group id, so the loader groups this IO task with other
        // tasks for the same video.
        taskModel.groupId = urlModel.getSourceId();
        taskModel.subtag = urlModel.getSubTag();
        String videoPath = urlModel.getMdlVideoPath();
        // With an MDL video path set, the task writes into that file's parent directory instead of
        // the default cache location.
        if (!TextUtils.isEmpty(videoPath)) {
            taskModel.filePath = new PolarisFileWrapper(videoPath).getParent();
        }
        if (Logger2.enabled) {
            Logger2.debug("EnginePreloader", "ioPrepare resource type " + resourceType + " , traceid " + traceId);
        }
        return DataLoaderHelper.getDataLoader().ioPrepare(taskModel, null);
    }

    /**
     * DASH counterpart of isCached: true only when both the video file hash and the audio file
     * hash are fully cached. Missing bitrate models or empty hashes give false.
     */
    private boolean isAudioCached(PlayerConfig playerConfig) {
        if (playerConfig.getVideoBitRate() == null || playerConfig.getVideoBitRate().getUrlModel() == null
                || playerConfig.getAudioBitRate() == null || playerConfig.getAudioBitRate().getAudioMeta() == null) {
            return false;
        }
        String videoKey = playerConfig.getVideoBitRate().getUrlModel().getFileHash();
        String audioKey = playerConfig.getAudioBitRate().getAudioMeta().getFileHash();
        if (TextUtils.isEmpty(videoKey) || TextUtils.isEmpty(audioKey)) {
            return false;
        }
        // With the progress cache on, two stored Responses decide the answer directly. If either
        // is missing, onlyProgressCache forces false; otherwise the data loader is asked.
        if (AbTestConfig.INSTANCE.useProgressCache()
            || config.getExperiment().useProgressCache()) {
            Response videoResponse = progressByKey.get(videoKey);
            Response audioResponse = progressByKey.get(audioKey);
            if (videoResponse != null && audioResponse != null) {
                return videoResponse.isComplete() && audioResponse.isComplete();
            } else if (AbTestConfig.INSTANCE.onlyProgressCache()) {
                return false;
            }
        }
        DataLoaderHelper.DataLoaderCacheFileInfo videoInfo =
                DataLoaderHelper.getDataLoader().cacheFileInfo(videoKey);
        DataLoaderHelper.DataLoaderCacheFileInfo audioInfo =
                DataLoaderHelper.getDataLoader().cacheFileInfo(audioKey);
        // A missing info gives a cached size of 0, and the > 0 checks below then short-circuit
        // before the null info is dereferenced.
        int videoCachedSize = (int) ((videoInfo != null ? videoInfo.mCacheSizeFromZero : 0));
        int audioCachedSize = (int) ((audioInfo != null ? audioInfo.mCacheSizeFromZero : 0));
        // Fully cached means bytes cached from offset zero equal the media size. For example,
        // video 500/500 with audio 100/120 gives false because the audio is incomplete.
        boolean resultForVideo = videoCachedSize > 0 && videoCachedSize == videoInfo.mMediaSize;
        boolean resultForAudio = audioCachedSize > 0 && audioCachedSize == audioInfo.mMediaSize;
        return resultForVideo && resultForAudio;
    }

    /**
     * Thin wrapper so the lazy-init cache-dir task can call initCacheDirs through a method
     * reference.
     */
    private void runInitCacheDirs() {
        initCacheDirs();
    }

    /**
     * Releases init's wait on preloadReadyLatch. It is called by the MDL start task queued during
     * isRunning.
     */
    private void signalPreloadReady() {
        preloadReadyLatch.countDown();
    }

    /**
     * Quick lookup: only the cached byte count comes from the engine, so the snapshot's media size
     * is 0 and callers cannot judge completeness from it.
     */
    private static CacheInfoModel.Snapshot queryQuickCacheInfo(String key) {
        long quickQueryCacheFileSize = TTVideoEngine.tryQuickQueryCacheFileSize(key);
        return new CacheInfoModel.Snapshot(key, 0, quickQueryCacheFileSize);
    }

    /**
     * A missing cache entry becomes a snapshot of zeros, so the reporter never receives null.
     */
    private static CacheInfoModel.Snapshot queryCacheInfo(String cacheKey) {
        DataLoaderHelper.DataLoaderCacheInfo cacheInfo = DataLoaderHelper
                .getDataLoader()
                .getCacheInfo(cacheKey);
        if (cacheInfo == null) {
            return new CacheInfoModel.Snapshot(cacheKey, 0, 0);
        }
        return new CacheInfoModel.Snapshot(cacheKey, cacheInfo.mMediaSize, cacheInfo.mCacheSizeFromZero);
    }

    /**
     * Points two engine region-host slots at the same host from the app's HTTP client, installs a
     * client wrapper, and enables the settings helper. Nothing changes when the config has no net
     * client.
     */
    private void applyNetClientSettings() {
        HttpRequest netClient = config.getNetClient();
        if (netClient == null)
            return;
        SettingsHelper.helper().setRegionHost(117, netClient.getHost());
        SettingsHelper.helper().setRegionHost(118, netClient.getHost());
        SettingsHelper.helper().setNetClient(new MelveRenClient(netClient));
        SettingsHelper.helper().setEnable(1);
    }

    /**
     * Moves the settings work to the app executor, so the delayed main-thread post only schedules
     * it.
     */
    private void applyNetClientSettingsAsync() {
        AppContextHolder.getExecutor().execute(() -> applyNetClientSettings());
    }

    /**
     * Must run on the main thread; cancelAllPreloads posts it there. Listeners whose references
     * were cleared are skipped.
     */
    private void notifyPreloadList(List<PlayerConfig> list) {
        for (WeakReference<PreloadListener> i : listeners) {
            PreloadListener listener = i.get();
            if (listener != null) {
                listener.onPreloadList(list);
            }
        }
    }

    /**
     * Logging is gated on the app's debug config, so release builds skip building the output.
     */
    public static void logDebug(String message) {
        if (AppContextHolder.getConfig().isDebug()) {
            CompatHelper.logDebug("EnginePreloader", message);
        }
    }

    /**
     * Called with a notify type and the notify's code and param, read as bytes and milliseconds.
     * For example, 2,000,000 bytes in 500 ms gives 4,000,000 bytes/s. The type that updates
     * lastSpeedBps is 32 under the task-speed-sample experiment and 2 otherwise, while
     * totalLoadedBytes always grows only on type 2.
     */
    private void updateSpeedStats(int dataType, long size, long time) {
        if (size <= 0 || time <= 0) {
            return;
        }
        if (config.getExperiment().useTaskSpeedSample()) {
            if (dataType == 32) {
                double speedInBps = size / (time / 1000.0);
                this.lastSpeedBps = speedInBps;
            }
        } else {
            if (dataType == 2) {
                double speedInBps = size / (time / 1000.0);
                this.lastSpeedBps = speedInBps;
            }
        }
        if (dataType == 2) {
            this.totalLoadedBytes += size;
        }
    }

    /**
     * Converts a loader event into MdlEventInfo JSON and passes it to one listener under the
     * event's own what code. A null listener, from a cleared weak reference, is ignored.
     */
    private void notifyMdlEvent(PreloadListener listener, int type, LoaderEventInfo it) {
        if (listener != null) {
            MdlEventInfo mdlEventInfo = new MdlEventInfo();
            mdlEventInfo.setType(type);
            mdlEventInfo.setFileHash(it.fileHash);
            mdlEventInfo.setTaskType(it.taskType);
            mdlEventInfo.setBytesLoaded(it.bytesLoaded);
            mdlEventInfo.setOffset(it.off);
            mdlEventInfo.setEndOffset(it.endOff);
            mdlEventInfo.setLoadDurationMs(it.loadDurationMs);
            CompatHelper.logDebug("EnginePreloader", "tmq_test_task , notifyMdlInternalEvent mdlEventInfo = " + mdlEventInfo);
            listener.onJsonEvent(it.what, MdlEventInfo.toJsonString(mdlEventInfo));
        }
    }

    /**
     * Empties both tracking maps so later progress reports for cancelled keys settle nothing. The
     * pending configs are copied before clearing, so state callbacks receive the cancelled list
     * synchronously and weak listeners get the same list later on the main thread.
     */
    private void cancelAllPreloads() {
        CompatHelper.logDebug("EnginePreloader", "onPreloadCancelAll");
        Map<String, Integer> sizes = this.preloadingSizes;
        if (sizes != null) {
            sizes.clear();
        }
        if (this.pendingPreloads != null) {
            List<PlayerConfig> list = new ArrayList<>(this.pendingPreloads.values());
            this.pendingPreloads.clear();

            for (PreloadStateListener callback : preloadCallbacks) {
                callback.onPreloadList(list);
            }

            AppContextHolder.getMainHandler().post(() -> notifyPreloadList(list));
        }
    }

    /**
     * Removes the key from both tracking maps first, so a later progress report for the same key
     * cannot fire a second outcome. State listeners receive the config paired with cacheRootPath
     * plus separator plus key. A key that is no longer pending notifies nobody.
     */
    private void onPreloadDone(String key) {
        CompatHelper.logDebug("EnginePreloader", "onPreloadDone: " + key);
        preloadingSizes.remove(key);
        PlayerConfig playerConfig = pendingPreloads.remove(key);
        if (playerConfig != null) {
            for (PreloadStateListener callback : preloadCallbacks) {
                callback.onPreloadPair(Pair.create(playerConfig, cacheRootPath + File.separator + key));
            }
        }
    }

    /**
     * Same removal as onPreloadDone, but listeners get onPreloadItem with the config and no path.
     * It is reached when a progress report shows neither a full download nor the requested size.
     */
    private void onPreloadError(String key) {
        CompatHelper.logDebug("EnginePreloader", "onPreloadError: " + key);
        preloadingSizes.remove(key);
        PlayerConfig playerConfig = pendingPreloads.remove(key);
        if (playerConfig != null) {
            for (PreloadStateListener callback : preloadCallbacks) {
                callback.onPreloadItem(playerConfig);
            }
        }
    }

    /**
     * Preconnects only for a non-empty URL and only when the preconnect experiment is on;
     * otherwise the call does nothing.
     */
    private void preConnectUrl(String url) {
        if (!TextUtils.isEmpty(url) && config.getExperiment().isPreconnectEnabled()) {
            TTVideoEngine.preConnect(url);
        }
    }

    /**
     * Bounds the key-to-source index. Eviction runs before validation, so even a call with empty
     * arguments can drop the oldest key. Once more than 50 keys are queued, each call removes one:
     * the 52nd distinct key pushes out the first.
     */
    private void recordKeySource(String key, String sourceId) {
        if (recentKeys.size() > 50) {
            String removed = recentKeys.poll();
            keyToSourceId.remove(removed);
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(sourceId)) {
            return;
        }

        recentKeys.add(key);
        CompatHelper.logDebug("EnginePreloader", "put key:" + key + ", sourceId:" + sourceId);
        keyToSourceId.put(key, sourceId);
    }

    /**
     * Records notify type 20, where code and param are a start and end time in milliseconds. A
     * non-positive value on either side discards the sample.
     */
    private void recordSpeedSample(long startTimeMs, long endTimeMs) {
        if (startTimeMs <= 0 || endTimeMs <= 0)
            return;
        if (speedSample == null) {
            speedSample = new PreloadProgress();
        }
        PreloadProgress sample = speedSample;
        sample.startTime = startTimeMs;
        sample.endTime = endTimeMs;
    }

    /**
     * Feeds one download measurement into the speed controller in bits per second. For example,
     * 1,000,000 bytes over 800 ms gives 8 × 1,000,000 / 0.8 = 10,000,000 bps. After each accepted
     * sample the throttled task is triggered, if an interval is configured, so the controller can
     * notify its speed.
     */
    private void updateInternetSpeed(long dataSize, long durationMs) {
        if (dataSize <= 0) {
            return;
        }
        AbTestConfig abTest = AbTestConfig.INSTANCE;
        if (abTest.isSpeedFilterEnabled()) {
            // With the filter on, samples smaller than the configured minimum or larger than 20 ×
            // 1024 × 1024 = 20,971,520 bytes are dropped before they reach the controller.
            if (dataSize < abTest.getSpeedFilterMinSize() || dataSize > 20 * 1024 * 1024) {
                CompatHelper.logDebug("EnginePreloader", "Hit speed measurement filter logic, discard it");
                return;
            }
        }
        // Speed mode 2 marks the sample as ignored instead of recording it. A zero or negative
        // duration returns just below without marking anything.
        if (durationMs > 0 && config.getExperiment().getSpeedMode() == 2) {
            config.getSpeedController().markSampleIgnored();
            return;
        }
        if (durationMs <= 0)
            return;
        double size = dataSize;
        double speedInBps = 8.0 * size / (durationMs / 1000.0);
        config.getSpeedController().addSpeedSample(speedInBps, size, durationMs);
        CompatHelper.logDebug("hvl-test-speed", "internetSpeed:" + config.getSpeedController().getNetworkSpeed() + " \t" + "download:" + dataSize + ", \t" + "time:" + durationMs + ", speedInBPS:" + speedInBps);
        // A null interval means no throttle is configured, so no speed notification is scheduled.
        Integer limit = this.config.getThrottleConfig().getIntervalMs(500);
        if (limit != null) {
            if (this.speedTask == null) {
                this.speedTask =
                        new SpeedLimitTask(this.config.getSpeedController(), limit);
            }
            this.speedTask.trigger();
        }
    }

    /**
     * Despite the parameter name, the map is host to backup IP list, and each pair is passed to
     * the data loader. It does nothing unless host-to-IP mode is 1. Any failure is reported to the
     * monitor rather than thrown, so init and setHeaders carry on.
     */
    private void applyDnsBackupIps(Map<String, String> headers) {
        if (config.getExperiment().getHostToIpMode() != 1) {
            return;
        }
        try {
            if (headers != null && headers.size() > 0) {
                for (String host : headers.keySet()) {
                    String ips = headers.get(host);
                    DataLoaderHelper.getDataLoader().setBackUpIP(host, ips);
                }
            }
        } catch (Throwable ex) {
            AppContextHolder.getMonitor().ensureNotReachHere(ex, "setDnsBackupIpMap fail.");
        }
    }

    /**
     * Pushes experiment static options into the engine by type code: 1 int, 2 long, 4 string, 5
     * JSON object as text, 6 JSON array as text. Other codes only log. A value whose class does
     * not match its code throws inside the per-option try, so one bad option does not stop the
     * rest.
     */
    private void applyStaticOptions() {
        List<PlayerExperimentOption> experiments = config.getExperiment().getStaticOptions();
        if (experiments != null && experiments.size() > 0) {
            for (PlayerExperimentOption option : experiments) {
                if (option.getValue() != null) {
                    try {
                        int type = option.type;
                        if (type == 1) {
                            TTVideoEngine.setIntValue(option.key, (Integer) option.getValue());
                        } else if (type == 2) {
                            TTVideoEngine.setLongValue(option.key, (Long) option.getValue());
                        } else if (type == 4) {
                            TTVideoEngine.setStringValue(option.key, (String) option.getValue());
                        } else if (type == 5) {
                            TTVideoEngine.setStringValue(option.key, ((JSONObject) option.getValue()).toString());
                        } else if (type == 6) {
                            TTVideoEngine.setStringValue(option.key, ((JSONArray) option.getValue()).toString());
                        }
                        CompatHelper.logDebug("EnginePreloader", "setStaticOptions " + "key " + option.key + " type " + option.type + " value " + option.getValue());
                    } catch (Exception ex) {
                        CompatHelper.logWarn("EnginePreloader", "setStaticOptions " + ex);
                    }
                }
            }
        }
    }

    /**
     * Re-initialises the speed controller before applying the default ABR algorithm, so ABR starts
     * from fresh speed state after the loader starts.
     */
    private void resetSpeedAndAbr() {
        config.getSpeedController().initialize();
        applyDefaultAbr();
    }

    /**
     * Starts tracking a task for onTaskProgress. A null key, as when a resource provider finds no
     * candidate, records nothing, so that task can never settle into done or error.
     */
    private void recordPreloadTask(PlayerConfig playerConfig, int size, String key) {
        if (key != null && playerConfig != null) {
            preloadingSizes.put(key, size);
            pendingPreloads.put(key, playerConfig);
        }
    }

    private void syncDataFreeMode() {
        setDataFreeMode(config.isDataFreeMode());
    }

    /**
     * Decides whether a cache-file lookup should use the timeout variant. An experiment flag can
     * force it everywhere; otherwise it applies only on the main looper, where a blocking lookup
     * would stall the UI.
     */
    private boolean isOnMainThreadForLoad() {
        if (AbTestConfig.INSTANCE.alwaysUseCacheInfoTimeout()) {
            return true;
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void updateVcDelay() {
        PreloadConfig.share().updateVCDelayAction();
    }

    /**
     * Returns the MD5 digest as a base-16 string built from the digest read as a positive
     * BigInteger. The bytes come from the platform default charset. If the digest cannot be
     * computed, the input text comes back unchanged.
     */
    private static String md5Hex(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(text.getBytes());
            text = new BigInteger(1, md5.digest()).toString(16);
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Chooses a preload resolution. Under preload v3, bitrate selection for scene 2 decides it: a
     * null result returns null, and any extra value is added to the request params under key 18.
     * Otherwise the config maps the source id and model to a resolution value.
     */
    private Resolution resolveResolution(PlayerConfig playerConfig, VideoModelImpl videoModel,
        boolean useAsyncFetcher, Map<Integer, String> requestParams) {
        Resolution resolution;
        if (AbTestConfig.isPreloadV3()) {
            PlayResult playResult = config.selectBitrate(playerConfig, videoModel, useAsyncFetcher, 2);
            if (playResult == null) {
                return null;
            }
            resolution = ResolutionMapper.INSTANCE.toResolution(playResult.resolution);
            if (!TextUtils.isEmpty(playResult.extraValue)) {
                requestParams.put(18, playResult.extraValue);
            }
        } else {
            resolution = ResolutionMapper.INSTANCE.toResolution(
                config.getResolutionValue(playerConfig.getSourceId(), videoModel));
        }
        return resolution;
    }

    /**
     * Video-model task built as a PreloaderVideoModelItem with group id and tag. It is tracked
     * under the video id set as the DASH key, and recording happens before addTask so an early
     * progress report already finds the pending entry. tryPreload passes the raw size, not the
     * defaulted limit, and any exception is logged and swallowed.
     */
    private void addVideoModelTaskV2(PlayerConfig playerConfig, int size, String id) {
        try {
            VideoModel videoModel = CacheRootPathHelper.getVideoModel(playerConfig);
            HashMap<Integer, String> mParams = new HashMap<>();
            if (videoModel != null && videoModel.getVideoRef() != null) {
                String key = videoModel.getVideoRef().mVideoId;
                // Links the video id to the source id so CDN logs reported under the video id can
                // be attributed.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(id)) {
                    recordKeySource(key, id);
                }
                CompatHelper.logDebug("EnginePreloader", "addTask DASH sourceId:" + id + ", key:" + key);
                playerConfig.setDashKey(key);
                // Cached by video id so getPreloadedSize2 can later find this model through the
                // DASH key and measure its cache.
                VideoModelCache.INSTANCE.put(key, videoModel);
                SessionManager.getInstance().putSourceVideoId(id, videoModel.getVideoRef().mVideoId);
                Resolution resolution;
                BitRateModel model;
                // With bitrate selection, the wrapper's tag replaces the model, because selection
                // may pick a different model; a null result leaves both resolution and bitrate
                // null. Without it, resolveResolution may add key-18 params.
                if (playerConfig.isBitrateSelectEnabled()) {
                    IVideoModel wrapper = new VideoModelImpl(videoModel);
                    PlayResult api = config.selectBitrate(playerConfig, wrapper, AbTestConfig.useAsyncFetcher(), 2);
                    if (api != null) {
                        resolution = ResolutionMapper.INSTANCE.toResolution(api.resolution);
                        videoModel = (VideoModel) wrapper.getTag();
                        model = api.videoBitRate;
                    } else {
                        resolution = null;
                        model = null;
                    }
                } else {
                    resolution =
                        resolveResolution(playerConfig, new VideoModelImpl(videoModel),
                            AbTestConfig.useAsyncFetcher(), mParams);
                    model = playerConfig.getVideoBitRate();
                }
                // Both branches pass through chooseBestResolution here, so a null or undefined
                // resolution can still be filled from cache or the cached-resolution list.
                Resolution bestResolution = chooseBestResolution(videoModel, resolution, mParams);
                CompatHelper.logDebug("preload_v2", "add video model preload task sourceid:" + playerConfig.getSourceId() + ", v3:" + started);
                PreloaderVideoModelItem preloaderVideoModel =
                    new PreloaderVideoModelItem(videoModel, bestResolution, size, null);
                preloaderVideoModel.mParams = mParams;
                preloaderVideoModel.setGroupId(playerConfig.getSourceId());
                preloaderVideoModel.setTag(playerConfig.getTag());
                CompatHelper.logInfo("SC_PRELOAD",
                    "PreloaderVideoModelItem sourceId = : " + playerConfig.getSourceId() + ",groupId = : " + preloaderVideoModel.getGroupId());

                recordPreloadTask(playerConfig, size, playerConfig.getDashKey());
                TTVideoEngine.addTask(preloaderVideoModel);
                if (!TextUtils.isEmpty(playerConfig.getSourceId())) {
                    // Stores the selected bitrate for the source id so later playback logic can
                    // read what was preloaded. A null bitrate is stored when selection failed.
                    SessionManager.getInstance().putPreloadVideoBitRate(playerConfig.getSourceId(), model);
                }
            }
        } catch (Throwable throwable) {
            CompatHelper.logError("EnginePreloader", "preload with videomodel error.", throwable);
        }
    }

    /**
     * Older video-model path that calls the engine's addTask with model, resolution, params and
     * size, then records the task. Unlike the V2 path, the bitrate-select branch does not go
     * through chooseBestResolution, so a null selection result stays null.
     */
    private void addVideoModelTask(PlayerConfig playerConfig, int size, String id) {
        try {
            VideoModel videoModel = CacheRootPathHelper.getVideoModel(playerConfig);
            HashMap<Integer, String> mParams = new HashMap<>();
            if (videoModel != null && videoModel.getVideoRef() != null) {
                String key = videoModel.getVideoRef().mVideoId;
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(id)) {
                    recordKeySource(key, id);
                }
                CompatHelper.logDebug("EnginePreloader", "addTask DASH sourceId:" + id + ", key:" + key);
                playerConfig.setDashKey(key);
                VideoModelCache.INSTANCE.put(key, videoModel);
                SessionManager.getInstance().putSourceVideoId(id, videoModel.getVideoRef().mVideoId);
                BitRateModel model;
                Resolution resolution;
                if (playerConfig.isBitrateSelectEnabled()) {
                    IVideoModel wrapper = new VideoModelImpl(videoModel);
                    PlayResult api = config.selectBitrate(playerConfig, wrapper, AbTestConfig.useAsyncFetcher(), 2);
                    if (api != null) {
                        resolution = ResolutionMapper.INSTANCE.toResolution(api.resolution);
                        videoModel = (VideoModel) wrapper.getTag();
                        model = api.videoBitRate;
                    } else {
                        resolution = null;
                        model = null;
                    }
                } else {
                    resolution = chooseBestResolution(videoModel,
                        resolveResolution(playerConfig, new VideoModelImpl(videoModel),
                            AbTestConfig.useAsyncFetcher(), mParams), mParams);
                    model = playerConfig.getVideoBitRate();
                }
                CompatHelper.logDebug("preload_v2", "add video model preload task sourceid:" + playerConfig.getSourceId() + ", v3:" + started);
                // The task is added before it is recorded, so a progress report arriving in
                // between finds no pending entry and settles nothing.
                TTVideoEngine.addTask(videoModel, resolution, mParams, size);
                recordPreloadTask(playerConfig, size, playerConfig.getDashKey());
                if (!TextUtils.isEmpty(playerConfig.getSourceId())) {
                    SessionManager.getInstance().putPreloadVideoBitRate(playerConfig.getSourceId(), model);
                }
            }
        } catch (Throwable throwable) {
            CompatHelper.logError("EnginePreloader", "preload with videomodel error.", throwable);
        }
    }

    /**
     * Adds a URL preload and returns true when a task was queued. Without a resource provider, a
     * candidate is selected now and tracked under its key; with no usable URLs it returns the
     * incoming succeed flag. With a provider, the item is keyed by the config's URI and the
     * provider selects lazily when the loader asks.
     */
    private boolean addUrlPreloadTask(PlayerConfig playerConfig, ResourceScene resourceScene,
        PreloadParams preloadParams, boolean succeed, String id, int size, PreloadSessionManager.PreloadSession session,
        boolean newSession) {
        if (!this.useResourceProvider) {
            BitrateCandidate candidate = config.getBitrateSelector().selectUrl(playerConfig, Config.getInstance().getPlayerType(), false);
            if (candidate != null && candidate.urls != null && candidate.urls.length > 0) {
                CompatHelper.logDebug("EnginePreloader", "preload uri:" + candidate.key);
                SessionManager.getInstance().putPreloadUrlInfo(candidate.key, candidate.urlInfo);
                if (config.getExperiment().getProxyServerMode() == 1) {
                    for (String url : candidate.urls) {
                        preConnectUrl(url);
                    }
                }
                // Stretches the size to the whole file when the file is only slightly larger. For
                // example, with a 800,000 request, a file size of 850,000 and tolerance 100,000,
                // the task asks for 850,000; with tolerance 10,000 it stays at 800,000.
                int stretchedSize = size;
                int sizeDelta = config.getExperiment().getPreloadSizeTolerance();
                if (playerConfig.getSize() > size && playerConfig.getSize() - size <= sizeDelta) {
                    stretchedSize = (int) playerConfig.getSize();
                }
                CompatHelper.logDebug("preload_v2", "add url preload task with provider sourceid:" + playerConfig.getSourceId() + ", key:" + candidate.key + ", v3:" + started);
                String key = candidate.key;
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(id)) {
                    recordKeySource(key, id);
                }
                TTVideoEngine.addTask(
                    candidate.key,
                    candidate.key,
                    candidate.urls,
                    stretchedSize,
                    getCacheDirPath(resourceScene.getVideoConfig())
                );
                recordPreloadTask(playerConfig, stretchedSize, candidate.key);
                if (!TextUtils.isEmpty(playerConfig.getSourceId())) {
                    SessionManager.getInstance().putPreloadBitRate(playerConfig.getSourceId(), candidate.bitRate);
                }
                return true;
            }
            CompatHelper.logDebug("EnginePreloader", "addTask1 empty sourceId:" + id);
            return succeed;
        }
        // Provider path: the item key is the config URI, while the candidate selected inside the
        // provider may use a different key. Both keys end up recorded.
        String key = playerConfig.getUri();
        CompatHelper.logDebug("EnginePreloader", "addTask2 key:" + key + ", sourceId:" + id);

        // preconnect the play urls
        if (config.getExperiment().getProxyServerMode() == 1) {
            List<String> urls = playerConfig.getUrlList();
            // When bitrates are present, only the first bitrate's URL list is preconnected instead
            // of the config's plain URL list.
            if (playerConfig.getBitRates() != null && playerConfig.getBitRates().size() > 0) {
                urls = ((BitRateModel) playerConfig.getBitRates().get(0)).urlList();
            }
            if (urls != null) {
                for (String url : urls) {
                    preConnectUrl(url);
                }
            }
        }
        DataLoaderResourceProvider resProvider =
                new DataLoaderResourceProvider() {
                    // Memoised selection shared by all provider callbacks, so the selector runs at
                    // most once per provider unless it returns null, in which case each callback
                    // tries again.
                    BitrateCandidate candidate;

                    @Override
                    public String[] getUrls() {
                        if (candidate == null) {
                            int bandwidth = getCurrentNetworkSpeed();
                            candidate =
                                    config.getBitrateSelector().selectUrl(playerConfig, Config.getInstance().getPlayerType(), false);
                            // Session speed is set here only when nothing is preloaded yet or the
                            // session is new, matching the rule tryPreload applies after adding
                            // the task.
                            if (session != null && (getPreloadedSize(playerConfig) <= 0 || newSession)) {
                                session.speed = bandwidth;
                            }
                        }
                        if (candidate != null && candidate.urls != null && candidate.urls.length > 0) {
                            CompatHelper.logDebug("hvl-test-play-breakdown", " preloadKey:" + candidate.key + ", preloadUrl:" + candidate.urls[0]);

                            if (!TextUtils.isEmpty(playerConfig.getSourceId())) {
                                SessionManager.getInstance().putPreloadBitRate(playerConfig.getSourceId(), candidate.bitRate);
                            }
                        }
                        return candidate != null ? candidate.urls : null;
                    }

                    @Override
                    public String getKey() {
                        if (candidate == null) {
                            getUrls();
                        }
                        recordPreloadTask(playerConfig, size, candidate != null ? candidate.key : null);
                        String key = candidate != null ? candidate.key : null;
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(id)) {
                            recordKeySource(key, id);
                        }
                        CompatHelper.logDebug("EnginePreloader", "getKey key:" + key + ", sourceId:" + id);
                        return key;
                    }

                    @Override
                    public String getCacheDir() {
                        return EnginePreloader.this.getCacheDirPath(resourceScene.getVideoConfig());
                    }

                    @Override
                    public long getPreloadSize() {
                        if (candidate == null) {
                            getUrls();
                        }
                        int preloadSize = size;
                        if (candidate != null) {
                            int sizeDelta = config.getExperiment().getPreloadSizeTolerance();
                            IBitRate bitRate = candidate.bitRate;
                            if (bitRate != null) {
                                if (bitRate.getSize() > size && candidate.bitRate.getSize() - size <= sizeDelta) {
                                    preloadSize = candidate.bitRate.getSize();
                                }
                            } else if (playerConfig.getSize() > size && playerConfig.getSize() - size <= sizeDelta) {
                                preloadSize = (int) playerConfig.getSize();
                            }
                        }
                        CompatHelper.logDebug("EnginePreloader", "use_preload_size:" + preloadSize);
                        return preloadSize;
                    }
                };
        CompatHelper.logDebug("preload_v2", "add url preload task with provider sourceid:" + playerConfig.getSourceId() + ", key:" + key + ", v3:" + started);
        PreloaderURLItem preloaderItem =
            new PreloaderURLItem(key, key, size, resProvider,
                getCacheDirPath(resourceScene.getVideoConfig()));
        preloaderItem.setTag(playerConfig.getTag());
        CompatHelper.logInfo("SC_PRELOAD",
            "PreloaderURLItem sourceId = : " + playerConfig.getSourceId() + ",tag = : " + preloaderItem
                .getTag());
        preloaderItem.setGroupId(playerConfig.getSourceId());
        CompatHelper.logInfo("SC_PRELOAD",
            "PreloaderURLItem sourceId = : " + playerConfig.getSourceId() + ",groupId = : " + preloaderItem
                .getGroupId());
        CompatHelper.logDebug("hvl_preload_all_path",
            String.format(
                "addTask: key:%s, vid:%s, limit:%s, priority:%s",
                key,
                key,
                Integer.valueOf(size),
                Integer.valueOf(0)
            )
        );
        // Optionally marks the session's preload state with 1 before the task is queued.
        if (AbTestConfig.INSTANCE.markPreloadSession()) {
            SessionManager.getInstance().markPreloadState(playerConfig.getSourceId(), 1);
        }
        // The item is also recorded under the URI key after addTask; the provider's getKey records
        // a second entry under the candidate key.
        TTVideoEngine.addTask(preloaderItem);
        recordPreloadTask(playerConfig, size, key);
        return true;
    }

    /**
     * Queues a cold-boot URL task from the config's precomputed URL info. Only a String url is
     * used; any other url type leaves succeed unchanged. The stored bitrate model carries the
     * bitrate value from the meta, or 0 when there is no meta.
     */
    private boolean addColdBootTask(PlayerConfig playerConfig, ResourceScene resourceScene, boolean succeed,
        String id, int size) {
        PlayUrlInfo info = config.getColdBootUrlInfo(playerConfig);
        if (info != null && info.url != null) {
            String key = info.key;
            SessionManager.getInstance().putPreloadUrlInfo(key, info.bitRateModel);

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(id)) {
                recordKeySource(key, id);
            }
            String url = info.url instanceof String ? (String) info.url : null;
            if (!TextUtils.isEmpty(url)) {
                TTVideoEngine.addTask(
                    key, key, new String[] {url},
                    size,
                    getCacheDirPath(resourceScene.getVideoConfig())
                );
                CompatHelper.logInfo("ColdBootVideo-Preload", "start preload：" + url);
                recordPreloadTask(playerConfig, size, key);
                if (!TextUtils.isEmpty(playerConfig.getSourceId())) {
                    BitRateModel model = new BitRateModel();
                    BitrateMeta meta = info.bitrateMeta;
                    model.setBitRate(meta != null
                        ? meta.getBitrateValue()
                        : 0);
                    SessionManager.getInstance().putPreloadBitRate(playerConfig.getSourceId(), model);
                }
                succeed = true;
            }
        }
        return succeed;
    }

    /**
     * Sets the engine's default ABR algorithm only when ABR is enabled in the config.
     */
    private void applyDefaultAbr() {
        if (config.isAbrEnabled()) {
            TTVideoEngine.setDefaultABRAlgorithm(config.getExperiment().getDefaultAbrAlgorithm());
        }
    }

    private void reportCdnHost(String info) {
        if (!TextUtils.isEmpty(info) && (config.getCdnHostReporter() != null)) {
            String[] infoArray = info.split(",");
            if (infoArray == null || infoArray.length < 4) {
                return;
            }
            String encoded = infoArray[3];
            if (TextUtils.isEmpty(infoArray[2]) || TextUtils.isEmpty(encoded)) {
                return;
            }
            String originUrl = URLDecoder.decode(infoArray[2]);
            if (TextUtils.isEmpty(originUrl))
                return;
            // The "http" prefix test also matches "https", so the second test never adds a case.
            if (originUrl.startsWith("http") || originUrl.startsWith("https")) {
                String host = "";
                try {
                    host = new URI(originUrl).getHost();
                    if (host != null && host.startsWith("www")) {
                        host = host.substring(4);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(host)) {
                    return;
                }
                if (config.getCdnHostReporter() != null) {
                    config.getCdnHostReporter().report(host, encoded);
                }
            }
        }
    }

    /**
     * Replaces a missing resolution unless the preferSelectedResolution flag keeps a non-null
     * choice. Under preload v3, a null or undefined resolution becomes the resolution that already
     * has the most cache, and that info's field 18 is copied into the request params. Otherwise
     * the best resolution is looked up from the cached resolution list. A defined resolution
     * passes through unchanged.
     */
    private Resolution chooseBestResolution(VideoModel videoModel, Resolution resolution,
        Map<Integer, String> requestParams) {
        if (!AbTestConfig.INSTANCE.preferSelectedResolution() || resolution == null) {
            if (AbTestConfig.isPreloadV3()) {
                if (resolution == null || resolution == Resolution.Undefine) {
                    // pick the resolution that already has the most cache
                    VideoInfo maxCacheResolutionInfo = TTVideoEngine.findMaxCacheInfo(
                        videoModel,
                        VideoRef.TYPE_VIDEO);
                    if (maxCacheResolutionInfo != null && maxCacheResolutionInfo.getResolution() != null) {
                        resolution = maxCacheResolutionInfo.getResolution();
                    }
                    String externFields = null;
                    if (maxCacheResolutionInfo != null) {
                        externFields = maxCacheResolutionInfo.getValueStr(18);
                    }
                    if (!TextUtils.isEmpty(externFields)) {
                        requestParams.put(18, externFields);
                    }
                }
            } else if (resolution == null || resolution == Resolution.Undefine) {
                resolution = TTVideoEngine.findBestResolution(
                    videoModel,
                    VideoModelCache.INSTANCE.getResolutions(),
                    1);
            }
        }
        return resolution;
    }

    /**
     * Builds "<deviceId>_<feedBornTime>_<sourceId>" as the IO task trace id for resource type 1.
     */
    private String genTraceIdWithBornTime(PlayerConfig playerConfig) {
        String traceId = PlayerConfigHolder.getInstance().getConfig().getAppInfo().getDeviceId() + "_"
                + String.valueOf(playerConfig.getFeedBornTime()) + "_" + playerConfig.getSourceId();
        CompatHelper.logDebug("SC_PRELOAD", "genTraceId with feed_born_time, traceId = " + traceId);
        return traceId;
    }

    /**
     * Same shape as genTraceIdWithBornTime, but the caller supplies the born-time text and the
     * final key (the cla key).
     */
    private String genTraceId(String bornTime, String key) {
        String traceId = PlayerConfigHolder.getInstance().getConfig().getAppInfo().getDeviceId() + "_" + bornTime + "_" + key;
        CompatHelper.logDebug("SC_PRELOAD", "genTraceId with feed_born_time, traceId = " + traceId);
        return traceId;
    }

    /**
     * Maps every configured cache directory with a positive size, in megabytes, to its path,
     * creating the directory. When an older location exists at a different path, it is either
     * deleted or registered with the same size so the loader keeps finding cache already written
     * there.
     */
    private Map<String, Long> collectCacheDirSizes() {
        Map<String, Long> map = new HashMap<>();
        for (VideoConfig videoConfig : VideoConfig.values()) {
            long size = getCacheDirSize(videoConfig);
            if (!TextUtils.isEmpty(videoConfig.getDirName()) && size > 0L) {
                String dirPath = getCacheDirPath(videoConfig);
                map.put(dirPath, size);
                String oldDirPath = getExistingCacheDirPath(videoConfig);
                if (!TextUtils.isEmpty(oldDirPath) && !oldDirPath.equals(dirPath)) {
                    if (CacheRootPathHelper.shouldRemoveOldCache(videoConfig)) {
                        CompatHelper.logDebug("getCacheDirPath", "remove old cache, old dir = " + oldDirPath);
                        CacheDirCleaner.deleteDir(oldDirPath);
                    } else {
                        CompatHelper.logDebug("getCacheDirPath", "make sure mdl can find old cache, old dir = " + oldDirPath);
                        map.put(oldDirPath, size);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Turns the directory map into parallel arrays for the data loader, converting megabytes to
     * bytes: 200 becomes 209,715,200. Iteration order is arbitrary, but both arrays are filled in
     * the same pass so indexes stay aligned. An empty map returns null and leaves cacheDirSizes
     * unchanged.
     */
    @Nullable
    private Pair<String[], long[]> getCacheDirInfoArray() {
        Map<String, Long> map = collectCacheDirSizes();
        if (map.size() <= 0) {
            return null;
        }
        cacheDirSizes = map;
        String[] dirs = new String[map.size()];
        long[] sizes = new long[map.size()];
        int index = 0;
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            dirs[index] = entry.getKey();
            sizes[index] = entry.getValue().longValue() * 1048576L;
            CompatHelper.logDebug("getCacheDirInfoArray", "dir = " + dirs[index] + " ; size = " + sizes[index]);
            index++;
        }
        return new Pair<>(dirs, sizes);
    }

    /**
     * Returns the experiment's size for this directory name when it is positive, else the config's
     * default. A config without a directory name gives -1, which collectCacheDirSizes then
     * excludes.
     */
    private long getCacheDirSize(VideoConfig videoConfig) {
        if (videoConfig != null && !TextUtils.isEmpty(videoConfig.getDirName())) {
            Long size = (Long) config.getExperiment().getCacheSizeMap().get(videoConfig.getDirName());
            if (size != null && size > 0L) {
                return size;
            }
            return videoConfig.getDefaultCacheSize();
        }
        return -1L;
    }

    /**
     * Creates the loader's root directory under the default cache dir and returns its absolute
     * path. It returns null when the default dir is unavailable, and isRunning then skips all
     * engine setup.
     */
    private String ensureCacheDir() {
        String mkvRoot = CacheDirProvider.getDefaultDir();
        if (mkvRoot == null) {
            return null;
        }
        File dir = new PolarisFileWrapper(mkvRoot, cacheDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheDir = dir;
        return dir.getAbsolutePath();
    }

    /**
     * Falls back to the last known positive speed when the controller reports zero or less; for
     * example a reading of 0 with 5000 stored returns 5000. The result is stored back even when it
     * is not positive.
     */
    private int getCurrentNetworkSpeed() {
        int speed = config.getSpeedController().getNetworkSpeed();
        if (speed <= 0.0) {
            if (lastNetworkSpeed > 0) {
                speed = lastNetworkSpeed;
            }
        }
        lastNetworkSpeed = speed;
        return speed;
    }

    /**
     * Memoised source selection for video-model configs only, run with scene 2, the cache turned
     * off, and async decided by experiment. Non-video-model configs, a missing selector or a null
     * result return null. Results for configs without a source id are returned but not memoised.
     */
    private PlayResult getOrFetchSourceInfo(PlayerConfig playerConfig) {
        if (config != null && playerConfig != null) {
            if (!TextUtils.isEmpty(playerConfig.getSourceId())) {
                PlayResult cached = sourceInfoById.get(playerConfig.getSourceId());
                if (cached != null) {
                    return cached;
                }
            }
            BitrateSelector selector = config.getBitrateSelector();
            if (selector == null) {
                return null;
            }
            if (!playerConfig.isVideoModelSource()) {
                return null;
            }
            PlayRequest request = new PlayRequest();
            request.setPlayerConfig(playerConfig);
            request.setVideoModel(new VideoModelImpl(CacheRootPathHelper.getVideoModel(playerConfig)));
            request.setPlayerType(PlayerSettings.PlayerType.TT);
            request.setUseCache(false);
            request.setAsync(AbTestConfig.useAsyncFetcher());
            request.setScene(2);
            PlayResult result = selector.selectSource(request);
            if (result == null) {
                return null;
            }
            if (!TextUtils.isEmpty(playerConfig.getSourceId())) {
                sourceInfoById.put(playerConfig.getSourceId(), result);
            }
            return result;
        }
        return null;
    }

    /**
     * Returns the app's files dir path and memoises it. Under the external-files experiment, debug
     * builds and one test channel use the external files dir instead. A null external dir falls
     * back to internal storage, and a null context returns null without memoising.
     */
    @Nullable
    private String getFilesDirPath() {
        if (!TextUtils.isEmpty(filesDirPath)) {
            return filesDirPath;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        File file = context.getFilesDir();
        if (AbTestConfig.INSTANCE.useExternalFilesDir()) {
            if (AppContextHolder.getConfig().isDebug()) {
                file = context.getExternalFilesDir(null);
            }
            if (TextUtils.equals("playback_simulator_test", AppContextHolder.getConfig().getChannel())) {
                file = context.getExternalFilesDir(null);
            }
        }
        if (file == null) {
            file = context.getFilesDir();
        }
        if (file == null) {
            return null;
        }
        filesDirPath = file.getAbsolutePath();
        return filesDirPath;
    }

    /**
     * Cached bytes for a key, checked in order: the stored progress Response; the quick size query
     * when enabled; then a full file-info lookup, which uses a timeout on the main thread. An
     * empty key gives 0, and a missing info also gives 0.
     */
    private long getCacheFileSize2(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        AbTestConfig abTest = AbTestConfig.INSTANCE;
        if (abTest.useProgressCache() || config.getExperiment().useProgressCache()) {
            Response response = progressByKey.get(key);
            if (response != null) {
                return response.getCacheSize();
            } else if (abTest.onlyProgressCache()) {
                return 0;
            }
        }

        if (abTest.useQuickCacheSize() || config.getExperiment().useQuickCacheSize()) {
            return DataLoaderHelper.getDataLoader().tryQuickGetCacheFileSize(key);
        }

        DataLoaderHelper.DataLoaderCacheFileInfo fileInfo;
        if (abTest.useCacheInfoTimeout() && isOnMainThreadForLoad()) {
            fileInfo =
                    DataLoaderHelper.getDataLoader()
                            .cacheFileInfoByTimeOut(key, abTest.getCacheInfoTimeoutMs(),
                                    TimeUnit.MILLISECONDS);
        } else {
            fileInfo = DataLoaderHelper.getDataLoader().cacheFileInfo(key);
        }

        return (int) ((fileInfo != null ?
                fileInfo.mCacheSizeFromZero :
                0));
    }

    /**
     * DASH configs sum the cached sizes of the video and audio file hashes when either hash is
     * present. Otherwise the model stored under the DASH key by the video-model paths is measured
     * with the v3 or older cache calculation, and an unknown key gives 0.
     */
    private long getPreloadedSize2(PlayerConfig item) {
        // fallback dash: count both audio and video cache
        if (item.isDash()) {
            BitRateModel bitRate = item.getVideoBitRate();
            SimAudioBitrate audioBitRate = item.getAudioBitRate();
            String videoKey = bitRate != null && bitRate.getUrlModel() != null ? bitRate.getUrlModel().getFileHash() : "";
            String audioKey = "";
            if (audioBitRate != null && audioBitRate.getAudioMeta() != null) {
                audioKey = audioBitRate.getAudioMeta().getFileHash();
            }
            if (!TextUtils.isEmpty(videoKey) || !TextUtils.isEmpty(audioKey)) {
                return (int) (getCacheFileSizeByKey(videoKey) + getCacheFileSizeByKey(audioKey));
            }
        }
        VideoModelCache cache = VideoModelCache.INSTANCE;
        VideoModel model = cache.get(item.getDashKey());
        if (AbTestConfig.isPreloadV3()) {
            return model != null ? (int) cache.getCachedSizeV3(model) : 0L;
        }
        return model != null ? (int) cache.getCachedSize(model) : 0L;
    }

    /**
     * Like getCacheFileSize2 but without the quick or timeout lookups: the progress Response
     * first, then the data loader's plain cache size. An empty key gives 0.
     */
    private long getCacheFileSizeByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (AbTestConfig.INSTANCE.useProgressCache()
            || config.getExperiment().useProgressCache()) {
            Response response = progressByKey.get(key);
            if (response != null) {
                return response.getCacheSize();
            } else if (AbTestConfig.INSTANCE.onlyProgressCache()) {
                return 0;
            }
        }
        return DataLoaderHelper.getDataLoader().getCacheFileSize(key);
    }

    /**
     * Looks for a directory without creating it. For root type 1 this checks under the default
     * cache dir, the other choice from getCacheDirPath. In check-only mode it just reports whether
     * a directory exists. Otherwise it deletes any plain file occupying the path and returns null.
     */
    @Nullable
    private String getExistingCacheDirPath(VideoConfig videoConfig) {
        if (videoConfig != null && !TextUtils.isEmpty(videoConfig.getDirName())) {
            String topDir = CacheRootPathHelper.getRootPathType(videoConfig) == 1 ? CacheDirProvider.getDefaultDir() : getFilesDirPath();
            File dirFile = new PolarisFileWrapper(topDir, videoConfig.getDirName());
            if (AbTestConfig.isCacheDirCheckOnly()) {
                if (!dirFile.exists()) {
                    return null;
                }
                if (dirFile.isDirectory()) {
                    return dirFile.getAbsolutePath();
                }
                return null;
            }
            if (!dirFile.isDirectory()) {
                dirFile.delete();
            }
            if (!dirFile.exists()) {
                return null;
            }
            return dirFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Memoised URL selection keyed by source id. A candidate is returned only when the config has
     * a source id, so a successful selection for a config without one still yields null.
     */
    @Nullable
    private BitrateCandidate getOrFetchCacheInfo(PlayerConfig playerConfig) {
        if (config != null && playerConfig != null) {
            if (!TextUtils.isEmpty(playerConfig.getSourceId())) {
                BitrateCandidate cached = cacheInfoByKey.get(playerConfig.getSourceId());
                if (cached != null) {
                    return cached;
                }
            }
            BitrateSelector selector = config.getBitrateSelector();
            if (selector == null) {
                return null;
            }
            BitrateCandidate candidate = selector.selectUrl(playerConfig, Config.getInstance().getPlayerType(), false);
            if (candidate != null && !TextUtils.isEmpty(playerConfig.getSourceId())) {
                cacheInfoByKey.put(playerConfig.getSourceId(), candidate);
                return candidate;
            }
        }
        return null;
    }

    /**
     * Registers the cache directories and their byte limits with the data loader, then protects
     * every registered directory whose path ends with a configured suffix from clearing. A
     * directory matching two suffixes is listed twice. Failures are printed and leave the loader
     * without directory limits.
     */
    private void initCacheDirs() {
        try {
            Pair<String[], long[]> pair = getCacheDirInfoArray();
            if (pair == null) {
                return;
            }
            DataLoaderHelper.getDataLoader().setCacheInfoLists(pair.first, pair.second);
            List protectConfig = AbTestConfig.INSTANCE.getProtectCacheDirConfig().getConfig();
            if (protectConfig != null && !protectConfig.isEmpty()) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < protectConfig.size(); i++) {
                    String suffix = (String) protectConfig.get(i);
                    if (!TextUtils.isEmpty(suffix)) {
                        for (String dir : pair.first) {
                            if (!TextUtils.isEmpty(dir) && dir.endsWith(suffix)) {
                                list.add(dir);
                            }
                        }
                    }
                }
                String[] protectDirs = list.toArray(new String[list.size()]);
                for (int i = 0; i < protectDirs.length; i++) {
                    CompatHelper.logDebug("protectCacheDir",
                            "config dir = " + protectConfig + " ; result protect dir = " + protectDirs[i]);
                }
                DataLoaderHelper.getDataLoader().setProtectCacheDirsAvoidClear(protectDirs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDataFreeMode(boolean enable) {
        CompatHelper.logDebug("free_mode", "EnginePreloader setDataFreeMode Enable:" + enable);
        TTVideoEngine.setDataFreeMode(enable);
    }

    // whether this item has any cache
    @Override
    public boolean canPreload(PlayerConfig playerConfig) {
        // Before any check, a missing selected bitrate and missing DASH video or audio bitrates
        // may be filled in on the config itself, so this query mutates its argument.
        if (playerConfig == null) {
            return false;
        }
        if (playerConfig.getSelectedBitRate() == null) {
            AbTestConfig abTest = AbTestConfig.INSTANCE;
            if (abTest.fillBitRateBeforeCacheCheck()
                    && (!playerConfig.isVideoModelSource() || !abTest.skipVideoModelBitRateFill())) {
                BitrateCandidate cacheInfo1 = getOrFetchCacheInfo(playerConfig);
                if (playerConfig.getSelectedBitRate() == null && cacheInfo1 != null) {
                    IBitRate bitRate = cacheInfo1.bitRate;
                    if (bitRate != null) {
                        playerConfig.setSelectedBitRate(bitRate);
                    }
                }
            }
        }
        if ((playerConfig.getVideoBitRate() == null || playerConfig.getAudioBitRate() == null)
                && playerConfig.isDash() && AbTestConfig.INSTANCE.fillBitRateBeforeCacheCheck()) {
            PlayResult sourceInfo = getOrFetchSourceInfo(playerConfig);
            if (sourceInfo != null) {
                if (playerConfig.getVideoBitRate() == null) {
                    playerConfig.setVideoBitRate(sourceInfo.videoBitRate);
                }
                if (playerConfig.getAudioBitRate() == null) {
                    playerConfig.setAudioBitRate(sourceInfo.audioBitRate);
                }
            }
        }
        String key = playerConfig.getCacheKey();
        // fallback dash uses its own logic
        if (!TextUtils.isEmpty(playerConfig.getDashKey())) {
            return getPreloadedSize2(playerConfig) > 0;
        }

        AbTestConfig abTest = AbTestConfig.INSTANCE;
        // The quick-size experiment also enables this progress shortcut, and an empty key then
        // answers false before any loader query.
        if (abTest.useProgressCache() || config.getExperiment().useProgressCache() || config.getExperiment().useQuickCacheSize()) {
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            Response response = progressByKey.get(key);
            if (response != null) {
                return response.getCacheSize() > 0;
            } else if (abTest.onlyProgressCache()) {
                return false;
            }
        }

        if (abTest.useQuickCacheSize()) {
            return getCacheFileSize2(key) > 0;
        }

        DataLoaderHelper.DataLoaderCacheFileInfo fileInfo;
        if (abTest.useCacheInfoTimeout() && isOnMainThreadForLoad()) {
            fileInfo =
                DataLoaderHelper.getDataLoader()
                    .cacheFileInfoByTimeOut(key, abTest.getCacheInfoTimeoutMs(),
                        TimeUnit.MILLISECONDS);
        } else {
            fileInfo = DataLoaderHelper.getDataLoader().cacheFileInfo(key);
        }

        // Any existing file-info entry counts as having cache, even one reporting zero cached
        // bytes; only a missing entry gives false.
        return fileInfo != null;
    }

    @Override
    public void cancelAll() {
        if (AbTestConfig.isCancelAllDisabled())
            return;
        CompatHelper.logDebug("EnginePreloader", "cancelAll");
        DataLoaderHelper.getDataLoader().cancelAllTasks();
        cancelAllPreloads();
    }

    /**
     * True when the cached bytes reach the limit or the item is fully cached. getPreloadedSize
     * measures the DASH key or cache key, and isCached may fill in missing bitrates on the config.
     */
    @Override
    public boolean isPreloaded(PlayerConfig playerConfig, int limit) {
        if (playerConfig == null) {
            return false;
        }
        return getPreloadedSize(playerConfig) >= limit || isCached(playerConfig);
    }

    @Override
    public List<PreloadItem> getPreloadTasks(PlayerConfig info) {
        // Prefers the DASH key so video-model preloads find the CDN logs stored under their video
        // id. The stored list is copied, so callers can modify the result.
        String key = TextUtils.isEmpty(info.getDashKey()) ? info.getCacheKey() : info.getDashKey();
        List<PreloadItem> list = null;
        List<PreloadItem> tmp = cdnLogsByKey.get(key);
        if (tmp != null) {
            list = new ArrayList<>(tmp);
        }

        // only in debug: drain the cdn logs held by the data loader
        if (!AppContextHolder.getConfig().isDebug() && !config.getExperiment().isCdnLogDebugEnabled()) {
            return list;
        }

        // Drains the data loader's CDN logs for the key until it returns null. The drained entries
        // are only added to the returned copy and are not stored back into cdnLogsByKey.
        while (true) {
            JSONObject jsonObject = DataLoaderHelper.getDataLoader().getCDNLog(key);
            CompatHelper.logDebug("EnginePreloader", "getRequestInfoList getCDNLog loop :" + jsonObject);
            if (jsonObject != null) {
                CdnLogInfo cdnLogInfo = JsonUtils.fromJson(jsonObject.toString(), CdnLogInfo.class);
                cdnLogInfo.type = 1;
                PreloadItem item = new PreloadItem(cdnLogInfo);
                if (list != null) {
                    list.add(item);
                } else {
                    list = new ArrayList<>();
                    list.add(item);
                }
            } else {
                break;
            }
        }
        return list;
    }

    // size is in MB
    @Override
    public boolean tryPreload(PlayerConfig playerConfig, int size,
        ResourceScene resourceScene, IPreloadManager.PreloadParams preloadParams) {
        // Returns false before init has finished. A size of -1 or 0 becomes defaultPreloadSize
        // when that is positive: size 0 with a default of 500 gives 500, while size -1 with a
        // default of 0 stays -1.
        logDebug("preload id:" + playerConfig.getSourceId() + ", size:" + size + ", key:" + playerConfig.getCacheKey());
        boolean succeed = false;
        if (!initialized) {
            return succeed;
        }
        String id = playerConfig.getSourceId();
        SimRadar.traceGroup("VIDEO@" + id).mark("preload");
        int limit = size;
        if ((size == -1 || size == 0) && defaultPreloadSize > 0) {
            limit = defaultPreloadSize;
        }
        boolean newSession = false;
        // Reuses the preload session for this source id, or creates one and remembers it is new so
        // its speed is recorded below.
        PreloadSessionManager.PreloadSession session = PreloadSessionManager.getInstance().getSession(playerConfig.getSourceId());
        if (session == null) {
            session = PreloadSessionManager.getInstance().createSession(playerConfig.getSourceId());
            newSession = true;
        }
        int bandwidth = getCurrentNetworkSpeed();
        // Routes by source type: cold-boot URL configs, cold-boot video models, regular URL
        // configs, or regular video models. The video-model paths never set succeed, so they
        // return false even when a task was queued.
        if (playerConfig.isColdBoot()) {
            if (!playerConfig.isVideoModelSource()) {
                succeed = addColdBootTask(playerConfig, resourceScene, false, id, limit);
            } else {
                addVideoModelTask(playerConfig, size, id);
            }
        } else if (!playerConfig.isVideoModelSource()) {
            succeed = addUrlPreloadTask(playerConfig, resourceScene, preloadParams, false, id, limit, session, newSession);
        } else {
            addVideoModelTaskV2(playerConfig, size, id);
        }
        // Stamps the session with the bandwidth measured before the task was added, but only for a
        // new session or when nothing is cached yet.
        if (session != null && (getPreloadedSize(playerConfig) <= 0 || newSession)) {
            session.speed = bandwidth;
        }
        return succeed;
    }

    @Override
    public int getMaxCount() {
        // Returns the data loader's current preload task count, narrowed to int.
        return (int) DataLoaderHelper.getDataLoader().getPreloadTaskCount();
    }

    @Override
    public String getProxyUrl(PlayerConfig playerConfig, String key, String[] urls) {
        CompatHelper.logInfo("EnginePreloader",
                "proxyUrl sourceId = : " + playerConfig.getSourceId() + ", vid = : " + playerConfig.getVid() + ", subTag = : " + playerConfig.getSubTag());
        if (AbTestConfig.useIoPrepare()) {
            String ioUrl = prepareIoTask(playerConfig, key, urls);
            if (Logger2.enabled) {
                Logger2.debug("EnginePreloader", "ioPrepare url " + ioUrl);
            }
            if (!TextUtils.isEmpty(ioUrl)) {
                return ioUrl;
            }
        }
        AbTestConfig abTest = AbTestConfig.INSTANCE;
        if (abTest.useSubtagCachePath() && !TextUtils.isEmpty(playerConfig.getSubTag()) && !SubtagCacheRegistry.isDisabled()) {
            String subTag = playerConfig.getSubTag();
            VideoConfig videoConfig = SubtagCacheRegistry.getVideoConfig(subTag);
            if (videoConfig != null) {
                String customPath = getCacheDirPath(videoConfig);
                if (!TextUtils.isEmpty(customPath)) {
                    CompatHelper.logInfo("EnginePreloader",
                            "proxyUrl , sourceId = : " + playerConfig.getSourceId() + ", vid = : " + playerConfig.getVid() + ", subtag = " + subTag
                            + ", custom path = : " + customPath);
                    return DataLoaderHelper.getDataLoader().proxyUrl(key, playerConfig.getSourceId(), urls, null, null, customPath);
                }
            }
        }
        // When enabled, a call made while another thread initialises waits up to 2 seconds for it.
        // A call made before any init runs the whole isRunning setup synchronously on the caller's
        // thread.
        if (abTest.waitInitForProxyUrl()) {
            if (initializing) {
                try {
                    CompatHelper.logDebug("EnginePreloader", "proxyUrl wait for checkInit() complete.");
                    CompatHelper.logDebug("EnginePreloader",
                            String.format("proxyUrl wait for checkInit() complete, success:%s",
                            Boolean.valueOf(checkInitLatch.await(2000L, TimeUnit.MILLISECONDS))));
                } catch (InterruptedException e) {
                    CompatHelper.logWarn("EnginePreloader", "proxyUrl wait come across InterruptedException.");
                    e.printStackTrace();
                }
            } else if (initialized) {
                CompatHelper.logDebug("EnginePreloader", "proxyUrl direct exec.");
            } else {
                CompatHelper.logDebug("EnginePreloader", "proxyUrl call checkInit.");
                isRunning();
            }
        }
        String videoPath = playerConfig.getMdlVideoPath();
        if (TextUtils.isEmpty(videoPath)) {
            CompatHelper.logDebug("SimDownloader", "normal proxyUrl");
            return DataLoaderHelper.getDataLoader().getDataLoaderUrl(key, playerConfig.getSourceId(), urls, null, null);
        }
        // A config with an MDL video path is proxied into that file's parent directory under task
        // scene 1, keyed by the given key and the source id as raw key.
        DataLoaderHelper.MDLProxyUrlItem item = new DataLoaderHelper.MDLProxyUrlItem();
        item.key = key;
        item.rawKey = playerConfig.getSourceId();
        item.urls = urls;
        String filePath = item.filePath = new PolarisFileWrapper(videoPath).getParent();
        item.taskScene = 1;
        CompatHelper.logDebug("SimDownloader",
                String.format("downloader proxyUrl: aid:%s, fileKey:%s, filePath:%s", item.rawKey, item.key, filePath));
        return DataLoaderHelper.getDataLoader().proxyUrl(item);
    }

    @Override
    public long getCacheSize(BitRateModel bitRate, boolean videoHash) {
        if (videoHash) {
            SimUrlModel urlModel = bitRate.getUrlModel();
            long size = 0L;
            if (urlModel != null && !TextUtils.isEmpty(bitRate.getUrlModel().getFileHash())) {
                DataLoaderHelper.DataLoaderCacheFileInfo fileInfo =
                        DataLoaderHelper.getDataLoader().cacheFileInfo(bitRate.getUrlModel().getFileHash());
                if (fileInfo != null) {
                    size = fileInfo.mMediaSize;
                }
            }
            return size;
        }
        return getLoadedBytes(bitRate.getUrlKey());
    }

    @Override
    public long getSizeByKey(String urlKey, String cacheDir) {
        if (!TextUtils.isEmpty(urlKey) && !TextUtils.isEmpty(cacheDir)) {
            CompatHelper.logDebug("EnginePreloader",
                "getCacheSizeByCustomPath" + " urlkey " + urlKey + " , dirPath " + cacheDir);
            return DataLoaderHelper.getDataLoader().getCacheSizeByKeyAndDirPath(urlKey, cacheDir);
        }
        return -1;
    }

    @Override
    public boolean isEnabled3() {
        // Runs init (a no-op if it is already done or under way), reports app info, then waits up
        // to 3 seconds for the loader's start-complete callback. An interrupt returns false.
        isRunning();
        release();
        try {
            return startLatch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }

    // whether the item is fully cached
    @Override
    public boolean isCached(PlayerConfig playerConfig) {
        // Like canPreload, this may fill in missing bitrates on the config before checking, so the
        // query mutates its argument.
        if (playerConfig == null) {
            return false;
        }
        if (playerConfig.getSelectedBitRate() == null) {
            AbTestConfig abTest = AbTestConfig.INSTANCE;
            if (abTest.fillBitRateBeforeCacheCheck()
                    && (!playerConfig.isVideoModelSource() || !abTest.skipVideoModelBitRateFill())) {
                BitrateCandidate cacheInfo1 = getOrFetchCacheInfo(playerConfig);
                if (playerConfig.getSelectedBitRate() == null && cacheInfo1 != null) {
                    IBitRate bitRate = cacheInfo1.bitRate;
                    if (bitRate != null) {
                        playerConfig.setSelectedBitRate(bitRate);
                    }
                }
            }
        }
        if ((playerConfig.getVideoBitRate() == null || playerConfig.getAudioBitRate() == null)
                && playerConfig.isDash() && AbTestConfig.INSTANCE.fillBitRateBeforeCacheCheck()) {
            PlayResult sourceInfo = getOrFetchSourceInfo(playerConfig);
            if (sourceInfo != null) {
                if (playerConfig.getVideoBitRate() == null) {
                    playerConfig.setVideoBitRate(sourceInfo.videoBitRate);
                }

                if (playerConfig.getAudioBitRate() == null) {
                    playerConfig.setAudioBitRate(sourceInfo.audioBitRate);
                }
            }
        }
        // DASH items count as cached only when both their video and audio files are complete.
        if (playerConfig.isDash()) {
            return isAudioCached(playerConfig);
        }
        String key = playerConfig.getCacheKey();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (AbTestConfig.INSTANCE.useProgressCache()
            || config.getExperiment().useProgressCache()) {
            Response response = progressByKey.get(key);
            if (response != null) {
                return response.isComplete();
            } else if (AbTestConfig.INSTANCE.onlyProgressCache()) {
                return false;
            }
        }
        DataLoaderHelper.DataLoaderCacheFileInfo fileInfo = DataLoaderHelper.getDataLoader().cacheFileInfo(key);
        int cachedSize = (int) ((fileInfo != null ? fileInfo.mCacheSizeFromZero : 0));
        // Complete means bytes cached from offset zero equal the media size, with a missing info
        // treated as zero cached bytes.
        return cachedSize > 0 && cachedSize == fileInfo.mMediaSize;
    }

    @Override
    public long getDownloadedSize(BitRateModel br, boolean isvideoHash) {
        if (br == null) {
            return 0;
        }
        if (isvideoHash) {
            if (br.getUrlModel() != null && !TextUtils.isEmpty(br.getUrlModel().getFileHash())) {
                return getCacheFileSizeByKey(br.getUrlModel().getFileHash());
            } else {
                return 0;
            }
        } else {
            return getCachedBytes(br.getUrlKey());
        }
    }

    @Override
    public int getPreloadedSize(PlayerConfig item) {
        if (item == null) {
            return 0;
        }
        String key = item.getCacheKey();
        return (int) (!TextUtils.isEmpty(item.getDashKey()) ? getPreloadedSize2(item) : getCacheFileSize2(key));
    }

    @Override
    public boolean isRunning() {
        synchronized (this) {
            if (initialized || initializing) {
                return false;
            }
            initializing = true;
        }
        SimRadar.traceGroup("SimKitBGInit").span("EnginePreloaderInit").begin();
        SimRadar.keyScan("EnginePreloader", "checkInit-start");
        CompatHelper.logInfo("EnginePreloader", "checkInit: start");
        CompatHelper.logDebug("lazy_init_mdl", "EnginePreloader : checkInit !");
        initializing = true;
        // Every engine option below depends on a root directory. When it is missing, the try block
        // is skipped, initialized stays false, and a later call can try again.
        cacheRootPath = ensureCacheDir();
        AbTestConfig abTest = AbTestConfig.INSTANCE;
        if (abTest.muteEngineLogNotify()) {
            TTVideoEngineLog.setLogNotifyLevel(2, 0);
            TTVideoEngineLog.setLogNotifyLevel(1, 0);
        }
        if (!TextUtils.isEmpty(cacheRootPath)) {
            try {
                AVMDLLog.turnOn(1, config.getExperiment().getLogSwitch());
                int p2pApplied = config.getLibraryLoader().isP2pApplied() ? 1 : 0;
                int loaderType = config.getExperiment().getLoaderType();
                CompatHelper.logDebug("EnginePreloader", "p2p lib isapplied: " + p2pApplied + ", loadertype: " + loaderType);
                if (loaderType > 0) {
                    TTVideoEngine.setIntValue(5, loaderType);
                }
                useResourceProvider = config.getExperiment().isResourceProviderEnabled()
                        || AppContextHolder.getConfig().isDebug();

                int lastQueueCapacity = config.getExperiment().getQueueCapacity();
                // A positive experiment queue capacity that differs from the controller's is
                // pushed to it. The same value is injected into the bandwidth algorithm config
                // further down.
                if (config.getSpeedController().getQueueCapacity() != lastQueueCapacity && lastQueueCapacity > 0) {
                    config.getSpeedController().setQueueCapacity(lastQueueCapacity);
                    config.getSpeedController().resetQueueCapacity(lastQueueCapacity);
                }
                int mode = config.getExperiment().getMdlMode();
                int keyMode = config.getExperiment().getKeyMode();
                TTVideoEngine.setIntValue(31225, mode);
                TTVideoEngine.setIntValue(1705, keyMode);
                TTVideoEngine.setIntValue(30, config.getExperiment().getBackupSourceRetryMode());
                if (abTest.getAllLogMatchMode() == 1) {
                    TTVideoEngine.setIntValue(9018, 1);
                    TTVideoEngine.setStringValue(9020, "-499896,-5,-499973,-499897,-1094995529");
                }
                if (abTest.useGlobalNetworkMonitor()) {
                    TTVideoEngine.setIntValue(2027, 1);
                }
                int networkMonitorOption = abTest.getNetworkMonitorOption();
                if (networkMonitorOption > 0) {
                    TTVideoEngine.setIntValue(2028, networkMonitorOption);
                }
                int capacity = config.getExperiment().getCacheSizeMb();
                // Cache capacity in bytes: the experiment's megabytes, or 100 when that is not
                // positive, times 1,048,576. For example, 300 gives 314,572,800.
                TTVideoEngine.setIntValue(1, (int) (capacity > 0 ? capacity : 100L) * 1048576);
                TTVideoEngine.setIntValue(1005, config.getExperiment().getWorkerCount());
                TTVideoEngine.setIntValue(1006, config.getExperiment().getLowPriorityCount());
                TTVideoEngine.setIntValue(15, 0);
                TTVideoEngine.setIntValue(93, config.getExperiment().getHttpFileType());
                TTVideoEngine.setIntValue(94, config.getExperiment().getRefetchUrlCount());
                TTVideoEngine.setIntValue(3, config.getExperiment().getOpenTimeout());
                TTVideoEngine.setIntValue(1011, config.getExperiment().getRefetchInterval());
                TTVideoEngine.setIntValue(2, config.getExperiment().getRwTimeout());
                TTVideoEngine.setIntValue(11, config.getExperiment().getNetworkMonitorType());
                TTVideoEngine.setIntValue(80, config.getExperiment().getSubtrackHijack());
                TTVideoEngine.setIntValue(12, config.getExperiment().getEnableSubtrackHijack());
                TTVideoEngine.setIntValue(13, config.getExperiment().getSubtrackHijackMdlTimes());
                TTVideoEngine.setIntValue(14, config.getExperiment().getSubtrackHijackDelay());
                TTVideoEngine.setIntValue(90, config.getExperiment().getFastDnsDetect());
                TTVideoEngine.setIntValue(91, config.getExperiment().getFastDnsHijackDetect());
                TTVideoEngine.setIntValue(92, config.getExperiment().getShareConnectionHijackDetect());
                TTVideoEngine.setIntValue(1102, config.getExperiment().getIgnoreHijackThreadLimit());
                TTVideoEngine.setIntValue(1101, config.getExperiment().getLowIpPriority());
                TTVideoEngine.setIntValue(1103, config.getExperiment().getHijackRetry());
                TTVideoEngine.setIntValue(22, config.getExperiment().getConnectTimeout());
                TTVideoEngine.setIntValue(105, config.getExperiment().getHeadersRecvTimeout());
                TTVideoEngine.setIntValue(103, config.getExperiment().getSecLinkMode());
                TTVideoEngine.setIntValue(106, config.getExperiment().getQuicBoot());
                TTVideoEngine.setStringValue(108, config.getExperiment().getClientSecToken());
                TTVideoEngine.setStringValue(107, config.getExperiment().getDnsServerHost());
                TTVideoEngine.setIntValue(4, config.getExperiment().getMdlParams().soAdaptKernel);
                TTVideoEngine.setIntValue(1147, config.getExperiment().getMdlParams().enableOomAvoid);
                TTVideoEngine.setIntValue(1146, config.getExperiment().getMdlParams().oomCacheSize);
                // This string option is skipped in cache-dir check-only mode.
                if (!AbTestConfig.isCacheDirCheckOnly()) {
                    TTVideoEngine.setStringValue(122, config.getExperiment().getPlayTypeOption());
                }
                TTVideoEngine.setIntValue(1150, abTest.getMdl429Retry());
                TTVideoEngine.setIntValue(13000, abTest.getLastErrorCodeMaxSize());
                TTVideoEngine.setIntValue(13001, abTest.getByteWebSlowDown());
                TTVideoEngine.setIntValue(13002, abTest.getVcDelayMode());
                TTVideoEngine.setIntValue(13003, abTest.getRedirectCacheLimit());
                // Enabling the network-speed monitor also resets the shared ConfigFlagMapper
                // holder.
                if (AbTestConfig.isNetworkSpeedMonitorEnabled()) {
                    TTVideoEngine.setIntValue(13004, 1);
                    ConfigFlagMapperHolder.reset();
                }
                if (abTest.isStartupAlgorithmEnabled()) {
                    TTVideoEngine.setAlgorithmJson(31001, abTest.getStartupAlgorithmJson());
                }
                if (abTest.isPreloadAlgorithmEnabled()) {
                    TTVideoEngine.setAlgorithmJson(31004, abTest.getPreloadAlgorithmJson());
                }
                String bufferingStrategy = abTest.getBufferingStrategyJson();
                if (!TextUtils.isEmpty(bufferingStrategy)) {
                    TTVideoEngine.setAlgorithmJson(31021, bufferingStrategy);
                }
                if (!TextUtils.isEmpty(abTest.getPlayLoadStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31014, abTest.getPlayLoadStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getPreRenderStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31015, abTest.getPreRenderStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getSmartPreloadStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31016, abTest.getSmartPreloadStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getPreloadResourceStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31005, abTest.getPreloadResourceStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getBatteryStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31010, abTest.getBatteryStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getRangeStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31018, abTest.getRangeStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getStartupBufferStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31023, abTest.getStartupBufferStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getPlayBufferStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31024, abTest.getPlayBufferStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getSeekStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31025, abTest.getSeekStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getAbrStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31026, abTest.getAbrStrategyJson());
                }
                if (!TextUtils.isEmpty(abTest.getNetworkStrategyJson())) {
                    TTVideoEngine.setAlgorithmJson(31031, abTest.getNetworkStrategyJson());
                }
                TTVideoEngine.setIntValue(1009, config.getExperiment().getDataloaderAbr());
                TTVideoEngine.setIntValue(1010, config.getExperiment().getFetchVideoModelAbr());

                // Host-to-IP mode 1 enables the option and applies any host map passed to
                // setHeaders before init. From then on setHeaders applies maps directly, because
                // initialized becomes true.
                if (config.getExperiment().getHostToIpMode() == 1) {
                    TTVideoEngine.setIntValue(104, 1);
                    Map<String, String> backupIps = dnsBackupIpMap;
                    if (backupIps != null) {
                        applyDnsBackupIps(backupIps);
                    }
                } else {
                    TTVideoEngine.setIntValue(104, 0);
                }

                syncDataFreeMode();

                // MDL mode 1 replaces these four experiment values with fixed ones.
                TTVideoEngine.setIntValue(1001, mode == 1 ? 1 : config.getExperiment().getProxyServerMode());
                TTVideoEngine.setIntValue(1002, mode == 1 ? 2 : config.getExperiment().getProxyThreadCount());
                TTVideoEngine.setIntValue(101, mode == 1 ? 1 : config.getExperiment().getMiniCut());
                TTVideoEngine.setIntValue(100, mode == 1 ? 3 : config.getExperiment().getDirectBack());
                TTVideoEngine.setIntValue(1111, config.getExperiment().getCacheAccount());
                TTVideoEngine.setIntValue(1118, config.getExperiment().getStrictProxyUrl());
                ConfigFlagMapper flagMapper = ConfigFlagMapper.INSTANCE;
                TTVideoEngine.setIntValue(99, flagMapper.dnsType(config.getExperiment()));
                TTVideoEngine.setIntValue(96, flagMapper.backupDnsType(config.getExperiment()));
                TTVideoEngine.setIntValue(98, flagMapper.mainDnsParseType(config.getExperiment()));
                TTVideoEngine.setIntValue(97, flagMapper.backupDnsParseType(config.getExperiment()));
                TTVideoEngine.setIntValue(109, flagMapper.dnsRefreshInterval(config.getExperiment()));
                TTVideoEngine.setIntValue(1110, flagMapper.dnsExpiredTime(config.getExperiment()));
                TTVideoEngine.setIntValue(1108, flagMapper.dnsParallel(config.getExperiment()));
                TTVideoEngine.setTTDNSServerHost(config.getExperiment().getDnsServerHost());
                TTVideoEngine.setIntValue(1114, config.getExperiment().getNetMonitorEnabled());
                TTVideoEngine.setIntValue(1115, config.getExperiment().getNetMonitorInterval());
                TTVideoEngine.setIntValue(1116, config.getExperiment().getAccelDispatchHoldTime());
                NetUtils.setApplicationContext(AppContextHolder.getContext());
                if (config.getExperiment().getNetLibType() == 1) {
                    // The OkHttp client is shared only when the app's client really is an
                    // OkHttpClient; otherwise the engine keeps its own.
                    if (config.getNetClient().getOkHttpClient() instanceof OkHttpClient) {
                        TTVideoEngine.setOkhttpCliet((OkHttpClient) config.getNetClient().getOkHttpClient());
                    }
                }
                TTVideoEngine.setIntValue(1119, config.getExperiment().getInitSwitch());
                TTVideoEngine.setIntValue(1112, 2);
                TTVideoEngine.setIntValue(31, config.getExperiment().getNetLibType());
                TTVideoEngine.setIntValue(1127, config.getExperiment().getForceRefreshSubTrack());
                TTVideoEngine.setIntValue(1128, config.getExperiment().getRefreshSubTrackCount());
                TTVideoEngine.setIntValue(1130, config.getExperiment().getRotateBackupUrls());
                TTVideoEngine.setIntValue(1131, config.getExperiment().getMaxBackupSourceCount());
                TTVideoEngine.setIntValue(1129, config.getExperiment().getRetryPlayUrlMeanwhile());
                TTVideoEngine.setIntValue(21, config.getExperiment().getShowQualityDetail());
                TTVideoEngine.setIntValue(1137, config.getExperiment().getMdlParams().enableDnsPreserve);
                TTVideoEngine.setIntValue(1138, config.getExperiment().getMdlParams().enablePreconnect);
                TTVideoEngine.setIntValue(1139, config.getExperiment().getMdlParams().maxConnectCount);
                TTVideoEngine.setIntValue(1141, config.getExperiment().getMdlParams().dnsRequestMaxCount);
                TTVideoEngine.setIntValue(1140, config.getExperiment().getMdlParams().dnsRequestInterval);
                TTVideoEngine.setLongValue(1142, config.getExperiment().getMdlParams().dnsRequestExpired);
                TTVideoEngine.setIntValue(1117, config.isQuicHostWithoutHttps() ? 1 : 0);
                TTVideoEngine.setIntValue(1145, config.getExperiment().getMdlParams().enableBandwidthLimit);
                TTVideoEngine.setLongValue(1144, config.getExperiment().getMdlParams().hashKey);
                TTVideoEngine.setReportLogByEngine(config.getExperiment().getMdlParams().reportLogFrequency, AppContextHolder.getContext());
                TTVideoEngine.setIntValue(1148, config.getExperiment().getMdlParams().feedPreloadStrategyMode);

                Map strategyMap = config.getExperiment().getMdlParams().strategyMap;
                // Each strategy entry is applied only when it has the expected type, and for
                // strings only when non-empty, so malformed entries are skipped instead of
                // throwing.
                if (strategyMap != null) {
                    if (strategyMap.get("DATALOADER_KEY_STR_VDP_ABTEST_ID") instanceof String
                            && !TextUtils.isEmpty((String) strategyMap.get("DATALOADER_KEY_STR_VDP_ABTEST_ID"))) {
                        TTVideoEngine.setStringValue(1106,
                                (String) strategyMap.get("DATALOADER_KEY_STR_VDP_ABTEST_ID"));
                    }
                    if (strategyMap.get("DATALOADER_KEY_STR_VDP_ABGROUP_ID") instanceof String
                            && !TextUtils.isEmpty((String) strategyMap.get("DATALOADER_KEY_STR_VDP_ABGROUP_ID"))) {
                        TTVideoEngine.setStringValue(1107,
                                (String) strategyMap.get("DATALOADER_KEY_STR_VDP_ABGROUP_ID"));
                    }
                    if (strategyMap.get("DATALOADER_KEY_INT_ENABLE_EARLY_DATA") instanceof Integer) {
                        TTVideoEngine.setIntValue(1160,
                                (Integer) strategyMap.get("DATALOADER_KEY_INT_ENABLE_EARLY_DATA"));
                    }
                }
                TTVideoEngine.setLongValue(1152, config.getExperiment().getMdlParams().feedLastEt);
                TTVideoEngine.setLongValue(1153, config.getExperiment().getMdlParams().crtChangeValue);
                TTVideoEngine.setStringValue(9010, config.getExperiment().getMdlParams().speedPredictorSid);
                TTVideoEngine.setupSpeedPredictorInputType(config.getExperiment().getMdlParams().speedPredictorInputType);

                EnginePreloaderConfig enginePreloaderConfig = null;
                // A failing config getter falls back to a default EnginePreloaderConfig instead of
                // aborting init.
                try {
                    enginePreloaderConfig = config.getExperiment().getEnginePreloaderConfig();
                } catch (Throwable e) {
                }
                IAppConfig applicationConfig =
                        (IAppConfig) InjectedConfigManager.getConfig(IAppConfig.class);
                if (AbTestConfig.isEngineFloatOptionEnabled()) {
                    TTVideoEngine.setFloatValue(738, applicationConfig.getEngineFloatValue());
                }

                if (enginePreloaderConfig == null) {
                    enginePreloaderConfig = new EnginePreloaderConfig();
                }
                TTVideoEngine.setIntValue(7, mode == 1 ? 1 : enginePreloaderConfig.enableExternDns);
                TTVideoEngine.setIntValue(8, mode == 1 ? 1 : enginePreloaderConfig.enableSocketReuse);
                TTVideoEngine.setIntValue(9, enginePreloaderConfig.enableSocketIdleTimeout);
                TTVideoEngine.setStringValue(0, cacheRootPath);
                TTVideoEngine.setIntValue(1113, config.getExperiment().getAdaptVcloudMode() == 1 ? 1 : 0);
                int loaderEventEnabled = config.getExperiment().isLoaderEventEnabled() ? 1 : 0;
                TTVideoEngine.setIntValue(200, loaderEventEnabled);
                TTVideoEngine.setIntValue(1158, config.getExperiment().getCronetClientType());
                TTVideoEngine.setIntValue(1159, config.getExperiment().getQuicForVod());
                TTVideoEngine.setStringValue(1506, String.valueOf(AppContextHolder.getConfig().getAppId()));
                AVMDLDataLoader.initApplicationContext(AppContextHolder.getContext());
                DataLoaderHelper.getDataLoader().setIntValue(9017, 1);

                LazyInitManager lazy = LazyInitManager.INSTANCE;
                // Cache-directory registration is deferred to the lazy-init queue instead of
                // running here.
                lazy.addTask(StartupTasks.createCacheDirTask(() -> runInitCacheDirs()));

                // The data loader calls these methods on its own threads. Listener-facing work is
                // posted to the main thread, while tracking maps are updated directly on the
                // callback thread.
                TTVideoEngine.setDataLoaderListener(new DataLoaderListener() {

                    // Returns a mutable copy of the config's headers for the URL, or null when
                    // there are none.
                    private HashMap<String, String> headersFromConfig(String url) {
                        Map<String, String> customHeaders = config.getCustomHeaders(url);
                        if (customHeaders != null && !customHeaders.isEmpty()) {
                            CompatHelper.logDebug("EnginePreloader", "getCustomHttpHeaders: " + url + "  -> " + customHeaders.size());
                            return new HashMap<>(customHeaders);
                        }
                        CompatHelper.logDebug("EnginePreloader", "getCustomHttpHeaders: " + url + "  -> null");
                        return null;
                    }

                    private HashMap<String, String> headersFromNetClient(String url) {
                        // The restore-test flag suppresses headers entirely.
                        if (AbTestConfig.INSTANCE.isRestoreTest()) {
                            CompatHelper.logDebug("EnginePreloader", "getCustomHttpHeaders: " + url + "  -> null，" + " because restore test");
                            return null;
                        }

                        Map<String, String> customHeaders = config.getNetClient().getHeaders(url);
                        if (customHeaders != null && !customHeaders.isEmpty()) {
                            CompatHelper.logDebug("EnginePreloader", "getCustomHttpHeaders: " + url + "  -> " + customHeaders.size());
                            return new HashMap<>(customHeaders);
                        }
                        CompatHelper.logDebug("EnginePreloader", "getCustomHttpHeaders: " + url + "  -> null");
                        return null;
                    }

                    // Finds the key a task was tracked under. The reported key wins when it is
                    // tracked; otherwise the video id is used when it is tracked, as for
                    // video-model tasks recorded under the video id. For example, key "abc"
                    // untracked with video id "v1" tracked resolves to "v1"; if neither is
                    // tracked, the reported key is returned.
                    private String resolveKey(DataLoaderHelper.DataLoaderTaskProgressInfo info) {
                        String key = info.mKey;
                        return (key != null ? preloadingSizes.get(key) : null) == null
                                && info.mVideoId != null
                                && preloadingSizes.get(info.mVideoId) != null ? info.mVideoId : key;
                    }

                    // Runs on the main thread. Every live listener gets the finished load,
                    // preceded by a cache-hit note when the key is among the recent preloads and
                    // the flag is on, and followed by a skip note when the load carries an error.
                    private void dispatchLoadProgress(DataLoaderHelper.DataLoaderTaskLoadProgress.CacheInfo info) {
                        for (WeakReference<PreloadListener> i : listeners) {
                            PreloadListener listener = i.get();
                            if (listener != null) {
                                if (AbTestConfig.notifyCacheHit()) {
                                    PlayerConfig playerConfig = recentPreloads.get(info.mKey);
                                    if (playerConfig != null) {
                                        listener.onCacheHit(playerConfig.getSourceId(), info.mKey,
                                            info.mMediaSize, info.getCacheSize());
                                    }
                                }
                                listener.onPreloadFinish(info.mKey, info.mMediaSize,
                                    info.getCacheSize(), info.mLocalFilePath);
                                com.ss.ttvideoengine.utils.Error error = info.mError;
                                if (error != null) {
                                    listener.onPreloadSkip(info.mKey, info.mLocalFilePath, error.code,
                                        error.toString());
                                }
                            }
                        }
                    }

                    // Runs on the main thread. Each live listener gets start and bytes-loaded
                    // callbacks, and a progress event is posted to the data center once per
                    // listener.
                    private void dispatchTaskProgress(DataLoaderHelper.DataLoaderTaskProgressInfo info, long mediaSize,
                            long cacheSize) {
                        for (WeakReference<PreloadListener> i : listeners) {
                            PreloadListener listener = i.get();
                            if (listener != null) {
                                listener.onPreloadStart(info.mKey, mediaSize, cacheSize);
                                listener.onBytesLoaded(info.mKey, mediaSize, cacheSize, info.mLocalFilePath);
                                DataCenter2.getInstance().post("PreloaderCallback_PROGRESS",
                                        new ProgressEvent(info.mKey, mediaSize, cacheSize));
                            }
                        }
                    }

                    // Maps a tracked key back to the requesting config's source id, or null when
                    // the key is not pending.
                    private String resolveRequestId(String key1) {
                        if (key1 == null) {
                            return null;
                        }
                        PlayerConfig value = pendingPreloads.get(key1);
                        return value != null ? value.getSourceId() : null;
                    }

                    @Override
                    public String apiStringForFetchVideoModel(Map<String, String> params,
                            String vid, Resolution resolution) {
                        return null;
                    }

                    @Override
                    public String authStringForFetchVideoModel(String vid, Resolution resolution) {
                        return null;
                    }

                    @Override
                    public void dataLoaderError(String sessionId, int ret, com.ss.ttvideoengine.utils.Error error) {
                        if (AbTestConfig.reportErrorsToMonitor()) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject();
                            object.put("video_cache_error_code", error.code);
                            object.put("video_cache_msg",
                                    error.description.length() > 1500
                                    ? error.description.substring(0, 1500) : error.description);
                            VideoCacheErrorReporter.report(sessionId, error.code, object.toString());
                            AppContextHolder.getMonitor().monitorCommonLog("video_cache_error_report", object);
                            AppContextHolder.getEventReporter().onEvent("VIDEO_CACHE_LOG_ERROR_EVENT_KEY", object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public String getCheckSumInfo(String key) {
                        return SessionManager.getInstance().getCheckSumInfo(key);
                    }

                    @Override
                    public HashMap<String, String> getCustomHttpHeaders(String url) {
                        if (AbTestConfig.INSTANCE.useConfigHeaders()) {
                            return headersFromConfig(url);
                        }
                        return headersFromNetClient(url);
                    }

                    @Override
                    public boolean loadLibrary(String name) {
                        return config.getLibraryLoader().loadLibrary(name);
                    }

                    @Override
                    public void onLoadProgress(DataLoaderHelper.DataLoaderTaskLoadProgress info) {
                        if (info == null) {
                            return;
                        }
                        CompatHelper.logInfo("Mdl-Trace", ProgressFormatter.formatLoad(info));
                        CompatHelper.logInfo("EngineP-onLoadProgress",
                                "tmq_test_task mVideoId:" + info.mVideoId + "; taskType: " + info.mTaskType + "; cache size : " + info
                                        .getTotalCacheSize());

                        List<DataLoaderHelper.DataLoaderTaskLoadProgress.CacheInfo> infoList = info.mCacheInfos;
                        if (infoList != null && !infoList.isEmpty()) {
                            for (DataLoaderHelper.DataLoaderTaskLoadProgress.CacheInfo element : infoList) {
                                CacheStatsReporter.INSTANCE.update(element.mKey, element.mMediaSize, element.getCacheSize());
                            }
                            CompatHelper.logInfo("EngineP-onLoadProgress",
                                    "tmq_test_task mCacheInfos size :" + infoList.size());
                            DataLoaderHelper.DataLoaderTaskLoadProgress.CacheInfo first = infoList.get(0);
                            if (first != null) {
                                String firstKey = first.mKey;
                                long mediaSize = first.mMediaSize;
                                if (!TextUtils.isEmpty(firstKey)) {
                                    // The source id is the key's text before the first underscore:
                                    // "123_abc" gives "123", while a key without an underscore is
                                    // used whole.
                                    String[] split = firstKey.split("_");
                                    String sourceId = split != null && split.length > 1 ? split[0] : firstKey;
                                    VideoCacheManager.getInstance().onCacheProgress(sourceId, firstKey, mediaSize, info.getTotalCacheSize());
                                }
                                AppContextHolder.getMainHandler().post(() -> dispatchLoadProgress(first));
                            }
                        }
                    }

                    @Override
                    public void onLogInfo(int what, String logType, JSONObject log) {
                        DebugLogger.INSTANCE.log("EnginePreloader",
                                "onLogInfo what:" + what + ", logType:" + logType + ", log:" + log);
                        try {
                            String sessionId = config.getAppInfo().getSessionId();
                            if (log != null && !TextUtils.isEmpty(sessionId)) {
                                log.put("session_id", sessionId);
                            }
                            if (AppContextHolder.getLogUploader().isEnabled() && log != null) {
                                AppContextHolder.getLogUploader().upload(logType, log.toString());
                            }
                            config.getAppInfo().onLogInfo(AppContextHolder.getContext(), logType, log);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onLogInfoToMonitor(int what, String logType, JSONObject log) {
                        if (!AbTestConfig.reportErrorsToMonitor()) {
                            return;
                        }
                        AppContextHolder.getMonitor().monitorCommonLog(logType, log);
                    }

                    @Override
                    public void onMultiNetworkSwitch(String status, String callInfo) {
                    }

                    @Override
                    public void onNotify(int what, long code, long param, String info) {
                        DebugLogger.INSTANCE.log("EnginePreloader",
                                "onNotify what:" + what + ", code:" + code + ", param:" + param + ", info:" + info);
                        if (what == 30) {
                            AppContextHolder.getExecutor().submit(new Runnable() {
                                @Override
                                public void run() {
                                    reportCdnHost(info);
                                }
                            });
                        }
                        if (what == 2 && AbTestConfig.INSTANCE.isDownloadInfoEnabled()) {
                            DownloadInfoManager.getInstance().onDownloadInfo(code, param, info);
                            for (WeakReference<PreloadListener> i : listeners) {
                                PreloadListener listener = i.get();
                                if (listener != null) {
                                    listener.onProgress(code, param, info);
                                }
                            }
                        }
                        AppContextHolder.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                updateSpeedStats(what, code, param);
                                // Type 2's code and param are bytes and milliseconds, so they feed
                                // the speed controller; type 20 carries the start and end times of
                                // a speed sample.
                                if (what == 2) {
                                    updateInternetSpeed(code, param);
                                } else if (what == 20) {
                                    recordSpeedSample(code, param);
                                }
                            }
                        });
                    }

                    @Override
                    @Deprecated
                    public void onNotifyCDNLog(DataLoaderCDNLog log) {
                    }

                    @Override
                    public void onStartComplete() {
                        startLatch.countDown();
                        syncDataFreeMode();
                        if (AbTestConfig.INSTANCE.getVcDelayMode() > 0) {
                            updateVcDelay();
                        }
                    }

                    @Override
                    public void onTaskProgress(DataLoaderHelper.DataLoaderTaskProgressInfo info) {
                        if (info == null) {
                            return;
                        }
                        CompatHelper.logInfo("Mdl-Trace", ProgressFormatter.formatTask(info));
                        CacheStatsReporter.INSTANCE.update(info.mKey, info.mMediaSize, info.mCacheSizeFromZero);
                        StringBuilder debugBuilder = new StringBuilder();
                        debugBuilder.append("tmq_test_task onTaskProgress: ")
                                .append("type ").append(info.mTaskType)
                                .append(", key ").append(info.mKey)
                                .append(", videoId ").append(info.mVideoId)
                                .append(", resolution ").append(info.mResolution)
                                .append(", media size:").append(info.mMediaSize)
                                .append(", cacheSize:").append(info.mCacheSizeFromZero)
                                .append(", mLocalFilePath:").append(info.mLocalFilePath)
                                .append(", mDecryptionKey:").append(info.mDecryptionKey)
                                .append(", mUsingVideoInfo media info :")
                                .append(info.mUsingVideoInfo != null ? (Object) info.mUsingVideoInfo.toMediaInfo() : "null")
                                .append(", mUsingVideoInfo bash info :")
                                .append(info.mUsingVideoInfo != null ? (Object) info.mUsingVideoInfo.toBashJsonObject() : "null");
                        CompatHelper.logDebug("EnginePreloader", debugBuilder.toString());
                        String key = info.mKey;
                        long mediaSize = info.mMediaSize;
                        long cacheSize = info.mCacheSizeFromZero;
                        if (!TextUtils.isEmpty(key)) {
                            String[] split = key.split("_");
                            String sourceId = split != null && split.length > 1 ? split[0] : key;
                            VideoCacheManager.getInstance().onCacheProgress(sourceId, key, mediaSize, cacheSize);
                        }

                        // When no pending config matches, the resolved key itself is used as the
                        // request id in logs.
                        String key1 = resolveKey(info);
                        String requestId = resolveRequestId(key1);
                        if (TextUtils.isEmpty(requestId)) {
                            requestId = key1;
                        }
                        CompatHelper.logDebug("EnginePreloader",
                                "tmq_test_task onTaskProgress:" + requestId + ", " + key1 + ", media size:" + mediaSize + ", cacheSize:" + cacheSize);
                        if (key1 == null) {
                            return;
                        }
                        String key2 = info.mKey;
                        if (key2 == null) {
                            return;
                        }

                        // Duplicate suppression compares against the last stored sizes, so an
                        // identical repeat report neither settles a task nor reaches listeners.
                        if (skipDuplicateProgress) {
                            Response saved = progressByKey.get(key2);
                            if (saved != null && saved.getCacheSize() == cacheSize && saved.getMediaSize() == mediaSize) {
                                return;
                            }
                        }
                        CompatHelper.logDebug("EnginePreloader",
                                "execute taskProgress:" + requestId + ", " + key1 + ", media size:" + mediaSize + ", cacheSize:" + cacheSize);
                        progressByKey.put(key2, new Response(mediaSize, cacheSize));
                        Integer needPreloadSize = preloadingSizes.get(key1);
                        if (AppContextHolder.getConfig().isDebug()) {
                            CompatHelper.logDebug("EnginePreloader",
                                    "tmq_test_task onTaskProgress needPreloadSize: " + needPreloadSize
                                    + ", key: " + key1 + ", preloadingSizeCache: "
                                    + preloadingSizes.toString());
                        }
                        // A task settles on the first report for its tracked key. It is done when
                        // the media is fully cached or the cache reaches the requested size, and
                        // an error otherwise. For example, with 819,200 requested, 900,000 cached
                        // of 5,000,000 is done, while 400,000 cached is an error. Either way the
                        // entry is removed.
                        boolean success = mediaSize == cacheSize && mediaSize > 0;
                        if (needPreloadSize != null) {
                            boolean completed = needPreloadSize.intValue() <= cacheSize;
                            if (!success && !completed) {
                                onPreloadError(key1);
                            } else {
                                onPreloadDone(key1);
                            }
                        }
                        AppContextHolder.getMainHandler().post(() -> dispatchTaskProgress(info, mediaSize, cacheSize));
                    }

                    @Override
                    public void onNotifyCDNLog(JSONObject log) {
                        CompatHelper.logDebug("EnginePreloader", "onNotifyCDNLog log:" + log);
                        if (log != null) {
                            CdnLogInfo cdnLogInfo =
                                    JsonUtils.fromJson(log.toString(), CdnLogInfo.class);
                            cdnLogInfo.type = 1;
                            PreloadItem item = new PreloadItem(cdnLogInfo);
                            if (!TextUtils.isEmpty(item.getKey())) {
                                String id = keyToSourceId.get(item.getKey());
                                CompatHelper.logDebug("EnginePreloader", "onNotifyCDNLog sourceId:" + id + ", key:" + item.getKey());
                                if (!TextUtils.isEmpty(id)) {
                                    com.ss.android.ugc.aweme.playereventreporter.VideoInfo videoInfo =
                                            new com.ss.android.ugc.aweme.playereventreporter.VideoInfo();
                                    videoInfo.setUrl(item.getUrl());
                                    config.getPreloadEventReporter().onCdnIp(id, item.getIp());
                                    CompatHelper.logDebug("EnginePreloader", "onNotifyCDNLog sourceId:" + id + ", url:" + item.getUrl() + ", ip:" + item
                                        .getIp()
                                    );
                                    config.getPreloadEventReporter().onVideoInfo(id, videoInfo);
                                }

                                List<PreloadItem> items = cdnLogsByKey.get(item.getKey());
                                // The per-key list is created on first use as a synchronized list,
                                // because callbacks and getPreloadTasks may touch it from
                                // different threads.
                                if (items == null && !TextUtils.isEmpty(item.getKey())) {
                                    items = Collections.synchronizedList(new ArrayList<>());
                                    cdnLogsByKey.put(item.getKey(), items);
                                }
                                if (items != null) {
                                    items.add(item);
                                }
                                config.getPreloadEventReporter().onCdnLog(item.getKey(), item);
                            }
                        }
                    }
                });

                AVMDLURLFetcherBridge.setFetcherMaker(new FetcherMaker());
                // The custom DNS client takes its net client from the config at each call through
                // the provider, instead of capturing it once here.
                if (config.getExperiment().isCustomDnsClientEnabled()) {
                    NetClientMaker.NetClientProvider netClientProvider = new NetClientMaker.NetClientProvider() {
                        @Override
                        public HttpRequest getNetClient() {
                            return config.getNetClient();
                        }
                    };
                    AVMDLDNSParser.setClientMaker(new NetClientMaker(netClientProvider));
                }

                // App info is reported to the engine before the data loader starts; release() only
                // does this once.
                release();
                scheduleDelayedInit();

                // Supplies only the controller's network speed; both media info and bitrate
                // selection return null.
                TTVideoEngine.setStrategyStateSupplier(new IStrategyStateSupplier() {
                    @Override
                    public double getNetworkSpeed() {
                        if (config.getSpeedController() != null) {
                            return config.getSpeedController().getNetworkSpeed();
                        }
                        return 0.0;
                    }

                    @Override
                    public Map<String, Object> mediaInfo(String resolutions) {
                        return null;
                    }

                    @Override
                    public Map<String, Integer> selectBitrate(String vid, int networkSpeed) {
                        return null;
                    }
                });
                AbTestConfig abTestV3 = AbTestConfig.INSTANCE;
                if (abTestV3.useKVStorage()) {
                    config.prepareKVStorage();
                    TTVideoEngine.setKVStorageProvider(new KVStorageProvider(null));
                }
                TTVideoEngine.setPortraitService(new PortraitServiceAdapter());
                this.started = config.isPreloadV3Enabled();
                // Preload v3 sets extra engine options and installs a strategy event listener.
                if (this.started) {
                    CompatHelper.logDebug("preload_v2", "config preload v3");
                    TTVideoEngine.setIntValue(12, 200);
                    TTVideoEngine.setProbeType(1);
                    TTVideoEngine.setPlayTaskProgress(1.0f);
                    TTVideoEngine.setStrategyEventListener(new IStrategyEventListener() {
                        @Override
                        public void onCustomEvent(String event, String detail, JSONObject info) {
                            if (AbTestConfig.isStrategyLibMonitorEnabled() && Objects.equals(event,
                                "load_strategy_lib_finished")) {
                                GlobalPlayController.INSTANCE.setInfo(new MonitorValue.Info.IntInfo(1));
                            }
                        }

                        @Override
                        public void onEvent(String sessionId, int eventType, int eventCode,
                                String event) {
                            // Every strategy event is posted to live listeners on the main thread
                            // as onPreloadError.
                            AppContextHolder.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    for (WeakReference<PreloadListener> i : listeners) {
                                        if (i.get() != null) {
                                            i.get().onPreloadError(sessionId, eventType, eventCode,
                                                event);
                                        }
                                    }
                                }
                            });
                            // Event types 55027 and 55031 are also forwarded synchronously on the
                            // callback thread: the first through onPreloadCancel, the second as a
                            // cache-hit call with no source id and zero sizes.
                            if (eventType == 55027) {
                                for (WeakReference<PreloadListener> i : listeners) {
                                    if (i.get() != null) {
                                        CompatHelper.logInfo("EnginePreloader",
                                            "onSendFluencyScore engine onSendFluencyScore params: "
                                                + event);
                                        i.get().onPreloadCancel(event);
                                    }
                                }
                            }

                            if (eventType == 55031) {
                                for (WeakReference<PreloadListener> i : listeners) {
                                    if (i.get() != null) {
                                        CompatHelper.logInfo("EnginePreloader",
                                            "onSendFeedFileDelete engine onSendFeedFileDelete params: "
                                                + event);
                                        i.get().onCacheHit(null, event, 0L, 0L);
                                    }
                                }
                            }
                        }
                    });
                }

                TTVideoEngine.setStringValue(1506, config.getExperiment().getSpeedPredictorDownloadMode());
                if (!TextUtils.isEmpty(abTestV3.getStrategyCenterJson())) {
                    TTVideoEngine.setIntValue(13005, 1);
                    TTVideoEngine.setIntValue(55016, 1);
                    TTVideoEngine.setAlgorithmJson(31028, abTestV3.getStrategyCenterJson());
                }
                // Static and dynamic options are applied once per process; the lazy-init manager's
                // flag stops a second instance from applying them again.
                if (!lazy.isOptionsApplied()) {
                    lazy.setOptionsApplied(true);
                    // Dynamic mode passes the raw static option list to the option utility and
                    // sets the engine flag to 1. Otherwise applyStaticOptions writes each option
                    // and the flag is 0.
                    if (AbTestConfig.useDynamicStaticOptions()) {
                        DynamicOptionUtil.setStaticOptions(config.getExperiment().getStaticOptions());
                        TTVideoEngine.setIntValue(4311, 1);
                    } else {
                        applyStaticOptions();
                        TTVideoEngine.setIntValue(4311, 0);
                    }
                    if (AbTestConfig.useDynamicOptions()) {
                        DynamicOptionUtil.setDynamicOptionToGlobalConfigCenter(config.getExperiment().getDynamicOptions());
                    }
                }
                TTVideoEngine.setIntValue(33, 1);
                TTVideoEngine.setIntValue(1154, 1);

                if (this.config.getSensitiveSceneProvider() != null) {
                    TTVideoEngineUtils.setSensitiveScene(this.config.getSensitiveSceneProvider().getScene());
                }

                String algorithmModule = this.config.getExperiment().getAlgorithmModule();
                if (!TextUtils.isEmpty(algorithmModule)) {
                    TTVideoEngine.setStringValue(1500, algorithmModule);
                }
                String moduleConfig = this.config.getExperiment().getModuleConfig();
                if (!TextUtils.isEmpty(moduleConfig)) {
                    TTVideoEngine.setAlgorithmJson(31008, moduleConfig);
                    CompatHelper.logDebug("NativeSelect", "EnginePreloader init ALGO_CONFIG_STRING_MODULE_CONFIG " + moduleConfig);
                    // validates the module config, a malformed one fails the init
                    new JSONObject(moduleConfig);
                }
                // Assembles the gear strategy JSON: the experiment's config plus a cache_check
                // threshold and optional sections, all nested under "vod_strategy_select_bitrate".
                // Any malformed JSON string throws, which fails the whole init through the catch.
                String gearSelectConfig = this.config.getExperiment().getGearStrategyConfig();
                if (!TextUtils.isEmpty(gearSelectConfig)) {
                    JSONObject jsonObject = new JSONObject(gearSelectConfig);
                    JSONObject cacheCheckJObj = new JSONObject();
                    IPreloaderExperiment experiment = this.config.getExperiment();
                    cacheCheckJObj.put("bitrate_switch_threshold", experiment.getBitrateSwitchThreshold());
                    jsonObject.put("cache_check", cacheCheckJObj);
                    String extraConfig = abTestV3.getGearExtraConfig();
                    if (!TextUtils.isEmpty(extraConfig)) {
                        JSONObject extraConfigJObj = new JSONObject(extraConfig);
                        // find_cache is added only when the extra config lacks it and the flag is
                        // on, so the value written is 1.
                        if (!extraConfigJObj.has("find_cache") && abTestV3.isFindCacheEnabled()) {
                            extraConfigJObj.put("find_cache", abTestV3.isFindCacheEnabled() ? 1 : 0);
                        }
                        jsonObject.put("extra_config", extraConfigJObj);
                    }
                    String selectAlgoConfig = abTestV3.getSelectAlgoConfig();
                    if (!TextUtils.isEmpty(selectAlgoConfig)) {
                        jsonObject.put("select_algo_config", new JSONObject(selectAlgoConfig));
                    }
                    String logConfig = abTestV3.getGearLogConfig();
                    if (!TextUtils.isEmpty(logConfig)) {
                        jsonObject.put("log_config", new JSONObject(logConfig));
                    }
                    String abrSelectConfig = abTestV3.getAbrSelectConfig();
                    if (!TextUtils.isEmpty(abrSelectConfig)) {
                        jsonObject.put("abr_select_config", new JSONObject(abrSelectConfig));
                    }
                    String weakNetworkConfig = abTestV3.getWeakNetworkSelectConfig();
                    if (!TextUtils.isEmpty(weakNetworkConfig)) {
                        jsonObject.put("weak_network_select_config", new JSONObject(weakNetworkConfig));
                    }

                    // audio related configs
                    JSONObject audioLabelJObj = new JSONObject();
                    String audioLabelConfig = AbTestConfig.getAudioLabelConfig();
                    if (!TextUtils.isEmpty(audioLabelConfig)) {
                        audioLabelJObj.put("audio_label_config", new JSONObject(audioLabelConfig));
                    }
                    String skipAudioLabelConfig = AbTestConfig.getSkipAudioLabelConfig();
                    if (!TextUtils.isEmpty(skipAudioLabelConfig)) {
                        audioLabelJObj.put("skip_audio_label_config", new JSONObject(skipAudioLabelConfig));
                    }
                    String audioSelectConfig = AbTestConfig.getAudioSelectConfig();
                    if (!TextUtils.isEmpty(audioSelectConfig)) {
                        audioLabelJObj.put("audio_select_config", new JSONObject(audioSelectConfig));
                    }
                    String caeAudioSelectConfig = AbTestConfig.getCaeAudioSelectConfig();
                    if (!TextUtils.isEmpty(caeAudioSelectConfig)) {
                        audioLabelJObj.put("cae_audio_select_config", new JSONObject(caeAudioSelectConfig));
                    }
                    // Since "enable" is always put, the length check passes and dash_audio_config
                    // is always attached.
                    audioLabelJObj.put("enable", AbTestConfig.isDashAudioEnabled());
                    if (audioLabelJObj.length() > 0) {
                        jsonObject.put("dash_audio_config", audioLabelJObj);
                    }

                    String mlGearConfig = abTestV3.getMlGearConfig();
                    if (!TextUtils.isEmpty(mlGearConfig)) {
                        jsonObject.put("ml_gear_config", new JSONObject(mlGearConfig));
                    }

                    JSONObject strategyJSONObject = new JSONObject();
                    strategyJSONObject.put("vod_strategy_select_bitrate", jsonObject);
                    CompatHelper.logDebug("NativeSelect", "EnginePreloader init ALGO_CONFIG_STRING_GEAR_STRATEGY " + strategyJSONObject.toString());
                    TTVideoEngine.setAlgorithmJson(31006, strategyJSONObject.toString());
                }

                String bandwidthConfig = this.config.getExperiment().getBandwidthConfig();
                if (!TextUtils.isEmpty(bandwidthConfig)) {
                    JSONObject jsonObject = new JSONObject(bandwidthConfig);
                    if (jsonObject.has("vod_strategy_bandwidth")) {
                        JSONObject bandwidthJSONObject = jsonObject.getJSONObject("vod_strategy_bandwidth");
                        // The queue capacity chosen earlier overrides the bandwidth algorithm's
                        // own value, but only when it is positive.
                        if (bandwidthJSONObject != null && lastQueueCapacity > 0) {
                            bandwidthJSONObject.put("queue_capacity", lastQueueCapacity);
                        }
                    }
                    TTVideoEngine.setAlgorithmJson(31007, jsonObject.toString());
                    CompatHelper.logDebug("bandWidthAlg", "EnginePreloader init ALGO_CONFIG_STRING_BANDWIDTH " + bandwidthConfig);
                }

                if (abTestV3.isRttListenerEnabled()) {
                    TTVideoEngine.setNetworkRTTLevelListener(new networkRTTLevelListener() {
                        @Override
                        public int getNetworkRTTMs() {
                            return config.getNetworkRttMs();
                        }

                        @Override
                        public int onNetworkLog() {
                            return config.getNetworkLogLevel();
                        }
                    });
                }

                TTVideoEngineLog.turnOn(1, config.getExperiment().getLogSwitch());
                lazy.addTask(StartupTasks.createMdlStartTask(() -> signalPreloadReady()));
                // Blocks for up to 30 seconds until the lazy-init start task runs. The await
                // result is ignored, so a timeout still proceeds to start the loader. An interrupt
                // lands in the catch and fails init.
                preloadReadyLatch.await(30000L, TimeUnit.MILLISECONDS);

                if (AbTestConfig.loadPlayerSoFirst()) {
                    long start = System.currentTimeMillis();
                    TTVideoEngine.loadPlayerSo();
                    CompatHelper.logDebug("EnginePreloader", "load player so firstly, cost:" + (System.currentTimeMillis() - start));
                }
                // Brackets the loader start with the library-load synchronizer, so native library
                // loading by other parts of the app is coordinated with it.
                LoadLibSynchronizer.getInstance().beforeExecution("preloader");
                TTVideoEngine.startDataLoader(AppContextHolder.getContext());
                LoadLibSynchronizer.getInstance().afterExecution("preloader");
                StrategyHelper.helper().setPreciseExpService(new PreciseExpServiceAdapter());
                SimRadar.keyScan("EnginePreloader", "TTVideoEngine#startDataLoader");
                // Loader events reach listeners only when they were enabled earlier in init.
                if (loaderEventEnabled != 0) {
                    TTVideoEngine.setLoaderEventListener(loaderListener);
                }

                resetSpeedAndAbr();
                registerCacheInfoProvider();
                // Set only after the loader has started and every callback is installed, so
                // tryPreload cannot queue tasks into a half-configured engine.
                initialized = true;
            } catch (Throwable e) {
                // Failure clears initializing so a later call can retry, and releases
                // checkInitLatch so waiting proxy calls stop waiting at once instead of after 2
                // seconds. Debug builds rethrow.
                initializing = false;
                if (AbTestConfig.INSTANCE.waitInitForProxyUrl()) {
                    checkInitLatch.countDown();
                }
                SimRadar.errorScan("EnginePreloader", "checkInit-catch", new WrappedError(e));
                SimRadar.analyzer().report(null, "SF-MediaLoaderError");
                AppContextHolder.getMonitor().ensureNotReachHere(e, "checkInit fail.");
                if (AppContextHolder.getConfig().isDebug()) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Runs whether or not init succeeded. Bit 0 of the flags routes the engine's pool to the
        // app executor, and bit 1 routes the player's pool: flags 3 set both, flags 2 only the
        // player.
        if (!AbTestConfig.disableEngineThreadPool()) {
            if ((AbTestConfig.getThreadPoolFlags() & 1) != 0) {
                TTVideoEngine.setThreadPoolExecutor(AppContextHolder.getExecutor());
            }
            if ((AbTestConfig.getThreadPoolFlags() >> 1 & 1) != 0) {
                TTVideoEngine.setPlayerThreadPoolExecutor(AppContextHolder.getExecutor());
            }
            if (AbTestConfig.useAsyncNetClient()) {
                TTVideoEngine.setIntValue(1076, 1);
            }
        }
        // Cleared again on the success path; getProxyUrl's wait depends on this and on the latch
        // below.
        initializing = false;
        CompatHelper.logInfo("EnginePreloader", "checkInit: end");
        if (AbTestConfig.INSTANCE.waitInitForProxyUrl()) {
            checkInitLatch.countDown();
        }
        SimRadar.keyScan("EnginePreloader", "checkInit-end");
        SimRadar.traceGroup("SimKitBGInit").span("EnginePreloaderInit").end();
        return initialized;
    }

    @Nullable
    public String getCacheDirPath(VideoConfig videoConfig) {
        if (videoConfig == null || TextUtils.isEmpty(videoConfig.getDirName())) {
            return null;
        }
        String topDir;
        if (CacheRootPathHelper.getRootPathType(videoConfig) == 1) {
            CompatHelper.logDebug("getCacheDirPath", "use file cache top dir, child dir = " + videoConfig.getDirName());
            topDir = getFilesDirPath();
        } else {
            topDir = CacheDirProvider.getDefaultDir();
        }
        File dirFile = new PolarisFileWrapper(topDir, videoConfig.getDirName());
        if (!dirFile.isDirectory()) {
            dirFile.delete();
        }
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath();
    }

    @Override
    public long getCachedBytes(String key) {
        // key may be a sourceId
        if (DataLoaderHelper.getDataLoader() != null) {
            // Returns 0 when the data loader is unavailable.
            return getCacheFileSize2(key);
        } else {
            return 0;
        }
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        if (initialized) {
            applyDnsBackupIps(headers);
        } else {
            dnsBackupIpMap = headers;
        }
    }

    @Override
    public long getRemainingSize(PlayerConfig playerConfig) {
        long size = -1;
        if (playerConfig.isDash()) {
            BitRateModel bitRate = playerConfig.getVideoBitRate();
            SimAudioBitrate audioBitRate = playerConfig.getAudioBitRate();
            String videoKey = "";
            String audioKey = "";
            if (bitRate != null && bitRate.getUrlModel() != null) {
                videoKey = bitRate.getUrlModel().getFileHash();
            }
            if (audioBitRate != null && audioBitRate.getAudioMeta() != null) {
                audioKey = audioBitRate.getAudioMeta().getFileHash();
            }
            DataLoaderHelper.DataLoaderCacheFileInfo videoInfo = null;
            DataLoaderHelper.DataLoaderCacheFileInfo audioInfo = null;
            if (!TextUtils.isEmpty(videoKey) || !TextUtils.isEmpty(audioKey)) {
                videoInfo = DataLoaderHelper.getDataLoader().cacheFileInfo(videoKey);
                audioInfo = DataLoaderHelper.getDataLoader().cacheFileInfo(audioKey);
            }
            if (videoInfo != null && audioInfo != null) {
                size = videoInfo.mMediaSize + audioInfo.mMediaSize;
            }
        }
        return size;
    }

    @Override
    public long getLoadedBytes(String urlKey) {
        DataLoaderHelper.DataLoaderCacheFileInfo info =
                DataLoaderHelper.getDataLoader().cacheFileInfo(urlKey);
        return info != null ? info.mMediaSize : 0;
    }

    @Override
    public void release() {
        if (networkInfoReported) {
            return;
        }
        Map map = new HashMap<>();
        String deviceId = PlayerConfigHolder.getInstance().getConfig().getAppInfo().getDeviceId();
        map.put("deviceid", deviceId);
        map.put("appname", AppContextHolder.getConfig().getAppName());
        map.put("appid", AppContextHolder.getConfig().getAppId());
        map.put("appversion", AppContextHolder.getConfig().getAppVersion());
        map.put("screen_width", ScreenUtils.getScreenWidth(AppContextHolder.getContext()));
        map.put("screen_height", ScreenUtils.getScreenHeight(AppContextHolder.getContext()));
        map.put("region", "singapore");
        if (AbTestConfig.INSTANCE.sendDeviceIdSecret() && !TextUtils.isEmpty(deviceId)) {
            String secret = md5Hex(deviceId);
            if (!TextUtils.isEmpty(secret)) {
                map.put("device_id_secret", secret);
            }
        }
        TTVideoEngine.setAppInfo(AppContextHolder.getContext(), map);
        TTVideoEngine.setBusinessAppConfig(AppContextHolder.getConfig());
        PlayerConfigHolder.getInstance().getConfig().getAppInfo().setCustomHeader("app_session_id_vcloud", TTVideoEngine.getAppSessionID());
        networkInfoReported = true;
    }

    @Override
    public String getCacheDir3() {
        // Fixed label rather than a filesystem path.
        return "engine";
    }

    @Override
    public boolean canPreloadAll(List<PlayerConfig> playerConfigs, int preloadSize) {
        boolean flag = false;
        if (config.isSubPreloadEnabled() && playerConfigs != null && !playerConfigs.isEmpty()) {
            if (preloadSize > 0 && config.getSubPreloadSizeKb() > 0.0F) {
                preloadSize = (int) (config.getSubPreloadSizeKb() * 1024.0F);
            }

            for (PlayerConfig playerConfig : playerConfigs) {
                if (playerConfig != null && !playerConfig.getUrlList().isEmpty()) {
                    String key = playerConfig.getSourceId();
                    String[] urls =
                        playerConfig.getUrlList().toArray(new String[playerConfig.getUrlList().size()]);
                    CompatHelper.logDebug("sub_preload_all_path",
                        String.format("addTask: key:%s, vid:%s, limit:%s", key, key, Integer.valueOf(preloadSize)));
                    TTVideoEngine.addTask(key, key, urls, preloadSize);
                    recordPreloadTask(playerConfig, preloadSize, key);
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    public boolean preloadList(List<PlayerConfig> playerConfigs, int preloadSize) {
        boolean flag = false;
        if (config.isAudioPreloadEnabled() && playerConfigs != null && !playerConfigs.isEmpty()) {
            if (config.getAudioPreloadSizeKb() > 0.0F) {
                preloadSize = (int) (config.getAudioPreloadSizeKb() * 1024.0F);
            }

            for (PlayerConfig playerConfig : playerConfigs) {
                if (playerConfig != null && !playerConfig.getUrlList().isEmpty()) {
                    String key = playerConfig.getSourceId();
                    String[] urls =
                        playerConfig.getUrlList().toArray(new String[playerConfig.getUrlList().size()]);
                    CompatHelper.logDebug("audio_preload_all_path",
                        String.format("addTask: key:%s, vid:%s, limit:%s", key, key, Integer.valueOf(preloadSize)));
                    TTVideoEngine.addTask(key, key, urls, preloadSize);
                    recordPreloadTask(playerConfig, preloadSize, key);
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Throttled wrapper that asks the speed controller to notify its current speed. Exceptions
     * from the notification are swallowed so the throttled runner keeps working.
     */
    private static class SpeedLimitTask extends ThrottledTask {
        SpeedLimitTask(SpeedController controller, int intervalMs) {
            super(() -> {
                try {
                    controller.notifySpeed();
                } catch (Exception ignored) {
                }
            }, intervalMs);
        }
    }
}
