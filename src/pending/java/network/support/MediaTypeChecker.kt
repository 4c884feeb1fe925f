/*
 * Decides whether a media type string is allowed, using per-type rules from the exempt-code
 * registry. A rule of true or false covers every subtype, while a set lists the allowed subtypes.
 * For example, a rule mapping "image" to {"png"} accepts "image/png" and rejects "image/gif". A
 * missing rule, an unparsable type, or empty input gives false.
 */
package network.support

import mediarules.ExemptCodeRegistry
import mediatype.ParsedMediaType

object MediaTypeChecker {
    fun isAllowed(mediaType: String?): Boolean {
        val mtz = parseMediaType(mediaType)
        if (mtz != null) {
            when (val accept = ExemptCodeRegistry.rules[mtz.type]) {
                is Boolean -> return accept
                is Set<*> -> {
                    return (accept as Set<String>).contains(mtz.subtype)
                }
            }
        }
        return false
    }

    fun parseMediaType(mediaType: String?): ParsedMediaType? {
        if (mediaType.isNullOrEmpty()) {
            return null
        }
        return ParsedMediaType.parse(mediaType)
    }
}
