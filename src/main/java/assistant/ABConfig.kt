/*
 * Gson-mapped switch read from the "is_enable" JSON field, defaulting to false.
 */
package assistant

import com.google.gson.annotations.SerializedName

data class ABConfig(
    @SerializedName("is_enable")
    val isEnable: Boolean = false
)
