package route.rewrite

import com.google.gson.annotations.SerializedName as c_2

/**
 * Root of the rewrite settings; the rules are tried in list order.
 */
data class InterceptConfig(
    @c_2("intercept_config")
    val configs: List<ConfigNode> = listOf()
)
