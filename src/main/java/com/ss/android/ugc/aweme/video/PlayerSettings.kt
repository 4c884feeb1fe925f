/*
 * Collects the options for starting one video playback in a mutable PlayerSettings object, which
 * callers fill through the nested Builder. Each Builder owns a single PlayerSettings created with
 * it. Every setter writes one field of that instance and returns the Builder, so calls can be
 * chained. build() fills playbackInfo from the video model when it is still null and returns that
 * same instance, not a copy. Setters called on the Builder after build() therefore still change
 * the object already handed out.
 */
package com.ss.android.ugc.aweme.video

import android.os.Bundle
import android.text.TextUtils
import android.view.Surface
import app.prefs.AbTestConfig
import bd1.TimeUpdater
import com.ss.android.ugc.aweme.player.sdk.api.OnPlayerPreparedListener
import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener
import com.ss.android.ugc.aweme.player.sdk.api.PlayerEventListener
import com.ss.android.ugc.aweme.player.sdk.api.PlayerStateListener
import com.ss.android.ugc.playerkit.model.Config
import com.ss.android.ugc.playerkit.radar.IRadarTransmitter
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel
import com.ss.android.ugc.playerkit.simapicommon.model.ClientClaInfo
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel2
import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel
import java.util.HashMap
import java.util.concurrent.Future
import sdk.JsonParser
import sdk.SdkConfig
import org.json.JSONObject
import resolution.Resolution2

/**
 * Fields declared with val keep their declared defaults for the life of the object, because
 * neither this class nor the Builder can reassign them. Only the var fields can be configured.
 */
class PlayerSettings {
    var startAddress: Long = 0
    var surface: Surface? = null
    var playbackInfo: JsonParser? = null
    var videoModel: VideoModel2? = null
    /**
     * startTime and endTime start at -1 and change only through setStartTime and setEndTime.
     * Nothing checks their order or range, so an end before the start is stored exactly as given.
     */
    var startTime: Int = -1
    var endTime: Int = -1
    var userRequestPlayTime: Long = 0
    var actionType: String = ""
    var mobParameters: HashMap<String, Any>? = null
    /**
     * Read from the A/B test config once, when the PlayerSettings instance is constructed, which
     * happens when its Builder is created. setUseSuperResolution can override it afterwards.
     */
    var useSuperResolution: Boolean = AbTestConfig.isSuperResolutionEnabled()

    // Assignments are ignored; the value always stays null
    var bufferPreloadConfig: BufferPreloadConfig? = null
        set(value) {}

    var resolution: Resolution2? = null

    // Always null; assignments are ignored
    var clientClaInfo: ClientClaInfo?
        get() = null
        set(value) {}

    var playerListener: PlayerStateListener? = null
    val extras: Bundle? = null
    val config: PlayerConfig? = null
    val sdkConfig: SdkConfig? = null
    var extraHeaders: Map<String, String>? = null
    var customCachePath: String? = null
    var voiceStreamType: Int = -1
    val bufferSize: Int = 0
    val surfaceFallback: Boolean = false
    val playbackRate: Float = 0f
    var bufferDisabled: Boolean = false
    var cacheDisabled: Boolean = false
    /**
     * Several switches default to true rather than false: isLoop, requireSurface, renderReady,
     * needRangeRequest, withPrepareCallback and withDash all stay on unless the builder turns them
     * off.
     */
    var isLoop: Boolean = true
    val resumeAllowed: Boolean = true
    val retryCount: Int = 0
    var retryOnError: Boolean = false
    val fallbackCount: Int = 0
    val maxBufferMs: Int = -1
    var initialStartTimeMs: Int = 0
    var loopStartTime: Int = 0
    var loopEndTime: Int = 0
    var audioOnly: Boolean = false
    val playerType: Int = -1
    var needCookie: Boolean = false
    var mediaBoxEnabled: Boolean = false
    val srEnabled: Boolean = false
    val frameCount: Int = 0
    var lazyLoading: Boolean = false
    val preloadFuture: Future<Float>? = null
    var preloadSocketReuse: Boolean = false
    val priority: Int = -2
    var renderReady: Boolean = true
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, so this default
     * is just above zero.
     */
    val minSpeed: Float = Float.MIN_VALUE
    var preCreated: Boolean = false
    val needsFlush: Boolean = false
    var needScheduleOnRenderMsg: Boolean = false
    var eventType: String? = null
    /**
     * Written only by Builder.setLogLabel, which stores at most six characters and leaves this
     * field alone on null or empty input.
     */
    var logLabel: String? = null
    var isAd: Boolean = false
    var eventListener: PlayerEventListener? = null
    var supportPlayNoSurface: Boolean = false
    var awemeType: Int = 0
    var extraSurfaces: List<Surface>? = null
    var requireSurface: Boolean = true
    val sourceUrl: String? = null
    val sourceKey: String? = null
    val urlModels: List<VideoUrlModel>? = null
    var forceNotReuseEngine: Boolean = false
    var forceSoftwareDecode: Boolean = false
    val isPlaying: Boolean = false
    val isBuffering: Boolean = false
    val isMultiSurface: Boolean = false
    val hasSubtitle: Boolean = false
    val hasRetried: Boolean = false
    var modelType: Int = 1
    var bindBigCore: Boolean = false
    val surfaceLocked: Boolean = false
    var resumeNeverPrepare: Boolean = false
    val playerPreparedListener: OnPlayerPreparedListener? = null
    var preRenderAhead: Boolean = false
    var fixEnabled: Boolean = false
    var subtitlesEnable: Boolean = false
    var mute: Boolean = false
    val decoderType: Int = 0
    val codecType: Int = -1

    var needRangeRequest: Boolean = true

    var speed: Float = 1.0f

    // Set once a speed has been given through the builder
    var speedSet: Boolean = false
        /**
         * Readable by anyone but writable only inside PlayerSettings and its nested Builder.
         * Nothing resets it to false once it has been set.
         */
        private set

    var withPrepareCallback: Boolean = true

    var withDash: Boolean = true

    /**
     * Starts as PrepareConfig.Normal, but setPrepareConfig accepts null, so readers of this field
     * must handle a missing config.
     */
    var prepareConfig: PrepareConfig? = PrepareConfig.Normal

    /**
     * The default updater is an identity mapping that returns the time it is given, so 1500 comes
     * back as 1500. Passing null to setTimeUpdater removes the updater entirely.
     */
    var timeUpdater: TimeUpdater<Long, Long>? = TimeUpdater { it }

    var renderListener: OnPreRenderListener? = null

    /**
     * Unlike the nullable resolution field, this one is never null: it starts as
     * Resolution2.Undefine and setTargetResolution accepts only a non-null value.
     */
    var targetResolution: Resolution2 = Resolution2.Undefine

    /**
     * tag and subTag are never null. They start empty, and setTag and setSubTag ignore null
     * arguments, keeping whatever value was already there.
     */
    var tag: String = ""

    var subTag: String = ""

    var callCurrentPlaybackTime: Boolean = false

    var trackingDownloadEnabled: Boolean = false

    var enablePlayerSdkEventTracking: Boolean = false

    var subtitleInfo: String? = null

    /**
     * Stored separately from the string in subtitleInfo. The builder does not derive one from the
     * other, so the two can hold different data.
     */
    var subtitleInfoJson: JSONObject? = null

    var subtitleId: Int = 0

    var isAlphaVideoPlay: Boolean = false

    var is3DVideoPlay: Boolean = false

    var preDecodeNotRender: Boolean = false

    /**
     * Holds a pair of buffer bounds in milliseconds. Because it is a data class, two instances
     * with the same minimum and maximum compare equal.
     */
    data class BufferPreloadConfig(
        val minBufferMs: Int,
        val maxBufferMs: Int
    )

    /**
     * Reusing one Builder for two playbacks yields the same PlayerSettings both times, because
     * build() returns the instance made with the builder rather than a fresh one.
     */
    class Builder {
        /**
         * This is the only PlayerSettings the builder ever writes to, and build() hands out this
         * same reference.
         */
        private val settings = PlayerSettings()

        fun setStartAddress(startAddress: Long): Builder {
            settings.startAddress = startAddress
            return this
        }

        fun setStartTime(time: Int): Builder {
            settings.startTime = time
            return this
        }

        fun setUserRequestPlayTime(time: Long): Builder {
            settings.userRequestPlayTime = time
            return this
        }

        fun setEndTime(time: Int): Builder {
            settings.endTime = time
            return this
        }

        fun setActionType(actionType: String): Builder {
            settings.actionType = actionType
            return this
        }

        /**
         * Stores the caller's map reference itself, so later changes the caller makes to that map
         * show up in the settings.
         */
        fun setMobParameters(mobParameters: HashMap<String, Any>?): Builder {
            settings.mobParameters = mobParameters
            return this
        }

        fun setBufferPreloadConfig(bufferPreloadConfig: BufferPreloadConfig?): Builder {
            settings.bufferPreloadConfig = bufferPreloadConfig
            return this
        }

        fun setResolution(resolution: Resolution2?): Builder {
            settings.resolution = resolution
            return this
        }

        fun setTargetResolution(resolution: Resolution2): Builder {
            settings.targetResolution = resolution
            return this
        }

        fun setClientClaInfo(clientClaInfo: ClientClaInfo?): Builder {
            settings.clientClaInfo = clientClaInfo
            return this
        }

        fun setPlayerListener(listener: PlayerStateListener?): Builder {
            settings.playerListener = listener
            return this
        }

        fun setExtraHeaders(headers: Map<String, String>?): Builder {
            settings.extraHeaders = headers
            return this
        }

        fun setCustomCachePath(path: String?): Builder {
            settings.customCachePath = path
            return this
        }

        fun setVoiceStreamType(type: Int): Builder {
            settings.voiceStreamType = type
            return this
        }

        fun setBufferDisabled(disabled: Boolean): Builder {
            settings.bufferDisabled = disabled
            return this
        }

        fun setCacheDisabled(disabled: Boolean): Builder {
            settings.cacheDisabled = disabled
            return this
        }

        /**
         * Nothing ties the loop window to startTime or endTime, or requires loop start to come
         * before loop end; both values pass through as given.
         */
        fun setLoopStartTime(loopStartTimeMs: Int): Builder {
            settings.loopStartTime = loopStartTimeMs
            return this
        }

        fun setLoopEndTime(loopEndTimeMs: Int): Builder {
            settings.loopEndTime = loopEndTimeMs
            return this
        }

        fun setAudioOnly(isAudioOnly: Boolean): Builder {
            settings.audioOnly = isAudioOnly
            return this
        }

        fun setNeedCookie(useCookie: Boolean): Builder {
            settings.needCookie = useCookie
            return this
        }

        fun enableMediaBox(mediaBoxEnable: Boolean): Builder {
            settings.mediaBoxEnabled = mediaBoxEnable
            return this
        }

        fun setLazyLoading(lazyLoading: Boolean): Builder {
            settings.lazyLoading = lazyLoading
            return this
        }

        fun setPreloadSocketReuse(reuse: Boolean): Builder {
            settings.preloadSocketReuse = reuse
            return this
        }

        fun setRequireSurface(requireSurface: Boolean): Builder {
            settings.requireSurface = requireSurface
            return this
        }

        fun setEventListener(listener: PlayerEventListener?): Builder {
            settings.eventListener = listener
            return this
        }

        fun setSupportPlayNoSurface(supportPlayNoSurface: Boolean): Builder {
            settings.supportPlayNoSurface = supportPlayNoSurface
            return this
        }

        fun setAwemeType(awemeType: Int): Builder {
            settings.awemeType = awemeType
            return this
        }

        fun setExtraSurfaces(extraSurfaces: List<Surface>?): Builder {
            settings.extraSurfaces = extraSurfaces
            return this
        }

        fun setForceNotReuseEngine(force: Boolean): Builder {
            settings.forceNotReuseEngine = force
            return this
        }

        fun setForceUseSoftwareDecode(force: Boolean): Builder {
            settings.forceSoftwareDecode = force
            return this
        }

        fun setInitialStartTimeMs(startTimeMs: Int): Builder {
            settings.initialStartTimeMs = startTimeMs
            return this
        }

        fun setSurface(surface: Surface?): Builder {
            settings.surface = surface
            return this
        }

        fun setModelType(modelType: Int): Builder {
            settings.modelType = modelType
            return this
        }

        fun setBindBigCore(bindBigCore: Boolean): Builder {
            settings.bindBigCore = bindBigCore
            return this
        }

        fun setResumeNeverPrepare(resumeNoPrepare: Boolean): Builder {
            settings.resumeNeverPrepare = resumeNoPrepare
            return this
        }

        fun setNeedRangeRequest(bool: Boolean): Builder {
            settings.needRangeRequest = bool
            return this
        }

        fun setPreRenderAhead(isPreRenderAhead: Boolean): Builder {
            settings.preRenderAhead = isPreRenderAhead
            return this
        }

        fun setPreDecodeNotRender(preDecodeNotRender: Boolean): Builder {
            settings.preDecodeNotRender = preDecodeNotRender
            return this
        }

        fun setFixEnabled(enable: Boolean): Builder {
            settings.fixEnabled = enable
            return this
        }

        fun setSpeed(speed: Float): Builder {
            settings.speed = speed
            // Setting the flag alongside the value lets consumers tell an explicit setSpeed(1.0f)
            // apart from the untouched default of the same value.
            settings.speedSet = true
            return this
        }

        fun setWithPrepareCallback(use: Boolean): Builder {
            settings.withPrepareCallback = use
            return this
        }

        fun setWithDash(use: Boolean): Builder {
            settings.withDash = use
            return this
        }

        fun setPrepareConfig(config: PrepareConfig?): Builder {
            settings.prepareConfig = config
            return this
        }

        fun setTimeUpdater(updater: TimeUpdater<Long, Long>?): Builder {
            settings.timeUpdater = updater
            return this
        }

        fun setRenderListener(listener: OnPreRenderListener?): Builder {
            settings.renderListener = listener
            return this
        }

        fun setRenderReady(isRenderReady: Boolean): Builder {
            settings.renderReady = isRenderReady
            return this
        }

        fun setUseSuperResolution(useSuperResolution: Boolean): Builder {
            settings.useSuperResolution = useSuperResolution
            return this
        }

        /**
         * Call this before setLogLabel. The label is copied only into the URL models of the video
         * model present at that call, so a model set later keeps its own labels.
         */
        fun setVideoModel(videoModel: VideoModel2?): Builder {
            settings.videoModel = videoModel
            return this
        }

        fun setPreCreated(isPreCreated: Boolean): Builder {
            settings.preCreated = isPreCreated
            return this
        }

        fun setNeedScheduleOnRenderMsg(schedule: Boolean): Builder {
            settings.needScheduleOnRenderMsg = schedule
            return this
        }

        fun setEventType(eventType: String?): Builder {
            settings.eventType = eventType
            return this
        }

        fun setLogLabel(originLogLabel: String?): Builder {
            // When the global config disables log labels, the call leaves logLabel and the video
            // model's URL models unchanged.
            if (Config.getInstance().isLogLabelDisabled()) {
                return this
            }
            // A missing transmitter does not block labelling. Only a transmitter that exists and
            // reports itself disabled skips the work.
            val transmitter: IRadarTransmitter? = AppContextHolder.getRadarTransmitter()
            if (transmitter != null && !transmitter.enabled()) {
                // 上报未开启 忽略
            } else if (!TextUtils.isEmpty(originLogLabel)) {
                // Only the first six characters are kept
                val logLabel = originLogLabel?.let {
                    // coerceAtMost keeps the end index within the string. For example, "abcdefgh"
                    // becomes "abcdef", while "abc" stays "abc" instead of throwing.
                    it.substring(0, 6.coerceAtMost(it.length))
                }
                // Null or empty input never reaches this point, so a previously stored label
                // survives a call with an empty string.
                settings.logLabel = logLabel
                // Pushes the same truncated label into the play, backup and fallback URL models,
                // and into the primary and backup URL model of each bit-rate model. Any of these
                // that is null is skipped. If no video model has been set, only settings.logLabel
                // changes.
                settings.videoModel?.apply {
                    getPlayUrlModel()?.setLogLabel(logLabel)
                    getBackupUrlModel()?.setLogLabel(logLabel)
                    getFallbackUrlModel()?.setLogLabel(logLabel)
                    getBitRateModels()?.forEach { model: BitRateModel ->
                        model.urlModel?.setLogLabel(logLabel)
                        model.getBackupUrlModel()?.setLogLabel(logLabel)
                    }
                }
            }
            return this
        }

        fun setIsAd(ad: Boolean): Builder {
            settings.isAd = ad
            return this
        }

        fun setMute(mute: Boolean): Builder {
            settings.mute = mute
            return this
        }

        fun setSubtitlesEnable(enable: Boolean): Builder {
            settings.subtitlesEnable = enable
            return this
        }

        fun setRetryOnError(retryOnError: Boolean): Builder {
            settings.retryOnError = retryOnError
            return this
        }

        fun setLoop(isLoop: Boolean): Builder {
            settings.isLoop = isLoop
            return this
        }

        fun setCallCurrentPlaybackTime(callCurrentPlaybackTime: Boolean): Builder {
            settings.callCurrentPlaybackTime = callCurrentPlaybackTime
            return this
        }

        fun setTrackingDownloadEnabled(isEnabled: Boolean): Builder {
            settings.trackingDownloadEnabled = isEnabled
            return this
        }

        fun setEnablePlayerSdkEventTracking(enablePlayerSdkEventTracking: Boolean): Builder {
            settings.enablePlayerSdkEventTracking = enablePlayerSdkEventTracking
            return this
        }

        fun setSubtitleDesInfo(subtitleDesInfoModel: String?): Builder {
            settings.subtitleInfo = subtitleDesInfoModel
            return this
        }

        fun setSubtitleDesInfoJson(subtitleDesInfoModelJSONObject: JSONObject?): Builder {
            settings.subtitleInfoJson = subtitleDesInfoModelJSONObject
            return this
        }

        fun setSubtitleId(subtitleId: Int): Builder {
            settings.subtitleId = subtitleId
            return this
        }

        fun setAlphaVideoPlay(isAlphaVideoPlay: Boolean): Builder {
            settings.isAlphaVideoPlay = isAlphaVideoPlay
            return this
        }

        fun set3DVideoPlay(is3DVideoPlay: Boolean): Builder {
            settings.is3DVideoPlay = is3DVideoPlay
            return this
        }

        fun setSubTag(subTag: String?): Builder {
            subTag?.let {
                settings.subTag = it
            }
            return this
        }

        fun setTag(tag: String?): Builder {
            tag?.let {
                settings.tag = it
            }
            return this
        }

        fun build(): PlayerSettings {
            return settings.apply {
                // No Builder setter writes playbackInfo, so on the first build() it is null here
                // and takes the video model's playback info. If no video model was set, it stays
                // null. A second build() sees the value from the first call and does not refresh
                // it, even after a new setVideoModel.
                if (playbackInfo == null) {
                    playbackInfo = videoModel?.getPlaybackInfo()
                }
            }
        }
    }

    companion object
}
