/*
 * Answers monitor queries about a ConversationSettingTable player. getPlayerInfo picks a branch by
 * the runtime class of the DefaultMonitorValue request. It reads the value from the player's video
 * engine, from the engine's texture surface, or from the player itself, and may turn numeric codes
 * into names through describeFormat and describeAacProfile. A null result, an unknown request type
 * or a thrown error falls back to the request's own getDefResult, given a reason string.
 * Map-valued requests get fresh copies of the player's headers, tags, options or settings.
 */
package app.player2

import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.AudioBitrateValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.AudioCodecNameValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.AudioCodecProfileNameValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.AudioCodecProfileValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.AudioCodecTypeValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.CodecIdValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.ExtraMonitorValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.FirstFrameInfoValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.FloatMonitorValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.HasSetSpeedValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.LongMonitorValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.MediaFileFormatValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.PlayTimeSyncValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.PlaybackSpeedValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.PlayerSeekCountValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.PlayerTotalSeekTimeValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.PlayerTtvqmStringValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.SrEffectErrorCodeValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.SrEffectErrorStrValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.SrPerEffectAverageTimeValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.SurfaceViewValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.TotalUserPauseTimeValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.UserPauseCountValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.VideoBlockExtMocMapValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.VideoPlayEndExtMocMapValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.VideoPlayFailExtMocMapValue
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue.DefaultMonitorValue.VideoPlayQualityExtMocMapValue
import java.util.HashMap

/**
 * 播放器信息工具类
 * 处理播放器属性获取、格式转换等
 */
object PlayerInfoUtils {
    
    /**
     * 获取播放器信息
     */
    fun <T> getPlayerInfo(player: ConversationSettingTable, getter: DefaultMonitorValue<T>): T {
        // Typed Any? so each branch can store a value of a different type before the single cast
        // to T at the end.
        var result: Any? = null

        // Any Throwable raised while reading, from the engine or from the player getters, becomes
        // the request's default result, with the exception text as the reason.
        try {
            // The first matching is-branch wins, so a more specific request class must sit above
            // any class it extends.
            when (getter) {
                is PlayerTtvqmStringValue -> {
                    // Engine options are read by numeric key. With no engine the result stays null
                    // and later falls through to the "Result is Null" default.
                    result = player.getVideoEngine()?.getStringOption(1415)
                }
                is PlayerSeekCountValue -> {
                    result = player.getVideoEngine()?.getIntOption(756)
                }
                is PlayerTotalSeekTimeValue -> {
                    result = player.getVideoEngine()?.getLongOption(757)
                }
                is UserPauseCountValue -> {
                    result = player.getVideoEngine()?.getIntOption(758)
                }
                is TotalUserPauseTimeValue -> {
                    result = player.getVideoEngine()?.getLongOption(759)
                }
                is HasSetSpeedValue -> {
                    result = player.getVideoEngine()?.getIntOption(761)
                }
                is PlaybackSpeedValue -> {
                    result = player.getVideoEngine()?.getFloatOption(760)
                }
                is ExtraMonitorValue -> {
                    // True only when the player's extra equals the one carried by the request and
                    // the player is currently playing.
                    result = (
                        (player.getExtra() == getter.extra) &&
                            (
                                player.isPlaying
                            )
                        )
                }
                is MediaFileFormatValue -> {
                    // A missing engine gives a null format, which describeFormat turns into
                    // "NotInEnum" rather than the request default.
                    val format = player.getVideoEngine()?.getIntOption(1403)
                    result = describeFormat(format)
                }
                is AudioBitrateValue -> {
                    result = player.getVideoEngine()?.getLongOption(64)
                }
                is PlayTimeSyncValue -> {
                    // With no engine this yields -1, a non-null value, so the request default is
                    // not used for this case.
                    val curTime = player.getVideoEngine()?.currentPlaybackTime ?: -1
                    val realCurTime = curTime
                    result = realCurTime
                }
                is LongMonitorValue -> {
                    result = player.getVideoEngine()?.getLongOption(60)
                }
                is AudioCodecTypeValue -> {
                    result = player.getVideoEngine()?.getIntOption(44)
                }
                is AudioCodecNameValue -> {
                    // Reads the same key as AudioCodecTypeValue. Only 4096 maps to "AAC"; any
                    // other code, or a missing engine, gives the request default.
                    val codecType = player.getVideoEngine()?.getIntOption(44)
                    result = if (codecType != null && codecType == 4096) "AAC" else getter.getDefResult()
                }
                is AudioCodecProfileValue -> {
                    result = player.getVideoEngine()?.getIntOption(59)
                }
                is AudioCodecProfileNameValue -> {
                    // A missing engine passes null, so the result becomes "null_Unknown" instead
                    // of the request default.
                    val codecProfile = player.getVideoEngine()?.getIntOption(59)
                    result = describeAacProfile(codecProfile)
                }
                is SurfaceViewValue -> {
                    result = player.getSurfaceView()
                }
                is SrPerEffectAverageTimeValue -> run {
                    // These super-resolution values come from the engine's texture surface, so
                    // both the engine and its surface must exist; run only wraps the assignment.
                    result = player.getVideoEngine()?.textureSurface?.getFloatOption(125)
                }
                is SrEffectErrorCodeValue -> run {
                    result = player.getVideoEngine()?.textureSurface?.getIntOption(126, 5)
                }
                is SrEffectErrorStrValue -> run {
                    result = player.getVideoEngine()?.textureSurface?.getStringOption(127, 5)
                }
                is FloatMonitorValue -> {
                    // Read through the player's own getInfo with key 12 rather than through the
                    // video engine.
                    result = player.getInfo<Any>(12)
                }
                is CodecIdValue -> {
                    result = player.getVideoEngine()?.getIntOption(45)
                }
                is VideoPlayQualityExtMocMapValue -> {
                    // Each map request reads a different player map: play quality gets headers,
                    // block gets tags, play end gets options and play fail gets settings.
                    result = getPlayerHeaders(player)
                }
                is VideoBlockExtMocMapValue -> {
                    result = getPlayerTags(player)
                }
                is VideoPlayEndExtMocMapValue -> {
                    result = getPlayerOptions(player)
                }
                is VideoPlayFailExtMocMapValue -> {
                    result = getPlayerSettings(player)
                }
                is FirstFrameInfoValue -> {
                    // Unlike the other map requests, the extra info is returned without copying.
                    result = getPlayerExtraInfo(player)
                }
                else -> {
                    // Unknown request classes report "No Such Getter Impl" as the reason, and they
                    // skip the cast below.
                    result = getter.getDefResult("No Such Getter Impl")
                }
            }

            // T is not reified, so the cast is unchecked here. A null result is replaced by the
            // request default with the reason "Result is Null".
            @Suppress("UNCHECKED_CAST")
            return (result as T?) ?: getter.getDefResult("Result is Null")
        } catch (e: Throwable) {
            return getter.getDefResult(e.toString())
        }
    }

    /**
     * Maps a container format code to a name. For example, 5 gives "dash", while null or any code
     * outside 1 to 11 gives "NotInEnum".
     */
    fun describeFormat(format: Int?): String {
        return when (format) {
            1 -> "mp4"
            2 -> "flv"
            3 -> "cmaf"
            4 -> "hls"
            5 -> "dash"
            6 -> "bash"
            7 -> "mp3"
            8 -> "avph"
            9 -> "llash"
            10 -> "webrtc"
            11 -> "live"
            else -> "NotInEnum"
        }
    }

    /**
     * Copies the player's map into a new HashMap so callers can change it without touching the
     * player's own map. A null map yields an empty one.
     */
    private fun getPlayerHeaders(player: ConversationSettingTable): Map<String, String> {
        val result: MutableMap<String, String> = HashMap()
        result.putAll(player.getHeaders() ?: HashMap())
        return result
    }

    private fun getPlayerOptions(player: ConversationSettingTable): Map<String, String> {
        val result: MutableMap<String, String> = HashMap()
        result.putAll(player.getOptions() ?: HashMap())
        return result
    }

    private fun getPlayerSettings(player: ConversationSettingTable): Map<String, String> {
        val result: MutableMap<String, String> = HashMap()
        result.putAll(player.getSettings() ?: HashMap())
        return result
    }

    private fun getPlayerTags(player: ConversationSettingTable): Map<String, String> {
        val result: MutableMap<String, String> = HashMap()
        result.putAll(player.getTags() ?: HashMap())
        return result
    }

    /**
     * Returns the player's map itself, so callers share it. Only a null map is replaced by a new
     * empty HashMap.
     */
    private fun getPlayerExtraInfo(player: ConversationSettingTable): Map<String, Any> {
        return player.getExtraInfo() ?: HashMap()
    }

    fun describeAacProfile(codecProfile: Int?): String {
        val name = when (codecProfile) {
            0 -> "FF_PROFILE_AAC_MAIN"
            1 -> "FF_PROFILE_AAC_LOW"
            2 -> "FF_PROFILE_AAC_SSR"
            3 -> "FF_PROFILE_AAC_LTP"
            4 -> "FF_PROFILE_AAC_HE"
            22 -> "FF_PROFILE_AAC_LD"
            28 -> "FF_PROFILE_AAC_HE_V2"
            38 -> "FF_PROFILE_AAC_ELD"
            128 -> "FF_PROFILE_MPEG2_AAC_LOW"
            131 -> "FF_PROFILE_MPEG2_AAC_HE"
            else -> "Unknown"
        }
        // The raw code is always prefixed. For example, 4 gives "4_FF_PROFILE_AAC_HE", 7 gives
        // "7_Unknown" and null gives "null_Unknown".
        return "${codecProfile}_$name"
    }
}
