/*
 * Runs a suspending Retrofit call and returns its outcome as an HttpResponse.
 */
package app.sdk.core

import network.result.HttpResponse
import retrofit2.Response

interface SuspendRequestRunner {
    suspend fun <DATA> execute(function: suspend () -> Response<DATA>): HttpResponse<DATA>
}
