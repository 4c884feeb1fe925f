package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Monitor events picked out by service, event name and category; a null set leaves that part
 * unchecked.
 */
data class NetworkApmConfig(
    @SerializedName("services")
    val services: Set<String>? = null,
    @SerializedName("events")
    val events: Set<String>? = null,
    @SerializedName("categories")
    val categories: Set<String>? = null,
)
