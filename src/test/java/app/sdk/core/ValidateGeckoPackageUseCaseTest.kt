/*
 * Runs ValidateGeckoPackageUseCase with its real reader, parser, file validator, key provider and
 * ECDSA verifier over packages written to temporary folders. Each result is read as a reason
 * string. A fake CampaignStore answers contains with false or throws the failure a test sets, and
 * that is how store errors reach the result. The last test reads a ValidationEvent back through
 * EventHandlerRegistry from a DBEvent row.
 */
package app.sdk.core

import android.util.Base64
import kotlinx.coroutines.runBlocking
import network.result.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationType
import ttp.orbu.sdk.repository.model.DBEvent
import java.io.File
import java.security.MessageDigest
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ValidateGeckoPackageUseCaseTest {

    @get:Rule
    val folder = TemporaryFolder()

    // The event store: asked only whether it holds a validation event, failing when told to.
    private var storeFailure: Throwable? = null
    /**
     * Every member except contains returns a fixed empty answer; contains rethrows storeFailure
     * when one is set.
     */
    private val store = object : CampaignStore {
        override suspend fun countItems(type: String) = 0
        override suspend fun remove(event: EventRecord<out Identifiable>) = Unit
        override suspend fun exists(id: UUID) = false
        override suspend fun listKeys() = emptyList<String>()
        override suspend fun fetchItems(kind: String, limit: Int) = emptyList<EventRecord<out Identifiable>>()
        override suspend fun contains(record: EventRecord<out Identifiable>): Boolean = storeFailure?.let { throw it } ?: false
    }

    /**
     * With SHA256withECDSA, the Signed type checks the manifest's signature as ECDSA over a
     * SHA-256 digest.
     */
    private val useCase = ValidateGeckoPackageUseCase(GeckoManifestReader(), GeckoManifestParser(), GeckoFileValidator(),
        PublicKeyProvider(), JavaSignatureVerifier(algorithmSpec = "SHA256withECDSA"), store)

    /**
     * The digest as lowercase hex with two characters per byte, the form the manifest's fileHash
     * takes.
     */
    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun packageWith(text: String): File = folder.newFolder().apply {
        File(this, "index.js").writeText(text)
        // Every package carries this manifest, naming index.js with the hash of "main()" and size
        // 6. Since "exit()" is also six characters, only its hash differs.
        val manifest = """{"version":1,"packageType":"lynx","files":[{"filePath":"index.js","fileHash":"${sha256("main()")}","fileSize":6}]}"""
        val payload = Base64.encodeToString(manifest.toByteArray(), Base64.NO_WRAP)
        // The manifest is the base64 payload of a GECKO SignedArtefact, written in its text form.
        File(this, "manifest-sandbox-signed.json").writeText(SignedArtefact(payload, "MEUCIQ", ModeType.GECKO, 1).getKey())
    }

    private fun reason(type: GeckoValidationType, dir: File) = runBlocking {
        // The path is padded with spaces, and the valid results show the folder is still found.
        when (val result = useCase.load(GeckoPackageInputParams(type, " ${dir.path} "))) {
            is Result.Success -> "valid"
            is Result.Failure -> result.error.reason
        }
    }

    @Test
    fun aPackageIsCheckedAgainstItsManifestAsTheValidationTypeAsks() {
        assertEquals("valid", reason(GeckoValidationType.Structure, packageWith("main()")))
        assertEquals("hashDoesNotMatch", reason(GeckoValidationType.Structure, packageWith("exit()")))
        // An empty folder has neither manifest nor index.js, which is reported as
        // pathDoesNotExist.
        assertEquals("pathDoesNotExist", reason(GeckoValidationType.Structure, folder.newFolder()))
        // A manifest that its signature does not vouch for is refused before it is read.
        assertEquals("invalidManifestSignature", reason(GeckoValidationType.Signed, packageWith("main()")))
        // With validation type None, even an empty folder is valid.
        assertEquals("valid", reason(GeckoValidationType.None, folder.newFolder()))
    }

    @Test
    fun aFailingEventStoreMakesTheRefusalAnInternalError() {
        // A NetworkFailure from the store turns the hash mismatch into internalError; any other
        // exception gives UnknownError.
        storeFailure = CampaignStore.Failure.NetworkFailure(Exception("offline"))
        assertEquals("internalError", reason(GeckoValidationType.Structure, packageWith("exit()")))
        storeFailure = IllegalStateException()
        assertTrue(runBlocking { useCase.load(GeckoPackageInputParams(GeckoValidationType.Structure, packageWith("exit()").path)) }
            .let { it is Result.Failure && it.error is ValidationResult.UnknownError })
    }

    @Test
    fun aStoredValidationEventReadsBackThroughTheEventsRegistry() {
        val event = ValidationEvent(metadata = ValidationEvent.GeckoValidationMetadata(
            "/gecko/pkg", GeckoValidationError.HashDoesNotMatch, GeckoValidationType.Signed))
        val registry = EventHandlerRegistry().apply { register("bundleValidation", ValidationEvent.Companion) }
        // The row is built from the event's id, timestamp, session id and payload key, and the
        // registry maps it back by its kind.
        val read = registry.map(DBEvent(event.id, event.timestamp, event.sessionId, event.payload.key)) as ValidationEvent
        assertEquals(listOf(event.id, event.timestamp, event.metadata), listOf(read.id, read.timestamp, read.metadata))
        // "other" is no known failure reason, so parsing the metadata throws MessageException.
        assertTrue(runCatching { ValidationEvent.GeckoValidationMetadata.parse(
            """{"bundlePath":"p","failureReason":"other","validationStrategy":"signed"}""") }.exceptionOrNull() is MessageException)
    }
}
