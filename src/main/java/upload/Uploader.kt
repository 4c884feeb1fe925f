package upload

/** Uploads the chat's media before their messages are sent (the sender's image and video interceptors). */
interface Uploader {
    suspend fun upload(request: UploadRequest, from: String, conversationId: String): UploadResult

    /**
     * A depend that hands the IM no uploader (the app's is chat.depend.UploadDependImpl): every upload fails, and
     * its message shows as failed.
     */
    object Unjoined : Uploader {
        override suspend fun upload(request: UploadRequest, from: String, conversationId: String): UploadResult =
            UploadResult.Error(-1, "no media upload service")
    }
}
