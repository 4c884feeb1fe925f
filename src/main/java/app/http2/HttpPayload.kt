/*
 * Describes an outgoing request by its URL and its string body.
 */
package app.http2

interface HttpPayload {
    val url: String
    val body: String
}
