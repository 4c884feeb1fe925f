/*
 * Connects a security service to the JS bridge of the kit views that a Spark context creates. On
 * initialization the plugin registers a listener, and each time a kit view is created the listener
 * adds an interceptor bound to that view to the bridge service. The interceptor builds an event
 * describing each bridge call. Before execution it asks the TorreZa JSB service whether to block
 * the call, and afterwards it reports the result. It also rewrites url parameters of open and
 * request-style calls using the page's origin URL.
 */
package unnamed

import app.dispatch.ListNode
import app.dispatch.RouterHandler
import app.hybrid.kit.KitView
import bridge5.AbstractBridgeService
import bridgecall.BridgeCall
import bridge.context.CallContext as BridgeContext
import bridge.core.BridgeResult
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaJSBService
import logging3.StreamProvider
import org.json.JSONObject
import spark.security.BridgeNameRegistry
import spark.security.TorreZaChannel
import spark.security.TorreZaEndpoint
import spark.security.TorreZaEvent
import torreza.TorreZaHelper
import webview.bridge.BridgeCallResult
import webview.bridge.BridgeMethodHandler

class TorreZaPlugin : RouterHandler() {
    /**
     * Runs the base initialization first, then registers a load listener so that interceptors are
     * attached as kit views appear.
     */
    override fun onInitialize(sparkContext: SparkContext, business_from: String) {
        super.onInitialize(sparkContext, business_from)
        sparkContext.withMultiLoadCallback(TorreZaKitViewListener(sparkContext))
    }

    /**
     * Gives each created kit view its own interceptor. If the context has no AbstractBridgeService
     * dependency, the null check skips registration silently.
     */
    class TorreZaKitViewListener(private val mSparkContext: SparkContext) : ListNode() {
        override fun onKitViewCreated(kitView: KitView) {
            super.onKitViewCreated(kitView)
            mSparkContext.getDependency(
                AbstractBridgeService::class.java
            )?.addMethodHandler(
                TorreZaJsbInterceptor(
                    kitView
                )
            )
        }

        // 上报JSB调用到Spark安全服务，并改写请求中的url参数
        class TorreZaJsbInterceptor(private val mKitView: KitView) :
            BridgeMethodHandler() {

            /**
             * Methods whose data.extra.url is overwritten with the origin URL in onPreCall,
             * matched exactly on call.methodName.
             */
            private val mOpenSchemaNames = listOf("x.open")
            /**
             * Methods whose url parameter is tagged through TorreZaHelper in rewriteUrlParam.
             */
            private val mRequestUrlNames = listOf("x.request", "fetch", "x.uploadImage", "x.uploadFile", "x.downloadFile", "downloadMedia", "x.requestForThird", "sendLogV3", "x.openPDF")

            override fun getName(): String = "spark_security"

            /**
             * The source endpoint comes from the platform context: webView wins over lynxView, and
             * None is used when both are null. The target is always Native over the JSB channel.
             * Null params, engine view and bridge access become empty strings, as do protocol
             * versions missing from BridgeNameRegistry.
             */
            private fun buildEventParams(call: BridgeCall): TorreZaEvent {
                var triggerEndpoint =
                    TorreZaEndpoint.TorreZaSolutionEndpointNone
                if (call.platformContext.webView != null) {
                    triggerEndpoint =
                        TorreZaEndpoint.TorreZaSolutionEndpointWebView
                } else if (call.platformContext.lynxView != null) {
                    triggerEndpoint =
                        TorreZaEndpoint.TorreZaSolutionEndpointLynx
                }
                val event =
                    TorreZaEvent(
                        triggerEndpoint,
                        TorreZaEndpoint.TorreZaSolutionEndpointNative,
                        TorreZaChannel.TorreZaSolutionChannelJSB
                    )
                event.extras["JSBName"] = call.methodName
                event.extras["JSBParamModel"] = call.params ?: ""
                event.extras["dataflowId"] = mKitView.hybridContext.dataFlowId
                event.extras["engineView"] =
                    mKitView.hybridContext.kitView() ?: ""
                event.extras["protocolVersion"] = call.protocolVersion
                event.extras["JavascriptInterfaceModuleName"] =
                    BridgeNameRegistry.bridgeClassNames[call.protocolVersion]
                        ?: ""
                event.extras["JSINameSpace"] =
                    BridgeNameRegistry.bridgeObjectNames[call.protocolVersion] ?: ""
                event.extras["JSIMethodName"] =
                    BridgeNameRegistry.bridgeMethodNames[call.protocolVersion]
                        ?: ""
                event.extras["type"] = call.callType
                event.extras["URL"] = mKitView.hybridContext.url
                event.extras["JSBNameSpace"] = call.namespace
                event.extras["isAsync"] =
                    StreamProvider.isAsync(
                        call.callbackId
                    )
                event.extras["JSBBridgeAccess"] =
                    call.bridgeAccess ?: ""
                event.extras["mainframeURL"] = call.mainFrameUrl
                event.extras["iframeURL"] = call.iframeUrl
                return event
            }

            /**
             * Runs after execution. A fresh event for the call gets the result JSON under
             * JSBResultModel and is handed to the service, and then the base reporting runs.
             */
            override fun reportJsbResult(
                result: BridgeResult,
                call: BridgeCall,
                mContext: BridgeContext
            ) {
                val jsbResultModel = result.resultJson
                val service = TorreZaServiceCenter.protocol<
                        TorreZaJSBService
                        >()
                val event = buildEventParams(call)
                event.extras["JSBResultModel"] = jsbResultModel
                service.handleDidExecuteJSBridgeMethodEvent(event)
                super.reportJsbResult(result, call, mContext)
            }

            @Suppress("UNCHECKED_CAST")
            override fun onPreCall(
                call: BridgeCall,
                bridgeContext: BridgeContext
            ): BridgeCallResult {
                // Asks the service before the bridge method executes. A null result means no
                // decision, so the call proceeds.
                val result =
                    TorreZaServiceCenter.protocol<
                            TorreZaJSBService
                            >()
                        .handleWillExecuteJSBridgeMethodEvent(buildEventParams(call))

                result?.let {
                    // Intercepted calls return a failed BridgeCallResult tagged with this
                    // handler's name and skip both the url rewrite and the base onPreCall.
                    if (it.shouldIntercept) {
                        return BridgeCallResult(false, null, getName())
                    }
                }

                if (mOpenSchemaNames.contains(call.methodName)) {
                    // Every cast here is a safe cast and runCatching swallows any exception, so
                    // malformed params leave the call unchanged and it still reaches
                    // super.onPreCall.
                    runCatching {
                        var originUrl = ""
                        // The origin URL is the schema url, or surl when url is empty. For
                        // example, url "" and surl "s" give "s", and missing schema params leave
                        // it "".
                        mKitView.hybridContext.hybridParams?.schemaParams?.run {
                            originUrl = url.ifEmpty { surl }
                        }

                        val param = call.params
                        val rawReq = (param as? HashMap<String, Any?>)?.run { get("data") }
                            .run { this as? HashMap<String, Any?> }
                        val extraProperies = rawReq?.run {
                            get("extra")
                        }
                        // Only a HashMap found at params.data.extra is mutated in place, and its
                        // url key is replaced or added.
                        extraProperies?.run {
                            (extraProperies as? HashMap<String, Any>)
                                .also {
                                    it?.set("url", originUrl)
                                }
                        }
                    }
                }

                return super.onPreCall(call, bridgeContext)
            }

            @Suppress("UNCHECKED_CAST")
            override fun rewriteUrlParam(call: BridgeCall, bridgeContext: BridgeContext) {
                // Any failure inside this block is swallowed, so the base rewrite at the end still
                // runs.
                runCatching {
                    if (mRequestUrlNames.contains(call.methodName)) {
                        var originUrl = ""
                        mKitView.hybridContext.hybridParams?.schemaParams?.run {
                            originUrl = url.ifEmpty { surl }
                        }

                        val param = call.params
                        // Map params carry the url under data.url and are edited in place, while
                        // JSONObject params carry it at the top level.
                        if (param is HashMap<*, *>) {
                            (param as HashMap<String, Any?>).run { get("data") }.run {
                                val data = this as? HashMap<String, Any?>
                                val rawUrl = data?.get("url")
                                if (data?.containsKey("url") == true && rawUrl is String) {
                                    // Empty strings become null, so an empty url is left untouched
                                    // and no event is built.
                                    val url = rawUrl.ifEmpty { null }
                                    url?.let {
                                        val params = TorreZaHelper.buildEvent(false, url, "jsb/" + call.methodName, "com.bytedance.sdk.dalnelio.protocol.interfaces.IBridgeLifeClient.onBridgeCalledStart", mapOf("origin_url" to originUrl))
                                        // Replaces the url with the helper's output for the
                                        // original url plus an event built with flag false, the
                                        // path jsb/<method> and the origin URL.
                                        data.set("url", TorreZaHelper.appendNetworkChannel(url, params))
                                    }
                                }
                            }
                        } else if (param is JSONObject) {
                            if (param.has("url") && param.get("url") is String) {
                                val rawUrl = param.get("url") as String
                                val url = rawUrl.ifEmpty { null }
                                url?.let {
                                    val params = TorreZaHelper.buildEvent(true, url, "jsb/" + call.methodName, "com.bytedance.sdk.dalnelio.protocol.interfaces.IBridgeLifeClient.onBridgeCalledStart", mapOf("origin_url" to originUrl))
                                    param.put("url", TorreZaHelper.appendNetworkChannel(url, params))
                                    // Rebuilds rawReq with the edited params under the params key,
                                    // so the serialized request carries the rewritten url. A
                                    // rawReq that is not JSON throws here, and runCatching
                                    // swallows the error.
                                    call.rawReq = JSONObject(call.rawReq).put("params", param).toString()
                                }
                            }
                        }
                    }
                }
                super.rewriteUrlParam(call, bridgeContext)
            }
        }
    }
}
