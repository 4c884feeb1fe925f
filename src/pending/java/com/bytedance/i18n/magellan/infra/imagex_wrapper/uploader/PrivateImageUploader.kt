/*
 * Uploads one image as a multipart HTTP post on the IO executor and reports the outcome to an
 * UploadListener. start() queues requestUpload at most once. requestUpload posts the file to the
 * configured URL and parses the JSON body into Response. When the code is 0 and data is present,
 * it emits ImageUploaded with the file id, a local URI or the ticket URL depending on the upload
 * mode, the file name, its dimensions and its size. A non-zero code, missing data or any thrown
 * exception becomes a Failed event instead. stop() only logs, so an upload cannot be cancelled.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader

import logging.Logger2
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.google.gson.annotations.SerializedName
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import executor.ExecutorHolder
import com.bytedance.common.utility.HttpClient
import imageinfo.ImageInfoProvider
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import app.registry.ServiceRegistry as ServiceLocator
import com.bytedance.news.common.settings.SettingsManager
import upload.ImageUploader
import upload.MediaItem
import upload.UploadListener
import upload.UploadParams
import uploadconfig.UploadConfig
import uploadconfig.UploadUrls
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class PrivateImageUploader(private val params: UploadParams.ImageParams,
                           private val callback: UploadListener?) : ImageUploader {
    /**
     * Loaded on first access, which happens inside requestUpload on the IO thread.
     */
    private val uploadConfig: UploadConfig by lazy { loadUploadConfig() }

    private val started = AtomicBoolean(false)
    /**
     * Built from the app's package name plus a fixed suffix on first use.
     */
    private val fileProviderAuthority: String by lazy { buildFileProviderAuthority() }

    private fun buildFileProviderAuthority(): String {
        return "${ServiceLocator.get<IAppContextProvider>().context.packageName}.capture.fileprovider"
    }

    private fun getFileUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                ServiceLocator.get<IAppContextProvider>().context,
                fileProviderAuthority,
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    private fun requestUpload() {
        // Declared outside the try so that the catch blocks can attach the raw body to the
        // exception report.
        var responseString = ""
        try {
            responseString = HttpClient.upload(
                Int.MAX_VALUE,
                uploadConfig.uploadUrl,
                UploadUrls.uploadPath(),
                "file",
                params.filePath,
                emptyList()
            ).body

            // Gson returns null for an empty body. The resulting NullPointerException on
            // response.code ends up in the Throwable branch.
            val response = Gson().fromJson(
                responseString,
                Response::class.java
            )

            if (response.code == 0 && response.data != null) {
                // May be null, in which case width and height are reported as 0.
                val imageInfo = ImageInfoProvider.getImageInfo(params.filePath)
                // post upload succeed
                callback?.onEvent(
                    MediaItem.ImageUploaded(
                    params,
                    response.data.fileId,
                    if (uploadConfig.uploadMode == 0) {
                        getFileUri(PolarisFileWrapper(params.filePath)).toString()
                    } else {
                        response.data.ticketUrl ?: ""
                    },
                    PolarisFileWrapper(params.filePath).name,
                    imageInfo?.width ?: 0,
                    imageInfo?.height ?: 0,
                    PolarisFileWrapper(params.filePath).length()
                )
                )
            } else {
                // post upload failed
                callback?.onEvent(MediaItem.Failed(
                    params,
                    response.code,
                    response.message
                ))
            }
        } catch (e: IOException) {
            callback?.onEvent(MediaItem.Failed(
                params,
                -1,
                "IOException $e"
            ))
            // IO failures are only logged. The two branches below also send the response body to
            // the exception reporter.
            Logger2.error(TAG, "IOException", e)
        } catch (e: JsonSyntaxException) {
            callback?.onEvent(MediaItem.Failed(
                params,
                -1,
                "JsonSyntaxException $e"
            ))
            ExceptionReporter.reportWithMessage(e, responseString)
        } catch (e: Throwable) {
            callback?.onEvent(MediaItem.Failed(
                params,
                -1,
                e.toString()
            ))
            ExceptionReporter.reportWithMessage(e, responseString)
        }
    }

    override fun start() {
        if (!started.compareAndSet(false, true)) {
            Logger2.warn(TAG, "start more than one time")
            return
        }
        ExecutorHolder.ioExecutor.execute {
            requestUpload()
        }
    }

    /**
     * An upload that is already queued still runs and reports its result.
     */
    override fun stop() {
        Logger2.info(TAG, "can't stop pss upload")
    }

    /**
     * Maps the server's JSON reply. A non-zero code or null data is treated as failure, and the
     * code and message are passed to Failed.
     */
    data class Response(
        @SerializedName("code") val code: Int = 0,
        @SerializedName("message") val message: String = "",
        @SerializedName("data") val data: Data? = null
    )

    data class Data(
        @SerializedName("file_id") val fileId: String = "",
        @SerializedName("ticket_url") val ticketUrl: String? = null
    )

    private fun loadUploadConfig(): UploadConfig {
        return SettingsManager.obtain(UploadSettings::class.java).getUploadConfig()
    }

    companion object {
        private const val TAG = "PrivateImageUploader"
    }

}
