/*
 * Callback that receives progress as an Int together with a Long total size.
 */
package app.net

/**
 * 网络请求进度回调
 */
interface ProgressListener {

    fun onProgress(progress: Int, totalSize: Long)

}
