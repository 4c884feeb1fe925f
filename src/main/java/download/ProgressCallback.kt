package download

/**
 * Told a download's progress: the percent written so far, and the file being written.
 */
fun interface ProgressCallback<T> {
    fun onProgress(process: Int, extra: T?)
}
