/*
 * Uploads one local image file as a multipart form to a multimedia upload endpoint for the given
 * conversation, and reports the outcome to an optional callback. start checks the file and builds
 * the form part on the caller's thread. It then launches a coroutine that resolves the domain,
 * creates the API, awaits the call and passes the response to handleResponse. Each path ends in an
 * onResult call carrying either an ImageResult or a FailResult, and both refer back to
 * uploadParams.
 */
package chat.image

import network2.ApiClientFactory
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.mediaupload.MediaSource2 as MediaSource
import app.mediaupload.TaskController
import app.mediaupload.UploadCallback
import app.mediaupload.UploadResult
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader.chat.IMMultimediaApi
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import executor.ExecutorDispatchers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.NetworkUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Uploads a local chat image as a multipart form to the seller IM multimedia API.
 */
class ChatPrivateImageUploader(
    private val uploadParams: MediaSource.ImageSource,
    private val conversationId: String,
    private val listener: UploadCallback?
) : TaskController {

    override fun start() {
        val file = PolarisFileWrapper(uploadParams.localPath)

        // A missing file is reported at once on the caller's thread with code -1, and no coroutine
        // is launched.
        if (!checkFileExists(file)) return
        val formPart = buildFormPart(file)
        uploadImage(file, formPart)
    }

    private fun checkFileExists(file: File): Boolean {
        if (!file.exists()) {
            notifyError(-1, "file not exists")
            return false
        }
        return true
    }

    private fun buildFormPart(file: File): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            "files[]",
            "files[]",
            RequestBody.create("image/*".toMediaTypeOrNull(), file)
        )
    }

    private fun uploadImage(file: File, formPart: MultipartBody.Part) {
        // The domain lookup, the request and every callback after this point run in this
        // coroutine, not on the thread that called start.
        CoroutineScope(ExecutorDispatchers.IOScope).launch {
            try {
                val domain = ServiceRegistry.first(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
                val baseUrl ="https://$domain/"
                val api = ApiClientFactory.retrofitBuilder
                    .create(baseUrl, IMMultimediaApi::class.java)

                val call = api.uploadImageForSeller(
                    uploadSource = 3,
                    aid = 7743,
                    imcloudAppId = 5341,
                    conversationId = conversationId,
                    files = listOf(formPart)
                )

                val response = NetworkUtils.await(call)
                handleResponse(response, file)
            } catch (e: Exception) {
                Ensure.reportThrowable(e)
                notifyError(-1, e.message ?: "upload failed")
            }
        }
    }

    private fun handleResponse(
        response: UploadImageResponse,
        file: File
    ) {
        val data = response.data
        // A nonzero code, missing data or an empty image_details list forwards the server's own
        // code and message, so code 0 with no details gives FailResult(0, message).
        if (response.code != 0 || data == null || data.imageDetails.isEmpty()) {
            notifyError(response.code, response.message)
            return
        }

        // Only the first image detail is used, and any others are ignored.
        val detail = data.imageDetails[0]
        // A missing URL gets code -2, which keeps it apart from the -1 used for local and
        // transport failures.
        if (detail.url.isNullOrEmpty()) {
            notifyError(-2, "url is empty")
            return
        }

        notifySuccess(detail, file)
    }

    private fun notifySuccess(detail: ImageDetail, file: File) {
        // A missing key becomes an empty string and missing dimensions become 0, while fileName
        // and size come from the local file rather than the server.
        listener?.onResult(
            UploadResult.ImageResult(
                source = uploadParams,
                uri = detail.key.orEmpty(),
                width = detail.width ?: 0,
                height = detail.height ?: 0,
                fileName = file.name,
                size = file.length(),
                url = detail.url,
            )
        )
    }

    private fun notifyError(code: Int, message: String) {
        listener?.onResult(
            UploadResult.FailResult(source = uploadParams, code = code, message = message)
        )
    }

    override fun stop() {

    }

    companion object
}
