/*
 * Collects the metrics of one finished video play in a mutable record, filled by direct property
 * writes or through the nested StopInfoBuilder. Counters and summed times mostly start at 0, while
 * fields such as playDuration, curCacheSize, seekTimes and duration start at -1, which for
 * isSuperResolution the docs call unknown. Extra key-value data goes into customMap through
 * putCustom or putAllCustom, and both skip null values.
 */
package video.info

import playback.PlayType
import preload.DownloadInfo2
import preload.PreloadItem
import metrics.MetricsInfo

class VideoPlayStopInfo() {

    /**
     * Start and end times are stored exactly as passed; nothing in this class derives a duration
     * from them.
     */
    var startTime = 0L

    // 首帧前卡顿时间
    var bufferTime = 0L

    var firstFrameTime = 0L

    // 卡顿时间总和
    var stallTime = 0L

    var endTime = 0L

    // 视频加载时间
    var loadTime = 0L

    var prepareTime = 0L

    var firstPlayTime = 0L

    var loadingTime = 0L

    var startupTime = 0L

    /**
     * Stays PlayType.DEFAULT unless the builder's playType is called.
     */
    var playType = PlayType.DEFAULT

    var orientation: String? = null

    /**
     * Int flag set raw through the builder with no range check here; hasLandscaped below works the
     * same way.
     */
    var landscape = 0

    var hasLandscaped = 0

    var landscapePlayTime = 0L

    /**
     * Distinct from seekTimes further down: this counter starts at 0 and is set by seekCount,
     * while seekTimes starts at -1 and is set by seekTimes.
     */
    var seekCount = 0

    var seekTime = 0L

    var hasSpeeded = 0

    var pauseTime = 0L

    var pauseCount = 0

    var pauseDuration = 0L

    var stallCount = 0

    /**
     * time to video quality measure
     */
    var ttvqm : String? = null

    /**
     * 0成功，1失败，vid获取失败影响到视频状态判断
     */
    var isSuccess = 0


    /**
     * 错误码
     */
    private var errorCode = -1

    /**
     * 播放时长
     */
    var playDuration = -1L


    private var loadDuration = -1L

    /**
     * 缓存大小
     */
    var curCacheSize = -1L


    /**
     * 等待时间
     */
    var waitDuration = -1L

    /**
     * 视频是否超分，1：超分 0：未超分 -1：未知
     */
    var isSuperResolution = -1

    /**
     * 视频超分算法类型
     */
    var srAlgorithmType: Float = 1f

    /**
     * 视频超分失败的统一错误码
     */
    var srFailReason = 0

    // 视频流量经济模式，0==关闭，1==无网，2==wifi，3===全量
    private var trafficEconomyMode = -1

    // 播放中是否会走卡顿
    var buffering = false

    /**
     * Readable from outside but settable only inside this class; toString prints it.
     */
    var networkLibType: String? = null
        private set

    var playSess: String? = null

    private var metricsInfo: MetricsInfo? = null

    /**
     * Holds the list reference the builder was given, so later changes to that list show here.
     */
    var requests: List<PreloadItem>? = null

    /**
     * Outside code can read this list but only this class can replace it.
     */
    var downloadInfos: List<DownloadInfo2>? = null
        private set

    //包含的码率
    var bitrateSet: String? = null

    //选择到的码率
    var bitrateValues: String? = null

    /**
     * The map object itself cannot be swapped from outside; it can only be filled through
     * putCustom, putAllCustom or direct map calls.
     */
    var customMap = HashMap<String, Any>()
        private set

    var seekTimes = -1

    var loopCount = -1

    var position = -1L

    var cacheTime = 0L

    var playTime = 0L

    /**
     * Int, unlike the Long time fields above, so the builder's duration and seekDuration take Int
     * values; both start at -1.
     */
    var duration = -1

    var seekDuration = -1

    /**
     * A null value is skipped rather than removing the key: putCustom("a", 1) then putCustom("a",
     * null) leaves 1 in the map. Returns this so calls can be chained.
     */
    fun putCustom(key: String, value: Any?): VideoPlayStopInfo {
        value?.let { customMap.put(key, it) }
        return this
    }

    /**
     * A null map is a no-op; otherwise every non-null value is copied in, replacing any value
     * already under the same key.
     */
    fun putAllCustom(map: HashMap<String, Any>?): VideoPlayStopInfo {
        map?.let {
            it.keys.forEach { key ->
                val value = it[key]
                // The null check drops entries whose value is null, which a map filled from Java
                // code can hold despite the non-null type.
                if (value != null) customMap.put(key, value)
            }
        }
        return this
    }

    /**
     * Lists only outcome, cache, super-resolution, network and custom fields; none of the timing,
     * seek, pause or orientation fields appear.
     */
    override fun toString(): String {
        return "VideoPlayStopInfo(isSuccess=$isSuccess, errorCode=$errorCode, playDuration=$playDuration, curCacheSize=$curCacheSize, waitDuration=$waitDuration, isSuperResolution=$isSuperResolution, srFailReason=$srFailReason, traffic_economy_mode=$trafficEconomyMode, buffering=$buffering, networkLibType=$networkLibType, playSess=$playSess, metricsInfo=$metricsInfo, requests=$requests, downloadInfos=$downloadInfos, customMap=$customMap)"
    }

    /**
     * Wraps one record, a new one by default; passing an existing record lets the setters update
     * it in place. Each setter writes one field and returns the builder.
     */
    class StopInfoBuilder constructor(private val stopInfo: VideoPlayStopInfo = VideoPlayStopInfo()) {

        fun loadTime(time: Long): StopInfoBuilder {
            stopInfo.loadTime = time
            return this
        }

        fun requests(requestInfos: List<PreloadItem>?): StopInfoBuilder {
            stopInfo.requests = requestInfos
            return this
        }

        fun seekTimes(seekTimes: Int): StopInfoBuilder {
            stopInfo.seekTimes = seekTimes
            return this
        }

        fun cacheTime(time: Long): StopInfoBuilder {
            stopInfo.cacheTime = time
            return this
        }

        fun duration(duration: Int): StopInfoBuilder {
            stopInfo.duration = duration
            return this
        }

        fun srAlgorithmType(sr_algorithm_type: Float): StopInfoBuilder {
            stopInfo.srAlgorithmType = sr_algorithm_type
            return this
        }

        fun srFailReason(sr_fail_reason: Int): StopInfoBuilder {
            stopInfo.srFailReason = sr_fail_reason
            return this
        }

        fun stallTime(time: Long): StopInfoBuilder {
            stopInfo.stallTime = time
            return this
        }

        fun pauseCount(count: Int): StopInfoBuilder {
            stopInfo.pauseCount = count
            return this
        }

        fun pauseTime(pauseTime: Long): StopInfoBuilder {
            stopInfo.pauseTime = pauseTime
            return this
        }

        fun ttvqm(ttvqm: String?): StopInfoBuilder {
            stopInfo.ttvqm = ttvqm
            return this
        }

        fun seekDuration(duration: Int): StopInfoBuilder {
            stopInfo.seekDuration = duration
            return this
        }

        fun stallCount(count: Int): StopInfoBuilder {
            stopInfo.stallCount = count
            return this
        }

        fun pauseDuration(pauseTime: Long): StopInfoBuilder {
            stopInfo.pauseDuration = pauseTime
            return this
        }

        fun startTime(time: Long): StopInfoBuilder {
            stopInfo.startTime = time
            return this
        }

        fun bitrateSet(bitrateSet: String?): StopInfoBuilder {
            stopInfo.bitrateSet = bitrateSet
            return this
        }

        fun bitrateValues(bitrateValues: String?): StopInfoBuilder {
            stopInfo.bitrateValues = bitrateValues
            return this
        }

        /**
         * Returns the wrapped record itself, not a copy: setters called after build still change
         * it, and repeated build calls return the same object.
         */
        fun build(): VideoPlayStopInfo {
            return stopInfo
        }

        fun playType(type: PlayType): StopInfoBuilder {
            stopInfo.playType = type
            return this
        }

        fun curCacheSize(cachesize: Long): StopInfoBuilder {
            stopInfo.curCacheSize = cachesize
            return this
        }

        fun endTime(time: Long): StopInfoBuilder {
            stopInfo.endTime = time
            return this
        }

        fun hasLandscaped(hasLandscaped: Int): StopInfoBuilder {
            stopInfo.hasLandscaped = hasLandscaped
            return this
        }

        fun hasSpeeded(hasSpeeded: Int): StopInfoBuilder {
            stopInfo.hasSpeeded = hasSpeeded
            return this
        }

        fun startupTime(time: Long): StopInfoBuilder {
            stopInfo.startupTime = time
            return this
        }

        fun landscape(isLandscape: Int): StopInfoBuilder {
            stopInfo.landscape = isLandscape
            return this
        }

        /**
         * Per the field's doc, 0 means success and 1 failure; since the field starts at 0, a
         * record whose builder never calls this reads as a success.
         */
        fun isSuccess(is_success: Int): StopInfoBuilder {
            stopInfo.isSuccess = is_success
            return this
        }

        /**
         * Stores the value as given; the field's doc lists 1, 0 and -1, and -1 stays if this is
         * never called.
         */
        fun isSuperResolution(is_super_resolution: Int): StopInfoBuilder {
            stopInfo.isSuperResolution = is_super_resolution
            return this
        }

        fun landscapePlayTime(landscapePlayTime: Long): StopInfoBuilder {
            stopInfo.landscapePlayTime = landscapePlayTime
            return this
        }

        fun orientation(portrait: String?): StopInfoBuilder {
            stopInfo.orientation = portrait
            return this
        }

        fun loopCount(loopCount: Int): StopInfoBuilder {
            stopInfo.loopCount = loopCount
            return this
        }

        fun loadingTime(time: Long): StopInfoBuilder {
            stopInfo.loadingTime = time
            return this
        }

        fun playSess(play_sess: String?): StopInfoBuilder {
            stopInfo.playSess = play_sess
            return this
        }

        fun firstFrameTime(time: Long): StopInfoBuilder {
            stopInfo.firstFrameTime = time
            return this
        }


        fun bufferTime(time: Long): StopInfoBuilder {
            stopInfo.bufferTime = time
            return this
        }

        fun seekCount(sc: Int): StopInfoBuilder {
            stopInfo.seekCount = sc
            return this
        }

        fun seekTime(st: Long): StopInfoBuilder {
            stopInfo.seekTime = st
            return this
        }

        fun position(position: Long): StopInfoBuilder {
            stopInfo.position = position
            return this
        }

        fun prepareTime(time: Long): StopInfoBuilder {
            stopInfo.prepareTime = time
            return this
        }

        fun playTime(time: Long): StopInfoBuilder {
            stopInfo.playTime = time
            return this
        }

        fun firstPlayTime(time: Long): StopInfoBuilder {
            stopInfo.firstPlayTime = time
            return this
        }
    }

    /**
     * Empty companion object; it adds no members here but gives the class a Companion that
     * extension functions can target.
     */
    companion object
}
