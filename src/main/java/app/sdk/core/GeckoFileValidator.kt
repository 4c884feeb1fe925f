/*
 * Checks that a directory holds exactly the files a manifest lists, each with the listed size and
 * SHA-256 hash. The directory is walked recursively, and each regular file is matched to a
 * manifest entry by its path relative to the directory. Sandbox manifest files at the top level
 * are skipped. The number of matched files is then compared with the number of entries. All
 * failures, including I/O and hashing errors, reach the caller as GeckoValidationFailed with a
 * specific error, after being logged.
 */
package app.sdk.core

import android.os.Build
import androidx.annotation.RequiresApi
import app.sdk.core.GeckoValidator.ValidationError as GeckoValidationFailure
import app.sdk.core.GeckoValidator.ValidationError.GeckoValidationFailed
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError
import java.io.File
import java.io.IOException
import java.nio.ReadOnlyBufferException
import java.nio.file.Files
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.Paths
import java.security.NoSuchAlgorithmException
import kotlin.io.path.name

@RequiresApi(Build.VERSION_CODES.O)
class GeckoFileValidator(
    private val sandboxMode: Boolean = false
) : GeckoValidator {

    private val tag = GeckoFileValidator::class.simpleName

    override suspend fun validate(dirPath: String, manifest: GeckoManifest)  {
        try {
            var counter = 0

            // The walk stream is closed once the loop ends, and an empty directory passes only if
            // the manifest lists no files.
            Files.walk(Paths.get(dirPath)).use { walk ->
                for (path in walk.iterator()) {
                    val isRegularFile = Files.isRegularFile(path)
                    val isManifest = path.isSandboxManifest(dirPath)
                    if (!isRegularFile || isManifest) continue

                    // This needs the absolute path to start with dirPath plus a separator, so
                    // dirPath must already be in absolute form. For example, with "/data/g", the
                    // file "/data/g/js/a.js" becomes "js/a.js".
                    val relPath = path.toAbsolutePath().toString().substring("$dirPath${File.separator}".length)
                    val fileEntry = manifest.fileEntries[relPath] ?: throw GeckoValidationFailed(
                        GeckoValidationError.DirectoryContentsDoNotMatch
                    )

                    // The size is compared before hashing, so a file of the wrong length fails
                    // without being read.
                    if (Files.size(path) != fileEntry.fileSize) {
                        throw GeckoValidationFailed(
                            GeckoValidationError.SizeDoesNotMatch
                        )
                    }

                    if (path.sha256OfPath() != fileEntry.fileHash) {
                        throw GeckoValidationFailed(
                            GeckoValidationError.HashDoesNotMatch
                        )
                    }

                    counter++

                }
            }

            // Each walked file must match an entry, so a count below the number of entries means
            // some listed files are absent from disk.
            if (manifest.fileEntries.size != counter) {
                throw GeckoValidationFailed(
                    GeckoValidationError.DirectoryContentsDoNotMatch
                )
            }

        } catch (t: Throwable) {
            Logger2.logError("Error while validating file entries: $dirPath ${t.message ?: ""}",
                tag,
                t
            )
            // Errors from reading or walking the directory are all reported as PathDoesNotExist.
            // Only a missing digest algorithm gets its own code.
            throw when (t) {
                is GeckoValidationFailure -> {
                     t
                }
                is NoSuchFileException,
                is IOException,
                is SecurityException,
                is UnsupportedOperationException,
                is ReadOnlyBufferException -> {
                    GeckoValidationFailed(GeckoValidationError.PathDoesNotExist)
                }
                is NoSuchAlgorithmException -> {
                    GeckoValidationFailed(GeckoValidationError.UnableToComputeHash)
                }
                else -> {
                    GeckoValidationFailed(
                        GeckoValidationError.PathDoesNotExist
                    )
                }
            }
        }
    }

    /**
     * The signed sandbox manifest is always skipped, and the unsigned one only in sandbox mode.
     * Both are skipped only when they sit directly in dirPath. For example, with sandboxMode
     * false, "/data/g/manifest-sandbox.json" is validated like any other file.
     */
    fun Path.isSandboxManifest(dirPath: String) : Boolean {
        val fileName = name
        val isManifest = (sandboxMode && (fileName == "manifest-sandbox.json" ||
                fileName == "manifest-sandbox-signed.json") && toAbsolutePath().toString() == "$dirPath${File.separator}$fileName") ||
                (fileName == "manifest-sandbox-signed.json" && toAbsolutePath().toString() == "$dirPath${File.separator}$fileName" )
        return isManifest
    }
}
