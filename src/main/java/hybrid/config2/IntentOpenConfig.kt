/*
 * Interception stays off and no hosts are whitelisted unless these fields are set.
 */
package hybrid.config2

import com.google.gson.annotations.SerializedName

data class IntentOpenConfig(
    @SerializedName("enable_intercept")
    val enableIntercept: Boolean = false,
    @SerializedName("whitelist_host")
    val whitelistHost: List<String> = emptyList()
)
