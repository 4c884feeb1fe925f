package app.network.settings

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Both lists default to empty, so an unset rule lists nothing.
 */
data class Config(
    @field:JsonKey("include")
    private val include: List<String> = emptyList(),
    @field:JsonKey("exclude")
    private val exclude: List<String> = emptyList()
)
