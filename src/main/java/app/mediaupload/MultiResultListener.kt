/*
 * Receives per-item and whole-batch results from a multi-item upload.
 */
package app.mediaupload

interface MultiResultListener {
    fun onResult(result: UploadResult)

    fun onResults(resultList: List<UploadResult>)
}
