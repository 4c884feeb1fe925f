/*
 * Decides, for each video, whether super-resolution playback may be used, and picks a bitrate for
 * it through the BitrateSelector hooks. selectSr runs three rule chains in order: scene, stream
 * spec, then eligibility. Each chain returns 100 to pass or a code naming the first rule that
 * refused. The result is recorded per id in openSrIdMap. selectBitrate runs the same eligibility
 * chain, then adjusts an SR-curve choice (mode 0) or weighs quality scores between a curve choice
 * and a normal choice (mode 2), and caches the outcome in srChoiceMap and curveMap. Two ten-entry
 * rolling windows (srList and referSrList) are fed when the pending queue is flushed, and they
 * drive the ratio thresholds; battery level is refreshed separately by updateBatteryPct.
 */
package lrucache

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.TextUtils
import bitratemodel.BitRate
import bitrateselector.BitrateSelector
import bitratewrapper.BitRateWrapper
import com.google.gson.internal.LinkedTreeMap
import com.ss.android.ugc.aweme.player.sdk.api.PlayerConfigProvider
import com.ss.android.ugc.aweme.simkit.mediaBox
import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import app.compat.CompatHelper
import json.JsonParser
import org.json.JSONArray
import org.json.JSONObject
import playlabel.PlayLabelManager
import app.prefs.AbTestConfig
import resolution.ResolutionUtils
import srconfig.SrConfigV2
import srcurve.SrCurve
import srcurve.VideoQualityScore
import srdebug.SrDebugHelper
import java.util.Collections
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * SR strategy core class (SrStrategyV2)
 *
 * - Implements BitrateSelector to participate in video playback pipeline
 * - Evaluates whether to use Super Resolution based on multi-stage strategy chain
 * - Tracks playback status (battery, render state, play count)
 * - Maintains SR percentage sliding window statistics
 *
 * Strategy chain (checkSrEligibility stages):
 *   1. checkAdPriority      → ad override
 *   2. openSrIdMode check    → SR ID cache
 *   3. srDebugMode dump      → debug output
 *   4. checkPlaybackState   → battery/render/topN/play-label
 *   5. checkSrPercent        → percentage threshold
 */
class SrBitrateStrategy : BitrateSelector {

    // ---- Tag & state ----

    private val tag = "SrStrategyV2"

    /**
     * Key looked up in PlayerConfigProvider for the live play label; its value goes through toInt
     * in checkPlaybackState.
     */
    private val liveLabelKey = "livesdk_live_play_label"

    /**
     * Battery level as a fraction (level divided by scale) from updateBatteryPct; -1 means not
     * read yet, and the battery rule only applies when the value is above 0.
     */
    @Volatile
    private var batteryPct = -1.0
    /**
     * Wall-clock time of the last battery read, used to allow one read per five minutes; 0 lets
     * the first call read at once.
     */
    @Volatile
    private var lastBatteryTime: Long = 0
    /**
     * Share of SR outcomes among the referSrList entries, written under referLock by
     * flushPendingPlayTimes and compared against the percent threshold in checkSrPercent.
     */
    @Volatile
    private var currentPercent = 0f
    /**
     * Play counter compared with the first-N rule in checkPlaybackState and with minPlayCount in
     * curve mode 2.
     */
    @Volatile
    private var playCount = 0
    /**
     * Share of true entries in srList, written under srListLock and read by evaluateBitrateRatio.
     */
    @Volatile
    private var recentSrRatio = 0f
    /**
     * Start of the texture-release window tested by checkPlaybackState; 0 means no window is
     * active.
     */
    @Volatile
    private var lastRenderTime: Long = 0
    /**
     * Window of at most ten isSr flags for ids present in openSrIdMap; guarded by referLock.
     */
    private val referSrList = LinkedList<Boolean>()
    @Volatile
    private var outerThreshold: Float = -1f  // external percent override, -1 = unset
    /**
     * Lock for referSrList and for the currentPercent value derived from it.
     */
    private val referLock: Any = Any()

    /**
     * The config is loaded once, under a lock, on first use and then kept. A null result at that
     * moment therefore stays null for this object's life, and the checks that test it for null
     * keep returning 1.
     */
    private val configLazy: SrConfigV2? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { loadSrConfig() }
    private val srConfig: SrConfigV2? get() = configLazy

    /** Pending play-time messages, consumed when the SR checks run */
    private val pendingQueue: Queue<PendingPlayTime> = ConcurrentLinkedQueue()

    /** openSrId cache: records per videoId whether SR was opened */
    private val openSrIdMap: MutableMap<String, Boolean> = Collections.synchronizedMap(FlagLruMap200())

    private val srList = LinkedList<Boolean>()
    private val srListLock: Any = Object()
    private val srChoiceMap: MutableMap<String, Boolean> =
        Collections.synchronizedMap(FlagLruMap100())
    private val curveMap: MutableMap<String, BitRateWrapper> =
        Collections.synchronizedMap(EntryLruMap())

    /**
     * Throws if the config is null; its reader, checkPlaybackState, returns 1 before reaching it
     * in that case.
     */
    private val batteryThreshold: Double get() = srConfig!!.batteryThreshold

    /**
     * Queued play record for one video; flushPendingPlayTimes reads its id, isSr flag and
     * srFailReason, and toString formats it for the flush logs.
     */
    private class PendingPlayTime {
        val awemeId: String? = null
        val srFailReason = 0
        val isSr = false
        private val duration: Long = 0

        override fun toString(): String {
            return "awemeId $awemeId isSr $isSr duration $duration srFailReason $srFailReason"
        }
    }

    /**
     * Returns 100 to allow SR in bitrate selection and 25 to refuse, based on the recent SR choice
     * share. Example: threshold 0.5 with recentSrRatio 0.3 gives 100, while 0.5 or 0.6 gives 25,
     * since equality falls to the else branch. A threshold of 1 or more allows every video, and a
     * missing config returns 1.
     */
    private fun evaluateBitrateRatio(): Int {
        if (srConfig == null) return 1
        val config = srConfig!!
        val ratioThresh = config.bitrateRatioThreshold
        when {
            ratioThresh >= 1f -> {
                CompatHelper.logPlain(tag, "lower bitrate sr for all!")
                return 100
            }
            recentSrRatio < ratioThresh -> {
                CompatHelper.logPlain(tag, "lower bitrate sr ratio $recentSrRatio < $ratioThresh open sr!")
                return 100
            }
            else -> {
                CompatHelper.logPlain(tag, "lower bitrate sr ratio $recentSrRatio > $ratioThresh close sr awemeId")
                return 25
            }
        }
    }

    /** Check SR percentage and return corresponding result code */
    private fun checkSrPercent(awemeId: String?): Int {
        // A codec filter that forces this id wins over the percent rule and marks the id as
        // opened.
        val forceById = mediaBox.config.commonConfig.codecFilter
        if (forceById != null && forceById.isForceSr(awemeId)) {
            CompatHelper.logPlain(tag, "force sr $awemeId !")
            openSrIdMap[awemeId!!] = true
            return 100
        }
        // Config is non-null here because checkSrPercent is only reached after checkPlaybackState
        // has passed its null check.
        val config = srConfig!!
        val basePercent = config.basePercent
        // The threshold is basePercent scaled by the speed monitor's multiplier unless
        // outerThreshold is 0 or more. Example: 0.3 × 1.5 gives 0.45, so currentPercent 0.4 opens
        // SR and 0.5 refuses; speedMonitor!! throws if no monitor is present.
        val speedRatio = ISimPlayerService.get().speedMonitor!!.speedMultiplier
        val adjustedPct = basePercent * speedRatio
        val percent = if (outerThreshold >= 0) outerThreshold else adjustedPct
        CompatHelper.logPlain("PlayerPT", "sr percent before adjust ${srConfig!!.basePercent} after $percent")
        when {
            percent >= 1.0f -> {
                CompatHelper.logPlain(tag, "sr for all!")
                return 100
            }
            currentPercent < percent -> {
                CompatHelper.logPlain(tag, "sr ratio $currentPercent < $percent open sr!")
                return 100
            }
            else -> {
                CompatHelper.logPlain(tag, "sr ratio $currentPercent > $percent close sr awemeId, outer threshold $outerThreshold")
                // The refusal code shows whether the computed threshold (8) or the external
                // override (34) was in force; selectSr stores false in openSrIdMap only for 8.
                return if (outerThreshold == -1f) 8 else 34
            }
        }
    }

    /** ===== checkSrEligibility: SR eligibility check (ad/cache/debug/state) ===== */

    private fun checkSrEligibility(awemeId: String?, urlModel: PlayerConfig?): Int {
        if (checkAdPriority(urlModel) == 4) return 100
        // In open-id mode, an id already marked true skips the state and percent rules, but the
        // pending queue is still flushed so both windows keep moving.
        if (AbTestConfig.getOpenSrIdMode() == 1) {
            if (awemeId != null) {
                val isInOpenSrId = openSrIdMap[awemeId]
                if (isInOpenSrId == true) {
                    flushPendingPlayTimes()
                    return 100
                }
            }
        }
        if (AbTestConfig.getSrDebugMode() == 1) SrDebugHelper.dump()
        val stateResult = checkPlaybackState(awemeId)
        // State rules run before the percent rule, and any code other than 100 from them is
        // returned unchanged.
        if (stateResult != 100) return stateResult
        return checkSrPercent(awemeId)
    }

    /** ===== checkVideoSpec: video quality/format check (Dash/resolution/codec/duration/aspect-ratio/fps/vmaf) ===== */
    private fun checkVideoSpec(
        awemeId: String?, isDash: Boolean, duration: Long, qualityType: Int,
        gearName: String?, aspectRatio: Float, codecType: Int, fps: Int,
        bitRate: BitRate?, urlModel: PlayerConfig?
    ): Int {
        // Returns 100 when the stream passes, otherwise the code of the first failed rule, in this
        // order: codec, Dash or resolution/duration, orientation, empty id, fps, then vmaf gain.
        // selectBitrate mode 2 also calls it per entry with a null bitRate, which skips the vmaf
        // rule.
        if (srConfig == null) return 1
        if (checkAdPriority(urlModel) == 4) return 100

        // codecType 2 is only allowed when the config enables it
        if (codecType == 2 && !srConfig!!.codecTwoEnabled) return 21
        // With blockOtherCodec set, only codecType 2 can pass, and only if codecTwoEnabled is also
        // on.
        if (codecType != 2 && srConfig?.blockOtherCodec == true) return 21
        val resolution = ResolutionUtils.getResolution(qualityType, gearName)

        // Dash streams take the Dash-only rules when the A/B switch disallows Dash SR; otherwise
        // they fall to the same resolution and duration rules as other streams.
        if (isDash && !AbTestConfig.isDashSrAllowed) {
            if (!SrConfigV2.isDashAllowed(srConfig)) {
                CompatHelper.logPlain(tag, "dash close sr awemeId $awemeId !")
                return 4
            }
            if (!SrConfigV2.isDashDurationValid(srConfig, duration)) {
                CompatHelper.logPlain(tag, "dash video duration < threshold awemeId $awemeId qualityType $qualityType gearName $gearName duration $duration !")
                return 18
            }
        } else {
            // A resolution of 0, or of 1080 and above, refuses with 2, so only resolutions between
            // 1 and 1079 continue.
            if (resolution == 0 || resolution >= 1080) {
                CompatHelper.logPlain(tag, "resolution 0 or 1080 awemeId $awemeId resolution $resolution !")
                return 2
            }
            // Non-Dash duration must pass both the per-quality upper limit (12) and the
            // per-quality minimum (18); the Dash path checks only its own minimum.
            if (!SrConfigV2.isDurationWithinLimit(srConfig, qualityType, gearName, duration)) {
                CompatHelper.logPlain(tag, "video duration > threshold awemeId $awemeId qualityType $qualityType gearName $gearName duration $duration !")
                return 12
            }
            if (!SrConfigV2.isDurationAboveMin(srConfig, qualityType, gearName, duration)) {
                CompatHelper.logPlain(tag, "video duration < threshold awemeId $awemeId qualityType $qualityType gearName $gearName duration $duration !")
                return 18
            }
        }
        // Ratios above 1 count as horizontal and are refused only when the config blocks them; a
        // square video at exactly 1.0 is not affected.
        if (aspectRatio > 1f && SrConfigV2.isHorizontalBlocked()) {
            CompatHelper.logPlain(tag, "horizontal video awemeId $awemeId aspectRatio $aspectRatio close sr!")
            return 14
        }
        // Null or empty ids stop here with 15, before selectSr reaches its awemeId!! writes.
        if (TextUtils.isEmpty(awemeId)) {
            CompatHelper.logDebug(tag, "video id not valid awemeId $awemeId !")
            return 15
        }
        if (!SrConfigV2.isFpsWithinLimit(srConfig, fps)) {
            CompatHelper.logDebug(tag, "fps $fps is greater than threshold awemeId $awemeId !")
            return 24
        }

        // The vmaf rule needs a positive vmafThreshold and a BitRateWrapper; without a
        // BitRateModel inside it, vmafJson is null and handled stays false.
        val vmafThreshold = srConfig?.vmafThreshold ?: 0f
        if (vmafThreshold > 0f && bitRate is BitRateWrapper) {
            val model = bitRate.bitRate as? BitRateModel
            val vmafJson = model?.playAddrMeta?.vmafJson
            var threshold = 0.0
            var handled = false
            var vmaf: String? = null
            val resVal: Int = resolution
            if (vmafJson != null) {
                try {
                    // The payload must contain v2.0.ori.v1080 and v2.0.srv1.v1080. A missing key
                    // throws before handled is set, so a malformed payload never refuses the
                    // video.
                    val jsonObject = JSONObject(vmafJson)
                    val v20 = jsonObject.getJSONObject("v2.0")
                    val v1 = v20.getJSONObject("ori")
                    val v2 = v20.getJSONObject("srv1")
                    val vori1080 = v1.getDouble("v1080")
                    val vsr1080 = v2.getDouble("v1080")
                    // Switch 0 uses the raw SR gain at 1080 for 360 to 720, and switch 1 subtracts
                    // a margin per resolution. Other resolutions or switch values leave handled
                    // false. Example: switch 1, 480p, srv1 92 and ori 86 give 6 − 2.1 = 3.9, so a
                    // vmafThreshold of 4 refuses with 29 and 3 passes.
                    when (AbTestConfig.getResolutionSwitch()) {
                        0 -> {
                            handled = true
                            threshold = if (resVal == 360 || resVal == 480 || resVal == 540 || resVal == 720) {
                                vsr1080 - vori1080
                            } else {
                                handled = false
                                0.0
                            }
                        }
                        1 -> {
                            handled = true
                            threshold = when (resVal) {
                                360,480,540 -> {
                                    vsr1080 - vori1080 - 2.1
                                }
                                720 -> {
                                    vsr1080 - vori1080 - 0.5
                                }
                                else -> {
                                    handled = false
                                    0.0
                                }
                            }
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    CompatHelper.logPlain(tag, "e :$e")
                }
                // The raw JSON is kept only for the log line below.
                vmaf = vmafJson
            }
            CompatHelper.logPlain(tag, "resolution${resVal}, vmaf: ${vmaf} vmafThreshold $vmafThreshold, countThreshold $threshold")
            if (vmafThreshold >= threshold && handled) return 29
        }
        return 100
    }

    /** ===== checkSrScene: scene-based check ===== */
    private fun checkSrScene(
        urlModel: PlayerConfig?
    ): Int {
        // Returns 100 when the video's scene allows SR, 27 when no configured or delivered scene
        // matches or the codec filter disables a delivered scene, and 35 for low-priority ads.
        // forceSr, or a missing scene map, passes every video at the first stage.
        val forceSr = srConfig != null && srConfig!!.forceSr
        CompatHelper.logPlain(tag, "canUserSuperResolutionWithScene, tag: ${urlModel?.tag}, ad: ${urlModel?.adFlag}, duration: ${urlModel?.duration}" +
                "adpriority: ${urlModel?.adPriority}")

        val config = srConfig
        // Check scenes map from config.sceneFlags
        val sceneResult = run {
            // Config flags match ad videos (adFlag 1), videos tagged homepage_hot whose duration
            // is over 60000, or a flag keyed by the tag itself.
            val scenes = config?.sceneFlags
            if (scenes == null || forceSr) {
                100
            } else if (
                (scenes["ad"] == true && urlModel?.adFlag == 1) ||
                (scenes["long_video"] == true && (urlModel?.duration ?: 0.0) > 60000 && urlModel?.tag == "homepage_hot") ||
                (scenes[urlModel?.tag] == true)
            ) {
                100
            } else {
                // Check the scenes delivered with the video
                val scenesMap = urlModel?.srScenes
                // Otherwise the video passes if any non-null value in its own srScenes map is
                // flagged true in the config scenes; an empty or missing map refuses with 27.
                if (scenesMap.isNullOrEmpty()) {
                    CompatHelper.logPlain(tag, "not in enable sr scenes map")
                    27
                } else {
                    var inServer = false
                    for (scene in scenesMap.entries) {
                        if (scene.value != null && scenes[scene.value] == true) {
                            inServer = true
                            break
                        }
                    }
                    if (inServer) 100
                    else 27
                }
            }
        }

        // Apply sceneResult then check disabled scenes
        var result = sceneResult
        // After a pass, a single delivered scene rejected by the codec filter turns the result
        // into 27; with no codec filter nothing is rejected.
        if (result == 100) {
            val scenesMap = urlModel?.srScenes
            if (!scenesMap.isNullOrEmpty()) {
                val codecFilter = mediaBox.config.commonConfig.codecFilter
                var hasDisabledScene = false
                for (scene in scenesMap.entries) {
                    if (codecFilter != null && !codecFilter.isSceneEnabled(urlModel, scene.value)) {
                        hasDisabledScene = true
                        break
                    }
                }
                if (hasDisabledScene) result = 27
            }
        }

        // Check ad priority
        val adPriority = checkAdPriority(urlModel)
        // Ad priority is applied last. A level of 3 or more forces 100 over any refusal, 1 forces
        // 35, and 2 or 0 keep the scene result.
        if (adPriority >= 3) {
            // High priority ad - force enable
            CompatHelper.logPlain(tag, "force enable sr, in high priority ad")
            result = 100
        } else if (adPriority == 2) {
            // Medium priority ad - keep the scene result
        } else if (adPriority == 1) {
            // Low priority ad - close
            CompatHelper.logPlain(tag, "close sr, in low priority ad")
            result = 35
        }

        return result
    }

    /** ===== checkPlaybackState: playback state check (battery/render/topN/play-label) ===== */
    private fun checkPlaybackState(awemeId: String?): Int {
        // Returns 100 only when no runtime rule refuses. The rules are checked in order:
        // render-release window (19), first-N videos (16), low battery (6), live play label (26)
        // and fast label (28). A null config returns 1.
        if (srConfig == null) return 1

        // The release window is configured in seconds, hence the × 1000. Example: a 3 s window
        // refuses a render 1200 ms ago and passes one 3500 ms ago.
        if (lastRenderTime > 0 &&
            System.currentTimeMillis() - lastRenderTime < SrConfigV2.getRenderReleaseSeconds(srConfig) * 1000) {
            CompatHelper.logPlain(tag, "release texture render awemeId $awemeId !")
            return 19
        }
        // Clearing the timestamp once the window has passed makes later calls skip the time test
        // until lastRenderTime is set again.
        lastRenderTime = 0
        val topN = AbTestConfig.getFirstNVideos()
        CompatHelper.logPlain(tag, "closeSrForFirstNVideos $topN! cur play cnt $playCount")
        // Example: topN 3 refuses while playCount is 0, 1 or 2; a topN of 0 or less turns the rule
        // off.
        if (topN > 0 && playCount < topN) return 16
        // Example: batteryPct 0.15 against a threshold of 0.2 refuses; an unread level (-1) skips
        // the rule.
        if (batteryPct > 0 && batteryPct < batteryThreshold) {
            CompatHelper.logPlain(tag, "battery lower batteryPct $batteryPct threshold $batteryThreshold !")
            return 6
        }
        // A negative A/B threshold turns the live-label rule off. A label equal to the threshold
        // passes, and a non-numeric provider value makes toInt throw NumberFormatException out of
        // the check.
        if (AbTestConfig.getLivePlayLabelThreshold() >= 0) {
            val playLabelStr = PlayerConfigProvider.getInstance().getValue(liveLabelKey)
            val playLabel = if (playLabelStr != null) playLabelStr.toInt() else null
            if (playLabel != null && playLabel > AbTestConfig.getLivePlayLabelThreshold()) {
                CompatHelper.logPlain(tag, "close sr when $liveLabelKey $playLabel larger ${AbTestConfig.getLivePlayLabelThreshold()} !")
                return 26
            }
        }

        if (srConfig?.checkFastLabel == true) {
            val fastLabel = PlayLabelManager.getInstance().fastLabel
            CompatHelper.logPlain(tag, "fastLabel $fastLabel")
            // Any fast label containing the substring "lt" refuses when checkFastLabel is on.
            if (fastLabel != null && fastLabel.contains("lt")) {
                CompatHelper.logPlain(tag, "fastLabel contains lt, close sr")
                return 28
            }
        }

        // The queue is flushed only on a full pass or on the open-id shortcut, so the windows move
        // only on those calls.
        flushPendingPlayTimes()
        return 100
    }

    private fun checkAdPriority(urlModel: PlayerConfig?): Int {
        if (srConfig != null) {
            val adPriorityLevel = srConfig!!.adPriorityLevel
            if (urlModel != null) {
                val adPriority = urlModel.adPriority
                CompatHelper.logPlain(tag, "considerSRUsingPriority $adPriorityLevel $adPriority")
                if (urlModel.adFlag == 1 && adPriorityLevel >= 1 && adPriorityLevel < 4 &&
                    adPriority >= 1 && adPriority < 4) {
                    when (urlModel.adPriority) {
                        1, 2 -> urlModel.adPriority
                        3 -> urlModel.adPriority
                    }
                }
            }
        }
        return 0
    }

    /** ===== Private methods ===== */

    private fun getSrBitRateValue(simBitRate: BitRateModel, canUseSuperResolution: Int): Float {
        // Returns the score used to compare entries. When the spec check passed (100) and
        // speedRatio is exactly 1.5 or 2.0, it returns the matching SR score; in every other case
        // it returns the plain qualityScore.
        var srBitRateValue = simBitRate.qualityScore
        val speedRatio = mediaBox.config.commonConfig.speedRatio
        if (canUseSuperResolution == 100) {
            // Use the score that matches the configured SR scale
            if (speedRatio == 1.5f) {
                srBitRateValue = simBitRate.qualityScoreSr1d5
            } else if (speedRatio == 2.0f) {
                srBitRateValue = simBitRate.qualityScoreSr2
            }
        }
        return srBitRateValue
    }

    private fun parseVideoQualityScores(video: PlayerConfig?): LinkedTreeMap<Int, VideoQualityScore> {
        // Maps video_quality to its three scores, taken from the vqs value in metaJson, which is
        // read as a string and parsed again as a JSONArray. A repeated quality overwrites the
        // earlier one. Missing meta gives an empty map, and an error mid-array keeps the entries
        // parsed so far.
        val vqsSet = LinkedTreeMap<Int, VideoQualityScore>()
        if (video == null || TextUtils.isEmpty(video.metaJson)) {
            CompatHelper.logDebug("SrCurve", "getVideoSrScore meta null!!")
            return vqsSet
        }
        try {
            val jsonObject = JsonParser.parse(video.metaJson).asJsonObject
            val vqsArrayStr = jsonObject?.getString("vqs")
            val vqsArray = JSONArray(vqsArrayStr)
            for (i in 0 until vqsArray.length()) {
                val qualityInfo = vqsArray.getJSONObject(i)
                if (qualityInfo != null) {
                    val videoQualityScore = VideoQualityScore()
                    videoQualityScore.videoQuality = qualityInfo.optInt("video_quality")
                    videoQualityScore.qualityScore = qualityInfo.optDouble("quality_score").toFloat()
                    videoQualityScore.qualityScoreSr1d5 =
                        qualityInfo.optDouble("quality_score_sr_1d5").toFloat()
                    videoQualityScore.qualityScoreSr2 =
                        qualityInfo.optDouble("quality_score_sr_2").toFloat()
                    vqsSet.put(videoQualityScore.videoQuality, videoQualityScore)
                }
            }
        } catch (e: Exception) {
            CompatHelper.logDebug("getVideoQualityScoreMap", "parse meta error " + e.message)
        }
        return vqsSet
    }

    /**
     * Reads sr_score from metaJson as a float; missing meta, an empty value or any parse error
     * yields 0, which selectBitrate treats as no curve.
     */
    private fun parseSrScore(video: PlayerConfig?): Float {
        if (video == null || TextUtils.isEmpty(video.metaJson)) {
            CompatHelper.logDebug("SrCurve", "getVideoSrScore meta null!!")
            return 0f
        }
        var srScore = 0f
        try {
            val jsonObject = JsonParser.parse(video.metaJson).asJsonObject
            var srScoreStr = jsonObject?.optString("sr_score", "")
            if (!TextUtils.isEmpty(srScoreStr) && srScoreStr != null) srScore = srScoreStr.toFloat()
        } catch (e: Exception) {
            CompatHelper.logDebug("getVideoSrScore", "parse meta error " + e.message)
        }
        return srScore
    }

    /**
     * The SR config is the common config's traffic callback; a missing box or common config yields
     * null.
     */
    private fun loadSrConfig(): SrConfigV2? {
        val boxConfig = mediaBox.getConfig()
        if (boxConfig != null) {
            val commonConfig = boxConfig.getCommonConfig()
            if (commonConfig != null) {
                return commonConfig.getTrafficCallback()
            }
        }
        return null
    }

    /**
     * Drains every queued record. The cached choice from srChoiceMap goes into srList and drives
     * recentSrRatio. The record's isSr flag goes into referSrList, driving currentPercent, but
     * only when the id is in openSrIdMap and srFailReason is not -7892.
     */
    private fun flushPendingPlayTimes() {
        while (true) {
            val pendingPlayTimeMsg = pendingQueue.poll() ?: break
            if (srChoiceMap.containsKey(pendingPlayTimeMsg.awemeId)) {
                val isSr = srChoiceMap[pendingPlayTimeMsg.awemeId]
                if (isSr != null) {
                    synchronized(srListLock) {
                        // The eleventh offer drops the oldest entry, so the ratio covers at most
                        // the last ten choices. Example: 7 true among 10 gives recentSrRatio 0.7.
                        srList.offer(isSr)
                        if (srList.size > 10) {
                            srList.removeFirst()
                        }
                        var srCount = 0
                        var nonSrCount = 0
                        for (b in srList) {
                            if (b) {
                                srCount++
                            } else {
                                nonSrCount++
                            }
                        }
                        val totalCount = srCount + nonSrCount
                        if (totalCount > 0) {
                            recentSrRatio = srCount * 1.0f / totalCount
                        }
                    }
                }
            }
            if (openSrIdMap.containsKey(pendingPlayTimeMsg.awemeId)) {
                if (pendingPlayTimeMsg.srFailReason != -7892) {
                    synchronized(referLock) {
                        // Same ten-entry rule. Example: a window of [true, false, true, true]
                        // gives currentPercent 0.75.
                        referSrList.offer(pendingPlayTimeMsg.isSr)
                        if (referSrList.size > 10) {
                            referSrList.removeFirst()
                        }

                        var srCount = 0
                        var nonSrCount = 0
                        for (b in referSrList) {
                            if (b) {
                                srCount++
                            } else {
                                nonSrCount++
                            }
                        }
                        val totalCount = srCount + nonSrCount

                        if (totalCount > 0) {
                            currentPercent = srCount * 1.0f / totalCount
                        }
                        CompatHelper.logPlain(tag,
                            "updatePlayTime pendingPlayTimeMsg $pendingPlayTimeMsg referSrCnt $referSrList currentPercent $currentPercent")
                    }
                } else {
                    CompatHelper.logPlain(tag, "updatePlayTime pendingPlayTimeMsg $pendingPlayTimeMsg fps > 31")
                }
            } else {
                CompatHelper.logPlain(tag, "updatePlayTime pendingPlayTimeMsg $pendingPlayTimeMsg openSrIdSet not contains")
            }
        }
    }

    /** ===== BitrateSelector implementation ===== */

    override fun selectSr(
        videoUrlModel: PlayerConfig?,
        awemeId: String?,
        isDash: Boolean,
        duration: Long,
        qualityType: Int,
        gearName: String?,
        aspectRatio: Float,
        codecType: Int,
        fps: Int,
        bitRate: BitRate?
    ): Int {
        // The first non-100 code ends the chain, so a video refused by scene or spec never touches
        // the windows or openSrIdMap.
        var result = checkSrScene(videoUrlModel)
        if (result != 100) return result

        result = checkVideoSpec(awemeId, isDash, duration, qualityType, gearName, aspectRatio, codecType, fps, bitRate, videoUrlModel)
        if (result != 100) return result

        result = checkSrEligibility(awemeId, videoUrlModel)
        // Only the percent refusal 8 and a pass are recorded. Other refusals, including 34 under
        // an outer threshold, leave any earlier entry unchanged; a stored true lets open-id mode
        // pass this id straight through next time.
        when (result) {
            8 -> openSrIdMap[awemeId!!] = false
            100 -> openSrIdMap[awemeId!!] = true
        }
        return result
    }

    /**
     * Returns a wrapper whose bitRate is the entry chosen for SR, or null when SR selection does
     * not apply. If srCurveEnabled is off, the result is null. A curve mode other than 0 or 2
     * keeps the curve's own choice, with srChosen false.
     */
    override fun selectBitrate(
        vm: PlayerConfig,
        brList: List<BitRateModel?>,
        selectType: Int,
        isDash: Boolean,
        bitrateSelectorListener: BitrateSelector.BitrateSelectorListener
    ): BitRateWrapper? {
        // Reads the config fresh from the common config rather than from the lazy srConfig, so the
        // two can differ; a null config returns null.
        val configV2 = mediaBox.config.commonConfig.trafficCallback
        CompatHelper.logPlain("SrCurve", "checkSrWithBrSelect $vm")
        if (configV2 == null) return null
        if (vm.mediaType == 2 && !configV2.codecTwoEnabled) {
            CompatHelper.logPlain("SrCurve", "266 close sr")
            return null
        }
        var srChosen = false
        var selectedBitrate: BitRateWrapper? = null
        if (configV2.srCurveEnabled) {
            // Same eligibility chain as selectSr, so this call can also flush the pending queue
            // and move both windows.
            val result = checkSrEligibility(vm.videoId, vm)
            if (result != 100) {
                CompatHelper.logPlain("SrCurve", "cannot open sr $result")
                return null
            }
            // In open-id mode, a video already chosen for SR reuses its cached wrapper, and with
            // no cache entry it is selected again. Otherwise evaluateBitrateRatio decides, and a
            // refusal records false for the id.
            if (vm.videoId != null && srChoiceMap[vm.videoId] == true &&
                AbTestConfig.getOpenSrIdMode() == 1) {
                val cachedBitRate = curveMap[vm.videoId]
                if (cachedBitRate != null) return cachedBitRate
            } else {
                val ratioResult = evaluateBitrateRatio()
                if (ratioResult != 100 && vm.videoId != null) {
                    CompatHelper.logPlain("SrCurve", "cannot open sr $ratioResult")
                    srChoiceMap[vm.videoId] = false
                    return null
                }
            }
            // The choice starts as false and only the final store can set it true, so any early
            // null return leaves the id marked as not SR.
            if (vm.videoId != null) srChoiceMap[vm.videoId] = false
            val srScore = parseSrScore(vm)
            // A positive sr_score picks a curve from the config; a zero score, or no matching
            // curve, ends with null.
            val srCurve: SrCurve? = if (srScore > 0) SrConfigV2.getSrCurve(configV2, srScore) else null
            CompatHelper.logPlain("SrCurve", "find sr curve $srCurve srScore $srScore")
            selectedBitrate = if (srCurve != null) {
                bitrateSelectorListener.selectWithCurve(vm, brList, srCurve, selectType, isDash)
            } else null
            CompatHelper.logPlain("SrCurve", "sr curve select result $selectedBitrate")
            if (selectedBitrate == null || selectedBitrate.bitRate == null) {
                CompatHelper.logPlain("SrCurve", "cannot use sr curve selectedBitrate is null or selectedBitrate.bitRate is null")
                return null
            }
            var targetBitrate: BitRateModel? = null
            var selectedIndex = -1
            // Finds the curve's choice in brList by bitrate value, skipping null entries;
            // selectedIndex is also where mode 2's walk starts.
            for (j in brList.indices) {
                val br = brList[j] ?: continue
                if (br.bitRate == selectedBitrate.bitRate.bitRate) {
                    targetBitrate = br
                    selectedIndex = j
                    break
                }
            }
            CompatHelper.logPlain("SrCurve", "sr curve targetBitrate $targetBitrate")
            if (targetBitrate == null) {
                CompatHelper.logPlain("SrCurve", "cannot use sr curve targetBitrate is null")
                return null
            }
            if (targetBitrate.codecType == 2 && !configV2.codecTwoEnabled) return null
            val mappedCurveMode = configV2.curveMode
            // Mode 0 refuses the curve choice when it is below the lowest allowed quality, when
            // its fps falls outside 1 to the threshold, or when it is 1080 or more under
            // srBitrateCurveWithout1080. A numeric limit of 0 turns its rule off.
            if (mappedCurveMode == 0) {
                if (configV2.srBitrateCurveLowestQuality > 0 &&
                    !ResolutionUtils.isQualityAllowed(targetBitrate.qualityType, configV2.srBitrateCurveLowestQuality)) {
                    CompatHelper.logPlain("SrCurve", "cannot use sr curve targetBitrate.getQualityType() ${targetBitrate.qualityType} >  configV2.srBitrateCurveLowestQuality ${configV2.srBitrateCurveLowestQuality}")
                    return null
                }
                if (configV2.srBitrateCurveFpsThreshold > 0 &&
                    (targetBitrate.fps <= 0 || targetBitrate.fps > configV2.srBitrateCurveFpsThreshold)) {
                    CompatHelper.logPlain("SrCurve", "cannot use sr curve targetBitrate.getFps() ${targetBitrate.fps}  configV2.srBitrateCurveFpsThreshold ${configV2.srBitrateCurveFpsThreshold}")
                    return null
                }
                val resolution = ResolutionUtils.getResolution(targetBitrate.qualityType, targetBitrate.gearName)
                if (configV2.srBitrateCurveWithout1080 && resolution >= 1080) {
                    CompatHelper.logPlain("SrCurve", "cannot use sr curve targetBitrate.resolution $resolution  configV2.srBitrateCurveWithout1080 ${configV2.srBitrateCurveWithout1080}")
                    return null
                }
                // A choice still above the fps threshold, or at 1080 or more, moves to the first
                // later entry with qualityType 10 or more and fps 30 or less. Example: a 60 fps
                // choice at index 2 with threshold 30 scans from index 3, and no fit returns null.
                // With a threshold of 0, any positive fps triggers the move, and null entries in
                // the scan throw on !!.
                if (targetBitrate.fps > configV2.srBitrateCurveFpsThreshold || resolution >= 1080) {
                    selectedIndex += 1
                    var preferIndex = -1
                    for (k in selectedIndex until brList.size) {
                        if (brList[k]!!.qualityType < 10 || brList[k]!!.fps > 30) continue
                        preferIndex = k
                        break
                    }
                    if (preferIndex == -1) {
                        CompatHelper.logPlain("SrCurve", "cannot use sr curve preferIndex $preferIndex")
                        return null
                    }
                    val originalFps = targetBitrate.fps
                    val originalResolution = resolution
                    val newResolution = ResolutionUtils.getResolution(
                        brList[preferIndex]!!.qualityType,
                        brList[preferIndex]!!.gearName
                    )
                    CompatHelper.logPlain("SrCurve", "origin resolution $originalResolution fps $originalFps, use lower bitrate resolution $newResolution fps ${brList[preferIndex]!!.fps}")
                    selectedIndex = preferIndex
                }
                // The curve's wrapper is reused, with its bitRate swapped to the final entry.
                selectedBitrate.bitRate = brList[selectedIndex]
                srChosen = true
            } else if (mappedCurveMode == 2) {
                // Mode 2 first needs minPlayCount plays when that limit is positive. It then
                // copies per-quality scores from metaJson onto the entries by qualityType; entries
                // with no match keep the scores they had.
                if (configV2.minPlayCount > 0 && playCount < configV2.minPlayCount) return null
                val vqsMap = parseVideoQualityScores(vm)
                if (vqsMap == null) return null
                for (j in brList.indices) {
                    val br = brList[j] ?: continue
                    val vqs = vqsMap[br.qualityType]
                    if (vqs != null) {
                        br.qualityScore = vqs.qualityScore
                        br.qualityScoreSr1d5 = vqs.qualityScoreSr1d5
                        br.qualityScoreSr2 = vqs.qualityScoreSr2
                    }
                }
                // Fill missing scores from the neighbouring scored entries
                var idx = 0
                // Fills entries scoring 0 or less. A leading run copies the first scored entry, a
                // trailing run is zeroed, and an inner run takes the mean of its neighbours.
                // Example: [0, 0, 60, 0, 40] becomes [60, 60, 60, 50, 40], and a list with no
                // scored entry returns null.
                while (idx < brList.size) {
                    val br = brList[idx]
                    if (br != null && br.qualityScore <= 0f) {
                        var nonZeroIndex = -1
                        for (m in idx + 1 until brList.size) {
                            val candidate = brList[m]
                            if (candidate != null && candidate.qualityScore > 0f) {
                                nonZeroIndex = m
                                break
                            }
                        }
                        if (idx == 0) {
                            if (nonZeroIndex == -1) return null
                            val nonZeroBr = brList[nonZeroIndex] ?: continue
                            val scoreVal = nonZeroBr.qualityScore
                            val sr1d5 = nonZeroBr.qualityScoreSr1d5
                            val sr2 = nonZeroBr.qualityScoreSr2
                            for (m in idx until nonZeroIndex) {
                                val t = brList[m] ?: continue
                                t.qualityScore = scoreVal
                                t.qualityScoreSr1d5 = sr1d5
                                t.qualityScoreSr2 = sr2
                            }
                        } else if (nonZeroIndex == -1 && brList[idx - 1] != null) {
                            for (m in idx until brList.size) {
                                val t = brList[m] ?: continue
                                t.qualityScore = 0f
                                t.qualityScoreSr1d5 = 0f
                                t.qualityScoreSr2 = 0f
                            }
                            break
                        } else {
                            if (brList[idx - 1] == null || brList[nonZeroIndex] == null) {
                                idx++
                                continue
                            }
                            val score = (brList[idx - 1]!!.qualityScore + brList[nonZeroIndex]!!.qualityScore) / 2f
                            val sr1d5 = (brList[idx - 1]!!.qualityScoreSr1d5 + brList[nonZeroIndex]!!.qualityScoreSr1d5) / 2f
                            val sr2 = (brList[idx - 1]!!.qualityScoreSr2 + brList[nonZeroIndex]!!.qualityScoreSr2) / 2f
                            for (m in idx until nonZeroIndex) {
                                val t = brList[m] ?: continue
                                t.qualityScore = score
                                t.qualityScoreSr1d5 = sr1d5
                                t.qualityScoreSr2 = sr2
                            }
                        }
                        // Resumes at the entry that supplied the scores, since everything before
                        // it is now filled.
                        idx = nonZeroIndex
                        continue
                    }
                    idx++
                }

                // The normal choice is made with no curve; its bitrate must also appear in brList,
                // because target!! below throws otherwise.
                val normalSelected = bitrateSelectorListener.selectWithCurve(vm, brList, null, selectType, isDash)
                if (normalSelected == null) return null

                var target: BitRateModel? = null
                var normalIdx = -1
                for (j in brList.indices) {
                    if (brList[j] != null && brList[j]!!.bitRate == normalSelected.bitRate.bitRate) {
                        normalIdx = j
                        target = brList[j]
                        break
                    }
                }
                // The baseline is the normal choice's score, using its SR score when that entry
                // itself passes checkVideoSpec.
                val checkSrBitRate = getSrBitRateValue(
                    target!!,
                    checkVideoSpec(
                        vm.videoId, isDash, vm.duration.toLong(),
                        target.qualityType, target.gearName, vm.aspectRatio,
                        target.codecType, target.fps.toInt(), null, vm
                    )
                )
                // Walk down from the curve choice towards the normal choice
                var found = false
                // The walk runs only when the curve choice sits after the normal choice. Entries
                // from selectedIndex back to normalIdx+1 are tried, and the first scoring within
                // bitrateTolerance of the baseline wins. Example: baseline 70, tolerance 5,
                // entries scoring 64 then 66 pick the second. The tolerance comes from the lazy
                // srConfig, which must be non-null here.
                if (selectedIndex > normalIdx && normalIdx + 1 <= selectedIndex) {
                    var p = selectedIndex
                    while (true) {
                        val br2 = brList[p]
                        if (br2 != null) {
                            val specResult = checkVideoSpec(
                                vm.videoId, isDash, vm.duration.toLong(),
                                br2.qualityType, br2.gearName, vm.aspectRatio,
                                br2.codecType, br2.fps.toInt(), null, vm
                            )
                            val srVal = getSrBitRateValue(br2, specResult)
                            if (srVal >= checkSrBitRate - srConfig!!.bitrateTolerance) {
                                selectedBitrate.bitRate = br2
                                if (specResult == 100) srChosen = true
                                found = true
                                break
                            }
                        }
                        if (p == normalIdx + 1) break
                        p--
                    }
                }
                // When nothing qualifies, or the walk did not run, the normal choice is returned
                // without being cached.
                if (!found) return normalSelected
            }
        }
        // Only a wrapper with a bitRate is cached, and the open-id branch above can then return it
        // for this id.
        if (vm.videoId != null && selectedBitrate?.bitRate != null) {
            srChoiceMap[vm.videoId] = srChosen
            curveMap[vm.videoId] = selectedBitrate
        }
        return selectedBitrate
    }

    /**
     * Refreshes batteryPct at most once every 300000 ms (five minutes) by reading the
     * battery-changed intent with a null receiver. Example: level 45 on scale 100 gives 0.45. The
     * timestamp advances even when no intent comes back, so a failed read also waits five minutes,
     * and nothing runs while the config is null.
     */
    override fun updateBatteryPct() {
        if (srConfig == null) return
        if (System.currentTimeMillis() - lastBatteryTime >= 5 * 60 * 1000) {
            val pct = CompatHelper.registerReceiverForApp(AppContextHolder.getContext(),
                null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { batteryIntent ->
                batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) /
                        batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toDouble()
            }
            if (pct != null) batteryPct = pct
            lastBatteryTime = System.currentTimeMillis()
            CompatHelper.logPlain(tag, "updateCurrentBatteryPct batteryPct $batteryPct lastTimeGetBattery $lastBatteryTime")
        }
    }
}
