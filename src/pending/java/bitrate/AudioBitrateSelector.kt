/*
 * Picks one audio track to pair with a chosen video bitrate by trying up to four stages in order,
 * each running only if the earlier ones left the result null. The first stage reads a target
 * bitrate from the first-map and default-map JSON, and the second reads it from gear or label maps
 * keyed by the parsed video gear name. The third matches the audio file id, and the last takes the
 * lowest bitrate in the list. Targets from the first two stages go through selectClosestBitrate,
 * which treats a zero or negative target as no choice. The four maps come from AbTestConfig
 * strings and are parsed on first use.
 */
package bitrate

import android.text.TextUtils
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import com.ss.android.ugc.playerkit.simapicommon.model.SimAudioBitrate
import app.compat.CompatHelper
import kotlin.math.abs
import model.BitRate
import org.json.JSONObject
import app.prefs.AbTestConfig

object AudioBitrateSelector {

    /**
     * Each lazy map is built by parseJson, so malformed or null config gives an empty JSONObject
     * whose optInt, optBoolean and optJSONObject lookups return 0, false or null instead of
     * throwing.
     */
    private val gearMap by lazy(LazyThreadSafetyMode.NONE) {
        loadGearMap()
    }

    private val labelMap by lazy(LazyThreadSafetyMode.NONE) {
        loadLabelMap()
    }

    private val defaultMap by lazy(LazyThreadSafetyMode.NONE) {
        loadDefaultMap()
    }

    private val firstMap by lazy(LazyThreadSafetyMode.NONE) {
        loadFirstMap()
    }

    /**
     * Linear scan for the entry whose bitRate is nearest expectBitrate; on ties the earlier entry
     * wins because only a strictly smaller difference replaces it, and an exact match stops the
     * scan. Example: target 128000 over 96000, 160000, 128000 keeps 96000 (diff 32000) over 160000
     * (same diff), then takes 128000 (diff 0). Null entries are skipped, and a non-positive target
     * or an empty list returns null.
     */
    private fun selectClosestBitrate(bitRateList: List<SimAudioBitrate?>?, expectBitrate: Int): SimAudioBitrate? {
        if (expectBitrate <= 0 || bitRateList.isNullOrEmpty()) {
            return null
        }
        var bestMatched: SimAudioBitrate? = null
        var minBitDiff = Int.MAX_VALUE
        for (bitrate in bitRateList) {
            if (bitrate == null) {
                continue
            }
            val bitDiff = abs((expectBitrate - bitrate.bitRate).toDouble()).toInt()
            if (bitDiff < minBitDiff) {
                bestMatched = bitrate
                minBitDiff = bitDiff
                if (bitDiff == 0) {
                    break
                }
            }
        }
        return bestMatched
    }

    @JvmStatic
    fun selectAudioBitrate(
        playerModel: PlayerConfig?,
        videoBitrate: BitRate?,
        audioBitrateList: List<SimAudioBitrate?>?
    ): SimAudioBitrate? {
        var bestBitrate: SimAudioBitrate? = null
        var gearName: GearName? = null
        if (playerModel != null &&
            videoBitrate != null &&
            !TextUtils.isEmpty(AbTestConfig.getDefaultMapJson())
        ) {
            // Key into defaultMap, read from the player's extra JSON and defaulting to "0" when
            // absent.
            val fallBack = playerModel.extraJson
                .optString("audio_first", "0")
            gearName = GearNameParser.parse(videoBitrate.gearName)
            // firstMap is keyed by resolution without a trailing p, so "720p" looks up "720".
            val resolutionKey = stripResolutionSuffix(gearName.resolution)
            val qualityMap = firstMap.optJSONObject(resolutionKey)
            var hit = false
            if (qualityMap != null) {
                // A quality-specific boolean wins over the map's "default" entry; a missing
                // resolution object leaves hit false.
                hit = if (qualityMap.has(gearName.quality)) {
                    qualityMap.optBoolean(gearName.quality)
                } else {
                    qualityMap.optBoolean("default")
                }
            }
            // A hit yields target 0, which selectClosestBitrate rejects, so a hit leaves
            // bestBitrate null and passes the choice to the later stages.
            val toSelect = if (hit) {
                0
            } else {
                defaultMap.optInt(fallBack)
            }
            bestBitrate = selectClosestBitrate(audioBitrateList, toSelect)
            CompatHelper.logPlain(
                "DashReConstruct", "audio select by label: $bestBitrate, skip $hit"
            )
        }
        if (bestBitrate == null &&
            videoBitrate != null &&
            audioBitrateList != null &&
            (!TextUtils.isEmpty(AbTestConfig.getGearMapJson()) || !TextUtils.isEmpty(AbTestConfig.getLabelMapJson()))
        ) {
            // Reuses the gear name parsed in the first stage when that stage ran.
            if (gearName == null) {
                gearName = GearNameParser.parse(videoBitrate.gearName)
            }
            CompatHelper.logPlain("DashReConstruct", "audio select gear name: $gearName")
            val toSelect: Int
            if (!gearName.isCae) {
                // Non-cae gears look up quality_resolution first, then
                // quality_resolution_codecType when the first lookup gives 0; for quality q and
                // resolution 720p the keys are q_720p, then q_720p_ followed by the codec type.
                val key = gearName.quality + "_" + gearName.resolution
                var cmpKeyBitrateNullable = gearMap.optInt(key)
                if (cmpKeyBitrateNullable == 0) {
                    val altKey = gearName.quality + "_" + gearName.resolution + "_" + gearName.codecType
                    cmpKeyBitrateNullable = gearMap.optInt(altKey)
                }
                toSelect = cmpKeyBitrateNullable
            } else {
                // Cae gears use labelMap keyed by the full resolution with its suffix kept. When
                // the quality entry is 0 or missing, the "default" entry is used instead. A
                // missing resolution gives 0, which matches nothing.
                val qualityMap = labelMap.optJSONObject(gearName.resolution)
                val keyValue: Int
                keyValue = if (qualityMap != null) {
                    var value = qualityMap.optInt(gearName.quality)
                    if (value == 0) {
                        value = qualityMap.optInt("default")
                    }
                    value
                } else {
                    0
                }
                toSelect = keyValue
            }
            bestBitrate = selectClosestBitrate(audioBitrateList, toSelect)
            CompatHelper.logPlain("DashReConstruct", "audio select by mapping: $bestBitrate")
        }
        if (bestBitrate == null &&
            videoBitrate != null &&
            audioBitrateList != null &&
            AbTestConfig.isAudioFileIdEnabled()
        ) {
            // A null file id becomes an empty string before comparison; the first entry whose
            // audioMeta.fileId is equal wins.
            val audioFileId = videoBitrate.audioFileId?.let { it } ?: ""
            for (bitrate in audioBitrateList) {
                if (bitrate?.audioMeta == null) {
                    continue
                }
                if (audioFileId == bitrate.audioMeta?.fileId) {
                    bestBitrate = bitrate
                    CompatHelper.logPlain("DashReConstruct", "audio select audio_file_id: $bestBitrate")
                    break
                }
            }
        }
        if (bestBitrate == null) {
            if (!audioBitrateList.isNullOrEmpty()) {
                // Sorts a copy, so the caller's list keeps its order; null entries count as
                // bitrate 0.
                val list = ArrayList(audioBitrateList)
                list.sortWith { o1: SimAudioBitrate?, o2: SimAudioBitrate? -> getBitrate(o1) - getBitrate(o2) }
                bestBitrate = list[0]
                CompatHelper.logPlain("DashReConstruct", "audio select use lowest: $bestBitrate")
            }
        }
        return bestBitrate
    }

    private fun getBitrate(audioBitrate: SimAudioBitrate?): Int {
        return audioBitrate?.bitRate ?: 0
    }

    private fun loadDefaultMap(): JSONObject {
        return parseJson(AbTestConfig.getDefaultMapJson())
    }

    private fun loadGearMap(): JSONObject {
        return parseJson(AbTestConfig.getGearMapJson())
    }

    private fun loadLabelMap(): JSONObject {
        return parseJson(AbTestConfig.getLabelMapJson())
    }

    private fun loadFirstMap(): JSONObject {
        return parseJson(AbTestConfig.getFirstMapJson())
    }

    /**
     * Any exception, including one from a null string, returns an empty object, so bad config only
     * turns the map lookups into misses.
     */
    private fun parseJson(json: String?): JSONObject {
        return try {
            JSONObject(json)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    private fun stripResolutionSuffix(resolution: String): String {
        return if (resolution.endsWith("p")) {
            resolution.substring(0, resolution.length - 1)
        } else {
            resolution
        }
    }
}
