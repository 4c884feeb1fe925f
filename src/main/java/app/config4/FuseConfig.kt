/*
 * Gson-mapped fuse rule that pairs a name with range settings and fuse settings.
 */
package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep an empty name and default-built nested objects.
 */
data class FuseConfig(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("range_conf")
    val rangeConf: RangeConfig = RangeConfig(),
    @SerializedName("fuse_conf")
    val fuseConf: FuseSettings = FuseSettings(),
)
