/*
 * Decides a status for each intercepted HTTP request and records how it was reached. When the
 * "web" event queue fails validation, the request succeeds at once. Otherwise the interceptor
 * waits on the SDK lock, checks the dataflow id header, and runs the request through the orbu code
 * runtime. The result's code and reason go into a Response, together with the latency. Lock
 * outcomes, errors and the final response are collected in a RequestDebugInfo that is logged at
 * the end. handle reports every response to SandboxTestManager.
 */
package app.sdk.core

import app.bridge.HttpRequestPayload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

internal class RequestInterceptor2(val graph: DependencyGraph) : RequestHandler<HttpRequestPayload> {
    override fun handle(request: Request2<out HttpRequestPayload>): Response {
        // Going through the companion makes SandboxTestManager see every response, including the
        // early success.
        return interceptWithSandbox(this, request)
    }

    companion object {
        fun interceptWithSandbox(
            interceptor: RequestInterceptor2,
            request: Request2<out HttpRequestPayload>
        ): Response {
            val response = interceptor.handleRequest(request)
            SandboxTestManager.onCall(request, response)
            return response
        }
    }

    fun handleRequest(request: Request2<out HttpRequestPayload>): Response {
        val response: Response
        // This early return skips latency, profiling and debug logging.
        if (!StoreProvider.instance.store.logger.createEventQueue().validate("web")) {
            response = Response.Builder().statusCode(OrbuResult.Success.code)
                .description(OrbuResult.Success.reason).request(request).build()
            Logger2.logError("this feature web is disable", "Interceptor")
            return response
        }

        // A null runtime means requests are not validated and are treated as success.
        val orbu = graph.orbuCodeRuntime

        // One start time serves both the request conversion and the latency, so latency includes
        // the lock wait.
        val time = System.currentTimeMillis()

        // Attach to debugInfo to record all the steps.
        val debugInfo = RequestDebugInfo(channelType = request.channel().name)
        debugInfo.attachRequestContext(lazy(DeferredTimeoutAction(request, time)))

        // Wait for the SDK lock before validating the request.
        val interceptStart = ProfilingPerfUtils.getInstance().startTimer()
        // Broken and timed-out lock states are recorded in debugInfo. The ready and untimed
        // not-ready cases do nothing here.
        awaitLockStatus(
            onReadyStatus = NoOpCallback,
            onBrokenStatus = ActivationFailureAction(debugInfo),
            onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debugInfo),
            onNotReadyStatusWithoutTimeout = NoOpCallback
        )
        // Started after the lock wait, so the ".validate" timing excludes it, while the
        // ".intercept" timing includes it.
        val validateStart = ProfilingPerfUtils.getInstance().startTimer()
        // A missing or non-numeric header gives null.
        val dataflowId = request.metadata()["x-tt-dataflow-id"]?.toIntOrNull()

        // A failed check answers InvalidDataflowId without running the runtime and without
        // recording the validate timing.
        if (!isUnprivilegedPort(dataflowId)) {
            val reason = OrbuResult.InvalidDataflowId
            response = Response.Builder()
                .statusCode(reason.code)
                .description(reason.reason)
                .request(request)
                .build()

            debugInfo.recordError("Invalid request with dfid $dataflowId")
        } else {
            val orbuResult = if (orbu != null) {
                // Exceptions from converting or validating go to handleException. A null from
                // either path falls back to Success.
                val result = try {
                    val req = request.toOrbuRequest(time)
                    orbu.validateRequest(req, createDebugHelper())
                } catch (t: Throwable) {
                    orbu.handleException(t)
                }

                result ?: OrbuResult.Success
            } else {
                OrbuResult.Success
            }

            ProfilingPerfUtils.getInstance().recordTiming(request.channel().name + ".validate", validateStart)
            response = Response.Builder()
                .statusCode(orbuResult.code)
                .description(orbuResult.reason)
                .request(request)
                .build()
        }
        val duration = System.currentTimeMillis() - time
        response.latency = duration

        // The timing label ends with the formatted dataflow id, or with empty brackets when the
        // header is absent.
        ProfilingPerfUtils.getInstance().recordTiming(
            request.channel()
                .name + ".intercept [" + (request.metadata()["x-tt-dataflow-id"]?.let { formatDataFlowId(it) } ?: "") + "]",
            interceptStart,
            true
        )
        // Record the response in the debug info.
        debugInfo.recordResult(response)

        Logger2.logDebug(debugInfo.toString(), "Interceptor")
        return response
    }
}
