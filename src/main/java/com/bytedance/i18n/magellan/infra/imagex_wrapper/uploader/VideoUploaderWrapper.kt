/*
 * Uploads one local video through a BDVideoUploader and reports progress, failure, cancellation or
 * the final video result to an UploadCallback. start() runs once, fetches an upload token, and
 * hands it to startUpload, which configures the uploader from the token and settings and starts
 * it. UploadListener turns the uploader's notify codes into results; on completion it sends the
 * video id to the server, and NotifyCallback builds the VideoResult from that reply. The `stopped`
 * flag and the `uploader` field are shared between stop() and startUpload under the wrapper's
 * monitor, so a stop that arrives before the uploader exists stops it from starting and yields a
 * CancelResult. A VideoUploadMonitor records stages and failure events throughout.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader

import android.os.Parcelable
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.shop.LocalTestDepend
import client.ClientApiClient
import client.NotifyUploadCompletionData
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import app.compat.CompatHelper
import network.NetworkUtils
import app.diagnostics.Ensure
import kotlinx.parcelize.Parcelize
import app.registry.ServiceRegistry
import media.info.MediaInfoUtil
import app.mediaupload.MediaSource2 as MediaSource
import app.mediaupload.TaskController
import app.mediaupload.UploadCallback
import app.mediaupload.UploadResult
import network2.ApiClientFactory
import com.bytedance.news.common.settings.SettingsManager
import upload.UploadParams
import upload2.UploadConfig
import app.upload.TokenManager
import app.upload.UploadToken
import app.video.upload.UploadStage
import app.video.upload.VideoUploadMonitor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * wrap for bd uploader
 */
class VideoUploaderWrapper(
    private val params: MediaSource.VideoSource,
    private val mUploadListener: UploadCallback?,
    private val uploadFrom: String,
    private val needRemoveUserId: Boolean
) : TaskController {
    /**
     * Bound to one uploader and its wrapper; on error, completion and cancel it closes that
     * uploader before reporting anything.
     */
    private class UploadListener(
        private val uploader: BDVideoUploader,
        private val container: VideoUploaderWrapper
    ) :
        BDVideoUploaderListener {

        override fun onNotify(
            notifyCode: Int,
            parameter: Long,
            info: BDVideoInfo?
        ) {
            Logger.d("VideoUploaderWrapper", "video uploadloader call back in thread ${Thread.currentThread().name }")
            // Codes are the companion constants; any other code is ignored.
            when (notifyCode) {
                BD_VIDEO_UPLOADER_ERROR -> {
                    Logger.w(
                        "VideoUploaderWrapper",
                        "single image fail time ${System.currentTimeMillis()} : error ${info?.mErrorCode}"
                    )
                    TokenManager.clearUserlessVideoToken()
                    uploader.close()
                    container.reporter.reportEvent("rd_video_perform_upload_fail", mapOf("code" to (info?.mErrorCode?.toInt() ?: -1), "reason" to "upload fail"))
                    // The error code comes from info, or -1 when info or its code is null, e.g.
                    // mErrorCode 5 gives FailResult code 5.
                    container.mUploadListener?.onResult(UploadResult.FailResult(container.params, info?.mErrorCode?.toInt() ?: -1, "upload fail"))
                }
                BD_VIDEO_UPLOADER_COMPLETED -> {
                    uploader.close()
                    // Without info there is no video id to notify the server about, so completion
                    // is reported as a failure.
                    if (info == null) {
                        container.reporter.reportEvent("rd_video_perform_upload_fail", mapOf("code" to -1, "reason" to "info null"))
                        container.mUploadListener?.onResult(UploadResult.FailResult(container.params, -1, "BDVideoInfo is null"))
                    } else {
                        container.reporter.stageTo(UploadStage.UPLOAD)
                        // No result is delivered here; the final result comes later from
                        // NotifyCallback once the server replies.
                        notifyUploadCompletion(info)
                    }
                }
                BD_VIDEO_UPLOADER_PROGRESS -> {
                    // The parameter is passed through unchanged, so its scale is whatever the
                    // uploader uses.
                    container.mUploadListener?.onProgress(parameter)
                }
                BD_VIDEO_UPLOADER_CANCEL -> {
                    uploader.close()
                    container.reporter.stageTo(UploadStage.CANCEL)
                    container.mUploadListener?.onResult(UploadResult.CancelResult(container.params))
                }
            }
        }

        /**
         * Ignores errorCode and tryCount and answers only with current availability: 1 when the
         * network is available, 0 otherwise.
         */
        override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int {
            return if (NetworkUtils.isAvailable()) 1 else 0;
        }

        /**
         * Stage callbacks from the uploader are deliberately ignored; stages are tracked through
         * the reporter instead.
         */
        override fun onUploadVideoStage(
            stage: Int,
            timestamp: Long
        ) {
        }

        override fun onLog(what: Int, code: Int, info: String?) {
            CompatHelper.logPlain("VideoUploaderWrapper", "onLog() called with: what = $what, code = $code, info = $info")
        }

        /**
         * No external strings are supplied; every key gets null.
         */
        override fun getStringFromExtern(key: Int): String? {
            return null
        }
        /**
         * Builds a client for https on the domain from the registered IDomainProvider and sends
         * the uploaded video id; a new client is created on each call.
         */
        private fun notifyUploadCompletion(videoInfo: BDVideoInfo)  {
            val domain = ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").domain()
            val baseUrl = "https://$domain/"
            val apiClient = ApiClientFactory.instance.createService(baseUrl, ClientApiClient::class.java)

            apiClient.notifyUploadCompletion(videoInfo.mVideoId).enqueue(
                NotifyCallback(videoInfo, container)
            )
        }
        /**
         * Turns the server's reply to the completion notice into the final result for the
         * listener.
         */
        private class NotifyCallback(private val videoInfo: BDVideoInfo, private val container: VideoUploaderWrapper) : Callback<BaseResponse<NotifyUploadCompletionData>> {
            override fun onFailure(
                call: Call<BaseResponse<NotifyUploadCompletionData>>?,
                error: Throwable?
            ) {
                CompatHelper.logDebug("VideoUploaderWrapper", "handleUploadSuccess() onFailure() called with: call = $call, t = $error, vid = ${videoInfo.mVideoId}")
                container.reporter.reportEvent("rd_video_notify_upload_fail", mapOf("code" to -1, "reason" to "net error"))
                // If error is null, Kotlin's toString on the nullable gives the text "null" as the
                // message.
                container.mUploadListener?.onResult(UploadResult.FailResult(container.params, -1, error.toString()))
            }

            override fun onResponse(
                call: Call<BaseResponse<NotifyUploadCompletionData>>?,
                response: SsResponse<BaseResponse<NotifyUploadCompletionData>>?
            ) {

                // A null response counts as failure, as does a() returning null or a code other
                // than 0; the message from a() is used when present.
                if (response == null || response.a()?.code != 0) {
                    CompatHelper.logDebug("VideoUploaderWrapper", "handleUploadSuccess() onFailure() called with: code = ${response?.b()}, vid = ${videoInfo.mVideoId}")
                    container.reporter.reportEvent(
                        "rd_video_notify_upload_fail",
                        mapOf(
                            "code" to (response?.a()?.code ?: -1),
                            "reason" to "notify code error"
                        )
                    )
                    container.mUploadListener?.onResult(
                        UploadResult.FailResult(
                            container.params,
                            -1,
                            response?.a()?.message ?: "notifyUploadCompletion fail"
                        )
                    )
                    return
                }
                container.reporter.stageTo(UploadStage.NOTIFY)
                var mediaInfo: MediaInfo? = null
                // Media info JSON is optional; a parse error is reported and mediaInfo stays null.
                if (!videoInfo.mVideoMediaInfo.isNullOrEmpty()) {
                    try {
                        mediaInfo = Gson().fromJson(videoInfo.mVideoMediaInfo, MediaInfo::class.java)
                    } catch (e: Throwable) {
                        Ensure.reportThrowable(e)
                    }
                }
                // This local value shadows the property, so the BDVideoInfo is reached as
                // this.videoInfo below; the probe of the local file may return null.
                val videoInfo = MediaInfoUtil.videoInfoFromPath(container.params.localPath)
                // Width and height use the server value unless it is 0, then the local probe:
                // server width 0 and local 1080 gives 1080. If mediaInfo is null, the == 0 test is
                // false and the value is 0. Size 0 falls back to the file length, and duration
                // always comes from the local probe.
                container.mUploadListener?.onResult(
                    UploadResult.VideoResult(
                        container.params,
                        this.videoInfo.mVideoId,
                        mediaInfo?.uri.orEmpty(),
                        if (mediaInfo?.width == 0) videoInfo?.width ?: 0 else mediaInfo?.width ?: 0,
                        if (mediaInfo?.height == 0) videoInfo?.height ?: 0 else mediaInfo?.height ?: 0,
                        if (mediaInfo?.size == 0L) PolarisFileWrapper(container.params.localPath).length() else mediaInfo?.size ?: 0L,
                        videoInfo?.duration ?: 0L,
                        this.videoInfo.mCoverUri.orEmpty()
                    )
                )
                // The transfer stage is recorded only after the listener has received the result.
                container.reporter.stageTo(UploadStage.TRANSFER)
            }

        }
    }

    /**
     * Gson target for the media info JSON, keyed by capitalized names; because every field has a
     * default, keys absent from the JSON keep 0 or "".
     */
    @Parcelize
    data class MediaInfo(
        @SerializedName("Height")
        val height: Int = 0,
        @SerializedName("Width")
        val width: Int = 0,
        @SerializedName("Uri")
        val uri: String = "",
        @SerializedName("Size")
        val size: Long = 0,
    ) : Parcelable

    /**
     * Assigned only inside the synchronized block of startUpload, so stop() either sees it and
     * closes it or the uploader never starts.
     */
    private var uploader: BDVideoUploader? = null

    /**
     * Guarded by this object's monitor and never reset, so one stop cancels the task for good.
     */
    private var stopped: Boolean = false

    /**
     * Collects stage changes and failure events for this one upload.
     */
    private var reporter: VideoUploadMonitor = VideoUploadMonitor()

    /**
     * Lets only the first start() call proceed.
     */
    private val started = AtomicBoolean(false)

    private fun startUpload(
        token: UploadToken,
        config: UploadConfig
    ) {
        // If construction throws, the failure is reported and nothing else is configured.
        val uploader: BDVideoUploader = try {
            BDVideoUploader()
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
            Logger.d("VideoUploaderWrapper", "video uploader init failure")
            reporter.reportEvent("rd_video_perform_upload_fail", mapOf("code" to -1, "reason" to "init failure"))
            mUploadListener?.onResult(UploadResult.FailResult(params, -1, "image uploader init failure"))
            return
        }
        // Credentials, space and file path come from the fetched token and the source; all must be
        // set before start().
        uploader.setServerParameter(UploadParams.toQueryString())
        uploader.setTopAccessKey(token.accessKeyId)
        uploader.setTopSecretKey(token.secretAccessKey)
        uploader.setTopSessionToken(token.sessionToken)
        uploader.setSpaceName(token.spaceName)
        uploader.setPathName(params.localPath)
        // The debug environment is turned on only when the app is debuggable and the local test
        // settings enable it; otherwise it is turned off explicitly.
        if (ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").isDebuggable && ServiceRegistry.first(
                LocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend").getSettings().isBoe) {
            uploader.setOpenBoe(true)
        } else {
            uploader.setOpenBoe(false)
        }
        uploader.setUploadDomain(token.uploadDomain)

        // Each network option is applied only when its config flag is nonzero; with both flags at
        // 0 the uploader keeps its own network setting.
        if (config.bdVideoTosMainNetwork != 0)
            uploader.setNetworkType(0x193, 1)
        if (config.bdVideoTosBackNetwork != 0)
            uploader.setNetworkType(0x194, 0)

        // Retry counts, timeouts, slice size and socket count all come from the AB settings
        // config.
        val options = IUploadOptABSettings.getConfig4()
        uploader.setSliceReTryCount(options.uploadSliceRetryCount)
        uploader.setFileRetryCount(options.uploadFileRetryCount)
        uploader.setRWTimeout(options.uploadRwTimeout)
        uploader.setTranTimeOutUnit(options.uploadTranTimeout)
        uploader.setSliceSize(options.videoUploadSliceSize)
        uploader.setSocketNum(options.videoUploadSocketNum)
        uploader.setMaxFailTime(options.uploadMaxFailTime)
        uploader.setAliveMaxFailTime(options.uploadAliveMaxFailtime)
        uploader.setEnableHttps(config.bdVideoTosHttpsEnable)
        uploader.setTcpOpenTimeOutMilliSec(options.uploadTcpOpenTimeoutMilliSec)
        // The listener is attached before start, so notifications from the first slice on have a
        // receiver.
        uploader.setListener(UploadListener(uploader, this))
        // If stopped is already set, the uploader is closed instead of being stored and started,
        // and CancelResult is reported after the block.
        val cancel = synchronized(this) {
            // Checking and storing under the same lock as stop() leaves no gap in which a stop
            // could miss a new uploader.
            if (stopped) {
                uploader.close()
                true
            } else {
                this.uploader = uploader
                uploader.start()
                false
            }
        }
        // The callback runs after the lock is released, so listener code never runs while holding
        // the wrapper's monitor.
        if (cancel) {
            mUploadListener?.onResult(UploadResult.CancelResult(params))
        }
    }

    override fun start() {
        // A second call is only logged; results are never delivered twice for one start.
        if (!started.compareAndSet(false, true)) {
            CompatHelper.logDebug("VideoUploaderWrapper","start more than one time")
            return
        }
        reporter.start(uploadFrom)
        // A stop before start reports cancellation at once and skips the token fetch.
        if (synchronized(this) { stopped }) {
            mUploadListener?.onResult(UploadResult.CancelResult(params))
            return
        }
        // Settings are read now and used later, when the token arrives.
        val config = SettingsManager.get(UploadSettings::class.java).uploadConfig
        Logger.d("VideoUploaderWrapper", "readSetting in Thread ${Thread.currentThread().name }")
        // startUpload runs only from onTokenReceived, and a stop in the meantime is still caught
        // by its stopped check.
        TokenManager.fetchVideoTokenUserOption(
            uploadFrom,
            needRemoveUserId,
            object: TokenManager.TokenCallback {
            override fun onTokenFailure() {
                reporter.reportEvent("rd_video_fetch_token_fail")
                mUploadListener?.onResult(UploadResult.FailResult(params, -1, "fetch token fail"))
            }

            override fun onTokenReceived(token: UploadToken) {
                reporter.stageTo(UploadStage.CONFIG)
                startUpload(token, config)
            }

        })
    }

    /**
     * Safe to call at any point: with no uploader yet, the flag makes start or startUpload report
     * CancelResult instead. Repeated calls record the STOP stage again.
     */
    override fun stop() {
        Logger.d("VideoUploaderWrapper", "stopUpload")
        synchronized(this) {
            stopped = true
            uploader?.close()
        }
        reporter.stageTo(UploadStage.STOP)
    }

    companion object {
        // notify codes delivered to BDVideoUploaderListener.onNotify
        private const val BD_VIDEO_UPLOADER_COMPLETED = 0
        private const val BD_VIDEO_UPLOADER_PROGRESS = 1
        private const val BD_VIDEO_UPLOADER_ERROR = 2
        private const val BD_VIDEO_UPLOADER_CANCEL = 3
    }
}
