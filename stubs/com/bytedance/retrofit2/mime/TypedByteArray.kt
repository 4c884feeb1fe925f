// Stand-in for the in-house HTTP SDK's raw body: the bytes of an answer and their MIME type.
package com.bytedance.retrofit2.mime

class TypedByteArray(private val mimeType: String?, val bytes: ByteArray) {
    fun mimeType(): String? = mimeType

    fun length(): Long = bytes.size.toLong()
}
