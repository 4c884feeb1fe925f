package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Hook ids that the network monitor lets through untouched, for the invoke scope named by [scope]
 * ("before", "after" or "around").
 */
data class NetworkIdConfig(
    @SerializedName("ids")
    val ids: Set<Int> = emptySet(),
    @SerializedName("scope")
    val scope: String = "before",
)
