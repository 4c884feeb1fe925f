/*
 * Loads a signed manifest from a directory. It expects a regular file named
 * manifest-sandbox-signed.json directly under the given path. It memory-maps that file, decodes it
 * as UTF-8, parses it into a SignedArtefact, and accepts it only when its type is GECKO. Every
 * failure, including the checks thrown inside the try, is logged and rethrown as a
 * GeckoValidationException. RequiresApi(26) matches the java.nio.file API used to build and test
 * the path.
 */
package app.sdk.core

import androidx.annotation.RequiresApi
import java.io.File
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.nio.file.Paths
import java.nio.file.StandardOpenOption
import kotlin.io.path.exists
import kotlin.io.path.isRegularFile
import org.json.JSONException
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError

@RequiresApi(26)
class GeckoManifestReader:
    GeckoValidator2 {
    private val tag = GeckoManifestReader::class.simpleName

    override suspend fun validate(path: String): SignedArtefact {
        return try {
            val metadataFilePath =
                Paths.get(path + File.separator + "manifest-sandbox-signed.json")
            if (!(
                    metadataFilePath.exists() &&
                        metadataFilePath.isRegularFile()
                    )
            ) {
                throw GeckoValidator2.GeckoValidationException.GeckoValidationFailure(GeckoValidationError.PathDoesNotExist)
            }
            val channel = FileChannel.open(metadataFilePath, StandardOpenOption.READ)
            // use closes the channel once the decoded string is built, on success and on failure;
            // the whole file is mapped, from offset 0 to its size.
            val manifestJsonContent = channel.use {
                val buffer = it.map(FileChannel.MapMode.READ_ONLY, 0, it.size())
                StandardCharsets.UTF_8.decode(buffer).toString()
            }
            val signedArtefact = SignedArtefact.parse(manifestJsonContent)
            if (signedArtefact.type != ModeType.GECKO) {
                throw GeckoValidator2.GeckoValidationException.GeckoValidationFailure(GeckoValidationError.InvalidManifest)
            }
            return signedArtefact
        } catch (ex: Throwable) {
            Logger2.logError(
                "Error while getting Manifest from path:$path ${ex.message ?: ""}",
                tag = tag,
                e = ex,
            )
            // Validation exceptions from the checks above pass through unchanged.
            // IllegalArgumentException and JSONException become UnableToBuildManifest, and
            // anything else becomes InvalidManifest.
            throw when (ex) {
                is GeckoValidator2.GeckoValidationException -> { ex }
                is IllegalArgumentException, is JSONException -> GeckoValidator2.GeckoValidationException.GeckoValidationFailure(GeckoValidationError.UnableToBuildManifest)
                else -> GeckoValidator2.GeckoValidationException.GeckoValidationFailure(GeckoValidationError.InvalidManifest)
            }
        }
    }
}
