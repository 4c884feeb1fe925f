package repository

/** A generated video's address as the server gives it: its id, its URL, its cover and its length in seconds. */
data class VideoExportData(val vid: String, val url: String, val postUrl: String, val duration: Int) {
    val videoId: String get() = vid
    val videoUrl: String get() = url
    val coverUrl: String get() = postUrl
}
