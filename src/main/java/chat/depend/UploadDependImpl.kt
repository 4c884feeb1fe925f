/*
 * Routes an upload request to the app's media upload helper by its kind and converts the helper's
 * result into the uploader's response type. Images take one of two helper calls, chosen on each
 * call by whether the registered pigeon info service lists the private image upload scene. Videos
 * always go through the media upload call with a one-item list. A matching helper result is copied
 * field by field into a Url or Video response, and any other result becomes Error(-1, null).
 */
package chat.depend

import app.chat.ChatTagType
import app.registry.ServiceRegistry
import app.mediaupload.MediaSource2
import app.mediaupload.MediaUploadHelper
import app.mediaupload.UploadResult
import pigeon.service.PigeonInfoService as IPigeonInfoService
import upload.Uploader
import upload.UploadRequest
import upload.UploadResult as UploadResponse

/** The IM's uploader (PigeonDepend.uploader): a chat image through uploadImage, a video through uploadMedia. */
class UploadDependImpl : Uploader {
    /**
     * Both request kinds pass "app" as the channel type and forward the caller's origin and
     * conversation id unchanged.
     */
    override suspend fun upload(request: UploadRequest, from: String, conversationId: String): UploadResponse = when (request) {
        is UploadRequest.Image -> uploadImage(request, "app", from, conversationId)
        is UploadRequest.Video -> uploadMedia(request, "app", from, conversationId)
    }

    suspend fun uploadImage(
        params: UploadRequest.Image,
        channelType: String,
        uploadFrom: String,
        conversationId: String
    ): UploadResponse {
        // The service is looked up and its scene ids checked on every image upload rather than
        // cached, so the choice of path follows the service's current list.
        val separateUploadVersion =
            ServiceRegistry.first(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            ).supportedSceneIds.contains(ChatTagType.PRIVATE_IMAGE_UPLOAD.code)
        // Only the chat-specific path receives the conversation id; the general image path uploads
        // without it.
        val result = if (separateUploadVersion) {
            MediaUploadHelper.uploadImageOnlyForChat(
                params = MediaSource2.ImageSource(params.localPath ?: "", true),
                cid = conversationId,
                uploadFrom = uploadFrom
            )
        } else {
            MediaUploadHelper.uploadImage(
                params = MediaSource2.ImageSource(params.localPath ?: "", true),
                uploadFrom = uploadFrom
            )
        }
        // Any non-image result, from either upload path, maps to an Error.
        return if (result is UploadResult.ImageResult) {
            UploadResponse.Url(
                imageUrl = result.uri,
                width = result.width,
                height = result.height,
                fileId = result.fileName,
                imageSize = result.size.toLong(),
                url = result.url
            )
        } else {
            UploadResponse.Error(-1, null)
        }
    }

    suspend fun uploadMedia(
        params: UploadRequest.Video,
        channelType: String,
        uploadFrom: String,
        conversationId: String
    ): UploadResponse {
        val result = MediaUploadHelper.uploadMedia(
            listOf(MediaSource2.VideoSource(params.localPath ?: "")),
            uploadFrom = "im"
        )
        // Only one video is submitted, so only the first result counts; an empty list yields
        // an Error.
        val videoResult = result.firstOrNull()
        return if (videoResult is UploadResult.VideoResult) {
            // Each video metadata field is copied across, with size widened to Long and duration
            // converted to Double.
            UploadResponse.Video(
                vid = videoResult.vid,
                videoUrl = videoResult.uri,
                height = videoResult.height,
                width = videoResult.width,
                size = videoResult.size.toLong(),
                duration = videoResult.duration.toDouble(),
                coverUrl = videoResult.coverUri,
                expireTime = videoResult.videoExpireTime,
                format = videoResult.videoFormat,
                bitRate = videoResult.videoBitRate,
                quality = videoResult.videoQuality,
                codecType = videoResult.codecType
            )
        } else {
            UploadResponse.Error(-1, null)
        }
    }
}
