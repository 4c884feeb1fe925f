/*
 * Collects the measurements of one stopped playback for reporting: success and error values,
 * timing values, counters, URLs, request records and a custom map. VideoPlayStopInfoBuilder writes
 * each public field through a chained with-method, and build hands back the same object it has
 * been editing, not a copy. Extra key-value pairs go into customMap through putCustom or
 * putAllCustom, both of which skip null values. toString prints only a summary subset of the
 * fields together with the custom map.
 */
package com.ss.android.ugc.aweme.simreporter

import com.ss.android.ugc.playerkit.model.RequestInfo
import com.ss.android.ugc.playerkit.model.SingleTimeDownloadInfo
import metrics.MetricsInfo
import report.SendMsgException
import java.util.HashMap

class VideoPlayStopInfo {
    /**
     * Defaults to SendMsgException.DEFAULT, and withType replaces it.
     */
    var type = SendMsgException.DEFAULT

    /**
     * Starts at 0 and changes only through withSrFailReason or a direct assignment. toString
     * prints it next to isSuperResolution.
     */
    var srFailReason = 0
    /**
     * 是否buffer阻塞
     */
    var buffering = false
    val networkLibType: String? = null
    var playSess: String? = null

    /**
     * 播放停止时长
     */
    var playDuration: Long = -1
    val downloadInfos: List<SingleTimeDownloadInfo>? = null
    private var metricsInfo: MetricsInfo? = null
    /**
     * withRequests stores the list reference as given, and toString prints the whole list.
     */
    var requests: List<RequestInfo>? = null
    /**
     * Starts at 0, is set by withIsSuccess, and is the first value toString prints.
     */
    var isSuccess = 0
    private val errorCode = -1

    /**
     * 是否超分
     */
    var isSuperResolution = -1

    /**
     * 当前的视频缓存大小
     */
    var curCacheSize: Long = -1

    /**
     * 等待耗时
     */
    var waitDuration: Long = -1

    /**
     * 播放速度
     */
    var speed = 1.0f
    private var trafficEconomyMode = -1

    /**
     * A free-form string set by withPlayInfo. It is not part of the toString output.
     */
    var playInfo: String? = null

    /**
     * 自定义参数
     */
    val customMap: HashMap<String, Any> = HashMap()
    private var duration: Long = -1

    /**
     * 加载/准备时长
     */
    var prepareDuration: Long = 0

    /**
     * loadCount and openCount start at -1, so a report that never calls withLoadCount or
     * withOpenCount carries -1 rather than 0.
     */
    var loadCount = -1
    var openCount = -1

    /**
     * cacheTime also starts at -1, while most time fields below start at 0, so an unset cache time
     * differs from a measured zero.
     */
    var cacheTime:Long = -1

    var startTime:Long=0

    var seekTime:Long=0

    var endTime:Long=0

    /**
     * readyCount starts at -1 like the other counts, and only withReadyCount changes it through
     * the builder.
     */
    var readyCount=-1

    /**
     * waitTime is an Int, unlike the Long time fields around it, and withWaitTime takes an Int to
     * match. waitCount is a Long.
     */
    var waitTime=0

    var waitCount:Long=0

    var bufferTime:Long =0

    /**
     * buffering统计
     */
    var bufferCount:Int= 0

    /**
     * 首帧时间
     */
    var firstFrameTime:Long = 0

    /**
     * stallCount is a Long while bufferCount is an Int, so their builder methods take different
     * parameter types.
     */
    var stallCount:Long=0

    /**
     * 解码用时
     */
    var decodeTime:Long=0

    /**
     * 解码次数
     */
    var decodeCount=-1

    /**
     * 视频下载次数
     */
    var downloadCount=0

    /**
     * 视频下载用时
     */
    var downloadTime:Long=0

    /**
     * 播放开始时间
     */
    var playStartTime:Long=0

    /**
     * 重试次数
     */
    var retryCount=0
    /**
     * errorCount is a separate value from the private errorCode that toString prints, and
     * withErrorCount does not touch errorCode.
     */
    var errorCount=0

    var renderTime:Long=0
    /**
     * playUrl, mediaUrl and downloadUrl are each set by their own builder method, and none of them
     * appears in toString.
     */
    var playUrl:String? = null;
    var mediaUrl:String? = null;
    var downloadUrl:String? = null


    /**
     * 播放器创建用时
     */
    var playerCreateTime:Long=0

    var dataLoadTime:Long=0

    /**
     * 播放结束的时间
     */
    var playEndTime:Long=0

    /**
     * Starts at 0, so a playback with no reported misses looks the same as one where
     * withCacheMissCount was never called.
     */
    var cacheMissCount:Int=0

    var loadTime:Long=0


    /**
     * Wraps a fresh VideoPlayStopInfo unless an existing one is passed in. In that case the
     * builder edits that caller-owned object directly.
     */
    class VideoPlayStopInfoBuilder(private val stopInfo: VideoPlayStopInfo = VideoPlayStopInfo()) {

        /**
         * Each with-method assigns exactly one field and returns this builder, so calls chain in
         * any order and a repeated call keeps the last value.
         */
        fun withType(type: SendMsgException): VideoPlayStopInfoBuilder {
            stopInfo.type = type
            return this
        }

        fun withCurCacheSize(curCacheSize: Long): VideoPlayStopInfoBuilder {
            stopInfo.curCacheSize = curCacheSize
            return this
        }

        fun withPrepareDuration(pre: Long): VideoPlayStopInfoBuilder {
            stopInfo.prepareDuration = pre
            return this
        }

        fun withRetryCount(retryCount:Int): VideoPlayStopInfoBuilder {
            stopInfo.retryCount = retryCount
            return this
        }

        fun withErrorCount(errorCount:Int): VideoPlayStopInfoBuilder {
            stopInfo.errorCount= errorCount
            return this
        }

        fun withDataLoadTime(dataLoadTime:Long): VideoPlayStopInfoBuilder {
            stopInfo.dataLoadTime = dataLoadTime
            return this
        }

        fun withCacheMissCount(cacheMissCount:Int): VideoPlayStopInfoBuilder {
            stopInfo.cacheMissCount = cacheMissCount
            return this
        }

        fun withIsSuccess(isSuccess:Int): VideoPlayStopInfoBuilder {
            stopInfo.isSuccess = isSuccess
            return this
        }

        fun withIsSuperResolution(isSuperResolution:Int): VideoPlayStopInfoBuilder {
            stopInfo.isSuperResolution = isSuperResolution
            return this
        }

        fun withPlayEndTime(playEndTime:Long): VideoPlayStopInfoBuilder {
            stopInfo.playEndTime = playEndTime
            return this
        }

        fun withPlayInfo(playInfo:String?): VideoPlayStopInfoBuilder {
            stopInfo.playInfo = playInfo
            return this
        }

        fun withOpenCount(openCount:Int): VideoPlayStopInfoBuilder {
            stopInfo.openCount = openCount
            return this
        }

        fun withDecodeTime(decodeTime:Long): VideoPlayStopInfoBuilder {
            stopInfo.decodeTime = decodeTime
            return this
        }

        fun withPlaySess(playSess: String?): VideoPlayStopInfoBuilder {
            stopInfo.playSess = playSess
            return this
        }

        fun withFirstFrameTime(firstFrameTime: Long): VideoPlayStopInfoBuilder {
            stopInfo.firstFrameTime = firstFrameTime
            return this
        }

        fun withBufferTime(bufferTime: Long): VideoPlayStopInfoBuilder {
            stopInfo.bufferTime = bufferTime
            return this
        }

        fun withBufferCount(bufferCount: Int): VideoPlayStopInfoBuilder {
            stopInfo.bufferCount= bufferCount
            return this
        }

        fun withStallCount(stallCount:Long):VideoPlayStopInfoBuilder {
            stopInfo.stallCount= stallCount
            return this
        }

        fun withCacheTime(cacheTime:Long):VideoPlayStopInfoBuilder {
            stopInfo.cacheTime= cacheTime
            return this
        }

        fun withSeekTime(seekTime:Long): VideoPlayStopInfoBuilder {
            stopInfo.seekTime= seekTime
            return this
        }

        fun withEndTime(endTime:Long): VideoPlayStopInfoBuilder {
            stopInfo.endTime= endTime
            return this
        }

        fun withPlayerCreateTime(playerCreateTime:Long): VideoPlayStopInfoBuilder {
            stopInfo.playerCreateTime= playerCreateTime
            return this
        }

        fun withRenderTime(renderTime:Long):VideoPlayStopInfoBuilder{
            stopInfo.renderTime = renderTime
            return this
        }

        fun withRequests(requests: List<RequestInfo>?):VideoPlayStopInfoBuilder{
            stopInfo.requests = requests
            return this
        }

        fun withLoadCount(loadCount: Int):VideoPlayStopInfoBuilder{
            stopInfo.loadCount = loadCount
            return this
        }
        fun withStartTime(startTime:Long):VideoPlayStopInfoBuilder{
            stopInfo.startTime = startTime
            return this
        }
        fun withReadyCount(readyCount :Int):VideoPlayStopInfoBuilder{
            stopInfo.readyCount = readyCount
            return this
        }
        fun withSpeed(speed:Float):VideoPlayStopInfoBuilder{
            stopInfo.speed = speed
            return this
        }
        fun withSrFailReason(srFailReason:Int):VideoPlayStopInfoBuilder{
            stopInfo.srFailReason = srFailReason
            return this
        }
        fun withLoadTime(loadTime:Long):VideoPlayStopInfoBuilder{
            stopInfo.loadTime = loadTime
            return this
        }
        fun withWaitTime(waitTime:Int):VideoPlayStopInfoBuilder{
            stopInfo.waitTime = waitTime
            return this
        }
        fun withWaitCount(waitCount:Long):VideoPlayStopInfoBuilder{
            stopInfo.waitCount = waitCount
            return this
        }
        fun withDownloadUrl(downloadUrl:String?): VideoPlayStopInfoBuilder{
            stopInfo.downloadUrl = downloadUrl
            return this
        }
        fun withDecodeCount(decodeCount:Int):VideoPlayStopInfoBuilder{
            stopInfo.decodeCount = decodeCount
            return this
        }
        fun withDownloadCount(downloadCount:Int):VideoPlayStopInfoBuilder{
            stopInfo.downloadCount = downloadCount
            return this
        }
        fun withDownloadTime(downloadTime:Long):VideoPlayStopInfoBuilder{
            stopInfo.downloadTime = downloadTime
            return this
        }
        fun withPlayStartTime(playStartTime:Long): VideoPlayStopInfoBuilder{
            stopInfo.playStartTime = playStartTime
            return this
        }

        fun withPlayUrl(playUrl: String?): VideoPlayStopInfoBuilder{
            stopInfo.playUrl = playUrl
            return this
        }

        fun withMediaUrl(mediaUrl:String?): VideoPlayStopInfoBuilder{
            stopInfo.mediaUrl = mediaUrl
            return this
        }

        /**
         * Returns the wrapped instance itself, so further builder calls after build still change
         * the returned object.
         */
        fun build(): VideoPlayStopInfo {
            return stopInfo
        }
    }

    fun putCustom(key: String, value: Any?): VideoPlayStopInfo {
        // A null value is ignored and any existing entry for key stays, while a non-null value
        // overwrites the entry.
        value?.let { customMap?.put(key, it) }
        return this
    }

    fun putAllCustom(map: HashMap<String, Any>?): VideoPlayStopInfo {
        // When map is null the block is skipped and this is still returned. Otherwise each
        // non-null value is copied in, overwriting equal keys.
        map?.let {
            var key: String
            var value: Any?
            for (it in map.keys) {
                key = it
                value = map[key]
                // Inside this let, it is the value and shadows the loop's it, which is why the key
                // was saved in key first so that put receives the key and not the value.
                value?.let { customMap?.put(key, it) }
            }
        }
        return this
    }

    override fun toString(): String {
        // Example: a fresh instance prints isSuccess=0, errorCode=-1, playDuration=-1,
        // curCacheSize=-1, waitDuration=-1, isSuperResolution=-1, srFailReason=0 and customMap={}.
        // Timing, count and URL fields such as firstFrameTime or playUrl are not included.
        return "VideoPlayStopInfo(isSuccess=$isSuccess, errorCode=$errorCode, " +
                "playDuration=$playDuration, curCacheSize=$curCacheSize, waitDuration=$waitDuration, " +
                "isSuperResolution=$isSuperResolution, srFailReason=$srFailReason, " +
                "traffic_economy_mode=$trafficEconomyMode, buffering=$buffering, " +
                "networkLibType=$networkLibType, playSess=$playSess, " +
                "metricsInfo=$metricsInfo, requests=$requests, downloadInfos=$downloadInfos, " +
                "customMap=$customMap" +
                ")"
    }

    /**
     * The empty companion lets extension members be declared on VideoPlayStopInfo.Companion and
     * called through the class name.
     */
    companion object
}
