/*
 * Sends one monitoring page-view event per request, combining the request options, the response
 * outcome and its timing, and sends a second error event when the response failed. Both events
 * share the same params and value objects.
 */
package app.hybrid2

import hybrid.EventReporter
import monitor.MonitorEvent
import tracking.Event
import org.json.JSONObject

class NorbeNoReporter(
    private val schema: String?,
    private val url: String?,
    private val config: RequestConfig,
    private val type: ReportType,
    private val response: HybridResponse,
    private val cost: Long,
    private val oidCost: Long?
) {


    enum class ReportType(val type: Int) {
        URL(0),
        SCHEMA(1),
        OID(2)
    }

    /**
     * All work runs inside runCatching, so a reporting failure is printed and never reaches the
     * caller.
     */
    fun report() {
        runCatching {
            val params = JSONObject().apply {
                // org.json drops a key whose value is null, so a null schema, url, oid or source
                // is simply absent from params.
                put("schema", schema)
                put("url", url)
                put("state", response.isSuccess)
                put("type", type.type)
                put("oid", response.oid)
                put("from", response.from?.from)

                put("bid", config.bid)
                put("cacheOnly", config.cacheOnly)
                put("async", config.requestAsync)
                put("data_origin", config.dataOrigin)
                put("data_type", config.dataType)


                put("errorCode", response.errorCode)
                put("errorMsg", response.errorMsg)

            }

            val value = JSONObject().apply {
                put("cost",cost)
                // oid_cost is included only when oidCost is non-null, while cost is always sent.
                if (oidCost != null) {
                    put("oid_cost",oidCost)
                }
            }
            MonitorEvent.Builder("hybrid_info_sdk_pv")
                .target(Event.TransferTarget.Tea)
                .params(params)
                .value(value)
                .build()
                .let {
                    EventReporter.report(it)
                }
            // Failed responses are reported twice: the page view above plus this error event with
            // code 0.
            if (!response.isSuccess) {
                MonitorEvent.Builder("hybrid_info_sdk_error")
                    .target(Event.TransferTarget.Tea)
                    .params(params)
                    .value(value)
                    .code(0)
                    .build()
                    .let {
                        EventReporter.report(it)
                    }

            }
        }.onFailure {
            it.printStackTrace()
        }
    }
}
