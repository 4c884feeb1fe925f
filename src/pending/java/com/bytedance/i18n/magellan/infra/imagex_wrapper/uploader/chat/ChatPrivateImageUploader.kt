/*
 * Uploads one local image file as a multipart part to a chat image endpoint and reports the
 * outcome through the optional callback. start() checks that the file exists, builds the form part
 * and launches the request on an IO coroutine. The base URL is built from the domain provider,
 * which is looked up in the service registry at upload time. Only the first item of the response
 * is used. Success or failure is delivered as a MediaItem that carries the original params, and
 * both failures and thrown exceptions go through deliverError.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.uploader.chat

import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import dispatchers.AppDispatchers
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import network.awaitResponse
import network2.ApiClientFactory
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.registry.ServiceRegistry as ServiceLocator
import uploadapi.ImageUploader
import uploadapi.MediaItem
import uploadapi.UploadCallback
import uploadapi.UploadParams
import uploadmodel.SendMsgException
import uploadmodel.UploadResponse
import java.io.File

class ChatPrivateImageUploader(private val params: UploadParams.Params, private val conversationId: String, private val callback: UploadCallback?) :
    ImageUploader {

    companion object

    override fun start() {
        val imFile = PolarisFileWrapper(params.filePath())
        // A missing file has already delivered a -1 failure inside checkFileExists, so returning
        // here only skips the upload.
        if (!checkFileExists(imFile)) return
        val filePart = createFilePart(imFile)
        uploadImage(imFile, filePart)
    }

    override fun stop() {
    }

    private fun createFilePart(file: File): MultipartBody.Part {
        // The body sends the file with a wildcard image media type, and "files[]" is used as both
        // the form field name and the file name.
        val fileBody = RequestBody.create(MediaType.d("image/*"), file)
        return MultipartBody.Part.createFormData("files[]", "files[]", fileBody)
    }

    private fun checkFileExists(file: File): Boolean {
        if (!file.exists()) {
            // This failure is delivered on the caller's thread, while every later result is
            // delivered from the IO coroutine.
            deliverError(-1, "file not exists")
            return false
        }
        return true
    }

    private fun uploadImage(file: File, filePart: MultipartBody.Part) {
        CoroutineScope(AppDispatchers.io()).launch {
            try {
                val getDomain = ServiceLocator.getService(
                    DomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).domain()
                val baseUrl = "https://$getDomain" + "/"
                val api = ApiClientFactory.create(baseUrl, IMMultimediaApi::class.java)
                // awaitResponse suspends this coroutine until the call finishes, and the single
                // file part is sent as a one-element list scoped to conversationId.
                val response = awaitResponse(
                    api.uploadImageForSeller(3, 7743, 5341, conversationId, listOf(filePart))
                )
                processUploadResult(response, file)
            } catch (e: Exception) {
                // Any exception from the service lookup, the network call or result handling is
                // reported, then turned into a -1 failure that uses the exception message when
                // there is one.
                ExceptionReporter.report(e)
                deliverError(-1, e.message ?: "upload failed")
            }
        }
    }

    private fun processUploadResult(response: UploadResponse, file: File) {
        val data = response.data()
        // A non-zero code, missing data or an empty item list all fail with the server's own code
        // and message. For example, code 0 with no items is still a failure, reported with code 0.
        if (response.code() != 0 || data == null || data.items().isEmpty()) {
            return deliverError(response.code(), response.message())
        }
        // 仅取第一个
        val result = data.items()[0]
        // Only the medium thumbnail URL is required here, and -2 keeps this case apart from server
        // codes.
        if (result.mediumThumbnailUrl().isNullOrEmpty()) {
            return deliverError(-2, "url is empty")
        }
        deliverSuccess(result, file)
    }

    private fun deliverError(code: Int, message: String?) {
        // With a null callback, both failures and successes are dropped.
        callback?.onResult(MediaItem.Failure(params, code, message))
    }

    private fun deliverSuccess(result: SendMsgException, file: File) {
        // A missing url becomes "" and a missing width or height becomes 0. File name and size
        // come from the local file, not the response.
        callback?.onResult(
            MediaItem.Success(
                params = params,
                url = result.url() ?: "",
                width = result.width() ?: 0,
                height = result.height() ?: 0,
                fileName = file.name,
                fileSize = file.length(),
                ttMediumUrlThumbnail = result.mediumThumbnailUrl()
            )
        )
    }
}
