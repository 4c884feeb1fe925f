package app.config.host

import com.google.gson.annotations.SerializedName as c_2

data class SlardarConfig(
    @c_2("slardar_host_row")
    val slardarHostRow: String = "metrics-one.example",
    @c_2("slardar_host_us")
    val slardarHostUS: String = "metrics-two.example",
    @c_2("slardar_host_eu")
    val slardarHostEU: String = "metrics-three.example",
    @c_2("disable_slardar_ttp")
    val disableSlardarTTP: Boolean = true,
)
