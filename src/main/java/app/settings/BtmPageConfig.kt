/*
 * Describes the Gson-mapped shape of a page-show and event filter config: on/off and default-send
 * flags, a logger type, allow and block lists, a chain length and per-event overrides held as
 * EventConfig entries.
 */
package app.settings

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep the values written here.
 */
class BtmPageConfig(
    @SerializedName("btm_page_show_switch")
    val pageShowSwitch: Int = 0,
    @SerializedName("btm_page_show_default_send")
    val pageShowDefaultSend: Int = 0,
    @SerializedName("logger_type")
    val loggerType: Int = 0,
    @SerializedName("btm_page_show_allowlist")
    val pageShowAllowlist: List<String> = emptyList(),
    @SerializedName("btm_page_show_blocklist")
    val pageShowBlocklist: List<String> = emptyList(),
    @SerializedName("event_default_allowlist")
    val eventDefaultAllowlist: List<String> = emptyList(),
    @SerializedName("event_default_blocklist")
    val eventDefaultBlocklist: List<String> = emptyList(),
    @SerializedName("chain_length")
    val chainLength: Int = 20,
    @SerializedName("event_config")
    val eventConfigs: List<EventConfig> = emptyList(),
)
