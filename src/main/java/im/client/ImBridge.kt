/*
 * Adapts a coroutine Continuation to a Callback2 so a callback-based call can be suspended on.
 * Success resumes with the result, and an error resumes by throwing.
 */
package im.client

import callback.Callback2
import com.bytedance.im.core.model.ErrorInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Throws(ClientException::class)
fun <T> toCallback(continuation: Continuation<in T>): Callback2<T> = object : Callback2<T> {

    override fun onSuccess(result: T) {
        continuation.resume(result)
    }

    // A null error still produces a ClientException.
    override fun onError(error: ErrorInfo?) {
        continuation.resumeWithException(ClientException(error))
    }

}
