/*
 * Leaves onProgress empty so subclasses need to override only onResult.
 */
package app.mediaupload

abstract class UploadCallbackAdapter : UploadCallback {
    override fun onProgress(progress: Long) {
    }
}
