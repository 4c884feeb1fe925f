package app.concurrent

import app.hybrid.kit.KitView
import hybrid.HybridError
import monitor.MonitorCore
import monitorevent.MonitorEvent
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reports a hybrid page's monitor events, under the page's container id (null: no page), and hands
 * each one to the listeners added, by its name with its category and extra values.
 */
object EventReporter {
    private val listeners = CopyOnWriteArrayList<(String, Map<String, Any?>) -> Unit>()

    /** The monitors of each kind of kit view, which report a view's events. */
    private val reporters = CopyOnWriteArrayList<KitViewReporter>()

    @JvmStatic
    fun addReporter(reporter: KitViewReporter) {
        if (!reporters.contains(reporter)) reporters.add(reporter)
    }

    @JvmStatic
    fun addListener(listener: (eventName: String, params: Map<String, Any?>) -> Unit) {
        listeners.add(listener)
    }

    /** Reports a named event of no page, with its category and the kind of container it concerns. */
    @JvmStatic
    fun reportEvent(eventName: String, category: String? = null, containerType: String? = null) {
        val values = JSONObject()
        category?.let { values.put("category", it) }
        containerType?.let { values.put("container_type", it) }
        report(null, MonitorEvent.MonitorEventBuilder(eventName).setCategory(values).build())
    }

    /** Reports a named event of no page with [params] as its category. */
    @JvmStatic
    fun reportEvent(eventName: String, params: Map<String, Any?>) {
        report(null, MonitorEvent.MonitorEventBuilder(eventName).setCategory(JSONObject(params)).build())
    }

    /** Reports a stage ([name], with its [status]) of a page's step [category] (such as lynx_predecode), as that category's event. */
    @JvmStatic
    fun reportStage(
        containerId: String?,
        category: String,
        name: String,
        url: String?,
        bid: String?,
        pageName: String? = null,
        status: String? = null
    ) {
        val values = JSONObject().put("name", name).put("page_name", pageName).put("status", status)
        report(containerId, MonitorEvent.MonitorEventBuilder(category).setCategory(values).setBid(bid).setUrl(url).build())
    }

    /** Reports an exception a page's load met, as the event [name] with its [extra] values. */
    @JvmStatic
    fun reportException(name: String, containerId: String?, url: String?, extra: JSONObject) {
        report(containerId, MonitorEvent.MonitorEventBuilder(name).setExtra(extra).setUrl(url).build())
    }

    /** A url as reported: its scheme, host and path, without query or fragment; an opaque url stays as it is. */
    @JvmStatic
    fun normalizeUrl(url: String): String {
        val uri = android.net.Uri.parse(url)
        if (!uri.isHierarchical || uri.scheme.isNullOrEmpty()) return url
        return uri.scheme + "://" + (uri.authority ?: "") + (uri.path ?: "")
    }

    @JvmStatic
    fun report(containerId: String?, event: MonitorEvent) {
        MonitorCore.getInstance().report(event, containerId)
        if (listeners.isEmpty()) return
        val params = LinkedHashMap<String, Any?>()
        for (values in listOfNotNull(event.category, event.extra)) {
            for (key in values.keys()) params[key] = values.opt(key)
        }
        listeners.forEach { it(event.eventName, params) }
    }

    /**
     * Reports a kit's error for a page, as the hybrid_kit_error event with its code, message, vaid
     * and bid; with a [view], the monitor of the view's kind reports it for the view.
     */
    @JvmStatic
    fun report(view: KitView?, containerId: String?, error: HybridError) {
        val event = MonitorEvent.MonitorEventBuilder("hybrid_kit_error")
            .setCategory(
                JSONObject()
                    .put("error_code", error.code)
                    .put("error_msg", error.message)
                    .put("vaid", error.vaid)
            )
            .setBid(error.bid)
            .build()
        val reporter = view?.let { v -> reporters.firstOrNull { it.handles(v) } }
        if (reporter != null) reporter.reportCustom(view, event) else report(containerId, event)
    }
}
