package app.mediaupload

/** A local file to upload, by the service it goes to: the image host, the video host, the object store or a private image service. */
sealed class MediaSource2(val localPath: String) {
    /** An image for the image host; [needUrl] asks the image's url back besides its key. */
    class ImageSource(localPath: String, val needUrl: Boolean = false) : MediaSource2(localPath)

    class VideoSource(localPath: String) : MediaSource2(localPath)

    /** Any file, kept in the object store by its key. */
    class ObjectSource(localPath: String) : MediaSource2(localPath)

    /** A private (access-controlled) image, uploaded through one of the private services. */
    class PrivateSource(localPath: String, val service: PrivateService) : MediaSource2(localPath) {
        /** The private upload service; [identifier] is the upload channel's name that callers pass. */
        enum class PrivateService(val identifier: String) {
            PSS("pss"),
            WASS("wass"),
            LEGACY_WASS("legacy_wass");

            /** The upload type that the upload event reports. */
            fun uploadType(): String = identifier
        }
    }
}
