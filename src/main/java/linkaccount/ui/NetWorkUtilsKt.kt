/*
 * Runs a blocking Retrofit call on the IO dispatcher and takes its body. If the response carries
 * an IDV decision header whose JSON parses, a new call is built from that decision and its result
 * replaces the first body.
 */
package linkaccount.ui

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import network.NetworkUtils
import idv.IdvDecisionResult as IdvDecision
import json.GsonProvider
import json.fromJsonOrNull
import executor.ExecutorDispatchers

suspend fun <T> Call<T>.executeSuspendHandleIdv(
    buildNewCall: (IdvDecision) -> Call<T>
): T? {
    val ssResponse: SsResponse<T> = withContext(ExecutorDispatchers.ioDispatcher()) {
        // execute() blocks, which is why it runs inside the IO context, and any exception it
        // throws reaches the caller.
        suspendCancellableCoroutine { continuation ->
            continuation.resume(this@executeSuspendHandleIdv.execute())
        }
    }
    var result: T? = ssResponse.body()

    // When the response carries an IDV decision, retry with a call built from it; any failure keeps the first body
    runCatching {
        // Matches the header name exactly and takes the first such header.
        val header = ssResponse.raw().headers.find { it.first == "x-tt-verify-idv-decision-conf" }
        GsonProvider.getDefaultGson().fromJsonOrNull(header?.second ?: "", IdvDecision::class.java)?.let { decision ->
            result = NetworkUtils.executeSuspend(buildNewCall(decision))
        }
    }
    return result
}
