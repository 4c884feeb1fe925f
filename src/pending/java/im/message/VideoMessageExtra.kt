/*
 * VideoMessageExtra converts video metadata into a flat string map for a message extension and
 * rebuilds it from one. toMap packs the video fields into a JSONObject serialized under
 * "video_info", next to a content key, sender role, type and a fixed business-type marker. fromMap
 * parses that JSON back and uses default values for anything missing or unreadable. When
 * senderRole is not passed, its default is read from the GecPigeonHolder singleton's account info
 * at construction time. equals, hashCode and toString all cover the same sixteen constructor
 * values, including the private ones.
 */
package im.message

import gec.pigeon.GecPigeonHolder
import org.json.JSONObject

/**
 * Video payload flattened into string pairs for the message extension map; the video fields travel
 * as one JSON string under "video_info".
 */
class VideoMessageExtra(
    val videoUrl: String = "",
    val coverUrl: String = "",
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val videoDuration: Int = 0,
    val vid: String = "",
    val videoExpireTime: Long = 0,
    val videoFormat: String = "",
    val videoSize: Long = 0,
    private val videoBitRate: Long = 0,
    private val videoQuality: String = "",
    private val codecType: String = "",
    val nonOriginal: String? = null,
    private val starlingContentKey: String = "ecom_feige_im_cell_sent_video",
    override val senderRole: Int = GecPigeonHolder.instance.getGecPigeon().pigeonDepend.getAccountInfo().getSenderRole(),
    override val type: String = "video",
) : MessageExtra(senderRole, type) {

    /**
     * 将视频消息转换为 Map
     */
    fun toMap(): Map<String, String> {
        // Key names here must match those read back in fromMap.
        val videoInfoJson = JSONObject().apply {
            put("videoUrl", videoUrl)
            put("coverUrl", coverUrl)
            // Int and Long fields are stored as JSON numbers, not strings, and fromMap reads them
            // back with optInt and optLong.
            put("videoWidth", videoWidth)
            put("videoHeight", videoHeight)
            put("videoDuration", videoDuration)
            put("vid", vid)
            put("videoExpireTime", videoExpireTime)
            put("videoFormat", videoFormat)
            put("videoSize", videoSize)
            // These three values are private, so callers cannot read them, but they are still
            // serialized and survive a round trip through fromMap.
            put("videoBitRate", videoBitRate)
            put("videoQuality", videoQuality)
            put("codecType", codecType)
            // Written as an empty string when nonOriginal is null, so a round trip through
            // fromMap gives "" rather than null in that case.
            put("nonOriginal", nonOriginal ?: "")
        }
        // The outer map keys are snake_case, while the keys inside video_info are camelCase.
        // PIGEON_BIZ_TYPE is always "1" and is not read back by fromMap.
        return mapOf(
            "video_info" to videoInfoJson.toString(),
            "starling_content_key" to starlingContentKey,
            "sender_role" to senderRole.toString(),
            "type" to type,
            "PIGEON_BIZ_TYPE" to "1"
        )
    }

    /**
     * Every constructor value is compared, including the private ones and the base-class
     * senderRole and type. So an extra built with nonOriginal = null is not equal to its own round
     * trip through toMap and fromMap, which yields "".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMessageExtra) return false

        if (videoUrl != other.videoUrl) return false
        if (coverUrl != other.coverUrl) return false
        if (videoWidth != other.videoWidth) return false
        if (videoHeight != other.videoHeight) return false
        if (videoDuration != other.videoDuration) return false
        if (vid != other.vid) return false
        if (videoExpireTime != other.videoExpireTime) return false
        if (videoFormat != other.videoFormat) return false
        if (videoSize != other.videoSize) return false
        if (videoBitRate != other.videoBitRate) return false
        if (videoQuality != other.videoQuality) return false
        if (codecType != other.codecType) return false
        if (nonOriginal != other.nonOriginal) return false
        if (starlingContentKey != other.starlingContentKey) return false
        if (senderRole != other.senderRole) return false
        if (type != other.type) return false

        return true
    }

    /**
     * This uses the same sixteen values in the same order as equals, so a field added to one must
     * be added to the other. Int fields are added directly, and a null nonOriginal contributes 0.
     */
    override fun hashCode(): Int {
        var result = videoUrl.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + videoWidth
        result = 31 * result + videoHeight
        result = 31 * result + videoDuration
        result = 31 * result + vid.hashCode()
        result = 31 * result + videoExpireTime.hashCode()
        result = 31 * result + videoFormat.hashCode()
        result = 31 * result + videoSize.hashCode()
        result = 31 * result + videoBitRate.hashCode()
        result = 31 * result + videoQuality.hashCode()
        result = 31 * result + codecType.hashCode()
        result = 31 * result + (nonOriginal?.hashCode() ?: 0)
        result = 31 * result + starlingContentKey.hashCode()
        result = 31 * result + senderRole
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * Every value is printed, private ones included, so the output contains the full video and
     * cover URLs.
     */
    override fun toString(): String {
        return "VideoMessageExtra(videoUrl=$videoUrl, coverUrl=$coverUrl, " +
                "videoWidth=$videoWidth, videoHeight=$videoHeight, videoDuration=$videoDuration, " +
                "vid=$vid, videoExpireTime=$videoExpireTime, videoFormat=$videoFormat, " +
                "videoSize=$videoSize, videoBitRate=$videoBitRate, videoQuality=$videoQuality, " +
                "codecType=$codecType, nonOriginal=$nonOriginal, starlingContentKey=$starlingContentKey, " +
                "senderRole=$senderRole, type=$type)"
    }

    /**
     * This holds fromMap, which rebuilds the object from the string map that toMap produces.
     */
    companion object {
        /**
         * 从 Map 转换为 VideoMessageExtra
         */
        fun fromMap(map: Map<String, String>): VideoMessageExtra {
            // A missing key yields "", and JSONObject("") throws. Because the catch below takes
            // any Throwable, an absent entry and a corrupt one both end up as a null
            // videoInfoJson.
            val videoInfoJsonStr = map["video_info"] ?: ""
            // A missing or malformed "video_info" becomes null, and every video field below then
            // falls back to its zero or empty default.
            val videoInfoJson = try {
                JSONObject(videoInfoJsonStr)
            } catch (e: Throwable) {
                null
            }

            // Once the JSON parses, optString returns "" for an absent key, so each elvis fallback
            // here only applies when parsing failed.
            val videoUrl = videoInfoJson?.optString("videoUrl") ?: ""
            val coverUrl = videoInfoJson?.optString("coverUrl") ?: ""
            // optInt also converts numeric strings, so "720" and 720 both give 720; a value that
            // cannot be converted gives 0.
            val videoWidth = videoInfoJson?.optInt("videoWidth") ?: 0
            val videoHeight = videoInfoJson?.optInt("videoHeight") ?: 0
            val videoDuration = videoInfoJson?.optInt("videoDuration") ?: 0
            val vid = videoInfoJson?.optString("vid") ?: ""
            // optLong gives 0 for an absent key or one that cannot be converted, so an expire time
            // of 0 cannot be told apart from a missing one.
            val videoExpireTime = videoInfoJson?.optLong("videoExpireTime") ?: 0
            val videoFormat = videoInfoJson?.optString("videoFormat") ?: ""
            val videoSize = videoInfoJson?.optLong("videoSize") ?: 0
            val videoBitRate = videoInfoJson?.optLong("videoBitRate") ?: 0
            val videoQuality = videoInfoJson?.optString("videoQuality") ?: ""
            val codecType = videoInfoJson?.optString("codecType") ?: ""
            // Null means the key was absent; present keys give a string, so null and "" stay
            // distinct after parsing.
            val nonOriginal: String? = if (videoInfoJson != null && videoInfoJson.has("nonOriginal")) {
                videoInfoJson.optString("nonOriginal") ?: ""
            } else {
                null
            }

            // A missing entry falls back to the constructor default key.
            val starlingContentKey = map["starling_content_key"] ?: "ecom_feige_im_cell_sent_video"
            // Same fallbacks as TextMessageExtra: -999 for an unreadable role and "unknow" for a
            // missing type.
            val senderRole = map["sender_role"]?.toIntOrNull() ?: -999
            val type = map["type"] ?: "unknow"

            // senderRole is passed explicitly, so the GecPigeonHolder default is never evaluated
            // and rebuilding a message does not read the current account. A message from another
            // sender keeps its stored role, or -999 if that role was unreadable.
            return VideoMessageExtra(
                videoUrl = videoUrl,
                coverUrl = coverUrl,
                videoWidth = videoWidth,
                videoHeight = videoHeight,
                videoDuration = videoDuration,
                vid = vid,
                videoExpireTime = videoExpireTime,
                videoFormat = videoFormat,
                videoSize = videoSize,
                videoBitRate = videoBitRate,
                videoQuality = videoQuality,
                codecType = codecType,
                nonOriginal = nonOriginal,
                starlingContentKey = starlingContentKey,
                senderRole = senderRole,
                type = type,
            )
        }
    }
}
