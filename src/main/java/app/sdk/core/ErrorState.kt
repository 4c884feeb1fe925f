/*
 * Names the kinds of error, each mapped to a CleanupResult. Every object here takes the default,
 * so all of them report CleanupResult.GENERAL_ERROR.
 */
package app.sdk.core

import app.bridge.TTPOrbuUtil.CleanupResult

/**
 * Represents an error state with mapping to a [CleanupResult].
 */
sealed class ErrorState(
    val cleanupResult: CleanupResult = CleanupResult.GENERAL_ERROR
) {
    object General : ErrorState()

    object Opened : ErrorState()

    object Auth : ErrorState()

    object Closed : ErrorState()

    object Parse : ErrorState()

    object Network : app.sdk.core.ErrorState()

    object Server : app.sdk.core.ErrorState()

    object Timeout : app.sdk.core.ErrorState()

    object Unknown : app.sdk.core.ErrorState()
}
