/*
 * Turns one HTTP fetch into the next step of the provider chain. provideData fetches the response
 * and then takes one of three paths. A response whose headers match the stored request headers
 * revalidates the cached entry and queues cache and response processors. A successful fresh
 * response queues processors that turn it into a stream. Any other status may follow a redirect or
 * retry through the CDN fetcher's next provider, or else records the failure. Before calling the
 * callback, the matching paths copy the parsed header state onto task params and the request.
 */
package com.bytedance.forest.chain.providers

import com.bytedance.forest.chain.fetchers.CDNFetcher
import com.bytedance.forest.chain.fetchers.FetchFailure
import com.bytedance.forest.chain.processors.HTTPResponse2StreamProcessor
import com.bytedance.forest.model.FetchTask
import com.bytedance.forest.model.ForestNetAPI
import com.bytedance.forest.model.ForestRequest
import com.bytedance.forest.model.HttpResponseCache
import result.CacheResult
import result.HttpResponseResult
import result.ProcessResult
import processing.CacheProcessor
import processing.HttpResponseProcessor
import processing.ReuseStrategy
import processing.ResponseProcessor
import processing.StreamProcessor
import provider.DataProvider
import network.NetworkStatus
import java.io.File
import negotiation.NegotiationMode
import http.ProviderType
import util.ForestLogHelper
import util.ForestLogger
import util.ForestMapUtils
import util.ForestThreadUtils
import utils.LogEvent

class HTTPResponseProvider(
    private val fetchTask: FetchTask,
    private val httpRequest: ForestNetAPI.HttpRequest,
    private val enableCache: Boolean,
    private val cacheFile: File?,
    private val requestHeaders: Map<String, String>?,
    private val responseCache: HttpResponseCache?
) : DataProvider() {

    companion object {
        private val TAG = "HTTPResponseProvider"
    }

    override val name: String
        get() = "HTTPResponseProvider"

    override val isRemote: Boolean
        get() = true

    override val isLocal: Boolean
        get() = true

    override val reusePolicy: ReuseStrategy
        get() = ReuseStrategy.REGISTER_CALLBACK

    /**
     * The chain is told to skip the network while NetworkStatus reports no connection, and the
     * value is read again on each access.
     */
    override val skipNetwork: Boolean
        get() = !NetworkStatus.isConnected()

    /**
     * Online requests are refused when the config is local-only, and on the main thread unless the
     * config allows it. Off the main thread, only the local-only flag decides. For example, main
     * thread with allowOnMainThread false and onlyLocal false gives false.
     */
    override fun canRequestOnline(response: ForestRequest): Boolean {
        return (if (ForestThreadUtils.isMainThread()) {
            response.config.allowOnMainThread
        } else {
            true
        }) && (!response.config.onlyLocal)
    }

    /**
     * The callback receives null on failure, a CacheResult when the stored entry is revalidated,
     * and an HttpResponseResult for a fresh success. On redirect or retry it is handed to the next
     * provider instead. If the request is stopped while that provider is fetched, the method
     * returns without calling it.
     */
    override fun provideData(response: ForestRequest, callback: (ProcessResult<*>?) -> Unit) {
        // A thrown fetch and a null response end the same way: the load stage is recorded, the
        // error is stored, the request is released and the callback gets null.
        val httpResponse = runCatching {
            ProviderType.fetchHttpResponse(fetchTask, httpRequest)
        }.onFailure {
            val error = "fetch http response failed: $it"
            ForestLogger.i(TAG, "provideData", error, throws = true)
            getMonitor().recordStage("load")
            setError(error)
            CDNFetcher.onHTTPRequestFinish(httpRequest)
            callback(null)
            return
        }.getOrNull() ?: run {
            ForestLogHelper.e("HTTPResponseProvider", "provideData", "cannot get HttpResponse without any error")
            getMonitor().recordStage("load")
            setError("cannot get HttpResponse without any error")
            CDNFetcher.onHTTPRequestFinish(httpRequest)
            callback(null)
            return
        }

        // A message on the response is stored as the error but does not stop processing.
        httpResponse.message?.run { setError(this) }

        httpResponse.attachRequest(httpRequest)

        val url = httpRequest.url
        ForestLogger.logLazy {
            LogEvent(TAG, "provide data", "response received", mapOf("url" to httpRequest.url, "http code" to httpResponse.statusCode.toString()))
        }
        // The status code is recorded before any branch, so failure paths report it too.
        response.metrics.statusCode = httpResponse.statusCode
        // All five conditions must hold: caching is enabled, there is a cache file, a response
        // cache and the original request headers, and the response headers match them. Otherwise
        // the response falls through to the fresh handling below.
        if (enableCache && cacheFile != null && responseCache != null && requestHeaders != null && httpResponse.matchesHeaders(requestHeaders)) {
            val cache = responseCache.getDataProvider()
            // A missing cache provider means the stored entry cannot be served, so it is dropped.
            // The response is closed, the request is released and the callback gets null.
            if (cache == null) {
                responseCache.invalidate()
                ForestLogger.e(TAG, "cache is corrupted $url")
                httpResponse.close()
                CDNFetcher.onHTTPRequestFinish(httpRequest)
                callback(null)
                return
            } else {
                ForestLogger.logLazy {
                    LogEvent(TAG, "handleValidateResponse", "cache is valid",
                        mapOf(
                            "url" to url,
                            "headers" to httpResponse.headers.toString()
                        ))
                }
                // The body of this response is not read because content comes from the cache, so
                // it is closed right away.
                httpResponse.close()
                runCatching {
                    // Setting the cache file's modification time to now marks it as recently used,
                    // and any failure here is ignored.
                    cacheFile.setLastModified(System.currentTimeMillis())
                }
                // The stored headers are the request headers with the response headers laid over
                // them, so a header present in both takes the response value.
                val nowHeader = ForestMapUtils.copyHeaders(requestHeaders)
                nowHeader.putAll(httpResponse.headers)
                try {
                    val headerMap = httpResponse.info.headerMap
                    responseCache.updateCache(httpResponse.info.url, headerMap ?: emptyMap(), nowHeader, cache)
                    response.expiry = responseCache.expiredTime
                } catch (e: Throwable) {
                    ForestLogHelper.e(TAG, "provideData", "update failed, url = $url", e)
                    responseCache.invalidate()
                    CDNFetcher.onHTTPRequestFinish(httpRequest)
                    callback(null)
                    return
                }
                response.markReady(true)
                response.setStrategy(NegotiationMode.NEGOTIATED)
                // Parsing uses the merged headers and the cache's expiry, with the model cache
                // turned off.
                ProviderType.parseResponseHeaders(
                    nowHeader,
                    response,
                    useModelCache = false,
                    expiredTime = responseCache.expiredTime
                )
                // Task params mirror the request's parsed state here, and the fresh path below
                // sets the same fields.
                task.params.setCarriedProcessors(response.processors)
                task.params.channelName = response.getChannelName()
                task.params.setErrorMessage(response.getErrorMessage())
                task.params.setContentLength(response.contentLength)
                task.params.headers = nowHeader
                task.params.httpResponse = httpResponse
                response.httpResponse = httpResponse
                // The cache processor and then the response processor run after this provider,
                // working from the entry carried by CacheResult.
                setNextProcessorOrAdd(CacheProcessor())
                setNextProcessorOrAdd(ResponseProcessor())
                val cacheResult = CacheResult(responseCache)
                CDNFetcher.onHTTPRequestFinish(httpRequest)
                callback(cacheResult)
                return
            }
        }
        // response not from cache.
        if (httpResponse.isSuccessful) {
            ForestLogger.logLazy { LogEvent(TAG, "provideData", "fetch succeeded: $url") }

            ProviderType.parseResponseHeaders(httpResponse.headers, response, false)
            task.params.setCarriedProcessors(response.processors)
            task.params.channelName = response.getChannelName()
            task.params.setErrorMessage(response.getErrorMessage())
            task.params.setContentLength(response.contentLength)
            task.params.headers = response.headers
            task.params.httpResponse = httpResponse
            response.httpResponse = httpResponse

            // Three processors are queued in order: convert the HTTP response to a stream, process
            // the response, then read the stream without gzip decoding.
            setNextProcessorOrAdd(HTTPResponse2StreamProcessor(this))
            setNextProcessorOrAdd(HttpResponseProcessor(httpResponse))
            setNextProcessorOrAdd(StreamProcessor(gzip = false))

            // On this path the expiry comes from the fresh response headers.
            response.expiry = ForestMapUtils.parseExpiredTime(httpResponse.headers)
            callback(HttpResponseResult(httpResponse))
            return
        } else {
            // The failed response body is not needed, so it is closed before any redirect or
            // retry.
            httpResponse.close()
            val reason = "fetch failed, url: ${httpRequest.url}, code is ${httpResponse.statusCode}"
            // follow a 3xx redirect through its location header
            if (fetchTask.isRedirectable && httpResponse.statusCode >= 300 && httpResponse.statusCode < 400) {
                val location = httpResponse.headers["location"]
                if (location != null) {
                    ForestLogger.logLazy { LogEvent(TAG, "provideData", "redirect to $location") }
                    // The location is recorded on the task's CDN stats before the CDN fetcher is
                    // asked for another provider.
                    fetchTask.cdnStats.redirectLocation = location

                    val fetcher = response.getFetcher() as? CDNFetcher
                    // If the fetcher is not a CDNFetcher, or no provider is returned, control
                    // falls through to the failure handling below.
                    val provider = fetcher?.fetchOnline(response.config, response)

                    // A request stopped during fetchOnline ends here without calling the callback.
                    if (response.isStopped) {
                        CDNFetcher.onHTTPRequestFinish(httpRequest)
                        return
                    }
                    provider?.let {
                        // The new provider becomes the next link and serves the same callback
                        // directly.
                        setNextProvider(it)
                        it.provideData(response, callback)
                        CDNFetcher.onHTTPRequestFinish(httpRequest)
                        return
                    }
                }
            }
            // On this failure path any cached entry is invalidated.
            responseCache?.invalidate()
            CDNFetcher.onHTTPRequestFinish(httpRequest)
            // The failure is recorded with code 7, the status code and the reason. A true result
            // lets the CDN fetcher try another provider, handled the same way as a redirect.
            if (fetchTask.cdnStats.addFailure(
                    FetchFailure(
                        7,
                        httpResponse.statusCode,
                        reason
                    )
                )
            ) {
                response.metrics.addInfo("cdn", reason)
                val fetcher = response.getFetcher() as? CDNFetcher
                val provider = fetcher?.fetchOnline(response.config, response)

                if (response.isStopped) {
                    CDNFetcher.onHTTPRequestFinish(httpRequest)
                    return
                }

                provider?.let {
                    setNextProvider(it)
                    it.provideData(response, callback)
                    CDNFetcher.onHTTPRequestFinish(httpRequest)
                    return
                }
            }
            // Reaching here means no redirect or retry took over, so the error is added to the
            // metrics and the callback gets null.
            response.metrics.addError(
                "cdn",
                7, reason
            )
            callback(null)
        }
    }
}
