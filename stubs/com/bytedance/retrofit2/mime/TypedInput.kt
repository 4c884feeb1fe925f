// Stand-in for the in-house HTTP SDK's raw answer body: its MIME type, length and a stream of its bytes.
package com.bytedance.retrofit2.mime

import java.io.InputStream

interface TypedInput {
    fun mimeType(): String?

    fun length(): Long

    fun openStream(): InputStream
}
