/*
 * Carries the details of one playback stall for reporting: the network-block flag, position,
 * speed, cache and drop counters, session and player tags, and a free-form custom map.
 * VideoBlockInfoBuilder fills the public fields through chained setters, and build returns the
 * same wrapped object, so later builder calls still change it. putCustom and putAllCustom add
 * non-null extras to customMap. toString renders a subset of the fields plus that map.
 */
package com.ss.android.ugc.aweme.simreporter

import report.SendMsgException
import java.util.HashMap

class VideoBlockInfo {
    /**
     * Starts as SendMsgException.DEFAULT until withType replaces it.
     */
    var type = SendMsgException.DEFAULT

    /**
     * 是否网络阻塞
     */
    var isNetBlock = true

    /**
     * 阻塞开始播放时长
     */
    var position: Long = -1

    /**
     * 阻塞时网速
     */
    var internetSpeed = -1

    /**
     * sceneTag, width and height are set by their builder methods but are not printed by toString.
     */
    var sceneTag: String? = null
    var width = 0
    var height = 0
    /**
     * 是否有缓存
     */
    var isCache = -1

    /**
     * Stays -1 unless withDropCount or a direct assignment changes it, so an unset count can be
     * told apart from 0.
     */
    var dropCount = -1
    private var trafficEconomyMode = -1

    /**
     * 播放session
     */
    var playSess: String? = null

    /**
     *播放实例的用途
     */
    var playerType: String? = null

    /**
     * 读缓存耗时
     */
    private var cacheReadTime: Double? = null

    /**
     * 读缓存数据量大小
     */
    private var cacheReadSize: Double? = null

    /**
     * 读缓存次数
     */
    private var cacheReadCount: Int? = -1

    /**
     * 是否使用ttnet缓存
     */
    private var cacheUseMelveren: Boolean? = false

    /**
     * Public but with no builder method, so it can only be set directly, and toString leaves it
     * out.
     */
    var cacheCount = -1

    /**
     * 视频大小
     */
    private var videoSize: String? = null

    /**
     * 请求信息
     */
    private var requestInfo: String? = null

    /**
     * 是否省电模式
     */
    private var batterySaver: String? = null

    /**
     * 播放速度
     */
    var speed = 1.0f


    /**
     * Wraps a new VideoBlockInfo by default, or the instance passed in, and edits that object in
     * place.
     */
    class VideoBlockInfoBuilder(private val blockInfo: VideoBlockInfo = VideoBlockInfo()) {

        /**
         * Each with-method assigns one field and returns this builder, so calls chain in any order
         * and a repeated call keeps the last value.
         */
        fun withType(type: SendMsgException): VideoBlockInfoBuilder {
            blockInfo.type = type
            return this
        }

        fun withDropCount(dropCount: Int): VideoBlockInfoBuilder {
            blockInfo.dropCount = dropCount
            return this
        }

        fun withInternetSpeed(internetSpeed: Int): VideoBlockInfoBuilder {
            blockInfo.internetSpeed = internetSpeed
            return this
        }

        fun withIsCache(isCache: Int): VideoBlockInfoBuilder {
            blockInfo.isCache = isCache
            return this
        }

        fun withWidth(width: Int): VideoBlockInfoBuilder {
            blockInfo.width = width
            return this
        }

        fun withHeight(height: Int): VideoBlockInfoBuilder {
            blockInfo.height = height
            return this
        }

        fun withSceneTag(sceneTag: String?): VideoBlockInfoBuilder {
            blockInfo.sceneTag = sceneTag
            return this
        }

        fun withNetBlock(netBlock: Boolean): VideoBlockInfoBuilder {
            blockInfo.isNetBlock = netBlock
            return this
        }

        fun withPlaySess(playStr: String?): VideoBlockInfoBuilder {
            blockInfo.playSess = playStr
            return this
        }

        fun withPlayerType(playerType: String?): VideoBlockInfoBuilder {
            blockInfo.playerType = playerType
            return this
        }

        fun withPosition(pos: Long): VideoBlockInfoBuilder {
            blockInfo.position = pos
            return this
        }

        fun withSpeed(speed: Float): VideoBlockInfoBuilder {
            blockInfo.speed = speed
            return this
        }

        /**
         * Returns the wrapped instance itself, not a copy, so two build calls give the same
         * object.
         */
        fun build(): VideoBlockInfo {
            return blockInfo
        }
    }

    fun putCustom(key: String, value: Any?): VideoBlockInfo {
        // A null value is dropped, so putCustom(key, null) leaves any existing entry for key
        // unchanged, while a non-null value replaces it.
        value?.let { customMap?.put(key, it) }
        return this
    }

    /**
     * Copies every non-null entry of map into customMap and overwrites equal keys. A null map adds
     * nothing and still returns this.
     */
    fun putAllCustom(map: HashMap<String, Any>?): VideoBlockInfo {
        if (map != null) {
            var key: String
            var value: Any?
            for (it in map.keys) {
                key = it
                value = map[key]
                value?.let { customMap?.put(key, it) }
            }
        }
        return this
    }

    /**
     * Initialised at construction even though it is declared after the methods, so it is empty and
     * non-null before any putCustom call.
     */
    val customMap: HashMap<String, Any> = HashMap()

    override fun toString(): String {
        // Example: a fresh instance prints is_net_block=true, position=-1, internetSpeed=-1 and
        // customMap={}. The type, sceneTag, width, height, cacheCount and speed fields are not
        // included.
        return "VideoBlockInfo(is_net_block=$isNetBlock, position=$position, " +
                "internetSpeed=$internetSpeed, " +
                "is_cache=$isCache, drop_cnt=$dropCount, traffic_economy_mode=$trafficEconomyMode, " +
                "play_sess=$playSess, video_size=$videoSize, " +
                "player_type=$playerType, request_info=$requestInfo, is_battery_saver=$batterySaver, " +
                "video_cache_read_time=$cacheReadTime, video_cache_read_size=$cacheReadSize, " +
                "video_cache_read_cnt=$cacheReadCount, video_cache_use_melveren=$cacheUseMelveren, " +
                "customMap=$customMap" +
                ")"
    }
    /**
     * The empty companion lets extension members be declared on VideoBlockInfo.Companion and
     * called through the class name.
     */
    companion object
}
