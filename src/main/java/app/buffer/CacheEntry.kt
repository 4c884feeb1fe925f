package app.buffer

import app.stream.BufferedStream
import buffer.BufferListener
import resource.fetch.ResourceResponse
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A resource's data read once into memory from its [provider] (or from [source], a stream already
 * opened on it), then served to every reader as its own stream over the same bytes.
 */
class CacheEntry @JvmOverloads constructor(
    private val provider: DataProvider,
    private val response: ResourceResponse,
    private val source: InputStream? = null
) : DataProvider() {
    @Volatile
    private var data: ByteArray? = null

    @Volatile
    private var failure: Throwable? = null

    private val listeners = CopyOnWriteArrayList<BufferListener>()

    /** Whether the whole source has been read. */
    val isComplete: Boolean get() = data != null

    /** Reads the source to the end, once; the listeners hear when it is done. */
    @Synchronized
    fun load(response: ResourceResponse) {
        if (data != null || failure != null) return
        try {
            data = provider.getBytes()
                ?: (source ?: provider.openStream() ?: throw IOException("$provider gives no stream")).use { it.readBytes() }
        } catch (e: Throwable) {
            failure = e
        }
        listeners.forEach { runCatching { it.onBufferClose(this) } }
    }

    fun bytes(): ByteArray? = data

    fun error(): Throwable? = failure

    fun unwrapProvider(): DataProvider = provider

    fun addBufferCallback(listener: BufferListener) {
        listeners.add(listener)
    }

    /** A new stream over the data for [response], read into memory first; null when the source failed. */
    fun openStream(response: ResourceResponse, detect: Boolean): InputStream? {
        load(response)
        return data?.let { BufferedStream(this, it) }
    }

    fun openInputStream(response: ResourceResponse, detect: Boolean): InputStream? = openStream(response, detect)

    fun createInputStream(): InputStream =
        openStream(response, false) ?: throw IOException("buffer failed", failure)

    override fun openStream(): InputStream? = openStream(response, false)

    override fun isAvailable() = failure == null && (data != null || source != null || provider.isAvailable())

    override fun getBytes(): ByteArray? = data

    override fun getFile(): File? = provider.getFile()

    override fun getLength(): Int? = data?.size ?: provider.getLength()

    override fun isCacheable() = true

    override fun toString() = "CacheEntry($provider, ${data?.size ?: "not read"})"
}
