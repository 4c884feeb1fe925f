/*
 * Exposes one shared buffer size, 1024 by default, through a read-only getter.
 */
package app.config2

object BufferConfig {

    private var bufferSize: Int = 1024

    fun getBufferSize(): Int {
        return bufferSize
    }
}
