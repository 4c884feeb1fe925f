// Stand-in for the xbridge SDK's page protocol (magpie): binds a bridge to its page (a web or Lynx view,
// or a Lynx container), keeps the page's call context (its dispatcher, filters, monitor and life clients),
// and sends the bridge's events to the page's life clients. A web page calls through the interface
// "NativeBridge" on its web view: call(message), the message a JSON text {"func", "params", "callbackId"};
// the answer {"callbackId", "code", "msg", "data"} goes back to window.NativeBridge.onResult. A web view
// that one of the bridge's web view filters refuses has its calls refused (-1).
package com.bytedance.sdk.xbridge.protocol

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import bridgecall.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor
import host.BridgeCallback
import org.json.JSONObject
import webview.bridge.WebViewClientListener
import webview.bridge.WebViewFilter
import java.util.concurrent.CopyOnWriteArrayList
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

    private val webViewFilters = CopyOnWriteArrayList<WebViewFilter>()

    @Volatile
    private var pageUrl: String? = null

    /** Hears the web page's loads: the url of the page being loaded is the url its calls come from. */
    val webViewClientListener: WebViewClientListener = object : WebViewClientListener {
        override fun onLoadStart() {}

        override fun onPageStarted(url: String) {
            pageUrl = url
        }

        override fun shouldOverrideUrl(url: String?): Boolean = false

        override fun onPageFinished(url: String) {
            pageUrl = url
        }
    }

    fun getBridgeContext(): CallContext = bridgeContext

    fun addWebViewFilter(filter: WebViewFilter) {
        webViewFilters.add(filter)
    }

    /** The entry a web page calls the bridge through. */
    inner class PageEntry(private val webView: WebView) {
        @JavascriptInterface
        fun call(message: String) {
            val request = JSONObject(message)
            val callbackId = request.optString("callbackId")
            val call = BridgeCall(request.getString("func"), request.optJSONObject("params") ?: JSONObject(), BridgeCall.Platform.Web)
            val answer = object : BridgeCallback {
                override fun onClose(result: BridgeResult, resultCall: BridgeCall?, innerCode: BDXBridgeSDKMonitor.CallReport.Info?) {
                    val reply = JSONObject().put("callbackId", callbackId).put("code", result.code)
                        .put("msg", result.msg).put("data", result.data?.let { JSONObject.wrap(it) })
                    Handler(Looper.getMainLooper()).post { webView.evaluateJavascript("window.NativeBridge && window.NativeBridge.onResult($reply)", null) }
                }
            }
            if (webViewFilters.any { !it.accept(webView) }) {
                answer.onClose(BridgeResult(-1, "The web view is not allowed to call this JSBridge method"), call, null)
                return
            }
            bridgeContext.getDispatcher().dispatch(call, answer, bridgeContext, null)
        }
    }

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
                get() = pageUrl ?: (view as? WebView)?.url
        })
        if (view is WebView) view.addJavascriptInterface(PageEntry(view), "NativeBridge")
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
