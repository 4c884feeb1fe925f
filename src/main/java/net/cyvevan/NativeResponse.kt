/*
 * Carries a native HTTP response's raw body bytes, status code, messages and optional headers,
 * with value equality based on content.
 */
package net.cyvevan

import java.util.Arrays

class NativeResponse(
    val byteArray: ByteArray,
    val responseCode: Int,
    val responseMessage: String?,
    val errorMessage: String?,
    val headers: MutableMap<String, String>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NativeResponse

        // Body bytes are compared by content rather than by reference, and errorMessage is never
        // checked, so two responses that differ only in error text are equal.
        if (!byteArray.contentEquals(other.byteArray)) return false
        if (responseCode != other.responseCode) return false
        if (headers != other.headers) return false
        if (responseMessage != other.responseMessage) return false

        return true
    }

    /**
     * Mixes the same four fields that equals checks and leaves out errorMessage, so equal objects
     * always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = byteArray.contentHashCode()
        result = 31 * result + responseCode
        result = 31 * result + (responseMessage?.hashCode() ?: 0)
        result = 31 * result + (headers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NativeResponse(byteArray=${Arrays.toString(byteArray)}, responseCode=$responseCode, " +
            "responseMessage=$responseMessage, errorMessage=$errorMessage, headers=$headers)"
    }
}
