package media

/** The files a page's x.chooseMedia took: each file's path, size, media type and a small preview as a data URI. */
class ChooseMediaResults {
    private var files: List<MediaFile> = emptyList()

    fun getFiles(): List<MediaFile> = files

    fun setFiles(files: List<MediaFile>) {
        this.files = files
    }

    class MediaFile(val path: String, val size: Long, val mediaType: String, private var base64Data: String?) {
        fun getBase64Data(): String? = base64Data

        fun setBase64Data(base64Data: String?) {
            this.base64Data = base64Data
        }
    }
}
