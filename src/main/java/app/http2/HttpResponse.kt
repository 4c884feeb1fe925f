/*
 * Describes a received reply as raw body bytes plus an integer status.
 */
package app.http2

interface HttpResponse {
    val body: ByteArray
    val status: Int
}
