/*
 * Handles each bridge request by validating it into a Response, which handle also passes to
 * SandboxTestManager. When the apptoapp feature is on, processRequest waits on the lock status and
 * rejects a dataflow id that fails isUnprivilegedPort. Otherwise it runs the orbu code runtime
 * when one is present, then stamps latency, records timings and logs the debug info.
 */
package app.sdk.core

import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.bridge.SharedDataPayload
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

internal class RequestInterceptor3(
    private val graph: DependencyGraph
) : RequestHandler<SharedDataPayload> {

    override fun handle(request: Request2<out SharedDataPayload>): Response {
        val response = processRequest(request)
        SandboxTestManager.onCall(request, response)

        return response
    }

    private fun processRequest(request: Request2<out SharedDataPayload>): Response {
        // With the feature off, the request returns success at once, with no validation, timing or
        // debug recording.
        if (!StoreProvider.instance.store.logger.createEventQueue().validate("apptoapp")) {
            val orbuResult = OrbuResult.Success

            val response = Response.Builder()
                .statusCode(orbuResult.code)
                .description(orbuResult.reason)
                .request(request)
                .build()

            Logger2.logWarning("this feature apptoapp is disable", "Interceptor")

            return response
        }

        val validator = graph.orbuCodeRuntime

        // latencyStart is used as the request clock time, as the deferred action's timeoutMillis
        // and as the base for the response latency.
        val latencyStart = System.currentTimeMillis()
        val requestInfo = RequestDebugInfo(channelType = request.channel().name)
        requestInfo.attachRequestContext(
            lazy(
                DeferredTimeoutAction(
                    source = request,
                    timeoutMillis = latencyStart
                )
            )
        )

        val interceptStartTimeMs = ProfilingPerfUtils.getInstance().startTimer()
        // This runs before the validate timer starts, so any lock wait counts toward the intercept
        // timing but not the validate timing.
        awaitLockStatus(
            onReadyStatus = NoOpCallback,
            onBrokenStatus = ActivationFailureAction(requestInfo),
            onNotReadyStatusWithTimeout = ActivationTimeoutCallback(requestInfo),
            onNotReadyStatusWithoutTimeout = NoOpCallback
        )
        val validateStartTimeMs = ProfilingPerfUtils.getInstance().startTimer()

        // A missing or non-numeric header gives a null dataflowId, which goes to
        // isUnprivilegedPort unchanged.
        val dfid = request.metadata()["x-tt-dataflow-id"] as String?
        val dataflowId = dfid?.toIntOrNull()

        val result = if (!isUnprivilegedPort(dataflowId)) {
            val errorResult = OrbuResult.InvalidDataflowId
            val issue = Response.Builder().statusCode(errorResult.code).description(errorResult.reason)
                .request(request).build()
            requestInfo.recordError("Invalid request with dfid $dataflowId")

            issue
        } else {
            // A throw from validateRequest goes to handleException, and a null from either one
            // counts as success; without a runtime, every request passes.
            val orbuResult = if (validator != null) {
                validator.runCatching {
                    validateRequest(
                        orbuRequest = request.toOrbuRequest(
                            clockTime = latencyStart,
                        ),
                        debugHelper = createDebugHelper()
                    )
                }
                    .getOrElse { validator.handleException(it) } ?: OrbuResult.Success
            } else {
                OrbuResult.Success
            }

            ProfilingPerfUtils.getInstance().recordTiming("${request.channel().name}.validate", validateStartTimeMs)

            Response.Builder().statusCode(orbuResult.code)
                .description(orbuResult.reason)
                .request(request).build()
        }

        // Latency spans from latencyStart, lock wait included, in both the rejected and validated
        // branches.
        result.latency = System.currentTimeMillis() - latencyStart
        ProfilingPerfUtils.getInstance().recordTiming(
            buildString {
                append("${request.channel().name}.intercept [")
                // The timing key holds the formatted dataflow id in brackets, or empty brackets
                // when the header is missing.
                append((request.metadata()["x-tt-dataflow-id"] as String?)?.let { formatDataFlowId(it) }.orEmpty())
                append(']')
            },
            interceptStartTimeMs,
            true
        )

        requestInfo.recordResult(result)

        Logger2.logDebug(requestInfo.toString(), "Interceptor")

        return result
    }
}
