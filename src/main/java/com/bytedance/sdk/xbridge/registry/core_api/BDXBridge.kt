/*
 * Wraps a MagpieBridge and binds it to one host container (a view, a Lynx container or a worker)
 * so that bridge methods can be registered and called there. The companion holds settings shared
 * by every instance in the process. Many of them are forwarded to AuthLoader and
 * SecureAuthManager, not kept here. Each attach method points bridgeRegistry at the container and
 * hands the context's registry configurator back to the MagpieBridge. release dispatches any
 * entries in pendingCalls, then releases the configurator, the context and the downgrade manager,
 * and unbinds this instance.
 */
package com.bytedance.sdk.xbridge.registry.core_api

import logging.Logger2 as Logger
import android.content.Context
import android.view.View
import permission.filter.Filter as TooltipBundle
import com.bytedance.sdk.xbridge.auth.loader.AuthLoader
import com.bytedance.sdk.xbridge.auth.secure.SecureAuthManager
import bridge.context.CallContext as BridgeContext
import com.bytedance.sdk.xbridge.protocol.MagpieBridge
import bridgecall.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor
import com.bytedance.sdk.xbridge.protocol.impl.worker.WorkerBridgeProtocol
import bridge3.BridgeMethod as IDLXBridgeMethod
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.m_2
import com.zenlafen.tasm.z0_2
import setup.BridgeInitManager
import setup.CancelCallbackConfig
import bridge.handler.AuthInterceptor as Checker
import bridge.handler.DowngradeManager
import setup.InitListener
import bridge.call.DowngradeStrategy as DownGradeStrategy
import secureconfig.SecureJSBAuthConfig
import dispatch.BridgeFactoryManager
import dispatch.BridgeThreadDispatcher
import app.raven.RavenModuleParams
import bridge2.BridgeMonitor
import host.BridgeCallback
import host.BridgeLifeClient
import host.ContainerInfo
import host.ContextConfig
import host.WebViewPartyStatus
import logging.Logger2 as BridgeTrace
import bridge3.BridgeContextImpl as BridgeRegistry
import bridge3.BridgeContext as BridgeRegistryReader
import bridge.handler.BridgeHandler
import registry.BridgeSetupListener
import app.hybrid.runtime.ContainerRegistry
import dalnelio.BridgeType as PlatformType
import app.storage2.NameProvider as BridgeProvider
import zl0.PermissionConfigProvider
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import lynx.resource.LynxResourceDataModel
import webview.bridge.WebViewClientListener
import webview.bridge.WebViewFilter

class BDXBridge : BridgeHandler() {

  interface AbTestConfig

  companion object {

    var useBDXBridgeWeb: Boolean = false

    var useBDXBridgeLynx: Boolean = false

    var isDebugEnv: Boolean = false

    /**
     * Only enableToast can change this; outside callers can only read it.
     */
    var toastSetting: Boolean = false
      private set

    // Not kept: reads always give null and writes are ignored.
    var bridgeFactoryManager: BridgeFactoryManager?
      get() = null
      set(value) {}


    /**
     * Shared by all instances and replaceable at runtime.
     */
    var bridgeThreadDispatcher: BridgeThreadDispatcher = BridgeThreadDispatcher()

    var noTokenUseUrl: Boolean = true

    var reportAllTokenState: Boolean = true

    val noAuthTokenPassUrlList: ArrayList<String> = ArrayList()

    var iframeCallCanBePass = true

    var tokenHookerInitFailed = true

    /**
     * Read from SecureAuthManager on each access, so a config passed to updateSecureJSBConfig
     * shows up here at once.
     */
    val secureJSBConfig: SecureJSBAuthConfig get() = SecureAuthManager.secureJSBAuthConfig

    val jsbErrorReportBlockList = ArrayList<String>()

    /**
     * Starts disabled; callers may turn it on through this shared object.
     */
    val cancelCallbackConfig: CancelCallbackConfig = CancelCallbackConfig().apply {
        enabled = false
    }

    /**
     * Calls getAbTestConfig and discards the result, so it returns nothing.
     */
    fun getFreshABTest(): Unit {
            getAbTestConfig()
    }

    // No A/B test config is kept, so this is always null.
    private fun getAbTestConfig(): AbTestConfig? {
        return null
    }

    fun setABTest(abTest: AbTestConfig) = setAbTestConfig(abTest)

    private fun setAbTestConfig(abTest: AbTestConfig) {

    }


    /**
     * The listener is kept by BridgeInitManager, not by this class, so it is shared across all
     * bridge instances.
     */
    fun attachInitListener(listener: InitListener) {
        BridgeInitManager.addInitListener(listener)
    }

    fun enableRallaVio(enable: Boolean) {
        AuthLoader.setJsbEnabled(enable)
    }

    fun enableToast(enable: Boolean) {
        this.toastSetting = enable
    }

    /**
     * Only adds to AuthLoader's set: hosts from earlier calls stay, and an empty set changes
     * nothing.
     */
    fun setGlobalSafeHost(safeHost: Set<String>) {
        for (host in safeHost) {
            AuthLoader.globalSafeHosts().add(host)
        }
    }

    fun setPermissionConfigProvider(config: PermissionConfigProvider) {
        AuthLoader.setConfigProvider(config)
    }

    /**
     * Like setGlobalSafeHost, this only adds names; it never removes earlier ones.
     */
    fun setPublicMethod(methods: Set<String>) {
        for (method in methods) {
            AuthLoader.publicMethods().add(method)
        }
    }

    /**
     * Replaces the whole config object rather than merging fields.
     */
    fun updateSecureJSBConfig(secureJSBAuthConfig: SecureJSBAuthConfig) {
        SecureAuthManager.secureJSBAuthConfig = secureJSBAuthConfig
    }
  }

    /**
     * Most instance methods delegate to this object or to the context it returns.
     */
    private val magpieBridge = MagpieBridge()

    /**
     * Gets strategies from registerDownGradeStrategy, is handed to the configurator by attachView
     * and attachLynxContainer, and is released in release.
     */
    private val downgradeManager = DowngradeManager()

    var checker: Checker? = null

    /**
     * Each read and each write is logged with its value.
     */
    var enableNoURL: Boolean = false
        get() {
            Logger.log(tag, "getEnableNoURL, enableNoURL:${field}")
            return field
        }
        set(value) {
            Logger.log(tag, "setEnableNoURL, enableNoURL:${value}")
            field = value
        }

    var ravenModuleParams: RavenModuleParams? = null
    /**
     * Holds pairs of bridge name and optional JSON params. A CopyOnWriteArrayList lets forEach
     * iterate a snapshot while other threads add entries. Entries are not removed after dispatch.
     */
    private val pendingCalls = CopyOnWriteArrayList<Pair<String, JSONObject?>>()

    /**
     * Exposed read-only through getRegistryReader; its container id decides what release removes
     * from ContainerRegistry.
     */
    private val bridgeRegistry = BridgeRegistry()

    var webViewPartyStatus: WebViewPartyStatus? = null

    /** The page's Lynx resource data, as the page's bridge service hands it on. */
    class ResourceManager {
        /**
         * Volatile so that a model set on one thread is seen by readers on other threads.
         */
        @Volatile
        var resource: LynxResourceDataModel? = null
            private set

        fun updateResource(model: LynxResourceDataModel) {
            resource = model
        }
    }

    val resourceManager = ResourceManager()

    /** Hears a web page's loads (the page the bridge's calls come from). */
    val webViewClientListener: WebViewClientListener?
        get() = magpieBridge.webViewClientListener

    fun addWebViewFilter(filter: WebViewFilter) {
        magpieBridge.addWebViewFilter(filter)
    }

    /**
     * Fetched from magpieBridge on every call rather than cached here.
     */
    fun getBridgeContext(): BridgeContext {
        return magpieBridge.getBridgeContext()
    }

    fun getRegistryReader(): BridgeRegistryReader {
        return bridgeRegistry
    }

    /**
     * For each queued call, maps the context's platform type to a call platform. For example,
     * after attachWorker the type is Worker, so the call is tagged Platform.Worker; any type not
     * listed becomes Other. The URL is taken from the current container, or "" when there is none.
     * The callback only logs the close result, so results are not returned to anyone.
     */
    private fun dispatchPendingEvents() {
        pendingCalls.forEach { call ->
            val callCategory = when (getBridgeContext().getPlatformType()) {
                PlatformType.LYNX -> BridgeCall.Platform.Lynx
                PlatformType.WEB -> BridgeCall.Platform.Web
                PlatformType.Worker -> BridgeCall.Platform.Worker
                PlatformType.SDUI -> BridgeCall.Platform.SDUI
                else -> BridgeCall.Platform.Other
            }
            getBridgeContext().getDispatcher().let {
                val bridgeCall = BridgeCall(call.first, call.second, callCategory).also {
                    it.url = getBridgeContext().getContainer()?.url ?: ""
                }
                it.dispatch(bridgeCall, object : BridgeCallback {
                    override fun onClose(result: BridgeResult, resultCall: BridgeCall?, innerCode: BDXBridgeSDKMonitor.CallReport.Info?) {
                        BridgeTrace.log(tag, "dealWithCloseEvent, bridgeName: ${call.first}}, result: " + result)
                    }
                }, getBridgeContext(), null)
            }
        }
    }

    fun getContextConfig(): ContextConfig? {
        return magpieBridge.getBridgeContext().getContainer()
    }

    fun addFilter(filter: TooltipBundle) {
        magpieBridge.addFilter(filter)
    }

    fun attachLynxRuntime(lynxBackgroundRuntime: LynxBackgroundRuntime) {
        magpieBridge.attachLynxRuntime(lynxBackgroundRuntime)
    }

    /**
     * BridgeInitManager is bound first, then magpieBridge attaches. Only after that is the bridge
     * context read and registered, so the registry gets the context created for this view.
     */
    fun attachView(view: View, containerID: String?, hashCode: Int) {
        BridgeInitManager.bindView(view, this)
        magpieBridge.attachView(view, containerID, hashCode, this)
        bridgeRegistry.registerInstance(BridgeContext::class.java, getBridgeContext())
        bridgeRegistry.setContainerId(containerID)
        bridgeRegistry.setView(view)
        bridgeRegistry.setBridge(this)
        bridgeRegistry.setListener(object : BridgeSetupListener {
        })
        bridgeRegistry.registerInstance(IDLXBridgeMethod.Provider::class.java, object: IDLXBridgeMethod.Provider {
        })
        // Lets registry users read the container id (possibly null) as the provider's name.
        bridgeRegistry.registerInstance(BridgeProvider::class.java, ViewContainerIdHolder(containerID))
        // The configurator gets the registry and the downgrade manager before it is set back on
        // magpieBridge, so later method registration sees both.
        val registryConfigurator = getBridgeContext().getRegistryConfigurator()
        registryConfigurator.setContext(bridgeRegistry)
        registryConfigurator.setDowngradeManager(downgradeManager)
        magpieBridge.setRegistryConfigurator(registryConfigurator)
    }

    /**
     * The flag travels in attachView's hashCode parameter: true sends 27, false sends 17.
     */
    fun attachViewWithFlag(view: View, containerID: String?, noLogUseFullJSB: Boolean) {
        val flag = if (noLogUseFullJSB) 27 else 17
        attachView(view, containerID, flag)
    }

    /**
     * Sets up a view-less worker container directly on the bridge context. Unlike the view and
     * Lynx attach methods, it does not bind BridgeInitManager. It also does not register the
     * BridgeContext in bridgeRegistry and does not give the configurator the downgrade manager.
     */
    fun attachWorker(
      view: ContainerInfo,
      containerID: String?
    ) {
        val bridgeContext = getBridgeContext()
        bridgeContext.setContainer(view)
        bridgeContext.setProtocol(WorkerBridgeProtocol(bridgeContext))
        // Runs after setProtocol, so resource tasks see the worker protocol. The container id and
        // platform type are set only after they are notified.
        for (lc in bridgeContext.getResourceTasks()) {
            lc.onWorkerAttached()
        }
        bridgeContext.setContainerId(containerID)
        // Marks calls from this context as Worker calls; dispatchPendingEvents reads this.
        bridgeContext.setPlatformType(PlatformType.Worker)
        bridgeContext.getTraceInfo().put("containerId", containerID)
        bridgeRegistry.setContainerId(containerID)
        bridgeRegistry.setBridge(this)
        bridgeRegistry.registerInstance(BridgeProvider::class.java, WorkerContainerIdHolder(containerID))
        val registryConfigurator = getBridgeContext().getRegistryConfigurator()
        registryConfigurator.setContext(bridgeRegistry)
        magpieBridge.setRegistryConfigurator(registryConfigurator)
    }

    /**
     * Three holder classes follow, alike except in type; each returns the given container id as
     * its name, unchanged and possibly null.
     */
    class ViewContainerIdHolder(
        private val containerId: String?
    ) : BridgeProvider {
        override val name: String? get() = containerId
    }

    class WorkerContainerIdHolder(
        private val containerId: String?
    ) : BridgeProvider {
        override val name: String? get() = containerId
    }

    class LynxContainerIdHolder(
        private val containerId: String?
    ) : BridgeProvider {
        override val name: String? get() = containerId
    }

    /**
     * Binds by container id rather than by view. Otherwise it wires the registry as attachView
     * does, except that no view is set.
     */
    fun attachLynxContainer(containerId: String, options: m_2, context: Context) {
        BridgeInitManager.bindContainer(containerId, this)
        magpieBridge.attachLynxContainer(containerId, options, context, this)
        bridgeRegistry.registerInstance(BridgeContext::class.java, magpieBridge.getBridgeContext())
        bridgeRegistry.setContainerId(containerId)
        bridgeRegistry.setBridge(this)
        bridgeRegistry.setListener(object : BridgeSetupListener {
        })
        bridgeRegistry.registerInstance(IDLXBridgeMethod.Provider::class.java, object: IDLXBridgeMethod.Provider {
        })
        bridgeRegistry.registerInstance(BridgeProvider::class.java, LynxContainerIdHolder(containerId))
        val registryConfigurator = getBridgeContext().getRegistryConfigurator()
        registryConfigurator.setContext(bridgeRegistry)
        registryConfigurator.setDowngradeManager(downgradeManager)
        magpieBridge.setRegistryConfigurator(registryConfigurator)
    }

    /**
     * Registers one method instance for the given platform through the current context's
     * configurator.
     */
    fun registerMethod(bridge: IDLXBridgeMethod, platformType: PlatformType) {
        getBridgeContext().getRegistryConfigurator().registerBridge(bridge, platformType)
    }

    fun registerDownGradeStrategy(name: String, strategy: DownGradeStrategy) {
        downgradeManager.registerStrategy(name, strategy)
        // Records the strategy name in the trace info under a fixed key.
        magpieBridge.getBridgeContext().getTraceInfo().put("registerDownGradeStrategy", name)
    }

    fun addBridgeLifeClient(bridgeLifeClient: BridgeLifeClient) {
        magpieBridge.addBridgeLifeClient(bridgeLifeClient)
    }

    /**
     * Registers by class; when no scope is given, the methods are registered for all platforms.
     */
    fun registerMethods(module: Class<out IDLXBridgeMethod>?, scope: PlatformType = PlatformType.ALL) {
        magpieBridge.getBridgeContext().getRegistryConfigurator().registerBridgeClass(module, scope)
    }

    fun setLynxBuilder(builder: z0_2, from: String?) {
        magpieBridge.setLynxBuilder(builder, from)
    }

    fun setMonitor(monitor: BridgeMonitor) {
        magpieBridge.setMonitor(monitor)
    }

    /**
     * Pending calls are dispatched first, while the context and configurator are still live. The
     * configurator is then released before the context it belongs to.
     */
    fun release() {
        dispatchPendingEvents()
        magpieBridge.getBridgeContext().getRegistryConfigurator().release()
        magpieBridge.getBridgeContext().release()
        magpieBridge.getBridgeContext().getTraceInfo().put("release", "true")
        downgradeManager.release()
        BridgeInitManager.unbind(this)
        // When the container id is null, no ContainerRegistry entry is removed.
        bridgeRegistry.getContainerId()?.let {
            ContainerRegistry.remove(it)
        }
    }

    fun sendEvent(event: String, ext: JSONObject?) {
        magpieBridge.sendEvent(event, ext)
    }

    fun sendGlobalEvent(eventName: String, ext: JSONObject?) {
        magpieBridge.sendGlobalEvent(eventName, ext)
    }

    /**
     * Log tag for the enableNoURL accessors and the pending-call dispatch logs.
     */
    private val tag = "BDXBridge"
}
