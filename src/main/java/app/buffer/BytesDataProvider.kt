/*
 * Serves an in-memory byte array as a data source. It is always available, reports the array size
 * as its length, has no backing file, and returns the held array itself rather than a copy.
 */
package app.buffer

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

class BytesDataProvider(private val byteArray: ByteArray) : DataProvider() {
    override fun isAvailable(): Boolean {
        return true
    }

    override fun getLength(): Int {
        return byteArray.size
    }

    override fun getBytes(): ByteArray {
        return byteArray
    }

    override fun getFile(): File? {
        return null
    }

    /**
     * Each call returns a new stream positioned at the start of the array.
     */
    override fun openStream(): InputStream {
        return ByteArrayInputStream(byteArray)
    }

    override fun toString(): String {
        return "BytesDataProvider"
    }
}
