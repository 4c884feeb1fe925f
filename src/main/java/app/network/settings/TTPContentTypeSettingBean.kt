package app.network.settings

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Off by default, with an empty allow list when unset.
 */
data class TTPContentTypeSettingBean(
    @field:JsonKey("enabled")
    private val enabled: Boolean = false,

    @field:JsonKey("allowList")
    private val allowList: List<String> = emptyList()
)
