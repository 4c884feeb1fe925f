/*
 * Gson config with one switch, off unless a served config sets it.
 */
package app.config4

import com.google.gson.annotations.SerializedName

data class SkynetConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,
)
