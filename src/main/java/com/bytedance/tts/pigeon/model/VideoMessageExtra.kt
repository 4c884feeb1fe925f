/*
 * Holds the metadata of a video chat message and converts it to and from a flat string map.
 * create() parses the map's "video_info" JSON plus three top-level keys, and toMap() writes them
 * back in the same layout. equals() and hashCode() cover all sixteen constructor values, including
 * the private content key, so two instances read from the same map compare equal.
 */
package com.bytedance.tts.pigeon.model

import org.json.JSONObject
import gec.pigeon.GecPigeonHolder

/**
 * When senderRole is not passed, its default asks GecPigeonHolder at construction time. create()
 * always passes one, so that lookup only runs for direct construction. Both senderRole and type
 * are also handed to BaseMessageExtra.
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
    val videoBitRate: Long = 0,
    val videoQuality: String = "",
    val codecType: String = "",
    val nonOriginal: String? = null,
    private val starlingContentKey: String = "ecom_feige_im_cell_sent_video",
    override val senderRole: Int = GecPigeonHolder.gecPigeon.pigeonDepend.senderRole(),
    override val type: String = "video"
) : BaseMessageExtra(senderRole, type) {

    companion object {
        fun create(map: Map<String, String>): VideoMessageExtra {
            // A missing "video_info" becomes an empty string, which JSONObject rejects with an
            // exception. Any parse failure leaves obj null, so every video field falls to its
            // default instead of failing the whole message.
            val obj = try {
                JSONObject(map["video_info"] ?: "")
            } catch (e: Throwable) {
                null
            }

            // Keys absent from a valid JSON object also yield defaults, since optString gives ""
            // and optInt/optLong give 0. nonOriginal is the exception: it stays null unless the
            // key is present. A missing or non-numeric sender_role becomes -999 (e.g. "abc" gives
            // -999), and a missing type becomes "unknow".
            return VideoMessageExtra(
                videoUrl = obj?.optString("videoUrl") ?: "",
                coverUrl = obj?.optString("coverUrl") ?: "",
                videoWidth = obj?.optInt("videoWidth") ?: 0,
                videoHeight = obj?.optInt("videoHeight") ?: 0,
                videoDuration = obj?.optInt("videoDuration") ?: 0,
                vid = obj?.optString("vid") ?: "",
                videoExpireTime = obj?.optLong("videoExpireTime") ?: 0,
                videoFormat = obj?.optString("videoFormat") ?: "",
                videoSize = obj?.optLong("videoSize") ?: 0,
                videoBitRate = obj?.optLong("videoBitRate") ?: 0,
                videoQuality = obj?.optString("videoQuality") ?: "",
                codecType = obj?.optString("codecType") ?: "",
                nonOriginal = if (obj?.has("nonOriginal") == true) (obj.optString("nonOriginal")
                    ?: "") else null,
                starlingContentKey = map["starling_content_key"] ?: "ecom_feige_im_cell_sent_video",
                senderRole = map["sender_role"]?.toIntOrNull() ?: -999,
                type = map["type"] ?: "unknow"
            )
        }
    }

    /**
     * Writes the same keys create() reads, plus "PIGEON_BIZ_TYPE" fixed at "1". Every field
     * round-trips except a null nonOriginal, which is written as "" and so reads back as "" rather
     * than null.
     */
    fun toMap(): Map<String, String> {
        // Numbers are stored as JSON numbers, not strings, so optInt and optLong in create() read
        // them back directly; for example, videoWidth 1280 serializes as "videoWidth":1280.
        val videoInfo = JSONObject()
            .put("videoUrl", videoUrl)
            .put("coverUrl", coverUrl)
            .put("videoWidth", videoWidth)
            .put("videoHeight", videoHeight)
            .put("videoDuration", videoDuration)
            .put("vid", vid)
            .put("videoExpireTime",videoExpireTime).
                    put("videoFormat",videoFormat)
            .put("videoSize",videoSize)
            .put("videoBitRate",videoBitRate)
            .put("videoQuality",videoQuality)
            .put("codecType",codecType)
            .put("nonOriginal", nonOriginal ?: "")

        return mapOf(
            "video_info" to videoInfo.toString(),
            "starling_content_key" to starlingContentKey,
            "sender_role" to senderRole.toString(),
            "type" to type,
            "PIGEON_BIZ_TYPE" to "1"
        )
    }

    override fun toString(): String {
        return "VideoMessageExtra(videoUrl=$videoUrl, coverUrl=$coverUrl, videoWidth=$videoWidth, videoHeight=$videoHeight, videoDuration=$videoDuration, vid=$vid, videoExpireTime=$videoExpireTime, videoFormat=$videoFormat, videoSize=$videoSize, videoBitRate=$videoBitRate, videoQuality=$videoQuality, codecType=$codecType, nonOriginal=$nonOriginal, starlingContentKey=$starlingContentKey, senderRole=$senderRole, type=$type)"
    }

    /**
     * Compares every constructor value, the private starlingContentKey included, which matches the
     * fields folded into hashCode().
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
     * Folds the fields with a multiplier of 31 in the same order as equals(). Long fields
     * contribute via Long.hashCode(), and a null nonOriginal contributes 0 through Kotlin's
     * nullable hashCode().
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
        result = 31 * result + nonOriginal.hashCode()
        result = 31 * result + starlingContentKey.hashCode()
        result = 31 * result + senderRole
        result = 31 * result + type.hashCode()
        return result
    }

}
