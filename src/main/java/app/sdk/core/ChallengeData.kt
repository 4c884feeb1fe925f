/*
 * Holds one challenge's type plus an optional seed, token, server time, requested leading zeros
 * and extension map.
 */
package app.sdk.core

import java.util.Date

data class ChallengeData(
    val challengeType: ChallengeType,
    val seedId: Int?,
    val token: String?,
    val serverTimestamp: Date?,
    val requestedLeadingZeros: Int?,
    val extension: Map<String, List<String>>? = emptyMap()
)
