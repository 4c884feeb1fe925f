/*
 * Converts a configuration response into a signed artefact; a type name with no matching ModeType
 * makes valueOf throw IllegalArgumentException.
 */
package app.sdk.core

import ttp.orbu.sdk.network.model.ConfigurationResponse

internal fun ConfigurationResponse.toManifest(): SignedArtefact = SignedArtefact(
    payload = payload,
    signature = signature,
    type = ModeType.valueOf(type),
    version = version
)
