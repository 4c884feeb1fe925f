package mediaupload

/** Where a selected medium is uploaded to. */
sealed class UploadSource {
    /** A private (access-controlled) upload, through one of the private services. */
    sealed class PrivateSource : UploadSource() {
        /** The private upload service; [identifier] is the upload channel's name. */
        enum class PrivateService(val identifier: String) {
            WASS("wass")
        }
    }
}
