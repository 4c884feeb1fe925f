/*
 * Fetches a resource over HTTP for the provider chain and turns the result into a data source for
 * the callback. provideData fetches through CacheUtils.fetchResponse, then lets
 * handleValidateResponse settle revalidation requests against the cached file and headers, reusing
 * the cache when the response matches them. A successful response copies its metadata into both
 * the ResourceResponse and the chain config and registers processors for the body. A failed
 * response may follow a 3xx redirect or a retry through the response's CDNFetcher, whose provider
 * then takes over; otherwise the failure is recorded in the metrics and the callback receives
 * null.
 */
package app.provider

import app.fetch.CdnCacheSource
import app.fetch.DataSource
import app.fetch.HttpResponseSource
import app.resource.HttpCacheToFileConverter
import app.resource.HttpCacheToStreamConverter
import app.resource.ReusePolicy
import app.resource.ResponseToStreamProcessor
import app.resource.SimpleConverter
import app.resource.StreamToFileProcessor
import cache.CacheUtils
import com.bytedance.forest.chain.fetchers.CDNFetcher
import com.bytedance.forest.chain.fetchers.a_2
import logging3.CacheSettings
import logging3.ChainReporter
import utils.LogEvent
import logging.Logger2
import logging3.MainThreadExecutor
import resource.fetch.CacheRequestSpec
import resource.fetch.FetchConfig
import resource.fetch.ResourceResponse
import resource.fetch.ResponseCache
import resource.fetch.ReuseState
import network.NetworkStatus
import java.io.File

/**
 * The revalidation inputs are the flag, cacheFile, cachedHeaders and httpResponseCache;
 * handleValidateResponse acts only when the flag is set and all three are non-null.
 */
class HttpResponseProvider(
    private val fetchTask: FetchConfig,
    private val httpRequest: CacheRequestSpec.Builder,
    private val isRevalidateRequest: Boolean,
    private val cacheFile: File?,
    private val cachedHeaders: Map<String, String>?,
    private val httpResponseCache: ResponseCache?) : DataProvider() {
    override fun getCallbackMode(): ReusePolicy {
        return ReusePolicy.REGISTER_CALLBACK
    }

    override fun isSyncable(): Boolean {
        return true
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun getName(): String {
        return "HTTPResponseProvider"
    }

    override fun isRemoteAllowed(): Boolean {
        // Remote fetching is allowed only while NetworkStatus does not report offline.
        return !NetworkStatus.isOffline()
    }

    override fun provideData(response: ResourceResponse, callback: (DataSource<*>?) -> Unit) {
        // Exceptions from the fetch are captured here instead of propagating, so a failed fetch
        // ends the load stage, records the message and reports null to the callback.
        val result = runCatching {
            CacheUtils.fetchResponse(fetchTask, httpRequest)
        }
        result.exceptionOrNull()?.let {
            val errorMessage = "fetch http response failed: ${it}"
            Logger2.log(TAG, "provideData", errorMessage, null, true)
            getMonitor().endStage("load")
            setErrorMessage(errorMessage)
            CDNFetcher.c(httpRequest)
            callback(null)
            return
        }
        val httpResponse = result.getOrNull()
        // A null response without an exception is handled like a thrown failure, with its own
        // fixed message.
        if (httpResponse == null) {
            ChainReporter.error(TAG, "provideData", "cannot get HttpResponse without any error")
            getMonitor().endStage("load")
            setErrorMessage("cannot get HttpResponse without any error")
            CDNFetcher.c(httpRequest)
            callback(null)
            return
        }
        // The response's error message is recorded before any status check, so it is kept even on
        // the success path.
        httpResponse.errorMessage?.let {
            setErrorMessage(it)
        }
        httpResponse.bindRequest(httpRequest)
        val url = httpRequest.url
        Logger2.event {
            LogEvent(TAG, "provide data", "response received", mapOf("url" to httpRequest.url, "http code" to httpResponse.statusCode.toString()))
        }
        // The status code goes into the metrics before branching, so revalidation, success and
        // failure paths all carry it.
        response.metrics.apply {
            statusCode = httpResponse.statusCode
        }
        // Revalidation is checked before isSuccessful, so a response matching the cached headers
        // is served from the cache even when successful; a true result means the callback has
        // already run.
        if (handleValidateResponse(
                response,
                httpResponse,
                cachedHeaders,
                cacheFile,
                httpResponseCache,
                callback
            )) {
            return
        }
        if (httpResponse.isSuccessful) {
            Logger2.event {
                LogEvent(TAG, "provideData", "fetch succeeded: $url")
            }
            CacheUtils.applyCacheHeaders(httpResponse.headers, response, fromCache = false)
            // The chain config mirrors the response metadata so later chain steps see the same
            // version, type, charset, expiry, headers and body.
            getChain().config.apply {
                version = response.version
                dataType = response.dataType
                charset = response.charset
                expiredTime = response.expiredTime
                httpResponseHeaders = response.headers
                this.httpResponse = httpResponse
            }
            response.httpBody = httpResponse
            addProcessor(ResponseToStreamProcessor(this))
            addProcessor(StreamToFileProcessor(httpResponse))
            addProcessor(SimpleConverter(false))
            // Expiry is recomputed from the response headers; the chain config set above keeps the
            // value response held before this line.
            response.expiredTime = CacheSettings.expiredTimeOf(httpResponse.headers)
            callback(HttpResponseSource(httpResponse))
            return
        }
        // The body of an unsuccessful response is released before any redirect or retry;
        // afterwards only its status code and headers are read.
        httpResponse.release()
        val m = "fetch failed, url: ${httpRequest.url}, " +
                "code is ${httpResponse.statusCode}"
        if (fetchTask.isRedirectEnabled) {
            // A redirect is followed only when enabled, the code lies in 300..399 and a location
            // header exists; e.g. a 302 with a location records it as redirectUrl and asks the
            // CDNFetcher for the next provider.
            if (httpResponse.statusCode in 300..399) {
                val location = httpResponse.headers["location"]
                if (location != null) {
                    Logger2.event {
                        LogEvent(
                            TAG,
                            "provideData",
                            "redirect to $location"
                        )
                    }
                    fetchTask.reporter.redirectUrl = location
                    val next = (response.fetcher as? CDNFetcher)
                        ?.fetchOnline(response.config, response)
                    // An aborted response stops here without calling the callback.
                    if (response.isAborted) {
                        CDNFetcher.c(httpRequest)
                        return
                    }
                    // The provider from fetchOnline is linked as the next provider and receives
                    // the same response and callback, so this provider does not call back itself.
                    if (next != null) {
                        setNextProvider(next)
                        next.provideData(response, callback)
                        CDNFetcher.c(httpRequest)
                        return
                    }
                }
            }
        }
        // Reaching this point means no redirect took over: the cached entry is invalidated before
        // retrying or failing.
        httpResponseCache?.invalidate()
        CDNFetcher.c(httpRequest)
        // A retry through the CDNFetcher happens only when the reporter's report returns true for
        // this failure.
        if (fetchTask.reporter.report(a_2<Nothing>(7, httpResponse.statusCode, m))) {
            response.metrics.addInfo("cdn", m)
            val next = (response.fetcher as? CDNFetcher)
                ?.fetchOnline(response.config, response)
            if (response.isAborted) {
                CDNFetcher.c(httpRequest)
                return
            }
            if (next != null) {
                setNextProvider(next)
                next.provideData(response, callback)
                CDNFetcher.c(httpRequest)
                return
            }
        }
        // With no retry provider, the failure is stored as error 7 under cdn and the callback gets
        // null.
        response.metrics.addError("cdn", 7, m)
        callback(null)
    }

    /**
     * Handles the response of a revalidation request.
     * Returns true when provideData must stop here, false when the response
     * has to be handled as a regular http response.
     */
    private fun handleValidateResponse(
        response: ResourceResponse,
        httpResponse: CacheRequestSpec.HttpBody,
        cachedHeaders: Map<String, String>?,
        cacheFile: File?,
        httpResponseCache: ResponseCache?,
        callback: (DataSource<*>?) -> Unit
    ): Boolean {
        // Revalidation needs the flag plus both the cache file and the cache; missing cached
        // headers also return false, so the body is handled as a normal response.
        if (isRevalidateRequest && cacheFile != null && httpResponseCache != null) {
            val headers = cachedHeaders ?: return false
            val url = httpRequest.url
            // A mismatch returns false and provideData treats the response as new content.
            if (httpResponse.matchHeaders(headers)) {
                val provider = httpResponseCache.dataProvider
                // A matching cache without a provider is invalidated, the body and request are
                // released and the callback gets null.
                if (provider == null) {
                    httpResponseCache.invalidate()
                    Logger2.warn(TAG, "cache is corrupted $url")
                    httpResponse.release()
                    CDNFetcher.c(httpRequest)
                    callback(null)
                    return true
                }
                Logger2.event {
                    LogEvent(
                        TAG,
                        "handleValidateResponse",
                        "cache is valid",
                        mapOf("url" to url, "headers" to httpResponse.headers.toString())
                    )
                }
                // The fresh body is released because the data comes from the cache; touching the
                // file's timestamp is best effort and any failure is ignored.
                httpResponse.release()
                runCatching {
                    cacheFile.setLastModified(System.currentTimeMillis())
                }
                // The stored headers are copied and then overlaid with the new ones, so a key
                // present in both takes the fresh value.
                val cachedValues = CacheSettings.copyHeaders(headers)
                cachedValues.putAll(httpResponse.headers)
                try {
                    // If updating the cache entry throws, the cache is invalidated and the
                    // callback gets null instead of the cached data.
                    httpResponseCache.update(
                        httpResponse.request.url,
                        httpResponse.request.queryMap ?: emptyMap(),
                        cachedValues,
                        provider
                    )
                    response.expiredTime = httpResponseCache.expiredTime
                } catch (e: Throwable) {
                    ChainReporter.error(TAG, "provideData", "update failed, url = $url", e)
                    httpResponseCache.invalidate()
                    CDNFetcher.c(httpRequest)
                    callback(null)
                    return true
                }
                // NEGOTIATED marks data reused after a revalidation match rather than read
                // directly from the cache.
                response.cacheHit = true
                response.reuseState = ReuseState.NEGOTIATED
                CacheUtils.applyCacheHeaders(cachedValues, response, fromCache = false, httpResponseCache.expiredTime)
                getChain().config.apply {
                    version = response.version
                    dataType = response.dataType
                    charset = response.charset
                    expiredTime = response.expiredTime
                    httpResponseHeaders = cachedValues
                    this.httpResponse = httpResponse
                }
                response.httpBody = httpResponse
                // These processors start from the cache instead of the response body, and
                // CdnCacheSource wraps the cache as the delivered data.
                addProcessor(HttpCacheToFileConverter())
                addProcessor(HttpCacheToStreamConverter())
                val cacheSource = CdnCacheSource(httpResponseCache)
                CDNFetcher.c(httpRequest)
                callback(cacheSource)
                return true
            } else {
                return false
            }
        }
        return false
    }

    override fun canUseCache(response: ResourceResponse): Boolean {
        // The cache may be used when MainThreadExecutor is disabled or the config asks for
        // useCache, and never when noCache is set; e.g. enabled with useCache false gives false.
        return (!MainThreadExecutor.isEnabled() || response.config.useCache) && !response.config.noCache
    }

    companion object {
        private val TAG = "HTTPResponseProvider"
    }
}
