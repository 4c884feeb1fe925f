/*
 * Describes the start of one video playback: app and session ids, duration, cache and preload
 * state, codec, bitrate and quality figures, an HDR flag and a map of extra values. It is filled
 * by direct writes to its vars or through the nested builder. The builder mutates one instance and
 * returns that same object from build. put and putAll add only non-null extras to customMap, and
 * toString prints a subset of the fields.
 */
package video.info

import fd1.PlayType

/**
 * 视频开始播放信息
 */
open class VideoPlayStartInfo {
    /**
     * Most string fields start empty rather than null; selectFlow and bitrateValues start null,
     * and every string setter accepts null.
     */
    var appId: String? = ""
    var groupId: String? = ""
    var appVersion: String? = ""
    /**
     * videoDuration is an Int here, while the failure record keeps it as a Long; -1 means not set.
     */
    var videoDuration: Int = -1
    var preloaderType: Int = 2
    var playSess: String? = ""
    var access: String? = ""
    var hitCache: Int = -1
    val isCacheCompleted: Int = -1
    var preCacheSize: Int = -3 // 没有设预加载size
    var codecId: Int = -1
    var codecName: String? = ""
    var selectFlow: String? = null
    /**
     * Bitrate, quality, internet speed and HDR fields default to 0 rather than -1, so zero here
     * can mean either unset or a real zero.
     */
    var playBitrate: Long = 0
    var videoBitrate: Long = 0
    var videoQuality: Int = 0
    var audioBitrate: Long = 0
    var audioQuality: Int = 0
    var bitrateValues: String? = null
    var internetSpeed: Int = 0
    var enableHdr: Int = 0
    val customMap: HashMap<String, Any> = HashMap()
    var type: PlayType = PlayType.DEFAULT

    /**
     * Adds the pair only for a non-null value and returns this; a null leaves any existing entry
     * under key in place.
     */
    fun put(key: String, value: Any?): VideoPlayStartInfo {
        if (value != null) customMap[key] = value
        return this
    }

    /**
     * Copies non-null entries from map into customMap, overwriting equal keys; a null map is
     * ignored.
     */
    fun putAll(map: HashMap<String, Any>?): VideoPlayStartInfo {
        map?.keys?.forEach {
            val value = map[it]
            if (value != null) customMap[it] = value
        }
        return this
    }

    /**
     * Prints only app, session, duration, preload and cache fields plus customMap; codec, bitrate,
     * quality, speed, selectFlow, HDR and type are left out.
     */
    override fun toString(): String {
        return "VideoPlayStartInfo(appVersion=$appVersion, " +
            "appId=$appId, videoDuration=$videoDuration, group_id=$groupId, " +
            "preloader_type=$preloaderType, play_sess=$playSess, access=$access, " +
            "isHitCache=$hitCache," +
            "isCacheCompleted=$isCacheCompleted, preCacheSize=$preCacheSize, customMap=$customMap)"
    }

    /**
     * Defaults to a fresh VideoPlayStartInfo but can wrap an existing one; each setter writes into
     * it directly and returns the builder for chaining.
     */
    class VideoPlayStartInfoBuilder(private val startInfo: VideoPlayStartInfo =
        VideoPlayStartInfo()) {
        fun setAccess(access: String?): VideoPlayStartInfoBuilder {
            startInfo.access = access
            return this
        }

        fun setAppId(appId: String?): VideoPlayStartInfoBuilder {
            startInfo.appId = appId
            return this
        }

        fun setAppVersion(appVersion: String?): VideoPlayStartInfoBuilder {
            startInfo.appVersion = appVersion
            return this
        }

        fun setAudioBitrate(audioBitrate: Long): VideoPlayStartInfoBuilder {
            startInfo.audioBitrate = audioBitrate
            return this
        }

        fun setAudioQuality(audioQuality: Int): VideoPlayStartInfoBuilder {
            startInfo.audioQuality = audioQuality
            return this
        }

        fun setBitrateValues(bitrateValues: String?): VideoPlayStartInfoBuilder {
            startInfo.bitrateValues = bitrateValues
            return this
        }

        /**
         * Returns the wrapped instance itself, so later setter calls still modify the object
         * already handed out.
         */
        fun build(): VideoPlayStartInfo {
            return startInfo
        }

        fun setType(type: PlayType): VideoPlayStartInfoBuilder {
            startInfo.type = type
            return this
        }

        fun setCodecId(codecId: Int): VideoPlayStartInfoBuilder {
            startInfo.codecId = codecId
            return this
        }

        fun setCodecName(codecName: String?): VideoPlayStartInfoBuilder {
            startInfo.codecName = codecName
            return this
        }

        fun setEnableHdr(enableHdr: Int): VideoPlayStartInfoBuilder {
            startInfo.enableHdr = enableHdr
            return this
        }

        fun setGroupId(groupId: String?): VideoPlayStartInfoBuilder {
            startInfo.groupId = groupId
            return this
        }

        fun setHitCache(hitCache: Int): VideoPlayStartInfoBuilder {
            startInfo.hitCache = hitCache
            return this
        }

        fun setInternetSpeed(internetSpeed: Int): VideoPlayStartInfoBuilder {
            startInfo.internetSpeed = internetSpeed
            return this
        }

        fun setPlayBitrate(playBitrate: Long): VideoPlayStartInfoBuilder {
            startInfo.playBitrate = playBitrate
            return this
        }

        fun setPlaySess(playSess: String?): VideoPlayStartInfoBuilder {
            startInfo.playSess = playSess
            return this
        }

        fun setPreCacheSize(preCacheSize: Int): VideoPlayStartInfoBuilder {
            startInfo.preCacheSize = preCacheSize
            return this
        }

        fun setPreloaderType(preloaderType: Int): VideoPlayStartInfoBuilder {
            startInfo.preloaderType = preloaderType
            return this
        }

        fun setSelectFlow(selectFlow: String?): VideoPlayStartInfoBuilder {
            startInfo.selectFlow = selectFlow
            return this
        }

        fun setVideoBitrate(videoBitrate: Long): VideoPlayStartInfoBuilder {
            startInfo.videoBitrate = videoBitrate
            return this
        }

        fun setVideoDuration(videoDuration: Int): VideoPlayStartInfoBuilder {
            startInfo.videoDuration = videoDuration
            return this
        }

        /**
         * Like the other setters, stores the value as given with no range check.
         */
        fun setVideoQuality(videoQuality: Int): VideoPlayStartInfoBuilder {
            startInfo.videoQuality = videoQuality
            return this
        }
    }
}
