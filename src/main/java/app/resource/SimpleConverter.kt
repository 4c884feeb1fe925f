/*
 * Reads an InputStream fully into a byte array and delivers it as a ByteArraySource, or delivers
 * null on failure. A buffer entry is found or created, stored on the response and tracked before
 * the bytes are read. The input stream is closed in every case. The constructor flag chooses
 * foreground work with WAIT_FOR_RESULT, or background work with REGISTER_CALLBACK.
 */
package app.resource

import app.buffer.CacheEntry
import app.buffer.ProviderHolder
import app.buffer.StreamDataProvider
import app.fetch.ByteArraySource
import app.fetch.DataSource
import utils.LogEvent
import net.pelrolix.NetworkStatus
import resource.fetch.ResourceResponse
import streams.CachedStream
import streams.ProcessedStream
import java.io.InputStream

/**
 * to byte array
 */
open class SimpleConverter(private val inputStreamLocal: Boolean) :
    BaseConverter<InputStream, ByteArray>(InputStream::class.java, ByteArray::class.java) {

    override fun getReusePolicy(): ReusePolicy =
        if (inputStreamLocal) ReusePolicy.WAIT_FOR_RESULT else ReusePolicy.REGISTER_CALLBACK

    override fun runsInBackground() = !inputStreamLocal

    override fun consumesStream() = true

    override fun isAsync() = !inputStreamLocal || !NetworkStatus.isSecondaryStressful

    override fun getName(): String {
        return "Stream2Bytes"
    }

    override fun convert(
        inputData: DataSource<InputStream>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<ByteArray>?) -> Unit,
    ) {
        try {
            val stream = inputData.data as? CachedStream
            // The entry is chosen in order: the CachedStream's entry, then the buffer of a
            // ProcessedStream after loading it, else a new CacheEntry over the raw stream whose
            // provider opens nothing.
            val entry = stream?.cacheEntry
                ?: (inputData.data as? ProcessedStream)?.let {
                    it.loadIntoMemory()
                    it.bufferHandle()?.buffer
                }
                ?: CacheEntry(EmptyStreamSource(), response, inputData.data)

            response.providerHolder = ProviderHolder(entry)
            this.resourceProcessChain.memoryTracker().track(response.providerHolder)

            // success
            entry.bytes()?.let {
                callback(ByteArraySource(it))
                return
            }
            entry.load(response)
            entry.bytes()?.let {
                callback(ByteArraySource(it))
                return
            }

            // fail, error
            response.addLogEvent(LogEvent("Stream2BytesProcessor", "process", "error: ${entry.error()?.message}"))
            reportError(response, "load to memory failed, error: ${entry.error()?.message}")
            callback(null)
        } catch (e: Throwable) {
            response.addLogEvent(LogEvent("Stream2BytesProcessor", "process", "error: $e"))
            reportError(response, "load to memory failed, error: $e")
            callback(null)
        } finally {
            // closing errors are ignored
            runCatching { inputData.data.close() }
        }
    }


    /**
     * The fallback provider opens no stream and reports itself unavailable, so the entry can rely
     * only on the stream it was given.
     */
    private class EmptyStreamSource : StreamDataProvider() {
        override fun openStream(): InputStream? {
            return null
        }

        override fun isAvailable() = false
    }
}
