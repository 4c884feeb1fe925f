package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both id lists default to empty when the keys are absent.
 */
data class StrictModeConfig(
    @c_2("fuse_api_ids")
    val fuseApiIds: List<Int> = emptyList(),
    @c_2("report_api_ids")
    val reportApiIds: List<Int> = emptyList(),
)
