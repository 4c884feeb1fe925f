/*
 * Uploads one private image file as a multipart POST and reports the outcome through the listener
 * as an UploadResult. start schedules uploadInBackground on the IO executor at most once, guarded
 * by an atomic flag. The worker posts the file, takes the final URL from the response headers and
 * parses the JSON body into Response. It then builds the returned URL from the config, that final
 * URL and the body. A success becomes a PrivateImageResult with the name, size and dimensions read
 * from the local file; a non-zero status, a parse error or a thrown error becomes a FailResult,
 * and stop cannot cancel the request.
 */
package upload

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.mediaupload.MediaSource2
import app.mediaupload.TaskController
import app.mediaupload.UploadCallbackAdapter
import app.mediaupload.UploadResult
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import upload2.UploadConfig
import csrf.NetworkClient
import executor.SonicExecutors
import app.common2.HttpHeader
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import com.google.gson.annotations.SerializedName
import media.info.MediaInfoUtil
import settings.SettingsManager2

/**
 * Uploads a private image to the legacy WASS endpoint.
 */
class LegacyWassPrivateImageUploader(
    private val params: MediaSource2.PrivateSource,
    private val mUploadListener: UploadCallbackAdapter?
) : TaskController {
    companion object {
        /**
         * FileProvider.getUriForFile only accepts an authority that a provider in the app manifest
         * declares, so this package-name-plus-suffix value has to match that declaration.
         */
        private fun computeFileProviderAuthority(): String =
            ServiceRegistry.first<IAppContextProvider>().context.packageName +
                ".capture.fileprovider"

        private fun loadUploadConfig(): UploadConfig =
            SettingsManager2.obtain(UploadSettings::class.java).uploadConfig
    }

    /**
     * Settings are read once, on first use, which happens on the worker thread, and then reused
     * for the rest of the upload.
     */
    private val uploadConfig: UploadConfig by lazy {
        loadUploadConfig()
    }

    /**
     * Flipped from false to true by the first start call, so any later call finds it already set
     * and does nothing.
     */
    private val started = AtomicBoolean(false)

    private val fileProviderAuthority by lazy {
        computeFileProviderAuthority()
    }

    private fun toContentUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                ServiceRegistry.first<IAppContextProvider>().context,
                fileProviderAuthority,
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }

    private fun uploadInBackground() {
        // Declared outside the try so the catch blocks can attach the raw body to their reports;
        // it stays empty if the request failed before a body arrived.
        var rawResult = ""
        try {
            val response = NetworkClient.postMultipart(
                Int.MAX_VALUE,
                uploadConfig.legacyWassUrl,
                emptyMap(),
                "data",
                params.localPath,
                listOf(
                    HttpHeader("x-net-sdk-domain-dispatch", "1"),
                    HttpHeader("use-disposable", "1")
                )
            )

            // The token holds the response body text that is parsed as JSON below.
            rawResult = response.token
            // Starts as the configured URL and is overwritten by each header named
            // x-tt-net-final-url, so the last such header wins.
            var uri = uploadConfig.legacyWassUrl
            for (h in response.items) {
                if ("x-tt-net-final-url" == h.first) {
                    uri = h.second
                }
            }

            // Gson returns null for an empty body, so the uploadResponse.code read below then
            // throws and lands in the Throwable branch.
            val uploadResponse = Gson().fromJson(
                rawResult,
                Response::class.java
            )
            // Success needs status 0 and a non-blank fileId; a missing status is reported as code
            // -1 in the failure branch.
            if (uploadResponse.code == 0 && uploadResponse.data != null && uploadResponse.data?.fileId?.isBlank() == false) {
                // imageInfo may be null, in which case width and height fall back to 0.
                val imageInfo = MediaInfoUtil.imageInfoFromPath(params.localPath)
                mUploadListener?.onResult(
                    UploadResult.PrivateImageResult(
                        source = params,
                        fileId = uploadResponse.data?.fileId.orEmpty(),
                        // Config type 0 hands out a content URI for the local file instead of a server URL.
                        url = if (uploadConfig.pssUploadReturnRemoteUrl == 0) {
                            (toContentUri(
                                PolarisFileWrapper(params.localPath)
                            )).toString()
                        } else if (uri.isEmpty()) {
                            // With no final URL the ticket value is used unchanged; otherwise it
                            // is appended to the final URL's scheme, "://" and host, dropping that
                            // URL's port, path and query.
                            uploadResponse.data?.ticketUrl.orEmpty()
                        } else {
                            (Uri.parse(uri).scheme + "://" + Uri.parse(uri).host
                                + uploadResponse.data?.ticketUrl.orEmpty())
                        },
                        width = imageInfo?.width ?: 0,
                        height = imageInfo?.height ?: 0,
                        fileName = PolarisFileWrapper(params.localPath).name,
                        size = PolarisFileWrapper(params.localPath).length()
                    )
                )
            } else {
                mUploadListener?.onResult(
                    UploadResult.FailResult(
                        source = params,
                        code = uploadResponse.code ?: -1,
                        message = uploadResponse.message ?: "Unknown"
                    )
                )
            }
        } catch (e: IOException) {
            // I/O failures get code -1 and go only to the debug log, not to Ensure.
            mUploadListener?.onResult(
                UploadResult.FailResult(
                    source = params,
                    code = -1,
                    message = "IOException $e"
                )
            )
            CompatHelper.logDebugThrowable("LegacyWassPrivateImageUploader", "IOException", e)
        } catch (e: JsonSyntaxException) {
            mUploadListener?.onResult(
                UploadResult.FailResult(
                    source = params,
                    code = -1,
                    message = "JsonSyntaxException $e"
                )
            )
            // The raw body is attached so the malformed JSON can be seen in the report.
            Ensure.reportThrowableWithMessage(e, rawResult)
        } catch (e: Throwable) {
            // Any other error, including the null-body case, is also reported with code -1.
            mUploadListener?.onResult(
                UploadResult.FailResult(
                    source = params,
                    code = -1,
                    message = e.toString()
                )
            )
            Ensure.reportThrowableWithMessage(e, rawResult)
        }
    }

    /**
     * Gson fills these fields by their serialized names, and absent keys stay null. Only code,
     * message, data.fileId and data.ticketUrl are read here.
     */
    data class Response(
        @SerializedName("status_code") val code: Int? = null,
        @SerializedName("data") val data: Data? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("etag") val etag: String? = null,
        @SerializedName("oid") val oid: String? = null,
        @SerializedName("uri") val uri: String? = null,
        @SerializedName("extra") val extra: Extra? = null
    ) {
        data class Data(
            @SerializedName("etag") val etag: String? = null,
            @SerializedName("uri") val ticketUrl: String? = null,
            @SerializedName("oid") val fileId: String? = null,
            @SerializedName("succeed") val succeed: Boolean? = null
        )

        data class Extra(
            @SerializedName("now") val now: Long? = null
        )
    }

    override fun start() {
        // Only the first of several concurrent or repeated calls schedules the upload.
        if (!started.compareAndSet(false, true)) {
            CompatHelper.logDebug(
                "LegacyWassPrivateImageUploader",
                "start more than one time"
            )
            return
        }

        // The network and file work runs off the caller's thread, so the listener is called on the
        // executor's thread.
        SonicExecutors.getIOExecutor().execute(this::uploadInBackground)
    }

    override fun stop() {
        // Stopping only logs, so an upload already scheduled still runs and reports its result.
        CompatHelper.logError(
            "LegacyWassPrivateImageUploader",
            "can't stop pss upload"
        )
    }
}
