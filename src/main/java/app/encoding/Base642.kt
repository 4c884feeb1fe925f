/*
 * Converts between bytes and Base64 text. decode accepts both the standard and URL-safe alphabets,
 * skips padding and whitespace, and returns null on any other character. encode writes padded
 * output with the standard alphabet unless another 64-byte map is given.
 */
package app.encoding

import app.encoding.ByteArrays.toUtf8String
import okio.ByteString.Companion.encodeUtf8

object Base642 {
    private val STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()
    val urlSafeAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8().toByteArray()

    /**
     * Decodes this Base64 text (standard or URL-safe alphabet), or returns null if it is not valid.
     */
    fun String.decode(): ByteArray? {
        // limit ends up before any trailing run of padding and whitespace, so those characters
        // never reach the loop.
        var limit = this.length

        // Ignore trailing '=' padding and whitespace.
        while (limit > 0) {
            val c = this[limit - 1]
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break
            }
            limit--
        }
        // Each input character carries 6 bits.
        val outCount = limit * 6L / 8L
        // The size comes from limit, which may still include inner whitespace, so the array can be
        // larger than needed and is trimmed at the end. For example, "TWE=" gives limit 3 and
        // 3*6/8 = 2 bytes.
        val out = ByteArray(outCount.toInt())

        var bytes = 0
        var byte0 = 0
        var byteIndex = 0
        var outIndex = 0

        for (basePos in 0 until limit) {
            val c = this[basePos].code
            byte0 = when (c) {
                in 65..90 -> c - 65 // 'A'..'Z'
                in 97..122 -> c - 97 + 26 // 'a'..'z'
                in 48..57 -> c - 48 + 26 + 26 // '0'..'9'
                '+'.code, '-'.code -> 62
                '/'.code, '_'.code -> 63
                '\n'.code, '\r'.code, ' '.code, '\t'.code -> {
                    // Whitespace inside the text is skipped without counting toward byteIndex.
                    continue
                }
                else -> {
                    return null
                }
            }
            // bytes keeps shifting left past 32 bits, but each write below uses only its low 24
            // bits through shifts and toByte, so older groups do not affect the output.
            bytes = (bytes shl 6) or byte0
            byteIndex++
            if (byteIndex % 4 == 0) {
                out[outIndex++] = (bytes shr 16).toByte()
                out[outIndex++] = (bytes shr 8).toByte()
                out[outIndex++] = bytes.toByte()
            }
        }

        // These are the characters left after the last full group of four: two give one byte and
        // three give two. Tracing "TWE" (19, 22, 4) leaves 18 bits, which shift into the bytes 'M'
        // and 'a'.
        val remaining = byteIndex % 4
        when (remaining) {
            1 -> {
                // A single leftover character cannot form a byte.
                return null
            }
            2 -> {
                out[outIndex++] = (bytes shl 12 shr 16).toByte()
            }
            3 -> {
                val shl = bytes shl 6
                out[outIndex++] = (shl shr 16).toByte()
                out[outIndex++] = (shl shr 8).toByte()
            }
        }

        // Trims the array when inner whitespace made the size estimate too large.
        if (outIndex == out.size) {
            return out
        } else {
            val tmp = ByteArray(outIndex) { 0 }
            ByteArrays.arraycopy(out, 0, tmp, 0, outIndex)
            return tmp
        }
    }

    /**
     * Encodes this byte array into a Base64 string using the given alphabet.
     *
     * @param map the 64-character alphabet to encode with
     * @return String containing Base64 characters
     */
    fun ByteArray.encode(map: ByteArray = Base642.STANDARD_ALPHABET) : String {
        // Every 3 input bytes, including a final partial group, take 4 output characters, so 2
        // bytes give (2+2)/3*4 = 4.
        val buffer = ByteArray((size + 2) / 3 * 4)
        var destBi = 0
        val end = size - size % 3
        // Encode 3-byte chunks
        var srcBi = 0
        while (srcBi < end) {
            val byte0 = this[srcBi]
            val byte1 = this[srcBi + 1]
            val byte2 = this[srcBi + 2]
            buffer[destBi] = map[(byte0.toInt() and 0xff) shr 2]
            buffer[destBi + 1] = map[(byte0.toInt() and 0x03 shl 4) or ((byte1.toInt() and 0xff) shr 4)]
            buffer[destBi + 2] = map[(byte1.toInt() and 0x0f shl 2) or ((byte2.toInt() and 0xff) shr 6)]
            buffer[destBi + 3] = map[byte2.toInt() and 0x3f]
            srcBi += 3
            destBi += 4
        }

        // Encode the remaining 1 or 2 bytes and pad with '='
        when(size - end) {
            1 -> {
                val byte0 = this[srcBi]
                buffer[destBi] = map[(byte0.toInt() and 0xff) shr 2]
                buffer[destBi + 1] = map[byte0.toInt() and 0x03 shl 4]
                buffer[destBi + 2] = '='.code.toByte()
                buffer[destBi + 3] = '='.code.toByte()
            }
            2 -> {
                val byte0 = this[srcBi]
                val byte1 = this[srcBi + 1]
                buffer[destBi] = map[(byte0.toInt() and 0xff) shr 2]
                buffer[destBi + 1] = map[(byte0.toInt() and 0x03 shl 4) or ((byte1.toInt() and 0xff) shr 4)]
                buffer[destBi + 2] = map[byte1.toInt() and 0x0f shl 2]
                buffer[destBi + 3] = '='.code.toByte()
            }
        }
        return buffer.toUtf8String()
    }
}
