/*
 * Body stream with no content: never available, reads return 0, close does nothing.
 */
package app.net

class EmptyBodyStream : BodyStream {

    override fun available(): Boolean = false

    override fun read(b: ByteArray, offset: Int, len: Int): Int = 0

    override fun close() {}
}
