package app.sdk.core

import app.bridge.BitmapPayload
import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import com.jalnemex.debug.SandboxTestManager
import ttp.orbu.sdk.requestvalidator.OrbuResult

/**
 * ValidationInterceptor
 * Handles common validation required by this SDK
 */
class ValidationInterceptor(
    private val graph: DependencyGraph
) : RequestHandler<BitmapPayload> {
    override fun handle(request: Request2<out BitmapPayload>): Response {
        return interceptAndReport(this, request)
    }

    fun validate(request: Request2<out BitmapPayload>): Response {
        if (!ExperimentsConfig.features.isEnabled(ExperimentsConfig.LIVE_VIDEO)) {
            val result = OrbuResult.Success
            return Response.Builder()
                .statusCode(result.code)
                .description(result.reason)
                .request(request)
                .build().also {
                   Logger2.logWarning("this feature ${ExperimentsConfig.LIVE_VIDEO} is disable", LogSource.Interceptor.toString())
                }
        }

        val validationService = graph.orbuCodeRuntime
        val currentTime = System.currentTimeMillis()
        val debugInfo = RequestDebugInfo(
            channelType = request.channel().name
        )
        debugInfo.attachRequestContext(lazy { getRequestContext(request, currentTime) })
        val start = ProfilingPerfUtils.getInstance().startTimer()
        awaitLockStatus(
            onBrokenStatus = ActivationFailureAction(debugInfo),
            onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debugInfo),
        )
        val lockStatusTime = ProfilingPerfUtils.getInstance().startTimer()
        val dataFlowId = request.metadata()[PackageNames.DFID]?.toIntOrNull()
        val statusStart = if (!ExperimentsConfig.featurePorts.isDisallowed(dataFlowId)) {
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
                    RequestUtils.toOrbuRequest(request, currentTime),
                    DebugHelperFactory.createDebugHelper()
                )
            } catch (ex: Throwable) {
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
            latency = end - currentTime
        }
        ProfilingPerfUtils.getInstance().recordTiming(
            "${request.channel().name}.intercept [${
                request.metadata()[PackageNames.DFID]?.sanitize() ?: ""
            }]", start, true
        )
        debugInfo.recordResult(statusStart)
        Logger2.logDebug(debugInfo.toString(), LogSource.Interceptor.toString())
        return statusStart
    }

    companion object {
        fun interceptAndReport(
            interceptor: ValidationInterceptor,
            request: Request2<out BitmapPayload>
        ): Response {
            val response = interceptor.validate(request)
            SandboxTestManager.onCall(request, response)
            return response
        }
    }
}
