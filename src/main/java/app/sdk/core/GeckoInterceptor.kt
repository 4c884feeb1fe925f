package app.sdk.core

import app.bridge.Request2
import app.bridge.RequestHandler
import app.bridge.Response
import app.bridge.ServiceInfoPayload
import com.jalnemex.debug.SandboxTestManager
import kotlinx.coroutines.runBlocking

/**
 * The Gecko channel's interceptor: once activation has settled, a package request is answered by
 * validating the package against its signed manifest (validateGecko).
 */
class GeckoInterceptor : RequestHandler<ServiceInfoPayload> {

    override fun handle(request: Request2<out ServiceInfoPayload>): Response {
        val debugInfo = RequestDebugInfo(channelType = request.channel().name)
        awaitLockStatus(
            onBrokenStatus = ActivationFailureAction(debugInfo),
            onNotReadyStatusWithTimeout = ActivationTimeoutCallback(debugInfo),
        )
        @Suppress("UNCHECKED_CAST")
        val response = runBlocking { validateGecko(request as Request2<ServiceInfoPayload>, debugInfo) }
        debugInfo.recordResult(response)
        Logger2.logDebug(debugInfo.toString(), "Interceptor")
        SandboxTestManager.onCall(request, response)
        return response
    }
}
