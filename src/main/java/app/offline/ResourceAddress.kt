/*
 * Value type pairing a full url with its relative path and optional channel.
 */
package app.offline

data class ResourceAddress(
    val url: String,
    val relativePath: String,
    val channel: String? = null,
)
