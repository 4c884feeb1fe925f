/*
 * Holds a byte array as a data source that clones to the same instance and has no resources to
 * close.
 */
package app.fetch

import resource.fetch.ResourceResponse

class ByteArraySource(byteArray: ByteArray) : DataSource<ByteArray>(
    byteArray,
    ByteArray::class.java
) {
    override fun resolve(response: ResourceResponse): DataSource<ByteArray> {
        return this
    }

    /**
     * The array length is the size in bytes, so this is never null.
     */
    override fun getSize(): Int {
        return data.size
    }

    override fun close() {

    }

    override fun toString(): String {
        return "ByteArray, length ${data.size}"
    }
}
