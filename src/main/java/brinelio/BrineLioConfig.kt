/*
 * Gson-mapped config with one flag, enable_switch, which defaults to true.
 */
package brinelio

import com.google.gson.annotations.SerializedName

data class BrineLioConfig(
    @SerializedName("enable_switch")
    val enableSwitch: Boolean = true
)
