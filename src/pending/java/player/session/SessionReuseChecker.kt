/*
 * Decides whether a cached PlaySession may serve new PrepareData by comparing codec type, then
 * dimensions. The checks run in a fixed order: a codec mismatch refuses, identical width and
 * height allow, a small change on either axis refuses, and any larger change allows.
 */
package player.session

import app.compat.CompatHelper
import app.prefs.AbTestConfig
import player.config.PrepareData
import kotlin.math.abs

/**
 * 播放会话复用准入判定工具。
 */
object SessionReuseChecker {
    fun canReuseSession(
        playData: PrepareData,
        cachedSession: PlaySession
    ): Boolean {
        val playCodecType = playData.codecType
        val cachedCodecType = cachedSession.codecType
        return when {
            playCodecType != cachedCodecType -> {
                CompatHelper.logInfo("PlaySessionHelper", "codecType changed，should not reuse （$playCodecType -> $cachedCodecType）")
                false
            }

            playData.width == cachedSession.width && playData.height == cachedSession.height -> {
                CompatHelper.logInfo("PlaySessionHelper", "width/height no change，precise reuse success")
                true
            }

            // Either axis below its threshold refuses reuse. With both thresholds at 50, widths
            // 720 and 740 refuse even if the heights differ by 600; only differences at or above
            // both thresholds fall through to reuse.
            abs(playData.width - cachedSession.width) < AbTestConfig.widthThreshold || abs(playData.height - cachedSession.height) < AbTestConfig.heightThreshold -> {
                CompatHelper.logInfo("PlaySessionHelper", "width/height minor changed, should not reuse, width:（${playData.width} -> ${cachedSession.width}）")
                CompatHelper.logInfo("PlaySessionHelper", "width/height minor changed, should not reuse, height:（${playData.height} -> ${cachedSession.height}) ")
                false
            }

            else -> {
                CompatHelper.logInfo("PlaySessionHelper", "precise reuse success")
                true
            }
        }
    }
}
