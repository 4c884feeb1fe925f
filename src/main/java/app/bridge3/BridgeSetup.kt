/*
 * Registers the bridge methods on a bridge service for one hybrid view. install first makes sure
 * the runtime is set up. It then builds a ServiceLocator holding the context, the view, the
 * runtime provider, two name providers, an optional WebView wrapper and a delegate that forwards
 * JS events to the service. Next it creates one instance of each class in ProviderRegistry (the
 * ALL set plus the "Spark" set) and registers it as a MagpieMethod. Each handler parses the string
 * params as JSON, runs the method and turns the result map into the callback's code, message and
 * JSON.
 */
package app.bridge3

import android.content.Context
import android.webkit.WebView
import app.hybrid.kit.KitView
import app.hybrid.kit.SessionInfo
import app.locator2.ServiceLocator
import app.storage2.NameProvider
import app.storage2.NonNullNameProvider
import bridge5.AbstractBridgeService
import com.zenlafen.tasm.LynxView
import magpie.MagpieCallback
import magpie.MagpieHandler
import magpie.MagpieMethod
import org.json.JSONObject
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.ProviderRegistry
import dalnelio.convert.ParamsConverter
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime as HostDependProvider
import dalnelio.params.JsonParams
import dalnelio.webview.WebViewProvider

class BridgeSetup {
    /**
     * Set on each install. The NameProvider reads it at call time, so a later install on the same
     * BridgeSetup changes the name that methods from earlier installs see.
     */
    private var containerId: String? = null

    /**
     * PROTECT maps to PRIVATE; the other three levels map to their same-named access.
     */
    private fun toMagpieAccess(access: BridgeContext.AccessLevel): MagpieMethod.Access {
        return when (access) {
            BridgeContext.AccessLevel.PRIVATE -> MagpieMethod.Access.PRIVATE
            BridgeContext.AccessLevel.SECURE -> MagpieMethod.Access.SECURE
            BridgeContext.AccessLevel.PUBLIC -> MagpieMethod.Access.PUBLIC
            BridgeContext.AccessLevel.PROTECT -> MagpieMethod.Access.PRIVATE
        }
    }

    fun install(
        context: Context,
        magpie: AbstractBridgeService,
        sessionInfo: SessionInfo?,
        kitView: KitView
    ) {
        BridgeDispatcher.initDalneLio()
        // Runs on every install, in addition to the call inside initDalneLio on first setup.
        BridgeDispatcher.registerMethods()

        // A session id takes precedence over the hybrid context's container id.
        this.containerId = sessionInfo?.id ?: kitView.hybridContext.containerId

        val locator: ServiceLocator = ServiceLocator()
        locator.registerInstance(Context::class.java, context)
        locator.registerInstance(KitView::class.java, kitView)
        locator.registerInstance(HostDependProvider::class.java, HostDependProvider.getINSTANCE())
        locator.registerInstance(NonNullNameProvider::class.java, object : NonNullNameProvider {
            override val name: String
                get() = "DEFAULT"
        })

        // When the hybrid context has its own ServiceLocator, its providers are merged into this
        // one.
        val dependency: ServiceLocator? =
            kitView.hybridContext.getDependency(ServiceLocator::class.java)
        if (dependency != null) {
            locator.addAllProviders(dependency)
        }

        // A WebViewProvider is registered only for WebView-backed views; other views get none.
        val view = kitView.getView()
        if (view != null) {
            val webView = view as? WebView
            if (webView != null) {
                locator.registerInstance(WebViewProvider::class.java, WebViewProvider.of(webView))
            }
        }

        locator.registerInstance(
            BridgeContext.JsEventDelegate::class.java,
            object : BridgeContext.JsEventDelegate {
                // Null params are sent as an empty JSON object.
                override fun onEvent(event: String, params: IxdeNex?) {
                    val data: JSONObject =
                        params?.let { ParamsConverter.toJson(it) } ?: JSONObject()
                    magpie.sendEvent(event, data)
                }
            })

        locator.registerInstance(NameProvider::class.java, object : NameProvider {
            override val name: String?
                get() = containerId
        })

        // A LynxView gives LYNX, and anything else, including a null view, gives WEB. This type is
        // passed to every method call.
        val bridgeType = if (kitView.getView() is LynxView) BridgeType.LYNX else BridgeType.WEB

        val all: Map<String, Class<out BridgeContext>>? =
            ProviderRegistry.getProviders(BridgeType.ALL)

        // If the ALL set is null, nothing is registered. Spark entries are put in afterwards, so a
        // Spark entry with the same name replaces the ALL one.
        val methods: Map<String, Class<out BridgeContext>>? = all?.let {
            val combined = it.toMutableMap()
            val sparkMethods = ProviderRegistry.getProviders(BridgeType.ALL, "Spark")
            combined.putAll(sparkMethods ?: mapOf())
            return@let combined
        }

        methods?.forEach { entry ->
            val method = entry.value.newInstance()
            method.setServiceLocator(locator)
            val model = MagpieMethod()
            model.setName(entry.key)
            model.setNamespace("")
            model.setAccess(this.toMagpieAccess(method.getAccessLevel()))

            model.setHandler(object : MagpieHandler() {
                override fun handle(bridgeName: String, params: Any, callback: MagpieCallback) {
                    // Non-string params return without calling the callback.
                    if (params !is String) {
                        return
                    }
                    // A string that fails to parse leaves the empty object, so the method still
                    // runs.
                    var json = JSONObject()
                    try {
                        json = JSONObject(params)
                    } catch (t: Throwable) {
                        // Unparsable params fall back to an empty object
                    }
                    val data = JsonParams(json)
                    method.handle(data, object : BridgeContext.BridgeCallback {
                        override fun onResult(data: Map<String, Any?>) {
                            // Only code 1 is reported as (1, "success", data). Any other code is
                            // copied into error_code. An Int code is passed through, while a
                            // non-Int one such as null or 1L is reported as 0 with the method's
                            // msg; 1L is not equal to 1 here.
                            val code = data["code"]
                            val msg = data["msg"] as String
                            if (code == 1) {
                                val json = JSONObject(data)
                                callback.onResult(1, "success", json)
                            } else {
                                val json = JSONObject(data)
                                json.put("error_code", code)
                                if (code is Int) {
                                    callback.onResult(code, msg, json)
                                } else {
                                    callback.onResult(0, msg, json)
                                }
                            }
                        }
                    }, bridgeType)
                }

                // Releases the same instance that this handler calls.
                override fun release() {
                    method.release()
                }
            })

            magpie.registerInfo(model)
        }
    }
}
