/*
 * Sends a POST request for a server-side-rendered bundle and hands the parsed bundle or an error
 * to a caller-supplied callback. requestSsr builds a JSON body and headers, rewrites the target
 * URL through the container's base config, and enqueues the call with an SsrCallback. The callback
 * copies server-timing metrics and lifecycle events onto the shared HybridContext, reads the body
 * and parses it into an SsrBundle. Lifecycle events are recorded in the order request start,
 * header received, then request end.
 */
package ssr

import android.content.Context
import android.net.Uri
import app.compat.CompatHelper
import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import app.hybrid.runtime.ContainerManager
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.ssr.ILynxSSRDebugger
import com.bytedance.lynx.hybrid.ssr.api.IRetrofitAPI
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.zenlafen.tasm.LynxEnv
import com.bytedance.retrofit2.client.Header as CookieHolder
import lynx.ssr.SsrBundle
import lynx.ssr.parse
import app.registry.ServiceRegistry
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject
import com.bytedance.retrofit2.mime.TypedInput as ResponseBody
import app.registry.ServiceLocator
import com.bytedance.lynx.hybrid.ssr.api.ISSRuntimeInfoProvider

object SsrRequester {

    /**
     * Both fields stay null when the matching parameter is missing or cannot be parsed.
     */
    private data class ServerTimingMetric(
        val duration: Double?,
        val description: String?,
    )

    /**
     * 解析server timing
     */
    private fun parseServerTiming(headerValue: String?): Map<String, ServerTimingMetric> {
        /**
         * A linked map keeps metrics in header order; a null header yields an empty map, and a
         * repeated metric name overwrites the earlier entry.
         */
        val result = linkedMapOf<String, ServerTimingMetric>()

        // Split by comma to handle multiple metrics
        headerValue?.split(',')?.let { metrics ->
            for (metric in metrics) {
                // Separate the metric name from its parameters
                val parts = metric.trim().split(*charArrayOf())
                if (parts.isEmpty()) continue

                val name = parts[0].trim()
                var duration: Double? = null
                var description: String? = null

                // Parse parameters
                for (param in parts.drop(1)) {
                    val paramParts = param.trim().split(*charArrayOf())
                    // Only a parameter that splits into exactly a name and a value is used; any
                    // other is skipped, leaving its field null.
                    if (paramParts.size != 2) continue

                    val paramName = paramParts[0].trim().lowercase()
                    val paramValue = paramParts[1].trim()

                    // The name is lowercased so matching ignores case; a desc value loses one pair
                    // of surrounding double quotes, so "db" becomes db.
                    when (paramName) {
                        "" -> duration = paramValue.toDoubleOrNull()
                        "desc" -> description = paramValue.removeSurrounding("\"")
                    }
                }

                result[name] = ServerTimingMetric(duration, description)
            }
        }

        return result
    }


    /**
     * Retrofit callback that turns one SSR response into exactly one (bundle, error) result,
     * recording lifecycle events on the given HybridContext along the way.
     */
    class SsrCallback(
        private val hybridContext: HybridContext,
        private val result: (SsrBundle?, Throwable?) -> Unit,
        private val context: Context
    ) : Callback<ResponseBody> {
        override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
            CompatHelper.logInfo("RemoteBundleRequester", "requestSSRServer failed, t: $t")
            // REQUEST_END is recorded on failure too, so the request span is always closed.
            LifecycleEventHelper.record(
                hybridContext,
                LifecycleEvent.SLSR_REQUEST_END
            )
            result.invoke(null, t)
        }

        override fun onResponse(call: Call<ResponseBody>?, response: SsResponse<ResponseBody>?) {
            // Recorded before the body is read, so the gap from this event to REQUEST_END covers
            // the body download.
            LifecycleEventHelper.record(
                hybridContext,
                LifecycleEvent.SLSR_RECEIVE_HEADER
            )
            try {
                // The header is matched by exact name; each metric is stored with dashes turned
                // into underscores, so ssr-render becomes ssr_render, and its duration is the
                // value.
                response?.headers()?.find { it.first == "server-timing" }.let {
                    val result = parseServerTiming(it?.second)
                    result.forEach { (k, v) ->
                        LifecycleEventHelper.putInfo(hybridContext, "${k.replace("-", "_")}", v.duration)
                    }
                }
                // use closes the stream. REQUEST_END is recorded after all bytes are read but
                // before parsing, so parse time falls outside the request span.
                response?.body()?.openStream()?.apply {
                    kotlin.runCatching {
                        use {
                            val bs = it.readBytes()
                            LifecycleEventHelper.record(
                                hybridContext,
                                LifecycleEvent.SLSR_REQUEST_END
                            )
                            result.invoke(bs.parse(context, hybridContext), null)
                        }
                    }.onFailure {
                        // A read or parse error reaches the caller as a null bundle with that
                        // error.
                        result.invoke(null, it)
                    }
                } ?: result.invoke(null, IllegalStateException("ssr response has no body"))
            } catch (t: Throwable) {
                // Catches anything thrown outside the body handling, such as during header
                // parsing.
                result.invoke(null, t)
            }
        }
    }

    /**
     * Starts an asynchronous SSR request; the outcome is delivered through result, and every
     * exception thrown while building the request is also passed there instead of propagating.
     */
    fun requestSsr(
        context: Context,
        ssrUrl: String,
        customParams: Map<Any, Map<String, Any>>,
        globalPropsAllowList: String?,
        appendCommonParam: Boolean,
        hybridContext: HybridContext,
        debugContext: String?,
        result: (SsrBundle?, Throwable?) -> Unit,
    ) {
        runCatching {
            LifecycleEventHelper.record(
                hybridContext,
                LifecycleEvent.SLSR_REQUEST_START
            )
            globalPropsAllowList?.split(",")
            ISSRuntimeInfoProvider.instance
            // 构建post请求body
            val extraData = JSONObject()


            // When a registered debugger is enabled, the body asks the server to return a debug
            // context.
            ServiceRegistry.firstOrNull(ILynxSSRDebugger::class.java)?.apply {
                if (isEnabled()) {
                    extraData.put("requestDebugContext", 1)
                }
            }

            if (debugContext != null) {
                extraData.put("debugContext", debugContext)
            }

            // nativeAppId is always put in the body, with a fallback when no base config exists.
            extraData.put("nativeAppId", ContainerManager.instance.baseInfoConfig?.appId ?: "")
            // 获取ssr请求基础路径
            val baseUrl = "${Uri.parse(ssrUrl).scheme}://${Uri.parse(ssrUrl).authority}"
            var targetURL = ContainerManager.instance.baseInfoConfig?.rewriteResourceUrl(ssrUrl) ?: ssrUrl
            // The common-parameter rewrite applies on top of the resource rewrite, so its input is
            // the already rewritten URL.
            if (appendCommonParam) {
                targetURL = ContainerManager.instance.baseInfoConfig?.rewriteUrl(targetURL) ?: targetURL
            }
            // 生成retrofit请求
            val retrofit = ServiceLocator.getRetrofit(baseUrl)?.create(IRetrofitAPI::class.java)
            // The JSON body carries extraData, and the headers advertise the protocol versions the
            // client accepts.
            val call = retrofit?.postStreamRequest(
                appendCommonParam = appendCommonParam,
                ssrUrl = targetURL,
                body = RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    extraData.toString()
                ),
                headers = listOf(
                    CookieHolder("Content-Type", "application/json"),
                    CookieHolder("x-accept-spark-protocol-version", "1"),
                    CookieHolder(
                        "x-accept-lynx-ssr-protocol-version",
                        LynxEnv.inst().getSSRApiVersion()
                    )
                ),
                tag = null,

                )
            // If no Retrofit instance exists for the base URL, there is no call, and the caller
            // gets an IllegalArgumentException instead.
            call?.enqueue(SsrCallback(hybridContext, result, context))
                ?: result.invoke(null, IllegalArgumentException("no ssr url exist"))
        }.onFailure {
            result?.invoke(null, it)
        }
    }
}
