/*
 * Intercepts web router requests, validates each one through the dependency graph's runtime, and
 * turns the outcome into a Response that is reported to the sandbox test manager. When the
 * webrouter event queue check fails, the request passes with a Success response and nothing else
 * runs. Otherwise the request waits on the lock status. Requests whose dataflow id header fails
 * the unprivileged port check are rejected, and the runtime judges the rest. Both the validation
 * step and the whole interception are timed.
 */
package app.sdk.core

import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.bridge.WebRouterPayload
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

internal class RequestInterceptor4(
    val graph: DependencyGraph
) : RequestHandler<WebRouterPayload> {
    override fun handle(request: Request2<out WebRouterPayload>) = request.interceptAndReport()
    
    
    private fun Request2<out WebRouterPayload>.interceptAndReport(): Response {
        return validateRequest(this).also {
            SandboxTestManager.onCall(this, it)
        }
    }
    
    
    fun validateRequest(request: Request2<out WebRouterPayload>): Response {
        // A failed feature check short-circuits with Success, so with the feature off requests get
        // through unvalidated.
        if (!StoreProvider.instance.store.logger.createEventQueue()
                .validate("webrouter")
        ) {
            val disabledResponse = Response.Builder().code(OrbuResult.Success.code)
                .reason(OrbuResult.Success.reason).request(request).build()
            Logger2.logWarning(
                "this feature webrouter is disable",
                "Interceptor"
            )
            return disabledResponse
        }
        
        val validator = graph.orbuCodeRuntime
        val requestTime = System.currentTimeMillis()
        val requestLogger = RequestDebugInfo(channelType = request.channel().name)
        
        // The context is wrapped in lazy, so it is built from the request and start time only when
        // first read.
        requestLogger.attachRequestContext(lazy(DeferredTimeoutAction(request, requestTime)))
        
        val interceptStart = ProfilingPerfUtils.getInstance().startTimer()
        // Broken or timed-out activation is recorded in the request log, while the ready and
        // untimed not-ready states get NoOpCallback.
        awaitLockStatus(
            onReadyStatus = NoOpCallback,
            onBrokenStatus = ActivationFailureAction(requestLogger),
            onNotReadyStatusWithTimeout = ActivationTimeoutCallback(requestLogger),
            onNotReadyStatusWithoutTimeout = NoOpCallback
        )
        val validateStart = ProfilingPerfUtils.getInstance().startTimer()
        
        // A missing or non-numeric header gives null, which isUnprivilegedPort then judges.
        val dataflowId = (request.metadata()["x-tt-dataflow-id"] as String?)?.toIntOrNull()
        
        // A rejected dataflow id skips validation and its timing, but it still gets the latency,
        // the intercept timing and the logging below.
        return (if (!isUnprivilegedPort(dataflowId)) {
            Response.Builder().code(OrbuResult.InvalidDataflowId.code)
                .reason(OrbuResult.InvalidDataflowId.reason).request(request).build().also {
                    requestLogger.recordError("Invalid request with dfid $dataflowId")
                }
        } else (validator?.let { v ->
            runCatching {
                // With no runtime the result defaults to Success; an exception thrown here is
                // turned into a result by the runtime's handleException.
                v.validateRequest(
                    request.toOrbuRequest(requestTime),
                    createDebugHelper()
                )
            }.getOrElse {
                v.handleException(it)
            }
        } ?: OrbuResult.Success).run {
            // The validation timing starts after the readiness wait, so it covers only the runtime
            // call and not the lock wait.
            ProfilingPerfUtils.getInstance().recordTiming("${request.channel().name}.validate", validateStart)
            
            Response.Builder().code(code).reason(reason).request(request).build()
            
        }).also {
            // Latency spans from before the readiness wait to response build, covering both branches.
            it.latency = System.currentTimeMillis() - requestTime
            ProfilingPerfUtils.getInstance().recordTiming(
                "${request.channel().name}.intercept [${
                    (request.metadata()["x-tt-dataflow-id"] as String?)?.let { formatDataFlowId(it) } ?: ""
                }]", interceptStart, true
            )
            
            requestLogger.recordResult(it)
            
            Logger2.logInfo(requestLogger.toString(), "Interceptor")
        }
    }
}
