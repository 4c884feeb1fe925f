/*
 * Gson-mapped string sets under the default and web_image keys, empty when absent.
 */
package app.config4

import com.google.gson.annotations.SerializedName

data class UploadBacktraceConfig(
    @SerializedName("default")
    val default: Set<String> = setOf(),
    @SerializedName("web_image")
    val webImage: Set<String> = setOf(),
)
