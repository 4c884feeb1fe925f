/*
 * Names the upload stages between which VideoUploadMonitor reports transitions.
 */
package app.video.upload

enum class UploadStage {
    INIT,
    CONFIG,
    UPLOAD,
    NOTIFY,
    TRANSFER,
    CANCEL,
    STOP,
    ;
}
