/*
 * Logs every event report, then forwards it to whichever IEventMonitor was set last; while no
 * delegate is set, the event is only logged, followed by an error noting the missing
 * implementation.
 */
package pj0

import app.compat.CompatHelper
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import org.json.JSONObject

object EventMonitorDelegate : IEventMonitor {

    private var delegate: IEventMonitor? = null

    fun setDelegate(delegate: IEventMonitor?) {
        this.delegate = delegate
    }

    override fun monitorEvent(
        serviceName: String,
        category: JSONObject?,
        metrics: JSONObject?,
        extra: JSONObject?
    ) {
        CompatHelper.logPlain("BPEAEventMonitor", "$serviceName >> category:$category metric:$metrics logExtra:$extra".toString())
        delegate?.monitorEvent(serviceName, category, metrics, extra)
            ?: CompatHelper.logError("BPEAEventMonitor", "EventMonitor is no implementation")
    }
}
