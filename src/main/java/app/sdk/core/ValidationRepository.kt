package app.sdk.core

import config3.ConfigType

interface ValidationRepository {
    /**
     * The message comes from the wrapped throwable, and configType records which configuration
     * failed.
     */
    sealed class ValidationFailure(
        val throwable: Throwable,
        val configType: ConfigType
    ) : BaseException2(throwable.message) {
        /**
         * The subclasses split failures into network, timeout, parse and any other cause.
         */
        class UnknownFailure(throwable: Throwable, configType: ConfigType) :
            ValidationFailure(throwable, configType)

        class NetworkFailure(throwable: Throwable, configType: ConfigType) :
            ValidationFailure(throwable, configType)

        class TimeoutFailure(throwable: Throwable, configType: ConfigType) :
            ValidationFailure(throwable, configType)

        class ParseFailure(throwable: Throwable, configType: ConfigType) :
            ValidationFailure(throwable, configType)
    }

    /**
     * Reports whether a validation stored for this config type is currently valid.
     */
    suspend fun isValid(configType: ConfigType): Boolean
    suspend fun loadValidation(configType: ConfigType): SignedArtefact
    suspend fun clearValidation(configType: ConfigType)
    suspend fun saveValidation(artefact: SignedArtefact, configType: ConfigType)
}
