/*
 * Uploads one local image with BDImageXUploader and reports progress and the outcome to an
 * optional UploadCallback, resolving a display URL afterwards when the source asks for one. start
 * fetches an upload token through TokenManager, then startUpload builds and configures the
 * uploader from the token, UploadSettings and the AB options. UploadListener receives the
 * uploader's notifications and, on completion, turns the stored image info into a MediaInfo and
 * hands it to requestImageUrl. The stopped flag and the uploader field are shared between start,
 * startUpload and stop under the wrapper's own monitor, so a stop can arrive at any point during
 * the asynchronous token fetch.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader

import android.os.Parcel
import android.os.Parcelable
import analytics.events.EventBuilder
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import client.ClientApiClient
import client.GetImageData
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.IUploadOptABSettings
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.google.gson.Gson
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploader
import com.ss.bduploader.BDImageXUploaderListener
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.mediaupload.MediaSource2 as MediaSource
import app.mediaupload.TaskController
import app.mediaupload.UploadCallback
import app.mediaupload.UploadResult
import network.NetworkUtils
import com.google.gson.annotations.SerializedName
import com.bytedance.news.common.settings.SettingsManager
import upload.UploadParams
import upload2.UploadConfig
import app.upload.TokenManager
import app.upload.UploadToken
import java.util.concurrent.atomic.AtomicBoolean

class ImageUploaderWrapper(
    private val params: MediaSource.ImageSource,
    private val mUploadListener: UploadCallback?,
) : TaskController {

    /**
     * Null until startUpload assigns it inside the synchronized block, so stop closes it only once
     * it has actually been started.
     */
    private var uploader: BDImageXUploader? = null
    /**
     * Guarded by the wrapper's monitor; once set it is never cleared, so a stopped wrapper cannot
     * be restarted.
     */
    private var stopped = false
    /**
     * Makes start one-shot regardless of which thread calls it.
     */
    private val started = AtomicBoolean(false)

    override fun start() {
        // A second call only logs and returns without invoking the callback, so the first caller
        // owns the single result.
        if (!started.compareAndSet(false, true)) {
            CompatHelper.logDebug(TAG, "start more than one time")
            return
        }
        // A stop before start reports a cancel right away and never fetches a token.
        if (synchronized(this) { stopped }) {
            mUploadListener?.onResult(UploadResult.CancelResult(params))
            return
        }
        // Settings are read once here on the calling thread and the same config is passed through
        // startUpload and UploadListener to requestImageUrl.
        val config = SettingsManager.get(UploadSettings::class.java).uploadConfig
        Logger.d(TAG, "readSetting in Thread " + Thread.currentThread().name)
        TokenManager.fetchImageToken(object : TokenManager.TokenCallback {
            // Token failure reports code -1 without checking stopped, so a stopped wrapper can
            // receive a FailResult here instead of a CancelResult.
            override fun onTokenFailure() {
                mUploadListener?.onResult(
                    UploadResult.FailResult(
                        params,
                        -1,
                        "fetch token fail"
                    )
                )
            }

            override fun onTokenReceived(token: UploadToken) {
                startUpload(token, config)
            }
        })
    }

    private fun startUpload(
        token: UploadToken,
        config: UploadConfig,
    ) {
        // Construction is guarded because creating the uploader can throw; the failure is reported
        // both to Ensure and to the callback, and nothing else is configured.
        val uploader = try {
            BDImageXUploader()
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
            Logger.e(TAG, "image uploader init failure")
            mUploadListener?.onResult(UploadResult.FailResult(params, -1, "image uploader init failure"))
            return
        }
        uploader.setServerParameter(UploadParams.toQueryString())
        uploader.setTopAccessKey(token.accessKeyId)
        uploader.setTopSecretKey(token.secretAccessKey)
        uploader.setTopSessionToken(token.sessionToken)
        uploader.setServiceID(token.spaceName)
        // The single local path is passed as a one-element array.
        uploader.setFilePath(1, arrayOf(params.localPath))
        // Only when IAppContextProvider says the build is internal does the isBoe setting from
        // ILocalTestDepend reach the uploader; every other build passes false.
        if (ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
                .isInternal()) {
            val isBoeOpen =
                ServiceRegistry.first(
                    ILocalTestDepend::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
                )
                    .getSettings().isBoe
            uploader.setOpenBoe(isBoeOpen)
        } else {
            uploader.setOpenBoe(false)
        }
        uploader.setUploadDomain(token.uploadDomain)
        // Each network type is set only when its config flag is non-zero; with both flags at 0 the
        // uploader keeps its own defaults.
        if (config.bdTosMainNetwork != 0) {
            uploader.setNetworkType(403, 1)
        }
        if (config.bdTosBackNetwork != 0) {
            uploader.setNetworkType(404, 0)
        }
        // Retry counts, timeouts, socket count and slice sizes come from the AB options, while
        // HTTPS and file concurrency come from UploadSettings.
        val options = IUploadOptABSettings.getConfig4()
        uploader.setEnableHttps(config.bdAndroidTosHttpsEnable)
        uploader.setMaxFailTime(options.uploadMaxFailTime)
        uploader.setFileRetryCount(options.uploadFileRetryCount)
        uploader.setRWTimeout(options.uploadRwTimeout)
        uploader.setSliceRetryCount(options.uploadSliceRetryCount)
        uploader.setSocketNum(options.pictureUploadSocketNum)
        uploader.setTranTimeOutUnit(options.uploadTranTimeout)
        uploader.setMaxConcurrentFileNum(config.bdMaxConcurrentFileNum)
        uploader.setSliceThreshold(options.pictureUploadSliceThreshold)
        uploader.setSliceSize(options.pictureUploadSliceSize)
        // The listener gets this same uploader and the wrapper so its callbacks can close it and
        // reach params and mUploadListener.
        uploader.setListener(UploadListener(uploader, this, config))
        // The stopped check and the field assignment share the lock with stop: either stop runs
        // first and this branch closes the new uploader, or the field is set first and stop closes
        // it. lockTaken is true only in the first case, and the cancel callback is then sent
        // outside the lock.
        val lockTaken = synchronized(this) {
            if (!stopped) {
                this.uploader = uploader
                uploader.start()
                false
            } else {
                uploader.close()
                true
            }
        }
        if (lockTaken) {
            mUploadListener?.onResult(UploadResult.CancelResult(params))
        }
    }

    /**
     * Safe to call before start, during the token fetch or after the upload began; only the
     * uploader assigned so far is closed.
     */
    override fun stop() {
        Logger.d(TAG, "stopUpload")
        synchronized(this) {
            stopped = true
            uploader?.close()
        }
    }

    /**
     * Called from UploadListener after a successful upload. mediaInfo may be null when the
     * uploader gave no meta JSON or it failed to parse.
     */
    private fun requestImageUrl(
        info: BDImageXInfo,
        mediaInfo: MediaInfo?,
        config: UploadConfig,
    ) {
        // Without needUrl the result carries the stored image key as uri, an empty url, and zero
        // sizes or an empty name for anything mediaInfo lacks.
        if (!params.needUrl) {
            mUploadListener?.onResult(
                UploadResult.ImageResult(
                    source = params,
                    uri = info.mImageTosKey,
                    width = mediaInfo?.width ?: 0,
                    height = mediaInfo?.height ?: 0,
                    fileName = mediaInfo?.fileName ?: "",
                    size = mediaInfo?.size ?: 0,
                    url = ""
                )
            )
            return
        }
        // Only records an analytics event; the request still goes out. For example, mediaInfo with
        // width 0 sends 0 to getImage, because the config defaults below apply only when mediaInfo
        // itself is null.
        if (mediaInfo == null || mediaInfo.width == 0 || mediaInfo.height == 0) {
            EventBuilder("rd_upload_get_image_url")
                .put("event", "empty_size")
                .send()
        }
        CompatHelper.logInfo(TAG, "getImage start")
        // The base URL is built from the injected domain with an https scheme and a trailing
        // slash, as the Retrofit-style factory expects.
        val domain = "https://" + ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain + "/"
        val client = ApiClientFactory.retrofitBuilder.create(domain, ClientApiClient::class.java)
        client.getImage(
            info.mImageTosKey,
            mediaInfo?.width ?: config.bdImageDefaultWidth,
            mediaInfo?.height ?: config.bdImageDefaultHeight
        )
            .enqueue(object : Callback<BaseResponse<GetImageData>> {
                override fun onFailure(call: Call<BaseResponse<GetImageData>>?, t: Throwable?) {
                    mUploadListener?.onResult(UploadResult.FailResult(params, -1, t.toString()))
                }

                override fun onResponse(
                    call: Call<BaseResponse<GetImageData>>?,
                    response: SsResponse<BaseResponse<GetImageData>>?,
                ) {
                    // Starts as a failure so that a null response, body, data or image still
                    // yields exactly one result.
                    var callBackResult: UploadResult = UploadResult.FailResult(
                        params,
                        -1,
                        "getImage body is empty"
                    )
                    runCatching {
                        response?.body()?.data?.image?.apply {
                            // A URL counts only when the list is non-empty and its first entry is
                            // non-blank; only that first entry is used.
                            callBackResult = if (urlList.isNotEmpty() && urlList[0].isNotEmpty()) {
                                UploadResult.ImageResult(
                                    source = params,
                                    uri = info.mImageTosKey,
                                    width = width ?: mediaInfo?.width ?: 0,
                                    height = height ?: mediaInfo?.height ?: 0,
                                    fileName = mediaInfo?.fileName ?: "",
                                    size = mediaInfo?.size ?: 0,
                                    url = urlList[0]
                                )
                            } else {
                                EventBuilder("rd_upload_get_image_url")
                                    .put("event", "empty_url")
                                    .send()
                                UploadResult.FailResult(
                                    params,
                                    -1,
                                    "url is empty"
                                )
                            }
                        }
                    }.onFailure {
                        Ensure.reportThrowable(it)
                        mUploadListener?.onResult(callBackResult)
                    }.onSuccess {
                        mUploadListener?.onResult(callBackResult)
                    }
                }
            })
    }

    /**
     * Parsed by Gson from the uploader's meta JSON using the SerializedName keys. Every parameter
     * has a default, so Kotlin generates a no-argument constructor and missing keys keep those
     * defaults.
     */
    data class MediaInfo(
        @SerializedName("ImageHeight") val height: Int = 0,
        @SerializedName("ImageWidth") val width: Int = 0,
        @SerializedName("ImageUri") val uri: String = "",
        @SerializedName("ImageSize") val size: Long = 0,
        @SerializedName("ImageMd5") val md5: String = "",
        @SerializedName("ImageFormat") val format: String = "",
        @SerializedName("FileName") val fileName: String = "",
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match the positional reads in createFromParcel: height, width, uri,
         * size, md5, format, fileName.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(height)
            dest.writeInt(width)
            dest.writeString(uri)
            dest.writeLong(size)
            dest.writeString(md5)
            dest.writeString(format)
            dest.writeString(fileName)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<MediaInfo> = MediaInfoCreator()

            class MediaInfoCreator : Parcelable.Creator<MediaInfo> {
                // The non-null assertions hold for parcels written by writeToParcel, since every
                // string field is non-null.
                override fun createFromParcel(source: Parcel): MediaInfo {
                    return MediaInfo(
                        source.readInt(),
                        source.readInt(),
                        source.readString()!!,
                        source.readLong(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<MediaInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds the uploaded image info between notifications; code 6 stores it and code 0 consumes
     * it.
     */
    class UploadListener(
        private val uploader: BDImageXUploader,
        private val wrapper: ImageUploaderWrapper,
        private val config: UploadConfig
    ) : BDImageXUploaderListener {

        private var uploadInfo: BDImageXInfo? = null

        override fun onLog(what: Int, code: Int, info: String?) {
            CompatHelper.logInfo(
                TAG, "onLog() called with: " +
                        "what = $what, code = $code, info = $info"
            )
        }

        override fun onNotify(what: Int, parameter: Long, info: BDImageXInfo?) {
            Logger.d(TAG, "image uploadloader call back in thread " + Thread.currentThread().name)
            when (what) {
                // Upload finished: use the info kept from the single-image callback
                0 -> {
                    // The uploader is closed before the URL request, so the network call does not
                    // depend on it.
                    uploader.close()
                    val uploadedInfo = uploadInfo
                    if (uploadedInfo == null) {
                        wrapper.mUploadListener?.onResult(
                            UploadResult.FailResult(
                                wrapper.params,
                                -1,
                                "BDImageXInfo is null"
                            )
                        )
                        return
                    }
                    var mediaInfo: MediaInfo? = null
                    // A missing or empty meta string leaves mediaInfo null; a parse error is
                    // reported and also leaves it null, and the URL request still proceeds.
                    uploadedInfo.mMetaInfo?.apply {
                        if (isNotEmpty()) {
                            runCatching {
                                mediaInfo = Gson().fromJson(uploadedInfo.mMetaInfo, MediaInfo::class.java)
                            }.onFailure { Ensure.reportThrowable(it) }
                        }
                    }
                    wrapper.requestImageUrl(uploadedInfo, mediaInfo, config)
                }
                // Progress update
                1 -> {
                    wrapper.mUploadListener?.onProgress(parameter)
                }
                // Upload failed
                2 -> {
                    Logger.w(
                        TAG,
                        "single image fail time " + System.currentTimeMillis() + " : error " + info?.mErrorCode
                    )
                    // Before reporting, the image token is cleared through TokenManager and the
                    // uploader is closed; the uploader's error code is passed on, or -1 when info
                    // is null.
                    TokenManager.clearImageToken()
                    uploader.close()
                    wrapper.mUploadListener?.onResult(
                        UploadResult.FailResult(
                            wrapper.params,
                            info?.mErrorCode?.toInt() ?: -1,
                            "upload fail"
                        )
                    )
                }
                // A single image finished; keep its info for the completion callback
                6 -> {
                    uploadInfo = info
                }
            }
        }

        /**
         * errorType and errorCode are ignored; the answer is 1 when NetworkUtils reports a network
         * and 0 otherwise.
         */
        override fun imageXUploadCheckNetState(errorType: Int, errorCode: Int): Int {
            return if (NetworkUtils.isNetworkAvailable()) 1 else 0
        }
    }

    companion object {
        private const val TAG = "ImageUploaderWrapper"
    }
}
