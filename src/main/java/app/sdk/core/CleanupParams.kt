package app.sdk.core

/**
 * What the clean-up event is sent with: why the SDK's data was cleaned up, the clean-up's result
 * code and the challenge type that the held general config asks for.
 */
data class CleanupParams(
    val reasonCode: String,
    val returnCode: Int,
    val challengeType: ChallengeType
)
