package app.sdk.core

import android.content.SharedPreferences
import config3.ConfigType
import org.json.JSONException

/**
 * SharedPreference-backed implementation of ValidationRepository.
 *
 * Persists and retrieves signed artefacts (configuration payloads) for different
 * ConfigType values in Android SharedPreferences.
 */
class SharedPrefsArtefactStore(
    private val sharedPreferences: SharedPreferences
) : ValidationRepository {

    private val tag = SharedPrefsArtefactStore::class.simpleName

    /**
     * Checks whether there is any stored validation entry for the given [type].
     * Any error accessing SharedPreferences is mapped to TimeoutFailure.
     */
    override suspend fun isValid(type: ConfigType): Boolean {
        return runCatching {
            // Only presence of the key is checked; the stored content is not parsed, so a corrupt
            // entry still counts as valid.
            sharedPreferences.contains(type.type)
        }.getOrElse { t ->
            Logger2.logError("Error while validating config existence: ${type.fileName}", tag, t)
            // Every failure here surfaces as TimeoutFailure, whatever its real cause.
            throw ValidationRepository.ValidationFailure.TimeoutFailure(
                throwable = t,
                configType = type
            )
        }
    }

    /**
     * Loads and parses the stored signed artefact for the given [type].
     * Any failure, including a missing entry, is mapped to ParseFailure.
     */
    override suspend fun loadValidation(type: ConfigType): SignedArtefact {
        return runCatching {
            Logger2.logDebug("Try to get config:$type in sharedPrefs", tag)
            val artefact =
                sharedPreferences.getString(type.type, null) ?: throw (NullPointerException())
            SignedArtefact.parse(artefact)
        }.getOrElse { t ->
            val message = when (t) {
                is NullPointerException -> "No stored configuration for type: ${type.fileName}"
                is JSONException -> "Error while parsing local artefact for type: ${type.fileName}"
                else -> "Error while reading local artefact for type:  ${type.fileName}"
            }
            Logger2.logError(message, tag, t)
            throw ValidationRepository.ValidationFailure.ParseFailure(
                throwable = t,
                configType = type
            )
        }
    }

    /**
     * Persists the given [artefact] for the specified [type] in SharedPreferences.
     * Any failure to perform the write is mapped to NetworkFailure.
     */
    override suspend fun saveValidation(artefact: SignedArtefact, type: ConfigType) {
        runCatching {
            Logger2.logDebug("Try to set config:$type in sharedPrefs", tag)
            val data = artefact.getKey()
            // The whole artefact is stored under the type key, in the form loadValidation parses
            // back.
            sharedPreferences.edit().putString(type.type, data).apply()
        }.getOrElse { t ->
            Logger2.logError("Error while persisting artefact for type: ${type.fileName}", tag, t)
            throw ValidationRepository.ValidationFailure.NetworkFailure(
                throwable = t,
                configType = type
            )
        }
    }

    /**
     * Removes the stored validation / artefact for the given [type].
     * Any deletion error is mapped to UnknownFailure.
     */
    override suspend fun clearValidation(type: ConfigType) {
        runCatching {
            // apply() returns before the write reaches disk, so only errors raised while editing
            // map to UnknownFailure.
            sharedPreferences.edit().remove(type.type).apply()
        }.getOrElse { t ->
            Logger2.logError("Error while deleting for artefact type: ${type.fileName}", tag, t)
            throw ValidationRepository.ValidationFailure.UnknownFailure(
                throwable = t,
                configType = type
            )
        }
    }
}
