/*
 * Sends an IM request over the WebSocket push channel or over HTTP and returns the decoded
 * CommonResponse. fetch runs a fixed chain of pre-checks that can send the request straight to
 * fetchByHttp. Otherwise it registers a CompletableDeferred under the request id in
 * seqIdLookUpMap, resends one encoded payload through fetchByWs, and waits on it. handleResponse,
 * called with each incoming push response, finds that deferred by sequence id and completes it,
 * which ends both the send loop and the await. Exhausted retries, error acks, oversized payloads
 * and, when enabled, token errors fall back to fetchByHttp, which retries with linear backoff
 * through sendHttpBridge.
 */
package im.remote

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.bytedance.im.core.internal.utils.sendHttpRequest
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.internal.utils.ReferenceInfoUtils
import com.bytedance.im.core.internal.utils.RequestException
import codec.CodecException
import codec.CommandPath
import http.HttpRequest
import im.client.ClientContext
import im.client.StatusCodes
import java.io.IOException
import proto.CommonResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal class DefaultRemoteFetcher(
    private val clientContext: ClientContext,
    private val seqIdLookUpMap: ServiceStore,
    private val logger: AccountDeleteState,
    private val encodeAndDecodeStrategy: ComplaintSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val wsFailureDetector: ValidationEngine =
        CornerShape(clientContext),
) : RemoteFetcher {

    /**
     * Read once on first use, so later changes to the options' wsRetryIntervalMs do not affect this
     * instance.
     */
    private val wsRetryDelay = lazy { clientContext.options.dbConfig.wsRetryIntervalMs }

    private fun getWsRetryDelay(): Long = wsRetryDelay.value

    /**
     * A request is composite when its cmd is in the configured enableCommands set. Composite
     * requests take their ws retry limit and wait interval from compositeRequestConfig instead of
     * the general dbConfig values.
     */
    private fun FetchRequest.isCompositeRequest(): Boolean {
        return clientContext.options.dbConfig.compositeRequestConfig.enableCommands.contains(request.cmd)
    }

    override suspend fun fetch(
        remoteRequest: FetchRequest,
        forceHttp: Boolean
    ): FetchResponse {
        // Check user ID
        val requestUserId = remoteRequest.request.headers?.get("IMSDK-User-ID")
        val currentUserId = clientContext.config.uid.toString()
        if (requestUserId != currentUserId) {
            // A mismatch is only logged; the request still goes out under the header's user id.
            logger.onUserIdMismatch(requestUserId.orEmpty(), currentUserId)
        }

        // Record send time and log
        remoteRequest.sendTime = SystemClock.uptimeMillis()
        logger.onFetchStart(remoteRequest, forceHttp)

        // Read connection state once
        val connectionState = clientContext.options.connectionState
        val isWsConnected = clientContext.config.isWsConnected()

        // HTTP-only gate: forceHttp or connection state 2
        if (forceHttp || connectionState == 2) {
            logger.onHttpFallback(remoteRequest, "pre-check-forceHttp: $forceHttp")
            return fetchByHttp(remoteRequest)
        }

        // Pre-check: ws not connected
        if (!isWsConnected) {
            logger.onHttpFallback(remoteRequest, "ws-not-connected")
            return fetchByHttp(remoteRequest)
        }

        // Pre-check: ws request count is zero
        if (clientContext.options.dbConfig.wsMaxRequest == 0) {
            logger.onHttpFallback(remoteRequest, "ws-request-count-zero")
            return fetchByHttp(remoteRequest)
        }

        // Pre-check: ws composite request count is zero
        if (remoteRequest.isCompositeRequest() && clientContext.options.dbConfig.compositeRequestConfig.wsMaxRequest == 0) {
            logger.onHttpFallback(remoteRequest, "ws-composite-request-count-zero")
            return fetchByHttp(remoteRequest)
        }

        // Pre-check: connection state 0 and ws already detected as fake-dead
        if (connectionState == 0 && wsFailureDetector.isFakeDead()) {
            logger.onHttpFallback(remoteRequest, "ws-fake-death")
            return fetchByHttp(remoteRequest)
        }

        // WS transport
        val request = remoteRequest.request
        // handleResponse matches an incoming response's sequence_id against this value, so the
        // request's request_id must be unique among requests that are in flight.
        val sequenceId = request.request_id.toLong()
        try {
            val deferred = CompletableDeferred<CommonResponse>()
            // Registration happens before the first push send, so a response that arrives
            // immediately can still find its deferred. The finally block removes it on every exit
            // path, including the HTTP fallbacks taken from the catch blocks.
            seqIdLookUpMap.register(sequenceId, deferred)

            // The request is encoded once, and every ws retry resends this same payload. A
            // CodecException thrown here lands in the catch block below.
            val encoded = encodeAndDecodeStrategy.encode(request)
            val isFinish = fetchByWs(deferred, remoteRequest, encoded)
            // Still pending after the ws attempts: also request it over HTTP
            if (!isFinish && deferred.isActive && clientContext.options.recoverConfig.enableWsTimeoutAdjustment) {
                coroutineScope {
                    launch(ioDispatcher) {
                        val httpHost = clientContext.options.httpHost.orEmpty()
                        val httpRequest = buildHttpRequest(remoteRequest, httpHost)
                        val fetchResponse = sendHttpBridge(remoteRequest, httpRequest)
                        // complete is a no-op if a late ws response already completed the
                        // deferred, so the first response wins.
                        deferred.complete(fetchResponse.response)
                    }
                }
            }

            // await either returns the response or rethrows the exception the deferred was failed
            // with. For example, the -1003 set by fetchByWs arrives here and is handled by the
            // -1003 branch below.
            val decoded = deferred.await()
            if (remoteRequest.isLogBytes) {
                // The payload size is logged as -1 when the encoded payload is null.
                logger.onWsResponse(remoteRequest, decoded, encoded.payload?.size ?: -1)
            }

            return FetchResponse(decoded)
        } catch (e: CodecException) {
            // Only code -2004 falls back to HTTP. Every other codec error is logged and rethrown
            // to the caller.
            if (e.errorCode == -2004) {
                // Payload too large → force HTTP
                logger.onHttpFallback(remoteRequest, "request-too-large")
                return fetchByHttp(remoteRequest)
            }
            logger.onCodecError(request.cmd.toInt(), e)
            throw e
        } catch (e: NetworkException) {
            logger.onWsError(e)
            // The detector's failure count is fed only from here, and handleResponse resets it.
            // Its isFakeDead result then gates later fetch calls.
            wsFailureDetector.onFailure()
            when (e.errorCode) {
                -1035 -> {
                    logger.onHttpFallback(remoteRequest, "ws error ack received")
                    // The request is flagged as ws-skipped before the HTTP fallback, which is done
                    // only for the -1035 error ack.
                    remoteRequest.setWsSkipped(true)
                    return fetchByHttp(remoteRequest)
                }
                -1003 -> {
                    logger.onHttpFallback(remoteRequest, "ws retry fail")
                    return fetchByHttp(remoteRequest)
                }
                StatusCodes.STATUS_INVALID_TOKEN, StatusCodes.STATUS_EXPIRED_TOKEN -> {
                    // Token errors fall back to HTTP only when shouldRetryHttp is set. Otherwise
                    // they are rethrown like unknown errors.
                    if (clientContext.options.recoverConfig.enableInvalidTokenStatusCodeFixV2Config.shouldRetryHttp) {
                        logger.onHttpFallback(remoteRequest, "ws invalid token")
                        return fetchByHttp(remoteRequest)
                    }
                    logger.onWsFailure(remoteRequest, "ws unknown error")
                    throw e
                }
                else -> {
                    logger.onWsFailure(remoteRequest, "ws unknown error")
                    throw e
                }
            }
        } finally {
            seqIdLookUpMap.remove(sequenceId)
        }
    }

    // Returns true if the deferred is no longer pending, false if retries ran out while it still is
    private suspend fun fetchByWs(
        deferred: CompletableDeferred<CommonResponse>,
        remoteRequest: FetchRequest,
        encoded: ComplaintSource.EncodeResult
    ): Boolean {
        val request = remoteRequest.request

        logger.onWsFetchStart(request)

        // Resolve max retry and delay
        val maxRetry = if (remoteRequest.isCompositeRequest()) {
            clientContext.options.dbConfig.compositeRequestConfig.wsMaxRequest
        } else if (remoteRequest.hasWsMaxRetries()) {
            remoteRequest.wsMaxRetries.coerceAtLeast(0)
        } else {
            clientContext.options.dbConfig.wsMaxRequest.coerceAtLeast(0)
        }

        val delay = if (remoteRequest.isCompositeRequest()) {
            clientContext.options.dbConfig.compositeRequestConfig.wsConnectIntervalMs
        } else {
            getWsRetryDelay()
        }
        // Polling step while waiting for the response, at least 10 ms
        val pollIntervalMs = clientContext.options.pollIntervalMs.coerceAtLeast(10L)

        // wsRetryCount lives on the request, so the loop continues from whatever count it already
        // holds. If maxRetry is 0, nothing is sent.
        while (remoteRequest.wsRetryCount < maxRetry && deferred.isActive) {
            logger.onWsSend(remoteRequest.wsRetryCount, request)
            // This check stops a cancelled caller before each push send.
            coroutineContext.ensureActive()

            withContext(ioDispatcher) {
                clientContext.config.onPushData(
                    request.cmd.toInt(),
                    request.request_id.toLong(),
                    clientContext.version,
                    encoded.encodeType,
                    encoded.payload
                )
            }

            remoteRequest.wsRetryCount++

            // Wait for response with linear backoff
            val waitDelay = if (clientContext.options.recoverConfig.enableWsTimeoutAdjustment) {
                delay
            } else {
                remoteRequest.wsRetryCount * delay
            }
            var elapsed = 0L
            // The wait rounds up to whole poll steps. For example, waitDelay 1000 with a 30 ms
            // poll takes 34 steps, or 1020 ms. The loop exits early once handleResponse completes
            // the deferred.
            while (deferred.isActive && elapsed < waitDelay) {
                kotlinx.coroutines.delay(pollIntervalMs)
                elapsed += pollIntervalMs
            }
        }

        // With the adjustment, false means the request is still pending and fetch starts its
        // parallel HTTP request. Without it, a pending deferred is failed with -1003 here, so
        // fetch's await throws and takes the "ws retry fail" HTTP path.
        return when {
            clientContext.options.recoverConfig.enableWsTimeoutAdjustment -> !deferred.isActive
            !deferred.isActive -> true
            else -> {
                deferred.completeExceptionally(
                    NetworkException(
                        -1003,
                        "ws retry max reached, ${remoteRequest.wsRetryCount}"
                    )
                )
                false
            }
        }
    }

    override suspend fun handleResponse(response: CommonResponse): Boolean {
        // The detector is reset for every response, even one that matches no pending request.
        wsFailureDetector.reset()

        // A false return means no pending request has this sequence id. For example, it already
        // finished or was removed.
        val deferred = seqIdLookUpMap.find(response.sequence_id.toLong())
            ?: return false

        if (MessageUtils.isSuccessStatus(response)) {
            deferred.complete(response)
        } else {
            // Token status codes are reported with isWebSocket true before the deferred is failed.
            // The resulting exception's errorCode then drives fetch's when branches.
            notifyResponseStatus(response, true)
            val exception = NetworkException.fromResponse(response)
            deferred.completeExceptionally(exception)
        }
        return true
    }

    override suspend fun decodeResponse(encodeType: String, payload: ByteArray): Result<CommonResponse?> {
        // Only CodecException becomes a failed Result; other exceptions propagate to the caller.
        return try {
            Result.success(
                encodeAndDecodeStrategy.decode(
                    encodeType, payload
                )
            )
        } catch (e: CodecException) {
            logger.onDecodeError(e)
            Result.failure(e)
        }
    }

    override fun clear() {
        // This drops every pending registration at once.
        seqIdLookUpMap.clear()
    }

    // region — HTTP transport

    @VisibleForTesting
    fun buildHttpRequest(remoteRequest: FetchRequest, httpHost: String): HttpRequest {
        val request = remoteRequest.request

        // Build HTTP request
        val path = try {
            // An unknown cmd becomes NetworkException -1019. That code is not among the ones fetch
            // falls back on.
            CommandPath.of(request.cmd.toInt())
        } catch (e: Exception) {
            logger.onInvalidCmd(request.cmd.toInt())
            throw NetworkException(-1019, "buildHttpRequest failed, invalid cmd")
        }

        val httpRequestBuilder = HttpRequest.Builder(clientContext.version)
            .path(path)
            .url(httpHost + path)
        // encodeFormat 0 selects protobuf and anything else selects JSON. Within each, bodyFormat
        // 0 sends pre-serialized bytes, and any other value hands the request object itself to the
        // builder.
        if (clientContext.options.encodeFormat == 0) {
            // Proto
            httpRequestBuilder.contentType("application/x-protobuf")
            if (clientContext.options.bodyFormat == 0) {
                httpRequestBuilder.body(request.encode())
            } else {
                httpRequestBuilder.body(request)
            }
        } else {
            // Json
            httpRequestBuilder.contentType("application/json")
            if (clientContext.options.bodyFormat == 0) {
                val json = try {
                    ReferenceInfoUtils.toJson(request)?.toByteArray()
                } catch (e: Exception) {
                    logger.onJsonEncodeError(e)
                    // A JSON encoding failure is logged and the request is built with a null body
                    // rather than failing.
                    null
                }
                httpRequestBuilder.body(json)
            } else {
                httpRequestBuilder.body(request)
            }
        }
        // PROTECT TIME
        val httpRequest = httpRequestBuilder.protectTimeoutMs(remoteRequest.protectTimeoutMs).build()

        return httpRequest
    }

    @VisibleForTesting
    internal suspend fun fetchByHttp(
        remoteRequest: FetchRequest
    ): FetchResponse {
        val request = remoteRequest.request

        val httpHost = clientContext.options.httpHost.orEmpty()
        val httpRequest = buildHttpRequest(remoteRequest, httpHost)

        logger.onHttpFetchStart(request, httpRequest.path)

        val sequenceId = request.request_id.toLong()

        // invalidate sequence id
        seqIdLookUpMap.invalidate(sequenceId)

        remoteRequest.setRetryFlag(false)

        // The per-request httpMaxRetries takes precedence over the global httpMaxRetry, and both
        // are clamped to at least 0.
        val maxRetry = if (remoteRequest.hasHttpMaxRetries()) {
            remoteRequest.httpMaxRetries.coerceAtLeast(0)
        } else {
            clientContext.options.dbConfig.httpMaxRetry.coerceAtLeast(0)
        }

        var lastException: NetworkException? = null
        // retryFirst skips the increment on the first pass, so the first send uses the starting
        // httpRetryCount and waits 0 ms when that count is 0.
        var retryFirst = true
        while (true) {
            if (!retryFirst) {
                remoteRequest.httpRetryCount++
            }
            retryFirst = false

            // Sends continue while the count is at most maxRetry, so maxRetry 2 allows three sends
            // (counts 0, 1, 2). Sending stops early once the last NetworkException is not
            // retryable. Then that exception, or -1003 if none was caught, is thrown.
            if (remoteRequest.httpRetryCount <= maxRetry &&
                (lastException == null || lastException.isRetryable())
            ) {
                coroutineContext.ensureActive()
                // Linear backoff: no wait on the first send, then httpRetryCount × httpRetryIntervalMs,
                // e.g. 500, 1000, 1500 ms.
                kotlinx.coroutines.delay(remoteRequest.httpRetryCount * getHttpRetryDelay())
                logger.onHttpSend(remoteRequest.httpRetryCount, request)
                try {
                    val fetchResponse = withContext(ioDispatcher) {
                        sendHttpBridge(remoteRequest, httpRequest)
                    }
                    // This check makes a cancellation that happened during the send win over
                    // returning its response.
                    coroutineContext.ensureActive()
                    seqIdLookUpMap.remove(sequenceId)
                    return fetchResponse
                } catch (e: NetworkException) {
                    lastException = e
                }
            } else {
                seqIdLookUpMap.remove(sequenceId)
                throw lastException
                    ?: NetworkException(
                        -1003,
                        "sendByHttp failed, max retry reached"
                    )
            }
        }
    }

    /**
     * Like the ws delay, this value is read on its first use, which is the first send's backoff
     * computation, and is fixed for this instance afterwards.
     */
    private val httpRetryDelay = lazy { clientContext.options.dbConfig.httpRetryIntervalMs }

    private fun getHttpRetryDelay(): Long = httpRetryDelay.value

    @VisibleForTesting
    internal fun notifyResponseStatus(response: CommonResponse, isWebSocket: Boolean) {
        val responseCode = response.status_code
        // Only the three token codes reach onRetry. A null cmd is reported as -1, and all other
        // status codes are ignored here.
        when (responseCode) {
            // Report invalid or expired token status codes
            StatusCodes.STATUS_DEPRECATED_INVALID_TOKEN,
            StatusCodes.STATUS_INVALID_TOKEN,
            StatusCodes.STATUS_EXPIRED_TOKEN -> {
                clientContext.config.onRetry(
                    response.cmd ?: -1,
                    responseCode,
                    isWebSocket
                )
            }
        }
    }

    @VisibleForTesting
    internal suspend fun sendHttpBridge(
        remoteRequest: FetchRequest,
        httpRequest: HttpRequest
    ): FetchResponse {
        try {
            val httpResponse = sendHttpRequest(
                httpRequest, clientContext.config
            )
            // A response the transport already parsed takes precedence. Otherwise the raw body
            // bytes are decoded as CommonResponse, and a response with neither is treated as
            // -1028.
            val fetchResponse = if (httpResponse.response != null) {
                httpResponse.response
            } else if (httpResponse.bodyBytes != null) {
                CommonResponse.ADAPTER.decode(httpResponse.bodyBytes)
            } else {
                null
            }
            if (fetchResponse == null) {
                val ex = NetworkException(
                    -1028,
                    "http response is null"
                )
                logger.onHttpError(remoteRequest, httpRequest, -1028, ex)
                throw ex
            }
            // Non-success statuses are logged, token codes are reported with isWebSocket false,
            // and the exception is thrown so that fetchByHttp can judge whether to retry.
            if (!MessageUtils.isSuccessStatus(fetchResponse)) {
                val ex = NetworkException.fromResponse(fetchResponse)
                logger.onHttpError(remoteRequest, httpRequest, ex.errorCode, ex)
                // Report invalid or expired token status codes
                notifyResponseStatus(fetchResponse, false)
                throw ex
            }
            logger.onHttpSuccess(remoteRequest, fetchResponse)
            return FetchResponse(fetchResponse)
        } catch (e: RequestException) {
            logger.onHttpError(remoteRequest, httpRequest, e.errorCode, e.originalException)
            throw NetworkException(
                e.errorCode,
                e.originalException.message ?: "unknown_http_exception"
            )
        } catch (e: IOException) {
            logger.onHttpError(remoteRequest, httpRequest, -1029, e)
            throw NetworkException(
                -1029,
                e.message ?: "unknown_decode_io_exception"
            )
        }
    }

    // endregion
}
