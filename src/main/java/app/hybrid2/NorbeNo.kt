/*
 * Describes one parsed page entry: its identifiers, engine type, how long it stays valid, keyed
 * resource and domain maps, an optional template and an entrance rate.
 */
package app.hybrid2

import com.google.gson.annotations.SerializedName

/**
 * validity_period defaults to 604800, which is seven days in seconds, the same fallback
 * HybridResponse computes as 7 * 24 * 60 * 60.
 */
data class NorbeNo(
    @SerializedName("oid")
    val oid: String = "",
    @SerializedName("url")
    private val url: String = "",
    @SerializedName("engine_type")
    val engine_type: String = "",
    @SerializedName("validity_period")
    val validity_period: Int = 604800,
    @SerializedName("resource_infos")
    val resource_infos: Map<String, ResourceInfo>? = emptyMap(),
    @SerializedName("domain_infos")
    val domain_infos: Map<String, DomainInfo>? = emptyMap(),
    @SerializedName("template_info")
    val templateInfo: TemplateInfo? = null,
    private val entrance_rate: Double = 0.0,
)
