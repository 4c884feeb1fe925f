package app.stream

import app.buffer.CacheEntry
import app.buffer.ProviderHolder
import app.buffer.StreamDataProvider
import resource.fetch.ResourceResponse
import java.io.FilterInputStream
import java.io.InputStream

/**
 * A fetched resource's stream as the chain hands it on: read straight through, or, once
 * [loadIntoMemory] has buffered it, from its buffer, which then also serves clones for other
 * responses through [provider].
 */
class ProcessedStream @JvmOverloads constructor(
    private val response: ResourceResponse,
    stream: InputStream,
    @Volatile var provider: ProviderHolder? = null
) : FilterInputStream(stream) {
    /** Whether this stream is the fetch's result itself (the caller asked for a stream). */
    @Volatile
    var isStreamResult = false
        private set

    fun setStreamResult(isResult: Boolean) {
        isStreamResult = isResult
    }

    /** Makes sure the stream has a buffer that clones can be opened on. */
    fun prepare() {
        if (provider?.buffer == null) loadIntoMemory()
    }

    /** Reads the rest of the stream into a buffer; reading goes on from the buffer. */
    @Synchronized
    fun loadIntoMemory() {
        if (provider?.buffer != null) return
        val source = `in`
        val entry = CacheEntry(provider?.dataProvider ?: Unbuffered(source), response, source)
        entry.load(response)
        val buffered = entry.openStream(response, false) ?: return
        `in` = buffered
        provider = ProviderHolder(entry)
    }

    /** The holder of this stream's buffer, once it has one. */
    fun bufferHandle(): ProviderHolder? = provider?.takeIf { it.buffer != null }

    private class Unbuffered(private val stream: InputStream) : StreamDataProvider() {
        override fun isAvailable() = true

        override fun openStream() = stream
    }
}
