/*
 * Serves Lynx resource requests by using the request url as the key for a StarlingResourceManager
 * built from the request's params. It maps the returned StarlingResult onto a
 * LynxResourceResponse, which it hands to the callback. Loading runs in a coroutine on the
 * background dispatcher of the injected scope, while a blank url is answered on the caller's
 * thread before request returns.
 */
package com.bytedance.i18n.magellan.spark_kit.starling

import android.os.Bundle
import az.ResourceParams
import com.bytedance.i18n.magellan.spark_kit.starling.loader.StarlingResourceManager
import com.bytedance.i18n.magellan.spark_kit.starling.loader.StarlingResult
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l11.LynxResourceCallback
import l11.LynxResourceProvider
import l11.LynxResourceRequest
import l11.LynxResourceResponse

class LynxStarlingGeckoResourceProvider constructor(
    private val coroutineScope: CoroutineScope
) : LynxResourceProvider<Bundle, String>() {
    // 添加默认的加载器，若需自定义可自行调用 [StarlingResourceManager.clearGlobalLoaders] 清空进行自定义
    init {
        // This runs on every construction, so each new provider appends the default loaders to the
        // shared global list again. The manager's per-priority de-duplication keeps only one
        // loader for each priority.
        StarlingResourceManager.addDefaultLoaders()
    }

    private fun blankUrlResponse(): LynxResourceResponse<String> {
        val e: java.lang.IllegalArgumentException = IllegalArgumentException("LynxResourceRequest url is null or blank")
        // The failure codes tell the cases apart: -1000 for a blank url, -1001 for a result kind
        // not handled here, and -1002 for an Error reported by a loader.
        return LynxResourceResponse.failed(-1000, e) as LynxResourceResponse<String>
    }

    private fun errorResponse(result: StarlingResult.Error): LynxResourceResponse<String> {
        val e: Throwable = result.error
        return LynxResourceResponse.failed(-1002, e) as LynxResourceResponse<String>
    }

    private fun unsupportedResponse(result: StarlingResult): LynxResourceResponse<String> {
        val e: java.lang.Exception = Exception(result.javaClass.canonicalName + " can not be handle")
        return LynxResourceResponse.failed(-1001, e) as LynxResourceResponse<String>
    }

    override fun request(
        request: LynxResourceRequest<Bundle>,
        callback: LynxResourceCallback<String>
    ) {
        if (request.url.isNullOrBlank()) {
            callback.onResponse(blankUrlResponse())
        } else {
            coroutineScope.launch(AppDispatchers.background()) {
                val manager = StarlingResourceManager.with(request.params)

                val params = ResourceParams(key = request.url)

                // Only Success and Error are mapped directly. A Skipped or Failure result, which
                // the manager returns when its last loader ends that way, falls through to the
                // unsupported -1001 response.
                when (val result = manager.get(
                    params
                )) {
                    is StarlingResult.Success -> {
                        callback.onResponse(LynxResourceResponse.onSuccess(result.data))
                    }

                    is StarlingResult.Error -> {
                        callback.onResponse(errorResponse(result))
                    }

                    else -> callback.onResponse(unsupportedResponse(result))
                }
            }
        }
    }

    companion object
}
