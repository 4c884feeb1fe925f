/*
 * Copies the contents of a URL to a file path on a background executor and reports the outcome
 * through a callback. download only submits the work and returns at once. downloadToFile opens the
 * file wrapper and the URL stream, copies one into the other, then reports success with true or
 * passes any Throwable on as a failure.
 */
package app.download

import com.bytedance.security.android.aopcheck.PolarisFileOutputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder

import java.io.InputStream
import java.net.URL

public object DownloadHelper {
    public fun download(link: String, path: String, callback: DownloadCallback<Boolean>): Unit {
        // The callback fires on the executor's thread, not the caller's.
        AppContextHolder.getExecutor().submit({ downloadToFile(path, link, callback) })
    }

    private fun downloadToFile(path: String, link: String, callback: DownloadCallback<Boolean>): Unit {
        var file: PolarisFileWrapper
        var input: InputStream
        try {
            file = PolarisFileWrapper(path)
            // If either step throws, no stream has been opened yet, so failure is reported with
            // nothing to close.
            input = URL(link).openStream()
        } catch (e: Throwable) {
            callback.onFailure(e)
            return
        }
        try {
            // use closes the output stream and then the input, even when the copy throws.
            // onSuccess runs only after both have closed.
            input.use { ins ->
                PolarisFileOutputStreamWrapper(file).use({ outs ->
                    ins.copyTo(outs)
                })
            }
            callback.onSuccess(true)
        } catch (e: Throwable) {
            callback.onFailure(e)
        }
    }

    public interface DownloadCallback<T> {
        public fun onSuccess(result: T): Unit

        public fun onFailure(error: Throwable): Unit
    }
}
