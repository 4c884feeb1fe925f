/*
 * Describes one failed video playback: error codes and details, video identity, network and cache
 * figures, player settings and a free-form map of extra values. Callers fill it by setting the
 * public vars directly or through the nested builder. The builder writes into a single instance
 * and hands back that same object from build. put and putAll add extras only when the value is
 * non-null, and toString renders most fields under snake_case labels.
 */
package video.info

import fd1.PlayType

/**
 * 视频播放失败信息
 */
open class VideoPlayFailInfo {
    var errorCode: String? = null
    var errorInternalCode: String? = null
    var errorInfo: String? = null
    var errorParameter: Map<String, Any?>? = null
    var groupId: String? = null
    var videoId: String? = null
    var isBytevc1: String? = null
    var isDash: String? = null
    private val isAd: String? = null
    var internetSpeed: String? = null
    /**
     * -1 marks a size or duration that no caller has set, so it stays distinct from a real zero.
     */
    var cacheSize: Long = -1
    var videoSize: Long = -1
    var videoDuration: Long = -1
    var playUrl: String? = null
    var playerType: String? = null
    private val isFromFeedCache: String? = null
    var playSess: String? = null
    private val trafficEconomyMode: String? = null
    val customMap: HashMap<String, Any> = HashMap()
    var sessionCnt: Int = 0
    var type: PlayType = PlayType.DEFAULT
    var playMode = 1f

    /**
     * Stores the pair in customMap only when value is non-null, so a null never overwrites an
     * earlier entry under the same key; for example put("a", 1).put("a", null) leaves a=1, and
     * this is returned for chaining.
     */
    fun put(key: String, value: Any?): VideoPlayFailInfo {
        if (value != null) customMap[key] = value
        return this
    }

    /**
     * Copies each non-null entry of map into customMap, replacing existing keys; a null map adds
     * nothing and still returns this.
     */
    fun putAll(map: HashMap<String, Any>?): VideoPlayFailInfo {
        map?.keys?.forEach {
            val value = map[it]
            if (value != null) customMap[it] = value
        }
        return this
    }

    /**
     * Includes the private isAd, isFromFeedCache and trafficEconomyMode; errorParameter,
     * sessionCnt, type and playMode are not printed.
     */
    override fun toString(): String {
        return "VideoPlayFailInfo(error_code=$errorCode, " +
            "error_internal_code=$errorInternalCode, error_info=$errorInfo, " +
            "group_id=$groupId, video_id=$videoId, is_bytevc1=$isBytevc1, is_dash=$isDash, " +
            "is_ad=$isAd, internet_speed=$internetSpeed, cache_size=$cacheSize, " +
            "video_size=$videoSize, video_duration=$videoDuration, play_url=$playUrl, " +
            "player_type=$playerType, is_from_feed_cache=$isFromFeedCache, play_sess=$playSess, " +
            "traffic_economy_mode=$trafficEconomyMode, customMap=$customMap)"
    }

    /**
     * Wraps a new VideoPlayFailInfo by default, or an existing one passed in; every setter writes
     * straight into that object and returns the builder so calls can chain.
     */
    class VideoPlayFailInfoBuilder(private val failInfo: VideoPlayFailInfo = VideoPlayFailInfo()) {
        /**
         * Returns the wrapped object itself, not a copy, so setter calls made after build still
         * change the returned instance.
         */
        fun build() = failInfo

        fun setType(type: PlayType): VideoPlayFailInfoBuilder {
            failInfo.type = type
            return this
        }

        fun setCacheSize(cacheSize: Long): VideoPlayFailInfoBuilder {
            failInfo.cacheSize = cacheSize
            return this
        }

        fun setErrorCode(errorCode: String?): VideoPlayFailInfoBuilder {
            failInfo.errorCode = errorCode
            return this
        }

        fun setErrorInfo(errorInfo: String?): VideoPlayFailInfoBuilder {
            failInfo.errorInfo = errorInfo
            return this
        }

        fun setErrorInternalCode(errorInternalCode: String?): VideoPlayFailInfoBuilder {
            failInfo.errorInternalCode = errorInternalCode
            return this
        }

        fun setErrorParameter(errorParameter: Map<String, Any?>?): VideoPlayFailInfoBuilder {
            failInfo.errorParameter = errorParameter
            return this
        }

        fun setGroupId(groupId: String?): VideoPlayFailInfoBuilder {
            failInfo.groupId = groupId
            return this
        }

        fun setInternetSpeed(internetSpeed: String?): VideoPlayFailInfoBuilder {
            failInfo.internetSpeed = internetSpeed
            return this
        }

        fun setIsBytevc1(isBytevc1: String?): VideoPlayFailInfoBuilder {
            failInfo.isBytevc1 = isBytevc1
            return this
        }

        fun setIsDash(isDash: String?): VideoPlayFailInfoBuilder {
            failInfo.isDash = isDash
            return this
        }

        fun setPlaySess(playSess: String?): VideoPlayFailInfoBuilder {
            failInfo.playSess = playSess
            return this
        }

        fun setPlayUrl(playUrl: String?): VideoPlayFailInfoBuilder {
            failInfo.playUrl = playUrl
            return this
        }

        fun setPlayerType(playerType: String?): VideoPlayFailInfoBuilder {
            failInfo.playerType = playerType
            return this
        }

        fun setSessionCnt(sessionCnt: Int): VideoPlayFailInfoBuilder {
            failInfo.sessionCnt = sessionCnt
            return this
        }

        fun setPlayMode(playMode: Float): VideoPlayFailInfoBuilder {
            failInfo.playMode = playMode
            return this
        }

        fun setVideoDuration(videoDuration: Long): VideoPlayFailInfoBuilder {
            failInfo.videoDuration = videoDuration
            return this
        }

        fun setVideoId(videoId: String?): VideoPlayFailInfoBuilder {
            failInfo.videoId = videoId
            return this
        }

        fun setVideoSize(videoSize: Long): VideoPlayFailInfoBuilder {
            failInfo.videoSize = videoSize
            return this
        }
    }
}
