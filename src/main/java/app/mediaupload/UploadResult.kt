package app.mediaupload

/** The outcome of one medium's upload, handed to a media processor once the selection's uploads end. */
abstract class UploadResult
