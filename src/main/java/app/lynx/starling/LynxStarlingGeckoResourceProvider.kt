/*
 * Serves Lynx resource requests by resolving the request URL through a StarlingResourceManager and
 * reporting the outcome once through the callback. A null or blank URL is answered at once on the
 * calling thread with code -1000. Otherwise the lookup runs in a coroutine launched on the
 * supplied scope with the serial dispatcher. The result type then picks the response: content on
 * success, -1002 for an exception result, -1001 for any other result.
 */
package app.lynx.starling

import android.os.Bundle
import com.zenlafen.tasm.provider.LynxResourceRequest
import com.zenlafen.tasm.provider.LynxResourceResponse
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import starling.ResourceResult
import starling.StarlingRequestParams
import starling.StarlingResourceManager
import u41.h_2
import u41.i_2

class LynxStarlingGeckoResourceProvider(private val coroutineScope: CoroutineScope) : i_2<Bundle, String>() {
    init {
        // Runs on every construction, before this instance can receive a request.
        StarlingResourceManager.registerDefaultLoaders()
    }

    override fun a(request: LynxResourceRequest<Bundle>, callback: h_2<String>) {
        val url: String? = request.url
        if (url.isNullOrBlank()) {
            callback.a(urlMissingResponse())
        } else {
            coroutineScope.launch(ExecutorDispatchers.serialDispatcher) {
                val starlingResourceManager =
                    StarlingResourceManager.create(request.a())
                val starlingRequestParams = StarlingRequestParams(request.url)
                when (val starlingResult = starlingResourceManager.get(starlingRequestParams)) {
                    is ResourceResult.ContentResult -> {
                        // Content results are wrapped with LynxResourceResponse.e, while every
                        // failure path goes through LynxResourceResponse.a with a code and an
                        // exception.
                        callback.a(
                            LynxResourceResponse.e(starlingResult.result)
                        )
                    }

                    is ResourceResult.ExceptionResult -> {
                        callback.a(starlingErrorResponse(starlingResult))
                    }

                    else -> {
                        callback.a(unhandledResponse(starlingResult))
                    }
                }
            }
        }
    }

    private fun urlMissingResponse() = LynxResourceResponse.a(
        -1000,
        IllegalArgumentException("LynxResourceRequest url is null or blank")
    ) as LynxResourceResponse<String>

    private fun starlingErrorResponse(starlingResult: ResourceResult.ExceptionResult) =
        LynxResourceResponse.a(
            -1002,
            starlingResult.e
        ) as LynxResourceResponse<String>

    private fun unhandledResponse(starlingResult: ResourceResult) = LynxResourceResponse.a(
        -1001,
        Exception("${starlingResult::class.java.canonicalName} can not be handle")
    ) as LynxResourceResponse<String>

    companion object
}
