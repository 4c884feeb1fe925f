/*
 * Checks that a directory on disk matches a GeckoManifest exactly. Each regular file, except the
 * root-level manifests chosen by isManifestFile, must appear in the manifest's fileEntries with
 * the same size and SHA-256 hash. The number of files checked must also equal the number of
 * entries. The first mismatch stops the walk with GeckoValidationFailed, and every failure is
 * logged and mapped to a validation error kind before being rethrown.
 */
package app.sdk.core

import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.security.NoSuchAlgorithmException
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError

internal class SandboxFileValidator(
    private val allowSandboxManifests: Boolean = false
) : GeckoValidator {

    override suspend fun validate(
        path: String,
        entries: GeckoManifest
    ) {
        try {
            var filesVisited = 0
            // This prefix is cut from each absolute path to form the manifest key, so path must be
            // absolute with no trailing separator. For example, /d plus the separator turns
            // /d/a/b.txt into a/b.txt.
            val rootPath = path + File.separator

            PolarisFileWrapper(path).walkTopDown()
                .filter { file ->
                    file.isFile && !isManifestFile(file, path)
                }
                .forEach { file ->
                    val absolutePath = file.absolutePath
                    val localPath = absolutePath.substring(rootPath.length)
                    val fileInflight = entries.fileEntries[localPath]
                        ?: throw GeckoValidator.ValidationError.GeckoValidationFailed(GeckoValidationError.DirectoryContentsDoNotMatch)
                    // Size is compared before hashing, so a file of the wrong size fails without
                    // being read in full.
                    if (file.length() != fileInflight.fileSize) {
                        throw GeckoValidator.ValidationError.GeckoValidationFailed(GeckoValidationError.SizeDoesNotMatch)
                    }
                    val fileHash = file.sha256OfFile()
                    if (fileHash != fileInflight.fileHash) {
                        throw GeckoValidator.ValidationError.GeckoValidationFailed(GeckoValidationError.HashDoesNotMatch)
                    }
                    // A file is counted only after all checks pass. Each visited file matched a
                    // distinct key, so equality with the entry count below means no entry is
                    // missing from disk.
                    filesVisited += 1
                }
            if (entries.fileEntries.size != filesVisited) {
                throw GeckoValidator.ValidationError.GeckoValidationFailed(GeckoValidationError.DirectoryContentsDoNotMatch)
            }
        } catch (e: Throwable) {
            // The original throwable is logged before it is replaced by a validation error, so its
            // details are not lost.
            Logger2.logError(
                "Error while validating file entries: $path ${e.message.orEmpty()}",
                logTag,
                e
            )
            // Validation errors thrown inside the try pass through unchanged. File-system and
            // access failures become PathDoesNotExist, a missing hash algorithm becomes
            // UnableToComputeHash, and anything else also becomes PathDoesNotExist.
            throw when (e) {
                is GeckoValidator.ValidationError -> e
                is FileNotFoundException,
                is NullPointerException,
                is IOException,
                is SecurityException,
                is UnsupportedOperationException -> GeckoValidator.ValidationError.GeckoValidationFailed(GeckoValidationError.PathDoesNotExist)

                is NoSuchAlgorithmException -> GeckoValidator.ValidationError.GeckoValidationFailed(GeckoValidationError.UnableToComputeHash)
                else -> GeckoValidator.ValidationError.GeckoValidationFailed(GeckoValidationError.PathDoesNotExist)
            }
        }
    }

    // Manifests in the root directory are not part of the entries: the signed one is always skipped,
    // the plain one only when sandbox manifests are allowed.
    fun isManifestFile(file: File, path: String): Boolean {
        // Only a file directly under path matches. A file of the same name in a subfolder is still
        // checked against the entries.
        if (allowSandboxManifests && (file.name == "manifest-sandbox.json" || file.name == "manifest-sandbox-signed.json") &&
            file.absolutePath == path + File.separator + file.name
        ) {
            return true
        }
        if (file.name == "manifest-sandbox-signed.json" && file.absolutePath == path + File.separator + file.name) {
            return true
        }
        return false
    }

    private val logTag = SandboxFileValidator::class.simpleName
}
