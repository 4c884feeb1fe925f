/*
 * Keeps monitoring state for one view. A MonitorData is built on first use of `monitor`, and each
 * status flag's setter also writes its new value into it. attachView and startPage call
 * collectAttributes, which resolves the page name and copies that page's entry from
 * SparkKey.pageEntries() into contextMap, metricMap and a JSON object stored in contextMap under
 * "context", then calls reportSample. startPage registers the session with JsbBridge and endPage
 * clears the monitor and unregisters it.
 */
package app.monitor.view

import android.view.View
import core.MonitorCore
import flags.MonitorFlags
import hybrid.HybridManager
import hybrid.MetricType
import hybrid.SparkKey
import jsbridge.JsbBridge
import logging.ErrorLogger
import org.json.JSONObject
import reporting.MonitorData
import reporting.MonitorFactoryHelper
import reporting.MonitorReporter
import snapshot.ContextSnapshot
import snapshot.MetricSnapshot
import java.lang.ref.WeakReference
import kotlin.math.abs

abstract class MonitorViewSession<T : PageState>(view: View) {

    private val lazyMonitor by lazy {
        MonitorData(MonitorFactoryHelper.create(view)).apply {
            put(ViewKey.VIEW_NATIVE_IMPL_NAME.key, view::class.java.name)
        }
    }
    /**
     * Held weakly; attachView replaces it only after the old view has been cleared.
     */
    var viewRef = WeakReference(view)
        private set

    val monitor: MonitorData
        get() = lazyMonitor

    val contextMap = mutableMapOf<String, Any>()
    val metricMap = mutableMapOf<String, Any>()

    val contextSnapshot
        get() = ContextSnapshot(contextMap)

    val metricSnapshot
        get() = MetricSnapshot(metricMap)

    var pageName = ""

    /**
     * Every assignment writes to monitor, even when the value is unchanged.
     */
    var engineVersion = ""
        set(value) {
            field = value
            monitor.put(ViewKey.VIEW_ENGINE_VER.key, value)
        }

    var attachedToWindow = false
        set(value) {
            field = value
            monitor.put(ViewKey.VIEW_IS_ATTACHED_TO_WINDOW.key, value)
        }

    var pageStarted = false
        set(value) {
            field = value
            monitor.put(ViewKey.VIEW_IS_PAGE_STARTED.key, value)
        }

    var attachedOnPageStarted = false
        set(value) {
            field = value
            monitor.put(ViewKey.VIEW_IS_ATTACHED_ON_PAGE_STARTED.key, value)
        }

    var visibleOnPageStarted = false
        set(value) {
            field = value
            monitor.put(ViewKey.VIEW_IS_VISIBLE_ON_PAGE_STARTED.key, value)
        }

    /**
     * Starts true, unlike the other flags.
     */
    var firstPageVisit = true
        set(value) {
            field = value
            monitor.put(ViewKey.VIEW_IS_FIRST_PAGE_VISIT.key, value)
        }

    var page: T? = null

    protected var lastPage: T? = null

    private var sampleRatio: Double? = null

    open val isEnabled: Boolean
        get() = MonitorFlags.monitor.isEnabled()

    fun markAttachedToWindow() {
        attachedToWindow = true
    }

    /**
     * If a different view is still referenced, the error is logged and the old view is kept, but
     * the container is still added and attributes are collected.
     */
    fun attachView(containerId: String, view: View) {
        if (viewRef.get() == null) {
            viewRef = WeakReference(view)
        } else if (viewRef.get() != view) {
            ErrorLogger.error("MonitorViewSession", "Unexpected view instance attached with container id: $containerId")
        }
        monitor.addContainer(containerId)
        collectAttributes()
    }

    open fun startPage() {
        pageStarted = true
        collectAttributes()
        JsbBridge.instance.registerHandlers(this)
    }

    /**
     * Flags, page and the context and metric maps are left as they are.
     */
    open fun endPage() {
        monitor.clear()
        JsbBridge.instance.unregister(this)
    }

    fun collectAttributes() {
        // If the view is gone, pageName stays blank and is looked up again on the next call.
        if (pageName.isBlank()) {
            viewRef.get()?.let {
                pageName = HybridManager.instance.getContainerIds(it).firstOrNull().orEmpty()
            }
        }
        // If the page has no entry, nothing is written and no report is sent.
        val spec = SparkKey.pageEntries()[pageName] ?: return
        val extraMap = JSONObject()
        SparkKey.values().forEach {
            spec[it.key]?.let { value ->
                when (it.type) {
                    MetricType.CONTEXT -> contextMap[it.slardarKey] = value
                    MetricType.METRIC -> metricMap[it.slardarKey] = value
                    MetricType.EXTRA -> extraMap.putOpt(it.slardarKey, value)
                }
            }
        }
        // Each call replaces "context" with a new object that holds only the EXTRA values found in
        // this call.
        contextMap["context"] = extraMap
        reportSample()
    }

    fun reportSample() {
        if (sampleRatio == null) {
            MonitorCore.instance.ensureInitialized()
            sampleRatio = null
        }
        // A report is sent only while sampleRatio is non-null.
        if (sampleRatio != null) {
            // Any exception from the settings lookup or the report is caught and ignored.
            runCatching {
                val map = mapOf(
                    ViewKey.SAMPLE_RATIO.key to sampleRatio,
                    ViewKey.SAMPLE_ID.key to abs(MonitorCore.instance.settings().initConfig()?.s().hashCode())
                )
                MonitorReporter.instance.report(
                    monitor.attributes(),
                    map = map,
                    priority = MonitorReporter.Priority.IMPORTANT,
                    storage = MonitorReporter.Storage.MEMORY_ONLY
                )
            }
        }
    }
}
