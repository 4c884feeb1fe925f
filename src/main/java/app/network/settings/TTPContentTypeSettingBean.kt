/*
 * Gson-mapped enabled flag and allow list of strings, defaulting to off and empty.
 */
package app.network.settings

import com.google.gson.annotations.SerializedName

data class TTPContentTypeSettingBean(
    @field:SerializedName("enabled")
    private val enabled: Boolean = false,

    @field:SerializedName("allowList")
    private val allowList: List<String> = emptyList()
)
