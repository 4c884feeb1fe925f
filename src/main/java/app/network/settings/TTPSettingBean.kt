package app.network.settings

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The only bean here enabled by default; the enable property reads key "enabled".
 */
data class TTPSettingBean(
    @field:JsonKey("enabled")
    private val enable: Boolean = true,
    @field:JsonKey("enable_melveren_native")
    private val enableMelveRenNative: Boolean = false,
    @field:JsonKey("url")
    private val url: UrlRules = UrlRules()
)
