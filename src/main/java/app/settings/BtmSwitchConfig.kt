/*
 * Carries the Gson-mapped switches, default-send and double-report flags, and allow and block
 * lists for page-show and event logging, plus a length.
 */
package app.settings

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults (flags 0, length 20, lists empty), so absent JSON keys keep them.
 */
class BtmSwitchConfig(
    @SerializedName("btm_page_show_switch") val pageShowSwitch: Int = 0,
    @SerializedName("btm_page_show_default_send") val pageShowDefaultSend: Int = 0,
    @SerializedName("btm_page_show_double_report") val pageShowDoubleReport: Int = 0,
    @SerializedName("event_switch") val eventSwitch: Int = 0,
    @SerializedName("event_default_send") val eventDefaultSend: Int = 0,
    @SerializedName("event_double_report") val eventDoubleReport: Int = 0,
    @SerializedName("length") val length: Int = 20,
    @SerializedName("btm_page_show_allowlist") val pageShowAllowlist: List<String> = emptyList(),
    @SerializedName("btm_page_show_blocklist") val pageShowBlocklist: List<String> = emptyList(),
    @SerializedName("event_allowlist") val eventAllowlist: List<String> = emptyList(),
    @SerializedName("event_blocklist") val eventBlocklist: List<String> = emptyList(),
)
