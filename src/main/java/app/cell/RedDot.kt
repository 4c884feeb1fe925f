/*
 * Gson-mapped badge flag with count and max count; the constructor default for show is false.
 */
package app.cell

import com.google.gson.annotations.SerializedName

data class RedDot(
    @field:SerializedName("show")
    val show: Boolean? = false,
    @field:SerializedName("max_count")
    val maxCount: Int? = null,
    @field:SerializedName("count")
    val count: Int? = null,
)
