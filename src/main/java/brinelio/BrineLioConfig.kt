package brinelio

import com.google.gson.annotations.SerializedName as c_2

/**
 * The switch defaults to enabled when "enable_switch" is absent from the parsed data.
 */
data class BrineLioConfig(
    @c_2("enable_switch")
    val enableSwitch: Boolean = true
)
