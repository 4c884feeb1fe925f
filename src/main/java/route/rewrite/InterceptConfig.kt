/*
 * Gson-mapped wrapper holding the ordered list of route rewrite rules.
 */
package route.rewrite

import com.google.gson.annotations.SerializedName

data class InterceptConfig(
    @SerializedName("intercept_config")
    val configs: List<ConfigNode> = listOf()
)
