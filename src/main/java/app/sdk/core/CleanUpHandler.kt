/*
 * Declares a single cleanUp operation and a sealed failure type that pairs a
 * CleanUpSystemErrorType with the Throwable that caused it.
 */
package app.sdk.core

import ttp.orbu.sdk.app.domain.entity.cleanup.CleanUpSystemErrorType

internal interface CleanUpHandler {
    fun cleanUp()
    sealed class CleanUpFailure(
        open val errorType: CleanUpSystemErrorType,
        override val cause: Throwable
    ) : BaseException2() {
        class CleanUpSystemFailure(
            error: CleanUpSystemErrorType,
            throwable: Throwable
        ) : CleanUpFailure(error, throwable)
    }
}
