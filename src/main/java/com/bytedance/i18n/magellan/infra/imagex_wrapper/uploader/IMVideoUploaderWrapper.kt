/*
 * Uploads one local video with BDVideoUploader and reports the outcome to an optional
 * UploadCallback. start() runs once: it fetches an upload token, then dispatchUpload builds and
 * configures an uploader. The uploader's listener turns notify codes into progress, failure or
 * cancel results; on success it calls notifyUploadCompletion and turns the response into a
 * VideoResult. stop() and dispatchUpload share the cancelled flag and the uploader field under the
 * wrapper's monitor, so an upload is either stored and started or closed and reported as
 * cancelled. A VideoUploadMonitor records the stages and failure events along the way.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader

import android.os.Parcelable
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import app.compat.CompatHelper
import app.diagnostics.Ensure
import kotlinx.parcelize.Parcelize
import app.registry.ServiceRegistry
import app.mediaupload.MediaSource2 as MediaSource
import app.mediaupload.TaskController
import app.mediaupload.UploadCallback
import app.mediaupload.UploadResult.CancelResult
import app.mediaupload.UploadResult.FailResult
import app.mediaupload.UploadResult.VideoResult
import network.NetworkUtils
import java.util.concurrent.atomic.AtomicBoolean
import solrelia.NotifyUploadCompletionData
import solrelia.PigeonMultimediaApiI18NClient
import solrelia.Video
import solrelia.VideoInfo
import com.google.gson.annotations.SerializedName
import com.bytedance.news.common.settings.SettingsManager
import upload2.UploadConfig
import app.video.upload.UploadStage
import app.video.upload.VideoUploadMonitor
import upload.UploadParams
import app.upload.TokenManager
import app.upload.UploadToken

/**
 * A TaskController: start() begins the work and stop() may come before or during the upload. The
 * VideoSource gives the local path and is passed back in every result; uploadFrom tags both the
 * monitor and the token fetch.
 */
internal class IMVideoUploaderWrapper(
        private val params: MediaSource.VideoSource,
        private val listener: UploadCallback?,
        private val uploadFrom: String
): TaskController{

    /**
     * Assigned only inside the synchronized block just before start(), so stop() can close the
     * running uploader. It stays null while the token is pending or if cancellation won the race.
     */
    private var uploader: BDVideoUploader? = null
    /**
     * Guarded by the wrapper's monitor and never reset to false, so a stopped wrapper never starts
     * an upload afterwards.
     */
    private var cancelled = false
    private var reporter: VideoUploadMonitor = VideoUploadMonitor()
    private val started = AtomicBoolean(false)

    override fun start() {
        // compareAndSet lets only the first caller through, even when start() is called
        // concurrently. Later calls just log and return without any callback to the listener.
        if (!started.compareAndSet(false, true)) {
            CompatHelper.logDebug(TAG, "start more than one time")
            return
        }
        reporter.start(uploadFrom)
        // Read under the same lock stop() writes it with. If stop() already ran, a CancelResult is
        // reported at once and no token is fetched, although the monitor has already been started.
        val isCancelled = synchronized(this) { cancelled }
        if (isCancelled) {
            listener?.onResult(CancelResult(params))
            return
        }

        // Read on the calling thread and captured by the token callback, so the same config drives
        // the whole upload.
        val uploadConfig = SettingsManager.get(UploadSettings::class.java).uploadConfig
        Logger.d(TAG, "readSetting in Thread " + Thread.currentThread().name)
        CompatHelper.logPlain(TAG, "TokenManager.fetchIMVideoToken start")
        // The fetch is asynchronous. A failure ends with FailResult code -1; success moves the
        // monitor to CONFIG and continues in dispatchUpload on the callback's thread. A cancel in
        // the meantime is caught by the lock inside dispatchUpload.
        TokenManager.fetchVideoToken(uploadFrom, object : TokenManager.TokenCallback {
            override fun onTokenFailure() {
                CompatHelper.logPlain(TAG, "TokenManager.fetchIMVideoToken onFail")
                reporter.reportEvent("rd_video_fetch_token_fail")
                listener?.onResult(FailResult(params, -1, "fetch token fail"))
            }

            override fun onTokenReceived(token: UploadToken) {
                CompatHelper.logPlain(TAG, "TokenManager.fetchIMVideoToken onSuccess")
                reporter.stageTo(UploadStage.CONFIG)
                dispatchUpload(token, uploadConfig)
            }
        })
    }

    private fun dispatchUpload(token: UploadToken, uploadConfig: UploadConfig) {
        // Set inside the lock to carry the cancellation decision out, so the CancelResult callback
        // runs after the monitor is released.
        var test_shouldCallComplete = false
        // If construction throws, the error goes to Ensure, the monitor and the listener, and the
        // method returns before any configuration.
        val uploader = try {
            BDVideoUploader()
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
            Logger.d(TAG, "video uploader init failure")
            reporter.reportEvent("rd_video_perform_upload_fail",
                    mapOf("code" to -1, "reason" to "init failure"))
            listener?.onResult(FailResult(params, -1, "image uploader init failure"))
            return
        }

        // Checked before configuring; the new uploader is closed before the failure is reported.
        if (!NetworkUtils.isNetworkAvailable()) {
            uploader.close()
            listener?.onResult(FailResult(params,-1,"before upload net error"))
            return
        }
        uploader.apply {
            setTopAccessKey(token.accessKeyId)
            setTopSecretKey(token.secretAccessKey)
            setTopSessionToken(token.sessionToken)
            setSpaceName(token.spaceName)
            setPathName(params.localPath)
            // BOE is turned on only when the app is a debug build and the local test settings ask
            // for it; every other case sets it to false explicitly.
            if (ServiceRegistry.get(IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebug()
                    && ServiceRegistry.get(ILocalTestDepend::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings().isBoe) {
                setOpenBoe(true)
            } else {
                setOpenBoe(false)
            }

            setUploadDomain(token.uploadDomain)
            setServerParameter(UploadParams.toQueryString())
            // Each nonzero flag in the upload config adds one setNetworkType call; a zero flag
            // leaves the uploader's default.
            if (uploadConfig.bdVideoTosMainNetwork != 0) {
                setNetworkType(403, 1)
            }
            if (uploadConfig.bdVideoTosBackNetwork != 0) {
                setNetworkType(404, 0)
            }

            // Retry, timeout, slice and socket tuning comes from the AB settings. HTTPS comes from
            // the upload config read in start().
            val settings = IUploadOptABSettings.getConfig4()
            setSliceReTryCount(settings.uploadSliceRetryCount)
            setFileRetryCount(settings.uploadFileRetryCount)
            setRWTimeout(settings.uploadRwTimeout)
            setTranTimeOutUnit(settings.uploadTranTimeout)
            setSliceSize(settings.videoUploadSliceSize)
            setSocketNum(settings.videoUploadSocketNum)
            setMaxFailTime(settings.uploadMaxFailTime)
            setAliveMaxFailTime(settings.uploadAliveMaxFailtime)
            setEnableHttps(uploadConfig.bdVideoTosHttpsEnable)
            setTcpOpenTimeOutMilliSec(settings.uploadTcpOpenTimeoutMilliSec)

            // Codes 0, 2 and 3 end the upload: each closes the uploader before reporting, so every
            // final path releases it. Code 1 forwards param as progress unchanged, and any other
            // code is ignored.
            setListener(object : BDVideoUploaderListener {
                override fun onNotify(what: Int, param: Long, info: BDVideoInfo?) {
                    Logger.d(TAG, "video uploadloader call back in thread " + Thread.currentThread().name)
                    CompatHelper.logPlain(TAG, "BDVideoUploaderListener onNotify $what")
                    when (what) {
                        // upload finished
                        0 -> {
                            uploader.close()
                            // A finished upload without info has no video ID to notify with, so it
                            // is reported as a FailResult with code -1.
                            if (info == null) {
                                reporter.reportEvent("rd_video_perform_upload_fail",
                                        mapOf("code" to -1, "reason" to "info null"))
                                listener?.onResult(FailResult(params, -1, "BDVideoInfo is null"))
                            } else {
                                reporter.stageTo(UploadStage.UPLOAD)
                                handleUploadSuccess(info)
                            }
                        }

                        // progress
                        1 -> {
                            listener?.onProgress(param)
                        }

                        // upload failed
                        2 -> {
                            Logger.w(TAG, "single image fail time " + System.currentTimeMillis() + " : error " + info?.mErrorCode)
                            // The cached video token is cleared so the next upload fetches a new
                            // one. The code comes from mErrorCode as an Int; with null info both
                            // the event and the result carry -1.
                            TokenManager.clearVideoToken()
                            uploader.close()
                            reporter.reportEvent("rd_video_perform_upload_fail",
                                    mapOf("code" to (info?.mErrorCode?.toInt() ?: -1), "reason" to "upload fail"))
                            listener?.onResult(
                                    FailResult(
                                            params,
                                            info?.mErrorCode?.toInt() ?: -1,
                                            "upload fail"
                                    )
                            )
                        }

                        // cancelled
                        3 -> {
                            uploader.close()
                            reporter.stageTo(UploadStage.CANCEL)
                            listener?.onResult(CancelResult(params))
                        }

                        else -> {
                        }
                    }
                }

                override fun onLog(what: Int, logid: Int,message: String?) {
                    CompatHelper.logPlain(TAG, "onLog() called with: what = $what, code = $logid, info = $message")
                }

                // Supplies no external strings for any key.
                override fun getStringFromExtern(key: Int): String? {
                    return null
                }

                override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int {
                    // Answers the uploader's network probe with 1 when the network is available
                    // and 0 otherwise; errorCode and tryCount are ignored.
                    return if (NetworkUtils.isNetworkAvailable()) 1 else 0
                }

                override fun onUploadVideoStage(stage: Int, timestamp: Long) {

                }

                private fun handleUploadSuccess(info: BDVideoInfo) {
                    CompatHelper.logPlain(TAG, "handleUploadSuccess")
                    val input = PigeonMultimediaApiI18NClient.NotifyUploadCompletionRequest(listOf(info.mVideoId))
                    val host = "https://" + ServiceRegistry.get(IDomainProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getApiHost() + "/"
                    ApiClientFactory
                            .create(
                                    host,
                                    PigeonMultimediaApiI18NClient::class.java
                            )
                            .notifyUploadCompletion(input)
                            .enqueue(object : Callback<BaseResponse<NotifyUploadCompletionData>> {
                                // A transport failure gives a FailResult with code -1 and the
                                // throwable's string as the message.
                                override fun onFailure(call: Call<BaseResponse<NotifyUploadCompletionData>>?, t: Throwable?) {
                                    CompatHelper.logDebug(TAG, "handleUploadSuccess() " +
                                            "onFailure() called with: call = $call, t = $t, vid = ${info.mVideoId}")
                                    reporter.reportEvent("rd_video_notify_upload_fail",
                                            mapOf("code" to -1, "reason" to "net error"))
                                    listener?.onResult(FailResult(params, -1, t.toString()))
                                }

                                override fun onResponse(call: Call<BaseResponse<NotifyUploadCompletionData>>?, response: SsResponse<BaseResponse<NotifyUploadCompletionData>>?) {
                                    // Only the first video and its first VideoInfo are used. A
                                    // missing body, an empty videoList or an empty videoInfos
                                    // yields null, which sends control to the failure branch.
                                    val videos = response?.a()?.data?.videoList ?: emptyList()
                                    val video: Video? = if (videos.isEmpty()) null else videos.get(0)
                                    val videoInfo: VideoInfo? = if (video != null && !video.videoInfos.isEmpty()) video.videoInfos[0] else null
                                    // Success needs all three: body code 0, a video and a
                                    // VideoInfo. For example, code 0 with an empty videoList still
                                    // reports a failure.
                                    if (response?.a()?.code == 0 && video != null && videoInfo != null) {
                                        reporter.stageTo(UploadStage.NOTIFY)
                                        CompatHelper.logPlain(TAG, "handleUploadSuccess success start onComplete")
                                        // Width and height are narrowed to Int and the duration
                                        // converted to Long; the other fields are passed through
                                        // as they are.
                                        listener?.onResult(
                                                VideoResult(
                                                        params,
                                                        video.vid,
                                                        videoInfo.mainUrl,
                                                        videoInfo.width.toInt(),
                                                        videoInfo.height.toInt(),
                                                        videoInfo.size,
                                                        video.duration.toLong(),
                                                        video.posterUrl,
                                                        videoInfo.bitrate,
                                                        videoInfo.format,
                                                        videoInfo.urlExpire,
                                                        videoInfo.videoQuality,
                                                        videoInfo.codecType
                                                )
                                        )
                                        // Recorded only after the listener's onResult has
                                        // returned.
                                        reporter.stageTo(UploadStage.TRANSFER)
                                    } else {
                                        // The result code here is always -1. The message is the
                                        // body's message or the fallback text, and the reported
                                        // event code is the body code, or -1 without a body.
                                        CompatHelper.logDebug(TAG, "handleUploadSuccess() " +
                                                "onFailure() called with: code = ${response?.b()}, vid = ${info.mVideoId}")
                                        reporter.reportEvent("rd_video_notify_upload_fail",
                                                mapOf("code" to (response?.a()?.code ?: -1), "reason" to "notify code error"))
                                        listener?.onResult(
                                                FailResult(
                                                        params,
                                                        -1,
                                                        response?.a()?.message ?: "notifyUploadCompletion fail"
                                                )
                                        )
                                    }
                                }
                            })
                }
            })

            // locks on the wrapper instance, the same lock stop() uses
            synchronized(this@IMVideoUploaderWrapper) {
                // If stop() has already set cancelled, the uploader is closed, neither stored nor
                // started. The caller then reports CancelResult below.
                test_shouldCallComplete = cancelled
                if (!test_shouldCallComplete) {
                    this@IMVideoUploaderWrapper.uploader = uploader
                    uploader.start()
                } else {
                    uploader.close()
                }
            }
        }
        // Called outside the synchronized block, so the listener never runs while holding the
        // wrapper's monitor.
        if (test_shouldCallComplete) {
            listener?.onResult(CancelResult(params))
        }
    }

    /**
     * May be called more than once. Each call sets cancelled and closes whatever uploader is
     * stored; when none is stored yet, dispatchUpload later sees the flag and closes its own.
     */
    override fun stop() {
        Logger.d(TAG, "stopUpload")
        synchronized(this) {
            cancelled = true
            uploader?.close()
        }
        // Recorded outside the lock, after the flag and the close have taken effect.
        reporter.stageTo(UploadStage.STOP)
    }

    companion object {
        private const val TAG = "IMVideoUploaderWrapper"
    }

    /**
     * Any field left unset defaults to 0 or an empty string. Each SerializedName annotation gives the key
     * name the field is mapped to.
     */
    @Parcelize
    data class MediaInfo (
        @SerializedName("Height")
        val height: Int = 0,
        @SerializedName("Width")
        val width: Int = 0,
        @SerializedName("Uri")
        val uri: String = "",
        @SerializedName("Size")
        val size: Long = 0
    ) : Parcelable
}
