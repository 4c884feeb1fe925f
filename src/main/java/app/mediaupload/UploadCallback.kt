/*
 * Receives an upload's final result and its progress updates.
 */
package app.mediaupload

interface UploadCallback {
    fun onResult(result: UploadResult)

    fun onProgress(progress: Long)
}
