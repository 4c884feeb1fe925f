package assistant

import serialization.SerializedName

/**
 * Absent "is_enable" leaves the feature off.
 */
data class ABConfig(
    @SerializedName("is_enable")
    val isEnable: Boolean = false
)
