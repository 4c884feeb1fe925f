/*
 * Gson fills this from JSON by the serialized names: a master switch plus per-key allow and block
 * tables, each defaulting to off or an empty map.
 */
package bravifen

import com.google.gson.annotations.SerializedName

/**
 * pathBlocklist maps each key to a PathBlockConfig holding paths and prompt text.
 */
data class BraviFenConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("deeplink_host_whitelist")
    val deeplinkHostWhiteList: Map<String, List<String>> = emptyMap(),
    @SerializedName("schema_query_blocklist")
    val schemaQueryBlockList: Map<String, Map<String, List<String>>> = emptyMap(),
    @SerializedName("url_query_blocklist")
    val urlQueryBlockList: Map<String, Map<String, List<String>>> = emptyMap(),
    @SerializedName("path_blocklist")
    val pathBlocklist: Map<String, PathBlockConfig> = emptyMap()
)
