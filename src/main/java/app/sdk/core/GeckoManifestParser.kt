/*
 * Decodes a Base64 string into UTF-8 JSON and builds a GeckoManifest from three parts: a positive
 * version, a known package type and a list of file entries keyed by path. The private parse
 * helpers each read one part of the same JSONObject, and validateInput combines their results.
 * Every failure is logged under the class tag. A failure that is already a GeckoValidationFailure
 * is rethrown unchanged. Any other exception, such as malformed Base64, bad JSON or a missing key,
 * becomes InvalidGeckoInput with UnableToBuildManifest.
 */
package app.sdk.core

import android.util.Base64
import app.sdk.core.GeckoValidator3.GeckoValidationFailure
import app.sdk.core.GeckoValidator3.GeckoValidationFailure.InvalidGeckoInput
import org.json.JSONObject
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoPackageType
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError

class GeckoManifestParser : GeckoValidator3 {

    companion object

    private val tag: String? = GeckoManifestParser::class.simpleName

    override suspend fun validateInput(input: String): GeckoManifest =
        try {
            // With Android's Base64.decode, input that cannot be decoded throws
            // IllegalArgumentException. The catch below turns that into UnableToBuildManifest.
            val data = Base64.decode(input, Base64.NO_WRAP).toString(Charsets.UTF_8)
            val json = JSONObject(data)

            // The package type is parsed before the constructor call so that one value feeds both
            // the packageType field and parseFiles. Because of this, a bad package type is
            // reported before a bad version.
            val packageType = parsePackageType(json)
            GeckoManifest(
                version = parseVersion(json),
                packageType = packageType,
                fileEntries = parseFiles(json, packageType),
            )
        } catch (ex: Throwable) {
            Logger2.logError(ex.message, tag, ex)
            // The safe cast keeps specific validation errors, such as DirectoryContentsDoNotMatch
            // from parseFiles, instead of replacing them with the generic error.
            throw (ex as? GeckoValidationFailure) ?: InvalidGeckoInput(GeckoValidationError.UnableToBuildManifest)
        }

    /**
     * LinkedHashMap keeps entries in the same order as the "files" array. An empty array gives an
     * empty map. If two entries share a filePath, for example two "a.js" entries, the whole
     * manifest is rejected instead of the later entry overwriting the earlier one.
     */
    private fun parseFiles(json: JSONObject, packageType: GeckoPackageType): Map<String, GeckoFileEntry> =
        LinkedHashMap<String, GeckoFileEntry>().also { result ->

            val fileArray = getJsonArray(json, "files")

            (0 until fileArray.length()).forEach { index ->
                val jsonItem = fileArray.getJSONObject(index)
                val file = GeckoFileEntry(
                    filePath = getString(jsonItem, "filePath"),
                    fileHash = getString(jsonItem, "fileHash"),
                    fileSize = getLong(jsonItem, "fileSize"),
                )

                if (result.containsKey(file.filePath)) {
                    throw InvalidGeckoInput(GeckoValidationError.DirectoryContentsDoNotMatch)
                }

                result[file.filePath] = file
            }
        }

    /**
     * A name that GeckoPackageType.fromValue does not recognise makes this method throw the error
     * built by keyValueError from the key and the raw name.
     */
    private fun parsePackageType(json: JSONObject): GeckoPackageType {
        val packageTypeName = getString(json, "packageType")
        return GeckoPackageType.fromValue(packageTypeName)
            ?: throw keyValueError("packageType", packageTypeName.toString())
    }

    private fun parseVersion(json: JSONObject): Int {
        val version = getInt(json, "version")
        // Only versions of 1 or more pass. A version of 0 or -3 is rejected as InvalidManifest.
        if (version <= 0) {
            throw InvalidGeckoInput(GeckoValidationError.InvalidManifest)
        }
        return version
    }
}
