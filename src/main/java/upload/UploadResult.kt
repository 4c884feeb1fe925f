package upload

/** The outcome of one [UploadRequest]: an image's url, an uploaded video's details, or the failure. */
sealed class UploadResult {
    data class Error(val code: Int, val message: String?) : UploadResult()

    /** An uploaded image: its [url], and its key on the image host ([imageUrl]), size, file name ([fileId]) and bytes. */
    data class Url(
        val url: String?,
        val imageUrl: String = "",
        val width: Int = 0,
        val height: Int = 0,
        val fileId: String = "",
        val imageSize: Long = 0,
    ) : UploadResult()

    data class Video(
        val videoUrl: String,
        val coverUrl: String,
        val width: Int,
        val height: Int,
        val duration: Double,
        val vid: String,
        val expireTime: Long,
        val format: String,
        val size: Long,
        val bitRate: Long,
        val quality: String,
        val codecType: String,
    ) : UploadResult()
}
