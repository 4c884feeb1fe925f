/*
 * A contract for building a message string from challenge data, plus a sealed failure type
 * carrying a validation error.
 */
package app.sdk.core

interface ResultResolver {
    suspend fun resolveMessage(challengeData: ChallengeData): String

    sealed class ValidationFailure(
        val error: ValidationError2,
        override val message: String?
    ) : BaseException2() {
        class InvalidRequestFailure(
            error: ValidationError2,
            message: String? = null
        ) : ValidationFailure(error, message)
    }
}
