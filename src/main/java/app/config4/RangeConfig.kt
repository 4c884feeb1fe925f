package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Which requests a shutdown rule covers: the hooked API ids and the scheme, domain and path
 * conditions. An empty list covers every value; otherwise one of its conditions must hit.
 */
data class RangeConfig(
    @c_2("api_ids")
    val apiIds: Set<Int> = emptySet(),
    @c_2("scheme")
    val schemeCondition: List<ValueCondition> = emptyList(),
    @c_2("domain")
    val domainCondition: List<ValueCondition> = emptyList(),
    @c_2("path")
    val pathCondition: List<ValueCondition> = emptyList(),
) {
    fun matches(code: Int, scheme: String?, domain: String?, path: String?): Boolean =
        (apiIds.isEmpty() || code in apiIds) && hits(schemeCondition, scheme) &&
            hits(domainCondition, domain) && hits(pathCondition, path)

    private fun hits(conditions: List<ValueCondition>, value: String?): Boolean =
        conditions.isEmpty() || (value != null && conditions.any { it.matches(value) })
}
