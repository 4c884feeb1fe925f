/*
 * Supplies the network side of resource fetching. It builds request objects for WebView and plain
 * fetches and runs them as streaming GET calls through a service that ServiceLocator creates for
 * the request URL. execute turns the raw response, or a caught HTTP or Cronet exception, into a
 * MelveRenResponse carrying a status code, lower-cased headers and an optional error message.
 * MelveRenRequest keeps the live Call so cancel() can reach it. The response opens the body stream
 * only when asked and reads metrics and the request log lazily.
 */
package com.bytedance.forest.pollyfill

import android.os.Build
import android.webkit.WebResourceRequest
import androidx.annotation.RequiresApi
import com.bytedance.forest.experiments.ForestExperiment
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException
import com.bytedance.retrofit2.CollectableCall
import com.bytedance.retrofit2.Call
import logging.Logger2
import netannotation.Extra
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url
import netbody.ResponseBody
import com.bytedance.retrofit2.client.Header as CookieHolder
import netclient.HttpResponse
import netrequest.GeckoDownloadRequest
import app.http.RequestMetrics
import net.cyleza.ServiceLocator
import org.json.JSONObject
import resource.fetch.CacheRequestSpec
import resource.fetch.FetchConfig
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.Locale

class DefaultForestNetAPI : CacheRequestSpec() {

    interface NetApi {
        @HEAD
        @Suppress("unused")
        fun doHead(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>,
            @Extra extraInfo: Any
        ): Call<Void>

        @GET
        @Streaming
        fun doGet(
            @Url url: String,
            @HeaderMap headerMap: Map<String, String>,
            @Extra extraInfo: Any
        ): Call<ResponseBody>?


    }

    companion object {

        /**
         * Keys are lower-cased so the "content-length" lookup in provideInputStream matches any
         * casing: "Content-Length: 0" becomes "content-length" -> "0". When two headers share a
         * name, the later one wins.
         */
        fun toHeaderMap(headerList: List<CookieHolder>): MutableMap<String, String> {
            val headerMap = HashMap<String, String>()
            headerList.forEach {
                val lowerCaseKey = it.name.lowercase(Locale.ENGLISH)
                headerMap[lowerCaseKey] = it.value
            }
            return headerMap
        }
    }

    /**
     * A WebView request without headers gets an empty map, so the builder always receives a
     * non-null map.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun createWebRequest(webResourceRequest: WebResourceRequest, fetchTask: FetchConfig): Builder? {
        return MelveRenRequest(
                fetchTask,
                webResourceRequest.requestHeaders ?: HashMap(),
                webResourceRequest,
        )
    }

    override fun createRequest(fetchTask: FetchConfig, headers: Map<String, String>?): Builder =
        MelveRenRequest(fetchTask, headers)

    override fun execute(httpRequest: Builder): HttpBody =
        try {
            val api = ServiceLocator.createService(httpRequest.url, NetApi::class.java)
            // The GeckoDownloadRequest goes along as the call's extra info. Its start and end
            // times are both the request timestamp. reported takes the request's follow-redirect
            // flag only when the experiment is on and the request is a MelveRenRequest; otherwise
            // it is false.
            val call = api.doGet(httpRequest.url, httpRequest.headers ?: emptyMap(), GeckoDownloadRequest().also {
                it.startTime = httpRequest.timestamp
                it.endTime = httpRequest.timestamp
                it.success = true
                it.reported = if (ForestExperiment.followMelveRenRedirect) {
                    val request = httpRequest as? MelveRenRequest
                    request?.isFollowRedirect ?: false
                } else {
                    false
                }
            }) ?: throw HttpBody.Failure.CreateFailure("create response failed")

            // Storing the call before it executes lets cancel() on the same request stop it while
            // it is in flight.
            if (httpRequest is MelveRenRequest) {
                httpRequest.call = call
            }

            // execute data
            MelveRenResponse(call.execute().raw(), httpRequest)
        } catch (e: HttpResponseException) {
            // A missing or zero status code is reported as 499, with empty headers.
            MelveRenResponse(
                    e.statusCode?.takeIf { it != 0 } ?: 499,
                    HashMap(),
                    httpRequest,
                    extractErrorMessage(e),
            )
        } catch (e: CronetIOException) {
            // The first non-null, non-zero value wins: the status code, then Cronet's internal
            // error code, then 499. For example, status 0 with internal code 7 gives 7.
            MelveRenResponse(
                    e.statusCode?.takeIf { it != 0 } ?: e.cronetInternalErrorCode?.takeIf { it != 0 }
                    ?: 499,
                    HashMap(),
                    httpRequest,
                    e.message,
            )
        }

    /**
     * Prefers the server's error body and falls back to the exception message when it is null or
     * cannot be read.
     */
    private fun extractErrorMessage(e: HttpResponseException): String? {
        return kotlin.runCatching {
            val response = e.errorResponse ?: e.message
            response
        }.getOrDefault(e.message)
    }

    private class MelveRenResponse : HttpBody {

        constructor(statusCode: Int, headers: Map<String, String>?, request: Builder, errorMessage: String?) : super(
                statusCode,
                headers ?: HashMap(),
                request,
                errorMessage
        )

        /**
         * Keeps the raw response so the body stream and extra info can be reached later.
         */
        constructor(httpResponse: HttpResponse, request: Builder, errorMessage: String? = null) : this(
                httpResponse.status,
                toHeaderMap(httpResponse.headers),
                request,
                errorMessage
        ) {
            this.rawResponse = httpResponse
        }

        private var rawResponse: HttpResponse? = null

        override fun extras(): JSONObject? = rawResponse?.extraInfo?.let { (it as? RequestMetrics)?.extras }

        /**
         * A content-length of exactly 0 closes this response and returns an empty stream. A
         * missing or non-numeric length falls through to opening the body stream. A missing stream
         * or a failure is logged and gives null.
         */
        override fun provideInputStream(): InputStream? =
                headers["content-length"]?.toIntOrNull()?.takeIf { it == 0 }?.also {
                    this@MelveRenResponse.close()
                }?.let {
                    ByteArrayInputStream(ByteArray(0))
                } ?: kotlin.runCatching {
                    val inputStream = rawResponse?.body?.openStream()
                    if (inputStream == null) {
                        Logger2.w("MelveRenDepender", "response is empty when providing input stream", null, true)
                    }
                    inputStream
                }
                        .onFailure { t -> Logger2.w("MelveRenDepender", "error occurs when getting input stream from response", t, true) }
                        .getOrNull()

        /**
         * On first use it collects the call when it is a CollectableCall, then parses the metrics'
         * request log as JSON. Any failure gives null, and lazy keeps that result for later reads.
         */
        private val localDelegate = lazy {
            kotlin.runCatching {
                val call = (request as? MelveRenRequest)?.call
                if (call is CollectableCall<*>) {
                    call.doCollect()
                }
                (rawResponse?.extraInfo as? RequestMetrics)?.takeIf { it.requestLog != null }?.requestLog?.let {
                    JSONObject(it)
                }
            }.getOrNull()
        }

        private val requestLog: JSONObject? by localDelegate

        /**
         * Both readers return null when there is no log or the nested objects are absent.
         */
        override fun baseInfo(): JSONObject? = kotlin.runCatching {
            requestLog?.optJSONObject("base")
        }.getOrNull()

        override fun detailedDuration(): JSONObject? = kotlin.runCatching {
            requestLog?.optJSONObject("timing")?.optJSONObject("detailed_duration")
        }.getOrNull()
    }

    private class MelveRenRequest(
            fetchTask: FetchConfig,
            headers: Map<String, String>?,
            webResourceRequest: WebResourceRequest? = null
    ) : Builder(fetchTask, headers, webResourceRequest) {

        /**
         * Read once from the fetch config when the request is built.
         */
        val isFollowRedirect = fetchTask.followRedirect

        var call: Call<*>? = null

        /**
         * Tries to cancel, then reports isCanceled. It returns false when no call has been stored
         * yet or either step throws.
         */
        override fun cancel(): Boolean {
            runCatching {
                call?.cancel()
            }
            return runCatching {
                call?.isCanceled ?: false
            }.getOrDefault(false)
        }
    }

}
