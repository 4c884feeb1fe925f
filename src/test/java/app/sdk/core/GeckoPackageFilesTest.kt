/*
 * Tests the Gecko package checks. GeckoManifestParser decodes a Base64 JSON payload into a
 * manifest of file paths with SHA-256 hashes and sizes. GeckoFileValidator and
 * SandboxFileValidator then compare a package folder on disk against that manifest. The helpers
 * build payloads in that shape, and error maps the validators' two exception types onto the one
 * GeckoValidationError each carries. The signed manifest file sits in the folder without being
 * listed, and validation still passes.
 */
package app.sdk.core

import android.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoPackageType
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class GeckoPackageFilesTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Lower-case hex of the SHA-256 of the text's bytes, two digits per byte, the form the
     * manifest's fileHash takes here.
     */
    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * fileSize uses the character count, which equals the byte count only for ASCII text like that
     * used in these tests.
     */
    private fun entry(path: String, text: String) =
        """{"filePath":"$path","fileHash":"${sha256(text)}","fileSize":${text.length}}"""

    /**
     * NO_WRAP keeps the Base64 on one line; the packageType lynx is read back as
     * GeckoPackageType.LYNX.
     */
    private fun payload(version: Int, vararg entries: String) = Base64.encodeToString(
        """{"version":$version,"packageType":"lynx","files":[${entries.joinToString(",")}]}""".toByteArray(),
        Base64.NO_WRAP
    )

    /**
     * Returns null when the block succeeds or throws anything other than the two validation
     * exception types; it also serves the parser, which is not suspending.
     */
    private fun error(block: suspend () -> Unit): GeckoValidationError? = runBlocking {
        when (val e = runCatching { block() }.exceptionOrNull()) {
            is GeckoValidator.ValidationError -> e.validationError
            is GeckoValidator3.GeckoValidationFailure -> e.error
            else -> null
        }
    }

    @Test
    fun aPackagesFilesMustMatchItsManifestOneToOne() = runBlocking {
        val dir = folder.newFolder("pkg")
        File(dir, "index.js").writeText("main()")
        File(dir, "res").mkdir()
        File(dir, "res/a.json").writeText("{}")
        File(dir, "manifest-sandbox-signed.json").writeText("signed")

        val manifest = GeckoManifestParser().validateInput(payload(3, entry("index.js", "main()"), entry("res/a.json", "{}")))
        assertEquals(GeckoPackageType.LYNX, manifest.packageType)
        // Entries keep manifest order, and a nested path is relative to the package folder with a
        // / separator.
        assertEquals(listOf("index.js", "res/a.json"), manifest.fileEntries.keys.toList())
        GeckoFileValidator().validate(dir.path, manifest)
        SandboxFileValidator().validate(dir.path, manifest)

        // Same size, other content: the hash tells; another size fails before hashing.
        File(dir, "index.js").writeText("exit()")
        assertEquals(GeckoValidationError.HashDoesNotMatch, error { GeckoFileValidator().validate(dir.path, manifest) })
        File(dir, "index.js").writeText("main();")
        // main(); has seven characters against the six listed, so SizeDoesNotMatch is reported.
        assertEquals(GeckoValidationError.SizeDoesNotMatch, error { SandboxFileValidator().validate(dir.path, manifest) })
        // A file the manifest does not list, or a listed file that is gone.
        File(dir, "index.js").writeText("main()")
        File(dir, "extra.js").writeText("x")
        // The extra file makes the folder hold three files against the two listed.
        assertEquals(GeckoValidationError.DirectoryContentsDoNotMatch, error { GeckoFileValidator().validate(dir.path, manifest) })
        File(dir, "extra.js").delete()
        // With res/a.json removed, one listed file is missing; this case goes through
        // SandboxFileValidator and the surplus case above through GeckoFileValidator.
        File(dir, "res/a.json").delete()
        assertEquals(GeckoValidationError.DirectoryContentsDoNotMatch, error { SandboxFileValidator().validate(dir.path, manifest) })
    }

    @Test
    fun aManifestWithoutAVersionOrWithARepeatedFileIsRefused() {
        val parser = GeckoManifestParser()
        // Version 0 counts as no version and is refused as InvalidManifest.
        assertEquals(GeckoValidationError.InvalidManifest, error { parser.validateInput(payload(0)) })
        // Two entries with the same path a are refused even though their hashes differ.
        assertEquals(GeckoValidationError.DirectoryContentsDoNotMatch,
            error { parser.validateInput(payload(1, entry("a", "1"), entry("a", "2"))) })
        // Text that is not Base64-encoded JSON cannot be parsed into a manifest at all.
        assertEquals(GeckoValidationError.UnableToBuildManifest, error { parser.validateInput("not base64 json") })
    }
}
