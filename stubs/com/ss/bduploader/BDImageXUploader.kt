// Stand-in for the upload SDK's image uploader (com.ss.bduploader.BDImageXUploader): posts the image to the upload domain.
package com.ss.bduploader

interface BDImageXUploaderListener {
    fun onLog(what: Int, code: Int, info: String?)
    fun onNotify(what: Int, parameter: Long, info: BDImageXInfo?)
    fun imageXUploadCheckNetState(errorType: Int, errorCode: Int): Int
}

/** Notifies 6 (one image done, with its info) then 0 (all done), or 2 (failed) with the error code. */
class BDImageXUploader : BDUploaderBase() {
    private var files: List<String> = emptyList()
    private var listener: BDImageXUploaderListener? = null

    fun setServiceID(id: String?) { space = id.orEmpty() }
    fun setFilePath(count: Int, paths: Array<String>) { files = paths.take(count) }
    fun setListener(listener: BDImageXUploaderListener?) { this.listener = listener }
    fun setMaxConcurrentFileNum(count: Int) {}
    fun setSliceThreshold(size: Int) {}
    fun setSliceRetryCount(count: Int) {}

    fun start() = runInBackground {
        for (path in files) {
            val answer = post(path)
            if (isClosed) return@runInBackground
            val info = BDImageXInfo().apply { mImageTosKey = answer.key; mMetaInfo = answer.metaInfo; mErrorCode = answer.errorCode }
            if (answer.key == null) {
                listener?.onNotify(2, 0, info)
                return@runInBackground
            }
            listener?.onNotify(1, 100, null)
            listener?.onNotify(6, 0, info)
        }
        listener?.onNotify(0, 0, null)
    }
}
