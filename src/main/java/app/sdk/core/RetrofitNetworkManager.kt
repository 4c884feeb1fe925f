/*
 * Runs a Retrofit call on the IO dispatcher and turns every outcome into an HttpResponse instead
 * of throwing. A successful status with a body becomes a SuccessResponse carrying headers with
 * lowercased names. A successful status with a null body, or a status outside the success range,
 * becomes an ErrorResponse holding a TTPError. Thrown exceptions are sorted into host-lookup, I/O
 * or generic error codes, except coroutine cancellation, which is rethrown unchanged.
 */
package app.sdk.core

import java.io.IOException
import java.net.UnknownHostException
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.withContext
import network.result.HttpResponse
import network.result.TTPError
import retrofit2.Response
import ttp.orbu.sdk.constants.TTPErrorCode

internal class RetrofitNetworkManager : SuspendRequestRunner {
    private val tag: String? = RetrofitNetworkManager::class.simpleName

    override suspend fun <DATA> execute(function: suspend () -> Response<DATA>): HttpResponse<DATA> {

        return withContext<HttpResponse<DATA>>(LazyDispatchers.ioDispatcher.value) {

            return@withContext try {

                val response = function.invoke()

                // Header names are lowercased with Locale.ROOT, so Content-Type becomes
                // content-type whatever the device locale.
                val headers = response.headers().toMultimap().mapKeys {

                    it.key.lowercase(Locale.ROOT)

                }

                val result = if (response.isSuccessful) {

                    val body = response.body()

                    val successResult = if (body != null) {

                        HttpResponse.SuccessResponse<DATA>(

                            data = body, headers = headers

                        )

                    } else {

                        // A successful status with no body, such as a 204, is reported as an
                        // Unknown error, and its headers are dropped.
                        HttpResponse.ErrorResponse<DATA>(

                            error = TTPError(
                                code = TTPErrorCode.Unknown
                            ), headers = null
                        )

                    }

                    Logger2.logInfo("Network executed with result: $successResult and response $response", tag)

                    successResult

                } else {

                    Logger2.logError(
                        "Network error: $response",
                        tag
                    )

                    // The HTTP status is mapped through TTPErrorCode.fromValue, for example 404.
                    // The error body text is read here, or is empty when there is none.
                    HttpResponse.ErrorResponse<DATA>(

                        error = TTPError(
                            code = TTPErrorCode.fromValue(response.code()),
                            response.errorBody()?.string() ?: ""
                        ), headers = headers

                    )

                }

                result

            } catch (e: CancellationException) {

                // Cancellation must be rethrown before the Throwable branch below. Otherwise a
                // cancelled coroutine would come back as an ordinary error result.
                throw e

            } catch (e: Throwable) {

                // UnknownHostException is a subclass of IOException, so it has to be matched first
                // to get its own error code.
                when (e) {

                    is UnknownHostException -> {

                        Logger2.logError("Network error UnknownHostException:", tag, e = e)

                        HttpResponse.ErrorResponse<DATA>(

                            error = TTPError(
                                code = TTPErrorCode.UnknownHostException, e.message ?: ""
                            ), headers = null

                        )

                    }

                    is IOException -> {

                        Logger2.logError("Network error IOException:", tag, e = e)

                        HttpResponse.ErrorResponse<DATA>(

                            error = TTPError(
                                code = TTPErrorCode.IOException, e.message ?: ""
                            ), headers = null

                        )

                    }

                    else -> {

                        Logger2.logError("Network error Exception:", tag, e = e)

                        HttpResponse.ErrorResponse<DATA>(

                            error = TTPError(
                                code = TTPErrorCode.Exception, e.message ?: ""
                            ), headers = null

                        )

                    }

                }

            }

        }

    }

}
