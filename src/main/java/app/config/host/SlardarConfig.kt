/*
 * Holds three regional metrics host names, each with a default, and a disable switch. The switch
 * defaults to true, unlike disableTeaTTP in ApiHostConfig.
 */
package app.config.host

import com.google.gson.annotations.SerializedName

data class SlardarConfig(
    @SerializedName("slardar_host_row")
    val slardarHostRow: String = "metrics-one.example",
    @SerializedName("slardar_host_us")
    val slardarHostUS: String = "metrics-two.example",
    @SerializedName("slardar_host_eu")
    val slardarHostEU: String = "metrics-three.example",
    @SerializedName("disable_slardar_ttp")
    val disableSlardarTTP: Boolean = true,
)
