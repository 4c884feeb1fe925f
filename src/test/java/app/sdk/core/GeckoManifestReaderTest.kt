/*
 * Checks that GeckoManifestReader reads a package folder's manifest-sandbox-signed.json into a
 * SignedArtefact. Each failure is turned into a GeckoValidationException carrying its own
 * GeckoValidationError.
 */
package app.sdk.core

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GeckoManifestReaderTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Runs the suspending call and returns the error it carries, or null when the call succeeds or
     * throws any other exception.
     */
    private fun failure(block: suspend () -> Unit): GeckoValidationError? = runBlocking {
        (runCatching { block() }.exceptionOrNull()
            as? GeckoValidator2.GeckoValidationException)?.validationError
    }

    @Test
    fun aGeckoPackagesSignedManifestIsReadAndAnythingElseRefused() = runBlocking {
        val dir = folder.newFolder("pkg")
        val manifest = File(dir, "manifest-sandbox-signed.json")
        // The folder exists but holds no manifest yet, which is reported as PathDoesNotExist.
        assertEquals(GeckoValidationError.PathDoesNotExist, failure { GeckoManifestReader().validate(dir.path) })

        val artefact = SignedArtefact("eyJmaWxlcyI6W119", "MEUCIQ", ModeType.GECKO, 1)
        // getKey gives the serialized form of the artefact, and reading it back must yield an
        // equal artefact.
        manifest.writeText(artefact.getKey())
        assertEquals(artefact, GeckoManifestReader().validate(dir.path))
        // The reader for older devices reads the same manifest.
        assertEquals(artefact, ManifestReader().validate(dir.path))

        // A config artefact is no Gecko manifest; text that is no artefact cannot build one.
        manifest.writeText(SignedArtefact("e30", "MEUCIQ", ModeType.CONFIG, 1).getKey())
        // The mode must be GECKO; a CONFIG artefact is read but refused as InvalidManifest.
        assertEquals(GeckoValidationError.InvalidManifest, failure { GeckoManifestReader().validate(dir.path) })
        manifest.writeText("{\"payload\":\"e30\"}")
        // JSON holding only a payload, with no signature, mode or key index, cannot be turned into
        // an artefact.
        assertEquals(GeckoValidationError.UnableToBuildManifest, failure { GeckoManifestReader().validate(dir.path) })
    }
}
