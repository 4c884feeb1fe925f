/*
 * Carries the result of a media pick as an optional list of files.
 */
package app.payload

class MediaPickResult {

    var files: List<MediaFile>? = null

    class MediaFile(
                         val tempFilePath: String,
                         val size: Long,
                         val mediaType: String,
                         val binaryData: ByteArray?,) {

        /**
         * Starts null and is set after construction, as compressedPath below is.
         */
        var thumbnailPath: String? = null

        var compressedPath: String? = null
    }
}
