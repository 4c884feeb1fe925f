/*
 * Loads the signed manifest file from a Gecko resource directory, parses it into a SignedArtefact
 * and accepts it only when its type is GECKO. Every failure is logged as a warning and rethrown as
 * a GeckoValidationException. Exceptions that are already of that kind pass through unchanged, and
 * all others are mapped to an error kind by their class.
 */
package app.sdk.core

import app.sdk.core.GeckoValidator2.GeckoValidationException
import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper
import com.bytedance.security.android.aopcheck.PolarisFileWrapper
import org.json.JSONException
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

internal class ManifestReader : GeckoValidator2 {
    private val tag = ManifestReader::class.simpleName

    override suspend fun validate(path: String): SignedArtefact = runCatching {
        val manifestFile: File =
            "$path${File.separator}manifest-sandbox-signed.json".let(::PolarisFileWrapper)
        // Both a missing path and a directory at that name count as PathDoesNotExist.
        if (!manifestFile.exists() || !manifestFile.isFile) {
            throw GeckoValidationException.GeckoValidationFailure(
                GeckoValidationError.PathDoesNotExist
            )
        }
        // The stream is closed by use even when reading fails, and the bytes are decoded as UTF-8.
        val manifestStr = PolarisFileInputStreamWrapper(manifestFile).use {
            String(it.readBytes(), Charsets.UTF_8)
        }

        // A manifest that parses but has a different mode type is rejected as InvalidManifest.
        SignedArtefact.parse(manifestStr).takeIf {
            it.type == ModeType.GECKO
        } ?: throw GeckoValidationException.GeckoValidationFailure(
            GeckoValidationError.InvalidManifest
        )
    }.getOrElse { e ->
        Logger2.logWarning(
            "Error while getting Manifest from path:$path ${e.message ?: ""}",
            tag,
            e
        )
        // A missing file or a null gives PathDoesNotExist, argument and JSON parse errors give
        // UnableToBuildManifest, and any other error gives InvalidManifest.
        throw when (e) {
            is GeckoValidationException -> e
            is FileNotFoundException, is NullPointerException ->
                GeckoValidationException.GeckoValidationFailure(GeckoValidationError.PathDoesNotExist)
            is IllegalArgumentException, is JSONException ->
                GeckoValidationException.GeckoValidationFailure(GeckoValidationError.UnableToBuildManifest)
            is IOException, is SecurityException, is UnsupportedOperationException ->
                GeckoValidationException.GeckoValidationFailure(GeckoValidationError.InvalidManifest)
            else ->
                GeckoValidationException.GeckoValidationFailure(GeckoValidationError.InvalidManifest)
        }
    }
}
