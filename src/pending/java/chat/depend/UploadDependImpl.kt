package chat.depend

import app.chat.ChatTagType
import app.registry.ServiceRegistry
import app.mediaupload.MediaSource2
import app.mediaupload.MediaUploadHelper
import app.mediaupload.UploadResult
import pigeon.service.PigeonInfoService as IPigeonInfoService
import x00.UploadDepend
import y00.UploadRequest
import y00.UploadResponse

class UploadDependImpl : UploadDepend {
    override suspend fun uploadImage(
        params: UploadRequest.ImageRequest,
        channelType: String,
        uploadFrom: String,
        conversationId: String
    ): UploadResponse {
        // The separate chat upload path applies only when the service lists the private-image
        // scene id among its supported scenes.
        val separateUploadVersion =
            ServiceRegistry.first(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            ).supportedSceneIds.contains(ChatTagType.PRIVATE_IMAGE_UPLOAD.code)
        val result = if (separateUploadVersion) {
            MediaUploadHelper.uploadImageOnlyForChat(
                source = MediaSource2.ImageSource(params.localPath ?: "", true),
                conversationID = conversationId,
                uploadFrom = uploadFrom
            )
        } else {
            MediaUploadHelper.uploadImage(
                source = MediaSource2.ImageSource(params.localPath ?: "", true),
                uploadFrom = uploadFrom
            )
        }
        // Any non-image result, from either upload path, maps to Failure carrying the original
        // request.
        return if (result is UploadResult.ImageResult) {
            UploadResponse.ImageSuccess(
                request = params,
                imageUrl = result.uri,
                width = result.width,
                height = result.height,
                fileId = result.fileName,
                imageSize = result.size.toLong(),
                url = result.url
            )
        } else {
            UploadResponse.Failure(params)
        }
    }

    override suspend fun uploadMedia(
        params: UploadRequest.MediaRequest,
        channelType: String,
        uploadFrom: String,
        conversationId: String
    ): UploadResponse {
        // uploadFrom is always "im" here; the caller's uploadFrom, channelType and conversationId
        // are not passed on.
        val result = MediaUploadHelper.uploadMedia(
            listOf(MediaSource2.VideoSource(params.localPath ?: "")),
            uploadFrom = "im"
        )
        // Only one video is submitted, so only the first result counts; an empty list yields
        // Failure.
        val videoResult = result.firstOrNull()
        return if (videoResult is UploadResult.VideoResult) {
            UploadResponse.VideoSuccess(
                request = params,
                vid = videoResult.vid,
                url = videoResult.uri,
                height = videoResult.height,
                width = videoResult.width,
                videoSize = videoResult.size.toLong(),
                duration = videoResult.duration,
                coverUri = videoResult.coverUri,
                videoExpireTime = videoResult.videoExpireTime,
                videoFormat = videoResult.videoFormat,
                videoBitRate = videoResult.videoBitRate,
                videoQuality = videoResult.videoQuality,
                codecType = videoResult.codecType
            )
        } else {
            UploadResponse.Failure(params)
        }
    }
}
