package ttp.orbu.sdk.app.framework.network.request.challenge

import androidx.annotation.Keep

/**
 * challengeMetadata defaults to null, so a response without that field still deserializes.
 */
@Keep
data class ChallengeResponse(
    val challengeId: String,
    val challengeMetadata: ChallengeMetadata? = null
)
