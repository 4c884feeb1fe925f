/*
 * Describes a received response by its status code and a non-null body.
 */
package app.network2

interface ResponseInfo {
    val status: Int
    val body: ByteArray
}
