/*
 * Uploads one local image file on a background thread as a multipart POST to a URL from the upload
 * settings, parses the JSON reply and reports a MediaItem result to the optional listener. start()
 * uses an atomic flag so only its first call schedules doUpload, and later calls only log.
 * doUpload reads the instance's params, lazily loaded config and callback. On success it builds a
 * Success with the returned file id and either a content URI for the local file or a ticket URL on
 * the final request host. Otherwise it builds a Failure with the server code or the caught
 * exception.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import executor.AppExecutors
import retrofit2.http.Header
import image.ImageUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import logging.Logger2 as Logger
import monitor.ExceptionMonitor
import network.UploadHelper
import com.google.gson.annotations.SerializedName
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.news.common.settings.SettingsManager
import upload.ImageUploader
import upload.MediaItem
import upload.UploadListener
import upload.UploadParams
import uploadconfig.UploadConfig

/**
 * Wass私有云的上传器
 * 实例生命周期跟上传关联，不能复用
 * @param params 输入参数
 * @param callback 上传结果回调
 */
internal class WassPrivateImageUploader(private val params: UploadParams.Input, private val callback: UploadListener?) : ImageUploader {
    companion object {
        /**
         * Builds the FileProvider authority from the app package name, e.g. package "a.b" gives
         * "a.b.capture.fileprovider"; toUri passes it to FileProvider, which needs a provider
         * declared under that authority.
         */
        private fun buildAuthority(): String {
            val context = ServiceLocator.getService(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext()

            return "${context.packageName}.capture.fileprovider"
        }

        /**
         * Reads UploadConfig from the settings framework on each call; the instance caches the
         * result through the lazy uploadConfig, so one upload uses a single config for the URL and
         * the mode.
         */
        private fun loadUploadConfig(): UploadConfig {
            return SettingsManager.obtain(
                UploadSettings::class.java
            ).uploadConfig
        }

        /**
         * Runs on the background executor and hands every outcome to the callback instead of
         * throwing; responseBody is filled as soon as a response arrives, so the catch blocks can
         * attach the raw body to exception reports.
         */
        private fun doUpload(
            uploader: WassPrivateImageUploader,
            responseBody: Ref.ObjectRef<String>
        ) {
            try {
                // Sends the file under the form field "data" to the configured URL, with no extra
                // form fields and two request headers.
                val response = UploadHelper.uploadFile(
                    Int.MAX_VALUE,
                    uploader.uploadConfig.url(),
                    emptyMap(),
                    "data",
                    uploader.params.filePath(),
                    listOf(
                        Header("x-net-sdk-domain-dispatch", "1"),
                        Header("use-disposable", "1")
                    )
                )

                responseBody.element = response.body

                // 最后一个匹配的 final-url 头为准
                var finalUrl = uploader.uploadConfig.url()
                response.headers.forEach {
                    if ("x-tt-net-final-url" == it.name) {
                        finalUrl = it.value
                    }
                }

                val parsed = Gson().fromJson(responseBody.element, Response::class.java)
                // Success needs status code 0 and a non-blank file id; a reply without status_code
                // has a null code, so it fails and is reported with code -1.
                if (parsed.code == 0 && !parsed.data?.fileId.isNullOrBlank()) {
                    val imageInfo = ImageUtils.safeGetImageInfo(uploader.params.filePath())

                    uploader.callback?.onResult(MediaItem.Success(
                        uploader.params,
                        parsed.data?.fileId ?: "",
                        if (uploader.uploadConfig.mode() == 0) {
                            uploader.toUri(PolarisFileWrapper(uploader.params.filePath())).toString()
                        } else {
                            if (finalUrl.isEmpty()) {
                                parsed.data?.ticketUrl ?: ""
                            } else {
                                val backUpUri = Uri.parse(finalUrl)
                                "${backUpUri.scheme}://${backUpUri.host}" + (parsed.data?.ticketUrl ?: "")
                            }
                        },
                        PolarisFileWrapper(uploader.params.filePath()).name,
                        imageInfo?.width ?: 0,
                        imageInfo?.height ?: 0,
                        PolarisFileWrapper(uploader.params.filePath()).length()
                    ))
                } else {
                    uploader.callback?.onResult(
                        MediaItem.Failure(
                            uploader.params,
                            parsed.code ?: -1,
                            parsed.message ?: "Unknown"
                        )
                    )
                }
            } catch (io: IOException) {
                // Network or file read errors are reported with code -1 and only logged, not sent
                // to ExceptionMonitor.
                uploader.callback?.onResult(
                    MediaItem.Failure(
                        uploader.params,
                        -1,
                        "IOException $io"
                    )
                )
                Logger.e("WassPrivateImageUploader", "IOException", io)
            } catch (json: JsonSyntaxException) {
                // A body that Gson cannot parse as Response gives code -1, and the report carries
                // the raw body kept in responseBody.
                uploader.callback?.onResult(
                    MediaItem.Failure(
                        uploader.params,
                        -1,
                        "JsonSyntaxException $json"
                    )
                )
                ExceptionMonitor.report(json, responseBody.element)
            } catch (e: Throwable) {
                // Any other error gives code -1 with the exception's toString as the message.
                uploader.callback?.onResult(
                    MediaItem.Failure(
                        uploader.params,
                        -1,
                        e.toString()
                    )
                )
                ExceptionMonitor.report(e, responseBody.element)
            }
        }
    }

    /**
     * Set once by start(), which makes each instance single-use.
     */
    private val started = AtomicBoolean(false)
    private val authority by lazy { buildAuthority() }
    private val uploadConfig by lazy { loadUploadConfig() }

    /**
     * On Android 7.0 and above returns a content URI through FileProvider, since file URIs exposed
     * to other apps are rejected there; below that it returns a plain file URI.
     */
    private fun toUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                ServiceLocator.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext(),
                authority,
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    override fun start() {
        // compareAndSet lets only the first caller, even across threads, schedule the upload.
        val state = this.started.compareAndSet(false, true)

        if (!state) {
            Logger.d("WassPrivateImageUploader", "start more than one time")
            return
        }

        // Starts as an empty string, so the exception reports get a non-null body even when the
        // request fails before any response.
        val responseBody = Ref.ObjectRef<String>().apply { element = "" }

        AppExecutors.backgroundExecutor()
            .execute {
                doUpload(this, responseBody)
            }
    }

    /**
     * Only logs; an upload already scheduled keeps running and still calls the callback.
     */
    override fun stop() {
        Logger.w("WassPrivateImageUploader", "can't stop pss upload")
    }

    /**
     * Gson model in which every field is nullable with a default because any of them may be
     * absent; this class reads only code, data and message.
     */
    data class Response(
        @SerializedName("status_code") val code: Int? = null,
        @SerializedName("data") val data: Data? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("etag") val etag: String? = null,
        @SerializedName("oid") val oid: String? = null,
        @SerializedName("uri") val uri: String? = null,
        @SerializedName("extra") val extra: Extra? = null,
    ) {
        /**
         * The JSON "uri" is read as ticketUrl and "oid" as fileId.
         */
        data class Data(
            @SerializedName("etag") val etag: String? = null,
            @SerializedName("uri") val ticketUrl: String? = null,
            @SerializedName("oid") val fileId: String? = null,
            @SerializedName("succeed") val succeed: Boolean? = null,
        )

        data class Extra(
            @SerializedName("now") val now: Long? = null,
        )
    }
}
