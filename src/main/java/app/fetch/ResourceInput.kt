/*
 * Pairs an asset path with an already opened stream and turns them into a file-backed or
 * stream-backed data source. The consumed flag lets the original stream be used at most once. The
 * first asFile call closes it and the first asStream call hands it over. Once the flag is set,
 * asStream reopens the asset through the app's asset manager.
 */
package app.fetch

import com.bytedance.forest.Forest
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import logging.Logger2
import resource.fetch.ResourceResponse
import java.io.File
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

class ResourceInput(
    val path: String,
    private val inputStream: InputStream
) {
    /**
     * compareAndSet on this flag lets only one caller, across threads, close or take the original
     * stream.
     */
    private val consumed = AtomicBoolean(false)

    fun asFile(): FileSource {
        if (consumed.compareAndSet(false, true)) {
            runCatching { inputStream.close() }
        }
        return object : FileSource(PolarisFileWrapper(path)) {
            override fun resolve(response: ResourceResponse): DataSource<File>? {
                // Unlike FileSource, this resolve returns itself without checking isFile.
                return this
            }

            override fun getSize(): Int? {
                return try {
                    val assetsInputStream = Forest.app.assets.open(path)
                    // The available() count of a freshly reopened asset stream serves as the size.
                    assetsInputStream.available().also {
                        assetsInputStream.close()
                    }
                } catch (e: Exception) {
                    Logger2.error(
                        "Assets",
                        "error occurs when getting input stream from builtin",
                        e,
                        true
                    )
                    // Open failures are logged and reported as an unknown size.
                    null
                }
            }
        }
    }

    fun asStream(): StreamSource? {
        return if (consumed.compareAndSet(false, true)) {
            StreamSource(inputStream)
        } else {
            try {
                val assetsInputStream = Forest.app.assets.open(path)
                StreamSource(assetsInputStream)
            } catch (e: Exception) {
                Logger2.error(
                    "Assets",
                    "error occurs when getting input stream from builtin",
                    e,
                    true
                )
                null
            }
        }
    }

    companion object
}
