/*
 * Answers each client request with a result code and reason, and records timing and debug details
 * along the way. handle passes every request through processRequest and then reports the request
 * and its response to SandboxTestManager. When the settings check on a new event queue fails, the
 * request gets an immediate Success. Otherwise the code waits on the lock status and rejects
 * requests whose dataflow ID fails isUnprivilegedPort. Any request left is validated by the
 * graph's code runtime.
 */
package app.sdk.core

import app.bridge.ClientInfoPayload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult.InvalidDataflowId
import ttp.orbu.sdk.requestvalidator.OrbuResult.Success

// Interceptor class to handle request validation and processing
internal class RequestInterceptor(private val graph: DependencyGraph) : RequestHandler<ClientInfoPayload> {

    companion object {
        private fun interceptWithSandbox(
            interceptor: RequestInterceptor,
            request: Request2<out ClientInfoPayload>,
        ): Response {
            // The sandbox hook receives the same Response that the caller gets, with latency and
            // debug data already filled in.
            val result = interceptor.processRequest(request)
            SandboxTestManager.onCall(request, result)
            return result
        }
    }

    // Function to handle request and return the built response
    override fun handle(request: Request2<out ClientInfoPayload>): Response {
            return interceptWithSandbox(this, request)
    }

    private fun processRequest(request: Request2<out ClientInfoPayload>): Response =
        if (!StoreProvider.instance.store.logger.createEventQueue().validate("settings")) {
            // This response is built before startTime exists, so this method never sets its
            // latency.
            Response.Builder().apply {
                code(Success.code).message(Success.reason).request(request)
            }.build().also {
                Logger2.logWarning(
                    "this feature settings is disable",
                    "Interceptor"
                )
            }
        } else {
            // Retrieve interface manager from the graph
            val codeManager = graph.orbuCodeRuntime

            // Start tracking request processing time
            val startTime = System.currentTimeMillis()

            // DeferredTimeoutAction is built now, but lazy only runs it when debugInfo first reads
            // the request context.
            val debugInfo = RequestDebugInfo(channelType = request.channel().name).apply {
                attachRequestContext(
                    lazy(DeferredTimeoutAction(request, startTime))
                )
            }

            // Start interception timer
            val interceptTimerId = ProfilingPerfUtils.getInstance().startTimer()

            // Ensure interface manager completes operations
            awaitLockStatus(
                onReadyStatus = {},
                onBrokenStatus = ActivationFailureAction(debugInfo),
                onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debugInfo),
                onNotReadyStatusWithoutTimeout = NoOpCallback
            )

            // Start validation timer
            val validateTimerId = ProfilingPerfUtils.getInstance().startTimer()

            // Extract and validate request info and dataflow ID
            val requestInfo = request.metadata().get("x-tt-dataflow-id") as String?
            val dataflowId = requestInfo?.toIntOrNull()

            // A missing or non-numeric header gives a null dataflowId, which goes to
            // isUnprivilegedPort as is. When that check returns false, the request is rejected
            // with InvalidDataflowId and no validation runs.
            val result = if (!isUnprivilegedPort(dataflowId)) {
                InvalidDataflowId.run {
                    Response.Builder().code(code).message(reason).request(request).build()
                }.also {
                    debugInfo.recordError("Invalid request with dfid $dataflowId")
                }
            } else {
                // Proceed with request validation if interface manager exists
                val interfaceManager = codeManager
                // Exceptions from converting or validating the request are turned into a result by
                // handleException. A null from either validateRequest or handleException falls
                // back to Success through the elvis operator.
                val orbuResult = if (interfaceManager != null) {
                    // Validate request and handle exceptions
                    runCatching {
                        val internalRequest = request.toOrbuRequest(startTime)
                        val debugRecorder = createDebugHelper()
                        interfaceManager.validateRequest(internalRequest, debugRecorder)
                    }
                        .getOrElse { interfaceManager.handleException(it) }
                        ?: Success
                } else {
                    // A missing code runtime lets every request with a valid dataflow ID pass.
                    Success // Default to success if no interface manager
                }

                // Stop validation timer and build response
                ProfilingPerfUtils.getInstance()
                    .recordTiming("${request.channel().name}.validate", validateTimerId)

                Response.Builder().code(orbuResult.code).message(orbuResult.reason).request(request).build()
            }

            // Set latency based on request processing time
            result.latency = System.currentTimeMillis() - startTime

            // Stop interception timer
            ProfilingPerfUtils.getInstance().recordTiming(
                "${request.channel().name}.intercept [${request.metadata().get("x-tt-dataflow-id")?.let { formatDataFlowId(it as String) } ?: ""}]",
                interceptTimerId, true
            )

            // The intercept timer and debug info are recorded for both the rejected and the
            // validated branch, after latency is set.
            debugInfo.recordResult(result)

            Logger2.logDebug(debugInfo.toString(), "Interceptor")

            // Latency is measured from startTime, so it includes the lock wait and validation; a
            // start at 1000 ms and an end at 1035 ms give 35.
            result

        }
}
