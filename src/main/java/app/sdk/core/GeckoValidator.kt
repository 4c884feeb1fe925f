package app.sdk.core

import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError

interface GeckoValidator {

    /**
     * Validates SDK clients manifest object.
     *
     * @throws ValidationError.GeckoValidationFailed if the [content] content object is not valid.
     */
    @Throws(ValidationError.GeckoValidationFailed::class)
    suspend fun validate(content: String, manifest: GeckoManifest)

    /**
     * Carries the specific Gecko error so callers can tell why a manifest was rejected.
     */
    sealed class ValidationError(
        val validationError: GeckoValidationError,
    ) : BaseException2() {
        class GeckoValidationFailed(validationError: GeckoValidationError)
            : ValidationError(validationError)
    }
}
