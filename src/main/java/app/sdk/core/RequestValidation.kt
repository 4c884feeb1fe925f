package app.sdk.core

/**
 * Pairs the challenge type with its expiry, given in milliseconds.
 */
internal data class RequestValidation(
    val challengeType: ChallengeType,
    val expiryInMillis: Long
)
