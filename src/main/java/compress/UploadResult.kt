/*
 * Result of handling an UploadSource: each variant keeps its source, a local path and dimensions,
 * and Video adds a duration.
 */
package compress

sealed class UploadResult(open val param: UploadSource) {
    data class Image(
        override val param: UploadSource,
        val localPath: String,
        val width: Int,
        val height: Int
    ) : UploadResult(param)

    data class Video(
        override val param: UploadSource,
        val localPath: String,
        val width: Int,
        val height: Int,
        val duration: Long
    ) : UploadResult(param)
}
