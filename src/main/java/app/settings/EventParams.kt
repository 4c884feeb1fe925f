/*
 * Maps an event name to its list of ParamEntry items.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class EventParams(
    @SerializedName("event")
    val event: String = "",
    @SerializedName("params")
    val params: List<ParamEntry> = emptyList()
)
