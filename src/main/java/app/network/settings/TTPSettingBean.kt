/*
 * Gson-mapped settings whose property enable reads the JSON key "enabled" and defaults to true.
 * The native flag defaults to false, and nested UrlRules hold the URL lists.
 */
package app.network.settings

import com.google.gson.annotations.SerializedName

data class TTPSettingBean(
    @field:SerializedName("enabled")
    private val enable: Boolean = true,
    @field:SerializedName("enable_melveren_native")
    private val enableMelveRenNative: Boolean = false,
    @field:SerializedName("url")
    private val url: UrlRules = UrlRules()
)
