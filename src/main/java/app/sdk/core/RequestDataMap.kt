package app.sdk.core

import org.json.JSONObject
import ttp.orbu.sdk.requestvalidator.Request

internal object RequestDataMap {
    /**
     * Shared by every request; when non-empty, its entries are merged into each data map.
     */
    internal var sharedData: Map<String, Map<String, String>>? = null

    private fun buildDataMap(request: Request): Map<String, Any?> =
        when (request) {
            is Request.WebRouter -> {
                mapOf(
                    "routerString" to request.routerString,
                    "webviewRuntime" to request.webviewRuntime,
                    "url" to request.url
                )
            }

            is Request.Http -> {
                mapOf(
                    "url" to request.url,
                    "method" to request.method,
                    "headers" to request.headers
                )
            }

            is Request.PreDefinedFlow -> {
                // Kinds with no fields of their own contribute only the shared data.
                mapOf()
            }

            is Request.LiveVideo, is Request.LiveAudio -> {
                mapOf()
            }

            is Request.LiveSEI -> {
                mapOf()
            }

            is Request.AppToApp -> {
                mapOf(
                    "targetAppName" to request.targetAppName,
                    "sharedData" to (request.sharedData?.let { it.toMap() }
                        ?: mapOf<String, Any?>())
                )
            }

            is Request.Gecko -> {
                mapOf()
            }

            is Request.SDK -> {
                mapOf(
                    "sdkDescriptor" to request.sdkDescriptor,
                    "methodName" to request.methodName,
                    "params" to request.params
                )
            }

            is Request.SystemAPI -> {
                mapOf(
                    "className" to request.className,
                    "methodName" to request.methodName,
                    "params" to request.params
                )
            }

            is Request.Configuration -> mapOf()
        }

    internal fun getDataMap(request: Request): Map<String, Any?> {
        // Count taken before building so the recorded time covers both the build and the merge.
        val timerId =
            ProfilingPerfUtils.getInstance().startTimer()
        val baseMap = buildDataMap(request)
        // In a map plus, the right side wins, so shared entries replace base keys with the same
        // name. Null or empty shared data leaves the base map as is.
        val finalMap = sharedData?.takeIf { it.isNotEmpty() }
            ?.let { sharedMap -> baseMap + sharedMap } ?: baseMap
        ProfilingPerfUtils.getInstance().recordTiming("Request.dataMap", timerId)
        return finalMap
    }
}
