/*
 * Validates network requests with the orbu code runtime and maps the outcome to a bridge Response.
 * handle delegates to interceptAndRecord, which runs handleRequest and passes the request and
 * response to SandboxTestManager. handleRequest is gated by the network flag; when enabled it
 * waits on the lock status, requires a dataflow id that passes isUnprivilegedPort, runs
 * validateRequest, and attaches latency, timings and debug info to the response.
 */
package app.sdk.core

import app.bridge.NetworkPayload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

internal class NetworkInterceptor(val graph: DependencyGraph) : RequestHandler<NetworkPayload> {

    override fun handle(request: Request2<out NetworkPayload>): Response {
        return interceptAndRecord(this, request)
    }

    companion object {
        @JvmStatic
        fun interceptAndRecord(
            interceptor: NetworkInterceptor,
            request: Request2<out NetworkPayload>
        ): Response {
            val response = interceptor.handleRequest(request)
            SandboxTestManager.onCall(request, response)
            return response
        }
    }

    fun handleRequest(request: Request2<out NetworkPayload>): Response {
        // If validate("network") returns false, every request gets a Success response plus a
        // warning log, and no lock wait, validation or timing happens.
        val isCodeConfigEnabled =
            StoreProvider.instance.store.logger
                .createEventQueue()
                .validate("network")

        return if (!isCodeConfigEnabled) {
            val validatorResult = OrbuResult.Success
            Response.Builder()
                .statusCode(validatorResult.code)
                .description(validatorResult.reason)
                .request(request)
                .build().apply {
                    Logger2.logWarning(
                        "this feature network is disable",
                        "Interceptor"
                    )
                }
        } else {
            val orbu = graph.orbuCodeRuntime
            val startTime = System.currentTimeMillis()

            val debugInfo = RequestDebugInfo(channelType = request.channel().name)
            // The context is only constructed when first read, through the lazy attached to
            // debugInfo.
            val context = lazy(
                DeferredTimeoutAction(
                    source = request,
                    timeoutMillis = startTime,
                )
            )
            debugInfo.attachRequestContext(context)

            val readyLockTime = ProfilingPerfUtils.getInstance().startTimer()
            // The broken-lock and not-ready-with-timeout callbacks receive debugInfo; the ready
            // and not-ready-without-timeout states use NoOpCallback.
            awaitLockStatus(
                onReadyStatus = NoOpCallback,
                onBrokenStatus = ActivationFailureAction(debugInfo),
                onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debugInfo),
                onNotReadyStatusWithoutTimeout = NoOpCallback,
            )

            // Marks the end of the lock wait: the validate timing starts here, whereas the
            // intercept timing uses readyLockTime and so includes the wait.
            val doneLockTime = ProfilingPerfUtils.getInstance().startTimer()

            request.metadata()["x-tt-dataflow-id"].let {
                // toIntOrNull turns an absent or non-numeric header into null, e.g. "12" gives 12
                // while "x1" gives null; either way the value goes to isUnprivilegedPort.
                val dataflowId = it?.toIntOrNull()
                if (isUnprivilegedPort(dataflowId)) {
                    // runCatching captures any exception from validateRequest. The exception is
                    // handed to orbu.handleException; a null from it, or a null runtime, ends in
                    // OrbuResult.Success.
                    val validatorResult: OrbuResult =
                        orbu?.runCatching {
                            this.validateRequest(
                                orbuRequest = request.toOrbuRequest(
                                    clockTime = startTime
                                ),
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
                // latency is set for both branches, counted in milliseconds from startTime, so it
                // includes lock wait and validation time.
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
