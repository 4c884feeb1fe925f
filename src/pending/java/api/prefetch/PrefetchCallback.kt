/*
 * Turns a network RequestCallback into the result of a suspended coroutine. Each callback resumes
 * the given continuation, with a PrefetchResponse when both the HTTP status and the gateway code
 * show success, and with null in every other case. onResponseFailure hands off to handleFailure,
 * while onFailure resumes null itself. After resuming, each path logs its outcome with the request
 * URL's path.
 */
package api.prefetch

import android.net.Uri
import app.compat.CompatHelper
import gateway.GatewayParser
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import network.RequestCallback
import org.json.JSONObject
import prefetch.PrefetchResponse

class PrefetchCallback(
    private val value: String,
    private val url: String,
    private val continuation: CancellableContinuation<PrefetchResponse?>
) : RequestCallback {

    override fun onSuccess(
        body: JSONObject,
        responseHeader: LinkedHashMap<String, String>,
        statusCode: Int?,
        clientCode: Int?
    ) {
        // Both checks must pass: status 200 with a gateway code of 5 still yields null, as does
        // any non-200 status.
        if (statusCode == 200 && GatewayParser.parseCode(body) == 0) {
            // The body is stored as its JSON string, and the current time in milliseconds marks
            // when the response arrived.
            continuation.resume(
                PrefetchResponse(
                    body.toString(),
                    responseHeader,
                    statusCode,
                    clientCode,
                    System.currentTimeMillis()
                )
            )
            CompatHelper.logInfo(
                "zhoupeng_prefetch",
                "Success ${Uri.parse(url).path}"
            )
        } else {
            // Resuming with null lets the waiting caller treat an invalid code the same as a
            // failed request.
            continuation.resume(null)
            CompatHelper.logInfo(
                "zhoupeng_prefetch",
                "The request succeeded, but the code is invalid; statusCode = $statusCode & gatewayCode = ${GatewayParser.parseCode(
                    body
                )} ${Uri.parse(url).path} = $statusCode & gatewayCode = ${GatewayParser.parseCode(body)} ${
                    Uri.parse(
                        url
                    ).path
                }"
            )
        }
    }

    override fun onResponseFailure(
        body: JSONObject,
        responseHeader: LinkedHashMap<String, String>,
        rawResponse: String,
        throwable: Throwable,
        statusCode: Int?,
        clientCode: Int?
    ) {
        // A response failure gets no handling of its own; it takes the same null result as
        // handleFailure.
        handleFailure(body, responseHeader, rawResponse, throwable, statusCode, clientCode)
    }

    override fun onFailure(errorCode: Int?, clientCode: Int?, throwable: Throwable) {
        continuation.resume(null)
        CompatHelper.logInfo(
            "zhoupeng_prefetch",
            "onFail，errorCode = $errorCode ${Uri.parse(url).path}"
        )
    }

    fun handleFailure(
        body: JSONObject,
        responseHeader: LinkedHashMap<String, String>,
        rawResponse: String,
        throwable: Throwable,
        statusCode: Int?,
        clientCode: Int?
    ) {
        // The other arguments are only used in the log message; the caller just receives null.
        continuation.resume(null)
        CompatHelper.logInfo(
            "zhoupeng_prefetch",
            "Failed, statusCode = $statusCode ${Uri.parse(url).path} = $statusCode ${Uri.parse(url).path}"
        )
    }
}
