/*
 * Declares the contract for reporting video player events: start, first frame, rendering, stalls,
 * buffering, seeks, failures, finish and play time, plus init and release. Most report calls take
 * a nullable String key first, alongside data objects from the video info packages;
 * reportRenderInfo and reportBlock take no key and pass a VideoInfo instead. init receives the
 * Application and InitInfo, and setUpdateCallback supplies an UpdateCallback.
 */
package com.ss.android.ugc.aweme.simreporterdt.report

import android.app.Application
import com.ss.android.ugc.aweme.playereventreporter.VideoInfo
import com.ss.android.ugc.aweme.simreporter.InitInfo
import com.ss.android.ugc.aweme.simreporter.callback.UpdateCallback
import videoinfo.ApiFactory
import videoinfo.CacheEvictor
import video.info.VideoBaseInfo
import video.info.VideoPlayEndInfo
import video.info.VideoPlayFailInfo
import video.info.VideoPlayStartInfo
import video.info.VideoPlayStopInfo
import video.info.VideoResponseInfo

interface IPlayerEventReporter {

    /**
     * 起播数据上报
     *
     */
    fun reportPlayStats(key: String?, vps: VideoPlayStartInfo)

    /**
     * 播放时长上报
     *
     */
    fun reportPlayTime(key: String?, videoPlayTimeInfo: VideoBaseInfo, vi: VideoInfo?)

    /**
     * 播放卡顿信息上报
     *
     */
    fun reportBufferLength(key: String?, bufferLength: Long)

    /**
     * Passes a server IP string for the given key; both values may be null.
     */
    fun reportServerIp(key: String?, ip: String?)

    /**
     * Takes a non-null VideoInfo together with a VideoPlayStopInfo for the given key.
     */
    fun reportPlayStartInfo(key: String?, vi: VideoInfo, vpsi: VideoPlayStopInfo)

    /**
     * 播放完成信息上报
     *
     */
    fun reportPlayFinish(key: String?, videoPlayFinishInfo: VideoPlayEndInfo, vi: VideoInfo?)

    /**
     * 渲染首帧信息上报
     *
     */
    fun reportFirstFrame(key: String?, vff: CacheEvictor, vi: VideoInfo?)

    /**
     * 更新callback
     *
     */
    fun setUpdateCallback(callback: UpdateCallback?)

    /**
     * 渲染信息上报
     *
     */
    fun reportRenderInfo(durationL: Int, videoInfo: VideoInfo, vri: VideoResponseInfo)

    /**
     * 播放出错日志上报
     */
    fun reportPlayFail(key: String?, videoPlayFailInfo: VideoPlayFailInfo, vi: VideoInfo)

    /**
     * 卡顿上报
     */
    fun reportBlock(vi: VideoInfo, vbi: ApiFactory, blockDurationThisTime: Long, endType: String, isNetBlock: Boolean)

    /**
     * Passes the video's width and height for the given key.
     */
    fun reportVideoSize(key: String?, width: Int, height: Int)

    fun reportVideoStart(key: String?)

    fun reportVideoPlaying(key: String?)

    /**
     * Seek start carries a Double offset; reportSeekEnd takes the key alone.
     */
    fun reportSeekStart(key: String?, offset: Double)

    fun reportSeekEnd(key: String?)

    /**
     * 初始化
     */
    fun init(context: Application?, initInfo: InitInfo?)

    /**
     * Counterpart to init and takes no arguments.
     */
    fun release()
}
