package app.sdk.core

// Checks whether the given name string is a valid name.
interface NameValidator {
    /**
     * Callers must handle both a false result and a thrown InvalidNameException.
     */
    @Throws(ValidationException.InvalidNameException::class)
    fun validate(name: String): Boolean
    sealed class ValidationException : BaseException2() {
        class InvalidNameException : ValidationException()
    }
}
