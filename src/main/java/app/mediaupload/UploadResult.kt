package app.mediaupload

import rr.MediaSource

/** The outcome of one medium's upload, handed to a media processor once the selection's uploads end. */
abstract class UploadResult {
    /** An uploaded image: the picked [source] and the [url] the upload service gave it (null when none). */
    class ImageResult(val source: MediaSource, val url: String?) : UploadResult()
}
