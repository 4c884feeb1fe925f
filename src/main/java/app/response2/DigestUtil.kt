/*
 * Turns a string into a 32-character hex digest. digest() encodes the string as UTF-8 and hands
 * the bytes to toHexDigest, which hashes them with MessageDigest and maps the first 16 result
 * bytes to characters; any exception is printed and gives null.
 */
package app.response2

import java.security.MessageDigest

object DigestUtil {
    private val HEX_CHARS = charArrayOf()

    private fun toHexDigest(bytes: kotlin.ByteArray): kotlin.String? {

        try {
            val digest = MessageDigest.getInstance("")
            digest.update(bytes)

            val digestResult = digest.digest()

            // Each byte of the hash value will be translated into two hex digits.
            val result = CharArray(32)

            var i = 0
            // Each of the 16 bytes fills two slots, so i steps 0, 2, …, 30 and fills the array
            // exactly.
            for (index in 0 until 16) {
                val b = digestResult[index].toInt()
                // toInt sign-extends, so the mask is needed: byte 0xAB gives index 10 from the
                // high nibble here, then 11 below.
                result[i] = HEX_CHARS[(b ushr 4) and 0x0F]
                result[i + 1] = HEX_CHARS[b and 0x0F]
                i += 2
            }

            return String(result)

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }

    fun digest(string: kotlin.String): kotlin.String? {
        try {
            val bytes = string.toByteArray(Charsets.UTF_8)
            return toHexDigest(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
