/*
 * Wraps each network call in a pre/post hook through NetworkInvoker and times the interceptor's
 * own work. intercept calls runPreInvoke, which packs request metrics into HookCallback params.
 * The returned HookResult may carry a NetworkApiEvent whose config holder supplies either a
 * replacement response, used when the hook is skipped, or a replacement request. Otherwise the
 * chosen request goes down the chain with event fields attached, reportPostInvoke reports the
 * response, and the overhead is recorded and logged.
 */
package app.net.intercept

import android.os.SystemClock
import app.logging.LogManager
import app.network.NetworkApiEvent
import codepoint.HookCallback
import codepoint.HookResult
import com.bytedance.helios.network.NetworkInvoker
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttnet.c_2
import com.bytedance.retrofit2.client.Request as HttpRequest
import com.bytedance.retrofit2.intercept.Interceptor
import network.support.TimingReporter

class MelverenInterceptor(
    private val callSite: String,
) : Interceptor {

    /**
     * Returns null without an event, so nothing is attached; otherwise copies eight baseEvent
     * fields, nulls included.
     */
    private fun buildEventParams(eventObj: NetworkApiEvent?): Map<String, Any?>? {
        val event = eventObj ?: return null
        return mutableMapOf<String, Any?>().apply {
            put("event_type", event.baseEvent.eventType)
            put("event_source", event.baseEvent.eventSource)
            put("user_region", event.baseEvent.userRegion)
            put("current_region", event.baseEvent.currentRegion)
            put("current_page", event.baseEvent.currentPage)
            put("is_background", event.baseEvent.isBackground)
            put("app_scenes", event.baseEvent.appScenes)
            put("uuid", event.baseEvent.uuid)
        }
    }

    /**
     * The label depends only on c_2.c(): true gives the Cronet name, false the OkHttp name.
     */
    private fun getNetClientType(): String {
        return if (c_2.c()) {
            "MelveRen_Cronet"
        } else {
            "MelveRen_OkHttp"
        }
    }

    /**
     * Uses the same identifier and class/method strings as runPreInvoke; the callback comes from
     * the event's cornerShape, or null without one.
     */
    private fun reportPostInvoke(
        chain: Interceptor.Chain,
        ssResponse: SsResponse<*>,
        event: NetworkApiEvent?,
    ) {
        NetworkInvoker.Companion.a().postInvoke(
            400203,
            "com.bytedance.retrofit2.intercept.Interceptor",
            "intercept",
            this,
            arrayOf(chain, ssResponse, event),
            ssResponse,
            event?.baseEvent?.cornerShape?.callback,
            true,
        )
    }

    private fun runPreInvoke(
        chain: Interceptor.Chain,
        callSite: String?,
    ): HookResult {
        // If metrics or bizExtraInfo is null, every lookup below yields null and the params carry
        // nulls.
        val metric = chain.request().metrics?.bizExtraInfo

        val isPns = metric?.get("pns_hybrid")
        val isHybrid = metric?.get("is_hybrid")
        val hybridChannel = metric?.get("hybrid_channel")
        val originUrl = metric?.get("origin_url")
        val eventId = metric?.get("async_event_id")
        val pnsNetworkStack = metric?.get("pns_network_stack")

        // Some keys are renamed, e.g. async_event_id is sent as spark_event_id; the request object
        // itself is passed too.
        val hookParams = mapOf<String, Any?>(
            "net_client_type" to getNetClientType(),
            "pns_hybrid" to isPns,
            "pns_network_stack" to pnsNetworkStack,
            "is_hybrid" to isHybrid,
            "hybrid_channel" to hybridChannel,
            "origin_url" to originUrl,
            "spark_event_id" to eventId,
            "request" to chain.request(),
        )

        return NetworkInvoker.Companion.a().preInvoke(
            400203,
            "com.bytedance.retrofit2.intercept.Interceptor",
            "intercept",
            this,
            arrayOf(chain),
            "com.bytedance.retrofit2.SsResponse",
            HookCallback(
                disable = false,
                status = "",
                transmitParams = hookParams,
                callSite = callSite,
            ),
        )
    }

    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        // Sums only the time before and after proceed, excluding the downstream chain.
        var totalCostNs: Long = 0
        var start = SystemClock.elapsedRealtimeNanos()
        val hookResult = runPreInvoke(chain, callSite)
        val event = hookResult.getValue<NetworkApiEvent>()
        val rule = event?.baseEvent?.configHolder

        val response: SsResponse<*>
        // Holds a response or a request depending on the branch below; null without an event or
        // holder.
        val userResponse = rule?.getValue<Any?>()

        // The network is skipped only when the hook says skip and the value is an SsResponse; a
        // skip with any other value still proceeds.
        if (hookResult.isSkipped && userResponse is SsResponse<*>) {
            response = userResponse
        } else {
            var requestToUse: HttpRequest = chain.request()

            // The override applies only when flagged and the value is an HttpRequest; otherwise
            // the original request is used.
            if (rule?.isRequestOverride == true) {
                val userRequest = userResponse
                if (userRequest is HttpRequest) {
                    requestToUse = userRequest
                }
            }

            val params = buildEventParams(event)
            // With no event, pns_network is not attached; otherwise the map is written into the
            // outgoing request's bizExtraInfo when the request carries metrics.
            params?.let {
                requestToUse.metrics?.bizExtraInfo?.put("pns_network", it)
            }

            var end = SystemClock.elapsedRealtimeNanos()
            totalCostNs += (end - start)
            // Downstream time is left out of totalCostNs; start is reset right after proceed
            // returns.
            response = chain.proceed(requestToUse)
            start = SystemClock.elapsedRealtimeNanos()
            reportPostInvoke(chain, response, event)
            end = SystemClock.elapsedRealtimeNanos()
            totalCostNs += (end - start)

            // 处理打点
            TimingReporter.instance.postCost("MelveRen_intercept", totalCostNs / 1000)

            // TimingReporter receives microseconds, this call milliseconds; e.g. 2,500,000 ns
            // gives 2500 and 2.
            NetworkInvoker.Companion.a().statisticsApiCost(
                400203,
                totalCostNs / 1000000,
            )
            // The message is built in a lambda, so the string is formed only when invoked; the
            // timeline prints as null without an event.
            LogManager.log(
                "Helios:Network-Cost",
                {
                    " \n" +
                        "========================================================(CostTimeline)\n" +
                        "MelveRen_intercept(cost = ${totalCostNs / 1000000L} millisecond)\n" +
                        "${event?.timeline}\n" +
                        "========================================================"
                },
                2,
            )
        }
        // On the short-circuit path nothing is timed, logged or post-reported.
        return response
    }
}
