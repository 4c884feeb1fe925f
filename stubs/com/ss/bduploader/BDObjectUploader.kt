// Stand-in for the upload SDK's object (any file) uploader (com.ss.bduploader.BDObjectUploader): posts the file to the upload domain.
package com.ss.bduploader

interface BDObjectUploaderListener {
    fun onNotify(what: Int, parameter: Long, info: BDObjectInfo?)
    fun onLog(what: Int, code: Int, info: String?)
    fun objectUploadCheckNetState(errorCode: Int, tryCount: Int): Int
}

/** Notifies 6 (one file done, with its info) then 0 (all done), or 2 (failed) with the error code. */
class BDObjectUploader : BDUploaderBase() {
    private var files: List<String> = emptyList()
    private var listener: BDObjectUploaderListener? = null

    fun setFilePath(count: Int, paths: Array<String>) { files = paths.take(count) }
    fun setListener(listener: BDObjectUploaderListener?) { this.listener = listener }
    fun setMaxConcurrentFileNum(count: Int) {}
    fun setSliceThreshold(size: Int) {}
    fun setSliceRetryCount(count: Int) {}

    fun start() = runInBackground {
        for (path in files) {
            val answer = post(path)
            if (isClosed) return@runInBackground
            val info = BDObjectInfo().apply { mImageTosKey = answer.key; mErrorCode = answer.errorCode }
            if (answer.key == null) {
                listener?.onNotify(2, 0, info)
                return@runInBackground
            }
            listener?.onNotify(6, 0, info)
        }
        listener?.onNotify(0, 0, null)
    }
}
