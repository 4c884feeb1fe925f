/*
 * Declares a suspending fetch of ChallengeData for a TelemetryKind, plus CodeFailure carrying a
 * TTPErrorCode.
 */
package app.sdk.core

import ttp.orbu.sdk.constants.TTPErrorCode

interface ResultSource {
    suspend fun fetchResult(data: TelemetryKind): ChallengeData

    sealed class CodeFailure(val code: TTPErrorCode) : BaseException2() {
        class InvalidCodeFailure(code: TTPErrorCode) : CodeFailure(code)
    }
}
