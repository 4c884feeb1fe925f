package app.sdk.core

import app.bridge.NativeCallPayload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

/**
 * Interceptor that validates native calls with the orbu code runtime of the [DependencyGraph]
 * and reports every outcome to the [SandboxTestManager].
 *
 * @property graph The dependency graph holding the runtime
 */
internal class ValidationInterceptor3(
    private val graph: DependencyGraph
) : RequestHandler<NativeCallPayload> {

    /**
     * Validates the request and reports the request and its response to the sandbox test manager.
     *
     * @param request The incoming request to handle
     * @return The response with validation result
     */
    override fun handle(request: Request2<out NativeCallPayload>): Response {
        // Every outcome is reported, including the pass-through taken when the feature is off.
        val response = validate(request)
        SandboxTestManager.onCall(request, response)
        return response
    }

    /**
     * Validates a request against the graph's engine.
     *
     * When the "systemAPI" feature is disabled the request passes without checks. Otherwise the
     * dataflow id header is checked, the engine validates the request, and the timing and a log
     * of the outcome are recorded.
     *
     * @param request The request to validate
     * @return The validation response with status code and reason
     */
    fun validate(request: Request2<out NativeCallPayload>): Response {
        val useSystemApiRoute = StoreProvider.instance.store.logger.createEventQueue().validate("systemAPI")
        // With the "systemAPI" feature off, every request succeeds without a dataflow check,
        // timing or result log.
        if (!useSystemApiRoute) {
            val response = OrbuResult.Success
            val build = Response.Builder().statusCode(response.code).description(response.reason).request(request).build()
            Logger2.logWarning("this feature systemAPI is disable", "Interceptor")
            return build
        }

        val validationEngine = graph.orbuCodeRuntime
        val startTime = System.currentTimeMillis()
        val logger = RequestDebugInfo(channelType = request.channel().name)
        // Lazy, so the request is converted for logging only if the logger reads it.
        logger.attachRequestContext(lazy(DeferredTimeoutAction(request, startTime)))

        // Start mark for the whole intercept timing recorded near the end.
        val start = ProfilingPerfUtils.getInstance().startTimer()

        awaitLockStatus(
            onReadyStatus = NoOpCallback,
            onBrokenStatus = ActivationFailureAction(logger),
            onNotReadyStatusWithTimeout = ActivationTimeoutCallback(logger),
            onNotReadyStatusWithoutTimeout = NoOpCallback
        )
        // Start mark for the validate timing, taken after the stage hooks so their cost is left
        // out.
        val locStatus = ProfilingPerfUtils.getInstance().startTimer()

        // A missing or non-numeric header yields null, which then goes through the port check like
        // any other value.
        val dfId: Int? = (request.metadata()["x-tt-dataflow-id"] as String?)
            ?.toIntOrNull()
        val response: Response
        if (!isUnprivilegedPort(dfId)) {
            val invalid = OrbuResult.InvalidDataflowId
            response = Response.Builder().statusCode(invalid.code).description(invalid.reason).request(request).build()
            logger.recordError("Invalid request with dfid $dfId")
        } else {
            // With no engine the request passes; a thrown exception becomes whatever result the
            // engine's handler returns.
            val result: OrbuResult =
                validationEngine?.let { engine ->
                    runCatching {
                        engine.validateRequest(request.toOrbuRequest(startTime), createDebugHelper())
                    }.getOrElse { exception ->
                        engine.handleException(exception)
                    }
                } ?: OrbuResult.Success

            // Recorded only on the validation branch; a rejected dataflow id records no validate
            // timing.
            ProfilingPerfUtils.getInstance().recordTiming("${request.channel().name}.validate", locStatus)
            response =
                Response.Builder().statusCode(result.code).description(result.reason).request(request).build()
        }
        // Latency covers the dataflow check, validation and response building, but not the final
        // logging.
        response.latency = (System.currentTimeMillis() - startTime)
        // The raw header is formatted again here, so a non-numeric id still labels the timing; a
        // missing one gives an empty label.
        val orbuParseName = (
            request.metadata()["x-tt-dataflow-id"] as String?
        )?.let(::formatDataFlowId) ?: ""

        ProfilingPerfUtils.getInstance().recordTiming("${request.channel().name}.intercept [$orbuParseName]", start, logTiming = true)

        logger.recordResult(response)

        Logger2.logDebug(logger.toString(), "Interceptor")
        return response
    }
}
