package app.sdk.core

/**
 * Pairs the challenge type with its expiry, given in milliseconds.
 */
data class RequestValidation(
    val challengeType: ChallengeType,
    val expiryInMillis: Long
)
