/*
 * Runs a suspending network call and turns its outcome into an HttpResponse. A successful response
 * with a body becomes a SuccessResponse. An empty body, an HTTP error or a thrown exception each
 * become an ErrorResponse carrying a TTPError code, and every path is logged.
 */
package app.sdk.core

import app.sdk.network.NetworkResponse
import java.io.IOException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import network.result.ErrorResponse
import network.result.HttpResponse
import network.result.SuccessResponse
import network.result.TTPError
import ttp.orbu.sdk.constants.TTPErrorCode

/**
 * Executes a network call and catches any exceptions that may occur,
 * wrapping the outcome in an [HttpResponse].
 */
class RetrofitNetworkManager2 : SuspendRequestRunner {

    private val tag = RetrofitNetworkManager2::class.java.simpleName

    override suspend fun <DATA> execute(
        block: suspend () -> NetworkResponse<DATA>
    ): HttpResponse<DATA> =
        try {
            val response: NetworkResponse<DATA> = block()

            // Header names are lowercased so that later lookups need not match case. If two names
            // differ only in case, mapKeys keeps the last one.
            val headers: MutableMap<String, List<String>> =
                response.headers().toMultimap().mapKeys { it.key.lowercase() }.toMutableMap()

            if (response.isSuccessful) {
                // A successful call with a null body is reported as an Unknown error with no
                // headers.
                val successResult = response.body()?.let {
                    SuccessResponse(
                        value = it,
                        httpStatusCode = headers
                    )
                } ?: ErrorResponse(
                    error = TTPError(code = TTPErrorCode.Unknown),
                    httpStatusCode = null
                )

                logInfo(
                    message = "Network executed with result: $successResult and response $response",
                    tag = tag
                )

                successResult
            } else {
                logError(
                    message = "Network error: $response",
                    tag = tag
                )
                // The error code is derived from the HTTP status, and the error body text, or an
                // empty string, becomes the message.
                ErrorResponse(
                    error = TTPError(
                        code = TTPErrorCode.networkErrorCode(response.code()),
                        message = response.errorBody()?.string().orEmpty()
                    ),
                    httpStatusCode = headers
                )
            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so that the coroutine stops, instead of the cancel being
            // reported as a network error.
            throw cancellation
        } catch (throwable: Throwable) {
            throwable.toFailure()
        }

    private fun <DATA> Throwable.toFailure(): HttpResponse<DATA> {
        // A null exception message becomes an empty string in the TTPError.
        val message = message.orEmpty()
        // UnknownHostException is a subclass of IOException, so its branch must come first or it
        // would be reported as a plain IOException. Anything else falls through to the generic
        // Exception code.
        return when (this) {
            is UnknownHostException -> {
                logError(
                    message = "Network error UnknownHostException:",
                    tag = tag,
                    error = this
                )
                ErrorResponse(
                    error = TTPError(
                        code = TTPErrorCode.UnknownHostException,
                        message = message
                    ),
                    httpStatusCode = null
                )
            }
            is IOException -> {
                logError(
                    message = "Network error IOException:",
                    tag = tag,
                    error = this
                )
                ErrorResponse(
                    error = TTPError(
                        code = TTPErrorCode.IOException,
                        message = message
                    ),
                    httpStatusCode = null
                )
            }
            else -> {
                logError(
                    message = "Network error Exception:",
                    tag = tag,
                    error = this
                )
                ErrorResponse(
                    error = TTPError(
                        code = TTPErrorCode.Exception,
                        message = message
                    ),
                    httpStatusCode = null
                )
            }
        }
    }
}
