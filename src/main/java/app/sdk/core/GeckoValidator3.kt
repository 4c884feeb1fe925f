/*
 * Turns a raw input string into a GeckoManifest, or throws InvalidGeckoInput holding the
 * GeckoValidationError for the rejected input.
 */
package app.sdk.core

import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError

interface GeckoValidator3 {

    @Throws(GeckoValidationFailure.InvalidGeckoInput::class)
    suspend fun validateInput(input: String): GeckoManifest

    sealed class GeckoValidationFailure(val error: GeckoValidationError) : BaseException2() {
        class InvalidGeckoInput(validationError: GeckoValidationError) :
            GeckoValidationFailure(validationError)
    }
}
