/*
 * Holds the current data source for a resource response and can swap it for a CacheEntry that
 * wraps it. After tryBuffer succeeds, reads of bytes, file, length and streams go through that
 * buffer. A buffer that is no longer available is unwrapped back to its inner provider before
 * wrapping again. When a complete buffer closes, its callback may schedule a single file write on
 * the main thread.
 */
package app.buffer

import buffer.BufferListener
import com.bytedance.forest.ForestLogger
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import lazy.core.MainThreadExecutor
import java.io.File
import resource.fetch.ResourceResponse
import stream.ProcessedStream

class ProviderHolder(@Volatile private var provider: DataProvider) {
    val isCacheable
        get() = provider.isCacheable()

    /**
     * Checks first without the lock as a fast path, then repeats the checks under synchronized so
     * that two callers cannot both wrap the provider. Returns false if the source is unavailable
     * or if CacheEntry construction throws.
     */
    fun tryBuffer(response: ResourceResponse): Boolean {
        (provider as? CacheEntry)?.let {
            if (it.isAvailable()) return true
            provider = it.unwrapProvider()
        }
        if (!isAvailable) return false
        synchronized(this) {
            (provider as? CacheEntry)?.let {
                if (it.isAvailable()) return true
                provider = it.unwrapProvider()
            }
            if (!isAvailable) return false
            return try {
                val buffer = CacheEntry(provider, response).also {
                    it.addBufferCallback(BufferCallback(response))
                }
                provider = buffer
                true
            } catch (e: Throwable) {
                ForestLogger.reportError("ForestBuffer", message = "init ForestBuffer failed", sessionName = response.request.sessionId, throwable = e)
                false
            }
        }
    }

    /**
     * Uses the provider's own length and falls back to the byte array size, so the result is null
     * only when both are absent.
     */
    val length: Int? get() = provider.getLength() ?: bytes?.size

    val dataProvider: DataProvider get() = provider

    val isAvailable: Boolean get() = provider.isAvailable()
    val bytes: ByteArray? get() = provider.getBytes()
    val file: File? get() = provider.getFile()
    val buffer get() = provider as? CacheEntry

    /**
     * Tries bytes, then the buffer stream, then the provider stream, then the file, and wraps the
     * result in ProcessedStream unless it already is one. Any exception yields null.
     */
    fun openStream(response: ResourceResponse, detect: Boolean): ProcessedStream? {
        val src = provider
        return runCatching {
            src.getBytes()?.inputStream()
                ?: buffer?.openStream(response, detect)
                ?: src.openStream()
                ?: src.getFile()?.let { PolarisFileInputStreamWrapper(it) }
        }.getOrNull()?.let { it as? ProcessedStream ?: ProcessedStream(response, it, this) }
    }

    override fun toString(): String {
        return provider.toString()
    }

    private class BufferCallback(private val response: ResourceResponse) : BufferListener {
        /**
         * Stops unless the buffer completed and the request needs a local file that no task is
         * already writing.
         */
        override fun onBufferClose(forestBuffer: CacheEntry) {
            runCatching {
                response.fetcher?.onBufferClose(response, forestBuffer)
            }
            if (!forestBuffer.isComplete) {
                return
            }
            if (!response.request.needLocalFile || response.writingTask != null) {
                return
            }
            if (response.needsFileWrite()) {
                val buffer = response.providerHolder?.buffer
                if (buffer !== forestBuffer) {
                    ForestLogger.reportError("ForestBuffer", message = "should write file but no provider found", sessionName = response.request.sessionId)
                    return
                }
                if (response.fetcher?.isFileCommitted != false) return
                if (response.writingTask != null) return

                // Repeats the checks on the main thread and under the holder lock, since state may
                // change before this runs. Setting isFileCommitted after writeFile stops later
                // callbacks from writing again.
                MainThreadExecutor.getInstance().execute {
                    if (response.fetcher?.isFileCommitted != false) return@execute
                    val ph = response.providerHolder ?: return@execute
                    if (ph.file != null) return@execute
                    if (response.writingTask != null) return@execute
                    synchronized(ph) {
                        if (ph.file != null) return@execute
                        if (response.fetcher?.isFileCommitted == true) return@execute
                        response.fetcher?.writeFile(response)
                        response.fetcher?.isFileCommitted = true
                    }
                }
            }
        }
    }
}
