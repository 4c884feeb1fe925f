/*
 * Holds per-page session state for a monitored view: URLs, container name, bid and pid sources, a
 * lazily generated page id and a lazily built MonitorData record keyed "PAGE_" plus that id. The
 * string setters ignore empty values and mirror accepted ones into that record, while fetchWebUrl
 * and getContainerName read values back from it. Subclasses supply the event source, view type and
 * JSB handling. reportPageShow binds the page record to the view session's monitor key and
 * announces the session; exitPage flushes, reports PAGE_EXIT and sends the record.
 */
package app.monitor.view

import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.event.tracking.PageEventDispatcher
import app.monitorlog.ErrorLogger
import app.settings7.MonitorFlags
import app.spark4.MonitorCore
import app.spark4.SparkViewTracker
import app.tracing.ResourcePerfReporter
import com.bytedance.android.monitorV2.hybridSetting.entity.BidInfo
import eventwindow.EventWindow
import events.Event
import events.NativeEvent
import events.isUsable
import events.isValid
import hybrid.SparkKey
import monitordata.MonitorData
import org.json.JSONObject
import thread.dispatch.ThreadDispatch
import tracing.TraceDispatcher
import tracing.TraceReporter
import util.generateId

/**
 * 每个页面会话的数据中心。
 *
 * 对某些页面可以公开的状态，提供存取接口。包括但不限于：
 *  -  url 类
 *  -  bid 类
 *  -  container 类
 *  -  monitor 数据
 */
abstract class PageState(
        private val viewSession: MonitorViewSession<*>,
) {
    // 以下为各种页面的属性
    private var url: String = ""

    fun getUrl(): String {
        return url
    }

    fun setUrl(url: String) {
        // An empty URL is dropped, so the previous value stays in both the field and the monitor
        // record.
        if (url.isNotEmpty()) {
            this.url = url
            getMonitorSession().put(SparkKey.PAGE_URL.key, url)
        }
    }

    private var webUrl: String = ""

    /**
     * The fetch callback overwrites webUrl, storing empty for non-String values; webUrl is
     * returned after fetch, and any exception yields empty.
     */
    fun fetchWebUrl(): String {
        return webUrl.runCatching {
            getMonitorSession().fetch(SparkKey.URL.key) {
                webUrl = if (it is String) it else ""
            }
            webUrl
        }.getOrDefault("")
    }

    private var containerName: String = ""

    /**
     * Same pattern as fetchWebUrl, reading the container-name key into the cached field.
     */
    fun getContainerName(): String {
        return containerName.runCatching {
            getMonitorSession().fetch(SparkKey.CONTAINER_NAME.key) {
                containerName = if (it is String) it else ""
            }
            containerName
        }.getOrDefault("")
    }

    var engineName: String = ""
        private set

    private var reused = false

    /**
     * Unlike the string setters, this writes every value, false included.
     */
    fun setReused(reused: Boolean) {
        this.reused = reused
        getMonitorSession().put(MonitorKey.VIEW_IS_REUSED.key, reused)
    }

    val monitorEvents: TraceReporter = TraceReporter()

    private var pages: EventWindow<Event>? = null
    /**
     * Built on first call from the subclass's createPageAdapter source. Native events are
     * forwarded to ResourcePerfReporter with their name and native info, but only while the view
     * session has a non-blank page name.
     */
    fun getPages(): EventWindow<Event> {
        if (pages == null) {
            val source: EventWindow.Source<Event> = createPageAdapter()
            pages = EventWindow(source, callback = object : EventWindow.Callback<Event> {
                override fun onItem(item: Event) {
                    if (item is NativeEvent && viewSession.getPageName().isNotBlank()) {
                        ResourcePerfReporter.onEvent((item).getEventName(), viewSession.getPageName(), item.getNativeInfo())
                    }
                }
            })
        }
        return pages ?: EventWindow.empty()
    }

    /**
     * 各引擎自行处理 JSB 事件
     */
    abstract fun dispatchJsbEvent(jsbId: String, stage: Int, infos: JSONObject?)

    abstract fun getViewType(): String

    private var bidFromNative: String = ""
        private set

    fun setBidFromNative(bid: String) {
        // BidInfo.c is treated as no bid, so passing it never replaces an earlier value.
        if (bid.isNotEmpty() && bid != BidInfo.c) {
            this.bidFromNative = bid
            getMonitorSession().put(SparkKey.PAGE_BID_FROM_NATIVE.key, bid)
        }
    }

    private var bidFromApp: String = ""
        private set

    fun getBidFromApp(): String {
        return bidFromApp
    }

    fun setBidFromApp(bid: String) {
        if (bid.isNotEmpty() && bid != BidInfo.c) {
            this.bidFromApp = bid
            getMonitorSession().put(SparkKey.PAGE_BID_FROM_APP.key, bid)
        }
    }

    private var bidFromSchema: String = ""

    /**
     * Takes the first valid bid in the order app, schema, native, falling back to BidInfo.c.
     */
    fun getBid(): String {
        return if (bidFromApp.isValid()) {
            bidFromApp
        } else if (bidFromSchema.isValid()) {
            bidFromSchema
        } else if (bidFromNative.isValid()) {
            bidFromNative
        } else {
            BidInfo.c
        }
    }

    private var pid: String = ""

    fun setPidFromApp(pid: String) {
        if (pid.isNotEmpty()) {
            this.pid = pid
            getMonitorSession().put(SparkKey.PAGE_PID_FROM_APP.key, pid)
        }
    }

    fun getPid(): String {
        return pid
    }

    private var schemaPid: String = ""

    /**
     * Prefers the app-supplied pid over schemaPid and returns empty when neither passes isUsable.
     */
    fun getEffectivePid(): String {
        return if (pid.isUsable()) {
            pid
        } else if (schemaPid.isUsable()) {
            schemaPid
        } else {
            ""
        }
    }

    fun reportError(errorType: String, errorInfo: JSONObject?) {
        // Issues are tagged with the view session's page name, not this page's id.
        TraceDispatcher.reportIssue(viewSession.getPageName(), errorType, errorInfo)
    }

    /**
     * Generated once on first read, so the monitor key and PAGE_SESSION_ID share one id.
     */
    private val pageId: Lazy<String> = lazy {
        generateId()
    }

    fun getPageId(): String {
        return pageId.value
    }

    /**
     * Built on first getMonitorSession call with a 3,600,000 ms (one hour) expiry and the creation
     * time under PAGE_CREATE. The view session's monitor key is set as its base key.
     */
    private val monitorSession: Lazy<MonitorData> = lazy {
        val monitorKey: String = "PAGE_" + getPageId()
        val data = MonitorData(monitorKey, expireTime = 3600000L, enabled = true)
        val parentKey = viewSession.getMonitor().getKey()
        data.put(MonitorKey.PAGE_CREATE.key, System.currentTimeMillis())
        data.put(SparkKey.PAGE_SESSION_ID.key, getPageId())
        data.setBaseKey(parentKey)
        data
    }

    open fun isMonitorEnabled(): Boolean {
        // Defaults to the global monitor flag; subclasses may override it.
        return MonitorFlags.monitor.isEnabled()
    }

    fun reportPageShow() {
        // Links the view session's monitor key to this page's record before flushing, then logs an
        // error if the view reference is empty.
        SparkViewTracker.bindPageContext(viewSession.getMonitor().getKey(), getMonitorSession().getKey())
        flushMonitor()
        val view = viewSession.getViewRef().get() as View?
        if (view == null) {
            ErrorLogger.error("MonitorViewSession", "")
        }
        // WebView 的 url 只在主线程读取
        val url: String? = if (Looper.getMainLooper() == Looper.myLooper()) {
            (view as? WebView)?.url
        } else {
            ""
        }
        // Off the main thread the URL is empty; a null view or a non-WebView gives null.
        PageEventDispatcher.onSessionCreated(view, url, getPageId(), System.currentTimeMillis())
    }

    /**
     * 页面结束要做的事情
     */
    open fun exitPage() {
        flushMonitor()
        getMonitorSession().report(MonitorKey.PAGE_EXIT)
        getMonitorSession().send()
    }

    fun getMonitorSession(): MonitorData {
        return monitorSession.value
    }

    protected abstract fun createPageAdapter(): EventWindow.Source<Event>

    protected fun flushMonitor() {
        // On a worker thread the view session collects its attributes, and then the shared
        // MonitorCore flushes.
        ThreadDispatch.runOnWorker {
            viewSession.collectAttributes()
            MonitorCore.instance.flush()
        }
    }
}
