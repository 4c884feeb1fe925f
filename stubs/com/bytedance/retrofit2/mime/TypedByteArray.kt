// Stand-in for the in-house HTTP SDK's raw body: the bytes of an answer (or a request) and their MIME type.
package com.bytedance.retrofit2.mime

import java.io.ByteArrayInputStream
import java.io.InputStream

class TypedByteArray(private val mimeType: String?, val bytes: ByteArray) : TypedInput {
    override fun mimeType(): String? = mimeType

    override fun length(): Long = bytes.size.toLong()

    override fun openStream(): InputStream = ByteArrayInputStream(bytes)
}
