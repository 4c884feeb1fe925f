/*
 * Returns a Result rather than throwing: runCatching maps each known failure from the
 * repositories, the key provider, the verifier or the parser to its ConfigError, and anything else
 * to Unknown. When neither artefact is valid, the result is Unavailable before anything is loaded.
 */
package app.sdk.core

import config3.ConfigType
import config3.VersionedConfig
import network.result.Result

/**
 * Loads the local general config the way [SetLocalOrbucodeConfigUseCase] loads the orbu code one:
 * the stored artefact before the built-in one, its signature checked, its payload parsed and made
 * the current general config.
 */
internal class SetLocalGeneralConfigUseCase(
    private val assetArtefactRepository: ValidationRepository,
    private val localArtefactRepository: ValidationRepository,
    private val publicKeyRepository: KeyProvider,
    private val publicKeySignatureRepository: SignatureVerifier,
    private val configurationRepository: ConfigRepository2,
    private val configParserRepository: GeneralConfigSource,
) : AsyncFetcher<ConfigState2, ConfigError> {

    override suspend fun fetch(): Result<ConfigState2, ConfigError> = runCatching<Result<ConfigState2, ConfigError>> {
        // When both artefacts are valid the local one wins; return@runCatching leaves the block
        // with Unavailable without touching either repository.
        val repo = when {
            localArtefactRepository.isValid(ConfigType.GeneralType) -> localArtefactRepository
            assetArtefactRepository.isValid(ConfigType.GeneralType) -> assetArtefactRepository
            else -> return@runCatching Result.Failure(ConfigError.Unavailable)
        }
        val signedArtefact = repo.loadValidation(ConfigType.GeneralType)
        // The key is looked up by the artefact's own version, so the verification uses whatever
        // key getPublicKey gives for that version.
        val publicKey = publicKeyRepository.getPublicKey(ModeType.CONFIG, signedArtefact.version)
        if (publicKeySignatureRepository.verify(signedArtefact.payload, signedArtefact.signature, publicKey)) {
            val config: VersionedConfig = configParserRepository.fetchConfig(signedArtefact.payload)
            // The config is installed only after a valid signature and a successful parse; a parse
            // or storage exception skips the Success below and is mapped in getOrElse.
            configurationRepository.setConfiguration(config)
            Result.Success(ConfigState2.ConfigLoaded(config))
        } else {
            // Only the repository that was read is cleared; the other artefact is left as it is.
            repo.clearValidation(ConfigType.GeneralType)
            Result.Failure(ConfigError.SignatureInvalid)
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
