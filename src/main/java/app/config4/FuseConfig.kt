package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a config missing any key still builds.
 */
data class FuseConfig(
    @c_2("name")
    val name: String = "",
    @c_2("range_conf")
    val rangeConf: RangeConfig = RangeConfig(),
    @c_2("fuse_conf")
    val fuseConf: FuseSettings = FuseSettings(),
)
