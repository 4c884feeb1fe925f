/*
 * Bridge request handler that validates SDK calls with the dependency graph's orbu runtime and
 * reports each call and its response to SandboxTestManager. handle goes through
 * interceptAndReport, which calls validateRequest and then reports. validateRequest returns
 * Success right away when the "sdk" feature switch is off. Otherwise it waits on the lock status,
 * rejects requests whose dataflow id header fails the check, and runs runtime validation. It then
 * builds a response from the result's code and reason, with timings, latency and debug info
 * recorded.
 */
package app.sdk.core

import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.bridge.SdkCallPayload
import app.sdk.core.RequestUtils.toOrbuRequest
import com.jalnemex.debug.SandboxTestManager
import dataflow.util.formatDataFlowId
import ttp.orbu.sdk.requestvalidator.OrbuResult

internal class ValidationInterceptor2 (val graph: DependencyGraph) : RequestHandler<SdkCallPayload> {

    override fun handle(request: Request2<out SdkCallPayload>): Response {
        return interceptAndReport(this, request)
    }

    /**
     * Main method to validate the bridge request
     *
     *
     * @return validated bridge response
     */
    public fun validateRequest(request: Request2<out SdkCallPayload>): Response {
        // When the switch is off, the request passes with a Success response and no validation or
        // timing runs.
        return if (!StoreProvider.instance.store.logger.createEventQueue()
                .validate(SWITCH_FEATURE)
        ) {
            val warn: OrbuResult = OrbuResult.Success
            val response: Response = Response.Builder()
                .statusCode(warn.code)
                .description(warn.reason)
                .request(request)
                .build()
            Logger2.logWarning("this feature " + SWITCH_FEATURE + " is disable", TAG)
            response
        } else {
            val runtime = graph.orbuCodeRuntime
            val startTs = System.currentTimeMillis()
            // Collects the channel, errors and final response, and is logged once at the end.
            val debug = RequestDebugInfo(channelType = request.channel().name)
            debug.attachRequestContext(lazy(DeferredTimeoutAction(request, startTs)))
            // This timer spans the whole interception and is recorded below; the later one, lo,
            // covers only the validation and so leaves out the lock wait.
            val li = ProfilingPerfUtils.getInstance().startTimer()

            awaitLockStatus(
                onReadyStatus = NoOpCallback,
                onBrokenStatus = ActivationFailureAction(debug),
                onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debug),
                onNotReadyStatusWithoutTimeout = NoOpCallback
            )

            val lo = ProfilingPerfUtils.getInstance().startTimer()
            val response: Response
            val df = request.metadata().get("x-tt-dataflow-id")
            // A missing or non-numeric header gives null, and whatever isUnprivilegedPort rejects
            // gets InvalidDataflowId without running validation.
            val an: Int? = df?.toIntOrNull()
            if (!isUnprivilegedPort(an)) {
                val invalidDfid: OrbuResult = OrbuResult.InvalidDataflowId
                response = Response.Builder()
                    .statusCode(invalidDfid.code)
                    .description(invalidDfid.reason)
                    .request(request)
                    .build()
                debug.recordError("Invalid request with dfid $an")
            } else {
                val runCatching = runCatching {
                    runtime?.validateRequest(
                        request.toOrbuRequest(startTs),
                        createDebugHelper()
                    )
                }

                // A thrown exception is mapped by handleException. If that gives null, if the
                // runtime is null, or if validation returned null, the result falls back to
                // Success.
                val orbuResultInternal = runCatching.exceptionOrNull()?.let { exception ->
                    runtime?.handleException(exception)
                } ?: runCatching.getOrNull() ?: OrbuResult.Success

                // Recorded only on the validation path, not for a rejected dataflow id.
                ProfilingPerfUtils.getInstance()
                    .recordTiming(request.channel().name.plus(".validate"), lo)
                response = Response.Builder()
                    .statusCode(orbuResultInternal.code)
                    .description(orbuResultInternal.reason)
                    .request(request)
                    .build()
            }
            // Measured from startTs, so it includes the lock wait and both branches.
            val latency = System.currentTimeMillis() - startTs
            response.latency = latency
            // For channel HTTP the label reads "HTTP.intercept [<formatted id>]", with empty
            // brackets when the header is absent.
            ProfilingPerfUtils.getInstance().recordTiming(
                request.channel().name
                    .plus(".intercept [")
                    .plus(request.metadata().get("x-tt-dataflow-id")?.let { formatDataFlowId(it) } ?: "")
                    .plus(']'), li, true
            )
            debug.recordResult(response)
            Logger2.logDebug(debug.toString(), TAG)
            response
        }
    }

    companion object {
        private const val TAG: String = "Interceptor"
        private const val SWITCH_FEATURE: String = "sdk"

        /**
         * Validates the request and reports the call and its response to the sandbox test manager.
         *
         * @param validator interceptor that validates the request
         * @param request   bridge request
         * @return validated bridge response
         */
        fun interceptAndReport(
            validator: ValidationInterceptor2,
            request: Request2<out SdkCallPayload>
        ): Response {
            // The response is built in full before it is reported, so the sandbox manager sees the
            // final status and latency.
            val response = validator.validateRequest(request)
            SandboxTestManager.onCall(request, response)
            return response
        }
    }
}
