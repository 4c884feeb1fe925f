package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults, so a config missing any key still builds; names map through SerializedName keys.
 */
data class ModifyConfig(
    @SerializedName("name")
    val name:String = "",
    @SerializedName("range_conf")
    val rangeConf: RangeConfig = RangeConfig(),
    @SerializedName("modify_conf")
    val modifyConf: ModifyConf = ModifyConf()
)
