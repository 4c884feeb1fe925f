package app.config.host

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are required, so every region entry must supply a prefix and a host.
 */
data class GeckoRegionConfig(
    @c_2("surlPrefix")
    val surlPrefix: String,
    @c_2("geckoHost")
    val geckoHost: String,
)
