/*
 * Uploads one private image file to the pss URL from the upload settings and reports the outcome
 * to an optional UploadCallbackAdapter. start, effective only on its first call, posts a multipart
 * upload on the IO executor and parses the JSON reply with Gson into Response. On code 0 with
 * data, it builds a PrivateImageResult from the returned file id, either a local content URI or
 * the returned ticket URL, and the file's name, size and dimensions. Every error inside the task
 * ends in a FailResult, and stop cannot interrupt an upload.
 */
package upload

import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.common.utility.HttpClient
import app.diagnostics.Ensure
import executor.SonicExecutors
import com.google.gson.annotations.SerializedName
import app.registry.ServiceRegistry
import app.compat.CompatHelper.logDebug
import app.compat.CompatHelper.logErrorThrowable as logError
import app.compat.CompatHelper.logInfo
import media.info.MediaInfoUtil
import app.mediaupload.MediaSource2
import app.mediaupload.TaskController
import app.mediaupload.UploadCallbackAdapter
import app.mediaupload.UploadResult
import settings.SettingsManager2
import upload2.UploadConfig
import com.bytedance.i18n.magellan.infra.imagex_wrapper.settings.UploadSettings
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 私有数据上传封装，走业务后台的接口上传
 */

class PrivateImageUploader(private val params : MediaSource2.PrivateSource, private val listener : UploadCallbackAdapter?) : TaskController {
    /**
     * Payload of a successful reply: the server's file id and an optional ticket URL.
     */
    data class Data(
            @field:SerializedName("file_id") val fileId: String = "",
            @field:SerializedName("ticket_url") val ticketUrl: String? = null
    )
    /**
     * Top-level reply; start treats code 0 together with non-null data as the only success case.
     */
    data class Response(
            @field:SerializedName("code") val code: Int = 0,
            @field:SerializedName("message") val message: String = "",
            @field:SerializedName("data") val data: Data? = null
    )

    /**
     * Resolved on first access, which happens inside the executor task, so the settings are read
     * off the calling thread.
     */
    private val config by lazy { loadUploadConfig() }
    private val started = AtomicBoolean(false)
    /**
     * The authority is the app package name plus .capture.fileprovider. getUriForFile throws if
     * the file is not under a path configured for it, and start's Throwable catch turns that into
     * a FailResult.
     */
    private val authority by lazy { buildAuthority() }

    companion object {
        private const val TAG = "PrivateImageUploader"

        private fun loadUploadConfig(): UploadConfig {
            return SettingsManager2.get(UploadSettings::class.java).uploadConfig
        }

        private fun buildAuthority() = ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")!!.context.packageName + ".capture.fileprovider"
    }

    private fun toUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider")!!.context, authority, file)
        } else {
            Uri.fromFile(file)
        }
    }

    override fun start() {
        if(!started.compareAndSet(false, true)) {
            logDebug(TAG, "start more than one time")
            return
        }
        // Declared outside the try so the catch blocks can attach the raw reply to diagnostics; it
        // stays empty if the upload throws before returning.
        var body = ""
        SonicExecutors.ioExecutor().execute {
            try {
                body = HttpClient.upload(Int.MAX_VALUE, config.pssUrl, "",
                        "file", params.localPath, emptyList()).body
                val response = Gson().fromJson(body, Response::class.java)
                if(response.code == 0 && response.data != null) {
                    val imgInfo = MediaInfoUtil.imageInfoFromPath(params.localPath)
                    // With pssUploadReturnRemoteUrl at 0 the result carries the local file's URI;
                    // otherwise it carries the server's ticket URL, or an empty string when that
                    // is absent. Width and height fall back to 0 when no image info can be read.
                    listener?.onResult(UploadResult.PrivateImageResult(params, response.data.fileId,
                            if(config.pssUploadReturnRemoteUrl == 0) { toUri(PolarisFileWrapper(params.localPath)).toString() } else { response.data.ticketUrl ?: "" },
                            PolarisFileWrapper(params.localPath).name,
                            imgInfo?.width ?: 0,
                            imgInfo?.height ?: 0,
                            PolarisFileWrapper(params.localPath).length()))
                } else {
                    // A nonzero code, or code 0 without data, forwards the server's own code and
                    // message.
                    listener?.onResult(UploadResult.FailResult(params, response.code, response.message))
                }
            } catch (e: IOException) {
                listener?.onResult(UploadResult.FailResult(params, -1, "IOException $e"))
                logError(TAG, "IOException", e)
            } catch (e: JsonSyntaxException) {
                listener?.onResult(UploadResult.FailResult(params, -1, "JsonSyntaxException $e"))
                Ensure.reportThrowableWithMessage(e, body)
            } catch (e: Throwable) {
                listener?.onResult(UploadResult.FailResult(params, -1, e.toString()))
                Ensure.reportThrowableWithMessage(e, body)
            }
        }
    }

    /**
     * The request already runs on the executor, so this only logs, and the upload still reports
     * its result.
     */
    override fun stop() {
        logInfo(TAG, "can't stop pss upload")
    }
}
