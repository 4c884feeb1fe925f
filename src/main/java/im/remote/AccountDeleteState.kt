/*
 * Turns each step of a fetch into one line on the client's task queue under the tag RemoteFetcher:
 * the start and any HTTP fallback, websocket and HTTP sends with their try count, answers with
 * their log id, and codec, path and HTTP failures. Each line names its request by command and
 * request id, so the lines of one fetch can be matched. Sends and websocket answers log at debug,
 * starts and HTTP success at info, a websocket error or a user id mismatch at warn, and the other
 * failures at error.
 */
package im.remote

import codec.CodecException
import com.bytedance.im.core.proto.CommonRequest
import http.HttpRequest
import im.client.ClientContext
import proto.CommonResponse

/**
 * The remote fetcher's log: each request's way over the websocket and HTTP, into the client's log.
 */
internal class AccountDeleteState(private val clientContext: ClientContext) {
    /**
     * A getter, so every call logs to the task queue the context holds at that moment.
     */
    private val log get() = clientContext.taskQueue

    /**
     * FetchRequest wraps a CommonRequest; this names it by that request's cmd and request_id.
     */
    private fun FetchRequest.describe() = "cmd ${request.cmd} seq ${request.request_id}"

    /** Only when the options ask for it: a request without the user id header always differs. */
    fun onUserIdMismatch(requestUserId: String, currentUserId: String) {
        // The flag sits in the options' recoverConfig; with it off, a mismatch leaves no line.
        if (clientContext.options.recoverConfig.enableLogUserIdMismatch) {
            log.warn(TAG, "request user id $requestUserId is not the current user $currentUserId")
        }
    }

    fun onFetchStart(request: FetchRequest, forceHttp: Boolean) =
        log.info(TAG, "fetch ${request.describe()} forceHttp $forceHttp")

    fun onHttpFallback(request: FetchRequest, reason: String) =
        log.info(TAG, "fetch ${request.describe()} over http: $reason")

    fun onWsFetchStart(request: CommonRequest) = log.info(TAG, "ws fetch cmd ${request.cmd} seq ${request.request_id}")

    fun onWsSend(retryCount: Int, request: CommonRequest) =
        log.debug(TAG, "ws send cmd ${request.cmd} seq ${request.request_id} try $retryCount")

    fun onWsResponse(request: FetchRequest, response: CommonResponse, payloadSize: Int) =
        log.debug(TAG, "ws response ${request.describe()} log id ${response.log_id} request bytes $payloadSize")

    fun onWsError(e: NetworkException) = log.warn(TAG, "ws error ${e.errorCode}: ${e.message}")

    fun onWsFailure(request: FetchRequest, reason: String) =
        log.error(TAG, "fetch ${request.describe()} failed over ws: $reason")

    /**
     * The CodecException's errorCode goes into the text, and the exception itself is passed as
     * well, so its trace is logged too.
     */
    fun onCodecError(cmd: Int, e: CodecException) = log.error(TAG, "encode cmd $cmd failed ${e.errorCode}", e)

    fun onDecodeError(e: CodecException) = log.error(TAG, "decode failed ${e.errorCode}", e)

    fun onInvalidCmd(cmd: Int) = log.error(TAG, "no http path for cmd $cmd")

    fun onJsonEncodeError(e: Exception) = log.error(TAG, "json encode failed", e)

    fun onHttpFetchStart(request: CommonRequest, path: String?) =
        log.info(TAG, "http fetch cmd ${request.cmd} seq ${request.request_id} path $path")

    fun onHttpSend(retryCount: Int, request: CommonRequest) =
        log.debug(TAG, "http send cmd ${request.cmd} seq ${request.request_id} try $retryCount")

    fun onHttpError(request: FetchRequest, httpRequest: HttpRequest, code: Int, e: Exception) =
        log.error(TAG, "http ${httpRequest.path} ${request.describe()} failed $code", e)

    fun onHttpSuccess(request: FetchRequest, response: CommonResponse) =
        log.info(TAG, "http ${request.describe()} ok log id ${response.log_id}")

    private companion object {
        // Differs from the class name, so these lines read as the remote fetcher's.
        const val TAG = "RemoteFetcher"
    }
}
