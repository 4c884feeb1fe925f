package ttp.orbu.sdk.app.domain.entity.gecko

import androidx.annotation.Keep

@Keep
enum class GeckoValidationError(val value: String) {
    /**
     * Each value is the camelCase wire string for the constant; keep these stable since lookup
     * matches on them.
     */
    HashDoesNotMatch("hashDoesNotMatch"),
    SizeDoesNotMatch("sizeDoesNotMatch"),
    InvalidManifest("invalidManifest"),
    InvalidManifestSignature("invalidManifestSignature"),
    PathDoesNotExist("pathDoesNotExist"),
    DirectoryContentsDoNotMatch("directoryContentsDoNotMatch"),
    UnableToComputeHash("unableToComputeHash"),
    UnableToComputeSize("unableToComputeSize"),
    UnableToBuildManifest("unableToBuildManifest"),
    UnableToMatchDirectoryContents("unableToMatchDirectoryContents");
    companion object {
        /**
         * Case-insensitive lookup by wire string, so "HASHDOESNOTMATCH" also resolves; any
         * unrecognized value yields null, not an exception.
         */
        fun fromValue(value: String): GeckoValidationError? {
            return values().firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
