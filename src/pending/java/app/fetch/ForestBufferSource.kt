/*
 * Pairs a cache entry with one stream opened from it; each clone opens a fresh stream from the
 * same entry, and close shuts only its own stream.
 */
package app.fetch

import app.buffer.CacheEntry
import resource.fetch.ResourceResponse
import java.io.InputStream

class ForestBufferSource(
    forestBuffer: CacheEntry,
    private val stream: InputStream
) : DataSource<CacheEntry>(
    forestBuffer,
    CacheEntry::class.java
) {
    override fun resolve(response: ResourceResponse): DataSource<CacheEntry>? {
        // A null stream from the entry means no clone is made.
        val clonedStream = data.openInputStream(response, false)
        if (clonedStream != null) {
            return ForestBufferSource(data, clonedStream)
        }
        return null
    }

    override fun getSize(): Int {
        return data.size
    }

    override fun close() {
        runCatching { stream.close() }
    }

    override fun toString(): String {
        return "ForestBuffer, $data"
    }
}
