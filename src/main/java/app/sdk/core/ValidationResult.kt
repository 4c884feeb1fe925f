package app.sdk.core

/**
 * Why a Gecko package was refused: the failing step's error value as its reason, or an unknown or
 * internal error.
 */
sealed class ValidationResult(val reason: String) {
    class Expired(reason: String) : ValidationResult(reason)
    class Blocked(reason: String) : ValidationResult(reason)
    class Timeout(reason: String) : ValidationResult(reason)
    class Invalid(reason: String) : ValidationResult(reason)
    class Denied(reason: String) : ValidationResult(reason)
    class UnknownError : ValidationResult("unknownError")
    class InternalError : ValidationResult("internalError")
}
