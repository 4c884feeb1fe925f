/*
 * Performs blocking HTTP calls through an Api created by NorbeNoService's reporter and folds every
 * outcome into a NetworkResult with a status code, body or error message, and log id. fetchUrlInfo
 * builds a JSON description of a URL, posts it through sendRequest to a fixed url_info endpoint,
 * and converts the result into a HybridResponse with CDN as its data source. Exceptions thrown
 * after the URL is built are caught inside sendRequest and become failed results, so callers learn
 * about failures only through the callback.
 */
package com.bytedance.lynx.hybrid.info.net

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header as CookieHolder
import norbeno.HybridLogger
import hybrid.info.NorbeNoService
import torreza.TorreZaHelper
import app.hybrid2.HybridResponse
import app.hybrid2.RequestConfig
import response.ResponseBody
import response.TypedBody
import response.TypedOutput
import gecko.GeckoDownloadRequest
import retrofit2.http.Body
import http.ExtraInfo
import http.Flag
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import netresult.NetworkResult
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class NetworkAdapter() {
    /**
     * Holds a single JSON Content-Type entry; fetchUrlInfo passes it as the POST header list, and
     * the GET branch of sendRequest sends it directly.
     */
    private val headers =
        ArrayList<CookieHolder>().apply { add(CookieHolder("Content-Type", "application/json")) }

    @Throws(IOException::class)
    private fun readStream(inputStream: InputStream?): String? {
        if (inputStream != null) {
            val sb = StringBuilder()
            val reader = BufferedReader(InputStreamReader(inputStream))
            val buffer = CharArray(2048)
            var readCount = 0
            try {
                while (true) {
                    readCount = reader.read(buffer)
                    if (readCount != -1) {
                        sb.appendRange(buffer, 0, readCount)
                    } else {
                        break
                    }
                }
            } finally {
                reader.close()
            }
            return sb.toString()
        }
        return null
    }

    companion object {
        /**
         * Returns the first X-Tt-Logid value, or an empty string when the lookup yields null or an
         * empty list.
         */
        fun SsResponse<*>.extractLogId(): String {
            return i().values("X-Tt-Logid")?.run {
                if (this.size > 0) {
                    get(0).value
                } else ""
            } ?: ""
        }
    }

    enum class HttpMethod {
        GET,
        POST
    }

    private fun sendRequest(
            rawUrl: String,
            method: NetworkAdapter.HttpMethod,
            header: List<CookieHolder>,
            queryMap: Map<String, String>,
            body: JSONObject?,
            type: String
    ): NetworkResult {
        val ret = NetworkResult()
        // The Api is called with the channel-appended url, while rawUrl feeds the event and the
        // null-response log. These helper calls sit outside the try block, so their exceptions
        // reach the caller.
        val url = TorreZaHelper.appendNetworkChannel(
            rawUrl,
            TorreZaHelper.buildEvent(
                isRelease = true, url = rawUrl, bizContext = "norbeNo/$type", className = "com.bytedance.lynx.hybrid.info.net.NetworkAdapter.request", params = mapOf("origin_url" to "")
            )
        )
        try {
            val api = NorbeNoService.Instance.getReporter()
                .create(url, Api::class.java)
            val request = GeckoDownloadRequest()
            // The same 5000 ms timeout request object goes as extra info to both the GET and POST
            // calls.
            request.timeout = 5000L
            val requestResult: Call<ResponseBody>? = when (method) {
                NetworkAdapter.HttpMethod.POST ->
                    api.send(
                        url,
                        queryMap,
                        true,
                        request,
                        TypedBody(
                            mimeType = "application/x-www-form-urlencoded; charset=UTF-8",
                            data = body.toString().toByteArray(Charsets.UTF_8),
                            encoding = arrayOf()
                        ),
                        header
                    )

                NetworkAdapter.HttpMethod.GET ->
                    api.send(
                        url,
                        headers,
                        false,
                        request
                    )

                else -> throw IllegalArgumentException("invalid method")
            }

            // execute() runs synchronously, so this method and fetchUrlInfo block the calling
            // thread.
            val response: SsResponse<ResponseBody>? = requestResult?.execute()
            // The log id is taken before the status check, so non-2xx responses also carry it.
            ret.logId = response?.extractLogId()
            if (response != null) {
                val statusCode = response.b()
                ret.statusCode = statusCode
                // For example, 204 counts as success and fills body, while 301 or 404 puts the
                // response text into errorMsg instead.
                if (statusCode in 200..299) {
                    ret.isSuccess = true
                    ret.body = readStream(response.a()?.inputStream())
                } else {
                    ret.isSuccess = false
                    ret.errorMsg = readStream(response.a()?.inputStream())
                }
            } else {
                ret.errorMsg = "EMPTY RESPONSE"
                // Negative status codes mark failures that carry no HTTP status
                ret.statusCode = -12000
                HybridLogger.log("send request NULL_SS_RESPONSE_ERROR, url:$rawUrl")
            }
        } catch (e: HttpResponseException) {
            ret.errorMsg = "${e.javaClass}:${e.message},${e.statusCode}"
            ret.statusCode = e.statusCode
            ret.isSuccess = false
            ret.exception = e
        } catch (e: NetworkNotAvailabeException) {
            // A missing network has no HTTP status, so it gets its own negative code.
            ret.errorMsg = "${e.javaClass}:${e.message},-12002"
            ret.statusCode = -12002
            ret.isSuccess = false
            ret.exception = e
        } catch (e: CronetIOException) {
            ret.errorMsg = "${e.javaClass}:${e.message},${e.statusCode}"
            ret.statusCode = e.statusCode
            ret.isSuccess = false
            ret.exception = e
            var logId: String? = null
            // A parse failure is swallowed and logId stays null; the lowercase key is checked
            // before the mixed-case one.
            runCatching {
                val cronetResponse = JSONObject(e.a().N)
                cronetResponse
            }.onSuccess {
                it?.run {
                    if (has("x-tt-logid")) logId = optString("x-tt-logid")
                    else if (has("X-Tt-Logid")) logId = optString("X-Tt-Logid")
                }
            }
            ret.logId = logId
        } catch (e: Throwable) {
            // The catch-all comes after the specific handlers, so it only sees exceptions they do
            // not match.
            HybridLogger.log("send request unknown error, url:$url, ", e)
            ret.errorMsg = "${e.javaClass}:${e.message}"
            ret.statusCode = -12001
            ret.isSuccess = false
            ret.exception = e
        }

        return ret
    }

    fun fetchUrlInfo(
            url: String?,
            oid: String,
            oidCost: Long?,
            config: RequestConfig,
        callback: (HybridResponse, oidCost: Long?) -> Unit
    ) {
        // If url is null, the url key is absent, because JSONObject.put with a null value removes
        // the name.
        val param = JSONObject().apply {
            put("url", url)
            put("oid", oid)
            put("bid", config.bid)
            put("data_origin", config.dataOrigin)
            put("data_type", config.dataType)
            put("need_page", config.needPage)
            put("resource_config", config.resourceConfig)
        }
        // The type "single" becomes the bizContext "norbeNo/single" in the event built by
        // sendRequest.
        val result = sendRequest(
            "https://scc.hybrid.example/ssp_sdk/url_info",
            NetworkAdapter.HttpMethod.POST,
            headers,
            mapOf(),
            param,
            "single"
        )
        // On failure, errorMsg is reported with REQUEST_ERROR; oidCost is passed through unchanged
        // on both paths.
        if (!result.isSuccess) {
            callback(
                HybridResponse(
                    false,
                    null,
                    oid,
                    HybridResponse.ErrorCode.REQUEST_ERROR,
                    result.errorMsg,
                    dataSource = HybridResponse.DataSource.CDN
                ),
                oidCost
            )
            return
        }
        callback(HybridResponse.fromNetwork(url, oid, result, HybridResponse.DataSource.CDN), oidCost)
    }

    interface Api {
        @GET
        fun send(
            @Url url: String,
            @Header headerList: List<CookieHolder>,
            @Flag param: Boolean,
            @ExtraInfo extraInfo: Any?
        ): Call<ResponseBody>

        @POST
        fun send(
            @Url url: String,
            @QueryMap(encode = true) params: Map<String, String>,
            @Flag param: Boolean,
            @ExtraInfo extraInfo: Any?,
            @Body body: TypedOutput,
            @Header headerList: List<CookieHolder>
        ): Call<ResponseBody>
    }
}
