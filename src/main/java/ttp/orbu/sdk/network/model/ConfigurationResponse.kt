package ttp.orbu.sdk.network.model

/**
 * A signed config as the configuration server answers it: the payload, its signature, the
 * artefact kind and its version.
 */
internal data class ConfigurationResponse(
    val payload: String,
    val signature: String,
    val type: String,
    val version: Int
)
