/*
 * Decodes Base64 text into bytes using a 256-entry table built from the standard alphabet, with
 * '=' at index 64. decodeInto reads groups of four valid symbols, skipping any other byte, and
 * writes one to three bytes per group. decode wraps it for strings and trims the output to the
 * count it returns.
 */
package app.util.base64

import java.util.Arrays

object Base64Codec {
    private val decodeTable: IntArray
    private var alphabet: String =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="

    init {
        decodeTable = IntArray(256)
        for (i in 0..255) {
            decodeTable[i] = -1
        }
        for (i in 0 until alphabet.length) {
            decodeTable[alphabet[i].code] = i
        }
    }

    private fun unsignedByteAt(bytes: ByteArray, index: Int): Int {
        return bytes[index].toInt() and 0xFF
    }

    // Skips bytes outside the alphabet; a '=' (index 64) ends the current group.
    fun decodeInto(src: ByteArray, dst: ByteArray): Int {
        var i = 0
        var j = 0
        while (i < src.size) {
            if (decodeTable[unsignedByteAt(src, i)] < 0) {
                i++
                continue
            }
            // Slots left unfilled stay 64, so a short final group is treated as padded.
            val d = IntArray(4) { 64 }
            var k = 0
            while (k < 4 && i < src.size) {
                val v = decodeTable[unsignedByteAt(src, i++)]
                if (v >= 0) {
                    d[k++] = v
                }
            }
            // One symbol alone cannot form a byte, so decoding stops there.
            if (k < 2) {
                break
            }
            val d0 = d[0]
            val d1 = d[1]
            val d2 = d[2]
            val d3 = d[3]
            // Example: "TWE=" gives d = 19, 22, 4, 64. The first byte is 19 shl 2 or 22 shr 4 =
            // 77, the second is (352 or 1).toByte() = 97, and d3 = 64 skips the third, giving
            // "Ma".
            dst[j++] = (d0 shl 2 or (d1 shr 4)).toByte()
            if (d2 < 64) {
                dst[j++] = (d1 shl 4 or (d2 shr 2)).toByte()
                if (d3 < 64) {
                    dst[j++] = (d2 shl 6 or d3).toByte()
                }
            }
        }
        return j
    }

    fun decode(str: String): ByteArray {
        // Each char is cut to its low byte. An output the size of the input is enough, since four
        // symbols yield at most three bytes.
        val arr = ByteArray(str.length) { str[it].code.toByte() }
        val out = ByteArray(arr.size)
        val n = decodeInto(arr, out)
        return Arrays.copyOf(out, n)
    }
}
