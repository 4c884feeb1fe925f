/*
 * Record of channel, version, lazy flag and nullable access key.
 */
package app.offline

internal data class GeckoInfo(
    val channel: String,
    val version: Long,
    val lazy: Boolean,
    val accessKey: String?
)
