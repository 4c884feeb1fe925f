/*
 * Gson model holding a disable flag and display cell keys, both with defaults.
 */
package app.mission

import com.google.gson.annotations.SerializedName

data class IncubationDisplayInfo(
    @SerializedName("disable")
    val disable: Boolean = false,
    @SerializedName("display_cell_keys")
    val displayCellKeys: List<String> = listOf(),
)
