/*
 * Immutable holder pairing a validation type with a manifest path string.
 */
package app.sdk.core

import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationType

data class GeckoPackageInputParams(
    val validationType: GeckoValidationType,
    val manifestPath: String,
)
