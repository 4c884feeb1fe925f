/*
 * Assembles the PrepareData and lazy suppliers a player needs before playback. Each of the two
 * prepare builders first asks ResourceScene for a PrepareData cached for the settings; when it may
 * reuse that one, it copies it through the matching *2 method. Otherwise it builds a new
 * PrepareData whose url info, and on the normal path its playability and level, come from
 * suppliers that resolve through the VideoSdk resolver, and fills the rest from config, settings
 * and the player experiment. selectSource picks a model's PlayerConfig through a chain of
 * fallbacks, and the meta readers parse numbers from the model's meta JSON. The builders and
 * applyVideoSettings share a first-request flag, and the url suppliers share an LRU cache.
 */
package app.player.bridge;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;
import supplier.Supplier;
import supplier.SupplierUtils;
import com.ss.android.ugc.aweme.video.PlayerHelper;
import com.ss.android.ugc.aweme.video.PlayerSettings;
import com.ss.android.ugc.aweme.video.PrepareConfig;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.VideoSdk;
import com.ss.android.ugc.playerkit.model.Config;
import com.ss.android.ugc.playerkit.model.PlayerEngineTypes.EngineType;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2;
import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;
import org.json.JSONObject;
import player.config.DashInfo;
import player.config.JsonParser;
import player.config.PlayUrlInfo;
import player.config.PrepareData;
import player.config.SourceInfo;
import player.screen.ResolutionUtils;
import resolution.Resolution2;
import resolution.VideoModelHolder;
import stats.SrStats;
import request.PlayRequest;
import request.PlayResult;

public class SupplierFactories {

    /**
     * A process-wide flag shared by applyVideoSettings and all four prepare builders. Whichever of
     * them runs first clears it and stamps a fixed load type, so later calls keep the load type
     * they chose themselves.
     */
    private static boolean firstRequest = true;
    /**
     * resolveTrack reads this only when it is non-null; with no cache, every lookup goes to the
     * source factory.
     */
    private static LruCache<VideoUrlModel, SourceInfo> sourceCache;
    /**
     * Holds resolved url info keyed by PlayerConfig, at most 20 entries with the least recently
     * used evicted. It is read and written only inside the suppliers from createPrepareLoader.
     */
    private static LruCache<PlayerConfig, PlayUrlInfo> preparedCache = new LruCache<>(20);

    @NonNull
    public static Supplier<Resolution2> createSourceLoader(VideoModelHolder modelHolder, String keys) {
        return new KeyedConfigSupplier(keys, modelHolder);
    }

    /**
     * Builds a supplier whose get resolves url info for config on demand, while getRaw asks the
     * SDK directly with str. The flags reach the request as preload (cache), use-cache (retry) and
     * force-refresh (outer). The captured config object is the cache key on every call.
     */
    @NonNull
    private static Supplier<PlayUrlInfo> createPrepareLoader(PlayerConfig config, boolean cache, boolean retry, boolean outer, String str) {
        return new Supplier<PlayUrlInfo>() {
            @Override
            public PlayUrlInfo get() {
                PlayUrlInfo prepare = null;
                // Java precedence groups this as (not cache and the preload-cache experiment) or
                // the cache switch. For example, cache=true with the switch off always resolves
                // afresh, while cache=false with the experiment on looks up even when the switch
                // is off.
                if (!cache && getPlayerExperiment().isPreloadCache() || AbTestConfig.isCacheEnabled()) {
                    if (preparedCache != null) {
                        prepare = preparedCache.get(config);
                    }
                    // A hit returns the earlier result without building a request.
                    if (prepare != null) {
                        return prepare;
                    }
                }

                PlayRequest request  = new PlayRequest();
                request.setPlayerConfig(config);
                request.setEngineType(getPlayerType());
                request.setPreload(cache);
                request.setUseCache(retry);
                request.setForceRefresh(outer);
                prepare = VideoSdk.getInstance().getImpl().getResolver().resolveUrlInfo(request);
                // The result is stored only when the cache switch is on and the url is not a local
                // path, so a file path is resolved again next time. When only the preload
                // experiment allowed the lookup, nothing is stored.
                if (AbTestConfig.isCacheEnabled() && !isLocalPath(prepare.url)) {
                    preparedCache.put(config, prepare);
                }
                return prepare;
            }

            @Override
            public PlayUrlInfo getRaw() {
                return VideoSdk.getInstance().getImpl().getPrepareUrlInfo(config, str);
            }
        };
    }

    /**
     * Reads the numeric field named str from the model's meta JSON as a float. Float.MIN_VALUE,
     * the smallest positive float, is the no-value result for a null model, empty meta or key, a
     * missing or empty field, or any parse failure. For example, meta {"loudness":-14.5} with str
     * "loudness" returns -14.5.
     */
    public static float getVolumeMeta(@Nullable VideoModel2 videoModel, String str) {
        if (videoModel != null && !TextUtils.isEmpty(videoModel.getMetaJson()) && !TextUtils.isEmpty(str)) {
            try {
                JSONObject metaObj = JsonParser.parse(videoModel.getMetaJson()).toJsonObject();
                // The empty default turns a missing key into an empty string, which falls through
                // to the sentinel.
                String characterFactoryTimeStamp = metaObj.optString(str, "");
                if (!TextUtils.isEmpty(characterFactoryTimeStamp)) {
                    return Float.parseFloat(characterFactoryTimeStamp);
                }
            } catch (Exception e2) {
                CompatHelper.logPlain("SimPlayerHelper", "getVolumeSrc " + e2.getMessage());
            }
            return Float.MIN_VALUE;
        }
        CompatHelper.logPlain("VolumeUnity", " getVolumeSrc video getMeta null");
        return Float.MIN_VALUE;
    }

    /**
     * Raw-typed supplier whose get builds a TT-engine request carrying the config, holder, preload
     * and cache flags. Each call returns the resolver's full PlayResult, and nothing is kept
     * between calls.
     */
    public static Supplier<PlayResult> createPlayInfoLoader(PlayerConfig config, VideoModelHolder modelHolder, boolean preload, boolean cache) {
        return new Supplier() {
            @Override
            public Object getRaw() {
                // getRaw hands this supplier itself to SupplierUtils.
                return SupplierUtils.toRaw(this);
            }

            @Override
            public PlayResult get() {
                PlayRequest request = new PlayRequest();
                request.setPlayerConfig(config);
                request.setModelHolder(modelHolder);
                request.setEngineType(EngineType.TT);
                request.setPreload(preload);
                request.setUseCache(cache);
                return VideoSdk.getInstance().getImpl().getResolver().resolveResult(request);
            }
        };
    }

    /**
     * Returns true only for a non-empty String that starts with neither "http" nor "mdl:". For
     * example, "/sdcard/v.mp4" is local, while values starting with "https" or "mdl:" are not. A
     * null or non-String value counts as not local, so its result may be cached.
     */
    private static boolean isLocalPath(Object urlInfo) {
        if (urlInfo instanceof String) {
            String url = (String)urlInfo;
            return !TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("mdl:");
        }
        return false;
    }

    private static PlayUrlInfo createUrlModel(String path, boolean local, long index) {
        return VideoSdk.getInstance().getImpl().createUrlInfo(path, local, index);
    }

    /**
     * Returns the SourceInfo for the model from sourceCache when the cache is set and holds it.
     * Otherwise it asks the SDK's source factory with the TT engine: the cached-creation call on
     * the new engine, the plain call elsewhere. Factory results are not put into sourceCache here.
     */
    private static SourceInfo resolveTrack(VideoUrlModel model) {
        SourceInfo sourceItem = null;
        if (sourceCache != null) {
            sourceItem = sourceCache.get(model);
        }
        if (sourceItem != null) {
            return sourceItem;
        } else {
            return VideoSdk.getInstance().getImpl().isNewEngine() ? VideoSdk.getInstance().getImpl().getSourceFactory().createSourceInfoCached(model, getPlayerType()) : VideoSdk.getInstance().getImpl().getSourceFactory().createSourceInfo(model, getPlayerType());
        }
    }

    private static Boolean checkPlayable(PlayerConfig config) {
        return VideoSdk.getInstance().getImpl().isPlayable(config);
    }

    private static Integer getBitrateLevel(PlayerConfig config) {
        return ResolutionUtils.getResolutionLevel(config);
    }

    private static Resolution2 loadSource(String url, VideoModelHolder modelHolder) {
        return VideoSdk.getInstance().getImpl().loadSourceItem(url, modelHolder);
    }

    /**
     * Appends one track supplier per non-null model to data.trackSuppliers and creates the list on
     * first use. A null or empty list returns before touching data, so trackSuppliers may stay
     * null. Null entries are skipped, and a model listed twice gets two suppliers.
     */
    public static void appendTracks(PrepareData data, List<VideoUrlModel> m) {
        if (m != null && !m.isEmpty()) {
            if (data.trackSuppliers == null) {
                data.trackSuppliers = new ArrayList();
            }

            Iterator iterator = m.iterator();

            while(iterator.hasNext()) {
                VideoUrlModel m0 = (VideoUrlModel)iterator.next();
                if (m0 != null) {
                    data.trackSuppliers.add(createTrackLoader(m0));
                }
            }

        }
    }

    /**
     * Copies player settings onto config and does nothing if any of the three arguments is null.
     * On the first request in the process, flag picks the load type: true gives "pre" and false
     * gives "nor".
     */
    public static void applyVideoSettings(PrepareData prepareData, PlayerConfig config, PlayerSettings settings, boolean flag) {
        if (config != null && settings != null && prepareData != null) {
            if (firstRequest) {
                firstRequest = false;
                if (flag) {
                    prepareData.loadType = "pre";
                } else {
                    prepareData.loadType = "nor";
                }
            }
            // The settings' target resolution is stored as the config frame count, and the ad flag
            // becomes 1 or 0.
            config.setFrameCount(settings.getTargetResolution());
            config.setAdFlag(settings.isAd() ? 1 : 0);
            // An empty sub tag leaves any subtitle info already on the config in place.
            if (!TextUtils.isEmpty(settings.getSubTag())) {
                config.setSubtitleInfo(settings.getSubTag());
            }
            config.setPlayerType(settings.getPlayerType());
            config.setPendingRelease(settings.isPendingRelease());
        }
    }

    /**
     * Mutates config in place, copying the model's availability into the cache-disabled flag and
     * its meta JSON. If either argument is null it returns config as is, null included.
     */
    private static PlayerConfig applyMetaInfo(VideoModel2 videoModel, PlayerConfig config) {
        if (config != null && videoModel != null) {
            config.setCacheDisabled(videoModel.isAvailable());
            config.setMetaJson(videoModel.getMetaJson());
        }
        return config;
    }

    /**
     * Public wrapper over createUrlModel; the SDK builds the url info from the path, local flag
     * and index.
     */
    public static PlayUrlInfo getUrlInfo(String str, boolean v, long startTime) {
        return createUrlModel(str, v, startTime);
    }

    public static Resolution2 getSourceItem(String urlKey, VideoModelHolder modelHolder) {
        return loadSource(urlKey, modelHolder);
    }

    public static Integer getBitrateLevelOrNull(PlayerConfig config) {
        return getBitrateLevel(config);
    }

    public static SourceInfo getSourceInfo(VideoUrlModel model) {
        return resolveTrack(model);
    }

    public static Boolean isPlayableFlag(PlayerConfig config) {
        return checkPlayable(config);
    }

    private static IPlayerExperiment getPlayerExperiment() {
        return VideoSdk.getInstance().getExperiment();
    }

    /**
     * Maps the timing fields of a player stats JSON onto a new SrStats. Each missing key becomes
     * 0, and a null object gives an SrStats with only its defaults, never null. For example,
     * {"prepared":120} sets prepared to 120 and leaves the other six fields at 0.
     */
    public static SrStats parsePlayerStats(JSONObject obj) {
        SrStats retObj = new SrStats();
        if (obj != null) {
            retObj.setFormatOpenInput(obj.optLong("format_open_input", 0L));
            retObj.setTranConnect(obj.optLong("tran_connect", 0L));
            retObj.setHttpResponse(obj.optLong("http_response", 0L));
            retObj.setReceiveFirstVideoFrame(obj.optLong("receive_first_video_frame", 0L));
            retObj.setDecodeFirstVideoFrame(obj.optLong("decode_first_video_frame", 0L));
            retObj.setRenderFirstVideoFrame(obj.optLong("render_first_video_frame", 0L));
            retObj.setPrepared(obj.optLong("prepared", 0L));
        }
        return retObj;
    }

    /**
     * Snapshots the experiment's player values into a blank PrepareData. The *2 builders register
     * it as the shared default the first time none exists.
     */
    private static PrepareData createDefaultPrepareData() {
        PrepareData prepareData = new PrepareData();
        prepareData.sourceType = getPlayerExperiment().getSourceMode();
        prepareData.playerFlag = getPlayerExperiment().getPlayerFlag();
        prepareData.playMode = getPlayerMode();
        // The audio-only and preload flags are true only when the experiment value is exactly 1.
        prepareData.audioOnly = getPlayerExperiment().getAudioOnlyFlag() == 1;
        prepareData.volumeTarget = getPlayerExperiment().getVolumeTarget();
        prepareData.playerLevel = getPlayerExperiment().getPlayerLevel();
        prepareData.renderMode = getPlayerExperiment().getRenderMode();
        prepareData.scaleMode = getPlayerExperiment().getScaleMode();
        prepareData.preloadEnabled = getPlayerExperiment().getPreloadFlag() == 1;
        prepareData.setPlayerOptions(getPlayerExperiment().getPlayerOptions());
        return prepareData;
    }

    /**
     * Builds the PrepareData for playing a PlayerConfig's url and returns null for a null config.
     * When ResourceScene holds one for the settings and this is not a retry with cache,
     * createNormalPrepareData2 copies it. Otherwise a new one is assembled from lazy suppliers
     * plus config, settings, prepareConfig and experiment values.
     */
    @Nullable
    public static PrepareData createNormalPrepareData(
            final PlayerConfig config,
            boolean cacheFile,
            boolean retryWithCache,
            boolean hasMdlPlayUrl,
            boolean forceDash,
            boolean useDashFirst,
            final int priority,
            boolean forceDirect,
            String loadType,
            String subtitleKey,
            boolean prepareOnly,
            boolean forceRefresh,
            boolean audioOnly,
            PrepareConfig prepareConfig,
            PlayerSettings playerSettings) {

        // Legacy volume logging, skipped when the new volume path is on.
        if (config != null && !AbTestConfig.isNewVolumeEnabled()) {
            Logger2.log("SimPlayerHelper", "createNormalPrepareData bit_rate_audio " + config.getAudioBitrate() + " meta " + config.getMeta() + " aid " + config.getAid());
            AppContextHolder.getInstance().logMessage("SimPlayerHelper", "createNormalPrepareData aid:" + config.getAid());
        }

        boolean audioFocus = getPlayerExperiment().isAudioFocus();
        boolean dashPreferred = false;
        if (playerSettings != null) {
            // Only for aweme type 150, or for settings that need no surface: engine reuse then
            // turns audio focus off, and dash preference comes from the A/B flag. Every other case
            // keeps the experiment's audio focus and no dash preference.
            if (playerSettings.getAwemeType() == 150 || !playerSettings.isRequireSurface()) {
                if (AbTestConfig.isEngineReuseEnabled()) {
                    audioFocus = false;
                }
                dashPreferred = AbTestConfig.isDashPrefer();
            }
        }

        // The config null check comes after the logging and settings steps above, each of which
        // guards itself.
        if (config == null) {
            return null;
        } else {
            PrepareData prepareData = ResourceScene.instance.getCachedPrepareData(playerSettings);
            // A retry with cache always builds afresh, even when a cached PrepareData exists.
            if (prepareData != null && !retryWithCache) {
                return createNormalPrepareData2(config, forceDash, playerSettings, prepareData);
            }

            // retry is false when there are no settings. From here on playerSettings is
            // dereferenced directly, so callers that reach this point must pass non-null settings.
            boolean retry = playerSettings != null && playerSettings.getRetryCount();
            // Flags map onto the loader as forceDash to preload, prepareOnly to use-cache and
            // retry to force-refresh. The custom cache path feeds only getRaw.
            Supplier<PlayUrlInfo> playUrlLoader  = createPrepareLoader(
                    config, forceDash, prepareOnly, retry, playerSettings.getCustomCachePath());
            Supplier<Boolean> isPlayable = createFlagLoader(config);
            Supplier<Integer> level = createIntLoader(config);
            // The url, playable flag and level go in as suppliers rather than values, and
            // !retryWithCache is passed as one of the flags.
            prepareData = new PrepareData(
                    playUrlLoader,
                    isPlayable,
                    AppContextHolder.getNetworkType(),
                    config.getAid(),
                    cacheFile,
                    prepareConfig,
                    config.getFileSize(),
                    config.getDuration(),
                    Config.getInstance().getPrepareOption(),
                    level,
                    config.getUri(),
                    true,
                    !retryWithCache,
                    audioFocus,
                    getPlayerExperiment().getSourceMode());

            // playerFlags records the dash preference as 1 or 0 and is separate from the
            // experiment's playerFlag set on the next line.
            prepareData.playerFlags = dashPreferred ? 1 : 0;
            prepareData.playerFlag = getPlayerExperiment().getPlayerFlag();
            prepareData.fileId = config.getFileId();
            SessionManager.getInstance().saveFileCheckSum(prepareData.fileId, config.getFileCheckSum());
            prepareData.playMode = getPlayerMode();
            prepareData.setPlayerOptions(getPlayerExperiment().getPlayerOptions());

            // Load type precedence is the loadType argument, then the prepare config's source tag,
            // then the first-request override below, which replaces either. For example, loadType
            // "feed" on the very first request with hasMdlPlayUrl true ends as "pre".
            if (!TextUtils.isEmpty(loadType)) {
                prepareData.loadType = loadType;
            }

            // prepareConfig is read here only when no load type has been set yet.
            if (TextUtils.isEmpty(prepareData.loadType) && !TextUtils.isEmpty(prepareConfig.getSourceTag())) {
                prepareData.loadType = prepareConfig.getSourceTag();
            }

            // the very first request of the process gets a fixed load type
            if (firstRequest) {
                firstRequest = false;
                if (hasMdlPlayUrl) {
                    prepareData.loadType = "pre";
                } else {
                    prepareData.loadType = "nor";
                }
            }

            // The subtitle key follows the same order: the argument first, then the prepare
            // config's key.
            if (!TextUtils.isEmpty(subtitleKey)) {
                prepareData.subtitleKey = subtitleKey;
            }

            if (TextUtils.isEmpty(prepareData.subtitleKey) && !TextUtils.isEmpty(prepareConfig.getSubtitleKey())) {
                prepareData.subtitleKey = prepareConfig.getSubtitleKey();
            }

            // One assignment gives the settings' extra headers to both the prepare data and the
            // config source key.
            config.setSourceKey(prepareData.extraHeaders = playerSettings.getExtraHeaders());
            if (!TextUtils.isEmpty(prepareData.subtitleKey)) {
                config.setSubtitleInfo(prepareData.subtitleKey);
            }
            // The old volume path computes speed, loudness, peak and VQ score once, right here.
            // The new path installs a provider that reads them from the settings' current video
            // model on each call, so later changes to that model are seen.
            if (!AbTestConfig.isNewVolumeEnabled()) {
                prepareData.setNetworkSpeed(VideoSdk.getInstance().getImpl().getNetworkSpeed());
                prepareData.setLoudness(getVolumeMeta(playerSettings.getVideoModel(), "loudness"));
                prepareData.setPeak(getVolumeMeta(playerSettings.getVideoModel(), "peak"));
                prepareData.setVqScore(getVqScore(playerSettings.getVideoModel(), "vq_score"));
            } else {
                PrepareData.SpeedProvider speedProvider = new PrepareData.SpeedProvider() {
                    @Override
                    public float getVqScore() {
                        return SupplierFactories.getVqScore(playerSettings.getVideoModel(), "vq_score");
                    }

                    @Override
                    public Float getLoudness() {
                        return SupplierFactories.getVolumeMeta(playerSettings.getVideoModel(), "loudness");
                    }

                    @Override
                    public Float getPeak() {
                        return SupplierFactories.getVolumeMeta(playerSettings.getVideoModel(), "peak");
                    }

                    @Override
                    public int getNetworkSpeed() {
                        return VideoSdk.getInstance().getImpl().getNetworkSpeed();
                    }
                };
                prepareData.speedProvider = speedProvider;
            }
            // Range requests need both the global switch and forceRefresh.
            prepareData.needRangeRequest = Config.getInstance().isRangeRequestEnabled() && forceRefresh;
            // Dash is only switched on here, when requested and the config is playable; it is
            // never switched off.
            if (useDashFirst && PlayerHelper.isVideoPlayable(config)) {
                prepareData.dashEnabled = true;
            }

            // Mapping to keep in mind: forceDirect sets needsSurface and the audioOnly argument
            // sets requireSurface. The audioOnly field comes from the experiment flag being 1.
            prepareData.needsSurface = forceDirect;
            prepareData.priority = priority;
            prepareData.audioOnly = getPlayerExperiment().getAudioOnlyFlag() == 1;
            prepareData.requireSurface = audioOnly;
            prepareData.accessKey = config.getAccessKey();
            playerSettings.getBufferPreloadConfig();
            // The bitrate value is truncated to int for the frame count and used again as the key
            // for the experiment's buffer size.
            prepareData.frameCount = (int)config.getBitrateValue();
            if (!AbTestConfig.isNewVolumeEnabled()) {
                // Filled only on the old volume path; -1 means the exp_sf field is missing or
                // unreadable.
                prepareData.audioContentType = getIntMeta(playerSettings.getVideoModel(), "exp_sf");
            }
            prepareData.needsFlush = playerSettings.isNeedsFlush();
            prepareData.actionType = playerSettings.getActionType();
            prepareData.userRequestPlayTime = playerSettings.getUserRequestPlayTime();
            prepareData.multiSurface = playerSettings.isMultiSurface();
            prepareData.extras = playerSettings.getExtras();
            prepareData.volumeTarget = getPlayerExperiment().getVolumeTarget();
            if (!AbTestConfig.isNewVolumeEnabled()) {
                CompatHelper.logPlain("VolumeUnity", " createNormalPrepareData videoVolumeSrcLoudness " + prepareData.getVolumeLoudness() + " ; videoVolumeSrcPeak " + prepareData.getVolumePeak() + " ; volumeLoudnessTarget " + prepareData.volumeTarget + " audioTrackContentType " + prepareData.audioContentType + " ; SourceId " + config.getAid());
            }
            prepareData.playerLevel = getPlayerExperiment().getPlayerLevel();
            prepareData.bufferSize = getPlayerExperiment().getBufferSizeFor((int)config.getBitrateValue());
            // qualityTag and extraTag are derived from whatever urlInfo the constructor left on
            // prepareData.
            prepareData.qualityTag = VideoSdk.getInstance().getImpl().getBufferConfig(prepareData.urlInfo);
            prepareData.subtitleDesInfo = config.getStartPos();
            prepareData.urlList = config.getUrlList();
            prepareData.extraTag = VideoSdk.getInstance().getImpl().getPlaySpeed(prepareData.urlInfo);
            prepareData.renderMode = getPlayerExperiment().getRenderMode();
            prepareData.scaleMode = getPlayerExperiment().getScaleMode();
            prepareData.playType = config.getPlayType();
            prepareData.qualityLevel = config.getQualityLevel();
            return prepareData;

        }
    }

    /**
     * Copies a cached PrepareData into a fresh one and refreshes only the per-request fields:
     * checksum, source key, subtitle info, volume provider, access key, request time and volume
     * target. Returns null for a null config.
     */
    @Nullable
    public static PrepareData createNormalPrepareData2(PlayerConfig config, boolean hasMdlPlayUrl, PlayerSettings settings, PrepareData prepareData) {
        CompatHelper.logPlain("SimPlayerHelper", "createNormalPrepareData2");
        if (config == null) {
            return null;
        } else {
            PrepareData data = new PrepareData();
            // The shared default is registered before the new instance is reset and then filled by
            // copyFrom, so the copied values win over the reset ones.
            if (PrepareData.getDefault() == null) {
                PrepareData.setDefault(createDefaultPrepareData());
            }
            data.reset();
            data.copyFrom(prepareData);
            SessionManager.getInstance().saveFileCheckSum(data.fileId, config.getFileCheckSum());
            // The source key comes from the copied extraHeaders, and only when the settings carry
            // headers of their own.
            if (settings != null && settings.getExtraHeaders() != null) {
                config.setSourceKey(data.extraHeaders);
            }

            if (!TextUtils.isEmpty(data.subtitleKey)) {
                config.setSubtitleInfo(data.subtitleKey);
            }
            // Only the new volume path gets a fresh provider bound to these settings; on the old
            // path whatever copyFrom brought over stays.
            if (AbTestConfig.isNewVolumeEnabled()) {
                PrepareData.SpeedProvider speedProvider = new PrepareData.SpeedProvider() {
                    @Override
                    public float getVqScore() {
                        return SupplierFactories.getVqScore(settings.getVideoModel(), "vq_score");
                    }

                    @Override
                    public Float getLoudness() {
                        return SupplierFactories.getVolumeMeta(settings.getVideoModel(), "loudness");
                    }

                    @Override
                    public Float getPeak() {
                        return SupplierFactories.getVolumeMeta(settings.getVideoModel(), "peak");
                    }

                    @Override
                    public int getNetworkSpeed() {
                        return VideoSdk.getInstance().getImpl().getNetworkSpeed();
                    }
                };
                data.speedProvider = speedProvider;
            }
            // A reused PrepareData on the first request always gets "nor", whereas the build path
            // may choose "pre".
            if (firstRequest) {
                firstRequest = false;
                data.loadType = "nor";
            }

            data.accessKey = config.getAccessKey();
            if (settings != null) {
                data.userRequestPlayTime = settings.getUserRequestPlayTime();
            }
            data.volumeTarget = getPlayerExperiment().getVolumeTarget();
            if (!AbTestConfig.isNewVolumeEnabled()) {
                CompatHelper.logPlain("VolumeUnity", " createNormalPrepareData videoVolumeSrcLoudness " + data.getVolumeLoudness() + " ; videoVolumeSrcPeak " + data.getVolumePeak() + " ; volumeLoudnessTarget " + data.volumeTarget + " audioTrackContentType " + data.audioContentType + " ; SourceId " + config.getAid());
            }
            return data;
        }
    }

    /**
     * Builds the PrepareData for playing a video model through dash. A cached PrepareData for the
     * settings is reused through createVidDashPrepareData2 unless forceRefresh is set. Otherwise a
     * new one is made with a url supplier and a DashInfo describing the stream.
     */
    public static PrepareData createVidDashPrepareData(VideoModel2 videoModel, boolean p, boolean forceDirect, @NonNull PrepareConfig prepareConfig, int priority, String subtitleKey, boolean prepareOnly, Resolution2 resolution, boolean audioOnly, boolean needRange, boolean forceRefresh, PlayerSettings playerSettings) {
        PrepareData prepareData = ResourceScene.instance.getCachedPrepareData(playerSettings);
        if (prepareData != null && !forceRefresh) {
            // prepareOnly goes into the forceDirect position of the reuse builder, where it
            // becomes dashAudio.
            return createVidDashPrepareData2(videoModel, p, prepareOnly, prepareData);
        } else {
            // This loader uses preload false, use-cache false and force-refresh true, so its cache
            // lookup depends on the preload-cache experiment or the cache switch.
            Supplier<PlayUrlInfo> primary = createPrepareLoader(videoModel.getPlayerConfig(), false, false, true, "");
            boolean audioFocus = getPlayerExperiment().isAudioFocus();
            // No playable or level supplier is passed here. The model id and video id take the
            // positions that the aid and uri hold on the normal path.
            prepareData = new PrepareData(
                    primary,
                    null,
                    AppContextHolder.getNetworkType(),
                    videoModel.getModelId(),
                    p,
                    prepareConfig,
                    false,
                    0,
                    Config.getInstance().getPrepareOption(),
                    null,
                    videoModel.getVideoId(),
                    true,
                    prepareOnly,
                    audioFocus,
                    getPlayerExperiment().getSourceMode());
            prepareData.playerFlag = getPlayerExperiment().getPlayerFlag();
            prepareData.priority = priority;
            prepareData.playMode = getPlayerMode();
            prepareData.setPlayerOptions(getPlayerExperiment().getPlayerOptions());
            prepareData.needRangeRequest = Config.getInstance().isRangeRequestEnabled() && needRange;
            if (!TextUtils.isEmpty(subtitleKey)) {
                prepareData.subtitleKey = subtitleKey;
            }
            if (TextUtils.isEmpty(prepareData.subtitleKey) && !TextUtils.isEmpty(prepareConfig.getSubtitleKey())) {
                prepareData.subtitleKey = prepareConfig.getSubtitleKey();
            }
            // DashInfo starts at SuperHigh and takes the caller's resolution only when one is
            // given.
            DashInfo dashInfo = new DashInfo();
            dashInfo.videoId = videoModel.getVideoId();
            dashInfo.codec = videoModel.getCodec();
            dashInfo.bitrate = videoModel.getBitrate();
            dashInfo.width = videoModel.getWidth();
            dashInfo.height = videoModel.getHeight();
            dashInfo.appId = AppContextHolder.getConfigBundle().getAppId();
            dashInfo.versionName = String.valueOf(AppContextHolder.getConfigBundle().getVersionCode());
            dashInfo.resolution = Resolution2.SuperHigh;
            SessionManager.getInstance().saveVideoModel(videoModel.getModelId(), videoModel.getVideoId());
            if (resolution != null) {
                dashInfo.resolution = resolution;
            }

            // Quality flag and score are set only for dash-enabled models; other models keep
            // DashInfo's defaults.
            if (videoModel.isDashEnabled()) {
                dashInfo.qualityFlag = getPlayerExperiment().getQualityFlag();
                dashInfo.qualityScore = getPlayerExperiment().getQualityScore();
            }

            prepareData.dashInfo = dashInfo;
            prepareData.preloadEnabled = getPlayerExperiment().getPreloadFlag() == 1;
            if (!AbTestConfig.isNewVolumeEnabled()) {
                prepareData.setNetworkSpeed(VideoSdk.getInstance().getImpl().getNetworkSpeed());
            } else {
                // No meta is read here, so the provider returns the same no-value results the meta
                // readers give: -1 for VQ score, Float.MIN_VALUE for loudness and peak.
                PrepareData.SpeedProvider speedProvider = new PrepareData.SpeedProvider() {
                    @Override
                    public float getVqScore() {
                        return -1.0f;  // Returns invalid score
                    }

                    @Override
                    public Float getLoudness() {
                        return Float.MIN_VALUE;  // Returns invalid loudness
                    }

                    @Override
                    public Float getPeak() {
                        return Float.MIN_VALUE;  // Returns invalid peak
                    }

                    @Override
                    public int getNetworkSpeed() {
                        return VideoSdk.getInstance().getImpl().getNetworkSpeed();
                    }
                };
                prepareData.speedProvider = speedProvider;
            }
            // Only the source tag sets the load type here, and a first request then overrides it
            // with "nor".
            if (TextUtils.isEmpty(prepareData.loadType) && !TextUtils.isEmpty(prepareConfig.getSourceTag())) {
                prepareData.loadType = prepareConfig.getSourceTag();
            }

            if (firstRequest) {
                firstRequest = false;
                prepareData.loadType = "nor";
            }

            // The model index serves both as frame count and as the buffer-size key.
            prepareData.frameCount = videoModel.getIndex();
            prepareData.volumeTarget = getPlayerExperiment().getVolumeTarget();
            CompatHelper.logPlain("VolumeUnity", " createVidDashPrepareData volumeLoudnessTarget " + prepareData.volumeTarget);
            prepareData.playerLevel = getPlayerExperiment().getPlayerLevel();
            prepareData.bufferSize = getPlayerExperiment().getBufferSizeFor(videoModel.getIndex());
            prepareData.qualityTag = VideoSdk.getInstance().getImpl().getBufferConfig(prepareData.urlInfo);
            prepareData.subtitleDesInfo = videoModel.isAvailable();
            prepareData.extraTag = VideoSdk.getInstance().getImpl().getPlaySpeed(prepareData.urlInfo);
            prepareData.renderMode = getPlayerExperiment().getRenderMode();
            prepareData.scaleMode = getPlayerExperiment().getScaleMode();
            return prepareData;
        }
    }

    /**
     * Copies a cached PrepareData and marks it dash-required, with fileAvailable from p and
     * dashAudio from forceDirect. The model-to-video id mapping is saved to the session again.
     */
    public static PrepareData createVidDashPrepareData2(VideoModel2 videoModel, boolean p, boolean forceDirect, PrepareData prepareData) {
        CompatHelper.logPlain("SimPlayerHelper", "createVidDashPrepareData2");
        PrepareData data = new PrepareData();
        if (PrepareData.getDefault() == null) {
            PrepareData.setDefault(createDefaultPrepareData());
        }

        data.reset();
        data.copyFrom(prepareData);
        data.dashRequired = true;
        data.fileAvailable = p;
        data.dashAudio = forceDirect;
        SessionManager.getInstance().saveVideoModel(videoModel.getModelId(), videoModel.getVideoId());
        if (firstRequest) {
            firstRequest = false;
            data.loadType = "nor";
        }

        return data;
    }

    /**
     * Returns 1 when the SDK reports the player supported or the app context is enabled, otherwise
     * 0.
     */
    public static int getPlayerMode() {
        return VideoSdk.getInstance().getImpl().isPlayerSupported() || AppContextHolder.getInstance().isEnabled() ? 1 : 0;
    }

    /**
     * First stage of selectSource, used only for an available model with engine V2 on. With
     * prepare V2 also on it reuses the model's main config; otherwise it builds a TT config
     * through PlayerHelper. Any other case, or a null build, returns null so selectSource falls
     * back.
     */
    private static PlayerConfig resolveSource(VideoModel2 videoModel2) {
        PlayerConfig _config;
        if (videoModel2 != null && videoModel2.isAvailable()) {
            AbTestConfig conf = AbTestConfig.instance;
            if (conf.isEngineV2Enabled()) {
                if (conf.isPrepareV2Enabled()) {
                    // A model that is not cached has its video info and main-config url cleared
                    // before the config is reused.
                    if (!videoModel2.isCached()) {
                        videoModel2.setVideoInfo(null);
                        videoModel2.getMainConfig().setVideoUrl(null);
                    }

                    // The aid always comes from the player config.
                    videoModel2.getMainConfig().setAid(videoModel2.getPlayerConfig().getAid());
                    return applyMetaInfo(videoModel2, videoModel2.getMainConfig());
                }

                _config = PlayerHelper.buildPlayerConfig(videoModel2, getPlayerType());
                if (_config != null) {
                    return applyMetaInfo(videoModel2, _config);
                }
            }
        }
        return null;
    }

    public static Supplier<PlayUrlInfo> createUrlInfoLoader(String path, boolean local, long index) {
        return new UrlInfoSupplier(path, local, index);
    }

    /**
     * Works like getVolumeMeta but with -1 as the no-value result. A missing field defaults to
     * "-1", and a null model, empty meta or key, empty field or any exception also give -1.0, with
     * exceptions dropped unlogged. For example, {"vq_score":"3.2"} gives 3.2.
     */
    public static float getVqScore(@Nullable VideoModel2 videoModel, String str) {
        if (videoModel != null && !TextUtils.isEmpty(videoModel.getMetaJson()) && !TextUtils.isEmpty(str)) {
            try {
                String metaValue = JsonParser.parse(videoModel.getMetaJson()).toJsonObject().optString(str, "-1");
                if (!TextUtils.isEmpty(metaValue)) {
                    return Float.parseFloat(metaValue);
                }
            } catch (Exception e2) {
            }
        }
        return -1.0F;
    }

    /**
     * Integer version of getVqScore, returning -1 in every no-value case and logging failures with
     * the key. A decimal such as "1.5" makes parseInt throw, so it also yields -1.
     */
    public static int getIntMeta(@Nullable VideoModel2 videoModel, String str) {
        if (videoModel != null && !TextUtils.isEmpty(videoModel.getMetaJson()) && !TextUtils.isEmpty(str)) {
            try {
                String metaValue = JsonParser.parse(videoModel.getMetaJson()).toJsonObject().optString(str, "-1");
                if (!TextUtils.isEmpty(metaValue)) {
                    return Integer.parseInt(metaValue);
                }
            } catch (Exception e2) {
                CompatHelper.logPlain("SimPlayerHelper", "getIntFromMeta " + str + " exception " + e2.getMessage());
            }
            return -1;
        }
        CompatHelper.logPlain("SimPlayerHelper", " getIntFromMeta " + str + " video getMeta null");
        return -1;
    }

    /**
     * Chooses the PlayerConfig for a model, trying in order: resolveSource; the main config when
     * playback is enabled and both main and player configs exist; a built TT config when the
     * experiment enables the player; the primary model when AdUtils accepts it; the fallback model
     * last. The chosen config gets the model's meta applied.
     */
    public static PlayerConfig selectSource(VideoModel2 videoModel2) {
        PlayerConfig resultConfig = resolveSource(videoModel2);
        if (resultConfig != null) {
            return resultConfig;
        }

        if (PlayerHelper.isPlayEnabled() && videoModel2 != null && videoModel2.getMainConfig() != null && videoModel2.getPlayerConfig() != null) {
            if (!videoModel2.isCached()) {
                videoModel2.setVideoInfo(null);
                videoModel2.getMainConfig().setVideoUrl(null);
            }
            videoModel2.getMainConfig().setAid(videoModel2.getPlayerConfig().getAid());
            return applyMetaInfo(videoModel2, videoModel2.getMainConfig());
        } else {
            // Once this branch is taken, a null build returns null without trying the primary or
            // fallback models.
            if (getPlayerExperiment().isPlayerEnabled()) {
                PlayerConfig _config = PlayerHelper.buildPlayerConfig(videoModel2, getPlayerType());
                if (_config != null) {
                    return applyMetaInfo(videoModel2, _config);
                }
            } else if (videoModel2 != null) {
                if (ads.AdUtils.isValid(videoModel2.getPrimaryModel())) {
                    return applyMetaInfo(videoModel2, videoModel2.getPrimaryModel());
                }

                // A null fallback model comes back as null, since applyMetaInfo passes null
                // configs through.
                return applyMetaInfo(videoModel2, videoModel2.getFallbackModel());
            }

            // Reached for a failed build, or for a null model while the player experiment is off.
            return null;
        }
    }

    /**
     * Every request and source lookup in this class uses the TT engine.
     */
    private static EngineType getPlayerType() {
        return EngineType.TT;
    }

    @NonNull
    private static Supplier<SourceInfo> createTrackLoader(VideoUrlModel m) {
        return new ItemSupplier(m);
    }

    /**
     * These two give createNormalPrepareData its lazy playable flag and level, both bound to the
     * same config.
     */
    @NonNull
    private static Supplier<Boolean> createFlagLoader(PlayerConfig config) {
        return new ModelStateSupplier(config);
    }

    @NonNull
    private static Supplier<Integer> createIntLoader(PlayerConfig config) {
        return new ModelSupplier(config);
    }
}
