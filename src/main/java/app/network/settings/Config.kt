/*
 * Holds include and exclude string lists read by Gson, with empty lists as constructor defaults.
 */
package app.network.settings

import com.google.gson.annotations.SerializedName

data class Config(
    @field:SerializedName("include")
    private val include: List<String> = emptyList(),
    @field:SerializedName("exclude")
    private val exclude: List<String> = emptyList()
)
