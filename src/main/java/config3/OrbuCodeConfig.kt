package config3

import ttp.orbu.sdk.configuration.model.UnhandledReturnStrategy

/**
 * Configuration for the OrbuCode.
 *
 * The content is stored as a Base64 string; see [decodeContent] for the raw bytes.
 *
 * @property version The config version
 * @property content The Base64-encoded OrbuCode content
 * @property orbuHash The hash of the content
 * @property strategy The strategy for unhandled returns
 * @property samplingBufferSize The sampling buffer size (defaults to 20)
 */
data class OrbuCodeConfig(
    override val version: Int,
    val type: ConfigType = ConfigType.OrbuCodeType,
    val content: String,
    val orbuHash: String,
    val strategy: UnhandledReturnStrategy,
    val samplingBufferSize: Int = 20
): VersionedConfig
