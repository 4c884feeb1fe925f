/*
 * Reports the outcome of every network call that passes through this interceptor as an "rd_api"
 * event, without changing what the caller receives. intercept runs the rest of the chain inside
 * runCatching, launches a background coroutine that hands the request and captured Result to
 * reportRequest, and then returns the response or rethrows the failure. reportRequest picks a
 * handler that claims the URL and stops if none does. It then derives the environment, error code,
 * code type, logid and dispatch host, and sends them through the report service. startTime is
 * shared by every request this instance handles.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.interceptors.evrilio

import android.net.Uri
import android.os.SystemClock
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import app.common.EventReporter as IApiReport
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.SsResponse
import urls.UrlUtils
import dispatchers.AppDispatchers
import appstatus.AppStatus
import http.Request2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.bytedance.retrofit2.intercept.Interceptor
import app.registry.ServiceRegistry as ServiceLocator
import org.json.JSONObject
import body.RawBody
import java.util.Locale

class EvriLioReportInterceptor() : Interceptor {

    /**
     * Set once when the interceptor is constructed, so time_elapsed measures from creation of this
     * instance, not from the start of each request.
     */
    private val startTime = SystemClock.elapsedRealtime()

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        // Wrapping the call keeps a failure as a value, so it can still be reported; getOrThrow
        // below rethrows the same exception to the caller.
        val tempResult = kotlin.runCatching {
            chain.proceed(chain.request())
        }

        // Reporting is fire-and-forget on GlobalScope with the IO dispatcher, so it never delays
        // the response.
        GlobalScope.launch(AppDispatchers.io()) { reportRequest(chain.request(), tempResult) }

        return tempResult.getOrThrow()
    }

    private fun reportRequest(request: Request2, result: Result<SsResponse<*>>) {
        val rawUrl = request.url

        // Registered handlers are tried in the order getAll returns them, and the first that
        // accepts the URL wins. If none does and the default handler also rejects it, nothing is
        // reported.
        val handler = ServiceLocator.getAll(
            IEvriLioHandler::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/interceptors/evrilio/IEvriLioHandler"
        )
            .asSequence()
            .firstOrNull { it.isApiUrl(rawUrl) }
            ?: DefaultResponseHandler.takeIf { it.isApiUrl(rawUrl) }
            ?: return

        val costTime = request.metrics().let { it.endTime - it.startTime }
        val getUrlPath = request.path()

        val env = with(
            ServiceLocator.get(
                ILocalTestDepend::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
            ).envConfig()
        ) {
            // Release is checked first, so it reports 0 even if other flags are set. Otherwise boe
            // gives 1, ppe gives 2, and anything else falls back to 0.
            if (isRelease()) {
                0
            } else {
                if (isBoe()) {
                    1
                } else if (isPpe()) {
                    2
                } else {
                    0
                }
            }
        }

        // Null when the call failed; it is used later for the body JSON and the Content-Length
        // header.
        val geckoResponse = result.getOrNull()
        var message = ""
        val tempResponse: SsResponse<*>?
        var errorCode: Int?
        val errorCodeType: String
        val logid: String
        when {
            result.isSuccess -> {
                errorCodeType = ""
                tempResponse = result.getOrThrow()
                errorCode = tempResponse.b()

                // The header name is compared in lower case, so "X-Tt-Logid" also matches; a
                // missing header yields an empty logid.
                logid =
                    tempResponse.f().find { it != null && it.name.lowercase(Locale.ENGLISH) == "x-tt-logid" }
                        ?.value()
                        ?: ""

                // The body is parsed only when g() is true and a() is non-null, and message
                // becomes "success" only in that branch. If the handler returns null, the code
                // stays at b().
                if (tempResponse.g()) {
                    tempResponse.a()?.let { tempResponseBody ->
                        message = "success"

                        // 解析 Response 获取 ApiResult
                        val apiResult = handler.parseResponse(tempResponseBody)
                        errorCode = apiResult?.code() ?: tempResponse.b()
                    }
                }
            }

            else -> {
                // On failure the exception should always be present; the throw only covers a
                // Result that reports failure without one.
                val e = result.exceptionOrNull() ?: throw Exception("request failed but no Exception")
                message = e.javaClass.kotlin.simpleName.toString()
                logid = ""
                when (e) {
                    is CronetIOException -> {
                        // Zero counts as absent. For example, internal 0 and status 404 give
                        // "status" with code 404, while both 0 give "custom" with -10001.
                        val cronetInternalErrorCode = e.cronetInternalErrorCode.takeIf { it != 0 }
                        val statusCode = e.statusCode.takeIf { it != 0 }
                        errorCodeType = when {
                            cronetInternalErrorCode != null -> {
                                "internal"
                            }

                            statusCode == null -> {
                                "custom"
                            }

                            else -> {
                                "status"
                            }
                        }
                        errorCode = cronetInternalErrorCode ?: statusCode ?: -10001
                    }

                    is HttpResponseException -> {
                        // A zero status code gives type "custom" and code -10002.
                        val statusCode = e.statusCode.takeIf { it != 0 }
                        errorCodeType = if (statusCode == null) {
                            "custom"
                        } else {
                            "status"
                        }
                        errorCode = statusCode ?: -10002
                    }

                    is NetworkNotAvailabeException -> {
                        errorCodeType = "internal"
                        errorCode = e.cronetInternalErrorCode
                    }

                    else -> {
                        // Any other exception type is reported as "custom" with code -10000.
                        errorCodeType = "custom"
                        errorCode = -10000
                    }
                }
            }
        }

        // HTTP 200 is reported as code 0
        if (errorCode == 200) {
            errorCode = 0
        }

        // Any parse failure here yields null, and a body that is not a RawBody parses as "{}".
        // Either way the dispatch URL falls back to the request URL.
        val tempResponseJsonObject = runCatching {
            val rawResponse = geckoResponse?.i()?.content() as? RawBody
            JSONObject(rawResponse?.rawJson ?: "{}")
        }.getOrNull()

        // request host
        val requestUrl = rawUrl
        // Uri.getHost returns null when the URL has no host, so domain can be null as well as
        // empty.
        val requestHost = runCatching { Uri.parse(rawUrl).host }
                .getOrDefault("")

        // Dispatch urls
        val baseJsonObject = tempResponseJsonObject?.optJSONObject("base")
        // The first redirecting_list entry is resolved against origin_url, or against the request
        // URL when origin_url is missing or empty.
        val dispatchUrl =
            UrlUtils.resolveUrl(
                baseJsonObject?.optJSONArray("redirecting_list")?.optString(0),
                baseJsonObject?.optString("origin_url")?.takeIf { it.isNotEmpty() } ?: requestUrl,
            )

        // dispatchHost
        val dispatchHost = runCatching { Uri.parse(dispatchUrl).host }
            .getOrDefault("")

        // Report 数据
        ServiceLocator.get(
            IApiReport::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IApiReport"
        ).report(
            eventName = "rd_api",
            params = mapOf(
                "env" to env,
                "domain" to requestHost,
                "url" to requestUrl,
                "url_path" to getUrlPath,
                "code" to errorCode,
                "cost" to costTime,
                "logid" to logid,
                "content_length" to geckoResponse?.f()?.find { it.name.equals("Content-Length", ignoreCase = true) }
                    ?.value(),
                "time_elapsed" to SystemClock.elapsedRealtime() - startTime,
                "is_background" to if (AppStatus.instance.isBackground()) 1 else 0,
                "message" to message,
                "error_code_type" to errorCodeType,
                "dispatch_host" to (dispatchHost)
            )
        )
    }

    companion object

    private object DefaultResponseHandler : IEvriLioHandler {
        /**
         * A plain substring test, so any URL containing the provider's domain text anywhere,
         * including in its path or query, is accepted.
         */
        override fun isApiUrl(url: String): Boolean {
            return url.contains(
                ServiceLocator.get(
                    IDomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).domain()
            )
        }

        /**
         * BaseResponse maps directly to ApiResult. A String must be JSON with an integer "code",
         * otherwise getInt throws and runCatching returns null. Any other body type gives null.
         */
        override fun parseResponse(responseBody: Any): ApiResult? {
            return when (responseBody) {
                is BaseResponse -> ApiResult(responseBody.code, responseBody.message)
                is String -> kotlin.runCatching {
                    JSONObject(responseBody).let {
                        ApiResult(
                            it.getInt("code"),
                            it.optString("message"),
                        )
                    }
                }.getOrNull()
                else -> null
            }
        }
    }
}
