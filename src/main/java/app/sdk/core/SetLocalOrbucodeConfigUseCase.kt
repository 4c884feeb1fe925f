/*
 * Loads the OrbuCode configuration from a stored signed artefact, checking the local repository
 * first and falling back to the asset repository. It verifies the payload's signature with the
 * public key for the artefact's version. On success it parses and stores the config. A bad
 * signature removes the artefact from whichever repository supplied it and reports
 * SignatureInvalid. Every exception thrown inside runCatching is mapped by type to a ConfigError,
 * and types not listed become Unknown.
 */
package app.sdk.core

import config3.ConfigType
import config3.VersionedConfig
import network.result.Result

internal class SetLocalOrbucodeConfigUseCase(
    private val assetArtefactRepository: ValidationRepository,
    private val localArtefactRepository: ValidationRepository,
    private val publicKeyRepository: KeyProvider,
    private val publicKeySignatureRepository: SignatureVerifier,
    private val configurationRepository: ConfigRepository2,
    private val configParserRepository: GeneralConfigSource,
) : AsyncFetcher<ConfigState2, ConfigError> {


    override suspend fun fetch(): Result<ConfigState2, ConfigError> = runCatching<Result<ConfigState2, ConfigError>> {
        // The order sets precedence: a valid local artefact wins even when the asset copy is also
        // valid. If neither is valid, the result is Unavailable without loading anything.
        val repo = when {
            localArtefactRepository.isValid(ConfigType.OrbuCodeType) -> {
                localArtefactRepository
            }
            assetArtefactRepository.isValid(ConfigType.OrbuCodeType) -> {
                assetArtefactRepository
            }
            else -> return@runCatching Result.Failure(ConfigError.Unavailable)
        }

        val signedArtefact = repo.loadValidation(ConfigType.OrbuCodeType)
        // The key is chosen by the artefact's own version, so an artefact signed under another
        // version's key fails verification.
        val publicKey = publicKeyRepository.getPublicKey(ModeType.CONFIG, signedArtefact.version)
        val isSignatureValid: Boolean =
            publicKeySignatureRepository.verify(
                signedArtefact.payload,
                signedArtefact.signature,
                publicKey
            )
        when (isSignatureValid) {
            true -> {
                val configProps: VersionedConfig = configParserRepository.fetchConfig(signedArtefact.payload)
                // Storing happens only after parsing returns, so a parse exception leaves
                // setConfiguration uncalled.
                configurationRepository.setConfiguration(configProps)
                Result.Success(ConfigState2.ConfigLoaded(configProps))
            }
            false -> {
                // Only the repository that supplied the rejected artefact is cleared; the other
                // source is left as it was.
                repo.clearValidation(ConfigType.OrbuCodeType)
                Result.Failure(ConfigError.SignatureInvalid)
            }
        }
    }.getOrElse { exception ->
        Result.Failure(
            when (exception) {
                is ValidationRepository.ValidationFailure.TimeoutFailure,
                is ValidationRepository.ValidationFailure.ParseFailure -> ConfigError.Unavailable
                is KeyProvider.Failure.ThrowableFailure -> ConfigError.KeyUnavailable
                is SignatureVerifier.VerificationException.WrappedThrowableException -> ConfigError.SignatureError
                is ValidationRepository.ValidationFailure.UnknownFailure -> ConfigError.ValidationFailed
                is GeneralConfigSource.ConfigFailureException.ConfigTypeException -> ConfigError.UnsupportedType
                is ConfigRepository2.RepositoryException -> ConfigError.StorageFailed
                else -> ConfigError.Unknown
            }
        )
    }
}
