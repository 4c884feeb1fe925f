package http

import app.network2.RequestInfo
import com.bytedance.im.core.internal.utils.ReferenceInfoUtils
import com.squareup.wire.Message

/**
 * An HTTP request of the IM core, sent through the host's network by ClientBridge.onSyncComplete;
 * the host posts its body to its url.
 */
class HttpRequest private constructor(
    val version: Int,
    val path: String?,
    override val url: String,
    val contentType: String?,
    override val body: ByteArray?,
    val protectTimeoutMs: Long,
) : RequestInfo {

    class Builder(private val version: Int) {
        private var path: String? = null
        private var url: String = ""
        private var contentType: String? = null
        private var body: ByteArray? = null
        private var protectTimeoutMs: Long = 0L

        fun path(path: String) = apply { this.path = path }

        fun url(url: String) = apply { this.url = url }

        fun contentType(contentType: String) = apply { this.contentType = contentType }

        fun body(body: ByteArray?) = apply { this.body = body }

        /** The request itself: encoded here as the content type set before says (JSON, else protobuf). */
        fun body(request: Message<*, *>) = apply {
            body = if (contentType == "application/json") ReferenceInfoUtils.toJson(request).toByteArray() else request.encode()
        }

        fun protectTimeoutMs(timeoutMs: Long) = apply { this.protectTimeoutMs = timeoutMs }

        fun build() = HttpRequest(version, path, url, contentType, body, protectTimeoutMs)
    }
}
