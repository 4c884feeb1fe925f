/*
 * Declares the reporting hooks an implementation must provide. One reports an invocation with its
 * source, target, channel and intercept flag. Another reports a dynamic handler's outcome. The
 * rest report a bare result, a success and an error. Time costs are passed as strings throughout,
 * and results may be null.
 */
package app.security.report

import com.bytedance.hybrid.spark.security.api.TorreZaResult
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaService
import spark.security.TorreZaEvent

interface SecurityReporter {
    fun reportInvoke(
        source: String,
        target: String,
        channel: String,
        needIntercept: Boolean,
        service: String,
        api: String,
        timeCost: String,
        extra: Map<String, *>?
    )

    fun reportDynamicHandler(
        api: String,
        channel: String,
        timeCost: String,
        haveDynamicHandler: Boolean,
        dynamicHandled: Boolean,
        dynamicHandlerTimeCost: String,
        result: TorreZaResult?
    )

    fun reportResult(result: TorreZaResult?)
    fun reportSuccess(
        service: Class<out TorreZaService>,
        api: String,
        event: TorreZaEvent,
        result: TorreZaResult?,
        timeCost: String
    )

    /**
     * Unlike reportSuccess, takes a nullable event and a Throwable instead of a result and a time
     * cost.
     */
    fun reportError(
        service: Class<out TorreZaService>,
        api: String,
        event: TorreZaEvent?,
        t: Throwable
    )
}
