package app.network.settings

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Read from key "enable", unlike the "enabled" key the other beans use.
 */
data class TTPExemptionSettingBean(
    @field:JsonKey("enable")
    private val enable: Boolean = false,
    @field:JsonKey("page")
    private val page: Config = Config(),
    @field:JsonKey("config")
    private val config: Config = Config()
)
