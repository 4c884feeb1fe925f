/*
 * Forwards events and exceptions to monitor services, which are looked up lazily through
 * ServiceLocator, and to any registered callbacks. The public report methods do only light work on
 * the caller thread: they resolve monitors and check settings. The actual send is handed to the
 * DelayedTaskScheduler executor. Standard events arrive as a map of FieldValue and are filtered
 * through FieldRegistry using the tag in trigger_biz. Each accepted value is converted with
 * toJsonValue and placed in the root, metric or extra object. The two monitor fields are shared
 * state filled by initMonitors, which tries again on each call while a monitor is still missing. A
 * missing monitor or a failed lookup only logs an error.
 */
package app.events

import app.compat.CompatHelper
import app.config.ReportConfig
import scheduler.DelayedTaskScheduler
import bridge.value.FieldValue
import app.registry.ServiceLocator
import app.define.FieldRegistry
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.ixnevik.common.interfaces.IExceptionMonitor
import org.json.JSONArray
import org.json.JSONObject

object EventReporter {

    /**
     * Volatile, so a monitor resolved on one thread is visible to the executor thread that sends
     * the events.
     */
    @Volatile
    private var monitor: IEventMonitor? = null
    @Volatile
    private var exceptionMonitor: IExceptionMonitor? = null

    /**
     * These listeners run after the monitor, in insertion order. Because this is a set, the same
     * lambda instance is held only once.
     */
    private val callbacks = LinkedHashSet<(String, JSONObject?, JSONObject?, JSONObject?) -> Unit>()

    @JvmStatic
    fun reportMessage(message: String) {
        // The exception is reported with an empty data map, so the exception path can add its own
        // keys to it.
        reportException(Throwable(message), message, mutableMapOf())
    }

    /**
     * Converts a field value into a JSON-compatible value; null becomes "pns-null".
     */
    @JvmStatic
    fun toJsonValue(parameterValue: Any?): Any {
        // Conversion is recursive for wrappers and collections. For example, a FieldValue holding
        // listOf(true, null) becomes the JSONArray ["1", "pns-null"]. Numbers and other objects
        // become strings, so 3 becomes "3".
        return when (parameterValue) {
            is FieldValue -> toJsonValue(parameterValue.getValue())
            is Collection<*> -> {
                val array = JSONArray()
                for (item in parameterValue) {
                    array.put(toJsonValue(item))
                }
                array
            }

            is Function0<*> -> {
                (kotlin.runCatching {
                    // A supplier that throws or returns null yields "pns-null". A non-null result
                    // is returned as it is and is not converted again.
                    parameterValue.invoke()
                }.getOrNull() ?: "pns-null")
            }

            else -> parameterValue?.let {
                if (it is Boolean) {
                    if (it) "1" else "0"
                } else {
                    it.toString()
                }
            } ?: "pns-null"
        }
    }

    @JvmStatic
    fun reportStandardEvent(fields: Map<String, FieldValue>) {
        // An event without a String trigger_biz field is dropped silently, because that tag
        // decides which fields FieldRegistry accepts.
        val tag = (fields.get("trigger_biz")?.getValue() as? String ?: return)

        if (fields.containsKey("stack")) {
            val stackValue = fields.get("stack")
            stackValue?.getValue()
        }

        // Monitors are resolved on the caller thread before the send is queued.
        initMonitors()
        DelayedTaskScheduler.getExecutor().execute {
            sendStandardEvent(fields, "ixnevik_standard_event", tag)
        }
    }

    private fun sendStandardEvent(
        fields: Map<String, FieldValue>,
        service: String,
        tag: String
    ) {
        val root = JSONObject()
        val metric = JSONObject()
        val data = JSONObject()
        val extra = JSONObject()
        // Only extra is nested inside data. Metric is passed alongside data rather than under it.
        data.put("extra", extra)

        // Only registered fields are reported, placed according to their defined path
        for ((k, v) in fields) {
            // A field with no definition for this tag is skipped, so an unregistered key never
            // reaches the output.
            val fieldDefine = FieldRegistry.find(tag, k) ?: continue
            val jsonValue = toJsonValue(v)

            // Any path other than the two listed ones lands at the root.
            val target = when (fieldDefine.path) {
                "/data/extra" -> extra
                "/data/metric" -> metric
                else -> root
            }
            target.put(k, jsonValue)
        }

        // The monitor receives data, which wraps extra, while the callbacks below receive extra
        // itself.
        monitor?.let {
            it.monitorEvent(service, root, metric, data)
        }
        for (callback in callbacks) {
            callback.invoke(service, root, metric, extra)
        }
    }

    @JvmStatic
    fun reportEvent(
        service: String,
        category: JSONObject?,
        metric: JSONObject?,
        extra: JSONObject?
    ) {
        // The order matches the standard path: monitors are resolved now and the event is sent
        // later on the executor.
        initMonitors()
        DelayedTaskScheduler.getExecutor().execute {
            dispatchEvent(service, category, metric, extra)
        }
    }

    private fun dispatchEvent(
        service: String,
        category: JSONObject?,
        metric: JSONObject?,
        extra: JSONObject?
    ) {
        monitor?.let {
            it.monitorEvent(service, category, metric, extra)
        }
        for (callback in callbacks) {
            callback.invoke(service, category, metric, extra)
        }
    }

    @JvmStatic
    fun reportException(throwable: Throwable, message: String, data: MutableMap<String, String>) {
        val config = ReportConfig
        // The send is queued before the crash check. With both settings on, the report is
        // scheduled first, and then the caller gets a Throwable that wraps the original.
        if (config.getSettings().isExceptionReportEnabled()) {
            DelayedTaskScheduler.getExecutor().execute {
                sendException(data, throwable, message)
            }
        }
        if (config.getSettings().isCrashOnReport()) {
            throw Throwable(message, throwable)
        }
    }

    private fun sendException(data: MutableMap<String, String>, throwable: Throwable, message: String) {
        // This lookup runs on the executor thread. If there is no exception monitor, the report is
        // dropped.
        initMonitors()
        exceptionMonitor?.let {
            // This writes into the caller's map, so the map must be mutable, and it is changed
            // after reportException has returned.
            data.put("sdk_version", "5.22.0.1-bugfix")
            it.reportThrowable(throwable, message, data)
        }
    }

    private fun initMonitors() {
        // A missing monitor is looked up again on every call and logs an error each time it is
        // still absent, so a monitor registered later is picked up.
        if (monitor == null) {
            monitor = ServiceLocator.registry().resolve(IEventMonitor::class.java)
            if (monitor == null) {
                CompatHelper.logError("EventReporter", "can not find event monitor!")
            }
        }
        if (exceptionMonitor == null) {
            exceptionMonitor =
                ServiceLocator.registry().resolve(IExceptionMonitor::class.java)
            if (exceptionMonitor == null) {
                CompatHelper.logError("EventReporter", "can not find exception monitor!")
            }
        }
    }
}
