/*
 * Describes one builtin channel with a minimum version and switches; only isGlobalPackage has a
 * default, which is true.
 */
package hybrid.config2

import com.google.gson.annotations.SerializedName

data class BuiltinConfigItem(
    @SerializedName("channel")
    val channel: String,
    @SerializedName("minAvailableVersion")
    val minAvailableVersion: Long,
    @SerializedName("is_global_package")
    val isGlobalPackage: Boolean = true,
    @SerializedName("enable")
    val enable: Boolean,
)
