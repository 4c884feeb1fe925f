/*
 * Wraps an input stream as a data source whose clones are new streams opened from a backing cache
 * entry. resolve first looks for the entry on a BufferedStream. Failing that, it prepares a
 * ProcessedStream and takes the buffer of its provider. If no entry is found, or the entry opens
 * no stream, the clone is null.
 */
package app.fetch

import app.buffer.CacheEntry
import app.buffer.ProviderHolder
import app.stream.BufferedStream
import app.stream.ProcessedStream
import resource.fetch.ResourceResponse
import java.io.InputStream

open class StreamSource(inputStream: InputStream) : DataSource<InputStream>(
    inputStream,
    InputStream::class.java
) {
    override fun resolve(response: ResourceResponse): DataSource<InputStream>? {
        val bufferedStream = data as? BufferedStream
        var cacheEntry: CacheEntry? = bufferedStream?.cacheEntry
        var providerHolder: ProviderHolder? = null
        if (bufferedStream == null || cacheEntry == null) {
            val processedStream = data as? ProcessedStream
            processedStream?.apply {
                prepare()
                providerHolder = processedStream.provider
                processedStream.provider?.let { cacheEntry = it.buffer }
            }
        }
        cacheEntry?.let { entry ->
            entry.openInputStream(response, false)?.let { clonedStream ->
                return if (clonedStream is BufferedStream) {
                    StreamSource(clonedStream)
                } else {
                    // A clone stream that is not buffered is wrapped in a ProcessedStream, reusing
                    // the provider holder found above or building one around the entry.
                    StreamSource(ProcessedStream(response, clonedStream, providerHolder ?: ProviderHolder(entry)))
                }
            }
        }
        return null
    }

    override fun close() {
        data.close()
    }
}
