/*
 * Intercepts every request, lets it proceed, and reports calls whose path contains "/passport" as
 * an "rd_passport_api" event without changing what the caller receives. intercept captures the
 * call's response or exception, starts reportApi on the IO dispatcher, then returns or rethrows
 * that same outcome. reportApi derives an environment number, a code, a message and a log id from
 * either the response or the exception. It adds header and cookie summaries only when the code is
 * 2035. buildHeaderSummary and summarizeCookies show whether credential headers and cookies have
 * values, without their values.
 */
package app.verify3

import app.common.EventReporter
import com.bytedance.retrofit2.intercept.Interceptor
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import app.shop.LocalTestDepend
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.SsResponse
import executor.ExecutorDispatchers
import com.bytedance.retrofit2.client.Request as HttpRequest
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.bytedance.retrofit2.intercept.Interceptor as RequestInterceptor
import org.json.JSONObject
import reflection.ReflectionHelper
import java.util.Locale

class RdPassportApiReportInterceptor : Interceptor{
    override fun intercept(chain: RequestInterceptor.Chain): SsResponse<*> {
        // runCatching keeps a failed call from skipping the report; the exception is stored here
        // and rethrown at the return.
        val result = Result.runCatching  {
            chain.proceed(chain.request())
        }
        // Launching before getOrThrow means failed calls are reported too, and the caller never
        // waits for reporting.
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            reportApi(chain.request(), result)
        }
        return result.getOrThrow()
    }

    private fun reportApi(request: HttpRequest, result: Result<*>) {
        var code = 0
        // Only passport requests are reported
        val path = request.path()
        // A null path does not return here, so such requests are still reported.
        if (path != null && !path.contains("/passport")) return
        // Elapsed time is the request end time minus its start time, taken from the request's
        // metrics.
        val cost = request.metrics().requestEndTime - request.metrics().requestStartTime
        val domain = ServiceRegistry.first(DomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").getDomain()
        val url = request.url()
        val urlPath = request.path()

        val localTestDepend: LocalTestDepend = ServiceRegistry.first(LocalTestDepend::class.java, "com/bytedance/i18n/magellan/infra/appcontext/ILocalTestDepend")
        val localTestState = localTestDepend.localTestState()
        // Online maps to 0, test to 1 and staging to 2; any other state also falls back to 0.
        val env = when {
            localTestState.isOnlineEnv() -> 0
            localTestState.isTestEnv() -> 1
            localTestState.isStagingEnv() -> 2
            else -> 0
        }

        val message: String
        val resultCode: Int
        val logid: String
        if (result.isSuccess) {
            val successVal = result.getOrThrow()
            successVal as SsResponse<*>
            var m = ""
            // The code starts as b() and the message as empty; both change only when g() is true
            // and the body is a String or a BaseResponse.
            var c = successVal.b();
            val body = successVal.a()
            if (successVal.g()){
                when (body) {
                    is String -> {
                        runCatching {
                            val root = JSONObject(body)
                            // A non-Int error_code becomes 0, because code is still 0 here. A body
                            // that is not valid JSON is swallowed by runCatching, leaving c and m
                            // unchanged.
                            c = JsonUtils.getValue(root, "error_code") as? Int?: code
                            m = JsonUtils.getValue(root, "message") as? String?: ""
                        }
                    }
                    is BaseResponse -> {
                        c = body.code ?: successVal.b()
                        m = body.message ?: ""
                    }
                }
            }
            message = m
            val toLowerCase = Locale.ENGLISH
            val xTtLogid = "x-tt-logid"
            // The header name is matched case-insensitively, so "X-TT-LOGID" also matches; if no
            // such header exists, the log id is empty.
            logid = successVal.headers().find { it?.let { header -> header.name.lowercase(toLowerCase) == xTtLogid } == true }?.value?:""
            resultCode = c
        } else {
            val t = result.exceptionOrNull() ?: throw Exception("request failed but no Exception")
            var c: Int
            c =  when (t) {
                is CronetIOException -> {
                    // A status code of 0 is replaced by a fixed negative code, e.g. a
                    // CronetIOException with statusCode 0 gives -10001.
                    t.statusCode.takeIf { it != 0 } ?: -10001
                }

                is HttpResponseException -> {
                    t.statusCode.takeIf { it != 0 } ?: -10002
                }

                else -> -10000
            }
            message = t.message ?: (t::class.simpleName + " but no message")
            logid = ""
            resultCode = c
        }

        // A plain 200 is reported as code 0
        if (resultCode != 200) code = resultCode

        // The three cookie summaries and the header summary are joined with no separators beyond
        // each part's own trailing commas.
        val extraLogInfo = if (code == 2035) {
            val header = buildHeaderSummary(request)
            val row = summarizeCookies("https://api.row.vendorhub.example")
            val toko=summarizeCookies("https://api.marketlane.example")
            val origin=summarizeCookies("https://api.vendorhub.example")
            val extraLogInfo = "Header: " + header + "Row-Cookie: " + row + "Market-Cookie: " + toko + "Origin-Cookie: " + origin
            extraLogInfo
        } else {
            ""
        }


        // This is null when the call failed, so content_length is then reported as null.
        val response = result.getOrNull() as SsResponse<*>?
        val cl = response?.headers()?.find { it.name.equals("Content-Length", ignoreCase = true) }?.value

        ServiceRegistry.first(EventReporter::class.java, "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/IApiReport").report("rd_passport_api", mapOf<String,Any?>(Pair("env", env), Pair("domain", domain), Pair("url", url), Pair("url_path", urlPath), Pair("domain", domain), Pair("code", code), Pair("extra_log_info", extraLogInfo), Pair("cost", cost), Pair("message", message), Pair("logid", logid), Pair("content_length", cl)))
    }


    private fun buildHeaderSummary(request: HttpRequest): String {
        return try {
            val headerStr = request.headers()?.fold("") { acc, header ->
                when (header.name) {
                    "X-Tt-Token" -> {
                        // Only the exact name "X-Tt-Token" takes this branch; other spellings
                        // reach isCredentialHeader.
                        acc + "has_x_tt_token:1,"
                    }

                    else -> if (isCredentialHeader(header.name)) {
                        acc + header.name + ":" + (if (header.value.isNullOrEmpty()) "nullOrEmpty" else "hasValue") + ","
                    } else {
                        acc + header.name + ":" + header.value + ","
                    }
                }
            }?: ""

            headerStr
        } catch (t: Exception) {
            t.message?: ""
        }
    }

    private fun isCredentialHeader(name: String?): Boolean {
        // The match ignores case for four credential header names; a null name counts as not a
        // credential.
        val lower = name?.lowercase(Locale.ENGLISH) ?: return false
        return lower == "cookie" || lower == "authorization" || lower == "proxy-authorization" || lower == "x-tt-token"
    }

    // Lists cookie names only, with whether each one has a value
    private fun summarizeCookies(domian: String): String {
        return try {
            // getCookie is called by reflection with a null receiver, and its result is turned
            // into a string. For example, "a=1; b=" gives "a:hasValue, b:nullOrEmpty,", with the
            // space after the semicolon kept.
            val cookieStr = ReflectionHelper.callMethod(null, "CookieManager", "getCookie",domian).toString()
            cookieStr.split(";").map { it.split("=") }.map {
                val k = it.getOrNull(0)
                val e = it.getOrNull(1)
                val v = when {
                    e.isNullOrEmpty() -> "nullOrEmpty"
                    else -> "hasValue"
                }
                if (k?.isNotEmpty() == true) {
                    k + ":" + v + ","
                } else {
                    ""
                }
            }.reduce { acc, s -> acc + s }
        } catch (t: Exception) {
            t.message ?: ""
        }
    }

    companion object
}
