package lynx.ssr

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults of empty strings let deserialization succeed when JSON fields are missing.
 */
data class SsrMeta(
    @c_2("hydrateUrl")
    val hydrateUrl: String="",
    @c_2("hydrateHash")
    val hydrateHash: String="",
    @c_2("serverMode")
    val serverMode: String =""
) {
    override fun toString(): String {
        return "SSRMeta(hydrateUrl='$hydrateUrl', hydrateHash='$hydrateHash', serverMode='$serverMode')"
    }
}
