/*
 * Holds an allow-all switch that is off by default, plus page and bridge maps that start empty
 * when built in Kotlin.
 */
package hybrid.config2

import com.google.gson.annotations.SerializedName

data class JSBridgeDispatchConfig(
    @SerializedName("allow_all_page_new_dispatch")
    val allowAllPageNewDispatch: Boolean = false,
    @SerializedName("page")
    val page: Map<String, List<String>> = emptyMap(),
    @SerializedName("bridges")
    val bridges: Map<String, String> = emptyMap()
)
