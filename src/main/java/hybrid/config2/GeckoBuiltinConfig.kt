/*
 * Holds a builtin-enable flag and a list of channel items, and each construction appends three
 * fixed channels to that list.
 */
package hybrid.config2

import com.google.gson.annotations.SerializedName

data class GeckoBuiltinConfig(
    @SerializedName("buildin_enable")
    val builtinEnable: Boolean = true,
    @SerializedName("items")
    val configItems: MutableList<BuiltinConfigItem> = mutableListOf(),
) {
    /**
     * The three items go after any items passed in, so a list handed to the constructor is changed
     * in place.
     */
    init {
        configItems.add(BuiltinConfigItem("fe_seller_lynx_settlement", 220903913, enable = true))
        configItems.add(BuiltinConfigItem("fe_seller_onboard_h5", 224346563, enable = true))
        configItems.add(BuiltinConfigItem("fe_seller_h5_university", 224594760, enable = true))

    }
}
