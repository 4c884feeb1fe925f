/*
 * Validates each incoming bitmap request and turns the outcome into a Response. handle goes
 * through the companion's interceptAndReport, which runs validate and then hands the request and
 * response to SandboxTestManager. validate waits on lock status and then rejects requests whose
 * dataflow id header fails isUnprivilegedPort. Otherwise it asks graph.orbuCodeRuntime for a
 * result, and it records latency, timings and a debug summary before returning.
 */
package app.sdk.core

import app.bridge.BitmapPayload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

/**
 * ValidationInterceptor
 * Handles common validation required by this SDK
 */
internal class ValidationInterceptor(
    private val graph: DependencyGraph
) : RequestHandler<BitmapPayload> {
    override fun handle(request: Request2<out BitmapPayload>): Response {
        return interceptAndReport(this, request)
    }

    fun validate(request: Request2<out BitmapPayload>): Response {
        // When the "liveVideo" check fails, the request passes as Success with no validation,
        // timing or debug record, and only a warning is logged.
        if (!StoreProvider.instance.store.logger.createEventQueue().validate("liveVideo")) {
            val result = OrbuResult.Success
            return Response.Builder()
                .statusCode(result.code)
                .description(result.reason)
                .request(request)
                .build().also {
                   Logger2.logWarning("this feature liveVideo is disable", "Interceptor")
                }
        }

        val validationService = graph.orbuCodeRuntime
        val currentTime = System.currentTimeMillis()
        val debugInfo = RequestDebugInfo(
            channelType = request.channel().name
        )
        // lazy defers building the request context until it is first read.
        debugInfo.attachRequestContext(lazy(DeferredTimeoutAction(request, currentTime)))
        val start = ProfilingPerfUtils.getInstance().startTimer()
        awaitLockStatus(
            onBrokenStatus = ActivationFailureAction(debugInfo),
            onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debugInfo),
        )
        // Started after the lock wait, so the ".validate" timing excludes the wait, while the
        // ".intercept" timing from start includes it.
        val lockStatusTime = ProfilingPerfUtils.getInstance().startTimer()
        // Null when the header is absent or not an integer; that null is still passed to
        // isUnprivilegedPort.
        val dataFlowId = request.metadata()["x-tt-dataflow-id"]?.toIntOrNull()
        val statusStart = if (!isUnprivilegedPort(dataFlowId)) {
            val result = OrbuResult.InvalidDataflowId
            Response.Builder()
                .statusCode(result.code)
                .description(result.reason)
                .request(request)
                .build()
                .also {
                    debugInfo.recordError("Invalid request with dfid $dataFlowId")
                }
        } else {
            val status = try {
                validationService?.validateRequest(
                    request.toOrbuRequest(currentTime),
                    createDebugHelper()
                )
            } catch (ex: Throwable) {
                // A thrown exception is mapped to a result by the service itself instead of
                // escaping validate.
                validationService?.handleException(ex)
            }
            (status ?: OrbuResult.Success).let {
                ProfilingPerfUtils.getInstance().recordTiming("${request.channel().name}.validate", lockStatusTime)
                Response.Builder()
                    .statusCode(it.code)
                    .description(it.reason)
                    .request(request)
                    .build()
            }
        }
        val end = System.currentTimeMillis()
        statusStart.apply {
            // Measured from currentTime, taken before the lock wait, so the latency includes that
            // wait.
            latency = end - currentTime
        }
        ProfilingPerfUtils.getInstance().recordTiming(
            "${request.channel().name}.intercept [${
                request.metadata()["x-tt-dataflow-id"]?.let { formatDataFlowId(it) } ?: ""
            }]", start, true
        )
        debugInfo.recordResult(statusStart)
        Logger2.logDebug(debugInfo.toString(), "Interceptor")
        return statusStart
    }

    companion object {
        fun interceptAndReport(
            interceptor: ValidationInterceptor,
            request: Request2<out BitmapPayload>
        ): Response {
            val response = interceptor.validate(request)
            // Runs after validate returns, with the same response the caller receives.
            SandboxTestManager.onCall(request, response)
            return response
        }
    }
}
