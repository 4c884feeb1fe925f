// Stand-in for the network SDK's raw request body: a MIME type and the bytes.
package response

class TypedBody(val mimeType: String?, val bytes: ByteArray)
