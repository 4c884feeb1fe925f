package privacy2

import com.bytedance.helios.api.consumer.ReportParam
import invocation.OriginalInvokeContext

/**
 * What every privacy event carries beside its own fields: the hooked call it comes from, whether
 * the monitors blocked it (and the stack where that was decided), where it comes from, and the
 * parameters that go with its report. [timestamp] is when the event was made (wall clock, ms).
 */
data class BaseEvent(
    var invokeContext: OriginalInvokeContext = OriginalInvokeContext(),
    var eventType: String = "",
    var eventSource: String = "",
    var blocked: Boolean = false,
    var blockStack: Throwable? = null,
    var isReport: Boolean = false,
    var reportParams: MutableList<ReportParam> = mutableListOf(),
    val timestamp: Long = System.currentTimeMillis(),
) {
    /** Binds this event to [invokeContext], the call phase it now describes. */
    fun applyContext(invokeContext: OriginalInvokeContext) {
        this.invokeContext = invokeContext
    }
}
