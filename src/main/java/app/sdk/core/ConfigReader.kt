/*
 * Reads configuration strings from the two providers on the activation context and answers the
 * validation repository's checks and loads from them. In both isValid and loadValidation,
 * GeneralType is read from valueProvider and OrbuCodeType from fallbackValueProvider. Each failure
 * is logged with the class tag and rethrown as a ValidationFailure that carries the config type.
 */
package app.sdk.core

import app.activation.ActivationContext
import config3.ConfigType
import org.json.JSONException

/**
 * Class to read config files (embedded in the app)
 * */
internal class ConfigReader(
    private val ttpOrbuContext: ActivationContext
) : ValidationRepository {

    /**
     * Simple class name, used as the log tag for every message written here.
     */
    private val tag: String? = ConfigReader::class.simpleName

    /**
     * Returns true only when the provider yields a non-blank string. A missing provider gives null
     * through the safe call, so the result is false. Any throwable from the provider is logged and
     * rethrown as TimeoutFailure.
     */
    override suspend fun isValid(configType: ConfigType): Boolean = try {
        val value: String? =  when(configType) {
            ConfigType.GeneralType -> ttpOrbuContext.valueProvider?.invoke()
            ConfigType.OrbuCodeType -> ttpOrbuContext.fallbackValueProvider?.invoke()
        }
        !value.isNullOrBlank()
    }catch (t: Throwable){
        Logger2.logError("An error occurred when trying to read value from provider execution",tag,t)
        throw ValidationRepository.ValidationFailure.TimeoutFailure(t,configType)
    }

    override suspend fun loadValidation(configType: ConfigType): SignedArtefact = try {
        Logger2.logDebug("Try to get config:$configType in asset folder", tag)
        val value =  when(configType) {
            ConfigType.GeneralType -> ttpOrbuContext.valueProvider?.invoke()
            ConfigType.OrbuCodeType -> ttpOrbuContext.fallbackValueProvider?.invoke()
        }
        // A null value, from a missing provider or a provider returning null, is parsed as an
        // empty string rather than passed on as null.
        SignedArtefact.parse(value?:"")
    } catch (e: Throwable){
        // The exception type only chooses the log message; whichever branch matches, the thrown
        // failure is ParseFailure wrapping the original exception.
        val errorMessage = when (e) {
            is NullPointerException -> "No built-in asset stored configuration for type: ${configType.fileName}"
            is JSONException -> "Error while parsing built-in artefact for type: ${configType.fileName}"
            else -> "Error while reading built-in artefact for type:  ${configType.fileName}"
        }
        Logger2.logError( errorMessage,tag, e)
        throw ValidationRepository.ValidationFailure.ParseFailure(e,configType)
    }

    override suspend fun clearValidation(configType: ConfigType) {
        val e = NotImplementedError()
        val errorMessage = "No implementation of method delete"
        Logger2.logError( errorMessage,tag, e)
        throw ValidationRepository.ValidationFailure.UnknownFailure(NotImplementedError(),configType)
    }

    override suspend fun saveValidation(artefact: SignedArtefact, configType: ConfigType) {
        val e = NotImplementedError()
        val errorMessage = "No implementation of method set"
        Logger2.logError( errorMessage,tag, e)
        throw ValidationRepository.ValidationFailure.NetworkFailure(NotImplementedError(),configType)
    }
}
