/*
 * Refreshes the OrbuCode configuration from an external signed artefact and reports the outcome as
 * a ConfigEvent or a ConfigError. It reads the stored OrbuCode and general configs and stops early
 * when activation is inactive and the general config does not ask for a refresh. Otherwise it
 * fetches the artefact, verifies its signature with the public key for the artefact's version, and
 * parses the payload. A new config and its artefact are stored only when the parsed version
 * differs from the current one, and every throwable is turned into a result.
 */
package app.sdk.core

import config3.ConfigType
import config3.GeneralConfig
import config3.OrbuCodeConfig
import network.result.Result

internal class GetExternalOrbucodeConfigUseCase(
    private val configArtefactRepository: ValidationRepository,
    private val getConfigArtefactRepository: ConfigFetcher,
    private val publicKeyRepository: KeyProvider,
    private val publicKeySignatureRepository: SignatureVerifier,
    private val orbucodeConfigurationRepository: ConfigRepository2,
    private val generalConfigRepository: ConfigRepository2,
    private val configParserRepository: GeneralConfigSource,
    private val activationStateRepository: Fetcher,
) : AsyncFetcher<ConfigEvent, ConfigError> {

    override suspend fun fetch(): Result<ConfigEvent, ConfigError> {
        return try {
            // A wrong stored type fails the read, which the catch below maps to
            // CannotRetrieveCurrentConfig.
            val currentOrbucodeConfig =
                orbucodeConfigurationRepository.get() as OrbuCodeConfig
            val currentVersion: Int = currentOrbucodeConfig.version
            val generalConfig = generalConfigRepository.get() as GeneralConfig

            val state = activationStateRepository.fetch()

            // This check runs before any network call, so an inactive state with refresh off skips
            // fetching and verification entirely.
            if (state == ActivationState.InActive && !generalConfig.refreshConfigOnInactiveState)
                return Result.Success(ConfigEvent.ConfigCleared)

            val externalInfo = getConfigArtefactRepository.fetchConfig()

            // The key lookup uses the fetched artefact's version, not the stored config's version.
            val publicKey =
                publicKeyRepository.getPublicKey(
                    ModeType.CONFIG,
                    externalInfo.version,
                )

            val isSignatureValid = publicKeySignatureRepository.verify(
                externalInfo.payload,
                externalInfo.signature,
                publicKey,
            )

            if (isSignatureValid.not())
                return Result.Failure(ConfigError.SignatureInvalid)

            val newConfig =
                configParserRepository.fetchConfig(
                    externalInfo.payload,
                )

            // Equal versions count as unchanged even if the payloads differ. For example, stored 3
            // and parsed 3 give ConfigReset with nothing saved, while parsed 4 goes on to saving.
            if (currentVersion == newConfig.version) {
                return Result.Success(ConfigEvent.ConfigReset)
            }

            // The artefact is saved before the config is set, so if setConfiguration throws, the
            // artefact is already stored and the catch reports the failure by its type.
            configArtefactRepository.saveValidation(
                artefact = externalInfo,
                configType = ConfigType.OrbuCodeType,
            )
            orbucodeConfigurationRepository.setConfiguration(newConfig)
            Result.Success(ConfigEvent.ConfigUpdated(newConfig))
        } catch (e: Throwable) {
            if (e is GeneralConfigSource.ConfigFailureException.ConfigTypeException) {
                // Silent failure: keep using the current config
                val currentOrbuConfig =
                    orbucodeConfigurationRepository.get() as OrbuCodeConfig
                return Result.Success(
                    ConfigEvent.ConfigUpdated(currentOrbuConfig),
                )
            }

            // Network and artefact fetch failures both map to Unavailable, and any type not listed
            // maps to Unknown.
            val mapError: ConfigError = when (e) {
                is ValidationRepository.ValidationFailure.NetworkFailure ->
                    ConfigError.Unavailable

                is ConfigRepository2.RepositoryException.UnknownTypeException ->
                    ConfigError.CannotRetrieveCurrentConfig(e.type)

                is Fetcher.FetchError.FetchFailure ->
                    ConfigError.Pending

                is ConfigRepository2.RepositoryException.TypedRepositoryException ->
                    ConfigError.StorageFailed

                is ConfigFetcher.ConfigFetchError.ConfigFetchFailure ->
                    ConfigError.Unavailable

                is KeyProvider.Failure.ThrowableFailure ->
                    ConfigError.KeyUnavailable

                is SignatureVerifier.VerificationException.WrappedThrowableException ->
                    ConfigError.SignatureError

                else -> ConfigError.Unknown
            }
            Result.Failure(mapError)
        }
    }
}
