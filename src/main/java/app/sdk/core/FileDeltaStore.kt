/*
 * Keeps the last-modified time of each tracked file or folder in SharedPreferences, keyed by its
 * path, with folder keys carrying a "[FOLDER]" prefix. saveFile records the current time, and
 * loadFile compares the file system against the stored time to classify the path as created,
 * modified, unchanged, deleted or not created. readEvents and readSamples list stored file keys
 * and stored folder paths that the caller does not already track. Any failure is logged and
 * rethrown as a StoreException subtype.
 */
package app.sdk.core

import android.content.SharedPreferences
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File

internal class FileDeltaStore(private val preferences: SharedPreferences) : FileStore {

    private val tag = FileDeltaStore::class.simpleName

    /**
     * Returns the stored non-folder keys that are absent from the given list, in the map's
     * iteration order; duplicate input entries are collapsed by the hash set.
     */
    override suspend fun readEvents(currentlyTrackedEvents: List<String>): List<String> =
        runCatching {
            val updatedTrackedEvents = mutableListOf<String>()
            val currentTrackedFiles = currentlyTrackedEvents.toHashSet()

            preferences.all
                .filterNot { it.key.contains("[FOLDER]") }
                .forEach { file ->
                    val (path, _) = file
                    when (currentTrackedFiles.contains(path)) {
                        true -> Unit
                        false -> updatedTrackedEvents.add(path)
                    }
                }
            updatedTrackedEvents
        }.getOrElse {
            Logger2.logWarning("Error while getting tracked files", tag, it)
            throw FileStore.StoreException.ReadEventsError()
        }

    override suspend fun readSamples(currentlyTrackedSamples: List<String>): List<String> =
        runCatching {
            val updatedTrackedSamples = mutableListOf<String>()
            val currentTrackedFolders = currentlyTrackedSamples.toHashSet()

            preferences.all
                .filter { it.key.contains("[FOLDER]") }
                .forEach { folder ->
                    val (path, _) = folder
                    // Drops the first 8 characters, the length of the "[FOLDER]" prefix that
                    // saveFile and loadFile put at the start of folder keys.
                    val cleanPath = path.substring(8)
                    when (currentTrackedFolders.contains(cleanPath)) {
                        true -> Unit
                        false -> updatedTrackedSamples.add(cleanPath)
                    }
                }
            updatedTrackedSamples
        }.getOrElse {
            Logger2.logWarning("Error while getting tracked folders", tag, it)
            throw FileStore.StoreException.ReadSamplesError()
        }

    override suspend fun saveFile(filePath: String, isFolder: Boolean) {
        return runCatching {
            val file = PolarisFileWrapper(filePath)
            val fileName = if (isFolder) {
                "[FOLDER]${file.path}"
            } else {
                file.path
            }
            // Creates the key with an empty stamp if it is new, so the key is listed by readEvents
            // or readSamples even if the put below fails.
            ensurePreferenceEntry(fileName)

            // A missing path stores "", which loadFile turns into a null stamp, so it later reads
            // as NOT_CREATED or CREATED, never DELETED.
            val timeStamp = when (file.exists()) {
                true -> file.lastModified().toString()
                false -> ""
            }
            preferences.edit().putString(fileName, timeStamp).apply()
        }.getOrElse {
            Logger2.logWarning("Error while updating the file creation deltas", tag, it)
            throw FileStore.StoreException.SaveFileError(filePath, isFolder)
        }
    }

    override suspend fun loadFile(filePath: String, isFolder: Boolean): FileDelta {
        return runCatching {
            val file = PolarisFileWrapper(filePath)
            val fileName = if (isFolder) {
                "[FOLDER]${file.path}"
            } else {
                file.path
            }
            // A never-seen key is created here with "" and yields a null stamp below.
            val trackedTimeStamp = ensurePreferenceEntry(fileName)
            val trackedStamp = trackedTimeStamp.toLongOrNull()

            // With stored "1000", a file modified at 1500 is MODIFIED and one modified at 1000 is
            // UNCHANGED. One modified at 900 matches no branch, and the IllegalStateException
            // surfaces as LoadFileError. Only existing non-folder paths carry bytes.
            val deltaState = when {
                file.exists().not() && trackedStamp == null -> {
                    FileDelta(file.path, DeltaState.NOT_CREATED, isFolder, null)
                }
                file.exists() && trackedStamp == null -> {
                    FileDelta(file.path, DeltaState.CREATED, isFolder, file.readFileBytes(isFolder))
                }
                file.exists() && trackedStamp != null && file.lastModified() > trackedStamp -> {
                    FileDelta(file.path, DeltaState.MODIFIED, isFolder, file.readFileBytes(isFolder))
                }
                file.exists() && trackedStamp != null && file.lastModified() == trackedStamp -> {
                    FileDelta(file.path, DeltaState.UNCHANGED, isFolder, file.readFileBytes(isFolder))
                }
                file.exists().not() && trackedStamp != null -> {
                    FileDelta(file.path, DeltaState.DELETED, isFolder, null)
                }
                else -> throw IllegalStateException("Invalid file State")
            }
            deltaState
        }.getOrElse {
            Logger2.logWarning("Error while reading the file deltas", tag, it)
            throw FileStore.StoreException.LoadFileError(filePath, isFolder)
        }
    }

    /**
     * Returns the stored stamp for the key, writing an empty stamp first if the key is absent. It
     * is called by both saveFile and loadFile before they read or write the stamp.
     */
    fun ensurePreferenceEntry(preferenceName: String): String {
        return when (preferences.contains(preferenceName)) {
            false -> {
                preferences.edit().putString(preferenceName, "")
                    .apply()
                ""
            }
            else -> preferences.getString(preferenceName, null)!!
        }
    }

    /**
     * Gives null for folders and when reading throws, so a failed read never fails loadFile.
     */
    fun File.readFileBytes(isFolder: Boolean): ByteArray? = try {
        if (!isFolder) readBytes() else null
    } catch (exception: Throwable) {
        null
    }
}
