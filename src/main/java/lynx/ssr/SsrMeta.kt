/*
 * Gson target for the metadata section; absent JSON fields keep empty-string defaults.
 */
package lynx.ssr

import com.google.gson.annotations.SerializedName

data class SsrMeta(
    @SerializedName("hydrateUrl")
    val hydrateUrl: String="",
    @SerializedName("hydrateHash")
    val hydrateHash: String="",
    @SerializedName("serverMode")
    val serverMode: String =""
) {
    override fun toString(): String {
        return "SSRMeta(hydrateUrl='$hydrateUrl', hydrateHash='$hydrateHash', serverMode='$serverMode')"
    }
}
