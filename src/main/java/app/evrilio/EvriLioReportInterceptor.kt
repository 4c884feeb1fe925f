/*
 * Reports each app API request as an rd_api event without changing its outcome. intercept runs the
 * chain, keeps the response or exception in a Result, and returns or rethrows it. The same Result
 * goes to report on an IO coroutine. report picks an EvriLioHandler for the URL and stops if none
 * matches. It then derives code, message and code type, reads redirect data and headers, and sends
 * everything through the registered EventReporter.
 */
package app.evrilio

import android.net.Uri
import android.os.SystemClock
import app.common.EventReporter
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.shop.LocalTestDepend
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.SsResponse
import executor.ExecutorDispatchers
import com.bytedance.retrofit2.client.Request as HttpRequest
import com.bytedance.retrofit2.intercept.Interceptor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.activity.ActivityTracker
import org.json.JSONObject
import response.TypedBody
import text.util.ifNull
import java.util.Locale

/**
 * 上报app业务接口的请求结果（rd_api 事件）
 */
class EvriLioReportInterceptor : Interceptor {

    /**
     * 拦截器创建时的时间戳
     */
    private val startTimeMs = SystemClock.elapsedRealtime()

    /**
     * Wrapping proceed in runCatching lets a failure be reported and still reach the caller
     * unchanged through getOrThrow.
     */
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val verifyType: Result<SsResponse<*>> = runCatching {
            chain.proceed(chain.request())
        }
        // Reporting is fire-and-forget on the IO dispatcher, so the response is returned without
        // waiting for it.
        GlobalScope.launch(ExecutorDispatchers.ioDispatcher) {
            report(chain.request(), verifyType)
        }
        return verifyType.getOrThrow()
    }

    private fun report(request: HttpRequest, result: Result<SsResponse<*>>) {
        val url = request.url
        val urlPath = request.urlPath
        // Cost comes from the request's own timing, not from a clock read here.
        val costTimeMs = request.timing.end - request.timing.start

        // Registered handlers are tried in order and the first match wins; the default handler is
        // used only if it matches too, otherwise nothing is reported.
        val handler = ServiceRegistry.iterator(
            EvriLioHandler::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/interceptors/evrilio/IEvriLioHandler"
        ).asSequence()
            .firstOrNull { it.matchesUrl(url) } ?: DefaultEvriLioHandler.takeIf {
            it.matchesUrl(url)
        } ?: return

        val envVar = ServiceRegistry.first(
            LocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
        ).getSettings()

        var code: Int? = null
        var message = ""
        var requestLogId = ""
        var codeType = ""
        when {
            result.isSuccess -> {
                val verifyType = result.getOrThrow()
                code = verifyType.b()
                val body: Any? = verifyType.a()
                // When g() holds and a body exists, the handler's parsed code replaces b(); a null
                // ApiError or null code falls back to b(). The message stays empty unless this
                // branch runs.
                if (verifyType.g() && body != null) {
                    val error = handler.parseBody(body)
                    code = error?.code ?: verifyType.b()
                    message = "success"
                }
                // Lowercasing with Locale.ENGLISH keeps the x-tt-logid match independent of the
                // device locale; no match gives an empty logid.
                requestLogId = verifyType.headers().firstOrNull { it != null && it.first.lowercase(Locale.ENGLISH) == "x-tt-logid" }?.second ?: ""
                codeType = ""
            }
            else -> {
                val t: Throwable = result.exceptionOrNull() ?: throw Exception("request failed but no Exception")
                when (t) {
                    is CronetIOException -> {
                        // Zero counts as absent, so the internal code wins, then the status code,
                        // then -10001. Example: internal 0 and status 503 give code 503 with type
                        // status.
                        val internalErrorCode = t.cronetInternalErrorCode.takeIf { it != 0 }
                        val statusCode = t.statusCode.takeIf { it != 0 }
                        codeType = when {
                            internalErrorCode != null -> "internal"
                            statusCode == null -> "custom"
                            else -> "status"
                        }
                        code = internalErrorCode ?: statusCode ?: -10001
                    }
                    is HttpResponseException -> {
                        // Same zero rule: a non-zero status is used, otherwise -10002 with type
                        // custom.
                        val statusCode = t.statusCode.takeIf { it != 0 }
                        codeType = if (statusCode == null) "custom" else "status"
                        code = statusCode ?: -10002
                    }
                    is NetworkNotAvailabeException -> {
                        // The internal code is taken as is, even when zero.
                        code = t.cronetInternalErrorCode
                        codeType = "internal"
                    }
                    else -> {
                        code = -10000
                        codeType = "custom"
                    }
                }
                // For every failure the message is the exception's simple class name, such as
                // CronetIOException.
                message = t::class.simpleName.toString()
            }
        }
        // A 200 from either branch is reported as 0.
        if (code == 200) {
            code = 0
        }

        // Any parse failure yields null JSON; a body that is not a TypedBody, or has no json text,
        // parses as an empty object.
        val json = runCatching {
            val verifyType = result.getOrNull()
            val typedBody = verifyType?.i()?.body as? TypedBody
            JSONObject(typedBody?.json ?: "{}")
        }.getOrNull()

        val domain = runCatching { Uri.parse(url).host }.getOrDefault("")

        // The dispatch URL is the first non-empty redirecting_list entry under base, else a
        // non-empty base.origin_url, else the request URL; its host becomes dispatch_host.
        val dispatchJsonObj = json?.optJSONObject(BASE)
        val dispatchUrl = dispatchJsonObj?.optJSONArray(REDIRECTING_LIST)
            ?.optString(0)?.takeIf { it.isNotEmpty() }
            .ifNull(dispatchJsonObj?.optString(ORIGIN_URL)?.takeIf { it.isNotEmpty() } ?: url)
        val redirectingHost =
            runCatching {
                Uri.parse(dispatchUrl).host
            }.getOrDefault("")

        // Like the logid lookup, this header match ignores case; absent headers give an empty
        // value.
        val contentLength = result.getOrNull()?.headers()
            ?.firstOrNull { it.first.equals("Content-Length", ignoreCase = true) }
            ?.second

        val eventReporter = ServiceRegistry.first(
            EventReporter::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IApiReport"
        )

        // time_elapsed counts from when this interceptor was created, not from the request start.
        eventReporter.report(
            event = "rd_api",
            params = mapOf(
                "env" to when {
                    // Flags are checked in order, so online wins over boe and ppe; with none set,
                    // env is 0.
                    envVar.isOnline -> 0
                    envVar.isBoe -> 1
                    envVar.isPpe -> 2
                    else -> 0
                },
                "domain" to domain.orEmpty(),
                "url" to url,
                "url_path" to urlPath,
                "code" to code,
                "cost" to costTimeMs,
                "logid" to requestLogId,
                "content_length" to contentLength.orEmpty(),
                "time_elapsed" to SystemClock.elapsedRealtime() - startTimeMs,
                "is_background" to if (ActivityTracker.isBackground()) 1 else 0,
                "message" to message,
                "error_code_type" to codeType,
                "dispatch_host" to redirectingHost.orEmpty(),
            )
        )
    }

    companion object {
        private const val BASE = "base"
        private const val REDIRECTING_LIST = "redirecting_list"
        private const val ORIGIN_URL = "origin_url"
    }

    /**
     * Fallback handler for URLs whose host starts with the domain from the registered
     * DomainProvider, which is looked up on every match.
     */
    object DefaultEvriLioHandler : EvriLioHandler {

        override fun matchesUrl(url: String): Boolean {
            return Uri.parse(url).host.orEmpty().startsWith(
                ServiceRegistry.first(
                    DomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                ).getDomain()
            )
        }

        /**
         * A String body must be JSON with an integer code, otherwise getInt throws and null is
         * returned; a missing message becomes an empty string.
         */
        override fun parseBody(body: Any): ApiError? {
            return when (body) {
                is BaseResponse<*> -> ApiError(body.code, body.message)
                is String -> kotlin.runCatching {
                    val json = JSONObject(body)
                    ApiError(json.getInt("code"), json.optString("message"))
                }.getOrNull()

                else -> null
            }
        }
    }
}
