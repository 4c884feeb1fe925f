/*
 * Describes an outgoing request by its URL and an optional body.
 */
package app.network2

interface RequestInfo {
    val url: String
    val body: ByteArray?
}
