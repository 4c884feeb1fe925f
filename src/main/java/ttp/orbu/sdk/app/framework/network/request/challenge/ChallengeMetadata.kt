package ttp.orbu.sdk.app.framework.network.request.challenge

import androidx.annotation.Keep

@Keep
data class ChallengeMetadata(
    val seedId: Int,
    val token: String,
    val serverTimestamp: String,
    val requestedLeadingZeros: Int
)
