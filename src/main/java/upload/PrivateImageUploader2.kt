/*
 * Uploads one local image as a multipart POST on a background executor and reports the outcome to
 * the listener as an UploadResult. start guards against repeat calls with an atomic flag, creates
 * a shared holder for the raw response body and passes the uploader and the holder to doUpload.
 * doUpload parses the body with Gson into Response. On success it builds a PrivateImageResult
 * whose url is either a local Uri of the file or a remote address built from the final request URL
 * and the returned uri field. Any exception inside the upload ends in a FailResult with code -1.
 */
package upload

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.compat.CompatHelper
import csrf.NetworkClient
import app.diagnostics.Ensure
import executor.SonicExecutors
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import com.google.gson.annotations.SerializedName
import kotlin.jvm.internal.Ref
import app.registry.ServiceRegistry
import media.info.MediaInfoUtil
import app.mediaupload.MediaSource2
import app.mediaupload.TaskController
import app.mediaupload.UploadCallbackAdapter
import app.mediaupload.UploadResult
import app.common2.HttpHeader
import com.bytedance.news.common.settings.SettingsManager

class PrivateImageUploader2(
    private val params: MediaSource2.PrivateSource,
    private val mUploadListener: UploadCallbackAdapter?
) : TaskController {
    companion object {
        private const val TAG = "WassPrivateImageUploader"

        /**
         * This function lives in the companion, so it reaches every uploader field through the
         * uploader argument; it runs on the IO executor thread.
         */
        private fun doUpload(uploader: PrivateImageUploader2, responseStr: Ref.ObjectRef<String>) {
            try {
                // The file at params.localPath is sent under the form field "data", with no other
                // form fields.
                val httpResponse = NetworkClient.postMultipart(
                    Int.MAX_VALUE,
                    uploader.uploadConfig.wassUrl,
                    emptyMap(),
                    "data",
                    uploader.params.localPath,
                    listOf(
                        HttpHeader("x-net-sdk-domain-dispatch", "1"),
                        HttpHeader("use-disposable", "1")
                    )
                )
                // The body goes into the shared holder before parsing so the catch blocks can
                // attach it to error reports; if the POST itself throws, the holder still holds
                // the empty string set in start.
                responseStr.element = httpResponse.token

                // The configured URL is the default; each matching header overwrites it, so if
                // several arrive the last one wins.
                var finalUrl = uploader.uploadConfig.wassUrl
                for (headerItem in httpResponse.items) {
                    if (headerItem.first == "x-tt-net-final-url") {
                        finalUrl = headerItem.second
                    }
                }

                // Gson leaves absent JSON fields null, which is why every Response field is
                // nullable and read with fallbacks below.
                val uploadResponse = Gson().fromJson(responseStr.element, Response::class.java)

                // Success needs status_code 0 and a non-blank data.oid; a missing status_code is
                // null, fails this test and goes to the failure branch.
                if (uploadResponse.code == 0 && !uploadResponse.data?.fileId.isNullOrBlank()) {
                    // If no image info is found, width and height are reported as 0.
                    val imageInfo = MediaInfoUtil.imageInfoFromPath(uploader.params.localPath)
                    uploader.mUploadListener?.onResult(
                        UploadResult.PrivateImageResult(
                            uploader.params,
                            fileId = uploadResponse.data?.fileId ?: "",
                            url = if (uploader.uploadConfig.pssUploadReturnRemoteUrl == 0) {
                                //  Uri.fromFile 会抛出 android.os.FileUriExposedException
                                uploader.fileToUri(PolarisFileWrapper(uploader.params.localPath)).toString()
                            } else {
                                if (finalUrl.isEmpty()) {
                                    uploadResponse.data?.ticketUrl ?: ""
                                } else {
                                    val finalUrlScheme = Uri.parse(finalUrl).scheme
                                    val hostPort = Uri.parse(finalUrl).host
                                    finalUrlScheme + "://" + hostPort + (uploadResponse.data?.ticketUrl ?: "")
                                }
                            },
                            width = imageInfo?.width ?: 0,
                            height = imageInfo?.height ?: 0,
                            fileName = PolarisFileWrapper(uploader.params.localPath).name,
                            size = PolarisFileWrapper(uploader.params.localPath).length()
                        )
                    )
                } else {
                    // A non-zero or absent status, or a blank oid, lands here; a null code becomes
                    // -1 and a null message becomes Unknown.
                    uploader.mUploadListener?.onResult(
                        UploadResult.FailResult(
                            uploader.params,
                            code = uploadResponse.code ?: -1,
                            message = uploadResponse.message ?: "Unknown"
                        )
                    )
                }
            } catch (ioException: IOException) {
                // Network and file read failures are only logged at debug level, while the two
                // catches below also report the throwable with the raw body.
                uploader.mUploadListener?.onResult(
                    UploadResult.FailResult(
                        uploader.params,
                        code = -1,
                        message = "IOException $ioException"
                    )
                )
                CompatHelper.logDebugThrowable(TAG, "IOException", ioException)
            } catch (jsonError: JsonSyntaxException) {
                uploader.mUploadListener?.onResult(
                    UploadResult.FailResult(
                        uploader.params,
                        code = -1,
                        message = "JsonSyntaxException $jsonError"
                    )
                )
                // When parsing fails, responseStr.element holds the body text, so the malformed
                // JSON travels with the report.
                Ensure.reportThrowableWithMessage(
                    jsonError,
                    responseStr.element
                )
            } catch (otherExcept: Throwable) {
                // Any other throwable ends here; its toString becomes the message, and it is
                // reported with the raw body as in the JSON case.
                uploader.mUploadListener?.onResult(
                    UploadResult.FailResult(
                        uploader.params,
                        code = -1,
                        message = otherExcept.toString()
                    )
                )
                Ensure.reportThrowableWithMessage(
                    otherExcept,
                    responseStr.element
                )
            }
        }
    }

    /**
     * Read lazily from settings on first use, which happens on the IO thread inside doUpload; both
     * wassUrl and pssUploadReturnRemoteUrl come from here.
     */
    private val uploadConfig by lazy {
        SettingsManager.obtain(UploadSettings::class.java).uploadConfig
    }

    /**
     * start sets this once and nothing resets it, so an instance can upload only once.
     */
    private val started = AtomicBoolean(false)

    /**
     * The authority is the package name plus .capture.fileprovider; getUriForFile only succeeds if
     * a FileProvider is declared under that exact authority.
     */
    private val fileProviderAuthority by lazy {
        val appContextProvider = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        appContextProvider.context.packageName + ".capture.fileprovider"
    }
    
    override fun start() {
        if (!started.compareAndSet(false, true)) {
            CompatHelper.logDebug(TAG, "start more than one time")
            return
        }
        // The holder starts empty, so a failure that comes before any body arrives is reported
        // with an empty string.
        val responseStr = Ref.ObjectRef<String>()
        responseStr.element = ""
        SonicExecutors.ioExecutor.execute {
            doUpload(this, responseStr)
        }
    }

    /**
     * Nothing is cancelled, so the listener can still receive a result after stop.
     */
    override fun stop() {
        // 目前无法停止pss上传
        CompatHelper.logError(TAG, "can't stop pss upload")
    }

    /**
     * On N and above the Uri comes from FileProvider using fileProviderAuthority; below N a plain
     * file Uri is returned.
     */
    private fun fileToUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val appContextProvider = ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
            FileProvider.getUriForFile(appContextProvider.context, fileProviderAuthority, file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Mirrors the JSON body; doUpload reads only status_code, message, data.oid and data.uri, and
     * the other fields are parsed but not used in this class.
     */
    data class Response(
        @SerializedName("status_code")
        val code: Int? = null,
        @SerializedName("data")
        val data: Data? = null,
        @SerializedName("message")
        val message: String? = null,
        @SerializedName("etag")
        val etag: String? = null,
        @SerializedName("oid")
        val oid: String? = null,
        @SerializedName("uri")
        val uri: String? = null,
        @SerializedName("extra")
        val extra: Extra? = null
    ) {
        /**
         * The JSON key uri maps to ticketUrl and oid maps to fileId, so the property names differ
         * from the keys.
         */
        data class Data(
            @SerializedName("etag")
            val etag: String? = null,
            @SerializedName("uri")
            val ticketUrl: String? = null,
            @SerializedName("oid")
            val fileId: String? = null, // 文件上传后的id
            @SerializedName("succeed")
            val succeed: Boolean? = null
        )

        /**
         * Holds only the now value, which nothing in this class reads.
         */
        data class Extra(
            @SerializedName("now")
            val now: Long? = null
        )
    }
}
