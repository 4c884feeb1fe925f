/*
 * Turns a network request's domain, path, sandbox details and hybrid origin into an analytics
 * event named "pns_network". Each nullable field is written as the literal "pns-null" when absent,
 * so every key appears in the output. Path and the three hybrid fields go through putExtra, and
 * the rest go through put.
 */
package app.network

import privacy2.ApmEvent
import privacy2.BaseEvent
import strategy.StrategyIds

data class NetworkCppEvent(
    override var baseEvent: BaseEvent = BaseEvent(),
    val domain: String? = null,
    private val domainAfterTnc: String? = null,
    private val dfid: String? = null,
    val path: String? = null,
    private val eventSource: String? = null,
    private val eventType: String? = null,
    private val isInSandboxRegion: Boolean? = null,
    private val sandboxState: String? = null,
    private val sandboxRegion: String? = null,
    private val sandboxRegionSource: String? = null,
    private val sandboxRegionCriteria: String? = null,
    private val hybridOriginUrl: String?,
    private val hybridOriginDomain: String?,
    private val hybridChannel: String?
) : NetworkEvent {
    /**
     * Builds a new ApmEvent on each call, and function_sig_name is a fixed literal rather than a
     * field value.
     */
    fun buildNetworkEvent(): ApmEvent {
        return ApmEvent("pns_network").apply {
            put("domain", domain ?: "pns-null")
            put("domain_after_tnc", domainAfterTnc ?: "pns-null")
            put("dfid", dfid ?: "pns-null")
            putExtra("path", path ?: "pns-null")
            put("event_source", eventSource ?: "pns-null")
            put("event_type", eventType ?: "pns-null")
            put("function_sig_name", "10820")
            putExtra("hybrid_origin_url", hybridOriginUrl ?: "pns-null")
            putExtra("hybrid_origin_domain", hybridOriginDomain ?: "pns-null")
            putExtra("hybrid_channel", hybridChannel ?: "pns-null")
            // Maps the nullable Boolean to three strings: true gives "1", false gives "0" and null
            // gives "pns-null".
            put(
                "is_in_sandbox_region",
                if (isInSandboxRegion == true) "1" else if (isInSandboxRegion == false) "0" else "pns-null"
            )
            put("sandbox_state", sandboxState ?: "pns-null")
            put("sandbox_region", sandboxRegion ?: "pns-null")
            put("sandbox_region_source", sandboxRegionSource ?: "pns-null")
            put("sandbox_region_criteria", sandboxRegionCriteria ?: "pns-null")
            // The strategy ids are the keys of the base event's strategy map, combined by
            // StrategyIds.join.
            put("strategy_ids", StrategyIds.join(baseEvent.strategyMap().keys))
        }
    }
}
