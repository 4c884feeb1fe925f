/*
 * Maps a cleanup section; the JSON key switch feeds the private enabled flag.
 */
package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Only deleteUnregistered is readable outside the class.
 */
class CleanupConfig(
    @SerializedName("switch")
    private val enabled: Int = 0,
    @SerializedName("delete_unregistered")
    val deleteUnregistered: Int = 1,
    @SerializedName("biz_allowlist")
    private val bizAllowlist: List<String> = emptyList(),
    @SerializedName("key_allowlist")
    private val keyAllowlist: List<String> = emptyList()
)
