/*
 * Holds three region values. parse compares its input, lowercased, against each lowercased
 * constant name, so "NONUS" gives nonUs. Any other input gives null.
 */
package app.sdk.core

import java.util.Locale

enum class RegionCode {
    us,
    nonUs,
    migrated;

    companion object {
        fun parse(value: String): RegionCode? {
            val v = value.lowercase(Locale.ROOT)
            return when (v) {
                us.name.lowercase(Locale.ROOT) -> us
                nonUs.name.lowercase(Locale.ROOT) -> nonUs
                migrated.name.lowercase(Locale.ROOT) -> migrated
                else -> null
            }
        }
    }
}
