package app.mediaupload

/** The outcome of one medium's upload ([source]), handed to a media processor once the selection's uploads end. */
abstract class UploadResult {
    abstract val source: MediaSource2

    /** An image on the image host: its key ([uri]), size and, when asked for, its [url]. */
    class ImageResult(
        override val source: MediaSource2,
        val uri: String,
        val width: Int,
        val height: Int,
        val fileName: String,
        val size: Long,
        val url: String?,
    ) : UploadResult()

    /** A private image: the service's [fileId] and the [url] it is read through. */
    class PrivateImageResult(
        override val source: MediaSource2,
        val fileId: String,
        val url: String,
        val fileName: String,
        val width: Int,
        val height: Int,
        val size: Long,
    ) : UploadResult()

    /** A video on the video host: its [vid], play [uri] and cover. */
    class VideoResult(
        override val source: MediaSource2,
        val vid: String,
        val uri: String,
        val width: Int,
        val height: Int,
        val size: Long,
        val duration: Long,
        val coverUri: String,
        val videoBitRate: Long = 0,
        val videoFormat: String = "",
        val videoExpireTime: Long = 0,
        val videoQuality: String = "",
        val codecType: String = "",
    ) : UploadResult()

    /** A file in the object store under [uri]. */
    class ObjectResult(override val source: MediaSource2, val uri: String) : UploadResult()

    class FailResult(override val source: MediaSource2, val code: Int, val message: String?) : UploadResult()

    class CancelResult(override val source: MediaSource2) : UploadResult()
}
