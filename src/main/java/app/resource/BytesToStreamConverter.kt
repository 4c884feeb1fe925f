/*
 * Turns a byte array into an InputStream result. The bytes are wrapped with the response in a
 * CacheEntry, a stream is opened from that entry, and the callback gets a StreamSource around the
 * stream, all before convert returns.
 */
package app.resource

import app.buffer.BytesDataProvider
import app.buffer.CacheEntry
import app.fetch.DataSource
import app.fetch.StreamSource
import java.io.InputStream
import resource.fetch.ResourceResponse

object BytesToStreamConverter : BaseConverter<ByteArray, InputStream>(
    ByteArray::class.java, InputStream::class.java
) {

    override fun getReusePolicy(): ReusePolicy {
        return ReusePolicy.NO_REUSE
    }

    override fun isReusable(): Boolean {
        return false
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun convert(
        inputData: DataSource<ByteArray>,
        response: ResourceResponse,
        ongoingTypes: List<Class<*>>,
        callback: (DataSource<InputStream>?) -> Unit
    ) {
        val entry = CacheEntry(BytesDataProvider(inputData.data), response)
        // Only the opening is guarded. A throw here reaches the callback as null, while a throw
        // from building the entry above propagates to the caller.
        val retOpt = kotlin.runCatching { entry.createInputStream() }
        val ret = retOpt.getOrNull()
        callback.invoke(if (ret != null) StreamSource(ret) else null)
    }

    override fun getName(): String {
        return "Bytes2Stream"
    }
}
