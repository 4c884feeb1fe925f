package allowlist

import app.config4.AllowListConfig
import app.network.NetworkApiEvent
import app.network.NetworkEvent
import codepoint.HookResult
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.NetworkComponent
import org.json.JSONArray
import org.json.JSONObject

/**
 * The network monitor's allow-list pass over a hooked request (NetworkInvoker's old architecture):
 * before the call the domain allow list may drop it, and the shutdown config's fuse and modify
 * rules may drop or rewrite a request that it let go; after the call an event that a monitor marked
 * (blocked by the inventory, or tagged by the allow list) is reported as "pns_network" to the
 * host's event monitor.
 */
object AllowListChecker {
    @Volatile
    private var allowListConfig: AllowListConfig? = null

    /** The before phase: a request that the allow list dropped is intercepted, with its event. */
    fun filterEvent(event: NetworkEvent, timeline: CostTimeline): HookResult<Any?> {
        loadAllowList()
        DomainAllowList.handleRequest(event, timeline)
        if (!event.baseEvent.controlInfo.isFuse) ShutdownManager.handleEvent(event, timeline)
        return if (event.baseEvent.controlInfo.isFuse) HookResult(true, event) else HookResult(false, null)
    }

    /** The after phase: the event is reported when a monitor marked it. */
    fun processEvent(event: NetworkEvent, timeline: CostTimeline) {
        val base = event.baseEvent
        if (base.tags.isEmpty() && base.categories.isEmpty()) return
        report(event)
        timeline.logCostTime("allow_list_report")
    }

    /** An event that the inventory marked blocked goes to the report in the "inventory" group. */
    fun reportBlocked(event: NetworkEvent) {
        event.baseEvent.categories.add("inventory")
    }

    // The allow list is (re)loaded whenever the served shutdown config is a new one.
    private fun loadAllowList() {
        val proxy = NetworkComponent.commonProxy ?: return
        val config = NetworkComponent.settings?.networkConfig?.shutdownConfig ?: return
        if (config === allowListConfig) return
        allowListConfig = config
        DomainAllowList.init(proxy, config)
    }

    private fun report(event: NetworkEvent) {
        val monitor = NetworkComponent.eventMonitor ?: return
        val base = event.baseEvent
        val category = JSONObject()
            .put("event_id", base.invokeContext.hookId)
            .put("invoke_type", base.invokeContext.invokeType)
            .put("event_type", base.eventType)
            .put("event_source", base.eventSource)
            .put("report_tags", JSONArray(base.tags))
            .put("monitor_scenes", JSONArray(base.categories))
            .put("action", if (base.controlInfo.isFuse) "fuse" else "report")
        val logExtra = JSONObject()
        if (event is NetworkApiEvent) {
            category.put("domain", event.getDomain()).put("path", event.getPath())
                .put("exempted_id", event.exemptedId)
        }
        base.blockReason?.let { category.put("block_reason", it) }
        base.reportParams.forEach { (if (it.type == "log_extra") logExtra else category).put(it.key, it.value) }
        base.blockStack?.let { logExtra.put("stack", it.stackTraceToString()) }
        monitor.monitorEvent("pns_network", category, null, logExtra)
    }
}
