package privacy2

import com.bytedance.helios.api.consumer.ReportParam
import invocation.OriginalInvokeContext

/**
 * What every privacy event carries beside its own fields: the hooked call it comes from, whether
 * the monitors blocked it (why, and the stack where that was decided), where it comes from (the
 * host app, the user's region and page trace, how long the app was in the background), how it was
 * sampled, and the parameters and extras that go with its report. [timestamp] is when the event
 * was made (wall clock, ms). [tags] name what the network monitors found (the report carries them),
 * [categories] the report groups the event goes to, [controlInfo] what the monitors did with it.
 */
data class BaseEvent(
    var invokeContext: OriginalInvokeContext = OriginalInvokeContext(),
    var eventType: String = "",
    var eventSource: String = "",
    var blocked: Boolean = false,
    var blockReason: Double? = null,
    var blockStack: Throwable? = null,
    var isReport: Boolean = false,
    var reportParams: MutableList<ReportParam> = mutableListOf(),
    var extras: MutableMap<String, Any?> = mutableMapOf(),
    var jsonFlags: MutableMap<String, Any?> = mutableMapOf(),
    var copyExtra: Map<String, Any?>? = null,
    var spanId: String? = null,
    var melverenTaskId: String? = null,
    var resourceName: String = "",
    var hostAppId: String = "",
    var userRegion: String = "",
    var regionSource: String = "",
    var currentRegion: String = "",
    var btmTrace: List<String>? = null,
    var foregroundLongerThan: Boolean = false,
    var exemptedRules: Set<String> = emptySet(),
    var sampled: ImageOptions? = null,
    var tags: MutableSet<String> = linkedSetOf(),
    var categories: MutableSet<String> = linkedSetOf(),
    var controlInfo: ControlInfo = ControlInfo(),
    val timestamp: Long = System.currentTimeMillis(),
) {
    /** Binds this event to [invokeContext], the call phase it now describes. */
    fun applyContext(invokeContext: OriginalInvokeContext) {
        this.invokeContext = invokeContext
    }
}
