/*
 * Uploads the local image of an outgoing message and stores the resulting URL in its imageUrl
 * extra. Messages whose type extra is not "file_image", or whose imageUrl already starts with
 * "http", pass through untouched. Upload errors and unexpected result kinds all throw the same
 * exception.
 */
package app.messages

import chat3.Message2
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import gec.pigeon.GecPigeonHolder
import upload.UploadRequest
import upload.UploadResult

object ImageMessageInterceptor : PigeonMessageSenderComponentApi.MessageInterceptor {
    override suspend fun intercept(message: Message2): Message2 {
        if (message.extras["type"] != "file_image") {
            return message
        }

        // A null imageUrl fails the check below, so it goes on to upload; https URLs also start
        // with "http" and pass through.
        val imageUrl = message.extras["imageUrl"] as String?
        if (imageUrl?.startsWith("http") == true) {
            return message
        }

        // a missing local path is uploaded as an empty path
        val localPath = message.attachments?.firstOrNull()?.let { it.localPath.orEmpty() }
            ?: throw Exception("something went wrong while uploading the images")

        // Only a Url result is accepted. Error and Video both throw the same message as a missing
        // attachment, so callers can't tell the causes apart.
        return when (val result = GecPigeonHolder.gecPigeon.pigeonDepend.uploader.upload(
            UploadRequest.Image(localPath, true),
            from = "im",
            conversationId = message.conversationId
        )) {
            is UploadResult.Error -> throw Exception("something went wrong while uploading the images")
            is UploadResult.Url -> {
                // A null url is stored as an empty string, and the same message instance is
                // returned after being changed.
                message.putExtra("imageUrl", result.url.orEmpty())
                message
            }
            is UploadResult.Video -> {
                throw Exception("something went wrong while uploading the images")
            }
        }
    }
}
