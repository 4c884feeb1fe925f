/*
 * Validates live-sei requests with the orbu code runtime and turns the outcome into a bridge
 * Response. handle goes through interceptAndRecord, which runs handleRequest and then reports the
 * request and response pair to SandboxTestManager. handleRequest checks the liveSei flag, waits on
 * the lock status, checks the dataflow id from metadata, runs validation and records timings and
 * debug info on the response.
 */
package app.sdk.core

import app.bridge.ObjectPayload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

internal class LiveSeiInterceptor(val graph: DependencyGraph) : RequestHandler<ObjectPayload> {

    override fun handle(request: Request2<out ObjectPayload>): Response {
        return interceptAndRecord(this, request)
    }

    companion object {
        @JvmStatic
        fun interceptAndRecord(
            interceptor: LiveSeiInterceptor,
            request: Request2<out ObjectPayload>
        ): Response {
            val response = interceptor.handleRequest(request)
            SandboxTestManager.onCall(request, response)
            return response
        }
    }

    fun handleRequest(request: Request2<out ObjectPayload>): Response {
        // When validate("liveSei") returns false, the request is answered with a Success response
        // and a warning, so it passes without reaching orbu.
        val isCodeConfigEnabled =
            StoreProvider.instance.store.logger.createEventQueue().validate("liveSei")

        return if (!isCodeConfigEnabled) {
            val validatorResult = OrbuResult.Success
            Response.Builder()
                .statusCode(validatorResult.code)
                .description(validatorResult.reason)
                .request(request)
                .build().apply {
                    Logger2.logWarning(
                        "this feature liveSei is disable",
                        "Interceptor"
                    )
                }
        } else {
            val orbu = graph.orbuCodeRuntime
            val startTime = System.currentTimeMillis()

            val debugInfo = RequestDebugInfo(channelType = request.channel().name)
            // lazy defers building the context until something first reads it.
            val context = lazy(
                DeferredTimeoutAction(source = request, timeoutMillis = startTime)
            )
            debugInfo.attachRequestContext(context)

            val readyLockTime = ProfilingPerfUtils.getInstance().startTimer()
            // Waits on the lock status; only the broken and not-ready-with-timeout callbacks are
            // given debugInfo, and the other two states are NoOpCallback.
            awaitLockStatus(
                onReadyStatus = NoOpCallback,
                onBrokenStatus = ActivationFailureAction(debugInfo),
                onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debugInfo),
                onNotReadyStatusWithoutTimeout = NoOpCallback,
            )

            // Taken after the lock wait, so the validate timing below excludes the wait, while the
            // intercept timing started from readyLockTime includes it.
            val doneLockTime = ProfilingPerfUtils.getInstance().startTimer()

            request.metadata()["x-tt-dataflow-id"].let {
                // A missing header or a non-numeric value such as "abc" gives null, and that null
                // is still passed to isUnprivilegedPort.
                val dataflowId = it?.toIntOrNull()
                if (isUnprivilegedPort(dataflowId)) {
                    // A null runtime yields Success. A thrown exception goes to
                    // orbu.handleException; if that returns null, getOrNull is null on failure
                    // too, so the result falls back to Success.
                    val validatorResult: OrbuResult =
                        orbu?.runCatching {
                            this.validateRequest(
                                orbuRequest = request.toOrbuRequest(clockTime = startTime),
                                debugHelper = createDebugHelper(),
                            )
                        }
                            ?.let { result ->
                                result.exceptionOrNull()?.let {
                                    orbu.handleException(it)
                                } ?: result.getOrNull()
                            } ?: OrbuResult.Success

                    ProfilingPerfUtils.getInstance().recordTiming(
                        name = "${request.channel().name}.validate",
                        startTime = doneLockTime,
                    )

                    Response.Builder()
                        .statusCode(validatorResult.code)
                        .description(validatorResult.reason)
                        .request(request)
                        .build()
                } else {
                    val validatorResult = OrbuResult.InvalidDataflowId
                    Response.Builder()
                        .statusCode(validatorResult.code)
                        .description(validatorResult.reason)
                        .request(request)
                        .build()
                        .apply {
                            debugInfo.recordError(
                                "Invalid request with dfid ${dataflowId.toString()}"
                            )
                        }
                }
            }
            .apply {
                // Applied to both branches, so latency measures from startTime through the lock
                // wait, validation and response building.
                latency = (System.currentTimeMillis() - startTime)
                ProfilingPerfUtils.getInstance().recordTiming(
                    "${request.channel().name}.intercept [${
                        request.metadata()["x-tt-dataflow-id"]?.let { formatDataFlowId(it) } ?: ""
                    }]",
                    readyLockTime,
                    true
                )
                debugInfo.recordResult(this)
                Logger2.logDebug(debugInfo.toString(), tag = "Interceptor")
            }
        }
    }
}
