/*
 * Uploads one local file as an object through BDObjectUploader and reports a single outcome to an
 * optional UploadCallback. start fetches an object token asynchronously. uploadWithToken then
 * configures the uploader from the token, the upload config and IUploadOptABSettings, and starts
 * it. A private Listener turns the uploader's notifications into progress, failure or the uploaded
 * key. The stopped flag and the uploader reference are shared with stop under the wrapper's
 * monitor, so a stop that lands before the uploader starts yields a CancelResult instead of an
 * upload; only the first start call has any effect.
 */
package upload

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.compat.CompatHelper.logDebug
import app.compat.CompatHelper.logPlain
import app.mediaupload.MediaSource2
import app.mediaupload.TaskController
import app.mediaupload.UploadCallback
import app.mediaupload.UploadResult
import network.NetworkUtils
import settings.SettingsManager2
import app.upload.TokenManager
import app.upload.UploadToken
import upload2.UploadConfig
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.ss.bduploader.BDObjectInfo
import com.ss.bduploader.BDObjectUploader
import com.ss.bduploader.BDObjectUploaderListener
import java.util.concurrent.atomic.AtomicBoolean

class ObjectUploaderWrapper(private val params : MediaSource2.ObjectSource, private val listener : UploadCallback?) : TaskController {
    /**
     * Assigned only inside uploadWithToken's synchronized block after the stop check, so stop can
     * close it only once an upload has actually been started; it is null until then.
     */
    private var uploader : BDObjectUploader? = null
    /**
     * Guarded by this object's monitor: stop writes it, and start and uploadWithToken read it,
     * possibly on the thread that delivers the token.
     */
    private var stopped = false
    /**
     * Atomic so that concurrent start calls still let exactly one of them proceed.
     */
    private val started = AtomicBoolean(false)

    companion object {
        private const val TAG = "ObjectUploaderWrapper"
    }

    override fun start() {
        if(!started.compareAndSet(false, true)) {
            logDebug(TAG, "start more than one time")
            return
        }
        // A stop that arrives before start is reported here as a cancel, and no token is fetched.
        if(synchronized(this, { stopped })) {
            listener?.onResult(UploadResult.CancelResult(params))
            return
        }
        // The config is read on the calling thread before the token request, then passed through
        // to uploadWithToken and the Listener.
        val config = SettingsManager2.get(UploadSettings::class.java).uploadConfig
        Logger.d(TAG, "readSetting in Thread ${Thread.currentThread().name}")
        // Token failure ends the task with a FailResult of code -1; on success the upload
        // continues on whichever thread delivers the token.
        TokenManager.fetchObjectToken(object : TokenManager.TokenCallback {
            override fun onTokenFailure() {
                listener?.onResult(UploadResult.FailResult(params, -1, "fetch token fail"))
            }

            override fun onTokenReceived(token: UploadToken) {
                uploadWithToken(token, config)
            }

        })
    }

    override fun stop() {
        Logger.d(TAG, "stopUpload")

        // Setting the flag and closing under the same lock as uploadWithToken's check-and-start
        // means one of two things happens: either the uploader that was started is closed here, or
        // uploadWithToken sees stopped and never starts one.
        synchronized(this) {
            stopped = true
            uploader?.close()
        }
    }

    /**
     * Sends the uploaded object's key as an ObjectResult, using an empty string when mImageTosKey
     * is null.
     */
    private fun reportUploadedKey(info: BDObjectInfo, config: UploadConfig) {
        listener?.onResult(UploadResult.ObjectResult(params, info.mImageTosKey ?: ""))
    }

    private fun uploadWithToken(token : UploadToken, config: UploadConfig) {
        // A constructor exception is reported to diagnostics, logged and turned into a FailResult
        // with code -1, which ends the upload.
        val uploadloader = try {
            BDObjectUploader()
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
            Logger.e(TAG, "object uploader init failure")
            listener?.onResult(UploadResult.FailResult(params, -1, "object uploader init failure"))
            return
        }
        uploadloader.setServerParameter(UploadParams.toQueryString()) // 调用方法设置query params
        uploadloader.setTopAccessKey(token.accessKeyId)
        uploadloader.setTopSecretKey(token.secretAccessKey)
        uploadloader.setTopSessionToken(token.sessionToken)
        uploadloader.setSpaceName(token.spaceName)
        // Registers exactly one file, the source's local path.
        uploadloader.setFilePath(1, arrayOf(params.localPath))
        // BOE is turned on only when the app is a debug build and the local test settings ask for
        // it; both registry lookups use !! and throw if the service is absent.
        if (ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")!!.isDebug()
                && ServiceRegistry.first(ILocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend")!!.getSettings().isBoe) {
            uploadloader.setOpenBoe(true)
        } else {
            uploadloader.setOpenBoe(false)
        }
        uploadloader.setUploadDomain(token.uploadDomain)
        // Network types are set only for nonzero config values; a zero leaves the uploader's own
        // setting untouched.
        if (config.bdTosMainNetwork != 0) {
            uploadloader.setNetworkType(403, 1)
        }
        if (config.bdTosBackNetwork != 0) {
            uploadloader.setNetworkType(404, 0)
        }
        val settings = IUploadOptABSettings.getConfig4()
        uploadloader.setEnableHttps(config.bdAndroidTosHttpsEnable) // https开关
        uploadloader.setMaxFailTime(settings.uploadMaxFailTime) // 设置文件最多失败次数
        uploadloader.setFileRetryCount(settings.uploadFileRetryCount) // 设置文件重试次数
        uploadloader.setRWTimeout(settings.uploadRwTimeout) // 设置读写套接字超时
        uploadloader.setSliceRetryCount(settings.uploadSliceRetryCount) // 设置分片重试的次数
        uploadloader.setSocketNum(settings.pictureUploadSocketNum) // 设置HTTP请求的socket连接数
        uploadloader.setTranTimeOutUnit(settings.uploadTranTimeout) // 设置传输的连接超时时间
        uploadloader.setMaxConcurrentFileNum(config.bdMaxConcurrentFileNum) // 设置最大可并发的文件数
        uploadloader.setSliceThreshold(settings.pictureUploadSliceThreshold) // 分片阈值
        uploadloader.setSliceSize(settings.pictureUploadSliceSize) // 分片大小
        uploadloader.setListener(Listener(uploadloader, this, config)) // 设置回调listener
        // The cancel result is delivered after the synchronized block ends, so the callback never
        // runs while the wrapper's monitor is held.
        var cancelled = false
        synchronized(this) {
            if (stopped) {
                cancelled = true
            } else {
                this.uploader = uploadloader
                uploadloader.start() // 启动upload
            }
        }
        if (cancelled) {
            listener?.onResult(UploadResult.CancelResult(params))
        }
    }

    /**
     * Keeps the uploader it is attached to so that completion and failure can close it directly,
     * and uses the wrapper to reach its params and listener.
     */
    private class Listener(private val uploader: BDObjectUploader, private val wrapper: ObjectUploaderWrapper,
                           private val config: UploadConfig) : BDObjectUploaderListener {
        /**
         * Holds the info from the latest single-file-complete notification until the all-complete
         * notification reads it.
         */
        private var lastInfo : BDObjectInfo? = null
        /**
         * Both arguments are ignored; the answer depends only on whether the network is available
         * right now.
         */
        override fun objectUploadCheckNetState(errorCode: Int, tryCount: Int): Int {
            return if (NetworkUtils.isNetworkAvailable())  // 0 不可用，1 可用
                1 else 0
        }

        override fun onLog(what: Int, code: Int, info: String?) {
            logPlain(TAG, "onLog() called with: what = $what, code = $code, info = $info")
        }

        override fun onNotify(what: Int, parameter: Long, info: BDObjectInfo?) {
            Logger.d(TAG, "object uploadloader call back in thread ${Thread.currentThread().name}")
            // Notification codes that are not listed below are ignored.
            when(what) {
                // 单个文件进度
                1 -> wrapper.listener?.onProgress(parameter)
                // 单个文件失败
                2 -> {
                    Logger.w(TAG, "single object fail time ${System.currentTimeMillis()} : error ${info?.mErrorCode}")
                    // On failure the object token is cleared through TokenManager and the uploader
                    // is closed. The FailResult then carries the file's error code, or -1 when
                    // info or its code is null.
                    TokenManager.clearObjectToken()
                    uploader.close()
                    wrapper.listener?.onResult(UploadResult.FailResult(wrapper.params, info?.mErrorCode?.toInt() ?: -1, "upload fail"))
                }
                // 全部完成
                0 -> {
                    uploader.close()
                    val result = lastInfo
                    // If the all-complete notification arrives without an earlier
                    // single-file-complete one, the upload is reported as failed rather than with
                    // an empty key.
                    if(result == null) {
                        wrapper.listener?.onResult(UploadResult.FailResult(wrapper.params, -1, "BObjectInfo is null"))
                    } else {
                        wrapper.reportUploadedKey(result, config)
                    }
                }
                // 单个文件完成
                6 -> {
                    lastInfo = info
                }
            }
        }

    }
}
