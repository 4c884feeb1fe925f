package app.sdk.core

import android.util.Base64
import org.json.JSONObject
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoPackageType
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError

class GeckoManifestParser : GeckoValidator {

    companion object

    private val tag: String? = GeckoManifestParser::class.simpleName

    /**
     * Input is Base64 (no line wrapping) of UTF-8 JSON.
     */
    override suspend fun validateInput(input: String): GeckoManifest =
        try {
            val data = Base64.decode(input, Base64.NO_WRAP).toString(Charsets.UTF_8)
            val json = JSONObject(data)

            val packageType = parsePackageType(json)
            // The package type is parsed first because file parsing needs it.
            GeckoManifest(
                version = parseVersion(json),
                packageType = packageType,
                contents = parseFiles(json, packageType),
            )
        } catch (ex: Throwable) {
            logError(ex.message, tag, ex)
            // Validation failures keep their specific error. Every other error becomes
            // UnableToBuildManifest.
            throw (ex as? GeckoValidationFailure) ?: InvalidGeckoInput(GeckoValidationError.UnableToBuildManifest)
        }

    /**
     * LinkedHashMap keeps the files in their order within the JSON array.
     */
    private fun parseFiles(json: JSONObject, packageType: GeckoPackageType): Map<String, GeckoFileEntry> =
        LinkedHashMap<String, GeckoFileEntry>().also { result ->

            val fileArray = json.getJsonArray("files")

            (0 until fileArray.length()).forEach { index ->
                val jsonItem = fileArray.getJSONObject(index)
                val file = GeckoFileEntry(
                    filePath = jsonItem.requireString("filePath"),
                    fileHash = jsonItem.requireString("fileHash"),
                    fileSize = jsonItem.requireLong("fileSize"),
                )

                // A repeated filePath rejects the whole manifest instead of overwriting the
                // earlier entry.
                if (result.containsKey(file.filePath)) {
                    throw InvalidGeckoInput(GeckoValidationError.DirectoryContentsDoNotMatch)
                }

                result[file.filePath] = file
            }
        }

    private fun parsePackageType(json: JSONObject): GeckoPackageType {
        val packageTypeName = json.requireString("packageType")
        // An unrecognised name is reported with the offending value.
        return GeckoPackageType.fromName(packageTypeName)
            ?: throw keyValueError("packageType", packageTypeName.toString())
    }

    private fun parseVersion(json: JSONObject): Int {
        val version = json.requireInt("version")
        // Zero or negative versions are rejected.
        if (version <= 0) {
            throw InvalidGeckoInput(GeckoValidationError.InvalidManifest)
        }
        return version
    }
}
