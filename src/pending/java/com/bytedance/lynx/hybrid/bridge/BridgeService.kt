/*
 * Builds and runs the JS bridge for one hybrid container, either a web view or a Lynx view.
 * initBridge wires the shared `bridge` object to the container's view, handlers,
 * dependency-supplied methods and the legacy downgrade strategy, and stores the container in
 * `kitViewRef` as a weak reference. It then installs an authorization filter that checks each call
 * against host and method lists, and a monitor that passes call errors and timing to custom
 * monitors and to the platform monitor. Page callbacks, data forwarding and context updates are
 * passed on to the bridge objects set up there. release tears it all down and sets the released
 * flag, which later error messages report.
 */
package com.bytedance.lynx.hybrid.bridge

import logging.Logger2 as Logger

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView

import androidx.annotation.RequiresApi

import bridgeauth.TooltipBundle

import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.lynx.hybrid.HybridEnvironment
import com.bytedance.lynx.hybrid.bridge.impl.FirstInnerBridge
import com.bytedance.lynx.hybrid.bridge.impl.SecondInnerBridge
import com.bytedance.lynx.hybrid.bridge.impl.ThirdInnerBridge
import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo
import com.bytedance.lynx.hybrid.bridge.legacy.MagpieDownGradeStrategy
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridDependency
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.sdk.xbridge.auth.PermissionPool
import com.bytedance.sdk.xbridge.registry.core.BDXBridgeContextWrapper
import bridge3.BridgeMethod as IDLXBridgeMethod
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.z0_2

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import hybridutils.HybridEventUtils
import hybridutils.HybridPerfEvent
import hybridutils.LynxErrorReporter
import hybridutils.ActivityUtils

import org.json.JSONException
import org.json.JSONObject

import bridgemonitor.BridgeMonitor
import bridgemonitor.BridgeEntity

import monitorevent.MonitorEvent
import monitorevent.PlatformType
import monitorevent.BridgeMethodNames
import monitorevent.JsbErrorEvent
import monitorevent.JsbInfoEvent

import kit.ContainerView
import kit.HybridKitType
import kit.KitInitParams

import bridgebase.HybridBridgeBase

import kitservice.KitBridgeService
import kitservice.ResourceTask

import kitdependency.RomaDisabledDependency

import bridgeregistry.BDXBridgeRegistry
import bridgeregistry.BridgeScope

import bridgeclient.BridgeDelegate
import bridgeclient.BridgeLifeClient

import bridgeconfig.BridgeConfig

import lynxresource.LynxResourceDataModel

import bridgedesc.BridgeTypeDesc
import bridgedesc.BridgeMethodDesc

import bridgehandler.BridgeHandler
import bridgehandler.BridgeSettings

/**
 * One instance serves one container; calls that reach `bridgeDelegate` before initBridge do
 * nothing, because the delegate is still null.
 */
open class BridgeService : HybridBridgeBase(), KitBridgeService {
    private var bridgeDelegate: BridgeDelegate? = null
    private var registry: ResourceTask? = null
    /**
     * Held weakly so the service does not keep the container alive; the monitor callbacks stop
     * early once the referent is collected.
     */
    private var kitViewRef: WeakReference<ContainerView>? = null

    /**
     * Both flags are only read into the error messages built by the monitor, which shows whether a
     * failing call happened before init or after release.
     */
    private var isInitialized: Boolean = false
    private var isReleased: Boolean = false
    private var bridge = BDXBridge()

    private var downgradeStrategy = MagpieDownGradeStrategy()


    /**
     * The filter reads these lists on every call; an empty `safeHosts` or `publicMethods` list
     * means the matching default list is used instead.
     */
    private val safeHosts = mutableListOf<String>()
    private val publicMethods = mutableListOf<String>()
    private val defaultSafeHosts = mutableListOf<String>()
    private val defaultPublicMethods = mutableListOf<String>()
    /**
     * Custom monitors added through addBridgeMonitor; each is told about every event before the
     * platform monitor reports it.
     */
    private val bridgeMonitors = mutableListOf<BridgeMonitor>()

    /**
     * Runs after every item from the dependency has been registered: it calls ensureInitialized
     * again and then onBridgesRegistered; a null dependency is skipped.
     */
    private fun finishBridgeDependency(
        dependency: BridgeDependency?,
        hybridContext: HybridContext
    ) {
        if (dependency != null) {
            dependency.ensureInitialized()
            dependency.onBridgesRegistered()
        }
    }

    /**
     * The filter returns true to accept a call and false to reject it; the checks run in order:
     * safe host first, then public method, otherwise reject.
     */
    private fun registerAuthFilter() {
        bridge.A(TooltipBundle authFilter@{ call ->
            val hybridPublicMethodNames = if (publicMethods.isEmpty()) {
                defaultPublicMethods
            } else {
                publicMethods
            }
            val hybridSafeDomainMethodNames = if (safeHosts.isEmpty()) {
                defaultSafeHosts
            } else {
                safeHosts
            }

            //判断是否安全域名
            val host = Uri.parse(call.J()).host
            val method = call.f()
            val isPublicMethod = hybridPublicMethodNames.contains(method)

            // The safe-host check runs only when a host was parsed and `call.d()` is neither null
            // nor SECURE; a SECURE call goes straight to the public-method check.
            if (host != null && call.d() != null && call.d() != PermissionPool.a_2.SECURE) {
                if (hybridSafeDomainMethodNames.isNotEmpty()) {
                    val iterator = hybridSafeDomainMethodNames.iterator()
                    while (iterator.hasNext()) {
                        val it = iterator.next()
                        // Matching is exact or on a dot-separated suffix: entry `x.y` accepts host
                        // `x.y` and `a.x.y`, but not `ax.y`, because the leading dot is part of
                        // the suffix.
                        if (host == it || host.endsWith(".$it")) {
                            // A safe host wins over the public list: the call is set to PRIVATE
                            // and accepted without checking whether the method is public.
                            call.l0(PermissionPool.a_2.PRIVATE)
                            return@authFilter true
                        }
                    }
                }
            }
            // A public method is accepted from any host, but the level is set to PUBLIC only when
            // no host could be parsed; otherwise the call keeps its level.
            if (isPublicMethod) {
                if (host == null) {
                    call.l0(PermissionPool.a_2.PUBLIC)
                }
                return@authFilter true
            }
            // A rejected call gets a JSON object with the host and both lists in use, which is
            // passed to `call.b().b` under the key "hybrid_bridge" before the filter returns
            // false.
            return@authFilter JSONObject().apply {
                put("host", host)
                put("safe_host", hybridSafeDomainMethodNames)
                put("public_method", hybridPublicMethodNames)
            }.let {
                call.b().b("hybrid_bridge", it)
                false
            }
        })
    }

    private fun registerBridgeMonitor() {
        // The monitor is an anonymous object, so it reads `kitViewRef`, `bridgeMonitors` and the
        // two state flags live at each event rather than copying them at install time.
        bridge.U(object : BridgeMonitor {
            private fun reportLynxJsbError(bridgeEntity: BridgeEntity) {
                val event = JsbErrorEvent()
                try {
                    // Request and result extras are attached only when the environment reports
                    // debug; a missing request or result is replaced with an empty JSONObject.
                    if (HybridEnvironment.getInstance().isDebug()) {
                        val jsbExtra = mutableMapOf<String, Any>()
                        runCatching {
                            jsbExtra["jsb_request"] = bridgeEntity.request ?: JSONObject()
                            jsbExtra["jsb_result"] = bridgeEntity.result ?: JSONObject()
                        }.onFailure {
                            Logger.d(
                                "devtool",
                                "devtool got error when report Lynx JSB, $it"
                            )
                        }.onSuccess {
                            event.setExtra(jsbExtra)
                        }
                    }
                } catch (throwable: Throwable) {
                }

                event.setBridgeName(bridgeEntity.bridgeName)
                // A null code falls back to 3, here and in every other report built by this
                // monitor.
                event.setErrorCode(bridgeEntity.code ?: 3)
                event.setErrorMessage(
                    "initState: $isInitialized " +
                            ",releasedState: $isReleased " +
                            ",code: ${bridgeEntity.code}" +
                            ", msg: ${bridgeEntity.message}" +
                            ", isRunInMainThread: ${bridgeEntity.isRunInMainThread}"
                )

                LynxViewMonitor.INSTANCE
                    .reportJsbError(kitViewRef?.get() as LynxView, event)

            }

            private fun reportLynxJsbInfo(bridge: BridgeEntity, startTime: Long) {
                val info = JsbInfoEvent()
                info.setBridgeName(bridge.bridgeName)
                info.setStatusCode(bridge.code ?: 3)
                info.setStatusDescription("${bridge.message}, isRunInMainThread: ${bridge.isRunInMainThread}")
                // With no start time the request time stays 0, so the response and cost times are
                // left unset; with a start time of 1000 and a capture time of 1250, the cost is
                // 250.
                info.setRequestTime(bridge.startTime ?: 0)

                if (info.getRequestTime() != 0L) {
                    info.setResponseTime(startTime)
                    info.setCostTime(info.getResponseTime() - info.getRequestTime())
                }

                LynxViewMonitor.INSTANCE
                    .reportJsbInfo(kitViewRef?.get() as LynxView, info)

            }

            private fun reportWebJsbError(bridgeEntity: BridgeEntity) {
                val detail = PlatformType()
                detail.url = bridgeEntity.url
                detail.bridgeName = bridgeEntity.bridgeName
                detail.errorCode = bridgeEntity.code ?: 3
                appendErrorDetail(bridgeEntity, detail)

                WebViewMonitorHelper.getInstance()
                    .handleJSBError(kitViewRef?.get() as WebView, detail)

            }

            private fun reportWebJsbInfo(bridge: BridgeEntity, startTime: Long) {
                val info = BridgeMethodNames()
                info.bridgeName = bridge.bridgeName
                info.statusCode = bridge.code ?: 3
                info.statusDescription = "${bridge.message}, isRunInMainThread: ${bridge.isRunInMainThread}"
                info.requestTime = bridge.startTime ?: 0
                if (info.requestTime != 0L) {
                    info.responseTime = startTime
                    info.costTime = info.responseTime - info.requestTime
                }

                WebViewMonitorHelper.getInstance()
                    .handleJSBInfo(kitViewRef?.get() as WebView, info)
            }

            private fun appendErrorDetail(bridgeEntity: BridgeEntity, detail: PlatformType) {
                detail.errorMessage = "initState: $isInitialized" +
                        ", releasedState: $isReleased" +
                        ", code: ${bridgeEntity.code}" +
                        ", msg: ${bridgeEntity.message}" +
                        ", isRunInMainThread: ${bridgeEntity.isRunInMainThread}"
                try {
                    if (bridgeEntity.url.isNullOrEmpty()) {
                        detail.errorMessage += ", error_host = ${bridgeEntity.url}"
                    } else {
                        val uri = Uri.parse(bridgeEntity.url)
                        if (uri != null) {
                            detail.errorMessage = detail.errorMessage + ", error_host = " + uri.authority + ", error_path = " + uri.path
                        }
                    }
                } catch (throwable: Throwable) {
                }
            }

            override fun onJsbError(bridgeEntity: BridgeEntity) {
                // The time is read first so it serves as the response time for cost calculation,
                // before any monitor work adds delay.
                val startTime = System.currentTimeMillis()
                // Events arriving after the container has been collected are dropped, and so are
                // events without a bridge name.
                kitViewRef?.get() ?: return
                if (TextUtils.isEmpty(bridgeEntity.bridgeName)) {
                    return
                }
                bridgeMonitors.forEach {
                    it.onJsbError(bridgeEntity)
                }
                // Reporting needs the declared kit type and the actual view class to agree; a Lynx
                // error is reported both as an error and as an info event, and the return keeps
                // the web branch from running.
                if (kitViewRef?.get()?.getHybridContext()?.getHybridParams()?.getType() == HybridKitType.LYNX) {
                    if (kitViewRef?.get() is LynxView) {
                        reportLynxJsbError(bridgeEntity)
                        reportLynxJsbInfo(bridgeEntity, startTime)
                        return
                    }
                }
                if (kitViewRef?.get()?.getHybridContext()?.getHybridParams()?.getType() == HybridKitType.WEB) {
                    if (kitViewRef?.get() is WebView) {
                        reportWebJsbError(bridgeEntity)
                        reportWebJsbInfo(bridgeEntity, startTime)
                    }
                }
            }

            // Same routing as onJsbError, but only the info event is reported for each platform.
            override fun onJsbInfo(bridgeEntity: BridgeEntity) {
                val startTime = System.currentTimeMillis()
                kitViewRef?.get() ?: return
                if (TextUtils.isEmpty(bridgeEntity.bridgeName)) {
                    return
                }
                bridgeMonitors.forEach {
                    it.onJsbInfo(bridgeEntity)
                }
                if (kitViewRef?.get()?.getHybridContext()?.getHybridParams()?.getType() == HybridKitType.LYNX) {
                    if (kitViewRef?.get() is LynxView) {
                        reportLynxJsbInfo(bridgeEntity, startTime)
                        return
                    }
                }
                if (kitViewRef?.get()?.getHybridContext()?.getHybridParams()?.getType() == HybridKitType.WEB) {
                    if (kitViewRef?.get() is WebView) {
                        reportWebJsbInfo(bridgeEntity, startTime)
                    }
                }
            }
        })
    }


    /**
     * Both desc registrations cast `bridge.E()` to BDXBridgeContextWrapper and pass the map to it;
     * initBridge calls them with the maps from BridgeDependency.
     */
    open fun registerTypeDescs(map: Map<Class<*>, BridgeTypeDesc<*>>) {
        val ctx = (bridge.E() as BDXBridgeContextWrapper)
        ctx.e(map)

    }

    open fun registerMethodDescs(map: Map<Class<*>, BridgeMethodDesc<*>>) {
        val ctx = (bridge.E() as BDXBridgeContextWrapper)
        ctx.g(map)
    }

    /**
     * The registry must be set before initBridge for the container to be registered with it;
     * release unregisters only if the container is still referenced.
     */
    open fun setRegistry(registry: ResourceTask) {
        this.registry = registry
    }

    /**
     * The bridge, the downgrade strategy and the delegate are released before unregistering;
     * afterwards, error messages from the monitor show the released state.
     */
    override fun release() {
        bridge.V()
        this.downgradeStrategy.release()
        this.bridgeDelegate?.release()
        this.kitViewRef?.get()?.let {
            registry?.unregister(it)
        }

        this.isReleased = true
    }


    override fun onPageStarted(url: String) {
        bridgeDelegate?.onPageStarted(url)
    }

    /**
     * Falls back to false when initBridge has not yet set a delegate.
     */
    override fun shouldInterceptUrl(url: String?): Boolean {
        return bridgeDelegate?.shouldInterceptUrl(url) ?: false
    }

    override fun onPageFinished(url: String) {
        bridgeDelegate?.onPageFinished(url)
    }


    /**
     * Only a `z0_2` instance is passed to the bridge together with the identifier; any other
     * object, including null, is ignored.
     */
    override fun bindLynx(context: Context, bridgeSDK: Any?, identifier: String?) {
        if (bridgeSDK is z0_2) {
            bridge.T(bridgeSDK, identifier)
        }
    }


// Web或Lynx的Bridge实例初始化

    @RequiresApi(24)
    override fun initBridge(context: Context, kitView: ContainerView, params: KitInitParams?) {
        // The order matters: the perf start event comes first, the bridge is bound to the view
        // before the delegate is read, dependency items are registered before the built-in filter
        // and monitor, and the end event follows once `isInitialized` is true.
        kitView.getHybridContext()
            .getDependency(HybridDependency::class.java)?.onPrepareJsbStart(
                HybridEventUtils.buildPerfEvent(
                    kitView.getHybridContext(),
                    HybridPerfEvent.PREPARE_JSB_START
                )
            )
        val roma =
            kitView.getHybridContext().getDependency(RomaDisabledDependency::class.java)?.name()
        // The flag is set for the names "Minis" and "Minigame", or for any name listed by
        // BridgeSettings.miniAppBizNames().
        if ("Minis" == roma || "Minigame" == roma || BridgeSettings.miniAppBizNames().contains(roma)) {
            bridge.Z(true)
        }
        kitView.getHybridContext()
            .getDependency(BridgeConfig::class.java)
            ?.let { bridge.a0(it) }
        // `realView()` must be non-null at this point, because the `!!` throws otherwise.
        bridge.L(
            kitView.realView()!!,
            kitView.getHybridContext().getContainerId(),
            true
        )
        bridge.P(
            "legacy",
            downgradeStrategy
        )
        if (kitView is WebKitView) {
            bridge.b0(kitView)
        }
        bridgeDelegate = bridge.J()
        val contextWrapper = bridge.E() as BDXBridgeContextWrapper
        // The container is stored in the context wrapper under the ContainerView class, so later
        // lookups by that type find this container.
        contextWrapper.f(
            ContainerView::class.java,
            kitView
        )

        (kitView.getHybridContext()
            .getDependency(RomaDisabledDependency::class.java)?.bridgeHandlerProvider()
            ?.provide(kitView.getHybridContext())
            ?: kitView.getHybridContext().getDependency(BridgeHandler::class.java))
            ?.let { bridge.Y(it) }

        // The Activity is registered only when one can be resolved from the context; otherwise the
        // step is logged and skipped.
        ActivityUtils.getActivity(context)?.let {
            contextWrapper.k(it)
        } ?: run {
            Logger.d(
                "BridgeService",
                "Context is not Activity,skip Register Context"
            )
        }
        kitView.getHybridContext().putDependency(
            HybridBridgeBase::class.java,
            this
        )
        // The inner bridges are registered once per process, whatever the number of containers
        // initialized.
        registerInnerDefaultBridgesIfNeed()
        registry?.register(kitView, context, params)
        // Dependency items are registered in a fixed order: IDL methods with scope ALL, legacy
        // bridges, auth filters, local bridge classes, then type and method descs;
        // finishBridgeDependency runs afterwards even when the dependency is null.
        kitView.getHybridContext().getDependency(BridgeDependency::class.java).apply {
            if (this == null) {
                return@apply
            }
            this.ensureInitialized()
            idlMethodClasses().forEach {
                registerIDLMethod(it, BridgeScope.ALL)
            }
            legacyBridgeInfos().forEach {
                registerLegacyBridge(it)
            }
            authFilters().forEach {
                bridge.A(it)
            }
            localBridgeClasses().forEach {
                bridge.S(it)
            }
            typeDescs()?.apply {
                registerTypeDescs(this)
            }
            methodDescs()?.apply {
                registerMethodDescs(this)
            }
        }.let {
            finishBridgeDependency(it, kitView.getHybridContext())
        }
        // Set only after registration, so monitor events that arrive earlier find no container and
        // are dropped.
        this.kitViewRef = WeakReference(kitView)


        // The built-in filter is installed after any filters supplied by the dependency.
        registerAuthFilter()
        registerBridgeMonitor()
        isInitialized = true
        kitView.getHybridContext().getDependency(HybridDependency::class.java)
            ?.onPrepareJsbEnd(
                HybridEventUtils.buildPerfEvent(
                    kitView.getHybridContext(),
                    HybridPerfEvent.PREPARE_JSB_END
                )
            )
        // The downgrade strategy receives the same weak reference, so it also does not keep the
        // container alive.
        downgradeStrategy.bindKitView(this.kitViewRef)

        // A missing XContextProviderFactory dependency is reported as a custom event with the
        // state set to false; initialization itself goes on.
        if (kitView.getHybridContext()
                .getDependency(XContextProviderFactory::class.java) == null
        ) {
            val event = MonitorEvent.Builder("XContextProviderFactory_init")
                .setBid(kitView.getHybridContext().getBid())
                .setUrl(kitView.getHybridContext().getUrl())
                .setSample(com.bytedance.android.monitorV2.event.b_2.d_2.Both)
                .setCategory(
                    JSONObject()
                        .apply {
                            put("state", false)
                        }
                ).build()
            LynxErrorReporter.reportCustomEvent(kitView.getHybridContext().getContainerId(), event)
        }
    }

    /**
     * 转发data进Bridge
     */

    override fun forwardData(namespace: String, data: JSONObject?) {
        bridge.W(namespace, data)
    }


    /**
     * The interface's default runs first; the Activity is then re-registered only if one can be
     * resolved, with no log when none is found.
     */
    override fun updateContext(context: Context) {
        super<KitBridgeService>.updateContext(context)
        val contextWrapper = bridge.E() as BDXBridgeContextWrapper
        ActivityUtils.getActivity(context)?.let {
            contextWrapper.k(it)
        }
        this.downgradeStrategy.updateContext(context)


    }

    /**
     * 自定义监听Bridge拦截事件
     */

    override fun addBridgeMonitor(bridgeMonitor: BridgeMonitor) {
        // Monitors accumulate with no check for duplicates, and nothing in this class removes
        // them.
        bridgeMonitors.add(bridgeMonitor)
    }

    override fun setLynxResourceDataModel(model: LynxResourceDataModel) {
        bridge.D().C(model)
    }

    @Throws(JSONException::class)

    override fun registerLegacyBridge(bridgeConfig: BridgeInfo) {
        // Legacy bridges go to the downgrade strategy, which initBridge passes to the bridge under
        // the name "legacy".
        this.downgradeStrategy.registerBridge(bridgeConfig)

    }

    override fun setBridgeLifeClient(client: BridgeLifeClient) {
        bridge.Q(client)
    }
    
    /**
     * 发送Event
     */
    override fun sendEvent(eventName: String, params: Map<String, Any>?) {
        // This call always throws, so callers must not route events through this class.
        throw Exception("This method is supported only in hybrid-bridge-cn")
    }
    

    /**
     * Registration goes into the global BDXBridgeRegistry rather than this instance; the method is
     * open so subclasses can change it.
     */
    open fun registerIDLMethod(bridgeClass: Class<out IDLXBridgeMethod>?, scope: BridgeScope) {
        BDXBridgeRegistry.registerMethod(bridgeClass, scope)
    }


    companion object {
        /**
         * Shared by every BridgeService instance in the process.
         */
        private val innerBridgesRegistered = AtomicBoolean(false)
        /**
         * The flag is set only after all three registrations finish, so an exception in one of
         * them leaves it false and a later call tries again.
         */
        fun registerInnerDefaultBridgesIfNeed() {
            if (innerBridgesRegistered.get()) {
                return
            }
            BDXBridgeRegistry.registerMethod(FirstInnerBridge::class.java)
            BDXBridgeRegistry.registerMethod(SecondInnerBridge::class.java)
            BDXBridgeRegistry.registerMethod(ThirdInnerBridge::class.java)
            innerBridgesRegistered.set(true)
        }

    }
}
