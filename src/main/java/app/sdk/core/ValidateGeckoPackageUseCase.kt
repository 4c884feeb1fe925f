/*
 * Checks a Gecko package in stages: it loads the artefact from the manifest path, verifies its
 * signature for signed or production types, parses the payload, then validates the parsed result
 * against the path. Any thrown failure is mapped to a GeckoValidationError and a ValidationResult.
 * sendEvent then removes the matching event from the campaign store, and its result replaces the
 * mapped one only when the store throws.
 */
package app.sdk.core

import network.result.Result
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationType

internal class ValidateGeckoPackageUseCase(
    private val artefactRepository: GeckoValidator2,
    private val parseRepository: GeckoValidator3,
    private val verifyRepository: GeckoValidator,
    private val publicKeyRepository: KeyProvider,
    private val publicKeySignatureRepository: SignatureVerifier,
    private val eventRepository: CampaignStore,
) : DataSource<GeckoPackageInputParams, Unit, ValidationResult> {

    /**
     * Success means every stage finished without throwing; the first stage that throws stops the
     * rest.
     */
    override suspend fun load(params: GeckoPackageInputParams): Result<Unit, ValidationResult> =
        runCatching {
            // runCatching is inline, so this returns from load directly and skips the fold.
            if (params.validationType == GeckoValidationType.None) return Result.Success(Unit)

            val path = params.manifestPath.trim()
            // The path is trimmed here, but sendEvent records the untrimmed manifestPath.
            val artefact = artefactRepository.validate(path)

            // Only these two types check the signature; other non-None types go straight to
            // parsing.
            if (params.validationType == GeckoValidationType.Signed ||
                params.validationType == GeckoValidationType.Production
            ) {
                val publicKey =
                    publicKeyRepository.getPublicKey(artefact.type, artefact.version)

                // The key is chosen by the artefact's type and version.
                if (!publicKeySignatureRepository.verify(
                        artefact.payload, artefact.signature, publicKey
                    )
                ) {
                    // Thrown so the failure mapping below treats it as an invalid manifest
                    // signature.
                    throw SignatureVerifier.VerificationException.WrappedThrowableException(BaseException2())
                }
            }

            // The payload is parsed whether or not a signature check ran.
            val parsed = parseRepository.validateInput(artefact.payload)
            verifyRepository.validate(path, parsed)
        }.fold(
            onSuccess = {
                Result.Success(Unit)
            },
            onFailure = { failure ->

                val (error, progress) = when (failure) {
                    is GeckoValidator2.GeckoValidationException.GeckoValidationFailure -> {
                        // The validation error is reused as both the reported error and the
                        // result's value.
                        failure.validationError to ValidationResult.Expired(failure.validationError.value)
                    }

                    is KeyProvider.Failure.ThrowableFailure -> {
                        // The public key could not be obtained.
                        GeckoValidationError.InvalidManifestSignature to
                            ValidationResult.Blocked(GeckoValidationError.InvalidManifestSignature.value)
                    }

                    is SignatureVerifier.VerificationException.WrappedThrowableException -> {
                        // The signature did not verify.
                        GeckoValidationError.InvalidManifestSignature to
                            ValidationResult.Timeout(GeckoValidationError.InvalidManifestSignature.value)
                    }

                    is GeckoValidator3.GeckoValidationFailure.InvalidGeckoInput -> {
                        // The payload could not be parsed.
                        failure.error to ValidationResult.Invalid(failure.error.value)
                    }

                    is GeckoValidator.ValidationError.GeckoValidationFailed -> {
                        // Failures from the final check against the path map to Denied.
                        failure.validationError to ValidationResult.Denied(failure.validationError.value)
                    }

                    // A final catch-all for any other error.
                    else -> GeckoValidationError.InvalidManifest to ValidationResult.UnknownError()
                }

                Result.Failure(sendEvent(params = params, type = error) ?: progress)
            })

    /**
     * Returns null after a successful lookup, whether or not an event was removed, so the caller
     * keeps its own mapped result; only a thrown store failure yields a replacement result.
     */
    suspend fun sendEvent(
        params: GeckoPackageInputParams,
        type: GeckoValidationError,
    ): ValidationResult? =
        runCatching {
            val event = ValidationEvent(
                metadata = ValidationEvent.GeckoValidationMetadata(
                    bundlePath = params.manifestPath,
                    failureReason = type,
                    validationStrategy = params.validationType,
                )
            )

            // Removes the matching event if the repository holds it.
            when (eventRepository.contains(event)) {
                // Removal is attempted only after contains reports the event.
                true -> {
                    eventRepository.remove(event = event)
                    null
                }

                // Nothing matched, so nothing is removed and the caller's result stands.
                false -> null

            }

        }.getOrElse { failure ->

            when (failure) {
                is CampaignStore.Failure.NetworkFailure -> ValidationResult.InternalError()
                is CampaignStore.Failure.UnknownFailure -> ValidationResult.InternalError()
                else -> ValidationResult.UnknownError()
            }

        }
}
