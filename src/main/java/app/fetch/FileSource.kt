package app.fetch

import resource.fetch.ResourceResponse
import java.io.File

/**
 * Clones are only possible while the path still names a regular file; otherwise resolve returns
 * null.
 */
open class FileSource(file: File) : DataSource<File>(
    file,
    File::class.java
) {
    override fun resolve(response: ResourceResponse): DataSource<File>? {
        return if(data.isFile) {
            this
        } else {
            null
        }
    }

    override fun getSize(): Int? {
        // Files over Int.MAX_VALUE bytes have no Int size, so null is returned for them as well as
        // when an exception is caught here.
        return runCatching { data.length() }.getOrNull()?.takeIf { it <= Int.MAX_VALUE }?.toInt()
    }

    override fun close() {
    }

    override fun toString(): String {
        return "File, path: ${data.absolutePath}"
    }
}
