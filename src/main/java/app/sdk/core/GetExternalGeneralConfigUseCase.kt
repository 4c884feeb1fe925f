/*
 * Refreshes the general configuration from a signed remote artefact and reports the outcome as a
 * ConfigEvent. fetch checks activation state first, then downloads the artefact and verifies its
 * signature with the public key for that artefact's version. It parses the payload and stores it
 * only when the version differs from the current one. Thrown errors are mapped to a ConfigError
 * instead of propagating.
 */
package app.sdk.core

import config3.ConfigType
import config3.GeneralConfig
import network.result.Result

internal class GetExternalGeneralConfigUseCase(
    private val configArtefactRepository: ValidationRepository,
    private val getConfigArtefactRepository: ConfigFetcher,
    private val publicKeyRepository: KeyProvider,
    private val publicKeySignatureRepository: SignatureVerifier,
    private val configurationRepository: ConfigRepository2,
    private val configParserRepository: GeneralConfigSource,
    private val activationStateRepository: Fetcher,
) : AsyncFetcher<ConfigEvent, ConfigError> {
    override suspend fun fetch(): Result<ConfigEvent, ConfigError> {
        return runCatching {
            val currentConfig: GeneralConfig = configurationRepository.get() as GeneralConfig
            val isInactive = activationStateRepository.fetch() == ActivationState.InActive
            // When inactive and the current config does not ask for a refresh, no download happens
            // and ConfigCleared is reported.
            if (isInactive && !currentConfig.refreshConfigOnInactiveState) {
                return Result.Success(ConfigEvent.ConfigCleared)
            }
            val remoteConfigArtefact = getConfigArtefactRepository.fetchConfig()
            val publicKey = publicKeyRepository.getPublicKey(ModeType.CONFIG, remoteConfigArtefact.version)
            val isValid = publicKeySignatureRepository.verify(
                remoteConfigArtefact.payload,
                remoteConfigArtefact.signature,
                publicKey,
            )
            // A false result is a returned failure, separate from SignatureError, which covers a
            // verifier that threw.
            if (!isValid) {
                return Result.Failure(ConfigError.SignatureInvalid)
            }
            val newConfig = configParserRepository.fetchConfig(remoteConfigArtefact.payload)
            // Equal versions, say 5 and 5, give ConfigReset and save nothing, even if the payloads
            // differ.
            if (currentConfig.version == newConfig.version) {
                return Result.Success(ConfigEvent.ConfigReset)
            }
            // The artefact is saved before the config is set, so a throw here leaves the current
            // config in place.
            configArtefactRepository.saveValidation(
                artefact = remoteConfigArtefact,
                configType = ConfigType.GeneralType,
            )
            configurationRepository.setConfiguration(newConfig)
            return Result.Success(ConfigEvent.ConfigUpdated(newConfig))
        }.getOrElse {
            // Both download-side failures map to Unavailable, and any throwable not listed maps to
            // Unknown.
            Result.Failure(
                when (it) {
                    is ConfigRepository2.RepositoryException.TypedRepositoryException -> ConfigError.StorageFailed
                    is Fetcher.FetchError -> ConfigError.Pending
                    is ValidationRepository.ValidationFailure.NetworkFailure -> ConfigError.Unavailable
                    is ConfigFetcher.ConfigFetchError.ConfigFetchFailure -> ConfigError.Unavailable
                    is KeyProvider.Failure.ThrowableFailure -> ConfigError.KeyUnavailable
                    is SignatureVerifier.VerificationException.WrappedThrowableException -> ConfigError.SignatureError
                    is GeneralConfigSource.ConfigFailureException.ConfigTypeException -> ConfigError.UnsupportedType
                    is ConfigRepository2.RepositoryException.UnknownTypeException -> ConfigError.CannotRetrieveCurrentConfig(it.type)
                    else -> ConfigError.Unknown
                },
            )
        }
    }
}
