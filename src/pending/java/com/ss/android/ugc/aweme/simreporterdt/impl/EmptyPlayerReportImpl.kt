/*
 * Implements the player event reporter interface with every method body left empty, so init,
 * setUpdateCallback, each report call and release return at once with no effect. It keeps no state
 * and ignores its arguments, so calls may come in any order, any number of times, and with null
 * keys, callbacks or context.
 */
package com.ss.android.ugc.aweme.simreporterdt.impl

import android.app.Application
import com.ss.android.ugc.aweme.playereventreporter.VideoInfo
import com.ss.android.ugc.aweme.simreporter.InitInfo
import com.ss.android.ugc.aweme.simreporter.callback.UpdateCallback
import com.ss.android.ugc.aweme.simreporterdt.report.IPlayerEventReporter
import videoinfo.ApiFactory
import videoinfo.CacheEvictor
import video.info.VideoBaseInfo
import video.info.VideoPlayEndInfo
import video.info.VideoPlayFailInfo
import video.info.VideoPlayStartInfo
import video.info.VideoPlayStopInfo
import video.info.VideoResponseInfo

/**
 * Has no instance fields; the only stored value is the companion's TAG string.
 */
class EmptyPlayerReportImpl : IPlayerEventReporter {
    override fun reportServerIp(key: String?, ip: String?) {

    }

    override fun reportPlayStats(key: String?, vps: VideoPlayStartInfo) {

    }

    override fun reportBufferLength(key: String?, bufferLength: Long) {

    }

    override fun reportPlayStartInfo(key: String?, vi: VideoInfo, vpsi: VideoPlayStopInfo) {

    }

    override fun reportFirstFrame(
            key: String?,
            vff: CacheEvictor,
            vi: VideoInfo?
    ) {

    }

    /**
     * The callback is not stored, so it is never invoked.
     */
    override fun setUpdateCallback(callback: UpdateCallback?) {

    }

    override fun reportRenderInfo(
            durationL: Int,
            videoInfo: VideoInfo,
            vri: VideoResponseInfo
    ) {

    }

    override fun reportPlayFail(
            key: String?,
            videoPlayFailInfo: VideoPlayFailInfo,
            vi: VideoInfo
    ) {

    }

    override fun reportBlock(
            vi: VideoInfo,
            vbi: ApiFactory,
            blockDurationThisTime: Long,
            endType: String,
            isNetBlock: Boolean
    ) {

    }

    override fun reportPlayTime(
            key: String?,
            videoPlayTimeInfo: VideoBaseInfo,
            vi: VideoInfo?
    ) {

    }

    override fun reportVideoSize(key: String?, width: Int, height: Int) {

    }

    override fun reportVideoStart(key: String?) {

    }

    /**
     * Keeps neither the Application nor the InitInfo, so later report calls see no setup.
     */
    override fun init(context: Application?, initInfo: InitInfo?) {

    }

    override fun reportPlayFinish(
            key: String?,
            videoPlayFinishInfo: VideoPlayEndInfo,
            vi: VideoInfo?
    ) {

    }

    override fun reportVideoPlaying(key: String?) {

    }

    override fun reportSeekStart(key: String?, offset: Double) {

    }

    override fun reportSeekEnd(key: String?) {

    }

    /**
     * Nothing is held, so there is nothing to free; calling it before init or more than once has
     * no effect.
     */
    override fun release() {

    }

    companion object {
        private val TAG = "PlayerEventReporter"
    }
}
