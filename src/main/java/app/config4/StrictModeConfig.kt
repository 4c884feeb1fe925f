/*
 * Gson-mapped lists of integer API ids under the fuse and report keys, both empty by default.
 */
package app.config4

import com.google.gson.annotations.SerializedName

data class StrictModeConfig(
    @SerializedName("fuse_api_ids")
    val fuseApiIds: List<Int> = emptyList(),
    @SerializedName("report_api_ids")
    val reportApiIds: List<Int> = emptyList(),
)
