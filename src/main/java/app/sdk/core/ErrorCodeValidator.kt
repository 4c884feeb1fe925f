/*
 * Contract for validating sample data: a rejection is thrown as TtpErrorFailure, which carries the
 * TTPErrorCode behind it.
 */
package app.sdk.core

import ttp.orbu.sdk.constants.TTPErrorCode

internal interface ErrorCodeValidator {
    @Throws(ValidationFailure.TtpErrorFailure::class)
    suspend fun validate(sampleData: SampleData)

    sealed class ValidationFailure : BaseException2() {
        class TtpErrorFailure(val ttpError: TTPErrorCode) : ValidationFailure()
    }
}
