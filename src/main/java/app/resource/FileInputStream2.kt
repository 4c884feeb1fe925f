/*
 * InputStream source over a file that opens its wrapped stream when it is constructed. Each
 * resolve first tries the inherited resolution, treating any throw as null, and then builds a
 * second instance on the same file; the result is null only when both fail.
 */
package app.resource

import app.fetch.DataSource
import app.fetch.StreamSource
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import java.io.File
import java.io.InputStream
import resource.fetch.ResourceResponse

class FileInputStream2(private val file: File) : StreamSource(
    PolarisFileInputStreamWrapper(file)
) {

    // Falls back to a freshly opened stream on the same file
    override fun resolve(response: ResourceResponse): DataSource<InputStream>? {
        var ret = runCatching {
            super.resolve(response)
        }.getOrNull()
        if (ret == null) {
            ret = runCatching {
                FileInputStream2(file)
            }.getOrNull()
        }
        return ret
    }

    override fun toString(): String {
        return "File InputStream, path: ${file.absolutePath}"
    }
}
