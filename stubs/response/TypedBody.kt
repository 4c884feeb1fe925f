// Stand-in for the network SDK's raw request body: a MIME type and the bytes.
package response

class TypedBody(val mimeType: String?, val bytes: ByteArray) {
    /** The bytes as (UTF-8) JSON text. */
    val json: String get() = String(bytes, Charsets.UTF_8)
}
