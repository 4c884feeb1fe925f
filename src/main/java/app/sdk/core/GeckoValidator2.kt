/*
 * Contract for validating a payload string into a SignedArtefact. Failures surface as
 * GeckoValidationFailure, which carries the GeckoValidationError so callers can inspect the cause.
 */
package app.sdk.core

import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError

interface GeckoValidator2 {
    @Throws(GeckoValidationException.GeckoValidationFailure::class)
    suspend fun validate(payload: String): SignedArtefact
    sealed class GeckoValidationException(
        val validationError: GeckoValidationError
    ) : BaseException2() {
        class GeckoValidationFailure(
            validationError: GeckoValidationError
        ) : GeckoValidationException(validationError)
    }
}
