// Stand-in for the xbridge SDK's page protocol (magpie): binds a bridge to its page (a web or Lynx view,
// or a Lynx container), keeps the page's call context (its dispatcher, filters, monitor and life clients),
// and sends the bridge's events to the page's life clients.
package com.bytedance.sdk.xbridge.protocol

import android.content.Context
import android.view.View
import android.webkit.WebView
import bridge.context.CallContext
import bridge.handler.BridgeDispatcher
import bridge2.BridgeMonitor
import com.bytedance.sdk.xbridge.registry.core_api.BDXBridge
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.LynxView
import com.zenlafen.tasm.m_2
import com.zenlafen.tasm.z0_2
import dalnelio.BridgeType
import host.BridgeLifeClient
import host.ContextConfig
import permission.filter.Filter
import java.util.Collections
import java.util.WeakHashMap

class MagpieBridge {
    private val bridgeContext = CallContext(BridgeType.ALL)

    var lynxBuilder: z0_2? = null
        private set
    var lynxRuntime: LynxBackgroundRuntime? = null
        private set

    fun getBridgeContext(): CallContext = bridgeContext

    fun addFilter(filter: Filter) {
        bridgeContext.getDispatcher().addFilter(filter)
    }

    fun attachLynxRuntime(lynxBackgroundRuntime: LynxBackgroundRuntime) {
        lynxRuntime = lynxBackgroundRuntime
        bridgeContext.setPlatformType(BridgeType.LYNX)
    }

    fun attachView(view: View, containerID: String?, hashCode: Int, host: BDXBridge) {
        bridgeContext.setPlatformType(if (view is LynxView) BridgeType.LYNX else BridgeType.WEB)
        bridgeContext.engine = CallContext.Engine(host.getRegistryReader())
        bridgeContext.setContainerId(containerID)
        bridgeContext.setContainer(object : ContextConfig {
            override val url: String?
                get() = (view as? WebView)?.url
        })
        bridgeContext.getTraceInfo().put("containerId", containerID)
        live.add(this)
    }

    fun attachLynxContainer(containerId: String, options: m_2, context: Context, host: BDXBridge) {
        bridgeContext.setPlatformType(BridgeType.LYNX)
        bridgeContext.engine = CallContext.Engine(host.getRegistryReader())
        bridgeContext.setContainerId(containerId)
        bridgeContext.getTraceInfo().put("containerId", containerId)
        live.add(this)
    }

    fun setRegistryConfigurator(registryConfigurator: BridgeDispatcher) {
        bridgeContext.setRegistryConfigurator(registryConfigurator)
    }

    fun addBridgeLifeClient(bridgeLifeClient: BridgeLifeClient) {
        bridgeContext.getResourceTasks().add(bridgeLifeClient)
    }

    fun setLynxBuilder(builder: z0_2, from: String?) {
        lynxBuilder = builder
    }

    fun setMonitor(monitor: BridgeMonitor) {
        bridgeContext.getDispatcher().monitor = monitor
    }

    /** Sends [event] with its data to this page. */
    fun sendEvent(event: String, ext: Any?) {
        for (client in bridgeContext.getResourceTasks()) {
            client.onEventSend(event, ext)
        }
    }

    /** Sends [eventName] with its data to every attached page. */
    fun sendGlobalEvent(eventName: String, ext: Any?) {
        synchronized(live) { live.toList() }.forEach { it.sendEvent(eventName, ext) }
    }

    companion object {
        private val live: MutableSet<MagpieBridge> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))
    }
}
