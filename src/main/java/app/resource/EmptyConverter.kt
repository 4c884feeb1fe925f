/*
 * Passes an InputStream through as an InputStream, wrapping it so it can be buffered and its
 * memory tracked. convert returns a CachedStream untouched. Any other stream is wrapped in a
 * ProcessedStream, loaded into memory when needed, and any buffer it holds is stored on the
 * response and given to the chain's memory tracker before the callback runs.
 */
package app.resource

import app.fetch.DataSource
import resource.fetch.ResourceResponse
import streams.CachedStream
import streams.ProcessedStream
import java.io.InputStream

/**
 * InputStream to InputStream
 */
open class EmptyConverter() : BaseConverter<InputStream, InputStream>(InputStream::class.java, InputStream::class.java) {
    override fun getReusePolicy(): ReusePolicy = ReusePolicy.WAIT_FOR_RESULT

    override fun runsInBackground() = false

    override fun consumesStream() = true

    override fun getName(): String {
        return "Stream2StreamProcessor"
    }


    override fun convert(
        inputData: DataSource<InputStream>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<InputStream>?) -> Unit
    ) {
        // A CachedStream goes straight to the callback, with no wrapping, buffering or memory
        // tracking.
        if (inputData.data is CachedStream) {
            callback(inputData)
            return
        }

        val stream = inputData.data as? ProcessedStream ?: ProcessedStream(response, inputData.data)
        stream.setStreamResult(response.request.consumeType == InputStream::class.java)

        // Buffering is triggered by a memory cache, a ByteArray consumer, the chain flag, or a
        // pending ByteArray step in ongoingTypes.
        if (response.request.enableMemoryCache || response.request.consumeType == ByteArray::class.java
            || isChainEnabled() || ongoingTypes.contains(ByteArray::class.java)
        ) {
            stream.loadIntoMemory()
        }

        val entry = stream.bufferHandle()
        if (entry != null) {
            response.providerHolder = entry
            this.resourceProcessChain.memoryTracker().track(entry)
        }
        inputData.data = stream
        callback(inputData)
    }
}
