package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field defaults, so a config missing any key still builds; names map through c_2 keys.
 */
data class ModifyConfig(
    @c_2("name")
    val name:String = "",
    @c_2("range_conf")
    val rangeConf: RangeConfig = RangeConfig(),
    @c_2("modify_conf")
    val modifyConf: ModifyConf = ModifyConf()
)
