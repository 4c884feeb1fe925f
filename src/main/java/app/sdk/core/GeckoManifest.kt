/*
 * Holds a parsed manifest's version, package type and file entries keyed by string.
 */
package app.sdk.core

import ttp.orbu.sdk.app.domain.entity.gecko.GeckoPackageType

data class GeckoManifest(
    val version: Int,
    val packageType: GeckoPackageType,
    val fileEntries: Map<String, GeckoFileEntry>
)
