package upload

/** One chat medium to upload: an image (its url asked back when [needUrl]) or a video, by its local path. */
sealed class UploadRequest {
    data class Image(val localPath: String, val needUrl: Boolean) : UploadRequest()

    data class Video(val localPath: String) : UploadRequest()
}
