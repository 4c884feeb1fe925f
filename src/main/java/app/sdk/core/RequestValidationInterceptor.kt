/*
 * handle runs handleRequest and then reports the request and its response to SandboxTestManager.
 * handleRequest checks the feature switch first. If the switch passes, it waits for activation and
 * then reads the dataflow id. A request whose id passes isUnprivilegedPort is validated by the
 * orbu runtime. Every response built after the wait gets latency, a timing entry and debug
 * logging.
 */
package app.sdk.core

import app.bridge.BufferPayload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

/**
 * The live audio channel's interceptor, as LiveSeiInterceptor is the SEI channel's: while the
 * "liveAudio" feature is on, a request with a valid dataflow id is validated by the graph's orbu
 * code runtime once activation has settled; otherwise it passes (or is refused for its id).
 */
internal class RequestValidationInterceptor(val graph: DependencyGraph) : RequestHandler<BufferPayload> {

    override fun handle(request: Request2<out BufferPayload>): Response {
        val response = handleRequest(request)
        SandboxTestManager.onCall(request, response)
        return response
    }

    fun handleRequest(request: Request2<out BufferPayload>): Response {
        // When the feature is off, the Success response goes back straight away. It gets no
        // latency, no timing entry and no debug record, because the block at 809 is never reached.
        if (!StoreProvider.instance.store.logger.createEventQueue().validate("liveAudio")) {
            val result = OrbuResult.Success
            return Response.Builder().statusCode(result.code).description(result.reason).request(request).build()
                .apply { Logger2.logWarning("this feature liveAudio is disable", "Interceptor") }
        }
        val orbu = graph.orbuCodeRuntime
        val startTime = System.currentTimeMillis()
        val debugInfo = RequestDebugInfo(channelType = request.channel().name)
        debugInfo.attachRequestContext(lazy(DeferredTimeoutAction(source = request, timeoutMillis = startTime)))
        val readyLockTime = ProfilingPerfUtils.getInstance().startTimer()
        // Blocks until activation settles. A broken state or a timeout records into debugInfo,
        // while the ready and no-timeout outcomes do nothing.
        awaitLockStatus(
            onReadyStatus = NoOpCallback,
            onBrokenStatus = ActivationFailureAction(debugInfo),
            onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debugInfo),
            onNotReadyStatusWithoutTimeout = NoOpCallback,
        )
        val doneLockTime = ProfilingPerfUtils.getInstance().startTimer()
        // A metadata value that is missing or not numeric becomes null, and that null is passed to
        // the check as it is.
        val dataflowId = request.metadata()["x-tt-dataflow-id"]?.toIntOrNull()
        val response = if (isUnprivilegedPort(dataflowId)) {
            // A null runtime gives Success. If validation throws, handleException turns the
            // exception into the result, and an exception thrown by handleException itself
            // propagates.
            val result: OrbuResult = orbu?.runCatching {
                validateRequest(orbuRequest = request.toOrbuRequest(clockTime = startTime), debugHelper = createDebugHelper())
            }?.let { result -> result.exceptionOrNull()?.let { orbu.handleException(it) } ?: result.getOrNull() }
                ?: OrbuResult.Success
            // This timer starts after the activation wait, so this entry covers only the
            // validation.
            ProfilingPerfUtils.getInstance().recordTiming(name = "${request.channel().name}.validate", startTime = doneLockTime)
            Response.Builder().statusCode(result.code).description(result.reason).request(request).build()
        } else {
            // The raw id goes into the error text, so a missing id is logged as "dfid null".
            val result = OrbuResult.InvalidDataflowId
            Response.Builder().statusCode(result.code).description(result.reason).request(request).build()
                .apply { debugInfo.recordError("Invalid request with dfid $dataflowId") }
        }
        return response.apply {
            // startTime was taken before the activation wait, so this latency includes the wait.
            latency = System.currentTimeMillis() - startTime
            // readyLockTime also predates the wait, so this entry covers the whole interception,
            // with the formatted dataflow id in its name, or an empty string when there is none.
            ProfilingPerfUtils.getInstance().recordTiming(
                "${request.channel().name}.intercept [${request.metadata()["x-tt-dataflow-id"]?.let { formatDataFlowId(it) } ?: ""}]",
                readyLockTime,
                true
            )
            debugInfo.recordResult(this)
            Logger2.logDebug(debugInfo.toString(), tag = "Interceptor")
        }
    }
}
