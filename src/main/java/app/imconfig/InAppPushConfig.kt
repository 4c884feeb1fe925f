/*
 * Gson model for one flag; enable stays false when the key is missing.
 */
package app.imconfig

import com.google.gson.annotations.SerializedName

data class InAppPushConfig(
    @field:SerializedName("enable")
    val enable: Boolean = false,
)
