/*
 * Describes a related prefetch rule read by Gson: a type id, a prefetch count, a list of JSON
 * array keys, and mappings from JSON keys to parameters.
 */
package prefetch

import com.google.gson.annotations.SerializedName

data class RelatePrefetchInfo(
    @SerializedName("dynamic_type_id")
    val dynamicTypeId: String = "",
    @SerializedName("prefetch_num")
    val prefetchNum: Int = 0,
    @SerializedName("json_array_key")
    val jsonArrayKey: List<String> = emptyList(),
    @SerializedName("json_param_key")
    val jsonParamKey: List<JsonParamInfo> = emptyList(),
)
