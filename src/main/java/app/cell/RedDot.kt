package app.cell

import com.google.gson.annotations.SerializedName as c_2

data class RedDot(
    @field:c_2("show")
    val show: Boolean? = false,
    @field:c_2("max_count")
    val maxCount: Int? = null,
    @field:c_2("count")
    val count: Int? = null,
)
