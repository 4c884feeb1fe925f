/*
 * Gson-mapped URL lists under the plural keys "includes" and "excludes", unlike Config's "include"
 * and "exclude". By default includes holds nine host suffixes, each beginning with a dot, and
 * excludes is empty.
 */
package app.network.settings

import com.google.gson.annotations.SerializedName

data class UrlRules(
    @field:SerializedName("includes")
    private val includes: List<String> = listOf(
        ".service.example",
        ".service-v.example",
        ".service-cdn.example",
        ".service-cdn-us.example",
        ".service-w-us.example",
        ".service-v-us.example",
        ".service-w-eu.example",
        ".service-v-eu.example",
        ".service-cdn-eu.example"
    ),
    @field:SerializedName("excludes")
    private val excludes: List<String> = emptyList()
)
