/*
 * Chooses which video bitrate a player should use for a source and, for dash sources, which audio
 * track goes with it. Candidate bitrates are stripped of nulls, filtered by resolution cap, codec,
 * HDR brightness and an optional dimension filter, then sorted highest first. They go either to a
 * configured strategy or to the speed selector, which is fed the measured network speed scaled by
 * a bandwidth factor. The selector's pick can then be replaced by a cached bitrate or by the one
 * needing the least download, and a super-resolution status is decided. Results are written back
 * to the PlayerConfig, the Session found by uri and SessionManager records keyed by source id,
 * while static fields shared by all instances hold the last valid speed, a bounded
 * url-key-to-speed map and a first-selection flag.
 */
package bitrate;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.simkit.MediaBoxProviderKt;
import com.ss.android.ugc.aweme.simkit.SimKitLog;
import com.ss.android.ugc.aweme.simkit.api.IDimensionBitrateFilterConfig;
import com.ss.android.ugc.aweme.video.preload.PreloadChecker;
import com.ss.android.ugc.aweme.video.preload.PreloadManager;
import com.ss.android.ugc.playerkit.model.DashSyvaBexSet;
import com.ss.android.ugc.playerkit.session.Session;
import com.ss.android.ugc.playerkit.session.SessionManager;
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.android.ugc.playerkit.simapicommon.model.AudioBitrateParser;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoRef;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;

import freemode.FreeModeManager;
import bandwidth.BandwidthMode;
import bandwidth.FactorCallback;
import resolution.ResolutionMapper;
import json.JsonParser;
import curve.SrCurve;
import callback.SelectCallback;
import resolution.Resolution2;
import resolution.ResolutionProvider;
import strategy.BitrateStrategy;
import util.BrightnessHelper;
import util.ListUtils;
import util.ResolutionUtils;
import error.BitrateError;
import selectmodel.BitRate;
import selectmodel.BitrateParams;
import selectmodel.SelectResult;
import selectresult.BitRateWrapper;
import selectresult.PlayResult;
import selector.SelectParams;
import selector.SpeedSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the strategy's listener: selectBitrate passes this instance to selectByStrategy, so
 * the strategy can call selectBySpeed back and reuse the speed-based path for its own candidate
 * list.
 */
public class BitrateSelector implements BitrateStrategy.BitrateSelectorListener {
    /**
     * Null unless the dimension filter config exists and is enabled when this instance is built. A
     * null filter makes filterBitrates and selectResolutionDetail skip the dimension step.
     */
    private DimensionBitrateFilter dimensionFilter;

    public BitrateSelector() {
        // The config is read once here, so a later change to the enable switch does not add or
        // remove the filter on an existing instance.
        IDimensionBitrateFilterConfig config = MediaBoxProviderKt.getMediaBox().getConfig().getDimensionBitrateFilterConfig();
        if (config != null && config.enable()) {
            dimensionFilter = new DimensionBitrateFilter();
        }
    }

    /**
     * Last positive measured speed seen by any instance, or -1 before one is recorded. It is
     * written only while speed fallback is enabled, and a non-positive measurement falls back to
     * it before the configured default speed.
     */
    private static int lastSpeed = -1;

    /**
     * Returns o2 minus o1, so a higher bitrate sorts first. For example, o1 at 500 and o2 at 800
     * gives 300, which puts o2 ahead.
     */
    private static int compareBitRateDesc(BitRateModel o1, BitRateModel o2) {
        //降序
        return o2.getBitRate() - o1.getBitRate();
    }

    /**
     * Decides super resolution for the chosen wrapper and records the outcome in the session found
     * by uri. The status values set here are 100 (on), 10 (no selected bitrate) and 9 (no
     * strategy, or super resolution not requested). Any other value comes from the strategy and
     * leaves super resolution off. It returns the same wrapper object it was given, possibly
     * updated, or null.
     */
    @Nullable
    private BitRateWrapper applySuperResolution(PlayerConfig urlModel, BitRateWrapper bitRateWrapper, boolean isOpenSR, boolean isDashSource) {
        BitRateWrapper curBitRateWrapper = bitRateWrapper;
        // A wrapper without a bitrate counts as no result, so the caller receives null.
        if (curBitRateWrapper != null && curBitRateWrapper.bitRate == null) {
            curBitRateWrapper = null;
        }
        // The strategy is read from the config on every call. A null strategy sends control to the
        // status-9 branch even when isOpenSR is true.
        BitrateStrategy bitrateStrategy = MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().getBitrateStrategy();
        // The session may be null. Every session write below is then skipped, but the wrapper is
        // still updated.
        Session session = SessionManager.getInstance().getSessionByUri(urlModel.getUri());
        if (bitrateStrategy != null && isOpenSR) {
            boolean isSR = false;
            if (curBitRateWrapper != null) {
                // 超分策略
                CompatHelper.logPlain("SrStrategyV2", "sr current video is " + "qualityType " + bitRateWrapper.getQualityType() + " aspectRatio " + urlModel.getAspectRatio());
                int resolutionSize = 0;
                int fps = 0;
                if (curBitRateWrapper.bitRate instanceof BitRateModel) {
                    resolutionSize = ((BitRateModel) curBitRateWrapper.bitRate).getResolutionSize();
                    fps = (int) ((BitRateModel) curBitRateWrapper.bitRate).getFps();
                } else {
                    // Without a BitRateModel there is no per-gear size, so the whole video's
                    // resolution size is used and fps stays 0.
                    resolutionSize = urlModel.getResolutionSize();
                }
                // The strategy receives both the config and the values taken from the wrapper,
                // plus the wrapper itself as the last argument, so it can inspect anything the
                // selector attached.
                int bizSRStrategyStatus = bitrateStrategy.getSrStrategyStatus(
                        urlModel,
                        urlModel.getSourceId(), isDashSource, (long) urlModel.getDuration(), curBitRateWrapper.getQualityType(), curBitRateWrapper.getGearName(), urlModel.getAspectRatio(), resolutionSize, fps, bitRateWrapper);

                if (session != null) {
                    // 100 is the only status that turns super resolution on. The session and the
                    // wrapper both take the same decision.
                    session.isOpenSuperResolution = bizSRStrategyStatus == 100;
                    session.bizSRStrategyStatus = bizSRStrategyStatus;
                }
                isSR = bizSRStrategyStatus == 100;
                curBitRateWrapper.setOpenSuperResolution(isSR);
                curBitRateWrapper.srStrategyStatus = bizSRStrategyStatus;
            } else {
                if (session != null) {
                    // Status 10 means the strategy was asked but there was no selected bitrate to
                    // evaluate.
                    session.bizSRStrategyStatus = 10;
                }
            }
        } else {
            if (session != null) {
                // Status 9 means there was no strategy, or super resolution was not requested.
                session.bizSRStrategyStatus = 9;
            }
        }
        return curBitRateWrapper;
    }

    /**
     * Entry point used by selectBitrate and by the strategy. A null config returns null before any
     * speed or selector state is read.
     */
    @Override
    public BitRateWrapper selectBySpeed(PlayerConfig urlModel, List<BitRateModel> list, SrCurve srCurve, int selectType, boolean isDashSource) {
        if (urlModel == null) {
            return null;
        }
        return selectBitrateBySpeed(urlModel, list, srCurve, selectType, isDashSource);
    }

    /**
     * 按网速选择码率，再根据缓存情况修正选择结果
     */
    protected BitRateWrapper selectBitrateBySpeed(PlayerConfig urlModel, List<BitRateModel> bitRateModelList, SrCurve srCurve, int selectType, boolean isDashSource) {
        // srCurve serves as the selector's auto-bitrate params as given. For dash sources with no
        // curve it is replaced by the dash settings further down. The list is assumed to be sorted
        // by bitrate descending, which is the order selectBitrate hands over.
        BitrateParams bitrateParams = srCurve;
        // This array snapshot keeps the caller's descending order. The cache and min-download
        // steps walk it after the selector has picked one entry.
        BitRateModel[] allBitRate = bitRateModelList.toArray(new BitRateModel[0]);
        AppContextHolder.ensureInitialized();
        // Collects the cache-strategy notes first and the selector's log after them. It ends up as
        // the wrapper's changeReason.
        final StringBuilder reason = new StringBuilder();

        // This turns false only when the fallback replaced a non-positive measured speed. It is
        // reported in the selector log, not used to decide anything.
        boolean currentSpeedValid = true;
        // This stays 0 on the fine-grained path. In that case the cache strategy's canDown test,
        // which needs a positive speed, never passes, and only a fully cached higher bitrate can
        // override the pick.
        int lastSpeedValue = 0;

        // Without a gear config nothing is selected. selectBitrate then passes null to
        // applySuperResolution and recordSelection.
        if (GearConfigManager.getInstance().getGearConfig() == null) {
            return null;
        }
        SpeedSelector sdkSelector = MediaBoxProviderKt.getMediaBox().getPlayerService().getSpeedSelector();
        if (sdkSelector == null) {
            return null;
        }

        // Only the presence of the native_speedtest key in the extra JSON is checked, not its
        // value. Malformed JSON is logged and leaves the flag false, which keeps the legacy speed
        // path.
        boolean applySdkSpeedSelectorWithEternalProtection = false;
        try {
            String extra = AbTestConfig.settings.getNativeSelectExtra();
            if (!TextUtils.isEmpty(extra)) {
                JSONObject jsonObject = new JSONObject(extra);
                if (jsonObject.has("native_speedtest")) {
                    applySdkSpeedSelectorWithEternalProtection = true;
                }
            }
        } catch (Throwable ignores) {
            CompatHelper.logPlain("cpc-video-quality", "get extra native select config  fail " + ignores.toString());
        }

        // 精细化测速
        boolean enableFineGrainedSpeedTest = applySdkSpeedSelectorWithEternalProtection && AbTestConfig.isSdkSelectEnabled() && AbTestConfig.settings.enableNativeSpeedTest();
        // Select type 3 always takes the legacy speed path, even when fine-grained testing is
        // enabled.
        if (selectType == 3) {
            enableFineGrainedSpeedTest = false;
        }

        // On the legacy path the speed comes from the shared speed calculator. The cast to int
        // drops any fraction.
        if (!enableFineGrainedSpeedTest) {
            // A zero or negative reading counts as invalid only when fallback is enabled.
            // Otherwise it is passed on unchanged and later gives a selector speed of 0.
            lastSpeedValue = (int) MediaBoxProviderKt.getMediaBox().getPlayerService().getSpeedCalculator().getSpeed();
            if (MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().isSpeedFallbackEnabled()) {
                // 当前网速无效时，回退到上次网速或默认网速
                if (lastSpeedValue <= 0) {
                    // Example: a measured 0 with lastSpeed at 3,000,000 uses 3,000,000. With
                    // lastSpeed still at -1, the configured default speed is used instead.
                    int lastSpeedV = lastSpeed;
                    lastSpeedValue = lastSpeedV > 0 ? lastSpeedV : MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().getDefaultSpeed();
                    // The fallback value is written back to the calculator, so later readers of
                    // getSpeed, including the log below, see the substitute value rather than the
                    // invalid one.
                    MediaBoxProviderKt.getMediaBox().getPlayerService().getSpeedCalculator().setSpeed(lastSpeedValue);
                    currentSpeedValid = false;
                } else {
                    // lastSpeed is static and shared by every instance. Only positive measured
                    // speeds are recorded in it.
                    lastSpeed = lastSpeedValue;
                }
            }
        }

        // Non-null only for dash sources whose dash auto-bitrate settings exist and are enabled.
        BitrateParams bitrateParams1 = isDashSource ? buildSyvaBexParams() : null;
        // An explicit curve passed by the caller takes priority over the dash auto-bitrate
        // settings.
        if (srCurve == null && bitrateParams1 != null) {
            bitrateParams = bitrateParams1;
        }
        // Copies for the anonymous callback, which needs values that do not change.
        int finalLastSpeedValue = lastSpeedValue;
        float bitRateFactor = 1.0f;

        // The params captured here are the ones after the dash substitution, so the callback
        // probes use the same params as the main selection.
        BitrateParams finalBitrateParams = bitrateParams;
        if (!enableFineGrainedSpeedTest) {
            // The factor is computed only on the legacy path. BandwidthUtil receives the speed and
            // a callback from createSelectCallback, which reruns this speed selector on another
            // config's plain bitrate list with the same speed, params and select type.
            bitRateFactor = BandwidthMode.BandwidthFactor.computeFactor(new FactorCallback<Float>() {
                @Override
                public Float call() {
                    return BandwidthUtil.getBandwidthFactor(urlModel, finalLastSpeedValue, createSelectCallback(sdkSelector, finalLastSpeedValue, finalBitrateParams, selectType));
                }
            }).floatValue();
        }
        // A factor of zero or less would zero out or invert the speed, so it falls back to 1.
        if (bitRateFactor <= 0) {
            // Example: a speed of 2,000,000 and a factor of 0.8 gives a selector speed of
            // 1,600,000. A factor of -0.5 becomes 1 and leaves 2,000,000.
            bitRateFactor = 1.0f;
        }

        // -1 means no speed is passed on. buildSelectParams sets a speed only when it is 0 or
        // greater, so the selector measures its own.
        double newSpeed = enableFineGrainedSpeedTest ? -1 : lastSpeedValue * bitRateFactor;

        // The full sorted candidate list and this config are placed into params, so the selector
        // receives them both as the list argument and as map entries.
        Map<String, Object> params = buildSelectParams(urlModel, newSpeed, bitrateParams, selectType, bitRateModelList);

        // The selector returns a SelectResult whose bitRate the steps below may overwrite in
        // place.
        SelectResult sdkResult = sdkSelector.select(bitRateModelList, params);
        if (sdkResult == null) {
            SessionManager.getInstance().setSelectReason(urlModel.getSourceId(), "SelectNull");
            return null;
        }
        // The speed appended here is the unscaled value after fallback, not the factor-scaled
        // speed given to the selector.
        sdkResult.selectLog.append(", currentSpeedValid:").append(currentSpeedValid).append(", lastSpeed:").append(lastSpeedValue);

        SessionManager.getInstance().setSelectReason(urlModel.getSourceId(), sdkResult.getSelectReason());
        BitrateParams curBitrateParams = null;
        // Params are read back only from a SpeedBitrateSelector. Any other selector leaves
        // bitrateParams on the result null.
        if (sdkSelector instanceof SpeedBitrateSelector) {
            curBitrateParams = ((SpeedBitrateSelector) sdkSelector).getBitrateParams();
        }
        // Reports the selector's error, or a missing gear config, to the monitor before any
        // override touches the result.
        reportBitrateMismatch(sdkResult, urlModel);
        // Kept as the selector's original pick. The cache strategy compares every other entry
        // against this value even after it writes a replacement into sdkResult.
        BitRate sdkSelectBitRateModel = sdkResult.bitRate;

        CompatHelper.logPlain("wbp-test-speed", "select bitrate via speed --------------> " + "uri: " + urlModel.getUrlKey() +
                "\n" +
                "currentSpeed: " + MediaBoxProviderKt.getMediaBox().getPlayerService().getSpeedCalculator().getSpeed() / 8 / 1000 + "KBps，" + MediaBoxProviderKt.getMediaBox().getPlayerService().getSpeedCalculator().getSpeed() + "bps" +
                "\n" +
                "BitRateList: " + bitRateModelList.toString() +
                "\n" +
                "calculatedBitRate: " + (long) (sdkResult.calculatedBitRate) + ", " + (sdkResult.calculatedBitRate) +
                "\n" +
                "selectedBitRate: " + sdkSelectBitRateModel + "\n");

        // The two branches are exclusive. Min-download mode replaces the pick by download size,
        // and the normal mode may replace it with a cached entry and a stored speed.
        if (FreeModeManager.INS.isMinDownloadMode()) {
            SimKitLog.logInfo("free_mode", "OriginBitrateBusinessImpl updateProperBitrate: minDownload");
            // In min-download mode the cache strategy is skipped and the returned speed stays the
            // measured one.
            selectMinNeedDownload(urlModel, isDashSource, sdkResult, allBitRate);
        } else {
            SimKitLog.logInfo("free_mode", "OriginBitrateBusinessImpl updateProperBitrate: normal");
            // The returned value is the stored speed of the url key the cache strategy picked, or
            // the input speed when nothing was picked or no speed was stored.
            lastSpeedValue = applyCacheStrategy(urlModel, isDashSource, allBitRate, sdkSelectBitRateModel, sdkResult, reason, lastSpeedValue);
        }


        // Built from sdkResult after any override, so the wrapper carries the final bitrate, not
        // necessarily the selector's first pick.
        BitRateWrapper result = BitRateWrapper.from(sdkResult);
        // The speed recorded is the unscaled measured or fallback speed, or a cached entry's
        // stored speed. It is 0 on the fine-grained path, and recordSelection later stores it per
        // url key.
        result.speed = lastSpeedValue;
        StringBuilder logBuilder = sdkResult.selectLog;
        if (logBuilder != null) {
            reason.append(logBuilder.toString());
        }
        // The closing bracket is appended without a matching opening one in this method. Anything
        // that parses changeReason depends on this exact format.
        reason.append("]");
        result.changeReason = reason.toString();
        // Null unless the selector is a SpeedBitrateSelector.
        result.bitrateParams = curBitrateParams;
        return result;
    }

    /**
     * Speed recorded at the time each url key was selected, shared by all instances.
     * applyCacheStrategy reads it to report the speed that belonged to a cached bitrate.
     */
    private static ConcurrentHashMap<String, Float> speedByUrlKey = new ConcurrentHashMap<>(50);
    /**
     * Url keys in insertion order, used to evict the oldest entry of speedByUrlKey once the queue
     * has grown past 50.
     */
    private static ConcurrentLinkedQueue<String> urlKeyQueue = new ConcurrentLinkedQueue<>();

    /**
     * True until the first selectBitrate call in the process finishes. filterBitrates reads it to
     * drop HDR entries on that first selection when the switch is on.
     */
    private static boolean firstSelect = true;

    /**
     * 选择普通（非dash）视频码率
     */
    public BitRate selectVideoBitrate(PlayerConfig video, boolean isSR, int selectType) {
        // The non-dash path: it uses the plain bitrate list and is the only path that honours
        // shouldSkipSelect. The returned object is the wrapper from applySuperResolution, or null.
        return selectBitrate(video, isSR, selectType, false);
    }

    /**
     * Returns an empty PlayResult for a null config. It otherwise picks a dash video bitrate
     * through selectBitrate, picks matching audio (including one track per dubbed language),
     * applies the audio and fills resolution, definition, super-resolution fields and the file
     * hash.
     */
    public PlayResult selectDashBitrate(PlayerConfig video, ResolutionProvider resolutionProvider, boolean isSR, int selectType) {
        if (video == null) {
            return new PlayResult();
        }
        if (!AbTestConfig.settings.enableDashReconstruct() || video == null) {
            // With reconstruction disabled, the legacy path maps speed straight to a resolution
            // through the provider and never walks the bitrate list.
            return selectBitrateLegacy(video, resolutionProvider, isSR);
        }
        List<BitRateModel> bitRateList = video.getDashBitRateList();
        // An empty dash list also goes to the legacy path, so selectBitrate below always receives
        // at least one entry.
        if (bitRateList == null || bitRateList.isEmpty()) {
            return selectBitrateLegacy(video, resolutionProvider, isSR);
        }
        CompatHelper.logPlain("DashReConstruct", "getProperBitrateForDashNew sourceId " + video.getSourceId()+" begin");
        PlayResult result = new PlayResult();
        BitRate property = null;
        // The caller's select type is honoured only behind this switch. Otherwise dash selection
        // always uses type 1.
        if (AbTestConfig.useSelectTypeForDash()) {
            property = selectBitrate(video, isSR, selectType, true);
        } else {
            property = selectBitrate(video, isSR, 1, true);
        }
        // A null selection falls back to the first dash entry in the list's current order.
        if (property == null) {
            // A fallback taken from the list is a plain BitRateModel, so the super-resolution and
            // changeReason fields further down stay at their defaults.
            property = bitRateList.get(0);
        }
        BitRate originBitRate = property;
        String audioMetaKey = "";
        // The audio is matched against the bitrate before any override, which is originBitRate
        // when the selector recorded one.
        if (property != null && property instanceof SelectResult) {
            // Selection results from selectBitrate are wrappers, which may or may not extend
            // SelectResult. Only a SelectResult carries originBitRate and an audio meta key.
            SelectResult selectResult = (SelectResult) property;
            originBitRate = selectResult.originBitRate == null ? property : selectResult.originBitRate;
            audioMetaKey = selectResult.audioMetaKey;
        }
        List<SimAudioBitrate> simAudioBitrateList = video.getAudioBitrateList();
        SimAudioBitrate selectedAudioBitRate = null;
        // A metaKey given by the selector forces that exact audio track. If none matches, no audio
        // is chosen here.
        if (!TextUtils.isEmpty(audioMetaKey)) {
            // Assumes the config's audio list is non-null whenever a meta key is set. A forced key
            // with no match leaves selectedAudioBitRate null, so no audio is applied and the
            // original audio list is passed on.
            for (SimAudioBitrate item : simAudioBitrateList) {
                if (item.getAudioMeta().getMetaKey().equals(audioMetaKey)) {
                    selectedAudioBitRate = item;
                    break;
                }
            }
        } else {
            // Without a forced key, the audio choice is matched against the pre-override video
            // bitrate.
            selectedAudioBitRate = AudioBitrateSelector.selectAudioBitrate(video, originBitRate, simAudioBitrateList);
        }
        List<SimAudioBitrate> audioBitrates = null;
        SimAudioBitrate selectedAudioBitRate2 = null;
        try {
            // A parse that returns null leaves audioBitrates null, and dubbing is skipped. The
            // selected primary audio is then used unchanged.
            audioBitrates = AudioBitrateParser.parse(video.getDubbedAudioInfo());

            // Dubbed tracks are handled only when both a parsed dubbed list and a primary audio
            // exist. Any exception leaves audioBitrates as the unfiltered parsed list.
            if (audioBitrates != null && selectedAudioBitRate != null) {
                // "un" stands in when the config has no dubbing id. The primary audio is marked as
                // dubbed whenever any dubbed list parsed, even when auto dubbing is off.
                String dubbingId = video.getDubbingId() == null ? "un" : video.getDubbingId();
                selectedAudioBitRate.getAudioMeta().setDubbingId(dubbingId);
                selectedAudioBitRate.getAudioMeta().setDubbed(true);
                //同语种多码率选择
                Map<String, List<SimAudioBitrate>> dubbingMap = new TreeMap<>();
                //按语种分组
                for (SimAudioBitrate item : audioBitrates) {
                    // Grouping goes into a TreeMap, so the resulting list is ordered by language
                    // key, not by the parsed order. A null language key makes TreeMap throw, and
                    // the catch below keeps the parsed list unfiltered.
                    String type = item.getAudioMeta().getLanguage();
                    if (!dubbingMap.containsKey(type)) {
                        dubbingMap.put(type, new ArrayList<>());
                    }
                    dubbingMap.get(type).add(item);
                }

                // 同语种下
                List<SimAudioBitrate> selectedAudioBitRateList = new ArrayList<>();
                //目标码率
                int targetBitrate = selectedAudioBitRate.getBitRate();
                // Each group holds at least one entry, because a list is created only when an item
                // is about to be added. get(0) is therefore never out of range.
                for (List<SimAudioBitrate> list : dubbingMap.values()) {
                    SimAudioBitrate selectedBitRate = list.get(0);
                    int minDiff = Math.abs(selectedBitRate.getBitRate() - targetBitrate);
                    for (int i = 1; i < list.size(); i++) {
                        SimAudioBitrate curAudioBitRate = list.get(i);
                        int diff = Math.abs(curAudioBitRate.getBitRate() - targetBitrate);
                        // Within each language the track closest to the primary audio's bitrate is
                        // kept. Ties keep the earlier one. Example: with a target of 128, tracks
                        // 96 and 160 are both 32 away, so 96 is kept.
                        if (diff < minDiff) {
                            // Example: with a target of 128, the tracks 64, 96 and 192 give
                            // differences 64, 32 and 64, so 96 is chosen for that language.
                            selectedBitRate = curAudioBitRate;
                            minDiff = diff;
                        }
                    }
                    selectedAudioBitRateList.add(selectedBitRate);
                    // With auto dubbing on, the track in the dubbing language replaces the primary
                    // as the applied audio.
                    if (video.isAutoDubbing() && selectedBitRate.getAudioMeta().getLanguage().equals(video.getDubbingLanguage())) {
                        // When several languages equal the dubbing language only the last one seen
                        // survives, but since TreeMap keys are unique there is at most one match.
                        selectedAudioBitRate2 = selectedBitRate;
                    }

                }
                // Replaces the parsed list with one track per language. This happens only when the
                // loop finishes without throwing.
                audioBitrates = selectedAudioBitRateList;
            }
        } catch (Throwable t) {
            CompatHelper.logDebug("DashReConstruct", "getProperBitrateForDash: autoDubbing, dubbed audio process failed");
        }
        // Without an auto-dubbed match, the primary audio is the one applied.
        if (selectedAudioBitRate2 == null) {
            selectedAudioBitRate2 = selectedAudioBitRate;
        }

        // Sets the audio on the config, the session and the per-source record. A null choice
        // changes nothing.
        applyAudioBitrate(video, selectedAudioBitRate2);

        // This is the list selectBitrate stored after filtering. It may be empty, which triggers
        // the fallback below.
        List<BitRateModel> finalbitRateList = SessionManager.getInstance().getFilteredBitRates(video.getSourceId());
        // An empty filtered list, for example when every gear was filtered out, falls back to the
        // full dash list.
        if ((finalbitRateList == null || finalbitRateList.size() == 0) && video.getDashBitRateList() != null) {
            // The copy is of the config's dash list, which selectBitrate has already cleaned of
            // null entries in place.
            CompatHelper.logPlain("DashReConstruct", "getProperBitrateForDashNew sourceId " + video.getSourceId()+" filtered size 0");
            finalbitRateList = new ArrayList<>(video.getDashBitRateList());
        }
        List<SimAudioBitrate> finalAudioList = simAudioBitrateList;
        // With no applied audio, finalAudioList remains the config's original audio list, and
        // result.audioBitrate stays unset.
        if (selectedAudioBitRate2 != null) {
            finalAudioList = new ArrayList<>();
            // The primary audio always goes first, even when a dubbed track is the one applied.
            finalAudioList.add(selectedAudioBitRate);
            // The per-language dubbed tracks follow the primary audio. If the dubbing step threw,
            // the unfiltered parsed list follows it instead.
            if (audioBitrates != null && !audioBitrates.isEmpty()) {
                finalAudioList.addAll(audioBitrates);
            }
            result.audioBitrate = selectedAudioBitRate2;
        }
        // The provider is refreshed only when audio changed or filtering dropped some bitrates.
        if (selectedAudioBitRate2 != null || (finalbitRateList != null && finalbitRateList.size() != bitRateList.size())) {
            // Example: a dash list of 5 filtered to 3 triggers an update even without audio. A
            // list filtered to 5 of 5 with no audio skips it.
            resolutionProvider.updateBitrates(video, finalbitRateList, finalAudioList);
        }

        if (property != null) {
            // The provider maps the bitrate value back to its resolution and definition string. A
            // null pair leaves both unset.
            Pair<Resolution2, String> pair = resolutionProvider.findResolution(property.getBitRate());
            if (pair != null) {
                result.resolution = pair.first;
                result.definition = pair.second;
            }
            // Wrappers returned by selectBitrate carry the super-resolution decision and
            // changeReason made during selection.
            if (property instanceof BitRateWrapper) {
                BitRateWrapper bitrateWrapper = (BitRateWrapper) property;
                result.openSuperResolution = bitrateWrapper.openSuperResolution;
                result.srStrategyStatus = bitrateWrapper.srStrategyStatus;
                result.changeReason = bitrateWrapper.changeReason;
            }
            BitRateModel newBitrate = null;
            for (BitRateModel item : video.getDashBitRateList()) {
                // The result refers back to the original dash entry with the same bitrate value.
                // The first match wins.
                if (item.getBitRate() == property.getBitRate()) {
                    // The match runs on the config's dash list, not the filtered list. That is why
                    // the result can point to an entry that filtering removed, when the values
                    // coincide.
                    newBitrate = item;
                    break;
                }
            }
            result.bitRate = newBitrate;
            // The file hash is set only when the matched entry has file info. With no match,
            // bitRate is null and the hash stays unset.
            if (newBitrate != null && newBitrate.getFileInfo() != null) {
                result.fileHash = newBitrate.getFileInfo().getFileHash();
            }
        }

        CompatHelper.logPlain("DashReConstruct", "getProperBitrateForDashNew sourceId " + video.getSourceId()+" result " + result);
        return result;
    }

    /**
     * 码率选择逻辑
     */
    private BitRate selectBitrate(PlayerConfig video, boolean isSR, int selectType, boolean isDash) {
        // Returns the wrapper produced by the strategy or the speed path after the
        // super-resolution decision, or null when there is no config, the selection is skipped,
        // the list is null or filtering leaves nothing.
        if (video == null) {
            return null;
        }
        // The skip check applies only to plain sources. Dash sources are always selected.
        if (!isDash && MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().shouldSkipSelect(video)) {
            return null;
        }
        List<BitRateModel> bitRateList = isDash ? video.getDashBitRateList() : video.getBitRateList();
        if (bitRateList == null) {
            return null;
        }
        boolean hasHdr = false;
        int i = 0;
        // Null entries are removed from the caller's list in place. The index advances only when
        // an entry is kept.
        while (i < bitRateList.size()) {
            // Removing at index i shifts the next entry into slot i, which is why i is not
            // advanced in this branch. Example: [A, null, null, B] becomes [A, B] after four
            // checks.
            if (bitRateList.get(i) == null) {
                bitRateList.remove(i);
            } else {
                if (!hasHdr && bitRateList.get(i).isHdr()) {
                    hasHdr = true;
                }
                ++i;
            }
        }
        // The filter may return the same list object it was given, trimmed in place, or a new one.
        List<BitRateModel> filterBitRates = filterBitrates(bitRateList, video, hasHdr);
        // filterBitRates不能为null
        SessionManager.getInstance().setFilteredBitRates(video.getSourceId(), filterBitRates);
        // The filtered list is recorded before this check, so selectDashBitrate sees an empty
        // record and falls back to the full dash list.
        if (filterBitRates.isEmpty()) {
            return null;
        }
        List<BitRateModel> sortedBitrateList = new ArrayList<>(filterBitRates);
        // Later cache and min-download logic expects this descending order.
        Collections.sort(sortedBitrateList, (o1, o2) -> compareBitRateDesc(o1, o2));

        // The sort works on a copy, so the stored filtered list keeps its original order.
        BitRateWrapper resultModel = null;
        BitrateStrategy bitrateStrategy = MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().getBitrateStrategy();
        // The strategy is consulted only when super resolution is requested. When it returns null,
        // the speed path runs without a curve.
        if (isSR && bitrateStrategy != null) {
            resultModel = bitrateStrategy.selectByStrategy(video, sortedBitrateList, selectType, isDash, this);
        }
        if (resultModel == null) {
            resultModel = selectBySpeed(video, sortedBitrateList, null, selectType, isDash);
        }
        // Only this result is returned. recordSelection still receives the original wrapper,
        // including one whose bitRate is null.
        BitRate selectBitRate = applySuperResolution(video, resultModel, isSR, isDash);
        // Selection is recorded against the sorted, filtered list, so a dash record matches by
        // value within the remaining candidates.
        recordSelection(video, resultModel, sortedBitrateList, isDash);
        CompatHelper.logPlain("wbp-test-speed", "final select:" +
                (selectBitRate != null ? "bitRate=" + selectBitRate.getBitRate() + ", gearName=" + selectBitRate.getGearName() +
                        ", qualityType=" + selectBitRate.getQualityType() + ", isBytevc1=" + selectBitRate.isBytevc1() : "N/A") +
                ", change reason:" +
                (resultModel == null ? "" : resultModel.changeReason)
        );
        CompatHelper.logPlain("wbp_preload_all_path", "final select:" +
                (selectBitRate != null ? "bitRate=" + selectBitRate.getBitRate() + ", gearName=" + selectBitRate.getGearName() +
                        ", qualityType=" + selectBitRate.getQualityType() + ", isBytevc1=" + selectBitRate.isBytevc1() : "N/A") +
                ", change reason:" +
                (resultModel != null ? resultModel.changeReason : "")
        );
        if (resultModel != null) {
            resultModel.qualityConfig = ImageOptions.getQualityConfig();
        }

        // firstSelect is static, so the HDR-on-first-select filter applies only once per process.
        firstSelect = false;
        // The flag is cleared on every path that reaches here, including when nothing was
        // selected, but not on the early returns above.
        return selectBitRate;
    }

    /**
     * Applies up to four filters in order: resolution cap, codec resolution cap, HDR removal and
     * dimension filter. A null or empty list is returned unchanged, without any filter.
     */
    private List<BitRateModel> filterBitrates(List<BitRateModel> bitRateList, PlayerConfig video, boolean hasHdr) {
        if (bitRateList != null && !bitRateList.isEmpty()) {
            if (AbTestConfig.settings.enableHighResolutionFilter()) {
                List<BitRateModel> filteredBitrates;
                CompatHelper.logPlain("OriginBitrateSelect", "filter high resolution bitrate, before " + bitRateList.toString());
                filteredBitrates = new ArrayList<>();
                for (int i = 0; i < bitRateList.size(); i++) {
                    // Keeps entries whose resolution, derived from quality type and gear name, is
                    // at or below the configured maximum.
                    if (ResolutionUtils.getResolution(bitRateList.get(i).getQualityType(), bitRateList.get(i).getGearName()) <= AbTestConfig.settings.getMaxResolution()) {
                        filteredBitrates.add(bitRateList.get(i));
                    }
                }
                // If every entry is above the resolution cap, the unfiltered list is kept rather
                // than an empty one.
                if (filteredBitrates.size() != 0) {
                    // From here on bitRateList may be the new filtered copy, so later in-place
                    // removals no longer touch the caller's list.
                    bitRateList = filteredBitrates;
                }
                CompatHelper.logPlain("OriginBitrateSelect", "filter high resolution bitrate, after " + bitRateList.toString());
            }
            int h = AbTestConfig.settings.getBytevc2MaxResolution();
            if (h > 0) {
                CompatHelper.logPlain("OriginBitrateSelect", "disable bytevc2 by resolution, before " + bitRateList.toString());
                // This removes entries from the list itself, which may be the caller's list when
                // the resolution filter did not copy it.
                Iterator<BitRateModel> iterator = bitRateList.iterator();
                // Removing through the iterator avoids a concurrent modification error while
                // walking the list.
                while (iterator.hasNext()) {
                    BitRateModel bitRateModel = iterator.next();
                    // A codec value of 2 is dropped only above the configured resolution. A cap of
                    // 0 or less disables this.
                    if (bitRateModel.isBytevc1() == 2 && ResolutionUtils.getResolution(bitRateModel.getQualityType(), bitRateModel.getGearName()) > h) {
                        // Example: with a cap of 720, an entry with codec value 2 at 1080 is
                        // removed and one at 720 is kept.
                        iterator.remove();
                    }
                }
                CompatHelper.logPlain("OriginBitrateSelect", "disable bytevc2 by resolution, after " + bitRateList.toString());
            }
            // HDR filtering needs an HDR entry in the original list and either a positive
            // brightness threshold or the first-select switch.
            if (hasHdr && (AbTestConfig.getHdrMinBrightness() > 0 || AbTestConfig.disableHdrOnFirstSelect())) {
                int currentBrightness = BrightnessHelper.manager.getBrightness();
                CompatHelper.logPlain("OriginBitrateSelect", "filter hdr bitrate, bright " + currentBrightness + ", " + "firstSelect: " + firstSelect);
                Iterator<BitRateModel> it = bitRateList.iterator();
                // Example: brightness 40 with a threshold of 50 removes every HDR entry.
                // Brightness 60 removes them only on the first selection and only with the switch
                // on.
                boolean removeHdrBytevc2Forcibly =
                        currentBrightness < AbTestConfig.getHdrMinBrightness() || (firstSelect && AbTestConfig.disableHdrOnFirstSelect());
                while (it.hasNext()) {
                    BitRateModel bitRate = it.next();
                    if (bitRate.isHdr() && removeHdrBytevc2Forcibly) {
                        it.remove();
                        CompatHelper.logPlain("OriginBitrateSelect", "filter hdr bitrate, bitrate=" + bitRate);
                    }
                }
            }
            // The dimension filter runs last and sees the source id. Its return value replaces the
            // list.
            if (dimensionFilter != null) {
                bitRateList = dimensionFilter.filter(bitRateList, video.getSourceId());
            }
        }
        return bitRateList;
    }

    /**
     * 根据速度选择分辨率
     */
    private PlayResult selectBitrateLegacy(PlayerConfig video, ResolutionProvider resolutionProvider, boolean isSR) {
        // Maps the current speed to a resolution through the provider instead of picking a
        // bitrate, then asks the strategy for a super-resolution status without any bitrate
        // details. The result carries resolution, definition and openSuperResolution only.
        CompatHelper.logPlain("DashReConstruct", "getProperBitateForDashOld sourceId " + video.getSourceId()+" begin");
        BitrateStrategy bitrateStrategy = MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().getBitrateStrategy();
        // Status 1 is reported when super resolution is not requested or there is no strategy.
        int bizSRStrategyStatus = 1;

        // This initial PlayResult is replaced by the one selectResolutionDetail returns.
        PlayResult curResolutionResult = new PlayResult();
        String sourceId = video.getSourceId();
        long videoDuration = (long) video.getDuration();
        // Select type 1 is always used here, whatever the caller passed.
        curResolutionResult = selectResolutionDetail(sourceId, resolutionProvider, 1);
        CompatHelper.logPlain("DashReConstruct", "getProperBitateForDashOld sourceId " + video.getSourceId()+ " resolution " + curResolutionResult.resolution);
        if (isSR && bitrateStrategy != null) {
            // The strategy is asked with dash set true, quality type 0, an empty gear name, aspect
            // ratio 1.0, zero size and fps, and no wrapper, because no bitrate is chosen on this
            // path.
            bizSRStrategyStatus = bitrateStrategy.getSrStrategyStatus(
                    video,
                    sourceId, true, videoDuration, 0, "", 1.0f, 0, 0, null);
        }

        // The session is looked up by source id here, while the new path looks it up by uri.
        Session session = SessionManager.getInstance().getSessionBySourceId(sourceId);
        if (session != null) {
            session.bizSRStrategyStatus = bizSRStrategyStatus;
            session.isOpenSuperResolution = bizSRStrategyStatus == 100;
        }

        boolean isOpenSR = bizSRStrategyStatus == 100;
        curResolutionResult.openSuperResolution = isOpenSR;
        return curResolutionResult;
    }

    /**
     * Returns null unless the dash auto-bitrate config exists and is enabled. Otherwise it returns
     * a BitrateParams whose getters read the config object's fields on each call, so they reflect
     * that object's current values.
     */
    private BitrateParams buildSyvaBexParams() {
        BitrateParams syvaBexSet = null;
        DashSyvaBexSet dashSyvaBexSet = AbTestConfig.settings.getDashSyvaBexSet();
        if (dashSyvaBexSet != null) {
            if (dashSyvaBexSet.enable) {
                syvaBexSet = new BitrateParams() {

                    @Override
                    public double getFirstParam() {
                        return dashSyvaBexSet.firstParam;
                    }

                    @Override
                    public double getSecondParam() {
                        return dashSyvaBexSet.secondParam;
                    }

                    @Override
                    public double getThirdParam() {
                        return dashSyvaBexSet.thirdParam;
                    }

                    @Override
                    public double getFourthParam() {
                        return dashSyvaBexSet.fourthParam;
                    }

                    @Override
                    public double getMinBitrate() {
                        return dashSyvaBexSet.minBitrate;
                    }
                };
            }
        }
        return syvaBexSet;
    }

    /**
     * Builds the option map passed to the speed selector: speed, a per-source factor from the
     * config's meta, quality config, optional auto-bitrate params, select type, candidate list and
     * config.
     */
    private Map<String, Object> buildSelectParams(PlayerConfig urlModel, double newSpeed, BitrateParams finalBitrateParams, int selectType, List<BitRateModel> bitRateModel) {
        int qprf = AbTestConfig.settings.getQprfMode();
        // The factor is stored for the source on every call, even in qprf modes that do not pass
        // it to the selector.
        float videoBitrateFactor = getVideoBitrateFactor(urlModel);
        SessionManager.getInstance().setVideoBitrateFactor(urlModel.getSourceId(), videoBitrateFactor);

        SelectParams.Builder builder = SelectParams.Builder.create();
        // A negative speed leaves the key unset.
        if (newSpeed >= 0) {
            // The double is truncated to int. Example: 1,600,000.9 is sent as 1,600,000.
            builder.speed((int) newSpeed);
        }
        // qprf mode 1 passes the meta factor as a bitrate factor, mode 2 as a quality factor. Any
        // other mode ignores it.
        if (qprf == 1) {
            // Example: meta qprf 0.8 in mode 1 is sent as the bitrate factor. In mode 0 it is only
            // stored.
            builder.bitrateFactor(videoBitrateFactor);
        } else if (qprf == 2) {
            builder.qualityFactor(videoBitrateFactor);
        }
        Map<String, Object> params = builder.build();
        // These keys are put into the built map directly, so the builder's map must be mutable.
        params.put("source_id", urlModel.getSourceId());
        params.put("bitrate_quality_config", ImageOptions.getQualityConfig());
        if (finalBitrateParams != null) {
            params.put("KEY_AUTO_BITRATE_SET", finalBitrateParams);
        } else {
            // The key is removed explicitly, so one left by the builder cannot leak into a
            // selection without params.
            params.remove("KEY_AUTO_BITRATE_SET");
        }
        // The select type and the candidate list travel in the map as well, alongside the list
        // argument to select.
        params.put("select_type", selectType);
        params.put("sim_bitrate_list", bitRateModel);
        params.put("sim_video_url_model", urlModel);
        return params;
    }

    /**
     * Captures the speed, params and select type of the current selection, so each probe of
     * another config uses the same conditions as the main selection.
     */
    private SelectCallback<PlayerConfig, BitRateModel> createSelectCallback(final SpeedSelector sdkSelector, final int finalLastSpeedValue, final BitrateParams finalBitrateParams, final int selectType) {
        return urlModel -> selectByCallback(finalLastSpeedValue, finalBitrateParams, selectType, sdkSelector, urlModel);
    }

    /**
     * Runs the selector on a config's plain bitrate list and returns the exact list entry it
     * picked. Null config, empty list, null result or a picked entry not in the list all give
     * null.
     */
    private BitRateModel selectByCallback(int lastSpeedValue, BitrateParams bitrateParams, int selectType, SpeedSelector sdkSelector, PlayerConfig urlModel) {
        if (urlModel == null) {
            return null;
        }
        List<BitRateModel> bitRateModel = urlModel.getBitRateList();

        if (ListUtils.isEmpty(bitRateModel)) {
            return null;
        }
        Map<String, Object> params = buildSelectParams(urlModel, lastSpeedValue, bitrateParams, selectType, bitRateModel);
        // Dynamic selection is disabled for these callback probes.
        params.put("KEY_DISABLE_DYNAMIC", true);
        // The speed is passed unscaled, and a 0 speed is still sent, because buildSelectParams
        // drops only negative speeds.
        SelectResult result = sdkSelector.select(urlModel.getBitRateList(), params);
        if (result == null) {
            return null;
        }
        for (BitRateModel model : bitRateModel) {
            // This is an identity match. A selector that returns a copy produces null.
            if (result.bitRate == model) {
                // Returning the list entry rather than the selector's object lets the caller work
                // with the config's own models.
                return model;
            }
        }
        return null;
    }

    /**
     * Records the selection on the config, on the session found by uri and in SessionManager under
     * the source id. It also stores the selection speed under the url key for the cache strategy
     * to read later.
     */
    private void recordSelection(PlayerConfig urlModel, BitRateWrapper resultModel, List<BitRateModel> bitRates, boolean isDashSource) {
        BitRateModel bitRateModel = null;
        if (resultModel != null && resultModel.bitRate != null) {
            for (BitRateModel bitRate : bitRates) {
                // This matches on bitrate value, not identity, so when two entries share a bitrate
                // the first one in the descending list is stored.
                if (bitRate.getBitRate() == resultModel.bitRate.getBitRate()) {
                    // The descending list makes the first value match the first of the equal
                    // bitrates as sorted.
                    bitRateModel = bitRate;
                    break;
                }
            }
        }
        if (resultModel != null && resultModel.bitRate != null) {
            if (!TextUtils.isEmpty(resultModel.bitRate.getUrlKey())) {
                // This keeps roughly the last 50 url keys. Once the queue exceeds 50, the oldest
                // key and its speed are dropped before the new one is added. Keys that repeat are
                // queued again, so the same key can take several slots.
                if (urlKeyQueue.size() > 50) {
                    // The check happens before the add, so the queue can reach 52 entries before
                    // the first eviction. An empty or null polled key removes nothing from the
                    // map.
                    String oldUrlKey = urlKeyQueue.poll();
                    if (!TextUtils.isEmpty(oldUrlKey)) {
                        speedByUrlKey.remove(oldUrlKey);
                    }
                }
                urlKeyQueue.add(resultModel.bitRate.getUrlKey());
                // A later selection of the same url key overwrites its stored speed.
                speedByUrlKey.put(resultModel.bitRate.getUrlKey(), (float) resultModel.speed);
            }
            // Config fields are updated only when a bitrate was chosen. A null result or bitrate
            // leaves the config's previous bitrate in place.
            if (isDashSource) {
                // Dash sources store the matched list entry, which may be null when nothing
                // matched. Non-dash sources store the wrapper itself.
                urlModel.setDashBitRate(bitRateModel);
            } else {
                // The wrapper is stored as the plain bitrate, so the config holds the
                // super-resolution and speed fields along with it.
                urlModel.setBitRate(resultModel);
            }
        }
        // The session is found by uri, which may be a different lookup from the source-id records
        // written below.
        Session session = SessionManager.getInstance().getSessionByUri(urlModel.getUri());
        if (resultModel != null) {
            if (session != null) {
                session.sourceId = urlModel.getSourceId();
                // Speed is recorded on the session even when the wrapper has no bitrate. The
                // bitrate details below need one.
                session.speed = resultModel.speed;
                if (resultModel.bitRate != null) {
                    session.bitrate = resultModel.bitRate.getBitRate();
                    session.calcBitrate = resultModel.calcBitrate;
                    session.timeCostForSelectSDK = resultModel.selectTimeCost;
                    session.selectDiffStrForSDK = resultModel.selectDiffStr;
                    session.selectGearName = resultModel.bitRate.getGearName();
                    session.selectFlow = resultModel.selectFlow.toString();
                }
            }
        } else {
            // This status replaces any status applySuperResolution set in the same call.
            if (session != null) {
                // Status 5 marks that no bitrate was selected at all.
                session.bizSRStrategyStatus = 5;
            }
        }

        if (urlModel.getSourceId() != null) {
            // A session is updated above even without a source id. Per-source records are written
            // only when both the id and a result exist.
            if (resultModel == null) {
                // A null result writes no per-source records, so the previous records for that
                // source stay in place.
                return;
            }
            if (isDashSource) {
                SessionManager.getInstance().setDashBitRate(urlModel.getSourceId(), bitRateModel);
                SessionManager.getInstance().setSelectResult(urlModel.getSourceId(), resultModel);
            } else {
                SessionManager.getInstance().setVideoBitRate(urlModel.getSourceId(), resultModel);
                SessionManager.getInstance().setSelectResult(urlModel.getSourceId(), resultModel);
            }
        }
    }

    /**
     * Applies one audio choice to the config, the session found by uri and the per-source audio
     * record. A null choice returns before touching any of them.
     */
    private void applyAudioBitrate(PlayerConfig video, SimAudioBitrate selectedAudioBitRate) {
        if (selectedAudioBitRate == null) {
            return;
        }
        video.setAudioBitrate(selectedAudioBitRate);
        Session session = SessionManager.getInstance().getSessionByUri(video.getUri());
        if (session != null) {
            session.sourceId = video.getSourceId();
            session.audioBitrate = selectedAudioBitRate.getBitRate();
        }
        if (video.getSourceId() != null) {
            SessionManager.getInstance().setAudioBitrate(video.getSourceId(), selectedAudioBitRate);
        }
    }

    /**
     * Sends the selector's error to the monitor unless reporting is disabled. Only JSON errors are
     * caught here.
     */
    private void reportBitrateMismatch(SelectResult sdkResult, PlayerConfig urlModel) {
        if (AbTestConfig.disableBitrateMismatchReport()) {
            return;
        }
        try {
            BitrateError error = sdkResult.error;
            // The gear config is checked again because selectBitrateBySpeed returns before
            // selecting when it is missing. With a config present, only the selector's own error
            // is reported.
            if (GearConfigManager.getInstance().getGearConfig() == null) {
                // A missing gear config is reported with code 7, overriding the selector's own
                // error.
                error = new BitrateError(7, "gear config is not init");
            }
            // No error means nothing to report.
            if (error == null) {
                return;
            }
            JSONObject bitrateMissingObj = new JSONObject();
            bitrateMissingObj.put("bitrate_not_match_code", error.getCode());
            bitrateMissingObj.put("bitrate_not_match_msg", error.getMessage());

            if (urlModel != null) {
                // The source id is added only when a config was given.
                bitrateMissingObj.put("group_id", urlModel.getSourceId());
            }
            MediaBoxProviderKt.getMediaBox().getConfig().getMonitor().monitorCommonLog("video_bitrate_not_match", bitrateMissingObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the selector's pick with the bitrate that needs the fewest bytes still to download
     * for this video's duration, net of what is already cached. It returns without change when any
     * input is missing or no preload checker exists.
     */
    private void selectMinNeedDownload(PlayerConfig urlModel, boolean isDashSource, SelectResult sdkResult, BitRateModel[] allBitRate) {
        // 最小下载模式
        if (urlModel == null || sdkResult == null || allBitRate == null || allBitRate.length == 0) {
            return;
        }
        // This log reads the selector's bitrate before any of the checks on it below.
        CompatHelper.logPlain("free_mode",
                String.format("selectMinNeedDownloadBitrate: origin bitrate:%s", sdkResult.bitRate.getBitRate()));
        // 找到所有码率中需要下载量最小的
        PreloadChecker preloadChecker = PreloadManager.getPreloadChecker();
        // Without a preload checker, cache sizes are unknown, and the selector's original choice
        // is kept.
        if (preloadChecker == null) {
            return;
        }
        // The first array entry seeds the search, so a one-entry array always selects that entry.
        BitRateModel minNeedDownloadBitrate = allBitRate[0];
        // The first entry seeds the minimum: need-to-download bytes = bitrate (bits/s) × duration
        // (ms) / 1000 / 8 minus cached bytes. For example, 1,000,000 bps over 10,000 ms is
        // 1,250,000 bytes; with 250,000 cached, 1,000,000 bytes remain to fetch.
        long minNeedDownloadSize = (long) (((minNeedDownloadBitrate.getBitRate() * urlModel.getDuration()) / 1000d) / 8) - preloadChecker.getCachedSize(allBitRate[0],
                isDashSource);
        CompatHelper.logPlain("free_mode",
                String.format("selectMinNeedDownloadBitrate: loop: bitrate:%s, needDownloadSize:%s",
                        minNeedDownloadBitrate.getBitRate(), minNeedDownloadSize));
        // Example: entries of 2,000,000 and 1,000,000 bps over 8,000 ms are 2,000,000 and
        // 1,000,000 bytes. With 1,500,000 cached for the first, they need 500,000 and 1,000,000,
        // so the higher bitrate wins.
        for (int i = 1; i < allBitRate.length; i++) {
            BitRateModel curBitrate = allBitRate[i];
            long curBitrateVideoSize = (long) (((curBitrate.getBitRate() * urlModel.getDuration()) / 1000d) / 8);
            // A cached size larger than the computed video size makes the remainder negative,
            // which beats any uncached entry.
            long cachedSize = preloadChecker.getCachedSize(curBitrate, isDashSource);
            CompatHelper.logPlain("free_mode",
                    String.format("selectMinNeedDownloadBitrate: loop: bitrate:%s, needDownloadSize:%s",
                            curBitrate.getBitRate(), curBitrateVideoSize - cachedSize));
            // Only a strictly smaller remainder replaces the current pick, so on ties the earlier
            // array entry wins. The input array is sorted by bitrate descending, so a tie keeps
            // the higher bitrate.
            if (curBitrateVideoSize - cachedSize < minNeedDownloadSize) {
                minNeedDownloadBitrate = curBitrate;
                minNeedDownloadSize = curBitrateVideoSize - cachedSize;
            }
        }
        CompatHelper.logPlain("free_mode",
                String.format("selectMinNeedDownloadBitrate: select done: origin:%s, new:%s",
                        sdkResult.bitRate.getBitRate(), minNeedDownloadBitrate.getBitRate()));
        //兜底拿到的码率覆盖最终结果
        sdkResult.selectLog.append(",CacheStrategy:MinNeedDownload");
        // This overwrites the speed selector's choice in place. Callers read sdkResult.bitRate
        // after this, so the min-download pick becomes the final result.
        sdkResult.bitRate = minNeedDownloadBitrate;
    }

    /**
     * Walks every other bitrate, highest first, and switches to the first one with usable cache. A
     * higher bitrate needs a full cache or a passing canDown test, and a lower one needs canDown.
     * It writes the final choice into sdkResult and returns the speed to report.
     */
    private int applyCacheStrategy(PlayerConfig urlModel, boolean isDash, BitRateModel[] allBitRate, BitRate sdkSelectBitRateModel, SelectResult sdkResult, StringBuilder reason, int lastSpeedValue) {
        // A null selector pick skips the strategy and leaves sdkResult untouched.
        if (sdkSelectBitRateModel != null) {
            BitRate finalSelect = sdkSelectBitRateModel;
            // The cache strategy runs unless both the SDK selector and the disable-cache-strategy
            // switch are on.
            if (!AbTestConfig.isSdkSelectEnabled() || !AbTestConfig.settings.disableCacheStrategy()) {
                PreloadChecker preloadChecker = PreloadManager.getPreloadChecker();
                if (preloadChecker != null) {
                    // The threshold scales how much playback time the cached fraction is allowed
                    // to cover while the rest downloads.
                    double mFreeMoneyThreshold = MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().getCacheThreshold();
                    // The array's descending order means higher bitrates are checked first, so the
                    // highest usable one above the pick wins over any lower one.
                    for (BitRateModel bitRateModel : allBitRate) {
                        // Entries are compared by value, so an entry with the same bitrate as the
                        // pick is skipped even if it is a different object.
                        if (bitRateModel.getBitRate() != sdkSelectBitRateModel.getBitRate()) {
                            // 只考虑已有缓存的其它码率
                            long cachedSize = preloadChecker.getCachedSize(bitRateModel, isDash);
                            // Entries with no cache are never chosen, whatever their size or
                            // bitrate.
                            if (cachedSize <= 0) {
                                continue;
                            }
                            // canDown example: video 1,000,000, cached 500,000, speed 100,000,
                            // threshold 1.0 and duration 10,000 give 500,000 / 100,000 = 5 on the
                            // left and (500,000 × 1.0 / 1,000,000) × 10 = 5 on the right, so 5 <=
                            // 5 passes.
                            long videoSize = preloadChecker.getVideoSize(bitRateModel, isDash);
                            // 剩余未缓存部分按当前网速能否在限定时间内下载完成
                            boolean canDown = (lastSpeedValue > 0 && videoSize > 0 && urlModel.getDuration() > 0)
                                    && ((videoSize - cachedSize) / (double) lastSpeedValue <= (((cachedSize * mFreeMoneyThreshold / videoSize) * (urlModel.getDuration() / 1000))));
                            // Only higher entries may win on a complete cache alone. Lower entries
                            // always need canDown.
                            if (bitRateModel.getBitRate() > sdkSelectBitRateModel.getBitRate()) {
                                // 可下载完成高清晰度缓存 或 下载未完成但是满足条件的，则选中
                                if (cachedSize >= preloadChecker.getVideoSize(bitRateModel, isDash) || canDown) {
                                    // The note holds the speed before it is replaced and becomes
                                    // part of the wrapper's changeReason.
                                    reason.append(" 1speed ").append(lastSpeedValue).append(" ");
                                    // The speed recorded when this url key was last selected
                                    // replaces the current speed. That speed is what gets reported
                                    // for the cached pick.
                                    Float speed = speedByUrlKey.get(bitRateModel.getUrlKey());
                                    // With no stored speed for this url key, the current speed is
                                    // reported instead.
                                    if (speed != null) {
                                        lastSpeedValue = speed.intValue();
                                    }
                                    // break stops at the first qualifying entry, so at most one
                                    // override happens.
                                    finalSelect = bitRateModel;
                                    sdkResult.selectLog.append(",CacheStrategy:high");
                                    break;
                                }
                            } else if (canDown) {
                                // A lower bitrate is chosen only when its remainder can download
                                // in time, which needs a positive speed.
                                reason.append("2speed ").append(lastSpeedValue).append(" ");
                                Float speed = speedByUrlKey.get(bitRateModel.getUrlKey());
                                if (speed != null) {
                                    lastSpeedValue = speed.intValue();
                                }

                                finalSelect = bitRateModel;
                                sdkResult.selectLog.append(",CacheStrategy:low");
                                break;
                            }
                        }
                    }

                }
            }
            // This is written even when nothing matched, so sdkResult.bitRate always ends equal to
            // the speed selector's choice or to the cached override.
            sdkResult.bitRate = finalSelect;
        }
        // The returned speed replaces the caller's speed only for reporting and recording. The
        // selection itself was already made.
        return lastSpeedValue;
    }

    /**
     * Returns only the resolution, discarding the definition carried in the detail result.
     */
    public Resolution2 selectResolution(String sourceId, ResolutionProvider resolutionProvider, int selectType) {
        PlayResult logResult = selectResolutionDetail(sourceId, resolutionProvider, selectType);
        return logResult.resolution;
    }

    /**
     * Maps the current speed to a resolution using the provider's resolution list. Each resolution
     * is paired with a bitrate, the speed selector picks among the bitrates, and the matching
     * resolution is returned. Cached streams can override the choice when the max-cache switch is
     * on. Missing provider, candidates, selector or result returns an empty PlayResult.
     */
    protected PlayResult selectResolutionDetail(String sourceId, ResolutionProvider resolutionProvider, int selectType) {
        CompatHelper.logPlain("dash_startup", "getProperResolution sourceId:" + sourceId);
        PlayResult result = new PlayResult();
        if (resolutionProvider == null) {
            return result;
        }

        // The same fallback as selectBitrateBySpeed runs here and updates the shared lastSpeed and
        // calculator.
        int lastSpeedValue = (int) MediaBoxProviderKt.getMediaBox().getPlayerService().getSpeedCalculator().getSpeed();
        if (MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().isSpeedFallbackEnabled()) {
            // 当前网速无效时，回退到上次网速或默认网速
            if (lastSpeedValue <= 0) {
                int lastSpeedV = lastSpeed;
                lastSpeedValue = lastSpeedV > 0 ? lastSpeedV : MediaBoxProviderKt.getMediaBox().getConfig().getBitrateConfig().getDefaultSpeed();
                MediaBoxProviderKt.getMediaBox().getPlayerService().getSpeedCalculator().setSpeed(lastSpeedValue);
            } else {
                lastSpeed = lastSpeedValue;
            }
        }
        // Both lists are filled together, so index i of one pairs with index i of the other.
        List<BitRateModel> bitRateList = new ArrayList<>();
        List<Resolution2> paddingTotalResolutionList = new ArrayList<>();

        // Either switch uses the provider's full bitrate models. Otherwise synthetic models
        // carrying only the bitrate value are built.
        if (AbTestConfig.settings.enableBitrateModelResolution() || AbTestConfig.useMaxCacheResolution()) {
            List<Pair<Resolution2, BitRateModel>> validResolutionList = resolutionProvider.getResolutionBitRateModels();
            if (validResolutionList != null) {
                for (Pair<Resolution2, BitRateModel> resolutionPairItem : validResolutionList) {
                    bitRateList.add(resolutionPairItem.second);
                    paddingTotalResolutionList.add(resolutionPairItem.first);
                }
            }
        } else {
            List<Pair<Resolution2, Integer>> validResolutionList = resolutionProvider.getResolutionBitrates();
            if (validResolutionList != null) {
                for (Pair<Resolution2, Integer> resolutionPairItem : validResolutionList) {
                    // These synthetic models have only their bitrate set, so the definition read
                    // later comes from a model with nothing else filled in.
                    BitRateModel bitRateModel = new BitRateModel();
                    bitRateModel.setBitRate(resolutionPairItem.second);
                    bitRateList.add(bitRateModel);
                    paddingTotalResolutionList.add(resolutionPairItem.first);
                    Objects.toString(resolutionPairItem.second);
                    Objects.toString(resolutionPairItem.first);
                }
            }
        }
        // With no pairs from the provider, the result stays empty and the speed read above is not
        // used.
        if (bitRateList.size() == 0) {
            return result;
        }

        // The dimension filter runs only on the full-model path, because synthetic models carry
        // only a bitrate.
        if (AbTestConfig.settings.enableBitrateModelResolution() && dimensionFilter != null) {
            bitRateList = dimensionFilter.filter(bitRateList, sourceId);
        }

        SelectResult sdkResult = null;
        // With a single candidate the selector is skipped, and that candidate is used even with no
        // speed.
        if (bitRateList.size() == 1) {
            // A single candidate skips the selector and the speed, and bypasses any params.
            sdkResult = new SelectResult();
            sdkResult.bitRate = bitRateList.get(0);
        } else {
            SpeedSelector sdkSelector = MediaBoxProviderKt.getMediaBox().getPlayerService().getSpeedSelector();
            if (sdkSelector == null) {
                return result;
            }
            // These params carry only speed and source id, with no select type, candidate list or
            // meta factor.
            Map<String, Object> params = SelectParams.Builder
                    .create()
                    .speed(lastSpeedValue)
                    .build();
            // The dash auto-bitrate params are added only on the synthetic path.
            if (!AbTestConfig.settings.enableBitrateModelResolution()) {
                BitrateParams bitrateParams = buildSyvaBexParams();
                if (bitrateParams != null) {
                    params.put("KEY_AUTO_BITRATE_SET", bitrateParams);
                }
            }
            params.put("source_id", sourceId);

            // The selector chooses among the bitrate models, and the index lookup below turns its
            // choice back into a resolution.
            sdkResult = sdkSelector.select(bitRateList, params);
            if (sdkSelector instanceof SpeedBitrateSelector) {
                ((SpeedBitrateSelector) sdkSelector).getBitrateParams();
            }
        }
        // A null selector result leaves the result empty, without touching the session.
        if (sdkResult == null) {
            return result;
        }

        ImageOptions.getQualityConfig();
        // indexOf uses equals. The index is valid only because both lists were filled in step. A
        // dimension filter that drops entries can shift this pairing.
        int index = bitRateList.indexOf(sdkResult.bitRate);
        // The index must also fit the resolution list, since the bitrate list may have been
        // replaced by the dimension filter.
        if (index >= 0 && index < paddingTotalResolutionList.size()) {
            // With this switch on, the video engine's largest cached stream, if any, decides the
            // resolution and definition.
            if (AbTestConfig.useMaxCacheResolution()) {
                // When the engine already has a cached stream, its resolution wins over the
                // selected one.
                VideoInfo info = TTVideoEngine.findMaxCacheInfo(resolutionProvider.getTag() == null ? null : (IVideoModel) resolutionProvider.getTag(), VideoRef.TYPE_VIDEO);
                // With nothing cached, the definition comes from the selected bitrate model.
                if (info == null) {
                    result.resolution = paddingTotalResolutionList.get(index);
                    result.definition = bitRateList.get(index).getDefinition();
                } else {
                    // The engine's resolution is mapped into this code's resolution type.
                    result.resolution = ResolutionMapper.instance.map(info.getResolution());
                    result.definition = info.getValueStr(18);
                }
            } else {
                // Without the max-cache switch, the provider maps the selected resolution and no
                // definition is set.
                result.resolution = resolutionProvider.mapResolution(paddingTotalResolutionList.get(index));
            }

            // The session bitrate follows the final resolution, which may differ from the selected
            // one.
            int result_index = paddingTotalResolutionList.indexOf(result.resolution);
            // A final resolution missing from the list gives -1, and the session bitrate is then
            // left unchanged.
            Session session = SessionManager.getInstance().getSessionBySourceId(sourceId);
            // Example: the selection lands on index 2, the cache maps to a resolution at index 0,
            // and the session bitrate becomes that of entry 0.
            if (session != null && result_index >= 0 && result_index < bitRateList.size()) {
                if (bitRateList.get(result_index) != null) {
                    session.bitrate = bitRateList.get(result_index).getBitRate();
                }
            }
            CompatHelper.logPlain("dash_startup", "getProperResolution result:" + result + ", orig resolution:"
                    + paddingTotalResolutionList.get(index) + ", bitrate:" + sdkResult.bitRate + ", with speed:" + lastSpeedValue + ", sourceId:" + sourceId);

        }
        return result;
    }

    /**
     * Reads the qprf value from the config's JSON meta as a float. A null config, empty meta,
     * parse failure or empty value gives 1.0.
     */
    public float getVideoBitrateFactor(PlayerConfig urlModel) {
        float rst = 1.0f;
        // A missing meta is logged and returns the default without parsing.
        if (urlModel == null || TextUtils.isEmpty(urlModel.getMeta())) {
            CompatHelper.logDebug("getVideoBitrateFactor", "meta null!!");
            return rst;
        }
        try {

            // Any exception from parsing the meta or the number is caught below, leaving the
            // factor at 1.0.
            JsonParser parser = JsonParser.parse(urlModel.getMeta());
            JSONObject metaObj = parser.getJson();
            // A missing qprf key defaults to "1.0". Unparsable text leaves the factor at 1.
            String qprf = metaObj.optString("qprf", rst + "");
            // Example: meta {"qprf":"0.8"} gives 0.8, and a meta without qprf gives the default
            // string "1.0", which parses back to 1.0.
            if (!TextUtils.isEmpty(qprf)) {
                rst = Float.parseFloat(qprf);
            }
        } catch (Exception e) {
            CompatHelper.logDebug("getVideoBitrateFactor", "parse meta error!! " + e.getMessage());
        }
        return rst;
    }

    protected static Integer fallbackSpeed = null;
}
