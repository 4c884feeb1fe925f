package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Which requests a shutdown rule covers: the hooked API ids and the scheme, domain and path
 * conditions. An empty list covers every value; otherwise one of its conditions must hit.
 */
data class RangeConfig(
    @SerializedName("api_ids")
    val apiIds: Set<Int> = emptySet(),
    @SerializedName("scheme")
    val schemeCondition: List<ValueCondition> = emptyList(),
    @SerializedName("domain")
    val domainCondition: List<ValueCondition> = emptyList(),
    @SerializedName("path")
    val pathCondition: List<ValueCondition> = emptyList(),
) {
    fun matches(code: Int, scheme: String?, domain: String?, path: String?): Boolean =
        (apiIds.isEmpty() || code in apiIds) && hits(schemeCondition, scheme) &&
            hits(domainCondition, domain) && hits(pathCondition, path)

    private fun hits(conditions: List<ValueCondition>, value: String?): Boolean =
        conditions.isEmpty() || (value != null && conditions.any { it.matches(value) })
}
