/*
 * Gson maps snake_case JSON keys such as tab_id onto these fields; since every field has a
 * default, the class can be built with no arguments.
 */
package talnezo

import com.google.gson.annotations.SerializedName

data class TalneZoItemConfig(
    @SerializedName("tab_id") val tabId: String = "",
    @SerializedName("jalsavan_event_id") val jalsaVanEventId: String = "",
    @SerializedName("tab_url") val tabUrl: String = "",
    @SerializedName("support_regions") val supportRegions: List<String> = emptyList()
)
