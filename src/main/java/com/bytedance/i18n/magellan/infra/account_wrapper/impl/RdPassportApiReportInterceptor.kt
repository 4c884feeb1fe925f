/*
 * Passes every network request through unchanged and afterwards reports how passport requests
 * turned out as an "rd_passport_api" event. The intercept method wraps chain.proceed in
 * runCatching, starts a coroutine on the IO dispatcher that runs reportResult with the request and
 * that Result, and then returns the response or rethrows the failure. reportResult looks up the
 * domain, the environment settings and the reporter through ServiceLocator. It takes a code and
 * message from the response body or from the exception type. For code 2035 it adds summaries built
 * by formatHeaders and formatCookies.
 */
package com.bytedance.i18n.magellan.infra.account_wrapper.impl

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.shop.LocalTestDepend as ILocalTestDepend
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.SsResponse
import dispatchers.AppDispatchers
import com.bytedance.retrofit2.client.Request
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import reflection.ReflectInvoker
import app.registry.ServiceRegistry as ServiceLocator
import app.common.EventReporter as IApiReport
import com.bytedance.retrofit2.intercept.Interceptor
import java.util.Locale

class RdPassportApiReportInterceptor : Interceptor {
    private fun reportResult(request: Request, result: Result<SsResponse<*>>) {
        val path = request.path
        var reportCode = 0
        // A null path is not filtered out, so only a non-null path without "/passport" stops the
        // report here.
        if (path != null && !path.contains("/passport")) {
            return
        }

        val env: Int
        var code: Int
        var message: String
        val logid: String
        // Elapsed time is the end of the request timing minus its start.
        val cost = request.timing.end - request.timing.start
        val domain = ServiceLocator.getService(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).domain
        val url = request.url
        val urlPath = request.path
        val localTest = ServiceLocator.getService(
            ILocalTestDepend::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend"
        )
        val localTestConfig = localTest.getSettings()
        // Online is checked first, so it wins if several flags are set; with no flag set the value
        // falls back to 0, the same as online.
        env = when {
            localTestConfig.isOnline -> 0
            localTestConfig.isBoe -> 1
            localTestConfig.isPpe -> 2
            else -> 0
        }

        if (result.isSuccess) {
            val result = result.getOrThrow()
            code = result.b()
            val body = result.a()
            if (result.g()) {
                if (body is String) {
                    try {
                        val obj = JSONObject(body)
                        // A body such as {"error_code":2035,"message":"x"} yields code 2035 and
                        // message "x". A missing or non-Int error_code falls back to reportCode,
                        // which is still 0 at this point.
                        code = JsonUtils.getValue(obj, "error_code") as? Int ?: reportCode
                        message = JsonUtils.getValue(obj, "message") as? String ?: ""
                    } catch (e: Throwable) {
                        // If the body does not parse as JSON, the code keeps the value taken
                        // before parsing and the message is empty.
                        message = ""
                    }
                } else if(body is BaseResponse<*>) {
                    code = body.code ?: result.b()
                    message = body.message ?: ""
                } else {
                    message = ""
                }
            } else {
                message = ""
            }
            // The log id header is matched without regard to case, as is the Content-Length lookup
            // below.
            logid = result.f().firstOrNull { it != null && it.first.lowercase(Locale.ENGLISH) == "x-tt-logid" }?.second
                ?: ""
        } else {
            val exception = result.exceptionOrNull() ?: throw Exception("request failed but no Exception")
            // A status code of 0 is replaced by a fixed negative code per exception type. For
            // example, a CronetIOException with statusCode 0 gives -10001, and any other exception
            // type gives -10000.
            code = when (exception) {
                is CronetIOException -> exception.statusCode.takeIf { it != 0 } ?: -10001
                is HttpResponseException -> exception.statusCode.takeIf { it != 0 } ?: -10002
                else -> -10000
            }
            message = exception.message ?: "${exception::class.simpleName} but no message"
            logid = ""
        }
        // Only a non-200 code is reported. A code of 200 leaves reportCode at 0, while a code of
        // 500 reports 500.
        if (code != 200) {
            reportCode = code
        }
        var extra_log_info = ""
        // For this code, also collect the request headers and the cookie keys of each domain
        if (reportCode == 2035) {
            val headers = formatHeaders(request)
            val rowCookies = formatCookies("https://api.alpha.example")
            val tokoCookies = formatCookies("https://api.beta.example")
            val originCookies = formatCookies("https://api.gamma.example")
            extra_log_info = "Header: ${headers}Row-Cookie: ${rowCookies}Toko-Cookie: ${tokoCookies}Origin-Cookie: $originCookies"
        }

        val apiReport = ServiceLocator.getService(
            IApiReport::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IApiReport"
        )

        // On failure there is no response, so this is null and is reported as an empty string.
        val contentLength =
            result.getOrNull()?.f()?.firstOrNull { it.first.equals("Content-Length", ignoreCase = true) }?.second
        apiReport.report(
            "rd_passport_api",
            mapOf(
                "env" to env,
                "domain" to domain,
                "url" to url,
                "url_path" to urlPath,
                "domain" to domain,
                "code" to reportCode,
                "extra_log_info" to extra_log_info,
                "cost" to cost,
                "message" to message,
                "logid" to logid,
                "content_length" to contentLength.orEmpty(),
            ),
        )
    }

    /**
     * Builds a string of comma-terminated "name:value," entries. Null headers give "", and an
     * exception while formatting returns the exception's message instead.
     */
    private fun formatHeaders(request: Request): String {
        return try {
            var log = ""
            request.headers?.forEach {
                // The token value is never written to the log, only that it is present; cookie and
                // authorization values are hidden too, and other headers are logged with their values.
                val lowerName = it.name.lowercase(Locale.ENGLISH)
                if (lowerName == "x-tt-token") {
                    log += "has_x_tt_token:1,"
                } else if (lowerName == "cookie" || lowerName == "authorization" || lowerName == "proxy-authorization") {
                    log += "${it.name}:hasValue,"
                } else {
                    log += "${it.name}:${it.value},"
                }
            }
            log
        } catch (e: Exception) {
            e.message ?: ""
        }
    }

    /**
     * Splits the cookie string on ";" and each part on "=", logging only whether each key has a
     * value. For example, "a=1; b=" gives "a:hasValue, b:nullOrEmpty," and keeps the space left by
     * the split.
     */
    private fun formatCookies(url: String): String {
        return try {
            var log = ""
            // The cookies are read through a reflective call
            ReflectInvoker.invokeMethod(null, "CookieManager", "getCookie", url).toString().split(";")
                .map {
                    it.split("=")
                }.forEach {
                    val key = it.getOrNull(0)
                    val valueState = if (it.getOrNull(1).isNullOrEmpty()) {
                        "nullOrEmpty"
                    } else {
                        "hasValue"
                    }
                    if (!key.isNullOrEmpty()) {
                        log += "$key:$valueState,"
                    }
                }
            log
        } catch (e: Exception) {
            e.message ?: ""
        }
    }

    companion object;

    /**
     * The failure is captured with runCatching so it can be reported, and getOrThrow then hands it
     * back to the caller. Each report runs in a new scope that is never awaited, so reporting does
     * not delay the response.
     */
    override fun intercept(chain: Interceptor.Chain) : SsResponse<*> {
        return runCatching {
            chain.proceed(chain.request())
        }.also {
            CoroutineScope(AppDispatchers.io()).launch {
                reportResult(chain.request(), it)
            }
        }.getOrThrow()
    }
}
