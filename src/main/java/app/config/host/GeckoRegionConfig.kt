/*
 * Pairs one region's URL prefix with its host; both fields are required and have no defaults.
 */
package app.config.host

import com.google.gson.annotations.SerializedName

data class GeckoRegionConfig(
    @SerializedName("surlPrefix")
    val surlPrefix: String,
    @SerializedName("geckoHost")
    val geckoHost: String,
)
