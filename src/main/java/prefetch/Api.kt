/*
 * Holds one request entry that Gson fills from snake_case JSON keys. Entries can nest further
 * entries through subApi and point to related prefetch rules.
 */
package prefetch

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class Api(
    @SerializedName("path")
    val path: String = "",
    @SerializedName("method")
    val method: String = "",
    @SerializedName("body")
    var body: String? = null,
    @SerializedName("sub_api")
    val subApi: List<Api>? = null,
    @SerializedName("relate_prefetch")
    val relatePrefetchList: List<RelatePrefetchInfo>? = null,
    @SerializedName("dynamic_type_id")
    val dynamicTypeId: String? = null,
) {
    /**
     * Locale.ROOT makes "GET" become "get" whatever the device locale is.
     */
    val lowerCaseMethod: String
        get() = method.lowercase(Locale.ROOT)
}
