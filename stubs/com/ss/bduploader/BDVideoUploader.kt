// Stand-in for the upload SDK's video uploader (com.ss.bduploader.BDVideoUploader): posts the video to the upload domain.
package com.ss.bduploader

interface BDVideoUploaderListener {
    fun onNotify(what: Int, param: Long, info: BDVideoInfo?)
    fun onLog(what: Int, code: Int, info: String?)
    fun getStringFromExtern(key: Int): String?
    fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int
    fun onUploadVideoStage(stage: Int, timestamp: Long)
}

/** Notifies 0 (done, with the video's info), 2 (failed, with the error code) or 3 (closed before the end). */
class BDVideoUploader : BDUploaderBase() {
    private var path = ""
    private var listener: BDVideoUploaderListener? = null

    fun setPathName(path: String?) { this.path = path.orEmpty() }
    fun setListener(listener: BDVideoUploaderListener?) { this.listener = listener }
    fun setSliceReTryCount(count: Int) {}
    fun setAliveMaxFailTime(times: Int) {}
    fun setTcpOpenTimeOutMilliSec(millis: Int) {}

    fun start() = runInBackground {
        val answer = post(path)
        if (isClosed) {
            listener?.onNotify(3, 0, null)
            return@runInBackground
        }
        val info = BDVideoInfo().apply { mVideoId = answer.key; mVideoMediaInfo = answer.metaInfo; mErrorCode = answer.errorCode }
        listener?.onNotify(if (answer.key == null) 2 else 0, 0, info)
    }
}
