/*
 * Enumerates the supported challenge types and maps an incoming string to one of them by short key
 * or by type identifier.
 */
package app.sdk.core

enum class ChallengeType(
    val key: String,
    val typeId: String,
) {
    None("none", "00000000-0000-0000-8c5a-6d1304a09307"),
    HashCash("hashcash", "c9386f8e-6cdf-4183-82f0-b2a15be35acf");

    companion object {
        /**
         * Each value is checked in declaration order against both fields, ignoring case:
         * "HASHCASH" gives HashCash, and a string that matches nothing gives null.
         */
        fun parse(value: String): ChallengeType? {
            for (challengeType in values()) {
                if (challengeType.key.equals(value, true) || challengeType.typeId.equals(value, true)) {
                    return challengeType
                }
            }

            return null
        }
    }
}
