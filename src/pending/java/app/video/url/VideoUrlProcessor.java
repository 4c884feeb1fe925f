/*
 * Turns a PlayRequest into a PlayUrlInfo or PlayResult. It first tries shortcuts that skip bitrate
 * selection: cold boot, a locally cached path, and a plain non-network URL. It then trims the
 * config's bitrate list to HDR or non-HDR entries and runs the before-select hooks. Only when
 * those hooks yield no URL does it select a bitrate through AuthHttpClient, then run the
 * after-select hooks to pick the final URL. The two hook lists, fixed once in the constructor from
 * AB flags, are the only instance state. URL validity uses either a wall-clock expiry timestamp or
 * the elapsed time since the request.
 */
package app.video.url;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.simkit.MediaBox;
import com.ss.android.ugc.aweme.simkit.MediaBoxProviderKt;
import com.ss.android.ugc.aweme.simkit.api.ICommonConfig;
import com.ss.android.ugc.aweme.video.config.IPlayerExperiment;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.preload.PlayerConfigHolder;
import com.ss.android.ugc.aweme.video.preload.PreloadCache;
import com.ss.android.ugc.aweme.video.preload.PreloadChecker;
import com.ss.android.ugc.aweme.video.preload.PreloadManager;
import com.ss.android.ugc.playerkit.model.Config;
import com.ss.android.ugc.playerkit.model.spec.PlaySpec;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayAddrMeta;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;

import bitrateutil.UrlUtils;
import lazyinit.LazyInitManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import playurl.BitrateModel;
import playurl.PlayUrlInfo;

import monitor.PlayerMonitor;

import bitrate.BitRate;

import urlselect.BitRateWrapper;
import urlselect.BitrateCandidate;
import urlselect.PlayRequest;
import urlselect.PlayResult;

/**
 * Implements the ConfigHolder selection callbacks. selectBitrate and selectBitrateFallback pass
 * this instance to AuthHttpClient, so URL selection there can come back into this object.
 */
public class VideoUrlProcessor implements ConfigHolder {

    private static final String TAG = "VideoUrlProcessor";

    /**
     * Set as selectReason by each of the three early returns in trySkipByLocalPath, always
     * together with selectType 30.
     */
    private static final String ACTION_SKIP_BY_LOCAL = "skipByLocal";

    // Hook executors
    private final List<RenvoRio> beforeSelectHooks = new ArrayList<>();
    /**
     * Holds every hook not routed to beforeSelectHooks. Both lists are filled only by
     * classifyHooks during construction, so list contents and order stay fixed for the life of the
     * instance.
     */
    private final List<RenvoRio> afterSelectHooks = new ArrayList<>();

    public VideoUrlProcessor(List<RenvoRio> hooks, long requestTimeMs) {
        // A null or empty hook list is replaced by a single RenvoRio.DEFAULT, so the after-select
        // pipeline never runs with zero hooks from this constructor.
        if (hooks == null || hooks.isEmpty()) {
            hooks = Collections.singletonList(RenvoRio.DEFAULT);
        }
        // The AB flags are read only here. Flipping an experiment later does not move hooks
        // between pipelines for an existing processor.
        classifyHooks(hooks);
    }

    /**
     * Classify hooks into beforeSelect and afterSelect pipelines based on AB test configuration.
     * This enables injecting quality optimization hooks before bitrate selection.
     */
    private void classifyHooks(List<RenvoRio> hooks) {
        if (hooks == null) {
            return;
        }

        // If both beforeSelectHook and personalQualityOpt experiments are disabled,
        // all hooks go to afterSelect only.
        if (!AbTestConfig.isBeforeSelectHookEnabled() &&
                !AbTestConfig.isPersonalQualityOptEnabled()) {
            // With both experiments off, beforeSelectHooks stays empty, and
            // buildBeforeSelectResult runs its KitView with no hooks. Hook order is kept as given.
            afterSelectHooks.addAll(hooks);
            return;
        }

        // Experiments enabled: classify hooks individually
        for (RenvoRio hook : hooks) {
            // Check if hook can be added to beforeSelectHooks
            boolean addedToBefore = false;

            // Route to beforeSelect if marked as quality opt and beforeSelectHook is enabled
            if (AbTestConfig.isBeforeSelectHookEnabled()
                    && hook.isQualityOpt()) {
                // Any quality-opt hook goes before-select under this flag. Setting addedToBefore
                // keeps the next rule from adding the same hook a second time when both
                // experiments are on.
                beforeSelectHooks.add(hook);
                addedToBefore = true;
            }

            // Check personalQualityOpt experiment for specific hook name
            if (!addedToBefore &&
                    AbTestConfig.isPersonalQualityOptEnabled()
                    && Objects.equals(hook.getName(), "PersonalVideoQualityOptRenvoRio")
                    && hook.isQualityOpt()) {
                // Reached only when the general before-select flag did not already route the hook.
                // Example: beforeSelect off and personalQualityOpt on. A quality-opt hook named
                // PersonalVideoQualityOptRenvoRio goes here, while any other quality-opt hook
                // falls through to afterSelectHooks.
                beforeSelectHooks.add(hook);
                addedToBefore = true;
            }

            // Default to afterSelect
            if (!addedToBefore) {
                afterSelectHooks.add(hook);
            }
        }
    }

    /**
     * Keeps only non-null entries whose hdrType is 0 and writes that new list back into the
     * config. Every later step (before-select hooks, selection, buildUrlModel) sees the trimmed
     * list. Example: [sdr, hdr, null] becomes [sdr]. A list with no SDR entry, such as [hdr], is
     * left untouched, so playback never loses all its bitrates.
     */
    private void filterHdrBitrates(PlayerConfig config) {
        List<BitRateModel> bitrateList = config.getBitRateList();
        List<BitRateModel> bitratesWithoutHdr = new ArrayList<>();
        if (bitrateList != null) {
            for (int i = 0; i < bitrateList.size(); i++) {
                if (bitrateList.get(i) != null && bitrateList.get(i).getHdrType() == 0) {
                    bitratesWithoutHdr.add(bitrateList.get(i));
                }
            }
            // Replacing only when something survived is what keeps an all-HDR list intact instead
            // of emptying it.
            if (bitratesWithoutHdr.size() != 0) {
                config.setBitRateList(bitratesWithoutHdr);
                CompatHelper.logPlain(TAG, "filter hdr bitrates in TextureView scene");
            }
        }
    }

    /**
     * Mirror of filterHdrBitrates: keeps entries with a non-zero hdrType. It leaves the list
     * unchanged when no HDR entry exists, so [sdr1, sdr2] stays as is.
     */
    private void filterNonHdrBitrates(PlayerConfig config) {
        List<BitRateModel> bitrateList = config.getBitRateList();
        List<BitRateModel> bitratesWithHdr = new ArrayList<>();
        if (bitrateList != null) {
            for (int i = 0; i < bitrateList.size(); i++) {
                if (bitrateList.get(i) != null && bitrateList.get(i).getHdrType() != 0) {
                    bitratesWithHdr.add(bitrateList.get(i));
                }
            }
            if (bitratesWithHdr.size() != 0) {
                config.setBitRateList(bitratesWithHdr);
                CompatHelper.logPlain(TAG, "filter non hdr bitrates in SurfaceView scene");
            }
        }
    }

    /**
     * Iterates through the bitrate list and returns the first bitrate that has
     * cached data available.
     *
     * @param config The PlayerConfig containing the bitrate list
     * @return The BitRateModel that has cached data, or null if none found
     */
    private BitRateModel findCachedBitrate(PlayerConfig config) {
        // Used only on the non-dynamic selection path when the dynamic-bitrate flag is on. A null
        // manager or an empty list means no cached bitrate.
        PreloadChecker manager = PreloadManager.getInstance();
        if (manager == null || config == null
                || config.getBitRateList() == null
                || config.getBitRateList().size() == 0) {
            return null;
        }

        List<BitRateModel> bitrateList = config.getBitRateList();
        String preloadKey = config.getPreloadKey();

        // Scans in list order and stops at the first entry with any cached bytes for the config's
        // preload key. List order is the priority: with [720p, 540p] both partly cached, 720p
        // wins.
        for (BitRateModel bitrateModel : bitrateList) {
            long cachedLength = manager.getCachedLength(bitrateModel, preloadKey);
            if (cachedLength > 0) {
                return bitrateModel;
            }
        }

        return null;
    }

    /**
     * Copies the BitRate fields into a BitrateModel. Meta comes from getBitrateMetadata, so a
     * BitRate without its own meta can borrow it from the config's matching list entry.
     */
    private BitrateModel buildUrlModel(BitRate bitRate, PlayerConfig playerConfig) {
        return new BitrateModel(
                bitRate.getBitRate(),
                bitRate.getGearName(),
                bitRate.getQualityType(),
                bitRate.isBytevc1(),
                bitRate.getUrlKey(),
                bitRate.urlList(),
                bitRate.getChecksum(),
                bitRate.getSize(),
                getBitrateMetadata(bitRate, playerConfig),
                bitRate.getHdrType(),
                bitRate.getHdrBit()
        );
    }

    /**
     * Find local video URL from a given URL
     */
    private String findLocalUrl(String currentUrl, PlayerConfig config) {
        // 先检查当前 URL 是否匹配
        if (currentUrl.contains(config.getUrlKey())) {
            // The config's own urlKey is tried before the per-bitrate keys. A cache key that
            // contains it resolves against the top-level URL list, even when a bitrate entry would
            // also match.
            return PreloadCache.getInstance().getLocalPath(config, config.getUrlKey(), config.getUrlList().toArray(new String[0]));
        }

        // 遍历所有码率，找到第一个 urlKey 匹配的即返回
        if (config.getBitRateList() == null) {
            return null;
        }
        // The first entry whose play address has a URL list and whose urlKey is a substring of
        // currentUrl decides the local path. Entries without a play address or URL list are
        // skipped. No match returns null, which makes trySkipByLocalPath fall through to normal
        // selection.
        for (BitRateModel model : config.getBitRateList()) {
            if (model.getPlayAddr() == null || model.getPlayAddr().getUrlList() == null) {
                continue;
            }

            // 检查 URL 是否包含 urlKey
            if (currentUrl.contains(model.getPlayAddr().getUrlKey())) {
                return PreloadCache.getInstance().getLocalPath(config, model.getPlayAddr().getUrlKey(), model.getPlayAddr().getUrlList().toArray(new String[0]));
            }
        }
        return null;
    }

    /**
     * Find the matching {@link BitRateModel} from playerConfig's bitrate list
     * that corresponds to the given {@link BitRate} (by bitrate value).
     * Caller must ensure playerConfig is not null.
     *
     * @return The matching BitRateModel, or null if not found.
     */
    private static BitRateModel findMatchingBitrate(@NonNull PlayerConfig playerConfig, @NonNull BitRate bitRate) {
        List<BitRateModel> bitRateModelList = playerConfig.getBitRateList();
        if (bitRateModelList == null || bitRateModelList.size() == 0) {
            return null;
        }
        // Matches on the numeric bitrate value only. If two entries share a value, for example two
        // codecs at 1200000, the first one in list order is returned.
        for (BitRateModel bitrateModel : bitRateModelList) {
            if (bitrateModel.getBitRate() == bitRate.getBitRate()) {
                return bitrateModel;
            }
        }
        return null;
    }

    /**
     * 从指定的 BitRate 当中获取 meta，如果无法获得，则从外层 PlayerConfig 当中对应的 BitRateModel 获取
     */
    private static PlayAddrMeta getBitrateMetadata(@NonNull BitRate bitRate, PlayerConfig playerConfig) {
        PlayAddrMeta playAddrMeta = null;

        // A BitRateModel carries its own meta. Any other BitRate implementation gets the meta of
        // the config entry with the same bitrate value. The result is null when there is no config
        // or no match.
        if (bitRate instanceof BitRateModel) {
            // use BitRateModel meta data
            playAddrMeta = ((BitRateModel) bitRate).getMeta();

        } else if (playerConfig != null) {
            // try to find corresponding BitRateModel from playerConfig
            BitRateModel bitRateModel = findMatchingBitrate(playerConfig, bitRate);
            if (bitRateModel != null) {
                playAddrMeta = bitRateModel.getMeta();
            }
        }

        return playAddrMeta;
    }

    private static String replaceHttpWithHttps(String url) {
        if (url != null && url.startsWith("http") && !url.startsWith("https")) {
            return url.replaceFirst("http", "https");
        }
        return url;
    }

    /**
     * urlList must be non-null. When force-HTTPS is on it is rewritten in place, so the caller's
     * array changes too. The expiry test never looks at the URL itself, so one call keeps either
     * every non-null entry or none of them.
     */
    public static List<String> filterValidUrls(String[] urlList, long requestTimeMs, long expireTimeSec) {
        CompatHelper.logInfo(TAG, "processUrlParamsStatic: begin");

        // The elapsed-time limit for the non-timestamp mode is read from getRetryCount and
        // compared directly with a millisecond difference.
        long expireTime = MediaBoxProviderKt.getMediaBox().getConfig().getCommonConfig().getRetryCount();

        boolean isTimeBasedExpiry = MediaBoxProviderKt.getMediaBox().getConfig().getPlayerExperiment().isTimeBasedExpiry();
        long expireDelaySeconds = MediaBoxProviderKt.getMediaBox().getConfig().getPlayerExperiment().getWindowSeconds();

        if (Config.getInstance().isForceHttps()) {
            for (int i = 0; i < urlList.length; i++) {
                urlList[i] = replaceHttpWithHttps(urlList[i]);
            }
        }

        List<String> urls = new ArrayList<>();

        MediaBox mediaBox = MediaBoxProviderKt.getMediaBox();
        for (int i = 0; i < urlList.length; i++) {
            if (urlList[i] != null) {
                if (urlList[i].contains("aweme/v1/play") || urlList[i].contains("aweme/v2/play")) {
                    mediaBox.getConfig().getCommonConfig().getAbrConfig();
                }

                //如果有过期时间戳且实验开启，用秒去判断是否过期
                if (expireTimeSec > 0 && isTimeBasedExpiry) {
                    //当前时间需要毫秒转秒
                    long curTime = System.currentTimeMillis() / 1000L;

                    // Timestamp mode, used when expireTimeSec is positive and the experiment is
                    // on. Example: expireTimeSec 1000 with a 60 s window keeps the URL up to
                    // second 1059 and drops it at 1060, because the comparison is strict.
                    if (curTime < (expireTimeSec + expireDelaySeconds)) {
                        urls.add(urlList[i]);
                    }
                } else {
                    // requestTimeMs must be on the SystemClock.elapsedRealtime clock for this
                    // difference to mean time since the request. Wall-clock millis would give a
                    // meaningless, usually negative, period.
                    long period = SystemClock.elapsedRealtime() - requestTimeMs;
                    if (period < expireTime) {
                        urls.add(urlList[i]);
                    }
                }
            }
        }
        CompatHelper.logInfo(TAG, "processUrlParamsStatic: End");
        return urls;
    }

    /**
     * 判断播放 URL 是否过期。
     *
     * @param currentUrl  当前使用的 URL（用于判断 url.contains("aweme/v1/play")）
     * @param startMs     计时起点
     * @param expireSec   过期时间戳（秒），>0 且实验开启时使用时间戳模式，否则使用 elapsedRealtime 模式
     */
    public static boolean isUrlExpired(String currentUrl, long startMs, long expireSec) {
        // Missing URL or MediaBox config is treated as not expired. The two modes are the exact
        // complement of filterValidUrls' keep tests (>= here, < there), so a URL that
        // filterValidUrls keeps at a given moment is reported as not expired here.
        if (currentUrl == null
                || MediaBoxProviderKt.getMediaBox() == null
                || MediaBoxProviderKt.getMediaBox().getConfig() == null) {
            return false;
        }
        ICommonConfig commonConfig = MediaBoxProviderKt.getMediaBox().getConfig().getCommonConfig();
        IPlayerExperiment experiment = MediaBoxProviderKt.getMediaBox().getConfig().getPlayerExperiment();
        if (commonConfig == null || experiment == null) {
            return false;
        }
        long expireTime = commonConfig.getRetryCount();
        long expireDelaySeconds = experiment.getWindowSeconds();
        boolean isTimeBasedExpiry = experiment.isTimeBasedExpiry();

        if (currentUrl.contains("aweme/v1/play") || currentUrl.contains("aweme/v2/play")) {
            commonConfig.getAbrConfig();
        }

        if (expireSec > 0 && isTimeBasedExpiry) {
            long curTime = System.currentTimeMillis() / 1000L;
            // Example: expireSec 1000 and window 60 give false at second 1059 and true at 1060.
            return curTime >= (expireSec + expireDelaySeconds);
        } else {
            long period = SystemClock.elapsedRealtime() - startMs;
            return period >= expireTime;
        }
    }

    /**
     * 处理一个 PlayRequest 到 PlayUrlInfo 的映射
     *
     * @param request 播放请求
     * @return 返回一个播放结果
     */
    @Override
    public PlayUrlInfo processPlayUrl(PlayRequest request) {
        // Each shortcut below returns as soon as it yields a result. Later stages run only when
        // earlier ones fall through, and the HDR filtering permanently changes the request's
        // config before hooks and selection see it.
        if (request == null) {
            return null;
        }

        PlayerConfig playerConfig = request.getPlayerConfig();
        PlaySpec playSpec = request.getPlaySpec();
        boolean preload = request.isPreload();
        boolean useSuperResolution = request.isUseSuperResolution();

        // ColdBoot 路径
        if (playerConfig != null && playerConfig.isColdBootCandidate() && AbTestConfig.INSTANCE.isColdBootEnabled()) {
            // A null cold-boot result is not final; processing continues with the local-path
            // check.
            PlayUrlInfo coldBootResult = ChainType.INSTANCE.processColdBoot(playerConfig);
            if (coldBootResult != null) {
                coldBootResult.selectReason = "coldBootProcessUrl";
                return coldBootResult;
            }
        }

        // Early local path detection
        PlayUrlInfo localResult = trySkipByLocalPath(playerConfig);
        if (localResult != null) {
            return localResult;
        }

        // Configure preload check
        if (PlayerConfigHolder.getInstance().getConfig().getSettings().isPreloadCheckEnabled()) {
            // Runs warmUp once per process while both static flags stay set. If only one of them
            // is true, both are set again and warmUp repeats.
            if (!PreloadManager.initialized || !PreloadManager.started) {
                PreloadManager.initialized = true;
                PreloadCache.getInstance().warmUp();
                PreloadManager.started = true;
            }
        }

        // Local URL shortcut
        if (playerConfig != null && playerConfig.getUrlList() != null
                && playerConfig.getUrlList().size() > 0
                && !TextUtils.isEmpty(playerConfig.getUrlList().get(0))
                && (playerConfig.getBitRateList() == null || playerConfig.getBitRateList().size() == 0)) {

            String firstUrl = playerConfig.getUrlList().get(0);
            if (!firstUrl.startsWith("http") && !firstUrl.startsWith("mdl:")) {
                PlayUrlInfo playUrlInfo = new PlayUrlInfo();
                playUrlInfo.url = firstUrl;
                playUrlInfo.selectReason = "localUrl";
                return playUrlInfo;
            }
        }

        // The HDR branch also covers a null playerConfig. In the else branch playerConfig is known
        // to be non-null, which is why filterNonHdrBitrates needs no guard.
        ISimPlayerConfig playerConfig1 = MediaBoxProviderKt.getMediaBox().getConfig().getPlayerConfig();
        // Filter bitrates based on player type if enabled
        if (!AbTestConfig.isSurfaceSplitEnabled() || playerConfig == null || playerConfig1.isLowEndPlayer()) {
            // Surface split disabled, no config, or low-end player: filter out HDR bitrates
            if (playerConfig != null) {
                filterHdrBitrates(playerConfig);
            }
        } else {
            // Surface split enabled and not low-end player: filter non-HDR bitrates if experiment enabled
            if (AbTestConfig.isNonHdrFilterEnabled()) {
                filterNonHdrBitrates(playerConfig);
            }
        }

        // Before Select hooks
        PlayUrlInfo beforeSelectInfo = buildBeforeSelectResult(playerConfig, useSuperResolution);
        // A hook result ends processing: selectBitrate, the after-select hooks and the
        // session/monitor recording below are all skipped. Reasons are joined without a separator,
        // so "rankA" becomes "rankAbeforeSelect".
        if (beforeSelectInfo != null) {
            CompatHelper.logInfo(TAG, "beforeSelect: data != null; return");
            if (TextUtils.isEmpty(beforeSelectInfo.selectReason)){
                beforeSelectInfo.selectReason = "beforeSelect";
            } else {
                beforeSelectInfo.selectReason = beforeSelectInfo.selectReason + "beforeSelect";
            }
            return beforeSelectInfo;
        }

        // Select bitrate
        BitrateCandidate select = selectBitrate(playerConfig, playSpec, preload, useSuperResolution);

        // After Select hooks
        PlayUrlInfo playUrlInfo = buildAfterSelectResult(playerConfig, select, false);

        // Record URL selection to Session
        Session session = playerConfig != null ? SessionManager.getInstance().getSession(playerConfig.getUri()) : null;
        // Records how many candidate URLs survived the expiry filter for this URI's session.
        if (session != null && select != null && select.urls != null) {
            session.cdnUrlCandidatesNum = select.urls.length;
        }

        PlayerMonitor.INSTANCE.reportResult(playerConfig, select);

        return playUrlInfo;
    }

    /**
     * Apply before-select hooks to filter/prioritize video URLs
     * before bitrate selection. Only quality-opt hooks are included
     * in this pipeline when experiments are enabled.
     *
     * @param config             The PlayerConfig containing URL list
     * @param isTextureViewScene Whether the request is from TextureView scene
     * @return PlayUrlInfo with optimized URLs, or null if the hooks produced no URL
     */
    private PlayUrlInfo buildBeforeSelectResult(PlayerConfig config, boolean isTextureViewScene) {
        // Hook input is the config's top-level key and URL list, before any bitrate has been
        // chosen. No config or no URL list means no before-select result.
        if (config == null || config.getUrlList() == null) {
            return null;
        }

        CompatHelper.logInfo(TAG, "beforeSelect");

        // Build DataStore for hooks
        DataStore input = new DataStore(
                config,
                config.getUrlKey(),
                config.getUrlList().toArray(new String[0]),
                isTextureViewScene
        );

        // Execute before-select hooks
        KitView validationEngine = new KitView(beforeSelectHooks, input, 0);

        // A null engine or null url makes processPlayUrl fall through to regular bitrate
        // selection.
        ValidationEngine engine = validationEngine.validate(input);
        CompatHelper.logInfo(TAG, "beforeSelect: output -> " + engine);

        // Return result if URLs were found
        if (engine == null || engine.url == null) {
            return null;
        }

        // Build PlayUrlInfo from ValidationEngine result
        BitrateCandidate cd = engine.candidate;

        PlayUrlInfo info = new PlayUrlInfo();
        info.url = engine.url;
        info.rank = engine.rank;
        info.videoId = config.getVideoId();
        info.duration = config.getDuration();
        // When a hook picked a specific candidate, its selection fields are copied as-is.
        if (cd != null) {
            info.candidateUrls = cd.urls;
            info.codecType = cd.codecType;
            if (cd.bitRate != null) {
                info.bitrateModel = buildUrlModel(cd.bitRate, config);
            }
            info.urlKey = cd.urlKey;
            info.enableSr = cd.enableSr;
            info.selectType = cd.selectType;
            info.selectLevel = cd.selectLevel;
            info.selectCode = cd.selectCode;
            info.selectReason = cd.selectReason;
            if (cd.bitrateParams != null) {
                info.firstParam = cd.bitrateParams.getFirstParam();
                info.secondParam = cd.bitrateParams.getSecondParam();
                info.thirdParam = cd.bitrateParams.getThirdParam();
                info.fourthParam = cd.bitrateParams.getFourthParam();
                info.minBitrate = cd.bitrateParams.getMinBitrate();
            }
        } else {
            // Without a candidate, the fields default from the config: codec from its bitrate
            // type, model from the first (already HDR-filtered) bitrate entry, selectType 10,
            // selectLevel -1 and selectCode -2.
            info.candidateUrls = null;
            info.codecType = config.getBitrateType();
            info.bitrateModel = null;
            // 先初始化为 config 中的数据，然后再去更新这里的数据。
            if (config.getBitRateList() != null && config.getBitRateList().size() > 0) {
                BitRateModel curBitRateModel = config.getBitRateList().get(0);
                if (curBitRateModel != null) {
                    info.bitrateModel = buildUrlModel(curBitRateModel, config);
                }
            }
            info.urlKey = config.getUrlKey();
            info.enableSr = false;
            info.selectType = 10;
            info.selectLevel = -1;
            info.selectCode = -2;

            info.fileCheckSum = config.getFileCheckSum();
        }

        // Reported here because the early return in processPlayUrl skips the monitor call there.
        PlayerMonitor.INSTANCE.reportResult(config, engine.candidate);

        return info;
    }

    /**
     * Build PlayUrlInfo from after-select hook result
     */
    private PlayUrlInfo buildAfterSelectResult(PlayerConfig config, BitrateCandidate cd, boolean isTextureViewScene) {
        CompatHelper.logInfo(TAG, "afterSelect");

        PlayUrlInfo info = new PlayUrlInfo();
        // A null candidate skips the hooks and leaves every field at its default.
        if (cd != null) {
            // Build DataStore for hooks
            DataStore stage = new DataStore(config, cd.urlKey, cd.urls, isTextureViewScene);

            // Execute after-select hooks
            KitView validationEngine = new KitView(afterSelectHooks, stage, 0);
            ValidationEngine engine = validationEngine.validate(stage);

            // Build PlayUrlInfo
            CompatHelper.logInfo(TAG, String.format(
                    "VideoUrlProcessor: afterSelect: output -> %s", engine));

            // The hooks decide only url and rank. Every other field comes from the selected
            // candidate.
            info.url = engine.url;
            info.candidateUrls = cd.urls;
            info.rank = engine.rank;
            info.codecType = cd.codecType;
            if (cd.bitRate != null) {
                info.bitrateModel = buildUrlModel(cd.bitRate, config);
            }
            if (config != null) {
                info.videoId = config.getVideoId();
            }
            info.urlKey = cd.urlKey;
            info.selectExtra = cd.selectExtra;
            info.selectExtraParam = cd.selectExtraParam;
            info.enableSr = cd.enableSr;
            info.selectType = cd.selectType;
            info.selectLevel = cd.selectLevel;
            info.duration = config.getDuration();

            info.selectCode = cd.selectCode;
            info.selectReason = cd.selectReason;
            if (cd.bitrateParams != null) {
                info.firstParam = cd.bitrateParams.getFirstParam();
                info.secondParam = cd.bitrateParams.getSecondParam();
                info.thirdParam = cd.bitrateParams.getThirdParam();
                info.fourthParam = cd.bitrateParams.getFourthParam();
                info.minBitrate = cd.bitrateParams.getMinBitrate();
            }

            // The checksum follows the chosen bitrate when there is one, otherwise the config's
            // file checksum, matching the key that selectUrl recorded.
            if (cd.bitRate != null) {
                info.fileCheckSum = cd.checksum;
            } else {
                info.fileCheckSum = config.getFileCheckSum();
            }
        }

        return info;
    }

    /**
     * 尝试根据本地路径跳过 URL 选择。
     *
     * @param config 播放器配置
     * @return 如果能根据本地路径跳过，返回包含本地 URL 的 PlayUrlInfo；否则返回 null
     */
    private PlayUrlInfo trySkipByLocalPath(PlayerConfig config) {
        // Three stages. With the local-path flag on, a complete local play URL is tried first,
        // then a cache key. With it off, a play URL is accepted only if preloading is allowed, and
        // lazy preload init may run. Every hit sets selectType 30 and reason skipByLocal.
        ICommonConfig baseConfig = null;
        if (MediaBoxProviderKt.getMediaBox().getConfig() != null && MediaBoxProviderKt.getMediaBox().getConfig().getCommonConfig() != null) {
            baseConfig = MediaBoxProviderKt.getMediaBox().getConfig().getCommonConfig();
        }

        if (AbTestConfig.isLocalPathEnabled() && config != null && baseConfig != null) {

            // first handle the complete url case
            String localUrl = baseConfig.getPlayUrl(config);
            // An empty play URL falls through to the cache-key stage below.
            if (!TextUtils.isEmpty(localUrl)) {
                CompatHelper.logPlain("FeedCacheLoader", "videoUrlProcessor new skip select bitrate local path "
                        + localUrl);

                PlayUrlInfo info = new PlayUrlInfo();
                info.url = localUrl;
                info.codecType = UrlUtils.toBitrateType(baseConfig.shouldPreload(config));
                info.selectReason = ACTION_SKIP_BY_LOCAL;
                info.selectType = 30;

                return info;
            }
        } else {
            // Unlike the flag-on path, this one also requires isPreloadAllowed before a play URL
            // is used.
            if (config != null && baseConfig != null && baseConfig.isPreloadAllowed(config) && !TextUtils.isEmpty(baseConfig.getPlayUrl(config))) {
                CompatHelper.logPlain("coldstartplayer", "videoUrlProcessor skip select bitrate local path " + MediaBoxProviderKt.getMediaBox().getConfig().getCommonConfig().getPlayUrl(config));

                PlayUrlInfo info = new PlayUrlInfo();
                info.url = MediaBoxProviderKt.getMediaBox().getConfig().getCommonConfig().getPlayUrl(config);
                info.codecType = UrlUtils.toBitrateType(MediaBoxProviderKt.getMediaBox().getConfig().getCommonConfig().shouldPreload(config));
                info.selectReason = ACTION_SKIP_BY_LOCAL;
                info.selectType = 30;

                return info;
            }

            // Triggers the deferred preload initialisation on the first URL request that needs it,
            // after the local-path checks have missed.
            if (LazyInitManager.INSTANCE.needsInit() && !LazyInitManager.INSTANCE.isInitialized()) {
                CompatHelper.logInfo("lazy_init_mdl", "checkInit in processUrl");
                PreloadManager.getInstance().initOnDemand();
            }
        }

        if (AbTestConfig.isLocalPathEnabled() && config != null && baseConfig != null) {
            // then handle the incomplete url case
            String localUrl = baseConfig.getCacheKey(config);
            if (!TextUtils.isEmpty(localUrl)) {
                CompatHelper.logPlain("FeedCacheLoader", "videoUrlProcessor skip select bitrate, incomplete local path "
                        + localUrl);

                PlayUrlInfo info = new PlayUrlInfo();
                info.codecType = UrlUtils.toBitrateType(baseConfig.shouldPreload(config));
                info.selectReason = ACTION_SKIP_BY_LOCAL;
                info.selectType = 30;

                // The MDL path is stored on the config before the lookup, so it stays set even
                // when findLocalUrl finds no match and null is returned.
                config.setMdlVideoPath(localUrl);

                info.url = findLocalUrl(localUrl, config);
                // A cache key that matches no known urlKey does not short-circuit; selection
                // continues normally.
                if (info.url == null) {
                    return null;
                }

                return info;
            }
        }

        return null;
    }

    /**
     * 选择码率并创建完整的 BitrateCandidate 对象
     */
    @Override
    public BitrateCandidate selectBitrate(
            PlayerConfig config,
            PlaySpec playSpec,
            boolean preload,
            boolean isTextureViewScene
    ) {
        // Passes this instance as the ConfigHolder, so the selection strategy can call back into
        // this processor's methods.
        return AuthHttpClient.selectBitrate(this, config, playSpec, preload, isTextureViewScene);
    }

    /**
     * 回退的码率选择，委托给 AuthHttpClient
     */
    @Override
    public BitrateCandidate selectBitrateFallback(PlayerConfig config, PlaySpec playSpec, boolean isTextureViewScene) {
        // Same delegation as selectBitrate, for the fallback strategy.
        return AuthHttpClient.selectBitrateFallback(this, config, playSpec, isTextureViewScene);
    }

    /**
     * 根据 PlayerConfig 和策略选择合适的视频 URL
     */
    @Override
    public BitrateCandidate selectUrl(PlayerConfig config, PlaySpec playSpec,
                                      boolean preload, boolean isTextureViewScene,
                                      boolean skipUrlCheck, int selectedType) {
        // Debug information
        if (config != null) {
            CompatHelper.logInfo(TAG, "selectUrl: " + config.getDebugString());
            CompatHelper.logInfo("SrStrategyV2", "selectUrl\uff1a" + config.getDebugString()
                    + ",useSuperResolution\uff1a" + isTextureViewScene + ",selectedType\uff1a" + selectedType);
        }

        // 创建新的码率对象以便于填充
        BitrateCandidate result = new BitrateCandidate();
        // Defaults come from the config's top-level key and checksum. The dynamic pick or the
        // cached bitrate below may replace both, together with the URL list.
        result.urlKey = config.getUrlKey();
        result.checksum = config.getFileCheckSum();

        // Stays empty when the config has no URL list, which makes the expiry filter produce an
        // empty result.
        String[] urls = {};

        int codecType = 0;
        
        // 如果配置中已有 URL 列表，使用它
        if (config.getUrlList() != null) {
            urls = new String[config.getUrlList().size()];
            config.getUrlList().toArray(urls);
        }
        
        // 尝试使用 simKitApi 进行动态码率选择
        CacheItem cacheItem = MediaBoxProviderKt.getMediaBox().getSimKitApi().getCacheItem();
        // Dynamic selection is skipped for preloads and when no CacheItem is available, which
        // routes those requests to the else branch.
        if (Config.getInstance().isDynamicSelectEnabled() && cacheItem != null && !preload) {
            BitRate bitRate = cacheItem.selectBitRate(config, isTextureViewScene, selectedType);

            if (bitRate != null) {
                List<String> urlList = bitRate.urlList();
                // A picked bitrate with no URLs keeps the config's URLs, key and checksum, and
                // codecType stays 0. The wrapper's selection fields below are still copied.
                if (urlList != null && !urlList.isEmpty()) {
                    urls = urlList.toArray(new String[0]);
                    result.urlKey = bitRate.getUrlKey();
                    result.bitRate = bitRate;
                    result.checksum = bitRate.getChecksum();
                    codecType = bitRate.isBytevc1();
                }

                if (bitRate instanceof BitRateWrapper) {
                    BitRateWrapper wrapper = (BitRateWrapper) bitRate;
                    if (wrapper.bitRateSource != null) {
                        // enableSr is taken from the wrapper only when it has a bitRateSource;
                        // otherwise the candidate's default is kept.
                        result.enableSr = wrapper.enableSr;
                    }
                    result.selectType = wrapper.selectType;
                    result.selectLevel = wrapper.selectLevel;
                    result.selectReason = wrapper.selectReason;
                    result.selectCode = wrapper.selectCode;
                    result.bitrateParams = wrapper.bitrateParams;
                    result.selectExtra = wrapper.selectExtra;
                    result.selectExtraParam = wrapper.selectExtraParam;
                }
            }
        } else {
            Session session = null;
            // 上报 bizSRStrategyStatus 为 5
            if (AbTestConfig.isDynamicBitrateEnabled()){
                BitRateModel cachedBitrateModel = findCachedBitrate(config);
                // The first bitrate with cached data replaces key, checksum and URLs only when it
                // has a non-empty key and URL list. The session is then looked up by that urlKey
                // rather than by URI.
                if (cachedBitrateModel != null && !TextUtils.isEmpty(cachedBitrateModel.getUrlKey()) 
                        && cachedBitrateModel.urlList() != null && cachedBitrateModel.urlList().size() > 0) {
                    result.urlKey = cachedBitrateModel.getUrlKey();
                    result.checksum = cachedBitrateModel.getChecksum();
                    urls = new String[cachedBitrateModel.urlList().size()];
                    cachedBitrateModel.urlList().toArray(urls);
                    session = SessionManager.getInstance().getSession(cachedBitrateModel.getUrlKey());
                }
            } else {
                session = SessionManager.getInstance().getSession(config.getUri());
            }

            if (session != null) {
                // Status 5 marks that the non-dynamic path was used. The force-close check below
                // may overwrite it with 17.
                session.bizSRStrategyStatus = 5;
            }
            CompatHelper.logPlain("SrStrategyV2", "Non-dynamic bit rate");
        }


        // 通过校验能播放的 urlList
        if (!skipUrlCheck) {
            // Both time values come from the config, as filterValidUrls requires. When
            // skipUrlCheck is set, result.urls is not assigned here and no expiry filtering
            // happens.
            result.urls = this.getValidUrls(
                    urls,
                    config.getRequestTimeMs(),
                    config.getExpireTimeSec()
            ).toArray(new String[0]);
        }

        result.codecType = codecType;

        ICommonConfig ccfg = MediaBoxProviderKt.getMediaBox().getConfig().getCommonConfig();

        // 需要强制关闭 sr 时进行拦截
        if (ccfg.getCodecFilter().shouldForceCloseSr(config)) {
            CompatHelper.logPlain("SrStrategyV2", "force close sr!");
            result.enableSr = false;

            Session session1 = SessionManager.getInstance().getSession(config.getUri());
            if (session1 != null){
                session1.bizSRStrategyStatus = 17;
            }
        }

        // 记录 sessionKey/fileHash 的关系
        SessionManager.getInstance().markUrlCheck(result.urlKey, result.checksum);

        return result;
    }

    /**
     * 根据 PlayRequest 选择播放结果
     *
     * @param request 播放请求
     * @return 返回 PlayResult，如果请求或其配置为空则返回 null
     */
    @Override
    public PlayResult selectUrlForPlay(PlayRequest request) {
        // Returns null only for a missing request or config. Every other path returns a
        // PlayResult, possibly the empty one created below.
        if (request == null || request.getPlayerConfig() == null) {
            return null;
        }

        PlayerConfig playerConfig = request.getPlayerConfig();
        boolean preload = request.isPreload();
        boolean useSuperResolution = request.isUseSuperResolution();

        CacheItem cacheItem = MediaBoxProviderKt.getMediaBox().getSimKitApi().getCacheItem();

        PlayResult playResult = new PlayResult();

        // Without cache-aware select, preload requests still go through dynamic selection, and no
        // session status or key/checksum mark is recorded.
        if (!AbTestConfig.INSTANCE.isCacheAwareSelect()) {
            if (Config.getInstance().isDynamicSelectEnabled() && cacheItem != null) {
                playResult = cacheItem.selectPlayResult(playerConfig, request.getSelectContext(), useSuperResolution, request.getSelectedType());
            }
        } else {
            String sessionKey = playerConfig.getUrlKey();
            String fileCheckSum = playerConfig.getFileCheckSum();

            // With cache-aware select on, preloads skip dynamic selection and only mark status 5
            // on the URI's session.
            if (Config.getInstance().isDynamicSelectEnabled() && cacheItem != null && !preload) {
                playResult = cacheItem.selectPlayResult(playerConfig, request.getSelectContext(), useSuperResolution, request.getSelectedType());
            } else {
                Session session = SessionManager.getInstance().getSession(playerConfig.getUri());
                if (session != null) {
                    session.bizSRStrategyStatus = 5;
                }
            }

            // 记录 urlKey/fileHash 的关系
            SessionManager.getInstance().markUrlCheck(sessionKey, fileCheckSum);
        }

        // 上报选择结果
        PlayerMonitor.INSTANCE.reportPlayResult(playerConfig, playResult);

        // Logged even when playResult is the empty default, keyed by the config's debug string.
        SessionManager.getInstance().recordSelect(playerConfig.getDebugString(), playResult.selectInfo);

        return playResult;
    }

    /**
     * 获取有效的 URL 字符串数组
     *
     * @param urlList       URL 列表
     * @param requestTimeMs 请求时间
     * @param expireTimeSec 过期时间戳（秒）
     * @return 有效的 URL 列表
     */
    public List<String> getValidUrls(String[] urlList, long requestTimeMs, long expireTimeSec) {
        // 这哥们全是静态逻辑，可以直接传入静态方法
        List<String> stringList = filterValidUrls(urlList, requestTimeMs, expireTimeSec);
        // Instance entry point used by selectUrl. It has the same in-place HTTPS rewrite and
        // all-or-none expiry result as filterValidUrls.
        return stringList;
    }


}
