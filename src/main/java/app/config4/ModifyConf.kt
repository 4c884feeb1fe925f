/*
 * Gson-mapped string-to-string maps for scheme, domain and path, each empty when its key is
 * absent.
 */
package app.config4

import com.google.gson.annotations.SerializedName

data class ModifyConf(
    @SerializedName("scheme")
    val scheme: Map<String, String> = emptyMap(),
    @SerializedName("domain")
    val domain: Map<String, String> = emptyMap(),
    @SerializedName("path")
    val path: Map<String, String> = emptyMap(),
)
