/*
 * Maps one event's overrides: its name, chain length, default-send flag, and allow and block
 * lists.
 */
package app.settings

import com.google.gson.annotations.SerializedName

/**
 * chainLength alone is mutable, and it defaults to -1.
 */
class EventConfig(
    @SerializedName("event")
    val event: String = "",
    @SerializedName("chain_length")
    var chainLength: Int = -1,
    @SerializedName("default_send")
    val defaultSend: Int = 1,
    @SerializedName("btm_allowlist")
    val btmAllowlist: List<String> = emptyList(),
    @SerializedName("btm_blocklist")
    val btmBlocklist: List<String> = emptyList()
)
