package upload

/** Uploads the chat's media before their messages are sent (the sender's image and video interceptors). */
interface Uploader {
    suspend fun upload(request: UploadRequest, from: String, conversationId: String): UploadResult

    /**
     * No media upload service is joined to the IM yet (the app's upload helper, app.mediaupload.MediaUploadHelper,
     * is not in the build): every upload fails, and its message shows as failed.
     */
    object Unjoined : Uploader {
        override suspend fun upload(request: UploadRequest, from: String, conversationId: String): UploadResult =
            UploadResult.Error(-1, "no media upload service")
    }
}
