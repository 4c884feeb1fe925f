// Stand-in for the hybrid monitor SDK's custom event: a named event with its tag, category, extra values, page (bid, url, container), sample level and target, built by MonitorEventBuilder.
package monitorevent

import monitormodel.Event
import org.json.JSONObject

class MonitorEvent private constructor(
    val eventName: String,
    val tag: String?,
    val extra: JSONObject?,
    val target: Event.TransferTarget?,
    val category: JSONObject?,
    val bid: String?,
    val url: String?,
    val sampleLevel: Int?,
    val containerId: String?,
) {
    class MonitorEventBuilder(private val eventName: String) {
        private var tag: String? = null
        private var extra: JSONObject? = null
        private var target: Event.TransferTarget? = null
        private var category: JSONObject? = null
        private var bid: String? = null
        private var url: String? = null
        private var sampleLevel: Int? = null
        private var containerId: String? = null

        fun setTag(tag: String?) = apply { this.tag = tag }

        /** The event's name within its tag; kept as the tag when none is set. */
        fun setName(name: String?) = apply { if (tag == null) this.tag = name }

        /** A message is carried in the extra values. */
        fun setMessage(message: String?) = apply { message?.let { m -> extra = (extra ?: JSONObject()).put("message", m) } }

        fun setExtra(extra: JSONObject?) = apply { this.extra = extra }

        fun setTarget(target: Event.TransferTarget?) = apply { this.target = target }

        /** The values the event is filtered by. */
        fun setCategory(category: JSONObject?) = apply { this.category = category }

        fun setBid(bid: String?) = apply { this.bid = bid }

        fun setUrl(url: String?) = apply { this.url = url }

        fun setSampleLevel(level: Int) = apply { this.sampleLevel = level }

        /** The container (page) the event is about. */
        fun setContainerId(containerId: String?) = apply { this.containerId = containerId }

        fun build() = MonitorEvent(eventName, tag, extra, target, category, bid, url, sampleLevel, containerId)
    }
}
