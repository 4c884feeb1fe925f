/*
 * Exposes an InputStream as a BodyStream by forwarding reads and close; available() reports true
 * whenever the stream's available count is non-negative, not only when bytes are waiting.
 */
package net.zendezo.impl

import app.net.BodyStream
import java.io.InputStream

internal class ReadableStreamAdapter(private val inputStream: InputStream) : BodyStream {
    override fun available(): Boolean {
        return inputStream.available() >= 0
    }

    override fun close() {
        inputStream.close()
    }

    override fun read(buffer: ByteArray, offset: Int, len: Int): Int {
        return inputStream.read(buffer, offset, len)
    }
}
