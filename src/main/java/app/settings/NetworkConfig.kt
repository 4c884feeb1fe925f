/*
 * Holds raw network entries; Gson fills untyped elements with its own maps, lists, strings or
 * doubles.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class NetworkConfig(
    @SerializedName("network")
    private val networkEntries: List<Any> = emptyList()
)
