/*
 * Connects a hybrid page, either a Lynx view or a WebView, to native bridge methods, and tracks
 * each bridge call for monitoring. bindKitView does the setup in a fixed order: it attaches the
 * view to bridgeManager, registers providers, modules and filters, and only at the end stores the
 * weak view reference, installs the host/method filter and installs the monitor. After that, every
 * bridge call passes the filter, and each monitor entity is sent to the extra monitors and to the
 * Lynx or WebView monitor. clear, reached from unbindKitView for the same view, releases both
 * managers and marks the service released.
 */
package bridge5

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.annotation.RequiresApi
import app.compat.CompatHelper
import util.ContextUtils
import app.concurrent.EventReporter
import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import profiles.AppConfig
import app.hybrid.kit.KitType
import app.hybrid.kit.KitView
import app.hybrid.kit.SessionInfo
import app.hybrid.runtime.ContainerManager
import app.locator2.ServiceLocator
import magpie.MagpieMethod as BridgeInfo
import com.bytedance.lynx.hybrid.bridge.legacy.MagpieDownGradeStrategy as MonitorManager
import app.raven.RavenModuleParams
import bridge.handler.AuthInterceptor
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge as BridgeManager
import bridge.handler.HostConfig
import bridge.event.PublishPageEventHandler as DefaultModuleA
import bridge.event.SubscribeEventMethod as DefaultModuleB
import bridge.event.UnsubscribeEventMethod as DefaultModuleC
import bridge6.BridgeRegistry
import bridge6.ResourceInfo
import bridge2.BridgeMonitor
import bridge2.MonitorEntity
import bridge3.BridgeContextImpl
import bridge3.BridgeMethod
import bridge3.BridgeRegistry as BridgeRegistryUtils
import dalnelio.BridgeType
import dalnelio.BridgeContext.JsEventDelegate
import dalnelio.IxdeNex
import dalnelio.convert.ParamsConverter
import telvivex.SparkTelviVexManager
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.TimingMetrics
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.z0_2
import monitormodel.Event
import jsbridge2.NamespaceAccess.AccessLevel
import lynx.resource.LynxResourceDataModel
import monitorevent.JsbErrorEvent
import monitorevent.JsbErrorEvent as JsbErrorReport
import monitorevent.JsbInfoEvent
import monitorevent.JsbInfoEvent as JsbTimingReport
import monitorevent.MonitorEvent
import org.json.JSONException
import org.json.JSONObject
import permission.filter.Filter
import bridgecall.BridgeCall
import thread.StrongProvider
import thread.WeakProvider
import webview.bridge.BridgeMethodHandler
import webview.bridge.WebViewClientListener
import webview.bridge.WebViewFilter
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance serves one bound view at a time, because kitViewRef, webViewClientListener and the
 * two flags are held per instance.
 */
open class BridgeService(

) : AbstractBridgeService(), ResourceInfo {
    /**
     * Receives the view in clear and the session in bindKitView; left null until setRegistry is
     * called, and both calls are then skipped.
     */
    private var registry: BridgeRegistry? = null
    /**
     * Weak, so this service does not keep the page view alive; the monitor code drops entities
     * once the view is gone.
     */
    private var kitViewRef: WeakReference<KitView>? = null
    private var bridgeManager = BridgeManager()
    private var monitorManager = MonitorManager()
    /**
     * Set only at the end of bindKitView; both flags are read only to build the JSB error
     * messages.
     */
    private var isInitialized = false
    private var isReleased = false
    /**
     * Custom host and method lists; the filter uses each one when it is non-empty and otherwise
     * falls back to the matching default list.
     */
    private var safeHosts: MutableList<String> = mutableListOf()
    private var publicMethods: MutableList<String> = mutableListOf()
    private var defaultSafeHosts: MutableList<String> = mutableListOf()

    /**
     * 默认公共方法
     */
    private var defaultPublicMethods: MutableList<String> = mutableListOf()

    /**
     * Extra monitors added through addMonitor; each receives every entity that passes the view and
     * session check in registerJsbMonitor.
     */
    private var monitors: MutableList<BridgeMonitor> = mutableListOf()

    /**
     * 按域名白名单和公共方法校验调用权限
     */
    private fun registerSecurityCheck() {
        // Decides each bridge call: a matching host grants PRIVATE access, a public method is
        // allowed, and anything else is reported and rejected.
        bridgeManager.addFilter(object : Filter {
            override fun allow(call: BridgeCall): Boolean {
                val innerPublicMethods = if (publicMethods.isEmpty()) {
                    defaultPublicMethods
                } else {
                    publicMethods
                }
                val innerSafeHosts = if (safeHosts.isEmpty()) {
                    defaultSafeHosts
                } else {
                    safeHosts
                }
                // host is null for a URL with no authority, so the host branch is skipped and only
                // the public-method rule can allow the call.
                val host = Uri.parse(call.url).host
                val isPublicMethod = innerPublicMethods.contains(call.name)
                //安全域名管控，如果在安全域名中，那么直接使用私有level
                if (null != host && call.accessLevel != null && call.accessLevel != AccessLevel.SECURE) {
                    // Matches exactly or by dot-suffix: for safe host b.c, the hosts b.c and a.b.c
                    // pass but ab.c does not. Calls already at SECURE, or with a null level, skip
                    // this branch and keep their level.
                    if (innerSafeHosts.isNotEmpty()) {
                        for (safeHost in innerSafeHosts) {
                            if (host == safeHost || host.endsWith(".$safeHost")) {
                                call.accessLevel = AccessLevel.PRIVATE
                                return true
                            }
                        }
                    }
                }
                //公共方法，直接允许
                if (isPublicMethod) {
                    // A public method called with no host is pinned to PUBLIC; with a host, its
                    // level is left as it was.
                    if (null == host) {
                        call.accessLevel = AccessLevel.PUBLIC
                    }
                    return true
                }
                //都未满足，上报并拒绝
                val hashMap = JSONObject()
                hashMap.put("host", host)
                hashMap.put("safe_host", innerSafeHosts)
                hashMap.put("public_method", innerPublicMethods)
                // The report lists the host together with the effective lists that were checked,
                // so the rejection can be traced.
                call.reporter.report("hybrid_bridge", hashMap.toString())
                return false
            }
        })
    }

    private fun registerJsbMonitor() {
        bridgeManager.setMonitor(object : BridgeMonitor {
            override fun recordEntity(entity: MonitorEntity) {
                val start = System.currentTimeMillis()
                // Entities with no bound view or an empty sessionId are dropped before any monitor
                // sees them; start is taken first so it can serve as the end time.
                if (kitViewRef?.get() == null || TextUtils.isEmpty(entity.sessionId)) {
                    return
                }
                for (monitor in monitors) {
                    monitor.recordEntity(entity)
                }
                // The call goes to Lynx or Web only when the declared kit type and the runtime
                // view class agree; otherwise only the extra monitors get the entity.
                if (kitViewRef?.get()?.hybridContext?.hybridParams?.type == KitType.LYNX && kitViewRef?.get() is LynxView) {
                    reportJsbErrorToLynx(entity)
                    reportJsbInfoToLynx(entity, start)
                }
                if (kitViewRef?.get()?.hybridContext?.hybridParams?.type == KitType.WEB && kitViewRef?.get() is WebView) {
                    reportJsbErrorToWeb(entity)
                    reportJsbInfoToWeb(entity, start)
                }

            }

            // Unlike recordEntity, an update sends only the timing info, not an error report.
            override fun updateEntity(entity: MonitorEntity) {
                val start = System.currentTimeMillis()
                if (kitViewRef?.get() == null || TextUtils.isEmpty(entity.sessionId)) {
                    return
                }
                for (monitor in monitors) {
                    monitor.updateEntity(entity)
                }
                if (kitViewRef?.get()?.hybridContext?.hybridParams?.type == KitType.LYNX && kitViewRef?.get() is LynxView) {
                    reportJsbInfoToLynx(entity, start)
                }
                if (kitViewRef?.get()?.hybridContext?.hybridParams?.type == KitType.WEB && kitViewRef?.get() is WebView) {
                    reportJsbInfoToWeb(entity, start)
                }
            }

            private fun reportJsbErrorToLynx(entity: MonitorEntity) {
                val jsbErrorModel = JsbErrorReport()
                runCatching {
                    // Request and result JSON are attached only when this flag is on; any failure
                    // is logged or swallowed, so the error report is still sent.
                    if (ContainerManager.instance.enabled) { // 检查 devtool 是否开启
                        val containerReports: MutableMap<String, JSONObject> = mutableMapOf()
                        runCatching {
                            containerReports["jsb_request"] =
                                entity.extra ?: JSONObject()
                            containerReports["jsb_result"] =
                                entity.params ?: JSONObject()
                        }.onFailure { e ->
                            CompatHelper.logDebug(
                                "devtool", "devtool got error when report Lynx JSB, $e"
                            )
                        }.onSuccess {
                            jsbErrorModel.extra = containerReports
                        }
                    }
                }

                jsbErrorModel.sessionId = entity.sessionId
                // A null status code becomes 3.
                jsbErrorModel.statusCode = entity.statusCode ?: 3
                jsbErrorModel.message =
                    "initState: $isInitialized ,releasedState: $isReleased ,code: ${entity.statusCode}, msg: ${entity.eventName}, isRunInMainThread: ${entity.enabled}"
                val monitor = LynxViewMonitor.b()
                monitor.reportJsbError(kitViewRef?.get() as LynxView, jsbErrorModel)
            }

            // Timing example: startTime 1000 and start 1250 give endTime 1250 and duration 250. A
            // null startTime becomes 0, and endTime and duration are then left unset.
            private fun reportJsbInfoToLynx(entity: MonitorEntity, start: Long) {
                val jsbInfoModel = JsbTimingReport()
                jsbInfoModel.sessionId = entity.sessionId
                jsbInfoModel.statusCode = entity.statusCode ?: 3
                jsbInfoModel.message = entity.eventName + ", isRunInMainThread: ${entity.enabled}"
                jsbInfoModel.startTime = entity.startTime ?: 0
                if (jsbInfoModel.startTime != 0L) {
                    jsbInfoModel.endTime = start
                    jsbInfoModel.duration = jsbInfoModel.endTime - jsbInfoModel.startTime
                }
                val monitor = LynxViewMonitor.b()
                monitor.reportJsbInfo(kitViewRef?.get() as LynxView, jsbInfoModel)
            }

            // Same report as the Lynx one, but it also carries the entity URL and adds host and
            // path details to the message.
            private fun reportJsbErrorToWeb(entity: MonitorEntity) {
                val jsbErrorModel = JsbErrorEvent()
                jsbErrorModel.url = entity.url
                jsbErrorModel.sessionId = entity.sessionId
                jsbErrorModel.statusCode = entity.statusCode ?: 3
                fillJsbErrorMessage(entity, jsbErrorModel)
                val monitor = WebViewMonitorHelper.getInstance()
                monitor.handleJSBError(kitViewRef?.get() as WebView, jsbErrorModel)
            }

            private fun reportJsbInfoToWeb(entity: MonitorEntity, start: Long) {
                val jsbInfoModel = JsbInfoEvent()
                jsbInfoModel.sessionId = entity.sessionId
                jsbInfoModel.statusCode = entity.statusCode ?: 3
                jsbInfoModel.message = entity.eventName + ", isRunInMainThread: ${entity.enabled}"
                jsbInfoModel.startTime = entity.startTime ?: 0
                if (jsbInfoModel.startTime != 0L) {
                    jsbInfoModel.endTime = start
                    jsbInfoModel.duration = jsbInfoModel.endTime - jsbInfoModel.startTime
                }
                val monitor = WebViewMonitorHelper.getInstance()
                monitor.handleJSBInfo(kitViewRef?.get() as WebView, jsbInfoModel)
            }

            // The return inside runCatching leaves this method. An empty or null URL appends only
            // an error_host of that value, and a parse failure keeps the base message.
            private fun fillJsbErrorMessage(entity: MonitorEntity, jsbError: JsbErrorEvent) {
                jsbError.message =
                    "initState: $isInitialized, releasedState: $isReleased, code: ${entity.statusCode}, msg: ${entity.eventName}, isRunInMainThread: ${entity.enabled}"
                runCatching {
                    if (entity.url.isNullOrEmpty()) {
                        jsbError.message = jsbError.message + ", error_host = " + entity.url
                        return
                    }
                    val uri = Uri.parse(entity.url)
                    uri?.let {
                        jsbError.message =
                            jsbError.message + ", error_host = " + it.authority + ", error_path = " + it.path
                    }
                }
            }
        })
    }

    /**
     * Both register methods assume the registry reader is a BridgeContextImpl; any other type
     * makes the cast throw ClassCastException.
     */
    open fun registerModels(map: Map<Class<*>, StrongProvider<*>>) {
        val bridgeContext = bridgeManager.getRegistryReader() as BridgeContextImpl
        bridgeContext.registerInstances(map)
    }

    open fun registerMethods(map: Map<Class<*>, WeakProvider<*>>) {
        val bridgeContext = bridgeManager.getRegistryReader() as BridgeContextImpl
        bridgeContext.registerProviders(map)
    }

    /**
     * Must be set before bindKitView for the session to be bound; clear also uses it.
     */
    open fun setRegistry(registry: BridgeRegistry) {
        this.registry = registry
    }

    private var webViewClientListener: WebViewClientListener? = null
    /**
     * kitViewRef is not cleared here, so the view is still available to registry.attachView and to
     * a later unbindKitView check.
     */
    override fun clear() {
        bridgeManager.release()
        monitorManager.release()
        webViewClientListener?.onLoadStart()
        kitViewRef?.get()?.let {
            registry?.attachView(it)
        }
        isReleased = true
    }

    /** The page's view leaves its bridge service: the service bound to it is released. */
    override fun unbindKitView(context: Context, kitView: KitView, sessionInfo: SessionInfo?) {
        // Identity comparison, so an unbind for any other view leaves this service as it is.
        if (kitViewRef?.get() === kitView) clear()
    }

    /**
     * Each of these three delegates to the listener taken from bridgeManager in bindKitView, and
     * each does nothing before that.
     */
    override fun markSent(url: String) {
        webViewClientListener?.onPageStarted(url)
    }

    override fun isSent(url: String?): Boolean {
        // Returns false until bindKitView has set the listener.
        return webViewClientListener?.shouldOverrideUrl(url) ?: false
    }

    override fun send(url: String) {
        webViewClientListener?.onPageFinished(url)
    }

    /**
     * Builders of any other type are ignored.
     */
    override fun inflate(context: Context, lynxViewBuilder: Any?, containerId: String?) {
        if (lynxViewBuilder is z0_2) {
            bridgeManager.setLynxBuilder(lynxViewBuilder, containerId)
        }
    }

    /**
     * Order matters: the view is attached and dependencies are registered before the default
     * modules, the session and custom modules are added, and kitViewRef, the filter and the
     * monitor come last, so monitoring starts only once setup is complete.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun bindKitView(
        context: Context, kitView: KitView, sessionInfo: SessionInfo?
    ) {
        val hybridContext: HybridContext = kitView.hybridContext
        val timingMetrics = hybridContext.getDependency(TimingMetrics::class.java)
        // Stamps PREPARE_JSB_START; it is paired with PREPARE_JSB_END near the end of this method.
        timingMetrics?.onLoadTime = LifecycleEventHelper.record(hybridContext, LifecycleEvent.PREPARE_JSB_START)

        /**
         * 判断 轻应用
         */
        val appConfig: AppConfig? = hybridContext.getDependency(AppConfig::class.java)
        val bid: String? = appConfig?.name()
        // TextUtils.equals accepts null, so a missing AppConfig simply leaves enableNoURL
        // unchanged.
        if (TextUtils.equals("Minis", bid) || TextUtils.equals(
                "Minigame", bid
            ) || HostConfig.miniAppNames().contains(bid)
        ) {
            bridgeManager.enableNoURL = true
        }

        val resourceInfo = hybridContext.getDependency(RavenModuleParams::class.java)
        if (resourceInfo != null) {
            bridgeManager.ravenModuleParams = resourceInfo
        }
        // The double-bang throws if the kit has no view, before anything is attached.
        val view = kitView.getView()!!
        bridgeManager.attachViewWithFlag(
            view, hybridContext.containerId, true
        )
        bridgeManager.registerDownGradeStrategy("legacy", monitorManager)
        if (kitView is WebKitView) {
            bridgeManager.addWebViewFilter(kitView as WebViewFilter)
        }
        // Must be read after attachViewWithFlag, since the URL and page methods below depend on
        // it.
        webViewClientListener = bridgeManager.webViewClientListener
        val bridgeContext = bridgeManager.getRegistryReader() as BridgeContextImpl
        // Lets bridge methods resolve the current KitView from the context.
        bridgeContext.registerProvider(KitView::class.java, kitView)
        // The page's event methods publish and subscribe through the one page-event hub, and the
        // events the page is subscribed to are sent to it.
        bridgeContext.registerInstance(SparkTelviVexManager::class.java, SparkTelviVexManager.instance)
        // Events that methods raise through the delegate are converted to JSON and sent to the
        // page through logEvent.
        bridgeContext.registerInstance(JsEventDelegate::class.java, object : JsEventDelegate {
            override fun onEvent(eventName: String, params: IxdeNex?) =
                logEvent(eventName, params?.let { ParamsConverter.toJson(it) })
        })

        // The AppConfig callback interceptor wins; the HybridContext dependency is only a
        // fallback, and with neither the checker stays unchanged.
        var authInterceptor: AuthInterceptor? = null
        val config = hybridContext.getDependency(AppConfig::class.java)
        if (config != null) {
            authInterceptor = config.getCallback()?.getAuthInterceptor(hybridContext)
        }
        if (authInterceptor == null) {
            authInterceptor = hybridContext.getDependency(
                AuthInterceptor::class.java
            )
        }
        if (authInterceptor != null) {
            bridgeManager.checker = authInterceptor
        }
        // Without an Activity, methods that need one find none registered, and binding carries on.
        val activity = ContextUtils.findActivity(context)
        if (activity != null) {
            bridgeContext.setActivity(activity)
        } else {
            CompatHelper.logDebug(
                "BridgeService", "Context is not Activity,skip Register Context"
            )
        }

        // Publishes this service so other code holding the HybridContext can reach it.
        hybridContext.putDependency(
            AbstractBridgeService::class.java, this
        )
        // The default event modules are registered only once per process, whatever the number of
        // instances.
        registerDefaultModules()
        registry?.bindSession(kitView, context, sessionInfo)
        val complaintSource =
            hybridContext.getDependency(ComplaintSource::class.java)

        // Registers everything the ComplaintSource gathered: modules for every bridge type, infos,
        // filters, method classes, models and methods. It is reset first and reset and released
        // again by cleanupRegistry.
        if (complaintSource != null) {
            complaintSource.reset()
            for (moduleClazz in complaintSource.modules) {
                registerModule(
                    moduleClazz, BridgeType.ALL
                )
            }
            for (info in complaintSource.infos) {
                registerInfo(info)
            }
            for (filter in complaintSource.filters) {
                bridgeManager.addFilter(filter)
            }
            for (clazz in complaintSource.registeredClasses) {
                bridgeManager.registerMethods(clazz)
            }
            val models = complaintSource.models
            if (models != null) {
                registerModels(models)
            }
            val methods = complaintSource.methods
            if (methods != null) {
                registerMethods(methods)
            }
        }
        cleanupRegistry(complaintSource, hybridContext)
        // Set only now, so any entity recorded during the setup above is dropped by the monitor.
        kitViewRef = WeakReference(kitView)
        // Adds a new filter on each call of bindKitView.
        registerSecurityCheck()

        this.registerJsbMonitor()
        isInitialized = true
        hybridContext.getDependency(TimingMetrics::class.java)?.firstScreenTime =
            LifecycleEventHelper.record(hybridContext, LifecycleEvent.PREPARE_JSB_END)

        // Receives the weak reference itself, not the view.
        monitorManager.attachKitView(kitViewRef)

        val serviceLocator = kitView.hybridContext.getDependency(
            ServiceLocator::class.java
        )
        // A missing ServiceLocator is only reported, with state false; binding still completes.
        if (serviceLocator == null) {
            val eventBuilder =
                MonitorEvent.MonitorEventBuilder("XContextProviderFactory_init").setBid(
                        kitView.hybridContext.bid
                    ).setUrl(kitView.hybridContext.url)
                    .setTarget(Event.TransferTarget.Both)
            val jsonObject = JSONObject()
            jsonObject.put("state", false)
            val event = eventBuilder.setExtra(jsonObject).build()
            EventReporter.report(hybridContext.containerId, event)
        }
    }

    override fun logEvent(
        name: String, params: JSONObject?
    ) {
        bridgeManager.sendEvent(name, params)
    }

    /**
     * A missing Activity keeps the one registered before.
     */
    override fun refresh(context: Context) {
        super<ResourceInfo>.refresh(context)
        val bridgeContext = bridgeManager.getRegistryReader() as BridgeContextImpl
        val activity = ContextUtils.findActivity(context)
        if (activity != null) {
            bridgeContext.setActivity(activity)
        }
        monitorManager.onContextDetach(context)
    }

    /**
     * Monitors are only appended; nothing here removes them.
     */
    override fun addMonitor(monitor: BridgeMonitor) {
        monitors.add(monitor)
    }

    override fun updateResourceData(lynxResourceDataModel: LynxResourceDataModel) {
        bridgeManager.resourceManager.updateResource(lynxResourceDataModel)
    }

    @Throws(JSONException::class)
    override fun registerInfo(info: BridgeInfo) {
        monitorManager.registerInfo(info)
    }

    override fun addLifeClient(bridgeLifeClient: BridgeMethodHandler) {
        bridgeManager.addBridgeLifeClient(bridgeLifeClient)
    }

    /**
     * Always throws.
     */
    override fun sendEvent(
        name: String, params: Map<String, Any>?
    ) {
        throw Exception("This method is supported only in hybrid-bridge-cn")
    }

    companion object {
        /**
         * Process-wide guard shared by every BridgeService instance.
         */
        private val initialized = AtomicBoolean(false)
        fun registerDefaultModules() {
            // The check and the set are separate steps, and the flag is set only after all three
            // registrations succeed.
            if (initialized.get()) {
                return
            }
            BridgeRegistryUtils.register(DefaultModuleA::class.java)
            BridgeRegistryUtils.register(DefaultModuleB::class.java)
            BridgeRegistryUtils.register(DefaultModuleC::class.java)
            initialized.set(true)
        }
    }

    /**
     * hybridContext is not used here; the source is reset and then released after its contents
     * were registered.
     */
    private fun cleanupRegistry(
        complaintSource: ComplaintSource?, hybridContext: HybridContext
    ) {
        complaintSource?.reset()
        complaintSource?.release()
    }

    /**
     * 注册模块
     */
    open fun registerModule(moduleClazz: Class<out BridgeMethod>?, scope: BridgeType) {
        // A null class or scope is passed on unchanged to the registry.
        BridgeRegistryUtils.register(moduleClazz, scope)
    }
}
