package web.inject

import app.concurrent.EventReporter
import app.webview.LoadStage
import monitorevent.MonitorEvent
import org.json.JSONObject

/**
 * The record of one script injection into a web resource: the frame it went to, the request and
 * page, the script's outcome and the time taken; sent as a monitor event by [report].
 */
class ChainType(private val startTime: Long) {
    open class Info {
        internal val values = LinkedHashMap<String, Any?>()
    }

    class Flags : Info() {
        fun setSubFrame(subFrame: Int) { values["is_sub_frame"] = subFrame }
        fun setIframe(iframe: Int) { values["is_iframe"] = iframe }
    }

    class RequestInfo : Info() {
        fun setRequestUrl(url: String?) { values["request_url"] = url }
        fun setPageUrl(url: String?) { values["page_url"] = url }
        fun setLoadStage(stage: LoadStage) { values["load_stage"] = stage.name.lowercase() }
        fun setTag(tag: String) { values["tag"] = tag }
    }

    class JsInfo : Info() {
        fun setType(type: Int) { values["js_type"] = type }
        fun setCspHandled(handled: Boolean) { values["csp_handled"] = handled }
        fun setCspHashes(count: Int) { values["csp_hashes"] = count }
        fun setResultCode(code: Int) { values["result_code"] = code }
        fun setSuccessCode(code: Int) { values["success_code"] = code }
        fun setEnabled(enabled: Boolean) { values["enabled"] = enabled }
    }

    private val flags = Flags()
    private val requestInfo = RequestInfo()
    private val jsInfo = JsInfo()
    private var duration = 0L

    fun flags() = flags
    fun requestInfo() = requestInfo
    fun jsInfo() = jsInfo

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    /** Sends the record as [eventName], keyed by the page's [hashKey]; [inline] marks an inline script. */
    fun report(hashKey: Int, inline: Boolean, eventName: String) {
        val category = JSONObject()
        for (info in listOf(flags, requestInfo, jsInfo)) {
            for ((key, value) in info.values) category.put(key, value)
        }
        category.put("hash_key", hashKey)
        category.put("inline", inline)
        category.put("start_time", startTime)
        category.put("duration", duration)
        EventReporter.report(null, MonitorEvent.MonitorEventBuilder(eventName).setCategory(category).build())
    }
}
