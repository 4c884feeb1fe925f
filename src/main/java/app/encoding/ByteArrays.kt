/*
 * Small helpers the Base64 code uses for array copying and for UTF-8 conversion between strings
 * and bytes.
 */
package app.encoding

object ByteArrays {
    fun arraycopy(src: ByteArray, srcPos: Int, dest: ByteArray, destPos: Int, length: Int) {
        System.arraycopy(src, srcPos, dest, destPos, length)
    }

    fun ByteArray.toUtf8String(): String {
        return String(this, Charsets.UTF_8)
    }

    fun String.toUtf8Bytes(): ByteArray {
        return this.toByteArray(Charsets.UTF_8)
    }

}
